package com.solvaro.nechto.profile;

/**
 * Lets dialogs opened from a profile refresh its inventory and request image picking.
 */
public interface IProfileManager {
    void regetInvenotryItems();

    void startImagePicker(Integer requestCode);
}
