// Stand-in for Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.world.entity.Entity;

public class Level {
    public final Map<Integer, Entity> entities = new HashMap<>();

    public Entity getEntity(int id) { return entities.get(id); }
}
