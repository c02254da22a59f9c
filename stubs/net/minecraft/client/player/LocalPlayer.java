// Stand-in for Minecraft 26.1's LocalPlayer, not the game's code.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(UUID uuid, Level level, ClientPacketListener connection) {
        super(uuid, level);
        this.connection = connection;
    }
}
