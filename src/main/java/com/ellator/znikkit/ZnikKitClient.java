/*
 * Client entry point that initializes kit storage and then config at startup, registers the /zk
 * client command, and forwards every end-of-tick event to KitManager while a player and game mode
 * exist.
 */
package com.ellator.znikkit;

import com.ellator.znikkit.command.ZkCommand;
import com.ellator.znikkit.config.ZnikKitConfig;
import com.ellator.znikkit.data.KitStorage;
import com.ellator.znikkit.kit.KitManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZnikKitClient implements ClientModInitializer {
    public static final String MOD_ID = "znikkit";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing ZnikKit by Nordvale");
        KitStorage.init();
        ZnikKitConfig.load();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                ZkCommand.register(dispatcher));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Ticks run before a world is joined or after leaving one, so KitManager is only
            // ticked while both the player and the game mode are present.
            if (client.player == null || client.gameMode == null) return;
            KitManager.tick();
        });

        LOGGER.info("ZnikKit ready. Use /zk to open the kit manager.");
    }
}
