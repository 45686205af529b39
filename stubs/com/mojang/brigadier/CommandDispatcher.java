// Stand-in for Brigadier's dispatcher and the types it uses.
package com.mojang.brigadier;

import java.util.*;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Map<String, ToIntFunction<CommandContext<S>>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.literal, command.command); }

    public ParseResults<S> parse(String command, S source) {
        return new ParseResults<>(new CommandContext<>(source), new StringReader(command));
    }

    public int execute(ParseResults<S> parse) {
        // Only the first word selects the command, and an unknown one throws
        // IllegalArgumentException, whereas Brigadier parses the whole input and throws
        // CommandSyntaxException.
        String name = parse.reader.string.split(" ")[0];
        var command = commands.get(name);
        if (command == null) {
            throw new IllegalArgumentException("Unknown command: " + name);
        }
        return command.applyAsInt(parse.context);
    }

    public record CommandContext<S>(S source) {
        public S getSource() { return source; }
    }

    public record StringReader(String string) {
        public String getString() { return string; }
    }

    public record ParseResults<S>(CommandContext<S> context, StringReader reader) {
        public CommandContext<S> getContext() { return context; }

        public StringReader getReader() { return reader; }
    }

    public record LiteralArgumentBuilder<S>(String literal, ToIntFunction<CommandContext<S>> command) {
        public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) { return new LiteralArgumentBuilder<>(literal, command); }
    }
}
