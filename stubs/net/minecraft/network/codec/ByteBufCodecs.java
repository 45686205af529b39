// Stand-in for ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.*;
import java.nio.charset.StandardCharsets;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    /**
     * No maximum length is checked on read or write, unlike Minecraft's string codec.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>((buf, text) -> {
        writeVarInt(buf, ByteBufUtil.utf8Bytes(text));
        ByteBufUtil.writeUtf8(buf, text);
    }, buf -> buf.readCharSequence(readVarInt(buf), StandardCharsets.UTF_8).toString());

    private static void writeVarInt(ByteBuf buf, int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            buf.writeByte(value & 0x7F | 0x80);
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }
}
