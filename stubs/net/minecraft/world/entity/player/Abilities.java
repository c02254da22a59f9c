// Stand-in for Minecraft 26.1's Abilities, not the game's code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
