// Stand-in for Minecraft's fluid state: none or water.
package net.minecraft.world.level.material;

public record FluidState(boolean m_76178_) {
    public static final FluidState EMPTY = new FluidState(true);
    public static final FluidState WATER = new FluidState(false);
}
