/*
 * Lists saved kits as buttons, filtered by the search box and ordered favourites-first when that
 * setting is on. At most eight rows show at once, and the mouse wheel scrolls. Each edit in the
 * search box reruns the search and resets scrolling. Every list or offset change clears and
 * rebuilds the widgets, re-adding the same search box object each time. Clicking a row opens that
 * kit's details screen with this screen as parent.
 */
package com.ellator.znikkit.gui;

import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.util.GuiHelper;
import com.ellator.znikkit.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SavedKitsScreen extends Screen {
    private final Screen parent;
    private EditBox searchBox;
    /**
     * Holds the current search result; scrollOffset is the index of the first row shown.
     */
    private List<KitData> displayed = new ArrayList<>();
    private int scrollOffset = 0;
    /**
     * Each row is a 20 px button plus a 4 px gap.
     */
    private static final int ROW_H = 24;
    private static final int VISIBLE_ROWS = 8;

    public SavedKitsScreen(Screen parent) {
        super(Component.literal("Saved Kits"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        searchBox = new EditBox(font, width / 2 - 100, 40, 200, 20, Component.literal("Search"));
        searchBox.setHint(Component.literal("Search kits..."));
        // The responder runs on each edit to the text.
        searchBox.setResponder(s -> refreshList());
        addRenderableWidget(searchBox);

        addRenderableWidget(Button.builder(Component.literal("Back"), b -> minecraft.setScreen(parent))
            .bounds(width / 2 - 50, height - 30, 100, 20).build());

        refreshList();
        rebuildButtons();
    }

    private void refreshList() {
        boolean favFirst = ZnikKitConfig.get().favoritesFirst;
        // If there is no search box, the search runs with empty text.
        displayed = KitStorage.search(searchBox != null ? searchBox.getValue() : "", favFirst);
        // Resetting the offset keeps a shorter result list from starting past its end.
        scrollOffset = 0;
        rebuildButtons();
    }

    private void rebuildButtons() {
        // clearWidgets also removes the search box, so it is added back first.
        clearWidgets();
        addRenderableWidget(searchBox);
        addRenderableWidget(Button.builder(Component.literal("Back"), b -> minecraft.setScreen(parent))
            .bounds(width / 2 - 50, height - 30, 100, 20).build());

        int startY = 70;
        // Rows shown = min(8, size - offset). With 11 kits and offset 3, eight rows show (indices
        // 3-10); with offset 5, six rows show. The first row starts at y=70, below the search box.
        for (int i = 0; i < Math.min(VISIBLE_ROWS, displayed.size() - scrollOffset); i++) {
            KitData kit = displayed.get(scrollOffset + i);
            int y = startY + i * ROW_H;
            String label = (kit.favorite ? "* " : "") + TextUtil.truncate(kit.name, 22) + "  (" + kit.itemCount() + " items)";
            // Each button captures its own kit from this iteration.
            addRenderableWidget(Button.builder(Component.literal(label), b ->
                minecraft.setScreen(new KitDetailsScreen(this, kit))
            ).bounds(width / 2 - 120, y, 240, 20).build());
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
        // A positive vertical value scrolls up toward the top. Scrolling down stops once the last
        // kit is visible: with 11 kits the offset stops at 3, since 3+8=11. Returning true
        // consumes the event.
        if (vertical > 0 && scrollOffset > 0) { scrollOffset--; rebuildButtons(); return true; }
        if (vertical < 0 && scrollOffset + VISIBLE_ROWS < displayed.size()) { scrollOffset++; rebuildButtons(); return true; }
        return super.mouseScrolled(mouseX, mouseY, horizontal, vertical);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
        GuiHelper.centeredText(graphics, font, "Saved Kits", width / 2, 20, -1);
        // The "no kits" message shows both when nothing is saved and when the search matches
        // nothing.
        if (displayed.isEmpty()) {
            GuiHelper.centeredText(graphics, font, "No kits found. Create one!", width / 2, height / 2, 0xFFAAAAAA);
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
