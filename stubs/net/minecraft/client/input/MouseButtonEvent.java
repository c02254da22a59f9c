// Stand-in for Minecraft 26.1's MouseButtonEvent, not the game's code.
package net.minecraft.client.input;

/**
 * Carries no modifier keys, unlike Minecraft's MouseButtonEvent.
 */
public record MouseButtonEvent(double x, double y, int button) {
}
