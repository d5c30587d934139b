// Stand-in for Minecraft's collision shape: empty or a full block.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean m_83281_) {
    public static final VoxelShape EMPTY = new VoxelShape(true);
    public static final VoxelShape BLOCK = new VoxelShape(false);
}
