package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher (stubs/): keeps the registered
 * literal trees and runs typed commands through them.
 */
public final class CommandDispatcher<S> {

    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    /** Adds a command tree, replacing one of the same name. */
    public void register(LiteralArgumentBuilder<S> command) {
        // This replaces a tree of the same name; Brigadier merges the new tree into the existing
        // node.
        roots.put(command.getLiteral(), command);
    }

    /**
     * Walks the words of the input through the tree and runs the last node's command.
     *
     * @throws CommandSyntaxException for an unknown or incomplete command, or a refused requirement
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = node == null ? roots.get(word) : node.getChild(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
