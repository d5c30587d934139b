/*
 * Runs a server-wide Po event from static state that the tick handler and the command entry points
 * share. On each end-of-tick pass, while m_6846_().m_11309_() is above zero, two countdowns run
 * independently. The spawn countdown places a PoEntity on open ground 20 blocks from a random
 * non-spectator player and records its UUID. The noise countdown plays a sound at such a player.
 * PoCommands can start, stop and reset either countdown, despawn the tracked Po and read a status
 * line, and server start resets it all.
 */
package com.callarix.slenddytubbies.server;

import com.callarix.slenddytubbies.SlenddytubbiesPoMod;
import com.callarix.slenddytubbies.command.PoCommands;
import com.callarix.slenddytubbies.entity.PoEntity;
import com.callarix.slenddytubbies.registry.ModEntities;
import com.callarix.slenddytubbies.registry.ModSounds;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SlenddytubbiesPoMod.MODID)
public final class PoEventManager {
    /**
     * Counted in ticks; seconds() divides by 20, so 14000 ticks report as 700 seconds.
     */
    public static final int SPAWN_INTERVAL_TICKS = 14000;
    /**
     * Handed to each spawned Po through setEventLifetimeTicks; this class never counts it down
     * itself.
     */
    public static final int DESPAWN_AFTER_TICKS = 600;
    public static final int RANDOM_NOISE_INTERVAL_TICKS = 8000;
    public static final int SPAWN_DISTANCE_BLOCKS = 20;

    /**
     * These fields are static, so they outlive a single server and are put back to their defaults
     * only by resetAllTimers.
     */
    private static boolean spawnTimerRunning = true;
    private static boolean randomNoiseTimerRunning = true;
    private static int spawnTimerTicks = SPAWN_INTERVAL_TICKS;
    private static int randomNoiseTimerTicks = RANDOM_NOISE_INTERVAL_TICKS;
    /**
     * Only one id is held: a new spawn overwrites it without touching the Po it pointed to, and
     * null means nothing is tracked.
     */
    private static UUID activePoId;

    private PoEventManager() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        resetAllTimers();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        PoCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only END is handled, so each countdown drops by one per server tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        // While this value is zero or less the countdowns pause and keep their remaining ticks.
        if (server.m_6846_().m_11309_() <= 0) {
            return;
        }

        // Drops a stored id whose entity is gone or no longer alive, so status never reports a
        // stale Po.
        clearMissingActivePo(server);

        // The count drops before the check, so from 14000 the spawn fires on the 14000th counted
        // tick. It rearms even when the spawn fails for lack of a player or a position, so the
        // next try waits a full interval.
        if (spawnTimerRunning) {
            spawnTimerTicks--;
            if (spawnTimerTicks <= 0) {
                spawnNearRandomPlayer(server);
                spawnTimerTicks = SPAWN_INTERVAL_TICKS;
            }
        }

