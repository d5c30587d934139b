/*
 * Builds the operator commands that drive the Po event. Two root literals, "poevent" and "po", get
 * the same tree from root(), so every subcommand works under either name. Each leaf calls one
 * static PoEventManager method and reports through success or failure. Leaves whose manager call
 * returns a boolean report failure and return 0 when it is false; the rest always return 1. The
 * spawn_timer and noise_timer branches act on one timer each, while the top-level start and stop
 * act on both.
 */
package com.callarix.slenddytubbies.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.callarix.slenddytubbies.server.PoEventManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public final class PoCommands {
    private PoCommands() {
    }

    /**
     * Called once with the dispatcher. Because root is invoked twice, each alias gets its own
     * separately built node tree rather than a redirect to the other.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(root("poevent"));
        dispatcher.register(root("po"));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> root(String name) {
        // The requires predicate sits on the root literal, so a source for which m_6761_(2) is
        // false can run no subcommand beneath it.
        return Commands.m_82127_(name)
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("start").executes(context -> {
                    PoEventManager.startAllTimers();
                    success(context.getSource(), "Po spawn and random-noise timers started.");
                    return 1;
                }))
                .then(Commands.m_82127_("stop").executes(context -> {
                    PoEventManager.stopAllTimers();
                    success(context.getSource(), "Po spawn and random-noise timers stopped.");
                    return 1;
                }))
                .then(Commands.m_82127_("spawn").executes(context -> {
                    MinecraftServer server = context.getSource().m_81377_();
                    // A false result from the manager becomes the failure message and result 0,
                    // which Brigadier treats as an unsuccessful command.
                    if (PoEventManager.spawnNearRandomPlayer(server)) {
                        success(context.getSource(), "Po spawned 20 blocks from a random player.");
                        return 1;
                    }
                    failure(context.getSource(), "Could not spawn Po. A non-spectator player and safe ground are required.");
                    return 0;
                }))
                .then(Commands.m_82127_("despawn").executes(context -> {
                    if (PoEventManager.despawnActivePo(context.getSource().m_81377_())) {
                        success(context.getSource(), "Active Po despawned.");
                        return 1;
                    }
                    failure(context.getSource(), "There is no active event-spawned Po.");
                    return 0;
                }))
                .then(Commands.m_82127_("noise").executes(context -> {
                    if (PoEventManager.playRandomNoise(context.getSource().m_81377_())) {
                        success(context.getSource(), "Played Po _randomnoises.");
                        return 1;
                    }
                    failure(context.getSource(), "Could not play a random noise. A non-spectator player is required.");
                    return 0;
                }))
                .then(Commands.m_82127_("status").executes(context -> {
                    // The status component is built from the manager inside the supplier, and
                    // false is passed here where success passes true.
                    context.getSource().m_288197_(() -> PoEventManager.status(context.getSource().m_81377_()), false);
                    return 1;
                }))
                .then(Commands.m_82127_("spawn_timer")
                        .then(Commands.m_82127_("start").executes(context -> {
                            PoEventManager.startSpawnTimer();
                            success(context.getSource(), "Po spawn timer started.");
                            return 1;
                        }))
                        .then(Commands.m_82127_("stop").executes(context -> {
                            PoEventManager.stopSpawnTimer();
                            success(context.getSource(), "Po spawn timer stopped.");
                            return 1;
                        }))
                        .then(Commands.m_82127_("reset").executes(context -> {
                            PoEventManager.resetSpawnTimer();
                            // The 700 in this message is fixed text and is not read from
                            // PoEventManager, as are the 400 and the 20 in the other messages.
                            // Each must be edited by hand if the manager's values change.
                            success(context.getSource(), "Po spawn timer reset to 700 seconds.");
                            return 1;
                        })))
                .then(Commands.m_82127_("noise_timer")
                        .then(Commands.m_82127_("start").executes(context -> {
                            PoEventManager.startRandomNoiseTimer();
                            success(context.getSource(), "Po random-noise timer started.");
                            return 1;
                        }))
                        .then(Commands.m_82127_("stop").executes(context -> {
                            PoEventManager.stopRandomNoiseTimer();
                            success(context.getSource(), "Po random-noise timer stopped.");
                            return 1;
                        }))
                        .then(Commands.m_82127_("reset").executes(context -> {
                            PoEventManager.resetRandomNoiseTimer();
                            success(context.getSource(), "Po random-noise timer reset to 400 seconds.");
                            return 1;
                        })));
    }

    /**
     * The message is wrapped in a literal component inside a supplier, and true is passed
     * alongside it.
     */
    private static void success(CommandSourceStack source, String message) {
        source.m_288197_(() -> Component.m_237113_(message), true);
    }

    /**
     * Failures go through m_81352_ with a component built at once, unlike success, which defers
     * building it in a supplier.
     */
    private static void failure(CommandSourceStack source, String message) {
        source.m_81352_(Component.m_237113_(message));
    }
}
