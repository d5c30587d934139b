/*
 * Drives the po and poevent commands through TestServer and checks their feedback, the spawned Po,
 * played sounds and the status line. The timers start at 700 and 400 seconds and count down one
 * second per 20 ticks, but only while a player is online. A noise therefore comes at tick 8000 and
 * a spawn at tick 14000. The tests cover starting, stopping and resetting both timers or one,
 * spawning and its preconditions, despawn, a manual noise, the tick schedule and a second server
 * start.
 */
package com.callarix.slenddytubbies.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarix.slenddytubbies.TestServer;
import com.callarix.slenddytubbies.entity.PoEntity;
import com.callarix.slenddytubbies.registry.ModSounds;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

class PoEventManagerTest {
    /**
     * The fresh status line; other states are built by text replacement, for example 700 to 699
     * after one second.
     */
    private static final String STARTED =
            "Po event | spawn timer: running, next spawn: 700s | random noises: running, next noise: 400s | active Po: none";
    private static final String NO_SPAWN = "[failure] Could not spawn Po. A non-spectator player and safe ground are required.";
    private static final String NO_NOISE = "[failure] Could not play a random noise. A non-spectator player is required.";

    @Test
    void startAndStopControlBothTimersFromEitherRoot() throws Exception {
        TestServer world = new TestServer("Steve");
        // Stopped through po and read back through poevent, and the reverse below, so both roots
        // share one state.
        assertEquals("Po spawn and random-noise timers stopped.", world.run("po stop"));
        // These 20 ticks leave 700 and 400 unchanged: a stopped timer holds its count.
        world.tick(20);
        assertEquals(STARTED.replace("running", "stopped"), world.run("poevent status"));
        assertEquals("Po spawn and random-noise timers started.", world.run("poevent start"));
        world.tick(20);
        // 20 running ticks make one second: 700 to 699 and 400 to 399.
        assertEquals(STARTED.replace("700", "699").replace("400", "399"), world.run("po status"));
        CommandSourceStack player = new CommandSourceStack(world.output::add, world.server, 1);
        // A level 1 source must be refused; TestServer.run uses level 2.
        assertThrows(CommandSyntaxException.class, () -> world.server.getCommands().execute("po start", player));
    }

    @Test
    void spawnPutsPoTwentyBlocksFromAPlayerForThirtySeconds() throws Exception {
        TestServer world = new TestServer("Steve", "Alex");
        // With two players, the checks below use whichever player the Po targets rather than a
        // fixed one.
        assertEquals("Po spawned 20 blocks from a random player.", world.run("po spawn"));
        PoEntity po = world.livePo().get(0);
        ServerPlayer target = (ServerPlayer) po.m_5448_();
        // A tolerance of 1.0 accepts anything from 19 to 21 away.
        assertEquals(20.0D, Math.hypot(po.m_20185_() - target.m_20185_(), po.m_20189_() - target.m_20189_()), 1.0D);
        assertEquals(64.0D, po.m_20186_());
        Level.PlayedSound sound = world.level.getPlayedSounds().get(0);
        assertEquals(ModSounds.PO_LIVING_SOUND.get(), sound.sound());
        assertEquals(po.m_20185_(), sound.x());
        assertEquals(STARTED.replace("none", po.m_20148_().toString()), world.run("po status"));

        world.tick(599);
        assertTrue(po.m_6084_());
        world.tick(1);
        assertFalse(po.m_6084_());
        // The same 600 ticks ran both timers down 30 seconds, and the despawned Po is no longer
        // tracked, so status shows none again.
        assertEquals(STARTED.replace("700", "670").replace("400", "370"), world.run("po status"));
    }

