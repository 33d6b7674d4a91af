package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

/** Stand-in for Minecraft's Commands (stubs/): builds command literals. */
public final class Commands {

    private Commands() {}

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Which kind of server the commands are registered for. */
    public enum CommandSelection { DEDICATED }
}
