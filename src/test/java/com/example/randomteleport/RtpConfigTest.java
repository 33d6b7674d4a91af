/*
 * Checks how RtpConfig reads the file: a bad number keeps the earlier value, out-of-range values
 * are mended, and a file lacking keys is rewritten with all 16.
 */
package com.example.randomteleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** How the config file is read, mended and rewritten. */
class RtpConfigTest {

    @Test
    void anInvalidNumberKeepsTheValueItHad() {
        // Loads the defaults first, so the values kept are the default 500 and 60.
        Host.configure();
        Host.configure("min-radius=far", "cooldown-seconds=soon");
        assertEquals(500, RtpConfig.getMinRadius());
        assertEquals(60.0, RtpConfig.getCooldownSeconds());
    }

    @Test
    void outOfRangeValuesAreMended() {
        // -5 becomes 0, a negative max-radius falls back to 1000, and zero attempts becomes 1.
        Host.configure("min-radius=-5", "max-radius=-10", "max-attempts=0", "cooldown-seconds=-3");
        assertEquals(0, RtpConfig.getMinRadius());
        assertEquals(1000, RtpConfig.getMaxRadius());
        assertEquals(1, RtpConfig.getMaxAttempts());
        assertEquals(0, RtpConfig.getCooldownMillis());
    }

    @Test
    void aFileThatLacksAKeyIsRewrittenWithEveryKeyKeepingItsValues() throws Exception {
        Host.configure();
        // Written without configure; load finds 14 keys missing and restores them, 5000 for
        // max-radius among them.
        Files.writeString(Host.CONFIG, "min-radius=42\nmsg-success=&aThere\n");
        RtpConfig.load();

        Properties rewritten = new Properties();
        rewritten.load(new StringReader(Files.readString(Host.CONFIG)));
        assertEquals(16, rewritten.size());
        assertEquals("42", rewritten.getProperty("min-radius"));
        assertEquals("&aThere", rewritten.getProperty("msg-success"));
        assertEquals("5000", rewritten.getProperty("max-radius"));
    }
}
