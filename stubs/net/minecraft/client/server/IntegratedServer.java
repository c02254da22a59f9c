// Stand-in for Minecraft 26.1's IntegratedServer, not the game's code: singleplayer's server.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer() {
        super(true);
    }
}
