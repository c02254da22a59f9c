/*
 * Drives whole player tasks through PlayerTest. Each test launches a world with start, sends
 * commands, clicks and typing as console lines, and then checks the text dump the last line
 * returned, or what KitStorage and the config files hold. Kit and config files written before a
 * start are what that start loads, and several tests start again partway through to see what lasts
 * across a restart. The pixel positions in the checks assume the 640 by 360 size that
 * Minecraft.setScreen gives every screen it opens.
 */
package com.ellator.znikkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitStorage;
import com.mojang.serialization.JsonOps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** One test a job of shared/JOBS.md, played as a player plays it. */
class JobsTest extends PlayerTest {
    @Test
    void modStartCreatesKitsFolderAndLoadsKitsAndSettings() throws Exception {
        start("singleplayer");
        // The kits folder must exist after the very first start, before any kit is saved.
        assertTrue(Files.isDirectory(CONFIG.resolve("kits")));
        // These files are written after the start, so only the next start reads these kits and
        // settings.
        writeKits(kit("Stored", false));
        Files.writeString(CONFIG.resolve("config.json"), "{\"confirmDelete\": false}");
        start("singleplayer");
        assertFalse(ZnikKitConfig.get().confirmDelete);
        openKit("Stored");
        assertShown("== Stored");
        // The index is cut off inside its first object, so it cannot be parsed as JSON.
        Files.writeString(CONFIG.resolve("kits/index.json"), "[{\"name\": \"Stored\"");
        start("singleplayer");
        createKit("New");   // the unreadable index is kept aside, not saved over
        Path kept;
        try (Stream<Path> files = Files.list(CONFIG.resolve("kits"))) {
            // The set-aside copy is found by its .broken ending; orElseThrow fails the test when
            // there is none.
            kept = files.filter(p -> p.toString().endsWith(".broken")).findFirst().orElseThrow();
        }
        assertEquals("[{\"name\": \"Stored\"", Files.readString(kept));
    }

    @Test
    void zkOpensTheKitManager() {
        start("singleplayer");
        run("/zk");
        // The newline ends the match at the title, so only a heading that is exactly ZnikKit
        // passes.
        assertShown("== ZnikKit\n", "\"Create Kit\"", "\"Saved Kits\"", "\"Settings\"", "\"Close\"");
        press("Close");
        // Close leaves the game with no screen at all rather than on another menu.
        assertNull(mc.screen);
    }

    @Test
    void createKitSnapshotsInventoryArmorAndOffhand() {
        start("singleplayer");
        give("hotbar.2", "stone", 64);
        // inventory.0 is the first main slot and is stored at index 9, after the nine hotbar
        // slots; feet armour goes to armor index 0 and head armour to index 3, as the checks below
        // read them.
        give("inventory.0", "apple", 5);
        give("armor.feet", "iron_boots", 1);
        give("armor.head", "diamond_helmet", 1);
        give("weapon.offhand", "shield", 1);
        run("/zk");
        press("Create Kit");
        press("Save");
        // Saving before any name is typed must be refused.
        assertShown("Name cannot be empty.");
        type("Starter");
        press("Save");
        // Five stacks show as "5 items" although they hold 72 items in all (64 + 5 + 1 + 1 + 1),
        // so the list counts stacks.
        assertShown("== Saved Kits", "\"Starter  (5 items)\"");
        KitData kit = KitStorage.findByName("Starter").orElseThrow();
        assertEquals("minecraft:stone", kit.inventory.get(2).itemId);
        assertEquals(64, kit.inventory.get(2).count);
        assertEquals("minecraft:apple", kit.inventory.get(9).itemId);
        assertEquals("minecraft:iron_boots", kit.armor.get(0).itemId);
        assertEquals("minecraft:diamond_helmet", kit.armor.get(3).itemId);
        assertEquals("minecraft:shield", kit.offhand.itemId);
        press("Back");
        press("Create Kit");
        // STARTER differs from Starter only in case and still counts as taken.
        type("STARTER");
        press("Save");
        assertShown("A kit with that name already exists.");
        press("Cancel");
        // Cancel on the create screen leads back to the main menu.
        assertShown("== ZnikKit\n");
    }

