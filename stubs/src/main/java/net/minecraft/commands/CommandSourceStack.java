package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's CommandSourceStack (stubs/): who runs a command, a
 * player or the console ({@code entity} null), and where its replies go.
 */
public final class CommandSourceStack {

    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(MinecraftServer server, Entity entity) {
        this.server = server;
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
    public MinecraftServer getServer() { return server; }

    /** @throws CommandSyntaxException when the console runs the command */
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendFailure(Component message) { send(message); }

    /**
     * broadcastToAdmins is ignored; Minecraft also tells operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) { send(message.get()); }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(message);
        } else {
            server.sendSystemMessage(message);
        }
    }
}
