package com.example.randomteleport;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * The stand-in server with the mod loaded, as the server joins it, for the tests:
 * the config file is written as a user edits it and commands run from a player
 * or the console.
 */
final class Host {

    /**
     * The same file is shared by every Host and test, so each test rewrites it through configure
     * before relying on it.
     */
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("randomteleport.properties");

    /** The file that loading the mod writes on a first start. */
    static final String DEFAULTS;

    static {
        try {
            // Deleting any file left from an earlier run makes this load a first start, so
            // DEFAULTS holds what the mod writes fresh.
            Files.deleteIfExists(CONFIG);
            new RandomTeleportMod().onInitialize();
            DEFAULTS = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    final MinecraftServer server;
    final ServerLevel level;
    final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** A server in one dimension with the given flat layers, and the default config plus {@code settings}. */
    Host(boolean dedicated, String dimension, String layers, String... settings) {
        configure(settings);
        server = new MinecraftServer(dedicated);
        level = new ServerLevel(dimension, layers);
        // Calls every registered listener against this host's own dispatcher, so commands from an
        // earlier Host are not reused.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
    }

    /** Writes the default file with {@code settings} lines after it (the later line wins) and loads it. */
    static void configure(String... settings) {
        try {
            // With no settings this writes the defaults alone, which undoes values an earlier test
            // left in the file and in the loaded config.
            Files.writeString(CONFIG, DEFAULTS + String.join("\n", settings));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RtpConfig.load();
    }

    /** A player who joins now, with no cooldown left from an earlier test. */
    ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        // Cooldowns are kept outside the Host, so a name reused from an earlier test could
        // otherwise still be waiting.
        RtpCooldownManager.clear(player);
        return player;
    }

    /** Runs a command as {@code sender} (null for the console) and returns what was printed. */
    String run(Entity sender, String command) throws CommandSyntaxException {
        // Replies are printed to System.out, so output is captured only for this call; the finally
        // restores the console even when the command throws.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            dispatcher.execute(command, new CommandSourceStack(server, sender));
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
