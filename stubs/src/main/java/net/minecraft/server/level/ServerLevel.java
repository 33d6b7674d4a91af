package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Stand-in for Minecraft's ServerLevel (stubs/): a superflat world, the same
 * block layers in every column from y 0 up. The Nether has a ceiling.
 */
public final class ServerLevel extends Level {

    private static final int TOP = 320;

    private final String dimension;
    private final List<Block> layers = new ArrayList<>();

    /** @param layers bottom to top as in vanilla flat presets, e.g. {@code bedrock,3*dirt,grass_block} */
    public ServerLevel(String dimension, String layers) {
        this.dimension = dimension;
        for (String layer : layers.split(",")) {
            String[] countAndName = layer.trim().split("\\*");
            Block block = Blocks.byName(countAndName[countAndName.length - 1]);
            int count = countAndName.length > 1 ? Integer.parseInt(countAndName[0]) : 1;
            for (int i = 0; i < count; i++) {
                this.layers.add(block);
            }
        }
    }

    public String dimension() { return dimension; }
    public DimensionType dimensionType() { return new DimensionType(NETHER.equals(dimension)); }

    /** Every chunk of a flat world is already there. */
    public void getChunk(int chunkX, int chunkZ) {}

    public BlockState getBlockState(BlockPos pos) {
        Block block = pos.getY() >= 0 && pos.getY() < layers.size() ? layers.get(pos.getY()) : Blocks.AIR;
        return block.defaultBlockState();
    }

    /** One above the highest block of the column that blocks motion or holds a fluid. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; Minecraft keeps a separate map for each type.
        for (int y = TOP; y > 0; y--) {
            BlockState state = getBlockState(new BlockPos(x, y - 1, z));
            if (state.blocksMotion() || !state.getFluidState().isEmpty()) {
                return y;
            }
        }
        return 0;
    }

    /** Prints the sound and where it plays. */
    public void playSound(Entity except, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + pos.toShortString());
    }
}
