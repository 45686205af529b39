// Stand-in for ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /**
     * Collects received messages in a list instead of sending them over a connection.
     */
    public final List<Component> chat = new ArrayList<>();
    public Component tabListName;

    public ServerPlayer(MinecraftServer server, int id, String username) {
        super(id, username, server.level);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public void refreshTabListName() {
        Component name = NeoForge.EVENT_BUS.post(new PlayerEvent.TabListNameFormat(this)).getDisplayName();
        tabListName = name != null ? name : Component.literal(username);
    }
}
