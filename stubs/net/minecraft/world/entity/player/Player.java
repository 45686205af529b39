// Stand-in for Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public final String username;
    private final Abilities abilities = new Abilities();

    /**
     * Takes a plain name, where Minecraft's Player is built from a GameProfile.
     */
    public Player(int id, String username, Level level) {
        super(id, level);
        this.username = username;
    }

    public Abilities getAbilities() { return abilities; }

    public static class Abilities {
        public boolean instabuild;
    }
}
