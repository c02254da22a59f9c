// Stand-in for Minecraft 26.1's Window, not the game's code: the keys the player holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> keysDown = new HashSet<>();
}
