// Stand-in for AttachmentType; builder() gives the type itself.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

public class AttachmentType<T> {
    public final Supplier<T> defaultValue;
    public Codec<T> codec;
    public boolean copyOnDeath;

    private AttachmentType(Supplier<T> defaultValue) { this.defaultValue = defaultValue; }

    public static <T> AttachmentType<T> builder(Supplier<T> defaultValue) { return new AttachmentType<>(defaultValue); }

    public AttachmentType<T> serialize(Codec<T> codec) {
        this.codec = codec;
        return this;
    }

    /**
     * Sets the flag without checking anything, whereas NeoForge throws at this call if no
     * serializer has been set yet.
     */
    public AttachmentType<T> copyOnDeath() {
        copyOnDeath = true;
        return this;
    }

    public AttachmentType<T> build() { return this; }
}
