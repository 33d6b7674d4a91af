package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos (stubs/): a block's whole-number position. */
public record BlockPos(int x, int y, int z) {

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
    public String toShortString() { return x + ", " + y + ", " + z; }
}
