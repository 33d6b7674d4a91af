package com.example.randomteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Which spots are safe to land on, in flat worlds where every column is alike. */
class SafeLocationFinderTest {

    /** The walls and roof of a Nether column, above a floor at y 5. */
    private static final String NETHER = "bedrock,5*netherrack,";
    private static final String ROOF = ",115*netherrack";

    /**
     * An empty last field gives a null y, which means no safe spot. With NETHER the floor is at y
     * 5 and the air at 6 and 7; the roof tops out at y 122, so in the Overworld the spot is on top
     * of it, at 123.
     */
    @ParameterizedTest(name = "{0} {1} water={2}: {3}")
    @CsvSource({
            // hazardous ground, hazardous feet
            "minecraft:overworld, 'bedrock,magma_block', false, ",
            "minecraft:overworld, 'bedrock,dirt,wither_rose', false, ",
            // under a ceiling the column is scanned from the top; in the open the heightmap is its top
            "minecraft:the_nether, '" + NETHER + "2*air" + ROOF + "', false, 6",
            "minecraft:overworld, '" + NETHER + "2*air" + ROOF + "', false, 123",
            // no headroom
            "minecraft:the_nether, '" + NETHER + "air" + ROOF + "', false, ",
            // a fluid other than water, even with water landing on
            "minecraft:the_nether, '" + NETHER + "2*lava" + ROOF + "', true, ",
            // water only with water landing on
            "minecraft:the_nether, '" + NETHER + "2*water" + ROOF + "', false, ",
            "minecraft:the_nether, '" + NETHER + "2*water" + ROOF + "', true, 6",
            // on the water of an ocean
            "minecraft:overworld, 'bedrock,3*dirt,2*water', true, 6",
    })
    void findsTheSafeSpotOfAColumnOrNone(String dimension, String layers, boolean allowWater, Integer expectedY) {
        // Every column is the same, so checking column 0, 0 stands for the whole world.
        Host host = new Host(true, dimension, layers, "allow-water-landing=" + allowWater);
        BlockPos spot = SafeLocationFinder.findSafeLocation(host.level, 0, 0);
        if (expectedY == null) {
            assertNull(spot);
        } else {
            assertEquals(expectedY, spot.getY());
        }
    }

    @Test
    void noSafeSpotWithinMaxAttemptsSendsTheNoLocationLineAndStays() throws Exception {
        // Lava is the surface of every column, so every attempt fails.
        Host host = new Host(true, Level.OVERWORLD, "bedrock,3*lava");
        ServerPlayer steve = host.join("Steve");
        BlockPos before = steve.blockPosition();
        assertTrue(host.run(steve, "rtp").endsWith("to Steve: §cCouldn't find a safe spot. Please try again.\n"));
        assertEquals(before, steve.blockPosition());
    }
}
