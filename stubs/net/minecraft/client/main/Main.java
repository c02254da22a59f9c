// Stand-in console client for Minecraft 26.1, not the game's code. It loads the client entrypoints
// named in fabric.mod.json as Fabric does, joins a world (singleplayer, server or server-noop),
// then plays the lines a player types; after each line it runs a client tick and prints the screen.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class Main {
    private static Minecraft minecraft;
    private static ServerPlayer serverPlayer;
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;
    private static int mouseX, mouseY;

    private Main() {}

    public static void main(String[] args) throws IOException {
        System.out.print(start(args.length > 0 ? args[0] : "singleplayer"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) System.out.print(run(line));
        }
    }

    public static String start(String world) {
        // A new launch: no listeners from an earlier one.
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        MinecraftServer server = switch (world) {
            case "singleplayer" -> new IntegratedServer();
            case "server" -> new MinecraftServer(true);
            case "server-noop" -> new MinecraftServer(false);
            default -> throw new IllegalArgumentException("Unknown world " + world + ": singleplayer, server or server-noop");
        };
        minecraft = new Minecraft();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        minecraft.joinWorld(server);
        serverPlayer = server.getPlayerList().getPlayers().get(0);
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {});
        return "== joined " + world + " in survival\n";
    }

    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        int ticks = 1;
        try {
            switch (words[0]) {
                case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                        List.of(words).contains("right") ? 1 : 0, List.of(words).contains("shift"));
                case "scroll" -> minecraft.screen.mouseScrolled(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0, Double.parseDouble(words[3]));
                case "type" -> ((EditBox) minecraft.screen.getFocused()).setValue(line.trim().substring(4).trim());
                case "esc" -> minecraft.setScreen(null);
                case "tick" -> ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                case "inv" -> out.append(contents("client", minecraft.gameMode.getPlayerMode().getName(), minecraft.player))
                        .append(contents("server", serverPlayer.gameMode().getName(), serverPlayer));
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                    command(line.trim().substring(1));
                }
            }
            for (int i = 0; i < ticks; i++) minecraft.tick();
        } catch (RuntimeException e) {
            out.append("error: ").append(e).append('\n');
        }
        return out.append(screen()).toString();
    }

    private static void click(int x, int y, int button, boolean shift) {
        mouseX = x;
        mouseY = y;
        if (shift) minecraft.getWindow().keysDown.add(InputConstants.KEY_LSHIFT);
        try {
            if (minecraft.screen != null) minecraft.screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
        } finally {
            minecraft.getWindow().keysDown.remove(InputConstants.KEY_LSHIFT);
        }
    }

    private static void command(String command) {
        try {
            dispatcher.execute(command, () -> minecraft);
        } catch (CommandSyntaxException e) {
            // Any syntax error sends the line to the server here; Fabric's client command API
            // forwards only unknown or unparsable commands and shows other syntax errors to the
            // player.
            minecraft.getConnection().sendCommand(command);
        }
        minecraft.setScreen(null); // the chat screen closes
    }

    private static String contents(String side, String gameMode, Player player) {
        StringBuilder out = new StringBuilder(side + " (" + gameMode + "):");
        for (int i = 0; i <= 40; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty()) out.append(' ').append(i).append('=').append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append('x').append(stack.getCount());
        }
        return out.append('\n').toString();
    }

    private static String screen() {
        StringBuilder out = new StringBuilder();
        for (SoundEvent sound : minecraft.level.playedSounds) out.append("sound ").append(sound.location()).append('\n');
        minecraft.level.playedSounds.clear();
        if (minecraft.screen == null) return out.append("== no screen\n").toString();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        minecraft.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        out.append("== ").append(minecraft.screen.getTitle().getString()).append('\n');
        for (String drawn : graphics.drawn) if (!drawn.startsWith("fill")) out.append("  ").append(drawn).append('\n');
        for (AbstractWidget widget : minecraft.screen.children()) {
            out.append(widget == minecraft.screen.getFocused() ? "* " : "  ").append(widget).append('\n');
        }
        return out.toString();
    }
}
