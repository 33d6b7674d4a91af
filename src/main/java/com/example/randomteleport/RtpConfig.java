/*
 * Keeps every setting in static fields that start at built-in defaults and are read through the
 * getters by the command, cooldown and search code. load() overlays values from the properties
 * file, clamps the radius, attempt and cooldown ranges, and calls save() to rewrite the file when
 * it lacks a key. Because each key falls back to the field's current value, a reload keeps the
 * previous value for any key that is absent or unreadable. Until load() has run, the getters
 * return the defaults.
 */
package com.example.randomteleport;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Simple config loader for Random Teleport.
 *
 * The config file lives at {@code <config>/randomteleport.properties}. On the
 * first launch it is created with defaults. The file covers the search area,
 * per-player cooldown, safety settings, and every chat message the mod sends
 * (colour codes supported).
 */
public final class RtpConfig {

    /**
     * Resolved against the Fabric config directory in configPath(), so both load() and save() use
     * the same file.
     */
    private static final String FILE_NAME = "randomteleport.properties";

    // --- Search area ------------------------------------------------------
    private static int centerX = 0;
    private static int centerZ = 0;
    /**
     * When true, the command centres the search on the player's block position and centerX/centerZ
     * are ignored.
     */
    private static boolean centerOnPlayer = true;
    /**
     * These defaults already satisfy the rule load() enforces (min at least 0 and max strictly
     * greater than min).
     */
    private static int minRadius = 500;
    private static int maxRadius = 5000;

    // --- Cooldown ----------------------------------------------------------
    private static double cooldownSeconds = 60.0;

    // --- Safety ------------------------------------------------------------
    private static int maxAttempts = 40;
    /**
     * Read by the landing check: when false, any spot whose ground or feet block holds water is
     * rejected.
     */
    private static boolean allowWaterLanding = false;
    private static boolean overworldOnly = true;

    // --- Messages ----------------------------------------------------------
    private static String msgSearching = "&7Searching for a safe location...";
    /**
     * The command passes x, y and z replacements for this text and a seconds replacement for
     * msgCooldown; a blank message is not sent at all.
     */
    private static String msgSuccess = "&aTeleported to &f{x}, {y}, {z}";
    private static String msgCooldown = "&ePlease wait {seconds}s before using /rtp again.";
    private static String msgNoLocation = "&cCouldn't find a safe spot. Please try again.";
    private static String msgWrongDimension = "&c/rtp can only be used in the Overworld.";
    private static String msgPlayerOnly = "&cOnly a player can use /rtp.";
    private static String msgReloaded = "&aRandom Teleport config reloaded.";

    /** Every key the config file must contain, used to detect outdated files. */
    private static final String[] ALL_KEYS = {
            "center-x", "center-z", "center-on-player", "min-radius", "max-radius",
            "cooldown-seconds", "max-attempts", "allow-water-landing", "overworld-only",
            "msg-searching", "msg-success", "msg-cooldown", "msg-no-location",
            "msg-wrong-dimension", "msg-player-only", "msg-reloaded"
    };

    private RtpConfig() {}

    public static int getCenterX() { return centerX; }
    public static int getCenterZ() { return centerZ; }
    public static boolean isCenterOnPlayer() { return centerOnPlayer; }
    public static int getMinRadius() { return minRadius; }
    public static int getMaxRadius() { return maxRadius; }
    public static double getCooldownSeconds() { return cooldownSeconds; }
    /** Cooldown in milliseconds. */
    public static long getCooldownMillis() { return (long) (cooldownSeconds * 1000.0); }
    public static int getMaxAttempts() { return maxAttempts; }
    public static boolean allowWaterLanding() { return allowWaterLanding; }
    public static boolean isOverworldOnly() { return overworldOnly; }

    public static String msgSearching() { return msgSearching; }
    public static String msgSuccess() { return msgSuccess; }
    public static String msgCooldown() { return msgCooldown; }
    public static String msgNoLocation() { return msgNoLocation; }
    public static String msgWrongDimension() { return msgWrongDimension; }
    public static String msgPlayerOnly() { return msgPlayerOnly; }
    public static String msgReloaded() { return msgReloaded; }

