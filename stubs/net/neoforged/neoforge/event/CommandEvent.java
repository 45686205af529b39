// Stand-in for CommandEvent.
package net.neoforged.neoforge.event;

import com.mojang.brigadier.CommandDispatcher.ParseResults;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.bus.api.*;

/**
 * Read-only here; NeoForge's event also has setParseResults.
 */
public class CommandEvent extends Event implements ICancellableEvent {
    private final ParseResults<CommandSourceStack> parseResults;

    public CommandEvent(ParseResults<CommandSourceStack> parseResults) { this.parseResults = parseResults; }

    public ParseResults<CommandSourceStack> getParseResults() { return parseResults; }
}
