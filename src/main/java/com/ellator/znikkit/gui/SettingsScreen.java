/*
 * Offers four on/off toggles for settings in ZnikKitConfig, plus a Back button to the parent
 * screen. Each toggle flips its flag on the config object, saves the config, then rebuilds the
 * widgets. Labels are built once per init from the current flags, so the rebuild is what makes a
 * label show the new state.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.util.GuiHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SettingsScreen extends Screen {
    private final Screen parent;

    public SettingsScreen(Screen parent) {
        super(Component.literal("ZnikKit Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Toggles start 70 px above centre and are 30 px apart (y, y+30, y+60, y+90); Back sits 40
        // px below the last toggle.
        int cx = width / 2, y = height / 2 - 70;
        // The lambdas below change this fetched instance directly before saving.
        ZnikKitConfig cfg = ZnikKitConfig.get();

        // The order matters: flip, then save, then rebuildWidgets, which reruns init to relabel.
        addRenderableWidget(Button.builder(
            Component.literal("Confirm delete: " + (cfg.confirmDelete ? "ON" : "OFF")),
            b -> { cfg.confirmDelete = !cfg.confirmDelete; ZnikKitConfig.save(); rebuildWidgets(); }
        ).bounds(cx - 100, y, 200, 20).build());

        addRenderableWidget(Button.builder(
            Component.literal("Favorites first: " + (cfg.favoritesFirst ? "ON" : "OFF")),
            b -> { cfg.favoritesFirst = !cfg.favoritesFirst; ZnikKitConfig.save(); rebuildWidgets(); }
        ).bounds(cx - 100, y + 30, 200, 20).build());

        addRenderableWidget(Button.builder(
            Component.literal("Show creation date: " + (cfg.showCreationDate ? "ON" : "OFF")),
            b -> { cfg.showCreationDate = !cfg.showCreationDate; ZnikKitConfig.save(); rebuildWidgets(); }
        ).bounds(cx - 100, y + 60, 200, 20).build());

        addRenderableWidget(Button.builder(
            Component.literal("Creative inventory: " + (cfg.showCreativeInventory ? "ON" : "OFF")),
            b -> { cfg.showCreativeInventory = !cfg.showCreativeInventory; ZnikKitConfig.save(); rebuildWidgets(); }
        ).bounds(cx - 100, y + 90, 200, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), b -> minecraft.setScreen(parent))
            .bounds(cx - 50, y + 130, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // The title is drawn near the top, above the toggles.
        GuiHelper.centeredText(graphics, font, "ZnikKit Settings", width / 2, 30, -1);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
