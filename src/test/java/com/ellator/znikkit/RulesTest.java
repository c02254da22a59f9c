/*
 * Checks the finer rules behind the player tasks: cursor arithmetic in the kit editor, palette
 * search and paging, KitStorage's ordering and case-blind name matching, loading on a separate
 * server, and KitItem's fallback when its stack JSON breaks. Most tests drive the game through
 * PlayerTest's console lines. The storage and item tests call KitStorage and KitItem directly.
 */
package com.ellator.znikkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitItem;
import com.ellator.znikkit.data.KitStorage;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest extends PlayerTest {
    @Test
    void editKitCursorPicksUpPlacesSwapsMergesSplitsAndClears() {
        start("singleplayer");
        // Two stone stacks that add up past 64, plus one dirt stack, give the cursor a merge, a
        // swap and a split to do.
        give("inventory.0", "stone", 41);
        give("inventory.1", "stone", 40);
        give("inventory.2", "dirt", 10);
        createKit("Rules");
        press("Rules");
        press("Edit");
        clickSlot(9, "");
        // All 41 stone are now held, drawn 8 pixels up and left of slot 9's click point at 240,51.
        assertShown("item minecraft:stone x41 at 232,43");
        clickSlot(10, "");          // merge up to 64: 17 stay on the cursor
        clickSlot(11, "");          // swap: the dirt comes to the cursor
        clickSlot(12, " right");    // place one
        // Slot 12 now holds 2 dirt and the cursor holds 8.
        clickSlot(12, " right");    // and one more
        clickSlot(9, "");           // place the rest (8)
        // Slot 11 holds the 17 stone from the swap. The cursor takes 9 and leaves 8, drawn at
        // 268,43 beside slot 11.
        clickSlot(11, " right");    // take the larger half of 17
        assertShown("item minecraft:stone x9 at 268,43");
        run("click 600 200");       // a click outside empties the cursor
        clickSlot(10, " shift");    // shift+left empties the slot
        // Picks up the 2 dirt in slot 12, which Clear Cursor then throws away.
        clickSlot(12, "");
        press("Clear Cursor");
        press("Save Kit");
        List<KitItem> inv = KitStorage.findByName("Rules").orElseThrow().inventory;
        // Slot 9 holds the 8 dirt placed last, and slot 11 the 8 stone left after the split.
        assertEquals(List.of("minecraft:dirt", 8, "minecraft:stone", 8), List.of(inv.get(9).itemId, inv.get(9).count, inv.get(11).itemId, inv.get(11).count));
        // Slot 10's 64 stone went with the shift-click, and slot 12's dirt went with Clear Cursor.
        assertTrue(inv.get(10).isEmpty() && inv.get(12).isEmpty());
    }

    @Test
    void creativePaletteSearchesByIdOrNamePagesAndGivesStacks() throws Exception {
        writeKits(kit("Empty", false));
        start("singleplayer");
        openKit("Empty");
        press("Edit");
        // With no filter, the palette has two pages.
        assertShown("text \"1/2\"");
        press(">");
        // The second > leaves it on page 2, so paging stops at the last page instead of wrapping
        // round.
        press(">");
        // Palette items are drawn one pixel up and left of clickPalette's points, the first at
        // 12,72.
        assertShown("text \"2/2\"", "item minecraft:fishing_rod x1 at 12,72");
        press("<");
        assertShown("text \"1/2\"");
        type("sword");
        // Three results fill 12, 30 and 48, and the empty spot at 66 shows there is no fourth.
        assertShown("text \"1/1\"", "item minecraft:iron_sword x1 at 12,72", "item minecraft:netherite_sword x1 at 48,72");
        assertFalse(screen.contains("at 66,72"));
        type("Flint And");
        // "Flint And" finds the item by its display name, whatever the case.
        assertShown("item minecraft:flint_and_steel x1 at 12,72");
        type("minecraft:egg");
        // A full id leaves a single result.
        assertFalse(screen.contains("at 30,72"));
        clickPalette(0, " right");
        clickPalette(0, " right");
        // Each right click on the palette adds one to the held stack.
        assertShown("item minecraft:egg x2 at");
        type("minecraft:egg");      // clicking the search box keeps the held stack
        assertShown("item minecraft:egg x2 at 5,41");
        clickPalette(0, "");
        clickSlot(0, "");
        clickPalette(0, " shift");
        press("Save Kit");
        List<KitItem> inv = KitStorage.findByName("Empty").orElseThrow().inventory;
        // Both slots hold 16, the egg's stack limit. Slot 0 got what the cursor held, and slot 1
        // got the shift-clicked stack.
        assertEquals(List.of("minecraft:egg", 16, "minecraft:egg", 16), List.of(inv.get(0).itemId, inv.get(0).count, inv.get(1).itemId, inv.get(1).count));
    }

    @Test
    void kitStorageOrdersByNameWithOrWithoutFavouritesAndMatchesNamesInAnyCase() {
        start("singleplayer");
        KitStorage.add(kit("beta", false));
        KitStorage.add(kit("Alpha", false));
        KitStorage.add(kit("Gamma", true));
        // Names sort without regard to case; plain String order would put Gamma before beta.
        assertEquals(List.of("Alpha", "beta", "Gamma"), names(KitStorage.getSorted(false)));
        // Favourites come first, and each group is still sorted by name.
        assertEquals(List.of("Gamma", "Alpha", "beta"), names(KitStorage.getSorted(true)));
        KitStorage.add(kit("ALPHA", true));
        // Adding ALPHA replaced Alpha, because names match in any case, and its favourite flag
        // puts it first.
        assertEquals(List.of("ALPHA", "Gamma", "beta"), names(KitStorage.getSorted(true)));
        KitStorage.rename("gamma", "Delta");
        KitStorage.delete("BETA");
        // rename and delete also find kits by name in any case.
        assertEquals(List.of("ALPHA", "Delta"), names(KitStorage.getSorted(false)));
    }

    @Test
    void loadOnAServerSwitchesToCreativeAppliesRestoresOrGivesUp() {
        start("server");
        give("hotbar.0", "stone", 64);
        createKit("Srv");
        give("hotbar.0", "air", 1);
        openKit("Srv");
        press("Load Kit");
        assertShown("text \"Kit loaded.\"");
        run("inv");
        // On a separate server, the load leaves the client in creative holding the kit's stone.
        assertShown("client (creative): 0=minecraft:stonex64\n");
        press("Load Kit");
        // A second load while the first is still under way is refused.
        assertShown("text \"You Can't Load Here Kid\"");
        run("tick 17");
        run("inv");
        // After 17 more ticks both sides are still creative, and the server now has the stone.
        assertShown("client (creative)", "server (creative): 0=minecraft:stonex64\n");
        run("tick");
        run("inv");
        // One more tick switches both sides back to survival, and the stone stays.
        assertShown("client (survival): 0=minecraft:stonex64\n", "server (survival): 0=minecraft:stonex64\n");

        // The player now starts in creative, so the load must return the player to creative, not
        // to survival.
        run("/gamemode creative");
        give("hotbar.0", "air", 1);
        openKit("Srv");
        AbstractContainerMenu chest = new AbstractContainerMenu() {};   // a chest left open under the screens
        for (int i = 0; i < 27; i++) chest.slots.add(new Slot(null, i));
        mc.player.containerMenu = chest;
        // The load has to go through while a container menu is open.
        press("Load Kit");
        run("tick 25");
        run("inv");
        assertShown("client (creative): 0=minecraft:stonex64\n", "server (creative): 0=minecraft:stonex64\n");

        start("server-noop");
        openKit("Srv");
        press("Load Kit");
        // After 37 ticks a new load is still refused; one more tick frees it.
        run("tick 37");
        press("Load Kit");
        assertShown("text \"You Can't Load Here Kid\"");
        run("tick");
        press("Load Kit");
        assertShown("text \"Kit loaded.\"");
        run("tick 40");
        run("inv");
        // On this server the kit never arrives: after 40 ticks both inventories are empty and both
        // sides are back in survival.
        assertShown("client (survival):\n", "server (survival):\n");
    }

    @Test
    void kitItemFallsBackToIdCountAndComponentsWithinTheItemsLimits() {
        start("singleplayer");
        KitItem item = new KitItem();
        item.stackJson = "{broken";
        item.itemId = "minecraft:ender_pearl";
        item.count = 40;
        item.componentsNbt = "{\"minecraft:custom_name\":\"Pearl\"}";
        ItemStack stack = item.toStack();
        // The broken stackJson falls back to itemId, count and componentsNbt. The count of 40 is
        // cut to the ender pearl's limit of 16, and the custom name still applies.
        assertEquals(List.of(16, "Pearl"), List.of(stack.getCount(), stack.getHoverName().getString()));
        // The item is not empty while it names an item, even when its stack JSON is broken.
        assertFalse(item.isEmpty());
        item.itemId = "minecraft:no_such_item";
        // An id with no registered item gives an empty stack.
        assertTrue(item.toStack().isEmpty());
    }

    private static List<String> names(List<KitData> kits) {
        return kits.stream().map(k -> k.name).toList();
    }
}
