// Stand-in for Minecraft 26.1's Tag, not the game's code.
package net.minecraft.nbt;

public interface Tag {
}
