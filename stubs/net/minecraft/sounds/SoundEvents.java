// Stand-in for Minecraft 26.1's SoundEvents, not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(Identifier.tryParse("minecraft:entity.item.pickup"));

    private SoundEvents() {}
}
