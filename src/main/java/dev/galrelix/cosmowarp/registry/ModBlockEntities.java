/*
 * Registers the two block entity types through a DeferredRegister, each tied to its one valid
 * block; the suppliers can only be read after registration has run.
 */
package dev.galrelix.cosmowarp.registry;

import dev.galrelix.cosmowarp.CosmoWarp;
import dev.galrelix.cosmowarp.block.entity.TestDriveBlockEntity;
import dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's block entity types. */
public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, CosmoWarp.MODID);

    /**
     * The factory reads TEST_DRIVE inside the lambda, so the type can name itself: the supplier is
     * read only when an entity is created, after it is bound.
     */
    public static final Supplier<BlockEntityType<TestDriveBlockEntity>> TEST_DRIVE = BLOCK_ENTITY_TYPES.register("test_drive",
            () -> BlockEntityType.Builder.of((pos, state) -> new TestDriveBlockEntity(ModBlockEntities.TEST_DRIVE.get(), pos, state),
                    ModBlocks.TEST_DRIVE.get()).build(null));
    public static final Supplier<BlockEntityType<WarpDriveBlockEntity>> WARP_DRIVE = BLOCK_ENTITY_TYPES.register("warp_drive",
            () -> BlockEntityType.Builder.of((pos, state) -> new WarpDriveBlockEntity(ModBlockEntities.WARP_DRIVE.get(), pos, state),
                    ModBlocks.WARP_DRIVE.get()).build(null));
}
