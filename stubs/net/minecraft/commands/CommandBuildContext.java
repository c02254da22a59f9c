// Stand-in for Minecraft 26.1's CommandBuildContext, not the game's code.
package net.minecraft.commands;

public interface CommandBuildContext {
}
