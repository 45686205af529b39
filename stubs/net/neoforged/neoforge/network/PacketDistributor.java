// Stand-in for PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.send(payload, PacketFlow.SERVERBOUND, Minecraft.getInstance().connection);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        // Delivers only if player is the local connection, else drops; NeoForge sends over the
        // network.
        PayloadRegistrar.send(payload, PacketFlow.CLIENTBOUND, player == client.connection ? client.player : null);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        MinecraftServer.current.getPlayerList().getPlayers().forEach(player -> sendToPlayer(player, payload));
    }
}
