/*
 * Shows a centred name field with Save and Cancel buttons for naming a new kit. Save trims the
 * typed name and passes it to KitManager.saveNewKit; a true result moves on to SavedKitsScreen,
 * and a false result or a blank name sets a red status line instead. Cancel returns straight to
 * the parent screen.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.kit.KitManager;
import com.ellator.znikkit.util.GuiHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateKitScreen extends Screen {
    /**
     * Screen to go back to on Cancel; it is also passed on as the parent of SavedKitsScreen after
     * a successful save.
     */
    private final Screen parent;
    private EditBox nameBox;
    /**
     * The empty string means no error, so extractRenderState draws the red line only once
     * validation or saving has failed.
     */
    private String status = "";

    public CreateKitScreen(Screen parent) {
        super(Component.literal("Create Kit"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        this.nameBox = new EditBox(this.font, cx - 100, this.height / 2 - 20, 200, 20, Component.literal("Kit Name"));
        this.nameBox.setMaxLength(32);
        this.nameBox.setHint(Component.literal("Enter kit name..."));
        this.addRenderableWidget(this.nameBox);
        this.setInitialFocus(this.nameBox);

        this.addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
            // Trimming means a name of only spaces is rejected as empty, and "  pvp " is saved as
            // "pvp".
            String name = this.nameBox.getValue().trim();
            if (name.isEmpty()) {
                this.status = "Name cannot be empty.";
                return;
            }
            // A false result is reported to the user as a name clash, so the screen stays open for
            // another attempt.
            boolean ok = KitManager.saveNewKit(name);
            if (ok) {
                this.minecraft.setScreen(new SavedKitsScreen(this.parent));
            } else {
                this.status = "A kit with that name already exists.";
            }
        }).bounds(cx - 105, this.height / 2 + 15, 100, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), b ->
                this.minecraft.setScreen(this.parent)).bounds(cx + 5, this.height / 2 + 15, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        GuiHelper.centeredText(graphics, this.font, "Create New Kit", this.width / 2, this.height / 2 - 50, 0xFFFFFFFF);
        GuiHelper.centeredText(graphics, this.font, "Current inventory will be saved as a kit.", this.width / 2, this.height / 2 - 35, 0xFFAAAAAA);
        // Drawn below the buttons, which start at height/2 + 15 and are 20 pixels tall.
        if (!this.status.isEmpty()) {
            GuiHelper.centeredText(graphics, this.font, this.status, this.width / 2, this.height / 2 + 45, 0xFFFF5555);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }
}
