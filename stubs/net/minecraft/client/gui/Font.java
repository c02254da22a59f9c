// Stand-in for Minecraft 26.1's Font, not the game's code: nothing is rendered.
package net.minecraft.client.gui;

public class Font {
}
