// Stand-in for Minecraft 26.1's server, not the game's code: runs queued work on its tick, keeps
// its own copy of each player, and understands `gamemode <mode>` (where the player may use it) and
// `item replace entity @s <slot> with <item> [count]`.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Optional;
import java.util.Queue;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class MinecraftServer {
    private static final List<String> EQUIPMENT_SLOTS = List.of("armor.feet", "armor.legs", "armor.chest", "armor.head", "weapon.offhand");
    private final boolean gameModeAllowed;
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(boolean gameModeAllowed) {
        this.gameModeAllowed = gameModeAllowed;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void tickServer() {
        while (!tasks.isEmpty()) tasks.poll().run();
        for (ServerPlayer player : playerList.getPlayers()) player.containerMenu.broadcastChanges();
    }

    public void performCommand(ServerPlayer player, String command) {
        String[] words = command.trim().split("\\s+");
        if (words[0].equals("gamemode") && words.length == 2) {
            GameType type = GameType.byName(words[1], null);
            if (!gameModeAllowed) System.out.println("[server] You may not use /gamemode here");
            else if (type == null) System.out.println("[server] Unknown game mode: " + words[1]);
            else player.setGameMode(type);
        } else if (words.length >= 7 && String.join(" ", List.of(words).subList(0, 4)).equals("item replace entity @s") && words[5].equals("with")) {
            int slot = inventorySlot(words[4]);
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(Identifier.tryParse(words[6]));
            if (slot < 0 || item.isEmpty()) System.out.println("[server] Unknown slot or item: " + command);
            else player.getInventory().setItem(slot, new ItemStack(item.get(), words.length > 7 ? Integer.parseInt(words[7]) : 1));
        } else {
            System.out.println("[server] Unknown command: " + command);
        }
    }

    public void handleSetCreativeModeSlot(ServerPlayer player, int slot, ItemStack stack) {
        // Any menu slot from 0 up and any count are taken here; Minecraft's handler accepts only
        // slots 1 to 45 and counts within the item's stack size.
        if (player.isCreative() && slot >= 0 && slot < player.inventoryMenu.slots.size()) player.inventoryMenu.slots.get(slot).set(stack);
    }

    /**
     * Only hotbar, inventory, armor and offhand names resolve here; Minecraft also accepts names
     * such as container.5 and weapon.mainhand.
     */
    private static int inventorySlot(String name) {
        if (EQUIPMENT_SLOTS.contains(name)) return 36 + EQUIPMENT_SLOTS.indexOf(name);
        String[] parts = name.split("\\.");
        int n = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
        if (parts[0].equals("hotbar") && n >= 0 && n < 9) return n;
        if (parts[0].equals("inventory") && n >= 0 && n < 27) return 9 + n;
        return -1;
    }
}
