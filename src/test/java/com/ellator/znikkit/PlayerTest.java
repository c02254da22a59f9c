/*
 * Base for the game-level tests. start launches a world through Main.start, and run sends one
 * input line through Main.run and keeps the text it returns in screen for assertShown. press and
 * type find widgets on the current Minecraft screen and turn them into click lines, while
 * clickSlot and clickPalette work out pixel positions on EditKitScreen's grids. writeKits and kit
 * prepare stored kits before a start reads them, and the game directory is emptied before each
 * test so no files carry over.
 */
package com.ellator.znikkit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellator.znikkit.data.KitData;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;

/** Plays the console client's input lines as a player types them, with the mod loaded from fabric.mod.json. */
abstract class PlayerTest {
    /**
     * Kit and settings folder under Fabric's config dir; tests write and read files here directly.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("znikkit");
    Minecraft mc;
    /**
     * Holds the output of the latest run only, so checks see what the last line produced.
     */
    String screen;

    @BeforeEach
    void emptyGameDir() throws IOException {
        Path dir = FabricLoader.getInstance().getGameDir();
        // A first test run may find no game directory yet.
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each file before the folder that holds it, so every folder is
            // empty when its turn comes.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    void start(String world) {
        Main.start(world);
        mc = Minecraft.getInstance();
    }

    String run(String line) {
        return screen = Main.run(line);
    }

    /** Clicks the widget whose label is the given one, or starts with it and a space (a kit row). */
    String press(String label) {
        for (AbstractWidget w : mc.screen.children()) {
            String text = w.getMessage().getString();
            // The click lands one pixel inside the widget's corner. The space rule lets "Kit 1"
            // match the row "Kit 1  (0 items)" but not "Kit 10  (0 items)", and the first match in
            // children order wins.
            if (text.equals(label) || text.startsWith(label + " ")) return run("click " + (w.getX() + 1) + " " + (w.getY() + 1));
        }
        throw new AssertionError("No " + label + " on\n" + screen);
    }

    /** Clicks the screen's text box, then types into it. */
    String type(String text) {
        for (AbstractWidget w : mc.screen.children()) {
            // Returns both outputs joined, while screen keeps only the output of the typing line.
            if (w instanceof EditBox) return run("click " + (w.getX() + 1) + " " + (w.getY() + 1)) + run("type " + text);
        }
        throw new AssertionError("No text box on\n" + screen);
    }

    void give(String slot, String item, int count) {
        run("/item replace entity @s " + slot + " with minecraft:" + item + " " + count);
    }

    void createKit(String name) {
        run("/zk");
        press("Create Kit");
        type(name);
        press("Save");
    }

    void openKit(String name) {
        run("/zk");
        press("Saved Kits");
        press(name);
    }

    /** Clicks kit slot i (0-8 hotbar, 9-35 main) of EditKitScreen. */
    String clickSlot(int i, String how) {
        // Hotbar slots 0-8 are drawn on a fourth row below the three main rows: slot 0 is at
        // 240,105, slot 10 at 258,51 and slot 35 at 384,87.
        int x = 240 + (i < 9 ? i : (i - 9) % 9) * 18, y = 51 + (i < 9 ? 3 : (i - 9) / 9) * 18;
        return run("click " + x + " " + y + how);
    }

    /** Clicks item i of EditKitScreen's creative palette page. */
    String clickPalette(int i, String how) {
        // Nine items a row, starting at 13,73 in steps of 18, so item 10 is at 31,91.
        return run("click " + (13 + i % 9 * 18) + " " + (73 + i / 9 * 18) + how);
    }

    static void writeKits(KitData... kits) throws IOException {
        Files.createDirectories(CONFIG.resolve("kits"));
        // Gson writes KitData's fields as they stand and leaves null fields out, so kit() stores a
        // name and a favourite flag.
        Files.writeString(CONFIG.resolve("kits/index.json"), new Gson().toJson(List.of(kits)));
    }

    static KitData kit(String name, boolean favorite) {
        KitData kit = new KitData();
        kit.name = name;
        kit.favorite = favorite;
        return kit;
    }

    void assertShown(String... texts) {
        // The message holding the whole dump is built only when a text is missing.
        for (String text : texts) assertTrue(screen.contains(text), () -> "No " + text + " on\n" + screen);
    }
}
