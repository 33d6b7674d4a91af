package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for Minecraft's ServerPlayer (stubs/): a named player standing in a level. */
public final class ServerPlayer extends Entity {

    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    private final ServerLevel level;
    private final String name;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    /** Joins standing on top of the column at x 0, z 0. */
    public ServerPlayer(ServerLevel level, String name) {
        this.level = level;
        this.name = name;
        moveTo(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5, 0, 0);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public ServerLevel level() { return level; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }

    /** The offline-mode id, the same for the same name. */
    public UUID getUUID() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    /** Prints what the player is sent. */
    public void sendSystemMessage(Component message) {
        // Prints to standard output, unlike Minecraft, which sends the message to the player's
        // client.
        System.out.println("to " + name + ": " + message.getString());
    }
}
