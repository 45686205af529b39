/*
 * Declares the three custom payloads and their handlers, registered from the mod event bus under
 * payload protocol version "1". A SetRpNamePayload from the client reaches the server handler,
 * which validates both parts and stores them in the player's RP_NAME_DATA attachment. The handler
 * then refreshes the tab list entry and broadcasts a SyncRpNamePayload, and each client writes
 * those names into the attachment of the matching player entity. OpenGuiPayload carries no data
 * and makes the client open the naming screen. Every handler defers its work with enqueueWork, so
 * attachment and screen changes run on the main thread rather than the network thread.
 */
package com.example.rpnames;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Network {
    /**
     * Must receive the mod bus during mod construction, before RegisterPayloadHandlersEvent fires;
     * RpNamesMod's constructor does this.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(Network::registerPayloads);
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("1");

        // Registered in both directions, so a client-bound copy is accepted on the wire; the flow
        // check below makes it do nothing.
        registrar.playBidirectional(SetRpNamePayload.TYPE, SetRpNamePayload.STREAM_CODEC,
            (payload, context) -> {
                if (context.flow() == PacketFlow.SERVERBOUND) {
                    context.enqueueWork(() -> {
                        // A failed check drops the request: no data change, no tab refresh and no
                        // reply to the sender.
                        if (context.player() instanceof ServerPlayer player
                                && isValidName(payload.first()) && isValidName(payload.last())) {
                            player.setData(RpNamesMod.RP_NAME_DATA, new RpNamesMod.RpNameData(payload.first(), payload.last()));
                            player.refreshTabListName();
                            
                            // Sent to every player including the sender, so the sender's own
                            // client attachment is updated and the creation screen shows the new
                            // name next time it opens.
                            PacketDistributor.sendToAllPlayers(
                                new SyncRpNamePayload(player.getId(), payload.first(), payload.last())
                            );
                        }
                    });
                }
            }
        );

        registrar.playToClient(OpenGuiPayload.TYPE, OpenGuiPayload.STREAM_CODEC,
            (payload, context) -> {
                context.enqueueWork(() -> ClientHandler.openCreationGui());
            }
        );

        registrar.playToClient(SyncRpNamePayload.TYPE, SyncRpNamePayload.STREAM_CODEC,
            (payload, context) -> {
                context.enqueueWork(() -> {
                    // Entity ids are looked up in the client's current level; an id that is not
                    // loaded there, or that is not a player, is ignored.
                    Level level = context.player().level();
                    Entity entity = level.getEntity(payload.entityId());
                    if (entity instanceof Player player) {
                        player.setData(RpNamesMod.RP_NAME_DATA, new RpNamesMod.RpNameData(payload.first(), payload.last()));
                    }
                });
            }
        );
    }

    /**
     * Rejects null, empty and over-32-character strings, then each char must pass
     * isAllowedChatCharacter; e.g. a 6-letter name passes, while 33 letters or any string
     * containing a newline fails.
     */
    private static boolean isValidName(String name) {
        // Same rules as the EditBox used by the creation screen (default max length 32, chat characters only)
        if (name == null || name.isEmpty() || name.length() > 32) return false;
        for (int i = 0; i < name.length(); i++) {
            if (!StringUtil.isAllowedChatCharacter(name.charAt(i))) return false;
        }
        return true;
    }

    public record SetRpNamePayload(String first, String last) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<SetRpNamePayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(RpNamesMod.MODID, "set_rp_name")
        );
        /**
         * Fields are written first then last and read back in the same order into the record's
         * canonical constructor.
         */
        public static final StreamCodec<ByteBuf, SetRpNamePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SetRpNamePayload::first,
            ByteBufCodecs.STRING_UTF8, SetRpNamePayload::last,
            SetRpNamePayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record OpenGuiPayload() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<OpenGuiPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(RpNamesMod.MODID, "open_gui")
        );
        /**
         * The unit codec writes no bytes and always decodes to this same instance.
         */
        public static final StreamCodec<ByteBuf, OpenGuiPayload> STREAM_CODEC = StreamCodec.unit(new OpenGuiPayload());
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record SyncRpNamePayload(int entityId, String first, String last) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<SyncRpNamePayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath(RpNamesMod.MODID, "sync_rp_name")
        );
        /**
         * The entity id goes out as a VarInt, so small ids take a single byte, followed by the two
         * UTF-8 strings in order.
         */
        public static final StreamCodec<ByteBuf, SyncRpNamePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SyncRpNamePayload::entityId,
            ByteBufCodecs.STRING_UTF8, SyncRpNamePayload::first,
            ByteBufCodecs.STRING_UTF8, SyncRpNamePayload::last,
            SyncRpNamePayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
