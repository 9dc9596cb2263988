/*
 * Lets a component ask an inventory screen to request its items again.
 */
package com.solvaro.nechto.inventory;

public interface IInventory {
    void regetInventoryItems();
}
