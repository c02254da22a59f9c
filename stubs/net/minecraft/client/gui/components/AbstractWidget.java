// Stand-in for Minecraft 26.1's AbstractWidget, not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y, width, height;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Always true here; Minecraft's widget refuses clicks when inactive, hidden or with an
     * unaccepted button.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return true;
    }

    protected String bounds() {
        return "at " + x + "," + y + " " + width + "x" + height;
    }
}
