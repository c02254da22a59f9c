// Stand-in for Minecraft 26.1's ServerPlayer, not the game's code: the server's own copy of the
// player, which sends its slots and game mode to the client it belongs to.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final ClientPacketListener client;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(UUID uuid, ClientPacketListener client) {
        super(uuid, null);
        this.client = client;
        inventoryMenu.synchronizer = client::handleContainerSetSlot;
    }

    public GameType gameMode() {
        return gameMode;
    }

    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        client.handleGameMode(gameMode);
        return true;
    }
}
