/*
 * Checks RtpMessages both through a real /rtp run and through direct calls to format and isBlank.
 */
package com.example.randomteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The config's chat messages: colour codes, {@code &&}, placeholders and blank ones. */
class RtpMessagesTest {

    @Test
    void rtpSendsTheConfiguredMessagesAndNothingForABlankOne() throws Exception {
        Host host = new Host(true, Level.OVERWORLD, "bedrock,3*dirt,grass_block",
                "msg-searching=", "msg-cooldown=&&a &cWait {seconds}s");
        ServerPlayer steve = host.join("Steve");
        String out = host.run(steve, "rtp");
        assertEquals("to Steve: §aTeleported to §f" + steve.blockPosition().toShortString() + "\n",
                out.substring(out.indexOf("to Steve")));
        // &&a stays a plain &a, &c becomes §c, and {seconds} gets 60.
        assertTrue(host.run(steve, "rtp").endsWith("to Steve: &a §cWait 60s\n"));
    }

    @Test
    void onlyKnownCodesAreTranslatedAndValuesStayLiteral() {
        // &z is no known code and the last & has nothing after it, so both stay as written.
        assertEquals("§0§r§k &z &", RtpMessages.format("&0&r&k &z &").getString());
        assertEquals("at &a1", RtpMessages.format("at {x}", "x", "&a1").getString());
        assertTrue(RtpMessages.isBlank("   "));
    }
}
