// Stand-in for the Minecraft client.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ServerPlayer connection;
    public Level level;
    public Player player;
    public HitResult hitResult;
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        if (screen != null) {
            // Always uses a fixed 320 by 240 size, whereas the real client uses the window's
            // scaled size.
            screen.init(320, 240);
        }
        this.screen = screen;
    }

    /**
     * Posts the name-tag event directly, whereas NeoForge fires it from the entity renderer while
     * drawing.
     */
    public RenderNameTagEvent renderNameTag(Player target) {
        return NeoForge.EVENT_BUS.post(new RenderNameTagEvent(target, Component.literal(target.username)));
    }

    // Connects as the player that joined, or copies it into this client's level.
    public void join(ServerPlayer joined, boolean asClient) {
        if (asClient) {
            connection = joined;
            level = new Level();
            joined.getServer().getPlayerList().getPlayers().forEach(online -> new Player(online.getId(), online.username, level));
            player = (Player) level.getEntity(joined.getId());
        } else if (connection != null) {
            new Player(joined.getId(), joined.username, level);
        }
    }

    public void leave(ServerPlayer left) {
        if (left == connection) {
            connection = null;
            screen = null;
        } else if (connection != null) {
            level.entities.remove(left.getId());
        }
    }
}
