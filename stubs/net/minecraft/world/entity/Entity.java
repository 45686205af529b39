// Stand-in for Entity, with NeoForge's attachments.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private final int id;
    private final Level level;
    public double x, y, z;
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(int id, Level level) {
        this.id = id;
        this.level = level;
        // Registers itself in the level on construction; real entities join a level only when
        // added to it.
        level.entities.put(id, this);
    }

    public int getId() { return id; }

    public Level level() { return level; }

    public double distanceToSqr(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), key -> key.defaultValue.get());
    }

    public <T> void setData(Supplier<AttachmentType<T>> type, T value) { attachments.put(type.get(), value); }
}