        if (randomNoiseTimerRunning) {
            randomNoiseTimerTicks--;
            if (randomNoiseTimerTicks <= 0) {
                playRandomNoise(server);
                randomNoiseTimerTicks = RANDOM_NOISE_INTERVAL_TICKS;
            }
        }
    }

    /**
     * Resumes from the remaining ticks; nothing is reset.
     */
    public static void startAllTimers() {
        spawnTimerRunning = true;
        randomNoiseTimerRunning = true;
    }

    public static void stopAllTimers() {
        spawnTimerRunning = false;
        randomNoiseTimerRunning = false;
    }

    /**
     * Also forgets the tracked id, and any Po still in the world stays there untracked.
     */
    public static void resetAllTimers() {
        spawnTimerRunning = true;
        randomNoiseTimerRunning = true;
        spawnTimerTicks = SPAWN_INTERVAL_TICKS;
        randomNoiseTimerTicks = RANDOM_NOISE_INTERVAL_TICKS;
        activePoId = null;
    }

    public static void startSpawnTimer() {
        spawnTimerRunning = true;
    }

    public static void stopSpawnTimer() {
        spawnTimerRunning = false;
    }

    /**
     * Leaves the running flag as it is, so a stopped timer stays stopped.
     */
    public static void resetSpawnTimer() {
        spawnTimerTicks = SPAWN_INTERVAL_TICKS;
    }

    public static void startRandomNoiseTimer() {
        randomNoiseTimerRunning = true;
    }

    public static void stopRandomNoiseTimer() {
        randomNoiseTimerRunning = false;
    }

    public static void resetRandomNoiseTimer() {
        randomNoiseTimerTicks = RANDOM_NOISE_INTERVAL_TICKS;
    }

    /**
     * Returns true only when a Po was actually added to the chosen player's level.
     */
    public static boolean spawnNearRandomPlayer(MinecraftServer server) {
        ServerPlayer player = pickRandomPlayer(server);
        if (player == null) {
            return false;
        }

        return spawnNearPlayer(player.m_284548_(), player) != null;
    }

    public static boolean playRandomNoise(MinecraftServer server) {
        ServerPlayer player = pickRandomPlayer(server);
        if (player == null) {
            return false;
        }

        // The pitch is 0.95 plus a tenth of a random float, so a draw of 0.5 gives 1.0.
        player.m_284548_().m_6263_(
                null,
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                ModSounds.RANDOM_NOISES.get(),
                SoundSource.HOSTILE,
                1.0F,
                0.95F + player.m_217043_().m_188501_() * 0.1F
        );
        return true;
    }

    /**
     * Returns false when no living tracked Po is found, but still clears the id.
     */
    public static boolean despawnActivePo(MinecraftServer server) {
        PoEntity po = getActivePo(server);
        if (po == null) {
            activePoId = null;
            return false;
        }

        po.m_146870_();
        activePoId = null;
        return true;
    }

    public static Component status(MinecraftServer server) {
        // Runs first so that an id whose Po is gone shows as "none".
        clearMissingActivePo(server);
        String active = activePoId == null ? "none" : activePoId.toString();
        return Component.m_237113_("Po event | spawn timer: "
                + state(spawnTimerRunning)
                + ", next spawn: "
                + seconds(spawnTimerTicks)
                + "s | random noises: "
                + state(randomNoiseTimerRunning)
                + ", next noise: "
                + seconds(randomNoiseTimerTicks)
                + "s | active Po: "
                + active);
    }

    private static String state(boolean running) {
        return running ? "running" : "stopped";
    }

    private static int seconds(int ticks) {
        // The clamp keeps the shown time at zero or above. For example, 14000 ticks gives 700.0
        // before rounding, so 700.
        return Math.max(0, Mth.m_14167_(ticks / 20.0F));
    }

    /**
     * Returns null when no position is found or entity creation gives null, and then leaves the
     * tracked id unchanged.
     */
    private static PoEntity spawnNearPlayer(ServerLevel level, ServerPlayer targetPlayer) {
        BlockPos spawnPos = findSpawnPosition(level, targetPlayer);
        if (spawnPos == null) {
            return null;
        }

        PoEntity po = ModEntities.PO.get().m_20615_(level);
        if (po == null) {
            return null;
        }

        // The +0.5 puts the Po at the centre of the chosen block column, facing a random yaw from
        // 0 to 360 degrees.
        po.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );
        po.m_6710_(targetPlayer);
        po.setEventLifetimeTicks(DESPAWN_AFTER_TICKS);
        // The id is recorded only after the entity is added, so a failed spawn never replaces the
        // tracked Po.
        level.m_7967_(po);
        activePoId = po.m_20148_();

        level.m_5594_(null, po.m_20183_(), ModSounds.PO_LIVING_SOUND.get(), SoundSource.HOSTILE, 1.0F, 0.95F);
        return po;
    }

    private static BlockPos findSpawnPosition(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.f_46441_;

        for (int attempt = 0; attempt < 64; attempt++) {
            // A full circle, with 2*PI rounded to a float.
            double angle = random.m_188500_() * (float) (2.0d * Math.PI);
            // Each candidate lies on a circle of SPAWN_DISTANCE_BLOCKS around the player, and
            // Mth.m_14107_ turns it into whole block coordinates.
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * SPAWN_DISTANCE_BLOCKS);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * SPAWN_DISTANCE_BLOCKS);
            // The height is read from the MOTION_BLOCKING_NO_LEAVES heightmap for that column.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            if (isSafeSpawnPosition(level, pos)) {
                return pos;
            }
        }

        // After 64 rejected candidates the spawn is skipped for this round.
        return null;
    }

    private static boolean isSafeSpawnPosition(ServerLevel level, BlockPos pos) {
        // The bounds check comes first, so no block state is read outside what m_6857_ accepts.
        if (!level.m_6857_().m_61937_(pos)) {
            return false;
        }

        BlockPos belowPos = pos.m_7495_();
        BlockState below = level.m_8055_(belowPos);
        BlockState feet = level.m_8055_(pos);
        BlockState head = level.m_8055_(pos.m_7494_());

        // The block below must pass m_60783_ on its upper face, the feet and head blocks' shapes
        // must pass m_83281_, and the fluid states at both must pass m_76178_. This checks a
        // two-block-tall space.
        return below.m_60783_(level, belowPos, Direction.UP)
                && feet.m_60812_(level, pos).m_83281_()
                && head.m_60812_(level, pos.m_7494_()).m_83281_()
                && level.m_6425_(pos).m_76178_()
                && level.m_6425_(pos.m_7494_()).m_76178_();
    }

    private static ServerPlayer pickRandomPlayer(MinecraftServer server) {
        // Spectators are never candidates; an empty list gives null.
        List<ServerPlayer> players = server.m_6846_().m_11314_().stream()
                .filter(player -> !player.m_5833_())
                .toList();
        if (players.isEmpty()) {
            return null;
        }

        // The list is not empty here, so the bound passed to m_188503_ is at least one.
        return players.get(server.m_129783_().f_46441_.m_188503_(players.size()));
    }

    /**
     * Called on every tick and by status, so the tracked id goes back to null soon after its Po is
     * gone.
     */
    private static void clearMissingActivePo(MinecraftServer server) {
        if (activePoId != null && getActivePo(server) == null) {
            activePoId = null;
        }
    }

    private static PoEntity getActivePo(MinecraftServer server) {
        if (activePoId == null) {
            return null;
        }

        // Every level is searched, and only a living PoEntity counts as found.
        for (ServerLevel level : server.m_129785_()) {
            Entity entity = level.m_8791_(activePoId);
            // A PoEntity that fails m_6084_ counts as not found, which makes clearMissingActivePo
            // drop its id.
            if (entity instanceof PoEntity po && po.m_6084_()) {
                return po;
            }
        }

        return null;
    }
}
