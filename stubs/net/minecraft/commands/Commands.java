// Stand-in for Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.LiteralArgumentBuilder;

public class Commands {
    /**
     * The builder keeps just one name and one action, with no child nodes or arguments, unlike
     * Brigadier's.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return new LiteralArgumentBuilder<>(name, null); }
}
