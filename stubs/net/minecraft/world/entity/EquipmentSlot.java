// Stand-in for Minecraft 26.1's EquipmentSlot, not the game's code: each slot's index in the Inventory.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    /**
     * No MAINHAND here, unlike Minecraft's EquipmentSlot.
     */
    FEET(36), LEGS(37), CHEST(38), HEAD(39), OFFHAND(40);

    public final int inventoryIndex;

    EquipmentSlot(int inventoryIndex) {
        this.inventoryIndex = inventoryIndex;
    }
}
