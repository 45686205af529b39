// Stand-in for PayloadRegistrar and network.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.*;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PayloadRegistrar(String version) {
    public static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> void playToClient(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_CLIENT.put(type.id(), new Registration<>(version, codec, handler));
    }

    public <T extends CustomPacketPayload> void playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type.id(), new Registration<>(version, codec, handler));
        playToClient(type, codec, handler);
    }

    // With no receiver (a player without a client) the payload is dropped.
    public static <T extends CustomPacketPayload> void send(T payload, PacketFlow flow, Player receiver) {
        var registration = (Registration<T>) (flow == PacketFlow.SERVERBOUND ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException(payload.type().id() + " is not registered " + flow);
        }
        // Round-trips through the codec and calls the handler directly in-process, where NeoForge
        // would send over the connection; the version is never checked.
        ByteBuf buf = Unpooled.buffer();
        registration.codec.encode(buf, payload);
        T received = registration.codec.decode(buf);
        if (receiver != null) {
            registration.handler.accept(received, new IPayloadContext(flow, receiver));
        }
    }

    public record Registration<T>(String version, StreamCodec<ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) { }
}
