package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/** Stand-in for Minecraft's BlockState (stubs/): a block as placed in the world. */
public final class BlockState {

    private final Block block;
    private final boolean solid;
    private final FluidState fluid;

    /**
     * Solidity and fluid are given here, not taken from block properties.
     */
    public BlockState(Block block, boolean solid, FluidState fluid) {
        this.block = block;
        this.solid = solid;
        this.fluid = fluid;
    }

    public Block getBlock() { return block; }
    public boolean blocksMotion() { return solid; }
    public FluidState getFluidState() { return fluid; }
}
