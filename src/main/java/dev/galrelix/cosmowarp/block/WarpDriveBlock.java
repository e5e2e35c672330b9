/*
 * Defines the Warp Drive block, which keeps no state of its own. Each placed block gets a
 * WarpDriveBlockEntity, and the block's ticker forwards every tick to it, where the warp countdown
 * runs.
 */
package dev.galrelix.cosmowarp.block;

import dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity;
import dev.galrelix.cosmowarp.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The Warp Drive block. */
public class WarpDriveBlock extends Block implements EntityBlock {
    public WarpDriveBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.WARP_DRIVE.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned for client and server levels alike; WarpDriveBlockEntity.tick itself returns
        // early on the client.
        return type == ModBlockEntities.WARP_DRIVE.get() ? (lvl, pos, st, be) -> ((WarpDriveBlockEntity) be).tick() : null;
    }
}
