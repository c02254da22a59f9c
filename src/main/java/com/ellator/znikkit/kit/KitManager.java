/*
 * Captures the local player's 36 main inventory slots, four armor slots and offhand into a kit,
 * and later writes a kit back onto a player. Loading takes one of three paths. With an integrated
 * server, it edits the matching server-side player on the server thread and mirrors the result on
 * the client. In creative mode, it applies the kit directly. Otherwise it asks the server to
 * switch to creative, waits in tick() for the mode change, applies the kit, and then restores the
 * earlier mode. The static fields carry that pending load between ticks, so tick() must run every
 * client tick, and only one load can be in progress at a time.
 */
package com.ellator.znikkit.kit;

import com.ellator.znikkit.data.KitData;
import com.ellator.znikkit.data.KitItem;
import com.ellator.znikkit.data.KitStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public final class KitManager {
    private KitManager() {}

    /**
     * IDLE means no load is in progress. The other two states exist only during a server-side load
     * driven by tick().
     */
    private static enum State { IDLE, SWITCHING_TO_CREATIVE, RESTORING_GAMEMODE }

    private static State state = State.IDLE;
    /**
     * The mode read just before the switch, which is sent back once the kit has been applied.
     */
    private static GameType originalGameMode = null;
    private static KitData pendingKit = null;
    private static int restoreTimer = 0;
    /**
     * Counts down only while waiting for creative. With the 40 set by loadKit, a server that never
     * grants creative leaves the kit unapplied, and the state returns to IDLE after 40 ticks.
     */
    private static int switchTimeout = 0;

    /**
     * Returns null when there is no local player. Uses List.set rather than add, so the lists in a
     * new KitData must already hold at least 36 inventory and 4 armor entries.
     */
    public static KitData snapshotFromPlayer(String name) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return null;

        KitData kit = new KitData();
        kit.name = name;
        kit.createdAt = System.currentTimeMillis();
        kit.modifiedAt = kit.createdAt;

        var inv = player.getInventory();
        for (int i = 0; i < 36; i++) {
            kit.inventory.set(i, new KitItem(inv.getItem(i)));
        }
        // Armor index 0 to 3 is feet, legs, chest, head, the same order armorStack and
        // applyKitLocal read back.
        kit.armor.set(0, new KitItem(player.getItemBySlot(EquipmentSlot.FEET)));
        kit.armor.set(1, new KitItem(player.getItemBySlot(EquipmentSlot.LEGS)));
        kit.armor.set(2, new KitItem(player.getItemBySlot(EquipmentSlot.CHEST)));
        kit.armor.set(3, new KitItem(player.getItemBySlot(EquipmentSlot.HEAD)));
        kit.offhand = new KitItem(player.getItemBySlot(EquipmentSlot.OFFHAND));
        kit.selectedSlot = inv.getSelectedSlot();
        return kit;
    }

    /** True if a local player is present. */
    public static boolean canLoadKits() {
        return Minecraft.getInstance().player != null;
    }

    /** Alias for {@link #canLoadKits()}. */
    public static boolean isPlayerOp() {
        return canLoadKits();
    }

    /**
     * Returns true once the kit is applied or a server load has started. On the server path, true
     * only means the command was sent, and the kit lands later in tick(). Returns false with no
     * player, a null kit, a load already in progress, or no connection or game mode.
     */
    public static boolean loadKit(KitData kit) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || kit == null) return false;
        if (state != State.IDLE) return false;

        KitData kitCopy = kit.copy();

        // Singleplayer: set the server player's inventory on the integrated server thread,
        // then mirror it on the client.
        if (mc.hasSingleplayerServer()) {
            loadSingleplayer(mc, player, kitCopy);
            applyViaCreativeHandle(player, kitCopy);
            playRefillSound(player);
            return true;
        }

        // Already creative: apply directly without switching gamemode.
        if (isCreative(player)) {
            applyViaCreativeHandle(player, kitCopy);
            playRefillSound(player);
            return true;
        }

        // Server: temporarily switch to creative, apply the kit in tick(), then restore
        // the original gamemode.
        if (player.connection != null && mc.gameMode != null) {
            pendingKit = kitCopy;
            // Read before the command is sent, so the value saved is the mode from before the
            // switch.
            originalGameMode = mc.gameMode.getPlayerMode();
            state = State.SWITCHING_TO_CREATIVE;
            switchTimeout = 40;
            try {
                player.connection.sendCommand("gamemode creative");
            } catch (Throwable t) {
                // Returning to IDLE here keeps a failed send from blocking every later loadKit
                // call.
                reset();
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Returns at once when IDLE. Losing the player or game mode mid-load drops the pending kit
     * without sending the restore command.
     */
    public static void tick() {
        if (state == State.IDLE) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.gameMode == null) {
            reset();
            return;
        }

        switch (state) {
            case SWITCHING_TO_CREATIVE -> {
                if (isCreative(player) && pendingKit != null) {
                    applyViaCreativeHandle(player, pendingKit);
                    playRefillSound(player);
                    pendingKit = null;
                    // The restore command goes out on the 20th following tick, since each tick
                    // decrements this once and fires at zero.
                    restoreTimer = 20;
                    state = State.RESTORING_GAMEMODE;
                    return;
                }
                switchTimeout--;
                if (switchTimeout <= 0) reset();
            }
            case RESTORING_GAMEMODE -> {
                restoreTimer--;
                if (restoreTimer <= 0) {
                    if (originalGameMode != null && player.connection != null) {
                        try { player.connection.sendCommand("gamemode " + originalGameMode.getName()); }
                        catch (Throwable ignored) {}
                    }
                    reset();
                }
            }
            // IDLE never reaches here because of the early return, so this only resets.
            default -> reset();
        }
    }

    /**
     * Called on completion, timeout, send failure and lost player. Clears every load field so the
     * next loadKit starts clean.
     */
    private static void reset() {
        state = State.IDLE;
        originalGameMode = null;
        pendingKit = null;
        restoreTimer = 0;
        switchTimeout = 0;
    }

    /**
     * Tries three signals, each guarded separately so one throwing still lets the next be checked.
     * Returns false if none reports creative or all three throw.
     */
    private static boolean isCreative(LocalPlayer player) {
        try {
            if (player.isCreative()) return true;
        } catch (Throwable ignored) {}
        // Fallback: if Minecraft client gameMode is reported as CREATIVE
        try {
            var mc = Minecraft.getInstance();
            if (mc.gameMode != null && mc.gameMode.getPlayerMode() == GameType.CREATIVE) return true;
        } catch (Throwable ignored) {}
        // Fallback: player abilities
        try {
            return player.getAbilities().instabuild;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Applies the kit locally, then sends every slot of the inventory menu to the server
     * through MultiPlayerGameMode.handleCreativeModeItemAdd(ItemStack, slotIndex).
     */
    private static void applyViaCreativeHandle(LocalPlayer player, KitData kit) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode == null) {
            applyKitLocal(player, kit);
            return;
        }
        try {
            // Local state first, then push each slot to the server.
            applyKitLocal(player, kit);

            // The index i is the menu's slot numbering, which is what handleCreativeModeItemAdd
            // takes. It is not the Inventory index that applyKitLocal wrote.
            AbstractContainerMenu menu = player.inventoryMenu;
            if (menu == null || menu.slots == null) return;
            for (int i = 0; i < menu.slots.size(); i++) {
                Slot slot = menu.slots.get(i);
                ItemStack stack = slot.getItem();
                // Every slot is sent, empty ones included, so slots the kit leaves empty are
                // cleared on the server as well.
                mc.gameMode.handleCreativeModeItemAdd(stack.copy(), i);
            }
            try { menu.broadcastChanges(); } catch (Throwable ignored) {}
        } catch (Throwable t) {
            System.out.println("[ZnikKit] apply: " + t.getMessage());
            // Any failure is logged and the local copy re-applied. Slots already sent before the
            // error stay sent.
            applyKitLocal(player, kit);
        }
    }

    /**
     * Singleplayer: directly modify the matching ServerPlayer on the integrated server.
     * The work is scheduled with server.execute() so it runs on the server thread.
     */
    private static void loadSingleplayer(Minecraft mc, LocalPlayer clientPlayer, KitData kit) {
        IntegratedServer singleplayerServer = mc.getSingleplayerServer();
        if (singleplayerServer == null) return;
        final UUID uuid = clientPlayer.getUUID();
        // Runs later on the server thread. loadKit returns, and the client-side mirror in
        // applyViaCreativeHandle runs, without waiting for it.
        singleplayerServer.execute(() -> {
            ServerPlayer sp = singleplayerServer.getPlayerList().getPlayer(uuid);
            if (sp == null) {
                List<ServerPlayer> all = singleplayerServer.getPlayerList().getPlayers();
                // If no player matches the client's UUID, the first listed player receives the kit
                // instead.
                if (!all.isEmpty()) sp = all.get(0);
            }
            if (sp == null) return;
            applyKitLocal(sp, kit);
            // Fall back to broadcastChanges() if broadcastFullState() fails.
            try {
                sp.inventoryMenu.broadcastFullState();
            } catch (Throwable t) {
                try { sp.inventoryMenu.broadcastChanges(); } catch (Throwable ignored) {}
            }
        });
    }

    /**
     * Clears every slot before filling, so a slot with an empty kit entry ends empty rather than
     * keeping what the player held.
     */
    private static void applyKitLocal(Player player, KitData kit) {
        Inventory inv = player.getInventory();
        for (int i = 0; i < 36; i++) inv.setItem(i, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

        for (int i = 0; i < 36; i++) inv.setItem(i, stackAt(kit, i));
        player.setItemSlot(EquipmentSlot.FEET, armorStack(kit, 0));
        player.setItemSlot(EquipmentSlot.LEGS, armorStack(kit, 1));
        player.setItemSlot(EquipmentSlot.CHEST, armorStack(kit, 2));
        player.setItemSlot(EquipmentSlot.HEAD, armorStack(kit, 3));
        // A null offhand entry yields an empty slot.
        ItemStack off = kit.offhand != null ? kit.offhand.toStack() : ItemStack.EMPTY;
        player.setItemSlot(EquipmentSlot.OFFHAND, off.isEmpty() ? ItemStack.EMPTY : off.copy());

        inv.setChanged();
    }

    private static ItemStack stackAt(KitData kit, int invIndex) {
        // An index past the list's end yields EMPTY, so a kit with fewer than 36 inventory entries
        // leaves the remaining slots empty.
        if (invIndex < 0 || invIndex >= kit.inventory.size()) return ItemStack.EMPTY;
        ItemStack s = kit.inventory.get(invIndex).toStack();
        return s.isEmpty() ? ItemStack.EMPTY : s.copy();
    }

    private static ItemStack armorStack(KitData kit, int index) {
        // A null armor list or a short one yields EMPTY. Callers only pass 0 to 3.
        if (kit.armor == null || index >= kit.armor.size()) return ItemStack.EMPTY;
        ItemStack s = kit.armor.get(index).toStack();
        return s.isEmpty() ? ItemStack.EMPTY : s.copy();
    }

    /**
     * Plays the item pickup sound at volume 0.7 and pitch 1.0. Any failure is swallowed, so a
     * missing level never stops a kit load.
     */
    private static void playRefillSound(LocalPlayer player) {
        try {
            // level().playLocalSound() is client-only and plays at the player's position.
            player.level().playLocalSound(
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.7F, 1.0F, false);
        } catch (Throwable ignored) {}
    }

    /**
     * The name is trimmed before both the duplicate check and the snapshot. For example, "  pvp "
     * is stored as "pvp" and is rejected if "pvp" already exists. Returns false for a blank name,
     * a duplicate, or no local player.
     */
    public static boolean saveNewKit(String name) {
        if (name == null || name.trim().isEmpty()) return false;
        name = name.trim();
        if (KitStorage.exists(name)) return false;
        KitData kit = snapshotFromPlayer(name);
        if (kit == null) return false;
        KitStorage.add(kit);
        return true;
    }
}