    /** Path to the config file inside the Fabric config directory. */
    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /** Loads the config from disk, creating it with defaults if missing. */
    public static void load() {
        // A missing file is written from the current fields and not read back. On first launch
        // those fields are the defaults, but on a reload after the file was deleted, the values
        // already in memory are written.
        Path path = configPath();
        if (!Files.exists(path)) {
            save();
            RandomTeleportMod.LOGGER.info("Created default config at {}", path);
            return;
        }

        Properties props = new Properties();
        // Reading through a UTF-8 Reader lets message text with non-ASCII characters load as
        // written, matching the UTF-8 writer in save().
        try (BufferedReader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            props.load(in);

            // Each fallback is the field's current value, so a missing or malformed key keeps what
            // the last successful load set rather than resetting to the initial default.
            centerX = readInt(props, "center-x", centerX);
            centerZ = readInt(props, "center-z", centerZ);
            centerOnPlayer = readBool(props, "center-on-player", centerOnPlayer);
            minRadius = readInt(props, "min-radius", minRadius);
            maxRadius = readInt(props, "max-radius", maxRadius);
            maxAttempts = readInt(props, "max-attempts", maxAttempts);
            cooldownSeconds = readDouble(props, "cooldown-seconds", cooldownSeconds);
            allowWaterLanding = readBool(props, "allow-water-landing", allowWaterLanding);
            overworldOnly = readBool(props, "overworld-only", overworldOnly);

            // Message values are taken verbatim; a key present with an empty value yields an empty
            // string, not the fallback, which is how a message is switched off.
            msgSearching = props.getProperty("msg-searching", msgSearching);
            msgSuccess = props.getProperty("msg-success", msgSuccess);
            msgCooldown = props.getProperty("msg-cooldown", msgCooldown);
            msgNoLocation = props.getProperty("msg-no-location", msgNoLocation);
            msgWrongDimension = props.getProperty("msg-wrong-dimension", msgWrongDimension);
            msgPlayerOnly = props.getProperty("msg-player-only", msgPlayerOnly);
            msgReloaded = props.getProperty("msg-reloaded", msgReloaded);

            // Sanity-fix radius ordering so the search never has a broken range.
            if (minRadius < 0) minRadius = 0;
            // The negative clamp runs first, so this comparison sees a non-negative minimum. For
            // example, min 800 and max 800 gives max 1800, while min -50 and max -10 gives min 0
            // and then max 1000.
            if (maxRadius <= minRadius) {
                maxRadius = minRadius + 1000;
                RandomTeleportMod.LOGGER.warn("max-radius must be greater than min-radius; using {}", maxRadius);
            }
            // At least one attempt guarantees the search loop samples one column before giving up.
            if (maxAttempts < 1) maxAttempts = 1;
            // A zero cooldown makes getCooldownMillis() return 0, which the cooldown check treats
            // as disabled.
            if (cooldownSeconds < 0) cooldownSeconds = 0;

            RandomTeleportMod.LOGGER.info("Config loaded: centre ({},{}), radius {}-{}, cooldown {}s, overworldOnly={}",
                    centerX, centerZ, minRadius, maxRadius, cooldownSeconds, overworldOnly);

            // If the file is missing any key, rewrite it so every setting is present.
            // Current values are preserved since they were read above.
            if (isMissingAnyKey(props)) {
                // The rewrite stores the clamped values, so a corrected radius also lands in the
                // file. Properties.store writes fresh output, so hand-written comments and the
                // original key order are not kept.
                save();
                RandomTeleportMod.LOGGER.info("Added new settings to {} (existing values kept)", FILE_NAME);
            }
        } catch (IOException e) {
            // The exception can only come from opening or parsing the file, before any field is
            // assigned, so every field keeps the value it had before this call.
            RandomTeleportMod.LOGGER.error("Failed to read {}, using defaults", FILE_NAME, e);
        }
    }

