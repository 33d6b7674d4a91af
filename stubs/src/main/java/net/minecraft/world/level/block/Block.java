package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** Stand-in for Minecraft's Block (stubs/): a kind of block, solid or not, maybe full of a fluid. */
public final class Block {

    private final BlockState defaultState;

    /** @param fluid the fluid tag it holds, or null */
    public Block(boolean solid, String fluid) {
        defaultState = new BlockState(this, solid, new FluidState(fluid));
    }

    public BlockState defaultBlockState() { return defaultState; }
}
