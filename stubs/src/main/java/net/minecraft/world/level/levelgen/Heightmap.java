package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft's Heightmap (stubs/): the kinds of column top. */
public final class Heightmap {

    private Heightmap() {}

    /** The highest block that blocks motion or holds a fluid, leaves aside. */
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
