// Stand-in for EntityHitResult.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/**
 * Carries only the entity, without the hit location the real class holds.
 */
public record EntityHitResult(Entity entity) implements HitResult {
    public Entity getEntity() { return entity; }

    public Type getType() { return Type.ENTITY; }
}
