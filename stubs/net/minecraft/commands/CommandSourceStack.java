// Stand-in for CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;

/**
 * Holds only the entity, which may be null, as for a console source.
 */
public record CommandSourceStack(Entity entity) {
    public Entity getEntity() { return entity; }
}
