package com.example.randomteleport;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Finds a safe landing spot inside the configured radius of a centre point.
 *
 * Approach: pick random (x, z) coordinates within the ring between
 * {@code minRadius} and {@code maxRadius} from the centre, then look in that
 * column for a position where a player could actually stand (solid ground,
 * two non-solid blocks above it, no dangerous blocks). If a column has no
 * valid spot, try another, up to {@code maxAttempts}.
 *
 * In dimensions with a ceiling (like the Nether) the heightmap is unreliable,
 * so the column is scanned from the top instead.
 */
public final class SafeLocationFinder {

    /** Blocks a player must never be placed on or in. */
    private static final Set<Block> HAZARDS = Set.of(
            Blocks.LAVA,
            Blocks.FIRE,
            Blocks.SOUL_FIRE,
            Blocks.MAGMA_BLOCK,
            Blocks.CACTUS,
            Blocks.POWDER_SNOW,
            Blocks.CAMPFIRE,
            Blocks.SOUL_CAMPFIRE,
            Blocks.SWEET_BERRY_BUSH,
            Blocks.WITHER_ROSE,
            Blocks.POINTED_DRIPSTONE
    );

    private SafeLocationFinder() {}

    /**
     * Attempts to find a safe teleport destination.
     *
     * @param level   the level the player is in (must be server-side)
     * @param centerX centre X of the search ring
     * @param centerZ centre Z of the search ring
     * @return a safe {@link BlockPos} to stand on, or {@code null} if none found
     */
    public static BlockPos findSafeLocation(ServerLevel level, int centerX, int centerZ) {
        int attempts = RtpConfig.getMaxAttempts();

        // Each attempt picks a fresh column and columns are not remembered, so the same one can be
        // tried twice.
        for (int i = 0; i < attempts; i++) {
            BlockPos candidate = randomColumn(centerX, centerZ);
            BlockPos safe = resolveSafeY(level, candidate.getX(), candidate.getZ());
            if (safe != null) {
                return safe;
            }
        }
        return null; // no safe spot found within the attempt budget
    }

    /** Picks a random (x, z) inside the min/max radius ring around the centre. */
    private static BlockPos randomColumn(int centerX, int centerZ) {
        ThreadLocalRandom rng = ThreadLocalRandom.current();

        double angle = rng.nextDouble() * Math.PI * 2.0;
        // Distance is uniform along the radius, not over the ring's area, so spots near min-radius
        // come up as often as spots near max-radius. Example: with 500 and 5000, distance runs
        // from 500 up to just under 5000.
        double distance = RtpConfig.getMinRadius()
                + rng.nextDouble() * (RtpConfig.getMaxRadius() - RtpConfig.getMinRadius());

        // Rounding can put the column up to half a block outside the ring.
        int x = centerX + (int) Math.round(Math.cos(angle) * distance);
        int z = centerZ + (int) Math.round(Math.sin(angle) * distance);
        // Only X and Z are used; resolveSafeY supplies the real Y.
        return new BlockPos(x, 0, z);
    }

    /**
     * Finds the best standable Y for the given X/Z column.
     *
     * Dimensions without a ceiling use the heightmap top. Ceiling dimensions scan
     * a fixed band from the top downward because the heightmap includes the
     * ceiling and is not safely standable.
     */
    private static BlockPos resolveSafeY(ServerLevel level, int x, int z) {
        // Load the chunk so the heightmap / block reads are valid.
        level.getChunk(x >> 4, z >> 4);

        // x >> 4 above floors toward negative infinity, so x = -1 maps to chunk -1 and x = 37 to
        // chunk 2. getChunk loads or generates that chunk before any block read.
        if (level.dimensionType().hasCeiling()) {
            // Nether-style dimension: scan from the top of the playable band down.
            for (int y = 120; y > 5; y--) {
                // Scans from y = 120 down to y = 6 and returns the first match, which is the
                // highest standable spot in that band.
                BlockPos feet = new BlockPos(x, y, z);
                if (isStandable(level, feet)) {
                    return feet;
                }
            }
            return null;
        }

        // Trust the motion-blocking heightmap (ignores leaves for the surface
        // check; we still validate the specific block below it).
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // The heightmap gives the first Y above the top motion-blocking block, so it is used
        // directly as the feet position, with that block as ground.
        BlockPos feet = new BlockPos(x, surfaceY, z);
        // Only this single height is tried in open dimensions; if it fails, the whole column is
        // rejected.
        return isStandable(level, feet) ? feet : null;
    }

    /**
     * Checks whether a player standing with their feet at {@code feet} would be
     * on solid, non-hazardous ground with 2 blocks of headroom.
     */
    private static boolean isStandable(ServerLevel level, BlockPos feet) {
        // Hazards are checked at the ground and feet only; the head block is checked just for
        // solidity.
        BlockState ground = level.getBlockState(feet.below());
        BlockState feetState = level.getBlockState(feet);
        BlockState headState = level.getBlockState(feet.above());

        // Need solid ground to stand on; water is left to the water-landing check below.
        if (!ground.blocksMotion() && !ground.getFluidState().is(FluidTags.WATER)) {
            return false;
        }
        // Reject dangerous blocks at the ground or feet.
        if (HAZARDS.contains(ground.getBlock()) || HAZARDS.contains(feetState.getBlock())) {
            return false;
        }
        // Any fluid other than water is rejected; water only if water landing is enabled.
        if (!ground.getFluidState().isEmpty() || !feetState.getFluidState().isEmpty()) {
            // A waterlogged solid block carries a water fluid state, so it counts as water here
            // and also needs allow-water-landing.
            boolean groundIsWater = ground.getFluidState().is(FluidTags.WATER);
            boolean feetIsWater = feetState.getFluidState().is(FluidTags.WATER);
            if (!ground.getFluidState().isEmpty() && !groundIsWater) {
                return false;
            }
            if (!feetState.getFluidState().isEmpty() && !feetIsWater) {
                return false;
            }
            if (!RtpConfig.allowWaterLanding()) {
                return false;
            }
        }
        // Two blocks of headroom (feet + head) must not be solid.
        if (feetState.blocksMotion() || headState.blocksMotion()) {
            // Non-solid blocks such as grass or flowers at feet or head pass, because only
            // blocksMotion is tested.
            return false;
        }
        return true;
    }
}
