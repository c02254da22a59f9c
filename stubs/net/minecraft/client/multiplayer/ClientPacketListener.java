// Stand-in for Minecraft 26.1's ClientPacketListener, not the game's code: the client's link to
// a server in this process. Joining places the server's own copy of the player.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ClientPacketListener {
    private final Minecraft minecraft;
    final MinecraftServer server;
    final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, MinecraftServer server, UUID uuid) {
        this.minecraft = minecraft;
        this.server = server;
        this.serverPlayer = new ServerPlayer(uuid, this);
        server.getPlayerList().placeNewPlayer(serverPlayer);
    }

    /**
     * Runs the command on this process's server directly, where Minecraft sends a packet to the
     * server.
     */
    public void sendCommand(String command) {
        server.execute(() -> server.performCommand(serverPlayer, command));
    }

    public HolderLookup.Provider registryAccess() {
        return minecraft.level.registryAccess();
    }

    public void handleGameMode(GameType gameMode) {
        minecraft.gameMode.setLocalMode(gameMode);
    }

    public void handleContainerSetSlot(int slot, ItemStack stack) {
        minecraft.player.inventoryMenu.slots.get(slot).set(stack.copy());
    }
}
