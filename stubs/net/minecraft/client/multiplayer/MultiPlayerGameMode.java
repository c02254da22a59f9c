// Stand-in for Minecraft 26.1's MultiPlayerGameMode, not the game's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private final ClientPacketListener connection;
    private GameType localPlayerMode = GameType.SURVIVAL;

    public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
        this.minecraft = minecraft;
        this.connection = connection;
    }

    public GameType getPlayerMode() {
        return localPlayerMode;
    }

    public void setLocalMode(GameType mode) {
        localPlayerMode = mode;
        minecraft.player.getAbilities().instabuild = mode == GameType.CREATIVE;
    }

    /** Sends the stack for a slot of the player's menu; the server takes it only from a player in creative. */
    public void handleCreativeModeItemAdd(ItemStack stack, int slot) {
        ItemStack sent = stack.copy();
        connection.server.execute(() -> connection.server.handleSetCreativeModeSlot(connection.serverPlayer, slot, sent));
    }
}
