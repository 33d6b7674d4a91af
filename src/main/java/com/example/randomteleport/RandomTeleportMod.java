package com.example.randomteleport;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the Random Teleport mod.
 *
 * Players can use {@code /rtp} to be teleported to a random, safe spot within a
 * configured radius around themselves or a configured centre point.
 */
public class RandomTeleportMod implements ModInitializer {

    /**
     * MOD_ID is also the logger name, so every log line from this mod carries it.
     */
    public static final String MOD_ID = "randomteleport";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Load (or create) the config file first so commands can read limits.
        RtpConfig.load();

        // Register the /rtp command.
        RtpCommand.register();

        // Clean up per-player cooldown data when players disconnect.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                RtpCooldownManager.clear(handler.player));

        LOGGER.info("Random Teleport loaded!");
    }
}
