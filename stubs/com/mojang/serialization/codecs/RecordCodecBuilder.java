// Stand-in for RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public <R> RecordCodecBuilder<R, F> forGetter(Function<R, F> getter) { return new RecordCodecBuilder<>(name, codec, getter); }

    private F read(Object data) { return codec.decode(((Map<?, ?>) data).get(name)); }

    public static class Instance<O> {
        public <F1, F2> Group2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new Group2<>(first, second);
        }
    }

    public record Group2<O, F1, F2>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            // Encodes to a plain Map by field name, not through DynamicOps. A missing field is
            // decoded from null rather than reported as an error.
            return new Codec<>(value -> Map.of(first.name, first.codec.encode(first.getter.apply(value)),
                    second.name, second.codec.encode(second.getter.apply(value))),
                    data -> constructor.apply(first.read(data), second.read(data)));
        }
    }
}
