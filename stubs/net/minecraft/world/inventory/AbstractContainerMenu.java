// Stand-in for Minecraft 26.1's AbstractContainerMenu, not the game's code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    /** Where a server's menu sends its slots (index, stack); null on the client. */
    public BiConsumer<Integer, ItemStack> synchronizer;

    /** Sends every slot: the stand-in keeps no copy of what the client last got. */
    public void broadcastChanges() {
        broadcastFullState();
    }

    public void broadcastFullState() {
        if (synchronizer == null) return;
        for (int i = 0; i < slots.size(); i++) synchronizer.accept(i, slots.get(i).getItem());
    }
}
