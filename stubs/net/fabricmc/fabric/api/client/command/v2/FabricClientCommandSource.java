// Stand-in for Fabric API's FabricClientCommandSource, not Fabric's code.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;

public interface FabricClientCommandSource {
    Minecraft getClient();
}
