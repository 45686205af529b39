// Stand-in for PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    public static class Clone extends PlayerEvent {
        private final Player original;
        private final boolean wasDeath;

        public Clone(Player player, Player original, boolean wasDeath) {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public Player getOriginal() { return original; }

        public boolean isWasDeath() { return wasDeath; }
    }

    public static class TabListNameFormat extends PlayerEvent {
        private Component displayName;

        public TabListNameFormat(Player player) { super(player); }

        public Component getDisplayName() { return displayName; }

        public void setDisplayName(Component displayName) { this.displayName = displayName; }
    }
}
