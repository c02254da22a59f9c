// Stand-in for Minecraft 26.1's IntTag, not the game's code.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