    @Test
    void spawnAndNoiseNeedANonSpectatorPlayerAndSafeGround() throws Exception {
        TestServer empty = new TestServer();
        assertEquals(NO_SPAWN, empty.run("po spawn"));
        assertEquals(NO_NOISE, empty.run("po noise"));

        TestServer spectators = new TestServer("Steve");
        spectators.players.get(0).setSpectator(true);
        assertEquals(NO_SPAWN, spectators.run("po spawn"));
        assertEquals(NO_NOISE, spectators.run("po noise"));

        assertEquals(NO_SPAWN, new TestServer(BlockState.WATER, "Steve").run("po spawn"));
        TestServer walled = new TestServer("Steve");
        // A size of 16 is under the 20-block spawn distance, so the spawn fails and leaves no Po
        // behind.
        walled.level.m_6857_().setSize(16.0D);
        assertEquals(NO_SPAWN, walled.run("po spawn"));
        assertTrue(walled.livePo().isEmpty());
    }

    @Test
    void despawnRemovesOnlyTheTrackedPo() throws Exception {
        TestServer world = new TestServer("Steve");
        world.run("po spawn");
        PoEntity po = world.livePo().get(0);
        // Despawn through poevent, then a second despawn through po finds nothing tracked.
        assertEquals("Active Po despawned.", world.run("poevent despawn"));
        assertFalse(po.m_6084_());
        assertEquals("[failure] There is no active event-spawned Po.", world.run("po despawn"));
    }

    @Test
    void noisePlaysAtAPlayer() throws Exception {
        TestServer world = new TestServer("Steve");
        assertEquals("Played Po _randomnoises.", world.run("po noise"));
        Level.PlayedSound sound = world.level.getPlayedSounds().get(0);
        assertEquals(ModSounds.RANDOM_NOISES.get(), sound.sound());
        // Played at Steve's place, 0.5, 64, 0.5; the record's equality compares all four fields.
        assertEquals(new Level.PlayedSound(sound.sound(), 0.5D, 64.0D, 0.5D), sound);
    }

    @Test
    void eachTimerStopsStartsAndResetsAlone() throws Exception {
        TestServer world = new TestServer("Steve");
        assertEquals("Po spawn timer stopped.", world.run("po spawn_timer stop"));
        // Only the noise timer runs during these ticks, 400 to 399.
        world.tick(20);
        // A reset on a stopped timer restores 700 but does not start it.
        assertEquals("Po spawn timer reset to 700 seconds.", world.run("po spawn_timer reset"));
        assertEquals("Po random-noise timer stopped.", world.run("po noise_timer stop"));
        // A reset keeps a stopped timer stopped; a stopped timer holds its count.
        assertEquals(STARTED.replace("running", "stopped").replace("400", "399"), world.run("po status"));
        assertEquals("Po random-noise timer reset to 400 seconds.", world.run("po noise_timer reset"));
        assertEquals("Po spawn timer started.", world.run("po spawn_timer start"));
        assertEquals("Po random-noise timer started.", world.run("po noise_timer start"));
        assertEquals(STARTED, world.run("po status"));
    }

    @Test
    void serverTicksSpawnAndPlayOnScheduleWhileAPlayerIsOnline() throws Exception {
        TestServer nobody = new TestServer();
        // With nobody online the timers do not count: 100 ticks leave status as it started.
        nobody.tick(100);
        assertEquals(STARTED, nobody.run("po status"));

        TestServer world = new TestServer("Steve");
        // 7999 ticks is one short of 400 seconds, so there is no noise yet.
        world.tick(7999);
        assertTrue(world.level.getPlayedSounds().isEmpty());
        world.tick(1);
        assertEquals(ModSounds.RANDOM_NOISES.get(), world.level.getPlayedSounds().get(0).sound());
        // 5999 more ticks leave the spawn one tick short of 14000 ticks, which is 700 seconds.
        world.tick(5999);
        assertTrue(world.livePo().isEmpty());
        world.tick(1);
        PoEntity po = world.livePo().get(0);
        // The noise timer restarted at 400 when it fired; 6000 ticks later it shows 100.
        assertEquals(STARTED.replace("400", "100").replace("none", po.m_20148_().toString()), world.run("po status"));

        // A new server start restarts the timers and forgets the Po, which stays in the world.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(world.server));
        assertEquals(STARTED, world.run("po status"));
        assertTrue(po.m_6084_());
    }
}
