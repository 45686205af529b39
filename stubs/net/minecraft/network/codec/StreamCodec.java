// Stand-in for StreamCodec.
package net.minecraft.network.codec;

import java.util.function.*;

public record StreamCodec<B, V>(BiConsumer<B, V> encoder, Function<B, V> decoder) {
    public V decode(B buf) { return decoder.apply(buf); }

    public void encode(B buf, V value) { encoder.accept(buf, value); }

    /**
     * Ignores the value it is given when encoding; Minecraft's unit codec throws if that value
     * differs from the fixed one.
     */
    public static <B, V> StreamCodec<B, V> unit(V value) { return new StreamCodec<>((buf, v) -> { }, buf -> value); }

    public static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<B, T2> codec2, Function<C, T2> getter2, BiFunction<T1, T2, C> factory) {
        return composite(codec1, getter1, codec2, getter2, unit(null), value -> null, (t1, t2, none) -> factory.apply(t1, t2));
    }

    public static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<B, T2> codec2, Function<C, T2> getter2, StreamCodec<B, T3> codec3, Function<C, T3> getter3,
            Function3<T1, T2, T3, C> factory) {
        return new StreamCodec<>((buf, value) -> {
            codec1.encode(buf, getter1.apply(value));
            codec2.encode(buf, getter2.apply(value));
            codec3.encode(buf, getter3.apply(value));
        }, buf -> factory.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf)));
    }

    public interface Function3<T1, T2, T3, R> { R apply(T1 first, T2 second, T3 third); }
}
