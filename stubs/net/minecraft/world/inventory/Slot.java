// Stand-in for Minecraft 26.1's Slot, not the game's code: a place in an Inventory, or (with none)
// a place that holds its own item, as the crafting grid does.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Inventory container;
    private final int index;
    private ItemStack own = ItemStack.EMPTY;

    public Slot(Inventory container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container != null ? container.getItem(index) : own;
    }

    public void set(ItemStack stack) {
        if (container != null) container.setItem(index, stack);
        else own = stack;
    }
}
