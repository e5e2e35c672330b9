// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;

public class Block {
    private BlockState defaultState = new BlockState(this, null);
    /**
     * Properties are ignored and createBlockStateDefinition is never called here, unlike
     * Minecraft.
     */
    public Block(Properties properties) {}
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultState; }
    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
