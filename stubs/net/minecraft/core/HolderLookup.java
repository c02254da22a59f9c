// Stand-in for Minecraft 26.1's HolderLookup, not the game's code.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