    /** Writes the current config values (defaults when first creating the file). */
    public static void save() {
        // Writes whatever is currently in memory, so after load() the file mirrors the sanitised
        // settings.
        Path path = configPath();
        Properties props = new Properties();
        props.setProperty("center-x", String.valueOf(centerX));
        props.setProperty("center-z", String.valueOf(centerZ));
        props.setProperty("center-on-player", String.valueOf(centerOnPlayer));
        props.setProperty("min-radius", String.valueOf(minRadius));
        props.setProperty("max-radius", String.valueOf(maxRadius));
        props.setProperty("cooldown-seconds", String.valueOf(cooldownSeconds));
        props.setProperty("max-attempts", String.valueOf(maxAttempts));
        props.setProperty("allow-water-landing", String.valueOf(allowWaterLanding));
        props.setProperty("overworld-only", String.valueOf(overworldOnly));
        props.setProperty("msg-searching", msgSearching);
        props.setProperty("msg-success", msgSuccess);
        props.setProperty("msg-cooldown", msgCooldown);
        props.setProperty("msg-no-location", msgNoLocation);
        props.setProperty("msg-wrong-dimension", msgWrongDimension);
        props.setProperty("msg-player-only", msgPlayerOnly);
        props.setProperty("msg-reloaded", msgReloaded);

        try {
            // This creates the config directory if it is absent, so the first save does not fail
            // on a fresh install.
            Files.createDirectories(path.getParent());
            try (BufferedWriter out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                // Properties.store turns each line of this header into a # comment and adds a
                // timestamp comment, then escapes keys and values so load() reads them back
                // unchanged.
                props.store(out,
                        "Random Teleport config\n"
                                + "center-on-player: if true, /rtp searches around the player's current\n"
                                + "  position; if false, it searches around center-x / center-z.\n"
                                + "center-x / center-z: the fixed point used only when center-on-player=false\n"
                                + "min-radius / max-radius: distance range from that centre\n"
                                + "cooldown-seconds: per-player wait between uses (0 = none)\n"
                                + "max-attempts: how many spots to test before giving up\n"
                                + "allow-water-landing: if true, landing in water is acceptable\n"
                                + "overworld-only: if true, /rtp only works in the Overworld\n"
                                + "\n"
                                + "Messages ---------------------------------------------------------\n"
                                + "Use & for colour codes (&a green, &c red, &e yellow, &7 grey...).\n"
                                + "Use && if you want a literal & character.\n"
                                + "Leave a message blank to turn it off completely.\n"
                                + "Placeholders: {x} {y} {z} in msg-success, {seconds} in msg-cooldown");
            }
        } catch (IOException e) {
            // The failure is only logged; the in-memory settings stay in effect for this session.
            RandomTeleportMod.LOGGER.error("Failed to write {}", FILE_NAME, e);
        }
    }

    /**
     * This only checks that each key exists. A key with an empty value counts as present and does
     * not trigger a rewrite.
     */
    private static boolean isMissingAnyKey(Properties props) {
        for (String key : ALL_KEYS) {
            if (props.getProperty(key) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value is trimmed before parsing, so " 250 " yields 250, while "5k" logs a warning and
     * returns the fallback.
     */
    private static int readInt(Properties props, String key, int fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            RandomTeleportMod.LOGGER.warn("Invalid {} '{}', using {}", key, value, fallback);
            return fallback;
        }
    }

    private static double readDouble(Properties props, String key, double fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        try {
            // Fractional values are accepted, so "1.5" gives a 1500 ms cooldown through
            // getCooldownMillis().
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            RandomTeleportMod.LOGGER.warn("Invalid {} '{}', using {}", key, value, fallback);
            return fallback;
        }
    }

    private static boolean readBool(Properties props, String key, boolean fallback) {
        String value = props.getProperty(key);
        if (value == null) return fallback;
        // Boolean.parseBoolean returns true only for "true" in any case. Any other text, such as
        // "yes", silently becomes false instead of falling back.
        return Boolean.parseBoolean(value.trim());
    }
}
