/*
 * Shows the kit manager's main menu as a centred column of four buttons. Three of them replace it
 * with the create, saved-kits or settings screen and pass this screen as their parent, and the
 * fourth closes the GUI. The title is drawn above the buttons, and singleplayer keeps running
 * while the menu is open.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.util.GuiHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KitManagerScreen extends Screen {
    public KitManagerScreen() {
        super(Component.literal("ZnikKit"));
    }

    @Override
    protected void init() {
        // Rows start 50 pixels above the middle, so at 360 pixels high y is 130, then 155 and 180,
        // and after a wider gap 215 for Close.
        int cx = width / 2, y = height / 2 - 50;

        addRenderableWidget(Button.builder(Component.literal("Create Kit"), b -> minecraft.setScreen(new CreateKitScreen(this)))
            .bounds(cx - 100, y, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Saved Kits"), b -> minecraft.setScreen(new SavedKitsScreen(this)))
            .bounds(cx - 100, y + 25, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Settings"), b -> minecraft.setScreen(new SettingsScreen(this)))
            .bounds(cx - 100, y + 50, 200, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Close"), b -> minecraft.setScreen(null))
            .bounds(cx - 100, y + 85, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // Colour -1 is opaque white as ARGB.
        GuiHelper.centeredText(graphics, font, "ZnikKit Kit Manager", width / 2, 30, -1);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
