package com.example.randomteleport;

import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Registers and handles the {@code /rtp} command (and {@code /rtp reload}).
 */
public final class RtpCommand {

    private RtpCommand() {}

    /** Hooks the command tree into the server's command dispatcher. */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("rtp")
                        .executes(RtpCommand::execute)
                        .then(Commands.literal("reload")
                                .requires(RtpCommand::isOp)
                                .executes(RtpCommand::reload))
        ));
    }

    /** Only operators (or the console / singleplayer owner) can run {@code /rtp reload}. */
    private static boolean isOp(CommandSourceStack source) {
        Entity sender = source.getEntity();
        // Any source without a player entity, such as the console, passes this check.
        if (!(sender instanceof ServerPlayer player)) {
            return true; // console always allowed
        }
        // On an integrated (non-dedicated) server every player passes, with no op-list lookup.
        if (!source.getServer().isDedicatedServer()) {
            return true; // singleplayer owner
        }
        String[] ops = source.getServer().getPlayerList().getOpNames();
        // Compares the player's scoreboard name, which for players is the account name, against
        // the server's op list.
        return Arrays.asList(ops).contains(player.getScoreboardName());
    }

    /** Sends a configurable colour-coded message to the player. No-op if blank. */
    private static void tell(ServerPlayer player, String raw, String... replacements) {
        if (RtpMessages.isBlank(raw)) {
            return;
        }
        player.sendSystemMessage(RtpMessages.format(raw, replacements));
    }

    /** Red failure line for console senders (no player to send to). No-op if blank. */
    private static void failNoPlayer(CommandSourceStack source, String raw) {
        if (RtpMessages.isBlank(raw)) {
            return;
        }
        source.sendFailure(RtpMessages.format(raw));
    }

    // ---------------------------------------------------------------------
    // /rtp
    // ---------------------------------------------------------------------

    private static int execute(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        // Only an actual in-game player can be teleported.
        ServerPlayer player;
        try {
            // getPlayerOrException throws when the source is not a player, so the message goes to
            // the source itself.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            // This one is meant for a console sender.
            failNoPlayer(source, RtpConfig.msgPlayerOnly());
            return 0;
        }

        ServerLevel level = player.level();

        // 1) Dimension gate.
        if (RtpConfig.isOverworldOnly() && level.dimension() != Level.OVERWORLD) {
            tell(player, RtpConfig.msgWrongDimension());
            return 0;
        }

        // 2) Cooldown gate.
        if (!RtpCooldownManager.isReady(player)) {
            // Rounded up, so a wait of 0.2 s still reads as 1 s.
            long secs = RtpCooldownManager.secondsRemaining(player);
            tell(player, RtpConfig.msgCooldown(), "seconds", String.valueOf(secs));
            return 0;
        }

        // 3) Find a safe spot.
        tell(player, RtpConfig.msgSearching());

        int centerX;
        int centerZ;
        // With center-on-player the ring moves with the player, so repeated uses can carry a
        // player further and further out.
        if (RtpConfig.isCenterOnPlayer()) {
            BlockPos origin = player.blockPosition();
            centerX = origin.getX();
            centerZ = origin.getZ();
        } else {
            centerX = RtpConfig.getCenterX();
            centerZ = RtpConfig.getCenterZ();
        }

        // Runs on the calling thread and may load or generate up to max-attempts chunks before
        // returning; null means every attempt failed.
        BlockPos target = SafeLocationFinder.findSafeLocation(level, centerX, centerZ);
        if (target == null) {
            tell(player, RtpConfig.msgNoLocation());
            RandomTeleportMod.LOGGER.warn("No safe location found for '{}' after {} attempts",
                    player.getName().getString(), RtpConfig.getMaxAttempts());
            return 0;
        }

        // 4) Play a teleport sound at the origin.
        level.playSound(null, player.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);

        // 5) Teleport to the centre of the block on X/Z.
        double x = target.getX() + 0.5;
        // X and Z get +0.5 to land in the block centre; Y stays whole because target is the feet
        // block, with the ground just below it.
        double y = target.getY();
        double z = target.getZ() + 0.5;
        // The target is always in the player's current level, and the current yaw and pitch are
        // kept, so the player faces the same way after the jump.
        player.connection.teleport(x, y, z, player.getYRot(), player.getXRot());

        // 6) Play a sound at the destination too.
        level.playSound(null, target, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);

        // 7) Record the use for cooldown tracking.
        RtpCooldownManager.markUsed(player);

        // The cooldown was stamped just above and only after a successful teleport, so refusals
        // and failed searches never start it.
        tell(player, RtpConfig.msgSuccess(),
                "x", String.valueOf(target.getX()),
                "y", String.valueOf(target.getY()),
                "z", String.valueOf(target.getZ()));
        RandomTeleportMod.LOGGER.info("Player '{}' rtp'd to {}", player.getName().getString(), target.toShortString());
        // Only a teleport returns 1; every refusal path returns 0.
        return 1;
    }

    // ---------------------------------------------------------------------
    // /rtp reload
    // ---------------------------------------------------------------------

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        // A key that is absent or unparsable keeps its current value instead of reverting to the
        // default.
        RtpConfig.load();
        CommandSourceStack source = ctx.getSource();
        // The message is read after load(), so a changed msg-reloaded text is used at once.
        if (!RtpMessages.isBlank(RtpConfig.msgReloaded())) {
            // true also broadcasts the line to other operators, not just the sender.
            source.sendSuccess(() -> RtpMessages.format(RtpConfig.msgReloaded()), true);
        }
        return 1;
    }
}
