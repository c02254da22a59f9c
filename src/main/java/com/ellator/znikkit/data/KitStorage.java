/*
 * Keeps every kit in a static in-memory list and persists the whole list as one pretty-printed
 * JSON file under the Fabric config directory. init creates the directory and loads the file, so
 * it must run before the other methods. Each mutating method changes the list and then rewrites
 * the full file, and readers receive deep copies so that edits outside never reach the stored
 * kits. Kit names are matched case-insensitively throughout, so names that differ only in case
 * count as one kit.
 */
package com.ellator.znikkit.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ellator.znikkit.ZnikKitClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;

public final class KitStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path KITS_DIR = FabricLoader.getInstance().getConfigDir().resolve("znikkit").resolve("kits");
    private static final Path INDEX_PATH = KITS_DIR.resolve("index.json");
    /**
     * Stored kits are only changed through the methods below; none of them hands out a reference
     * into this list.
     */
    private static final List<KitData> kits = new ArrayList<>();
    private static final Type LIST_TYPE = new TypeToken<List<KitData>>() {}.getType();

    private KitStorage() {}

    public static void init() {
        try {
            Files.createDirectories(KITS_DIR);
            loadAll();
        } catch (IOException e) {
            ZnikKitClient.LOGGER.error("Failed to create kits directory", e);
        }
    }

    public static List<KitData> getAll() {
        List<KitData> out = new ArrayList<>();
        for (KitData k : kits) out.add(k.copy());
        return out;
    }

    /**
     * Comparing on !favorite puts favorites first because false sorts before true; ties, or every
     * kit when favoritesFirst is off, are ordered by lowercase name.
     */
    public static List<KitData> getSorted(boolean favoritesFirst) {
        Comparator<KitData> cmp = favoritesFirst
                ? Comparator.<KitData, Boolean>comparing(k -> !k.favorite).thenComparing(k -> k.name.toLowerCase())
                : Comparator.<KitData, String>comparing(k -> k.name.toLowerCase());
        return kits.stream().sorted(cmp).map(KitData::copy).collect(Collectors.toList());
    }

    /**
     * A null or blank query returns the full sorted list; otherwise the trimmed query is matched
     * as a case-insensitive substring, so "pvp" matches "Main PvP".
     */
    public static List<KitData> search(String query, boolean favoritesFirst) {
        String q = query == null ? "" : query.trim().toLowerCase();
        List<KitData> base = getSorted(favoritesFirst);
        if (q.isEmpty()) return base;
        return base.stream().filter(k -> k.name.toLowerCase().contains(q)).collect(Collectors.toList());
    }

    public static Optional<KitData> findByName(String name) {
        return kits.stream().filter(k -> k.name.equalsIgnoreCase(name)).findFirst().map(KitData::copy);
    }

    public static boolean exists(String name) {
        return kits.stream().anyMatch(k -> k.name.equalsIgnoreCase(name));
    }

    /**
     * Replaces any kit with the same name ignoring case, keeping the caller's timestamps as they
     * are.
     */
    public static void add(KitData kit) {
        KitData stored = kit.copy();
        kits.removeIf(k -> k.name.equalsIgnoreCase(stored.name));
        kits.add(stored);
        saveAll();
    }

    /**
     * Same replace-by-name as add, but stamps modifiedAt with the current time on the stored copy.
     */
    public static void update(KitData kit) {
        KitData stored = kit.copy();
        stored.modifiedAt = System.currentTimeMillis();
        kits.removeIf(k -> k.name.equalsIgnoreCase(stored.name));
        kits.add(stored);
        saveAll();
    }

    /**
     * Renames the first case-insensitive match in place and saves; nothing happens and nothing is
     * saved when no kit matches.
     */
    public static void rename(String oldName, String newName) {
        for (KitData k : kits) {
            if (k.name.equalsIgnoreCase(oldName)) {
                k.name = newName;
                k.modifiedAt = System.currentTimeMillis();
                saveAll();
                return;
            }
        }
    }

    /**
     * Removes every case-insensitive match and rewrites the file even when nothing was removed.
     */
    public static void delete(String name) {
        kits.removeIf(k -> k.name.equalsIgnoreCase(name));
        saveAll();
    }

    public static void toggleFavorite(String name) {
        for (KitData k : kits) {
            if (k.name.equalsIgnoreCase(name)) {
                k.favorite = !k.favorite;
                k.modifiedAt = System.currentTimeMillis();
                saveAll();
                return;
            }
        }
    }

    /**
     * A missing index leaves the list empty. Loaded kits have missing or short slot lists and a
     * missing offhand filled with empty items, so the fixed 36/4/1 layout holds for JSON written
     * with fewer fields.
     */
    private static void loadAll() {
        kits.clear();
        if (!Files.exists(INDEX_PATH)) return;
        try (Reader reader = Files.newBufferedReader(INDEX_PATH)) {
            List<KitData> loaded = GSON.fromJson(reader, LIST_TYPE);
            if (loaded != null) {
                for (KitData k : loaded) {
                    if (k.inventory == null) k.inventory = new ArrayList<>();
                    while (k.inventory.size() < 36) k.inventory.add(new KitItem());
                    if (k.armor == null) k.armor = new ArrayList<>();
                    while (k.armor.size() < 4) k.armor.add(new KitItem());
                    if (k.offhand == null) k.offhand = new KitItem();
                    kits.add(k);
                }
            }
        } catch (Exception e) {
            ZnikKitClient.LOGGER.error("Failed to load kits index", e);
            // The unreadable index is renamed with a timestamp and a .broken suffix so that the
            // next save does not overwrite its contents.
            try {
                Files.move(INDEX_PATH, KITS_DIR.resolve("index.json." + System.currentTimeMillis() + ".broken"));
            } catch (IOException ignored) {}
        }
    }

    /**
     * Writes the full list on every change; an IO error is only logged, leaving memory and disk
     * out of step until a later save succeeds.
     */
    private static void saveAll() {
        try {
            Files.createDirectories(KITS_DIR);
            try (Writer writer = Files.newBufferedWriter(INDEX_PATH)) {
                GSON.toJson(kits, writer);
            }
        } catch (IOException e) {
            ZnikKitClient.LOGGER.error("Failed to save kits", e);
        }
    }
}
