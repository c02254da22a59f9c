/*
 * Drawing helpers for the mod's screens: one centres a line of text, and the others draw an
 * inventory-style 16x16 slot with its item and count.
 */
package com.ellator.znikkit.util;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public final class GuiHelper {
    private GuiHelper() {}

    public static void centeredText(GuiGraphicsExtractor graphics, Font font, String text, int x, int y, int color) {
        graphics.centeredText(font, text, x, y, color);
    }

    public static void drawSlot(GuiGraphicsExtractor graphics, Font font, int x, int y, ItemStack stack) {
        drawSlot(graphics, font, x, y, stack, false);
    }

    /** Draws a slot background, then the item and its count; a carried stack has no background. */
    public static void drawSlot(GuiGraphicsExtractor graphics, Font font, int x, int y, ItemStack stack, boolean carried) {
        if (!carried) {
            // The dark square spans x-1 to x+17, one pixel past each side, and the grey fill
            // inside it leaves that pixel showing as a border.
            graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
        }
        if (stack == null || stack.isEmpty()) return;
        graphics.item(stack, x, y);
        graphics.itemDecorations(font, stack, x, y);
    }
}
