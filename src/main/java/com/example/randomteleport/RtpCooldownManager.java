package com.example.randomteleport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks how recently each player used {@code /rtp} so the same player can be
 * kept waiting before reusing the command.
 *
 * State is in-memory only; it resets when the server restarts, and a player's
 * entry is removed when they disconnect.
 */
public final class RtpCooldownManager {

    /**
     * Keyed by UUID, so an entry follows the account rather than the entity instance; entries are
     * removed only on disconnect.
     */
    private static final Map<UUID, Long> lastUse = new HashMap<>();

    private RtpCooldownManager() {}

    /**
     * @return {@code true} if the player is allowed to use {@code /rtp} right now
     *         (also {@code true} when the cooldown is disabled in config).
     */
    public static boolean isReady(ServerPlayer player) {
        long cooldownMillis = RtpConfig.getCooldownMillis();
        if (cooldownMillis <= 0) {
            return true; // cooldown disabled
        }
        Long last = lastUse.get(player.getUUID());
        if (last == null) {
            return true;
        }
        // The cooldown length is read at check time, so changing it with a reload applies at once
        // to timestamps already stored.
        return System.currentTimeMillis() - last >= cooldownMillis;
    }

    /** Records that the player just used {@code /rtp} successfully. */
    public static void markUsed(ServerPlayer player) {
        lastUse.put(player.getUUID(), System.currentTimeMillis());
    }

    /** @return whole seconds the player must still wait, or 0 if they are ready. */
    public static long secondsRemaining(ServerPlayer player) {
        long cooldownMillis = RtpConfig.getCooldownMillis();
        if (cooldownMillis <= 0) {
            return 0;
        }
        Long last = lastUse.get(player.getUUID());
        if (last == null) {
            return 0;
        }
        long remaining = cooldownMillis - (System.currentTimeMillis() - last);
        // Ceiling division: 1 ms left gives 1, 1000 ms gives 1, and 1001 ms gives 2, so a blocked
        // player is never told 0.
        return remaining <= 0 ? 0 : (remaining + 999) / 1000; // round up
    }

    /** Removes a player's entry (e.g. when they disconnect). */
    public static void clear(ServerPlayer player) {
        lastUse.remove(player.getUUID());
    }
}
