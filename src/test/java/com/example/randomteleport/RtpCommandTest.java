/*
 * Runs /rtp and /rtp reload as a player or the console on a Host made per test, checking the
 * printed chat lines, where the player ends up and what was loaded. Every Host constructor and
 * Host.configure call rewrites the shared config file and reloads RtpConfig, so each test starts
 * from the defaults plus its own lines.
 */
package com.example.randomteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.StringReader;
import java.nio.file.Files;
import java.util.Properties;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The jobs of {@code /rtp} and {@code /rtp reload}, run as the server runs them. */
class RtpCommandTest {

    /**
     * Layers from y 0 up: bedrock at 0, dirt at 1 to 3 and grass at 4, so a player stands at y 5.
     */
    private static final String FLAT = "bedrock,3*dirt,grass_block";

    @Test
    void loadingTheModWritesTheDefaultConfigAndRegistersRtp() throws Exception {
        // Resets to the defaults, then deletes the file so that onInitialize meets a first start
        // and writes it anew.
        Host.configure();
        Files.delete(Host.CONFIG);
        new RandomTeleportMod().onInitialize();

        Properties written = new Properties();
        written.load(new StringReader(Files.readString(Host.CONFIG)));
        // Properties skips '#' lines, so 16 counts only the keys; the next check reads the raw
        // text for a comment line.
        assertEquals(16, written.size());
        assertEquals("500", written.getProperty("min-radius"));
        assertTrue(Files.readString(Host.CONFIG).contains("#min-radius / max-radius: distance range from that centre"));
        Host host = new Host(true, Level.OVERWORLD, FLAT);
        assertTrue(host.run(null, "rtp").contains("to Server: §cOnly a player can use /rtp."));
    }

    @Test
    void rtpLandsOnASafeSpotInTheRingAroundThePlayerOrTheFixedCentre() throws Exception {
        Host host = new Host(true, Level.OVERWORLD, FLAT);
        ServerPlayer steve = host.join("Steve");
        // At x 100000, so a landing 500 to 5000 blocks from there shows that the ring is centred
        // on the player.
        steve.moveTo(100000.5, 5, 0.5, 0, 0);
        String out = host.run(steve, "rtp");
        BlockPos to = steve.blockPosition();
        assertInRing(to, 100000, 0, 500, 5000);
        assertEquals(5, to.getY());
        assertTrue(out.contains("to Steve: §7Searching for a safe location...\n"), out);
        assertTrue(out.contains("to Steve: §aTeleported to §f" + to.toShortString() + "\n"), out);

        // Later lines win; the ring is now 10 to 20 blocks around x -100000.
        Host.configure("center-on-player=false", "center-x=-100000", "center-z=0", "min-radius=10", "max-radius=20");
        ServerPlayer alex = host.join("Alex");
        host.run(alex, "rtp");
        assertInRing(alex.blockPosition(), -100000, 0, 10, 20);
    }

    /**
     * One block of slack each way, as positions are whole blocks; with min 10, a distance of 9.0
     * still passes.
     */
    private static void assertInRing(BlockPos pos, int centerX, int centerZ, int min, int max) {
        double distance = Math.hypot(pos.getX() - centerX, pos.getZ() - centerZ);
        assertTrue(distance >= min - 1 && distance <= max + 1, pos + " is " + distance + " from the centre");
    }

    @Test
    void rtpAgainWithinTheCooldownWaitsUntilADisconnectClearsIt() throws Exception {
        Host host = new Host(true, Level.OVERWORLD, FLAT);
        ServerPlayer steve = host.join("Steve");
        host.run(steve, "rtp");
        BlockPos landed = steve.blockPosition();

        // The whole output is this one line: no searching message and no move while the cooldown
        // runs.
        assertEquals("to Steve: §ePlease wait 60s before using /rtp again.\n", host.run(steve, "rtp"));
        assertEquals(landed, steve.blockPosition());

        // Firing the disconnect event clears Steve's cooldown, so the next /rtp teleports at once.
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(steve.connection, host.server);
        assertTrue(host.run(steve, "rtp").contains("§aTeleported to"));
    }

    @Test
    void cooldownSecondsRoundUpAndZeroTurnsItOff() throws Exception {
        // 1.5 seconds read from the file; right after a use the remaining time rounds up to 2.
        Host host = new Host(true, Level.OVERWORLD, FLAT, "cooldown-seconds=1.5");
        ServerPlayer steve = host.join("Steve");
        RtpCooldownManager.markUsed(steve);
        assertEquals(2, RtpCooldownManager.secondsRemaining(steve));

        // A cooldown of 0 frees at once a use that was marked under 1.5 seconds.
        Host.configure("cooldown-seconds=0");
        assertTrue(RtpCooldownManager.isReady(steve));
        assertEquals(0, RtpCooldownManager.secondsRemaining(steve));
    }

    @Test
    void rtpOutsideTheOverworldIsRefused() throws Exception {
        // Floor at y 5 with two air blocks above, a spot the finder accepts, so only the dimension
        // is refused.
        Host host = new Host(true, Level.NETHER, "bedrock,5*netherrack,2*air,115*netherrack");
        ServerPlayer steve = host.join("Steve");
        BlockPos before = steve.blockPosition();
        assertEquals("to Steve: §c/rtp can only be used in the Overworld.\n", host.run(steve, "rtp"));
        assertEquals(before, steve.blockPosition());
    }

    @Test
    void rtpFromTheConsoleGetsThePlayerOnlyFailure() throws Exception {
        Host host = new Host(true, Level.OVERWORLD, FLAT);
        assertEquals("to Server: §cOnly a player can use /rtp.\n", host.run(null, "rtp"));
    }

    @Test
    void reloadRereadsTheFileForTheConsoleOperatorsAndSingleplayerOwnerOnly() throws Exception {
        Host host = new Host(true, Level.OVERWORLD, FLAT);
        // Written straight to disk without a reload, so only /rtp reload can make min-radius 7
        // take effect.
        Files.writeString(Host.CONFIG, Host.DEFAULTS + "min-radius=7\n");
        assertEquals("to Server: §aRandom Teleport config reloaded.\n", host.run(null, "rtp reload"));
        assertEquals(7, RtpConfig.getMinRadius());

        ServerPlayer steve = host.join("Steve");
        // Steve is not an operator on a dedicated server, so the reload requirement fails and the
        // dispatcher throws.
        assertThrows(CommandSyntaxException.class, () -> host.run(steve, "rtp reload"));
        host.server.getPlayerList().op("Steve");
        assertEquals("to Steve: §aRandom Teleport config reloaded.\n", host.run(steve, "rtp reload"));

        Host singleplayer = new Host(false, Level.OVERWORLD, FLAT);
        ServerPlayer owner = singleplayer.join("Owner");
        assertEquals("to Owner: §aRandom Teleport config reloaded.\n", singleplayer.run(owner, "rtp reload"));
    }
}
