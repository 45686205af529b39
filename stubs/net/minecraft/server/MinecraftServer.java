// Stand-in for MinecraftServer.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    public static MinecraftServer current;
    public final Level level = new Level();
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, Map<AttachmentType<?>, Object>> saved = new HashMap<>();
    private int lastId;

    public MinecraftServer() {
        current = this;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public PlayerList getPlayerList() { return playerList; }

    // viaClient: the client (Minecraft.getInstance()) plays as this player.
    public ServerPlayer login(String username, boolean viaClient) {
        ServerPlayer player = new ServerPlayer(this, ++lastId, username);
        // Saved attachments come back by username from memory, not from player data files as on a
        // real server.
        saved.getOrDefault(username, Map.of()).forEach((type, data) -> player.attachments.put(type, type.codec.decode(data)));
        playerList.players.add(player);
        player.refreshTabListName();
        Minecraft.getInstance().join(player, viaClient);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(ServerPlayer player) {
        Map<AttachmentType<?>, Object> data = new HashMap<>();
        player.attachments.forEach((type, value) -> {
            if (type.codec != null) {
                data.put(type, ((Codec) type.codec).encode(value));
            }
        });
        saved.put(player.username, data);
        playerList.players.remove(player);
        level.entities.remove(player.getId());
        Minecraft.getInstance().leave(player);
    }

    public ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(this, old.getId(), old.username);
        old.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) {
                player.attachments.put(type, value);
            }
        });
        playerList.players.set(playerList.players.indexOf(old), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        player.refreshTabListName();
        return player;
    }

    public void chat(ServerPlayer player, String message) {
        if (!NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message)).isCanceled()) {
            // Uncanceled chat goes out as a plain system line "<name> message", not as a signed
            // player chat message as in Minecraft.
            playerList.broadcastSystemMessage(Component.literal("<" + player.username + "> " + message), false);
        }
    }

    public int runCommand(CommandSourceStack source, String command) {
        var parse = dispatcher.parse(command, source);
        return NeoForge.EVENT_BUS.post(new CommandEvent(parse)).isCanceled() ? 0 : dispatcher.execute(parse);
    }
}
