package net.minecraft.server;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;

/** Stand-in for Minecraft's server (stubs/): dedicated or singleplayer, its operators and console. */
public final class MinecraftServer {

    private final boolean dedicated;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
    }

    public boolean isDedicatedServer() { return dedicated; }
    public PlayerList getPlayerList() { return playerList; }

    /** Prints what the console is sent. */
    public void sendSystemMessage(Component message) {
        System.out.println("to Server: " + message.getString());
    }
}
