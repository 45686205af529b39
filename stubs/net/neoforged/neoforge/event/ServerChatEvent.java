// Stand-in for ServerChatEvent.
package net.neoforged.neoforge.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.*;

public class ServerChatEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private final String message;

    public ServerChatEvent(ServerPlayer player, String message) {
        this.player = player;
        this.message = message;
    }

    public ServerPlayer getPlayer() { return player; }

    /**
     * Fresh literal each call; NeoForge also offers setMessage.
     */
    public Component getMessage() { return Component.literal(message); }
}
