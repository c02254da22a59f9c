/*
 * Edits a working copy of a stored kit through an inventory-style grid, with a held "cursor" stack
 * that moves between slots on each click. An optional paged, searchable creative palette on the
 * left lists every registry item and fills the cursor or the kit on click. mouseClicked resolves a
 * click against the destroy slot, the palette and the kit slots in that order, and the click and
 * draw code share the same layout helpers so hit tests match what is drawn. Changes stay in the
 * draft until Save Kit writes it through KitStorage.update; Cancel reloads the stored kit by name
 * and drops the draft.
 */
package com.ellator.znikkit.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitItem;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.util.GuiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EditKitScreen extends Screen {
    /**
     * When opened from a KitDetailsScreen this holds that screen's own parent, so Save and Cancel
     * build a fresh details screen over the list rather than stacking screens.
     */
    private final Screen listParent;
    private final String kitName;
    /**
     * Every click edits this copy rather than the kit passed in, which is why Cancel can drop the
     * edits by reloading from storage.
     */
    private final KitData draft;
    /**
     * Stack held on the mouse between clicks; an empty KitItem means nothing is held, and it is
     * discarded when the screen closes.
     */
    private KitItem cursor = new KitItem();
    private static final int CREATIVE_COLS = 9;
    private static final int CREATIVE_ROWS = 8;
    /**
     * 72 items per palette page; page p shows list indices p*72 to p*72+71.
     */
    private static final int CREATIVE_PAGE = CREATIVE_COLS * CREATIVE_ROWS;
    /**
     * Full palette built once in the constructor; creativeItems is the filtered view that the grid
     * and page buttons read.
     */
    private final List<Item> allCreativeItems = new ArrayList<>();
    private final List<Item> creativeItems = new ArrayList<>();
    private int creativePage = 0;
    private EditBox searchBox;
    /**
     * Normalised form of the last applied query, kept so onSearchChanged can skip refiltering when
     * only case or outer spaces change.
     */
    private String lastSearch = "";

    public EditKitScreen(Screen parent, KitData kit) {
        super(Component.literal("Edit Kit"));
        this.listParent = parent instanceof KitDetailsScreen details ? details.getListParent() : parent;
        this.kitName = kit.name;
        this.draft = kit.copy();
        buildCreativeList();
    }

    private void buildCreativeList() {
        this.allCreativeItems.clear();
        // Skips air and any item whose default stack is empty or cannot be built, so every palette
        // entry can be drawn and picked up.
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == null || item == Items.AIR) continue;
            try {
                ItemStack stack = new ItemStack(item);
                if (stack.isEmpty()) continue;
            } catch (Throwable ignored) {
                continue;
            }
            allCreativeItems.add(item);
        }
        applySearchFilter("");
    }

    private void applySearchFilter(String query) {
        this.creativeItems.clear();
        // Each new filter goes back to the first page, because the old page number may lie beyond
        // the shorter list.
        this.creativePage = 0;
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        this.lastSearch = q;
        if (q.isEmpty()) {
            this.creativeItems.addAll(this.allCreativeItems);
            return;
        }
        for (Item item : this.allCreativeItems) {
            try {
                Identifier id = BuiltInRegistries.ITEM.getKey(item);
                String idStr = id != null ? id.toString().toLowerCase(Locale.ROOT) : "";
                String path = id != null ? id.getPath().toLowerCase(Locale.ROOT) : "";
                String name = "";
                try {
                    ItemStack stack = new ItemStack(item);
                    name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                } catch (Throwable ignored) {}

                // A query matches the full id, its path alone or the lower-cased display name; for
                // example "stone" matches an id "minecraft:stone" through both the id and the
                // path.
                if (idStr.contains(q) || path.contains(q) || name.contains(q)) {
                    this.creativeItems.add(item);
                }
            } catch (Throwable ignored) {}
        }
    }

    private boolean showCreative() {
        return ZnikKitConfig.get().showCreativeInventory;
    }

    private int kitStartX() {
        // With the palette shown, the kit grid starts at least at 12 + 9*18 + 6 = 180 so the two
        // never overlap; on a 400-wide screen that beats 400/2 - 81 = 119, so the grid starts at
        // 180.
        return Math.max(this.width / 2 - 81, showCreative() ? creativeStartX() + CREATIVE_COLS * 18 + 6 : 0);
    }

    private int kitStartY() {
        return 50;
    }

    private int creativeStartX() {
        return 12;
    }

    private int creativeStartY() {
        return 72;
    }

    private int destroyX() {
        // The destroy slot sits on the armor row at ax + 120, after the four armor slots at ax to
        // ax + 60 and the offhand at ax + 90.
        int ax = kitStartX() + 41;
        return ax + 120;
    }

    private int destroyY() {
        // 72 pixels is four inventory rows of 18; the extra 8 leaves a gap above the armor row,
        // matching kitSlotAt and the draw code.
        return kitStartY() + 72 + 8;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        this.addRenderableWidget(Button.builder(Component.literal("Clear Cursor"), b -> this.cursor = new KitItem())
                .bounds(cx - 155, this.height - 50, 90, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Save Kit"), b -> {
            KitStorage.update(this.draft);
            // Reloads the stored kit after the update, falling back to a copy of the draft if no
            // kit is found under the original name.
            KitData saved = KitStorage.findByName(this.kitName).orElse(this.draft.copy());
            this.minecraft.setScreen(new KitDetailsScreen(this.listParent, saved));
        }).bounds(cx - 55, this.height - 50, 90, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> {
            KitData original = KitStorage.findByName(this.kitName).orElse(this.draft.copy());
            this.minecraft.setScreen(new KitDetailsScreen(this.listParent, original));
        }).bounds(cx + 45, this.height - 50, 90, 20).build());

        if (showCreative()) {
            this.searchBox = new EditBox(this.font, creativeStartX(), 48, 160, 18, Component.literal("Search"));
            this.searchBox.setHint(Component.literal("Search items..."));
            this.searchBox.setMaxLength(64);
            this.searchBox.setResponder(this::onSearchChanged);
            this.addRenderableWidget(this.searchBox);

            this.addRenderableWidget(Button.builder(Component.literal("<"), b -> {
                if (creativePage > 0) creativePage--;
            }).bounds(creativeStartX(), this.height - 50, 20, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal(">"), b -> {
                // Last page index is (size - 1) / 72: 72 items give 0, 73 give 1, and an empty
                // list gives 0 through the Math.max.
                int max = Math.max(0, (creativeItems.size() - 1) / CREATIVE_PAGE);
                if (creativePage < max) creativePage++;
            }).bounds(creativeStartX() + 24, this.height - 50, 20, 20).build());
        }
    }

    private void onSearchChanged(String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        // The responder fires on every keystroke; comparing normalised text avoids resetting the
        // page when a change only adds a space or alters case.
        if (!q.equals(lastSearch)) {
            applySearchFilter(text);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        boolean shift = isShiftKeyDown();
        // The destroy slot is checked first so its square is never read as a kit slot; a click on
        // it clears the cursor and is always consumed.
        if (isOverDestroy(mouseX, mouseY)) {
            if (this.cursor != null && !this.cursor.isEmpty()) {
                this.cursor = new KitItem();
            }
            return true;
        }
        if (showCreative() && (button == 0 || button == 1)) {
            int idx = creativeSlotAt(mouseX, mouseY);
            if (idx >= 0) {
                handleCreativeClick(idx, button, shift);
                return true;
            }
        }
        int kitIdx = kitSlotAt(mouseX, mouseY);
        if (kitIdx >= 0) {
            // Shift plus left click on a kit slot empties that slot outright, without going
            // through the cursor.
            if (shift && button == 0) {
                setSlot(kitIdx, new KitItem());
            } else {
                handleKitClick(kitIdx, button);
            }
            return true;
        }

        // if right or left click and cursor not empty, click outside to destroy items
        if ((button == 0 || button == 1) && cursor != null && !cursor.isEmpty()) {
            if (kitSlotAt(mouseX, mouseY) >= 0 || creativeSlotAt(mouseX, mouseY) >= 0 || isOverDestroy(mouseX, mouseY)
                    || (this.searchBox != null && this.searchBox.isMouseOver(mouseX, mouseY))) {
                return super.mouseClicked(event, doubleClick);
            }
            // Only clicks above the bottom 55 pixels drop the cursor, so pressing the button row
            // at height - 50 keeps the held stack.
            if (mouseY < this.height - 55) {
                this.cursor = new KitItem();
                return true;
            }
        }

        return super.mouseClicked(event, doubleClick);
    }

    private static boolean isShiftKeyDown() {
        Window window = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(window, InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(window, InputConstants.KEY_RSHIFT);
    }

    private void handleCreativeClick(int idx, int button, boolean shift) {
        Item item = this.creativeItems.get(idx);
        // Both the full-stack pick and the right-click increment are capped at this default
        // maximum for the item.
        int max = item.getDefaultMaxStackSize();

        if (shift && button == 0) {
            ItemStack full = new ItemStack(item, max);
            // Shift plus left click tries to drop a full stack straight into the kit; if it does
            // not fit, the stack goes to the cursor instead.
            if (!tryInsertIntoKit(full)) {
                this.cursor = new KitItem(full);
            }
            return;
        }

        if (button == 0) {
            this.cursor = new KitItem(new ItemStack(item, max));
        } else {
            // A right click on the same item adds one to the held stack up to its maximum, e.g. 5
            // becomes 6; on a different item or an empty cursor it starts a new stack of one.
            if (this.cursor != null && !this.cursor.isEmpty()) {
                ItemStack c = this.cursor.toStack();
                ItemStack clicked = new ItemStack(item, 1);
                if (ItemStack.isSameItemSameComponents(c, clicked)) {
                    if (c.getCount() < max) {
                        c.setCount(c.getCount() + 1);
                        this.cursor = new KitItem(c);
                    }
                } else {
                    this.cursor = new KitItem(new ItemStack(item, 1));
                }
            } else {
                this.cursor = new KitItem(new ItemStack(item, 1));
            }
        }
    }

    /**
     * Fills kit inventory slots 0 to 35 in two passes: first topping up matching stacks that are
     * not full, then placing any rest in the first empty slot. Returns true when nothing is left
     * and false only when stock remains with no empty slot; armor and offhand are never used.
     */
    private boolean tryInsertIntoKit(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return true;
        ItemStack remaining = stack.copy();
        for (int i = 0; i < 36; i++) {
            KitItem slot = getSlot(i);
            if (slot == null || slot.isEmpty()) continue;
            ItemStack s = slot.toStack();
            // Example: with 60 of an item in slot 3, a stack of 64 first moves 4 there, and the
            // remaining 60 then go into the first empty slot.
            if (ItemStack.isSameItemSameComponents(s, remaining) && s.getCount() < s.getMaxStackSize()) {
                int space = s.getMaxStackSize() - s.getCount();
                int move = Math.min(space, remaining.getCount());
                s.setCount(s.getCount() + move);
                remaining.setCount(remaining.getCount() - move);
                setSlot(i, new KitItem(s));
                if (remaining.isEmpty()) return true;
            }
        }
        for (int i = 0; i < 36; i++) {
            KitItem slot = getSlot(i);
            if (slot == null || slot.isEmpty()) {
                setSlot(i, new KitItem(remaining.copy()));
                return true;
            }
        }
        return false;
    }

    private boolean isOverDestroy(double mouseX, double mouseY) {
        int x = destroyX();
        int y = destroyY();
        return mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
    }


    private void handleKitClick(int slotId, int button) {
        KitItem slotItem = getSlot(slotId);
        boolean cursorEmpty = this.cursor == null || this.cursor.isEmpty();
        boolean slotEmpty = slotItem == null || slotItem.isEmpty();

        if (button == 0) {
            // Left click follows vanilla rules: pick up into an empty cursor, place into an empty
            // slot, merge matching items until the slot is full, and swap otherwise.
            if (cursorEmpty && !slotEmpty) {
                this.cursor = slotItem.copy();
                setSlot(slotId, new KitItem());
            } else if (!cursorEmpty && slotEmpty) {
                setSlot(slotId, this.cursor.copy());
                this.cursor = new KitItem();
            } else if (!cursorEmpty && !slotEmpty) {
                ItemStack c = this.cursor.toStack();
                ItemStack s = slotItem.toStack();
                if (ItemStack.isSameItemSameComponents(c, s)) {
                    int space = s.getMaxStackSize() - s.getCount();
                    if (space > 0) {
                        int move = Math.min(space, c.getCount());
                        s.setCount(s.getCount() + move);
                        c.setCount(c.getCount() - move);
                        setSlot(slotId, new KitItem(s));
                        this.cursor = c.getCount() <= 0 ? new KitItem() : new KitItem(c);
                    } else {
                        KitItem tmp = slotItem.copy();
                        setSlot(slotId, this.cursor.copy());
                        this.cursor = tmp;
                    }
                } else {
                    KitItem tmp = slotItem.copy();
                    setSlot(slotId, this.cursor.copy());
                    this.cursor = tmp;
                }
            }
        } else if (button == 1) {
            if (cursorEmpty && !slotEmpty) {
                ItemStack s = slotItem.toStack();
                // Right click on an empty cursor takes the larger half: 5 items give 3 to the
                // cursor and leave 2, and 1 item takes the whole stack and empties the slot.
                int take = (s.getCount() + 1) / 2;
                ItemStack half = s.copy();
                half.setCount(take);
                s.setCount(s.getCount() - take);
                this.cursor = new KitItem(half);
                setSlot(slotId, s.getCount() <= 0 ? new KitItem() : new KitItem(s));
            } else if (!cursorEmpty) {
                ItemStack c = this.cursor.toStack();
                ItemStack s = slotEmpty ? ItemStack.EMPTY : slotItem.toStack();
                // Right click while holding drops one item into an empty or matching, non-full
                // slot; if the items differ or the slot is full, nothing changes.
                if (s.isEmpty()) {
                    ItemStack one = c.copy();
                    one.setCount(1);
                    setSlot(slotId, new KitItem(one));
                    c.setCount(c.getCount() - 1);
                    this.cursor = c.getCount() <= 0 ? new KitItem() : new KitItem(c);
                } else if (ItemStack.isSameItemSameComponents(c, s) && s.getCount() < s.getMaxStackSize()) {
                    s.setCount(s.getCount() + 1);
                    setSlot(slotId, new KitItem(s));
                    c.setCount(c.getCount() - 1);
                    this.cursor = c.getCount() <= 0 ? new KitItem() : new KitItem(c);
                }
            }
        }
    }

    /**
     * Slot ids are 0 to 35 for the main inventory, 100 to 103 for armor and 200 for the offhand.
     * Any other id reads as a new empty item, and setSlot ignores it.
     */
    private KitItem getSlot(int slotId) {
        if (slotId >= 0 && slotId < 36) {
            return this.draft.inventory.get(slotId);
        }
        if (slotId >= 100 && slotId < 104) {
            return this.draft.armor.get(slotId - 100);
        }
        if (slotId == 200) {
            // A null offhand reads as empty, so callers never get null from here.
            return this.draft.offhand != null ? this.draft.offhand : new KitItem();
        }
        return new KitItem();
    }

    private void setSlot(int slotId, KitItem item) {
        if (slotId >= 0 && slotId < 36) {
            this.draft.inventory.set(slotId, item != null ? item : new KitItem());
        } else if (slotId >= 100 && slotId < 104) {
            this.draft.armor.set(slotId - 100, item != null ? item : new KitItem());
        } else if (slotId == 200) {
            this.draft.offhand = item != null ? item : new KitItem();
        }
    }

    private int kitSlotAt(double mouseX, double mouseY) {
        int startX = kitStartX();
        int startY = kitStartY();

        for (int i = 0; i < 36; i++) {
            int row;
            int col;
            // Ids 0 to 8 are drawn on row 3 under the three main rows, like a hotbar, and ids 9 to
            // 35 fill rows 0 to 2; for example id 20 is row (20-9)/9 = 1, column 2.
            if (i >= 9) {
                row = (i - 9) / 9;
                col = (i - 9) % 9;
            } else {
                row = 3;
                col = i;
            }
            int x = startX + col * 18;
            int y = startY + row * 18;
            // Hit boxes are 16 pixels square within an 18-pixel pitch, so the 2-pixel gaps between
            // slots hit nothing.
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                return i;
            }
        }

        int ax = kitStartX() + 41;
        int ay = startY + 72 + 8;
        for (int i = 0; i < 4; i++) {
            int x = ax + i * 20;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= ay && mouseY < ay + 16) {
                return 100 + i;
            }
        }
        if (mouseX >= ax + 90 && mouseX < ax + 90 + 16 && mouseY >= ay && mouseY < ay + 16) {
            return 200;
        }
        return -1;
    }

    private int creativeSlotAt(double mouseX, double mouseY) {
        int startX = creativeStartX();
        int startY = creativeStartY();
        // Only the items on the current page are tested, and the loop stops early on a short last
        // page, so the returned index is always within creativeItems.
        int base = this.creativePage * CREATIVE_PAGE;
        for (int i = 0; i < CREATIVE_PAGE; i++) {
            int idx = base + i;
            if (idx >= this.creativeItems.size()) break;
            int col = i % CREATIVE_COLS;
            int row = i / CREATIVE_COLS;
            int x = startX + col * 18;
            int y = startY + row * 18;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                return idx;
            }
        }
        return -1;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        GuiHelper.centeredText(graphics, this.font, "Edit: " + this.draft.name, this.width / 2, 18, 0xFFFFFFFF);
        GuiHelper.centeredText(graphics, this.font, "Click to move items. Save to keep.", this.width / 2, 32, 0xFFAAAAAA);

        int startX = kitStartX();
        int startY = kitStartY();
        // The layout here must match kitSlotAt exactly, or clicks would land on a different slot
        // than the one shown.
        for (int i = 0; i < 36 && i < this.draft.inventory.size(); i++) {
            int row; int col;
            if (i >= 9) { row = (i - 9) / 9; col = (i - 9) % 9; } else { row = 3; col = i; }
            int x = startX + col * 18;
            int y = startY + row * 18;
            ItemStack stack = this.draft.inventory.get(i).toStack();
            GuiHelper.drawSlot(graphics, this.font, x, y, stack, false);
        }

        int ax = kitStartX() + 41;
        int ay = startY + 72 + 8;
        for (int i = 0; i < 4 && i < this.draft.armor.size(); i++) {
            int x = ax + i * 20;
            GuiHelper.drawSlot(graphics, this.font, x, ay, this.draft.armor.get(i).toStack(), false);
        }
        GuiHelper.drawSlot(graphics, this.font, ax + 90, ay, this.draft.offhand != null ? this.draft.offhand.toStack() : ItemStack.EMPTY, false);

        // destroy slot
        int dx = destroyX();
        int dy = destroyY();
        boolean hoverDestroy = isOverDestroy(mouseX, mouseY);
        int bg = hoverDestroy ? 0xFFAA2222 : 0xFF552222;
        graphics.fill(dx, dy, dx + 16, dy + 16, bg);
        // Draws a 1-pixel border with the hover colour and a grey inner square; the X below is
        // built from 2x2 blocks stepping in from each corner to the centre.
        graphics.fill(dx + 1, dy + 1, dx + 15, dy + 15, 0xFF8B8B8B);
        // draw a large X in red
        int red = 0xFFFF3333;
        graphics.fill(dx + 3, dy + 3, dx + 5, dy + 5, red);
        graphics.fill(dx + 11, dy + 3, dx + 13, dy + 5, red);
        graphics.fill(dx + 5, dy + 5, dx + 7, dy + 7, red);
        graphics.fill(dx + 9, dy + 5, dx + 11, dy + 7, red);
        graphics.fill(dx + 7, dy + 7, dx + 9, dy + 9, red);
        graphics.fill(dx + 5, dy + 9, dx + 7, dy + 11, red);
        graphics.fill(dx + 9, dy + 9, dx + 11, dy + 11, red);
        graphics.fill(dx + 3, dy + 11, dx + 5, dy + 13, red);
        graphics.fill(dx + 11, dy + 11, dx + 13, dy + 13, red);

        GuiHelper.centeredText(graphics, this.font, "Destroy", dx + 8, dy + 18, 0xFFFF5555);

        if (showCreative()) {
            GuiHelper.centeredText(graphics, this.font, "Creative", creativeStartX() + 81, 36, 0xFFAAAAAA);
            int base = this.creativePage * CREATIVE_PAGE;
            for (int i = 0; i < CREATIVE_PAGE; i++) {
                int idx = base + i;
                if (idx >= this.creativeItems.size()) break;
                int col = i % CREATIVE_COLS;
                int row = i / CREATIVE_COLS;
                int x = creativeStartX() + col * 18;
                int y = creativeStartY() + row * 18;
                ItemStack stack = new ItemStack(this.creativeItems.get(idx));
                GuiHelper.drawSlot(graphics, this.font, x, y, stack, false);
            }
            int maxPage = Math.max(0, (this.creativeItems.size() - 1) / CREATIVE_PAGE);
            // Shown to the user as 1-based, e.g. "1/3" for page index 0 out of three pages.
            String pageText = (this.creativePage + 1) + "/" + (maxPage + 1);
            GuiHelper.centeredText(graphics, this.font, pageText, creativeStartX() + 60, this.height - 45, 0xFFAAAAAA);
        }

        if (this.cursor != null && !this.cursor.isEmpty()) {
            // Drawn last so it sits over every slot, shifted by 8 so the 16-pixel icon is centred
            // on the pointer.
            GuiHelper.drawSlot(graphics, this.font, mouseX - 8, mouseY - 8, this.cursor.toStack(), true);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
