// Stand-in for IPayloadContext.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

public record IPayloadContext(PacketFlow flow, Player player) {
    /**
     * Runs at once, unlike NeoForge's main-thread work queue.
     */
    public void enqueueWork(Runnable task) { task.run(); }
}
