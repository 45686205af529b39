// Stand-in for Component.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class Component {
    public final String text;
    /**
     * A single formatting that withStyle overwrites, rather than Minecraft's merged Style.
     */
    public ChatFormatting style;
    public final List<Component> siblings = new ArrayList<>();

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public static Component empty() { return new Component(""); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() { return text + String.join("", siblings.stream().map(Component::getString).toList()); }
}
