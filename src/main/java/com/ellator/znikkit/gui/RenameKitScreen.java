/*
 * Lets the player type a new name for a kit; the box is prefilled with the current name and capped
 * at 32 characters. Rename trims the input, rejects blank names and names already used by another
 * kit, renames the kit in storage and in the object, then returns to the parent. Cancel returns
 * without changes. Validation errors are shown in red below the buttons.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.util.GuiHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RenameKitScreen extends Screen {
    private final Screen parent;
    private final KitData kit;
    private EditBox nameBox;
    /**
     * Holds the most recent validation error; it stays until a later click replaces it.
     */
    private String status = "";

    public RenameKitScreen(Screen parent, KitData kit) {
        super(Component.literal("Rename Kit"));
        this.parent = parent;
        this.kit = kit;
    }

    @Override
    protected void init() {
        int cx = width / 2;
        nameBox = new EditBox(font, cx - 100, height / 2 - 10, 200, 20, Component.literal("New Name"));
        nameBox.setMaxLength(32);
        nameBox.setValue(kit.name);
        addRenderableWidget(nameBox);
        // Focuses the box so typing starts at once.
        setInitialFocus(nameBox);

        addRenderableWidget(Button.builder(Component.literal("Rename"), b -> {
            String newName = nameBox.getValue().trim();
            if (newName.isEmpty()) {
                status = "Name cannot be empty.";
                return;
            }
            // Thanks to the case-insensitive comparison, "pvp" can become "PvP" without the exists
            // check being consulted, so only other kits' names block a rename.
            if (!newName.equalsIgnoreCase(kit.name) && KitStorage.exists(newName)) {
                status = "A kit with that name already exists.";
                return;
            }
            // Storage is renamed by the old name before the object's name is overwritten. The
            // parent details screen draws kit.name every frame, so it shows the new name.
            KitStorage.rename(kit.name, newName);
            kit.name = newName;
            minecraft.setScreen(parent);
        }).bounds(cx - 105, height / 2 + 20, 100, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Cancel"), b ->
            minecraft.setScreen(parent)
        ).bounds(cx + 5, height / 2 + 20, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        GuiHelper.centeredText(graphics, font, "Rename Kit", width / 2, height / 2 - 40, -1);
        // The error is drawn 30 px below the buttons.
        if (!status.isEmpty()) GuiHelper.centeredText(graphics, font, status, width / 2, height / 2 + 50, 0xFFFF5555);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