    @Test
    void savedKitsListsSortsFiltersAndScrolls() throws Exception {
        KitData[] kits = new KitData[10];
        // Only i == 6 makes a favourite, so Kit 7 is the only one marked.
        for (int i = 0; i < 10; i++) kits[i] = kit("Kit " + (i + 1), i == 6);
        writeKits(kits);
        start("singleplayer");
        run("/zk");
        press("Saved Kits");
        // The favourite sorts above every other kit, and its row starts with "* ".
        assertTrue(screen.indexOf("\"* Kit 7  (0 items)\"") < screen.indexOf("\"Kit 1  (0 items)\""));
        // Ten rows are more than the list shows at once, so Kit 9 starts out of view.
        assertFalse(screen.contains("Kit 9"));
        // Two downward scroll steps over the list at 320,150 bring Kit 9 into view and move Kit 1
        // out.
        run("scroll 320 150 -1");
        run("scroll 320 150 -1");
        assertShown("\"Kit 9  (0 items)\"");
        assertFalse(screen.contains("\"Kit 1  ("));
        // The filter ignores case: "kIT 1" keeps Kit 1 and Kit 10 but drops Kit 2.
        type("kIT 1");
        assertShown("\"Kit 1  (0 items)\"", "\"Kit 10  (0 items)\"");
        assertFalse(screen.contains("Kit 2"));
        type("nothing");
        // A filter that matches nothing shows the empty-list message instead of rows.
        assertShown("No kits found. Create one!");
        type("kit 10");
        // press finds the row "Kit 10  (0 items)" because its label begins with "Kit 10 ".
        press("Kit 10");
        assertShown("== Kit 10");
    }

    @Test
    void kitDetailsShowNameCountDateAndSlots() {
        start("singleplayer");
        give("hotbar.0", "stone", 64);
        give("armor.head", "diamond_helmet", 1);
        give("weapon.offhand", "shield", 1);
        createKit("Alpha");
        press("Alpha");
        // After the bar comes the creation date, which is checked only by its first two digits.
        // The stone from hotbar slot 0 sits on the bottom row at 239,109, and the helmet and
        // shield share the row at y 135.
        assertShown("text \"Alpha\"", "text \"3 items  |  20", "item minecraft:stone x64 at 239,109",
                "item minecraft:diamond_helmet x1 at 340,135", "item minecraft:shield x1 at 370,135");
        run("/zk");
        press("Settings");
        // The setting starts ON, so this press turns the date off; the closing quote in the next
        // check proves nothing follows the count.
        press("Show creation date: ON");
        openKit("Alpha");
        assertShown("text \"3 items\"");
    }

    @Test
    void loadKitInSingleplayerReplacesInventoryOnServerAndClient() {
        start("singleplayer");
        give("hotbar.0", "stone", 64);
        give("armor.chest", "iron_chestplate", 1);
        createKit("Load");
        // Air empties a slot. The dirt in slot 1 is extra, so a load that only added items would
        // leave it behind.
        give("hotbar.0", "air", 1);
        give("hotbar.1", "dirt", 3);
        give("armor.chest", "air", 1);
        openKit("Load");
        press("Load Kit");
        assertShown("sound minecraft:entity.item.pickup", "text \"Kit loaded.\"");
        run("inv");
        // Slot 38 is the chest armour slot in the player's full inventory numbering. Each line
        // must end right after it, which shows the dirt is gone on both sides.
        assertShown("client (survival): 0=minecraft:stonex64 38=minecraft:iron_chestplatex1\n",
                "server (survival): 0=minecraft:stonex64 38=minecraft:iron_chestplatex1\n");
    }

