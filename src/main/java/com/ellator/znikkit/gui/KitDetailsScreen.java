/*
 * Shows one saved kit: its name, item count, optional creation date, and a grid of its inventory,
 * armor and offhand, with buttons to load, edit, rename, delete, favourite it or go back. Edit and
 * Rename open child screens with this screen as their parent, so they come back here. Delete
 * without confirmation and Back return to the list screen this one was opened from. The status
 * line is set only by the Load button and is drawn every frame; init never resets it, so it
 * survives widget rebuilds.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.kit.KitManager;
import com.ellator.znikkit.util.GuiHelper;
import com.ellator.znikkit.util.TextUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class KitDetailsScreen extends Screen {
    private final Screen parent;
    private final KitData kit;

    /**
     * Exposes the screen this details view was opened from.
     */
    public Screen getListParent() { return parent; }
    /**
     * An empty status means no status line is drawn.
     */
    private String status = "";
    /**
     * -1 is 0xFFFFFFFF, opaque white in ARGB; the Load button overwrites it before any status is
     * shown.
     */
    private int statusColor = -1;

    public KitDetailsScreen(Screen parent, KitData kit) {
        super(Component.literal(kit.name));
        this.parent = parent;
        this.kit = kit;
    }

    @Override
    protected void init() {
        int cx = width / 2;
        // The main button row sits 55 px above the bottom, and the Back row sits 25 px below it.
        int by = height - 55;

        addRenderableWidget(Button.builder(Component.literal("Load Kit"), b -> {
            // On success the status is green (0xFF55FF55); on failure it is red (0xFFFF5555).
            if (KitManager.loadKit(kit)) {
                status = "Kit loaded.";
                statusColor = 0xFF55FF55;
            } else {
                status = "You Can't Load Here Kid";
                statusColor = 0xFFFF5555;
            }
        }).bounds(cx - 155, by, 70, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Edit"), b ->
            minecraft.setScreen(new EditKitScreen(this, kit))
        ).bounds(cx - 80, by, 60, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Rename"), b ->
            minecraft.setScreen(new RenameKitScreen(this, kit))
        ).bounds(cx - 15, by, 60, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Delete"), b -> {
            // With confirmation on, deletion is handed to ConfirmDeleteScreen; otherwise the kit
            // is deleted by name and this screen is skipped, going straight back to the list.
            if (ZnikKitConfig.get().confirmDelete) {
                minecraft.setScreen(new ConfirmDeleteScreen(this, kit));
            } else {
                KitStorage.delete(kit.name);
                minecraft.setScreen(parent);
            }
        }).bounds(cx + 50, by, 60, 20).build());

        // The label is chosen when init runs, so after the flip rebuildWidgets reruns init to
        // relabel the button. The local flag is flipped by hand so the title star changes at once.
        addRenderableWidget(Button.builder(Component.literal(kit.favorite ? "* Unfav" : "Fav"), b -> {
            KitStorage.toggleFavorite(kit.name);
            kit.favorite = !kit.favorite;
            rebuildWidgets();
        }).bounds(cx + 115, by, 55, 20).build());

        addRenderableWidget(Button.builder(Component.literal("Back"), b -> minecraft.setScreen(parent))
            .bounds(cx - 40, by + 25, 80, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        GuiHelper.centeredText(graphics, font, (kit.favorite ? "* " : "") + kit.name, width / 2, 20, -1);
        GuiHelper.centeredText(graphics, font, kit.itemCount() + " items" + (ZnikKitConfig.get().showCreationDate ? "  |  " + TextUtil.formatTimestamp(kit.createdAt) : ""), width / 2, 35, 0xFFAAAAAA);

        // Draw mini inventory grid
        int startX = width / 2 - 81;
        // startX sits 81 px left of centre, which centres nine 18 px columns (162 px).
        int startY = 55;
        for (int i = 0; i < 36 && i < kit.inventory.size(); i++) {
            // Slots 0-8 (the hotbar) go on row 3 at the bottom, and slots 9-35 fill rows 0-2. For
            // example, i=5 maps to row 3, col 5; i=20 maps to row 1, col 2.
            int row = i < 9 ? 3 : (i - 9) / 9;
            int col = i < 9 ? i : (i - 9) % 9;
            int x = startX + col * 18;
            int y = startY + row * 18;
            GuiHelper.drawSlot(graphics, font, x, y, kit.inventory.get(i).toStack());
        }

        // Armor
        int ax = width / 2 - 40;
        // The armor row starts below the four grid rows (72 px) plus an 8 px gap, at y=135.
        int ay = startY + 4 * 18 + 8;
        for (int i = 0; i < 4 && i < kit.armor.size(); i++) {
            GuiHelper.drawSlot(graphics, font, ax + i * 20, ay, kit.armor.get(i).toStack());
        }
        // The offhand slot sits 30 px right of the last armor slot; a null offhand draws as an
        // empty slot.
        GuiHelper.drawSlot(graphics, font, ax + 90, ay, kit.offhand != null ? kit.offhand.toStack() : ItemStack.EMPTY);

        if (!status.isEmpty()) {
            // The status line is drawn 15 px above the button row.
            GuiHelper.centeredText(graphics, font, status, width / 2, height - 70, statusColor);
        }
    }

    /**
     * Returning false keeps a single-player game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
