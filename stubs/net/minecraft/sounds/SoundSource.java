// Stand-in for Minecraft 26.1's SoundSource, not the game's code.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
