// Stand-in for Minecraft's level: flat ground up to a surface height, air above, a world border; sounds are recorded and printed.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;

public abstract class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final BlockState ground;
    private final int surfaceY;
    private final WorldBorder worldBorder = new WorldBorder();
    private final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Level(boolean clientSide, BlockState ground, int surfaceY, long seed) {
        this.f_46443_ = clientSide;
        this.ground = ground;
        this.surfaceY = surfaceY;
        this.f_46441_ = new RandomSource(seed);
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() < surfaceY ? ground : BlockState.AIR;
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    // Every ground column is filled up to the surface, so the first free block is the same everywhere.
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return surfaceY;
    }

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The sound is only recorded and printed, and the player argument is unused, while
        // Minecraft's server level sends it to nearby players other than that one.
        playedSounds.add(new PlayedSound(sound, x, y, z));
        System.out.printf("[sound] %s at (%.1f, %.1f, %.1f)%n", sound.location(), x, y, z);
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {
    }
}
