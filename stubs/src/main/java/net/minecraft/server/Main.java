package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Stand-in for a dedicated Minecraft server with Fabric Loader (stubs/): loads
 * the mods on the classpath, then runs typed lines until they end.
 *
 * Arguments: {@code overworld} or {@code the_nether}, and the superflat layers
 * from y 0 up, e.g. {@code bedrock,3*dirt,grass_block}. Lines: {@code NAME: COMMAND}
 * runs as player NAME (who joins on first use), {@code op NAME}, {@code kick NAME};
 * any other line runs as the console.
 */
public final class Main {

    /**
     * op and kick are handled here, outside the dispatcher, unlike Minecraft, where they are
     * commands.
     */
    private static final Pattern LINE = Pattern.compile("(op|kick) (\\w+)|(\\w+): (.*)");

    private Main() {}

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(true);
        ServerLevel level = new ServerLevel("the_nether".equals(args[0]) ? Level.NETHER : Level.OVERWORLD, args[1]);

        // As Fabric does: each fabric.mod.json names the mod's main entrypoints.
        for (URL modJson : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entry : JsonParser.parseReader(in).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                            .onInitialize();
                }
            }
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);

        Map<String, ServerPlayer> players = new HashMap<>();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            Matcher words = LINE.matcher(line.trim());
            if (!words.matches()) {
                run(dispatcher, line, new CommandSourceStack(server, null));
            } else if ("op".equals(words.group(1))) {
                server.getPlayerList().op(words.group(2));
            } else if ("kick".equals(words.group(1))) {
                // The kicked player is forgotten, so the next line from that name joins as a new
                // player.
                ServerPlayer player = players.remove(words.group(2));
                if (player != null) {
                    ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
                }
            } else {
                ServerPlayer player = players.computeIfAbsent(words.group(3), name -> new ServerPlayer(level, name));
                run(dispatcher, words.group(4), new CommandSourceStack(server, player));
            }
        }
    }

    /** Runs one command; an unknown or refused one is answered with an error line, as a server does. */
    private static void run(CommandDispatcher<CommandSourceStack> dispatcher, String command, CommandSourceStack source) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