    @Test
    void editKitMovesItemsTakesFromPaletteAndSavesOrCancels() {
        start("singleplayer");
        give("hotbar.0", "stone", 64);
        createKit("Edit");
        press("Edit");
        // The first press opens the kit's row in the list that createKit ends on; the second
        // presses the Edit button on the details screen.
        press("Edit");
        assertShown("== Edit Kit", "text \"Creative\"", "box Search");
        mc.screen.init(mc, 480, 270);   // on a narrow window the kit stands right of the palette
        // On the 480-wide layout this picks up the stone from the kit's first hotbar slot. The
        // held stack is drawn 8 pixels up and left of the mouse, at 173,97.
        run("click 181 105");
        assertShown("item minecraft:stone x64 at 173,97");
        // Back at 640 by 360, clickSlot's coordinates apply again, and the stone stays on the
        // cursor through the new init.
        mc.screen.init(mc, 640, 360);
        clickSlot(9, "");
        // A right click on palette item 1 puts a single item on the cursor, which the check below
        // shows to be granite.
        clickPalette(1, " right");
        clickSlot(10, "");
        clickPalette(0, "");
        run("click 401 131");
        press("Save Kit");
        // The details screen draws main slot 9 at 239,55 and slot 10 one 18-pixel step to the
        // right, at 257,55.
        assertShown("== Edit", "item minecraft:stone x64 at 239,55", "item minecraft:granite x1 at 257,55");
        KitData saved = KitStorage.findByName("Edit").orElseThrow();
        assertTrue(saved.inventory.get(0).isEmpty());
        assertEquals("minecraft:granite", saved.inventory.get(10).itemId);
        press("Edit");
        // Shift+click empties slot 9, and Cancel must discard that change.
        clickSlot(9, " shift");
        press("Cancel");
        assertShown("item minecraft:stone x64 at 239,55");
        run("/zk");
        press("Settings");
        press("Creative inventory: ON");
        openKit("Edit");
        press("Edit");
        // With the setting off, the editor has neither the palette nor its search box.
        assertFalse(screen.contains("Creative") || screen.contains("box Search"));
    }

    @Test
    void renameKitChecksTheNameThenRenames() throws Exception {
        writeKits(kit("Alpha", false), kit("Beta", false));
        start("singleplayer");
        openKit("Alpha");
        press("Rename");
        // A name of a single space counts as empty.
        type(" ");
        press("Rename");
        assertShown("Name cannot be empty.");
        // bETA matches Beta apart from case, so it clashes.
        type("bETA");
        press("Rename");
        assertShown("A kit with that name already exists.");
        type("Gamma");
        press("Rename");
        assertShown("== Alpha", "text \"Gamma\"");
        // The rename moves the kit rather than copying it.
        assertTrue(KitStorage.exists("Gamma") && !KitStorage.exists("Alpha"));
    }

    @Test
    void deleteKitAsksFirstOnlyWhileConfirmDeleteIsOn() throws Exception {
        writeKits(kit("Alpha", false), kit("Beta", false));
        start("singleplayer");
        openKit("Alpha");
        // confirmDelete is on after a fresh start, so Delete asks first.
        press("Delete");
        assertShown("Delete kit \"Alpha\"?");
        press("Cancel");
        assertTrue(KitStorage.exists("Alpha"));
        press("Delete");
        // The first Delete opens the dialog and the second is the dialog's own button. The
        // dialog's parent is the details screen, so it lands on the list.
        press("Delete");
        assertShown("== Saved Kits");
        assertFalse(KitStorage.exists("Alpha"));
        run("/zk");
        press("Settings");
        // Turning the setting off makes Delete remove Beta at once, which leaves the list empty.
        press("Confirm delete: ON");
        openKit("Beta");
        press("Delete");
        assertShown("== Saved Kits", "No kits found. Create one!");
    }

