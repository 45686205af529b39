// Stand-in for Codec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public record Codec<A>(Function<A, Object> encoder, Function<Object, A> decoder) {
    public static final Codec<String> STRING = new Codec<>(value -> value, data -> (String) data);

    /**
     * Encodes with no DynamicOps and no DataResult, unlike the real Codec.
     */
    public Object encode(A value) { return encoder.apply(value); }

    public A decode(Object data) { return decoder.apply(data); }

    public RecordCodecBuilder<Object, A> fieldOf(String name) { return new RecordCodecBuilder<>(name, this, null); }
}
