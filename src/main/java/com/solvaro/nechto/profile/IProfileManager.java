/*
 * Lets child dialogs ask the profile screen to reload the inventory or pick an image.
 */
package com.solvaro.nechto.profile;

public interface IProfileManager {
    void regetInventoryItems();

    void startImagePicker(Integer requestCode);
}
