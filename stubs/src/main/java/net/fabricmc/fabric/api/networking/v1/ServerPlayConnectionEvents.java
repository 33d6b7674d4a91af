package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** Stand-in for Fabric API's ServerPlayConnectionEvents (stubs/): a player leaving. */
public final class ServerPlayConnectionEvents {

    /**
     * Fabric API also defines INIT and JOIN; this stub has only DISCONNECT.
     */
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, server) ->
            listeners.forEach(listener -> listener.onPlayDisconnect(handler, server)));

    private ServerPlayConnectionEvents() {}

    /** Called when a player disconnects. */
    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(ServerGamePacketListenerImpl handler, MinecraftServer server);
    }
}
