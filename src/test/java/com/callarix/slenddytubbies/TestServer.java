/*
 * Starts a one-level test server in the order a launch uses: load the mod, build a ServerLevel
 * over the given ground block, place each named player, then post the command-registration event
 * followed by the server-started event. Afterwards run() executes commands and returns their
 * feedback, tick() advances the server and livePo() lists the Po entities that pass m_6084_.
 */
package com.callarix.slenddytubbies;

import com.callarix.slenddytubbies.entity.PoEntity;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

/** A server started as the game starts one, with its players standing 4 blocks apart. */
public final class TestServer {
    public final ServerLevel level;
    public final MinecraftServer server;
    public final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Collects every feedback line across all run() calls, oldest first; nothing clears it.
     */
    public final List<String> output = new ArrayList<>();

    public TestServer(BlockState ground, String... playerNames) {
        ModLoader.load(Dist.CLIENT);
        level = new ServerLevel(ground, 64, 42L);
        server = new MinecraftServer(level);
        for (String name : playerNames) {
            ServerPlayer player = new ServerPlayer(level, name);
            // players.size() * 4 + 0.5 gives 0.5, 4.5 and 8.5 for the first three players, the
            // 4-block spacing the class comment gives.
            player.m_7678_(players.size() * 4 + 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
            players.add(player);
            server.m_6846_().placeNewPlayer(player);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public TestServer(String... playerNames) {
        this(BlockState.STONE, playerNames);
    }

    /** Runs a command as a level 2 operator and gives its feedback. */
    public String run(String command) throws CommandSyntaxException {
        // Level 2 passes operator-only nodes; PoEventManagerTest shows that a level 1 source is
        // refused po start.
        server.getCommands().execute(command, new CommandSourceStack(output::add, server, 2));
        // Gives only the newest line: a command with no feedback returns the line before it, or
        // throws IndexOutOfBoundsException while output is still empty.
        return output.get(output.size() - 1);
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    public List<PoEntity> livePo() {
        List<PoEntity> found = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof PoEntity po && po.m_6084_()) {
                found.add(po);
            }
        }
        return found;
    }
}
