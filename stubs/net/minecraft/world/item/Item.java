// Stand-in for Minecraft 26.1's Item, not the game's code.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

/**
 * The name is fixed literal text, not a translation.
 */
public class Item {
    private final String name;
    private final int maxStackSize;

    public Item(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public Component getName() {
        return Component.literal(name);
    }
}
