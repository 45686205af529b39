// Stand-in for PlayerList.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Ignores overlay, so every listed player gets the message in chat.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        players.forEach(player -> player.chat.add(message));
    }
}