    @Test
    void favouriteTogglesStoresAndOrdersTheKit() throws Exception {
        writeKits(kit("Alpha", false), kit("Beta", false));
        start("singleplayer");
        openKit("Beta");
        press("Fav");
        // A favourite's name gets a "* " mark, and its button changes to Unfav.
        assertShown("text \"* Beta\"", "\"* Unfav\"");
        assertTrue(KitStorage.findByName("Beta").orElseThrow().favorite);
        press("Back");
        // The favourite now sorts above Alpha.
        assertTrue(screen.indexOf("\"* Beta  (0 items)\"") < screen.indexOf("\"Alpha  (0 items)\""));
        // The row label itself now starts with "* ", so press needs the mark.
        press("* Beta");
        press("* Unfav");
        assertFalse(KitStorage.findByName("Beta").orElseThrow().favorite);
    }

    @Test
    void settingsAreStoredAtOnceAndLastAfterARestart() throws Exception {
        writeKits(kit("Alpha", false), kit("Zed", true));
        start("singleplayer");
        run("/zk");
        press("Settings");
        // Every toggle starts ON here, and each press turns one OFF.
        String[] toggles = {"Confirm delete", "Favorites first", "Show creation date", "Creative inventory"};
        for (int i = 0; i < toggles.length; i++) {
            press(toggles[i] + ": ON");
            // Counting "false" in config.json proves the file is written at each press. After the
            // second press two fields are false, split gives three parts, and the count is 2; the
            // file ends in a brace, so split drops no trailing part.
            assertEquals(i + 1, Files.readString(CONFIG.resolve("config.json")).split("false").length - 1);
        }
        start("singleplayer");
        run("/zk");
        press("Settings");
        assertShown("\"Confirm delete: OFF\"", "\"Favorites first: OFF\"", "\"Show creation date: OFF\"", "\"Creative inventory: OFF\"");
        press("Back");
        press("Saved Kits");
        // With favourites first off, the favourite Zed sorts by name after Alpha.
        assertTrue(screen.indexOf("\"Alpha  (0 items)\"") < screen.indexOf("\"* Zed  (0 items)\""));
    }

    @Test
    void kitsKeepItemsAndComponentsAcrossARestartAndFallBackWhenStackJsonBreaks() throws Exception {
        start("singleplayer");
        ItemStack sword = new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.tryParse("minecraft:diamond_sword")).orElseThrow());
        // The sword gets a custom name and 7 damage from SNBT, so the check covers components as
        // well as the item.
        sword.applyComponents(DataComponentPatch.CODEC.parse(NbtOps.INSTANCE,
                TagParser.parseCompoundFully("{\"minecraft:custom_name\":\"Blade\",\"minecraft:damage\":7}")).result().orElseThrow());
        mc.getSingleplayerServer().getPlayerList().getPlayers().get(0).getInventory().setItem(0, sword);
        give("hotbar.1", "stone", 12);
        createKit("Named");
        Path index = CONFIG.resolve("kits/index.json");
        // Round 0 reads the kit as it was saved. Round 1 reads it after every stackJson was
        // broken, so the kit must come back the same from its other stored fields.
        for (int round = 0; round < 2; round++) {
            start("singleplayer");
            KitData kit = KitStorage.findByName("Named").orElseThrow();
            ItemStack loaded = kit.inventory.get(0).toStack();
            // The message encodes the loaded stack only when the check fails.
            assertTrue(ItemStack.isSameItemSameComponents(sword, loaded), () -> ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, loaded).toString());
            assertEquals("Blade", loaded.getHoverName().getString());
            assertEquals(12, kit.inventory.get(1).toStack().getCount());
            run("/zk");
            press("Saved Kits");
            assertShown("\"Named  (2 items)\"");
            // replace changes every stackJson in the index, the sword's and the stone's, so both
            // must fall back in the next round.
            Files.writeString(index, Files.readString(index).replace("\"stackJson\": \"{", "\"stackJson\": \"{broken"));
        }
    }
}
