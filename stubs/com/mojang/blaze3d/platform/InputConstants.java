// Stand-in for Minecraft 26.1's InputConstants, not the game's code.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private InputConstants() {}

    /**
     * Reads keysDown. The game asks GLFW.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }
}
