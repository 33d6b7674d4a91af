package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's ServerGamePacketListenerImpl (stubs/): a player's connection. */
public final class ServerGamePacketListenerImpl {

    public final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** Moves the player to the given position and rotation. */
    public void teleport(double x, double y, double z, float yRot, float xRot) {
        player.moveTo(x, y, z, yRot, xRot);
    }
}
