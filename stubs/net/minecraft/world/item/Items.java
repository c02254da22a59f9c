// Stand-in for Minecraft 26.1's Items, not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse("minecraft:air")).orElseThrow();

    private Items() {}
}
