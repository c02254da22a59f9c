/*
 * Asks before deleting one kit by showing its name and a warning above two buttons side by side.
 * Delete removes the kit from KitStorage by its name and leaves the dialog. Cancel returns to the
 * screen that opened the dialog with nothing changed.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.util.GuiHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfirmDeleteScreen extends Screen {
    private final Screen parent;
    private final KitData kit;

    public ConfirmDeleteScreen(Screen parent, KitData kit) {
        super(Component.literal("Delete Kit"));
        this.parent = parent;
        this.kit = kit;
    }

    @Override
    protected void init() {
        // Both buttons are 100 wide with a 10-pixel gap centred on cx. At width 640, cx is 320, so
        // Delete spans 215 to 315 and Cancel 325 to 425.
        int cx = width / 2;

        addRenderableWidget(Button.builder(Component.literal("Delete"), b -> {
            KitStorage.delete(kit.name);
            // A KitDetailsScreen parent belongs to the kit just deleted, so the dialog moves on to
            // that screen's list parent; any other parent is shown again as it is.
            minecraft.setScreen(parent instanceof KitDetailsScreen details ? details.getListParent() : parent);
        }).bounds(cx - 105, height / 2 + 10, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> minecraft.setScreen(parent))
            .bounds(cx + 5, height / 2 + 10, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        // -1 is 0xFFFFFFFF, opaque white, which sets the question apart from the grey warning
        // below it.
        GuiHelper.centeredText(graphics, font, "Delete kit \"" + kit.name + "\"?", width / 2, height / 2 - 30, -1);
        GuiHelper.centeredText(graphics, font, "This cannot be undone.", width / 2, height / 2 - 15, 0xFFAAAAAA);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
