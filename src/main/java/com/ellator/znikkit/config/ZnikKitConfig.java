/*
 * Keeps the mod's settings in one shared instance, which load replaces from a JSON file under the
 * game's config folder and save writes back. Read through get each time, since load swaps in a new
 * object and an earlier reference keeps the old values.
 */
package com.ellator.znikkit.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ellator.znikkit.ZnikKitClient;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ZnikKitConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("znikkit").resolve("config.json");
    private static ZnikKitConfig instance = new ZnikKitConfig();

    public boolean confirmDelete = true;
    public boolean favoritesFirst = true;
    public boolean showCreationDate = true;
    public boolean showCreativeInventory = true;

    public static ZnikKitConfig get() {
        return instance;
    }

    public static void load() {
        instance = new ZnikKitConfig();
        // Without a file the defaults stand until save writes one.
        if (!Files.exists(CONFIG_PATH)) return;
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            ZnikKitConfig loaded = GSON.fromJson(reader, ZnikKitConfig.class);
            // An empty file makes Gson return null, so the defaults set above are kept; a read or
            // parse error is logged and also leaves the defaults.
            if (loaded != null) instance = loaded;
        } catch (Exception e) {
            ZnikKitClient.LOGGER.error("Failed to load config", e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            ZnikKitClient.LOGGER.error("Failed to save config", e);
        }
    }
}
