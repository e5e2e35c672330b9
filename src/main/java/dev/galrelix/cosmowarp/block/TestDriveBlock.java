/*
 * Defines the Test Drive block. It carries a FACING property that is set at placement so the block
 * faces its placer, creates a TestDriveBlockEntity for each placed block, and forwards ticks to
 * that entity's tick method.
 */
package dev.galrelix.cosmowarp.block;

import dev.galrelix.cosmowarp.block.entity.TestDriveBlockEntity;
import dev.galrelix.cosmowarp.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** The Test Drive block, facing its placer. */
public class TestDriveBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public TestDriveBlock(Properties properties) {
        super(properties);
        // This works because the super constructor has already run createBlockStateDefinition, so
        // FACING exists on the default state; NORTH only applies to states not made by placement.
        this.registerDefaultState(this.defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Takes the opposite of where the placer looks, so looking SOUTH gives FACING NORTH.
        return this.defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return ModBlockEntities.TEST_DRIVE.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned for client and server levels alike; other block entity types get
        // null and are not ticked.
        return type == ModBlockEntities.TEST_DRIVE.get() ? (lvl, pos, st, be) -> ((TestDriveBlockEntity) be).tick() : null;
    }
}
