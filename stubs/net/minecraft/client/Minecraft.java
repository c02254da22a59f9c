// Stand-in for Minecraft 26.1's client, not the game's code: no window, rendering, sound or network;
// a world is a server object in this process (see net.minecraft.client.main.Main).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public ClientLevel level;
    public final Font font = new Font();
    public Screen screen;
    private final Window window = new Window();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private MinecraftServer server;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins the given server (an IntegratedServer for singleplayer) as a new player in survival. */
    public void joinWorld(MinecraftServer server) {
        this.server = server;
        this.level = new ClientLevel();
        UUID uuid = UUID.randomUUID();
        ClientPacketListener connection = new ClientPacketListener(this, server, uuid);
        this.player = new LocalPlayer(uuid, level, connection);
        this.gameMode = new MultiPlayerGameMode(this, connection);
    }

    public ClientPacketListener getConnection() {
        return player != null ? player.connection : null;
    }

    public boolean hasSingleplayerServer() {
        return getSingleplayerServer() != null;
    }

    public IntegratedServer getSingleplayerServer() {
        return server instanceof IntegratedServer integrated ? integrated : null;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 640, 360);
    }

    public Window getWindow() {
        return window;
    }

    public void schedule(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: queued tasks, the server's tick, then END_CLIENT_TICK. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        if (server != null) server.tickServer();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
