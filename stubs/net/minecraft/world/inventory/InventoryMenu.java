// Stand-in for Minecraft 26.1's InventoryMenu, not the game's code: 0 result, 1-4 crafting,
// 5-8 armor head to feet, 9-35 main, 36-44 hotbar, 45 offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        // These five hold items plainly; no recipe fills the result slot, unlike Minecraft.
        for (int i = 0; i < 5; i++) slots.add(new Slot(null, i));
        for (int i = 39; i >= 36; i--) slots.add(new Slot(inventory, i));
        for (int i = 9; i < 36; i++) slots.add(new Slot(inventory, i));
        for (int i = 0; i < 9; i++) slots.add(new Slot(inventory, i));
        slots.add(new Slot(inventory, 40));
    }
}
