/*
 * Mod entry point and server-side logic. It registers the RP_NAME_DATA attachment, which defaults
 * to two empty strings, is saved through RpNameData.CODEC and is copied on death, then sets up the
 * payloads and its own game-bus listeners. A player counts as named only when both parts are
 * non-empty. For named players, login broadcasts the name, the tab list shows it, and chat and /me
 * output are replaced by broadcasts carrying the RP name. Unnamed players are sent OpenGuiPayload
 * at login, and /rpname sends it on demand.
 */
package com.example.rpnames;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.CommandEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@Mod(RpNamesMod.MODID)
public class RpNamesMod {

    public static final String MODID = "rpnames";

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = 
        DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MODID);

    /**
     * The default supplier gives ("", "") for players without saved data, which every check here
     * treats as unnamed.
     */
    public static final Supplier<AttachmentType<RpNameData>> RP_NAME_DATA = ATTACHMENT_TYPES.register(
            "rp_name", () -> AttachmentType.builder(() -> new RpNameData("", ""))
                    .serialize(RpNameData.CODEC)
                    .copyOnDeath()
                    .build()
    );

    public RpNamesMod(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
        Network.register(modEventBus);
        NeoForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RpNameData data = player.getData(RP_NAME_DATA);
            
            // Broadcast this player's RP Name to all players
            if (!data.firstName().isEmpty() && !data.lastName().isEmpty()) {
                // The broadcast includes the joining player, so their own client also learns its
                // name.
                PacketDistributor.sendToAllPlayers(new Network.SyncRpNamePayload(player.getId(), data.firstName(), data.lastName()));
                player.refreshTabListName();
            } else {
                // Force the new player to set their name
                PacketDistributor.sendToPlayer(player, new Network.OpenGuiPayload());
            }
            
            // Send all existing players' RP names to this new player so their name tags display correctly
            if (player.getServer() != null) {
                // Skips the joining player, already handled above, and unnamed players, whose
                // entry on the new client keeps the empty default.
                for (ServerPlayer otherPlayer : player.getServer().getPlayerList().getPlayers()) {
                    if (otherPlayer != player) {
                        RpNameData otherData = otherPlayer.getData(RP_NAME_DATA);
                        if (!otherData.firstName().isEmpty() && !otherData.lastName().isEmpty()) {
                            PacketDistributor.sendToPlayer(player, new Network.SyncRpNamePayload(otherPlayer.getId(), otherData.firstName(), otherData.lastName()));
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Only death clones copy here, and the new entity receives the same record instance as the
        // original.
        if (event.isWasDeath()) {
            event.getEntity().setData(RP_NAME_DATA, event.getOriginal().getData(RP_NAME_DATA));
        }
    }

    @SubscribeEvent
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RpNameData data = player.getData(RP_NAME_DATA);
            // Unnamed players keep the default tab list name; refreshTabListName in the Network
            // handler makes this event run again after a name change.
            if (!data.firstName().isEmpty() && !data.lastName().isEmpty()) {
                event.setDisplayName(Component.literal(data.getFullName()));
            }
        }
    }

    /**
     * HIGHEST priority runs this before lower-priority chat listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        RpNameData data = player.getData(RP_NAME_DATA);

        if (!data.firstName().isEmpty() && !data.lastName().isEmpty()) {
            // Cancelling drops the normal chat message; the replacement is a system message of the
            // name in gold, a gray ": " and the original message, e.g. "First Last: hello".
            event.setCanceled(true);
            
            Component rpName = Component.literal(data.getFullName()).withStyle(ChatFormatting.GOLD);
            Component messageContent = event.getMessage();
            Component finalMessage = Component.empty()
                .append(rpName)
                .append(Component.literal(": ").withStyle(ChatFormatting.GRAY))
                .append(messageContent);
            // Passing false for overlay puts the message in the chat log rather than the action
            // bar.
            player.getServer().getPlayerList().broadcastSystemMessage(finalMessage, false);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onCommand(CommandEvent event) {
        // Only commands run by a player are handled; sources without a player entity fall through
        // unchanged.
        if (event.getParseResults().getContext().getSource().getEntity() instanceof ServerPlayer player) {
            String command = event.getParseResults().getReader().getString();
            // The command is matched as "me " with no slash; for "me waves", substring(3) keeps
            // "waves".
            if (command.startsWith("me ")) {
                RpNameData data = player.getData(RP_NAME_DATA);
                if (!data.firstName().isEmpty() && !data.lastName().isEmpty()) {
                    // Unnamed players fall through to the normal /me handling.
                    event.setCanceled(true);
                    String action = command.substring(3);
                    
                    // For "me waves" from a named player this broadcasts "* First Last waves", all
                    // in white.
                    Component finalMessage = Component.empty()
                        .append(Component.literal("* ").withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(data.getFullName()).withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(" " + action).withStyle(ChatFormatting.WHITE));

                    player.getServer().getPlayerList().broadcastSystemMessage(finalMessage, false);
                }
            }
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // /rpname has no permission requirement, so any player can reopen the screen; a non-player
        // source gets result 0 and nothing is sent.
        event.getDispatcher().register(Commands.literal("rpname")
            .executes(context -> {
                Entity entity = context.getSource().getEntity();
                if (entity instanceof ServerPlayer player) {
                    PacketDistributor.sendToPlayer(player, new Network.OpenGuiPayload());
                    return 1;
                }
                return 0;
            }));
    }

    public record RpNameData(String firstName, String lastName) {
        /**
         * The keys firstName and lastName are the field names in the saved attachment data.
         */
        public static final Codec<RpNameData> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.STRING.fieldOf("firstName").forGetter(RpNameData::firstName),
                        Codec.STRING.fieldOf("lastName").forGetter(RpNameData::lastName)
                ).apply(instance, RpNameData::new)
        );
        /**
         * Always joins with one space, even when a part is empty.
         */
        public String getFullName() {
            return firstName + " " + lastName;
        }
    }
}
