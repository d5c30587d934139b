// Stand-in for Minecraft's block state: air, stone and water only.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    public static final BlockState AIR = new BlockState(false, false);
    public static final BlockState STONE = new BlockState(true, false);
    public static final BlockState WATER = new BlockState(false, true);

    private final boolean solid;
    private final boolean fluid;

    private BlockState(boolean solid, boolean fluid) {
        this.solid = solid;
        this.fluid = fluid;
    }

    /**
     * Ignores its arguments, where Minecraft tests the block's shape on the given face.
     */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return solid;
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public FluidState getFluidState() {
        return fluid ? FluidState.WATER : FluidState.EMPTY;
    }
}
