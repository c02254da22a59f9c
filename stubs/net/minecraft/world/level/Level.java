// Stand-in for Minecraft 26.1's Level, not the game's code: sounds are recorded, not played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class Level {
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

    public HolderLookup.Provider registryAccess() {
        return registries;
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playedSounds.add(sound);
    }
}
