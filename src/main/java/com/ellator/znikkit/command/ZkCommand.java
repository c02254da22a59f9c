/*
 * Registers the client-side /zk command, which takes no arguments and only queues the kit manager
 * screen to open on a later client tick.
 */
package com.ellator.znikkit.command;

import com.ellator.znikkit.gui.KitManagerScreen;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;

public final class ZkCommand {
    private ZkCommand() {}

    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommands.literal("zk").executes(ctx -> {
            Minecraft client = ctx.getSource().getClient();
            // The chat screen closes after the command runs, so open ours on the next tick.
            client.schedule(() -> client.setScreen(new KitManagerScreen()));
            // Success is reported once the task is queued, before the screen exists.
            return Command.SINGLE_SUCCESS;
        }));
    }
}
