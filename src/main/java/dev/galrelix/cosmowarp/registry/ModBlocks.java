/*
 * Registers the Test Drive and Warp Drive blocks with default properties, plus a plain block item
 * for each, through deferred registers that CosmoWarp attaches to the mod bus.
 */
package dev.galrelix.cosmowarp.registry;

import dev.galrelix.cosmowarp.CosmoWarp;
import dev.galrelix.cosmowarp.block.TestDriveBlock;
import dev.galrelix.cosmowarp.block.WarpDriveBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's blocks and their items. */
public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(CosmoWarp.MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(CosmoWarp.MODID);

    public static final Supplier<TestDriveBlock> TEST_DRIVE =
            BLOCKS.registerBlock("test_drive", TestDriveBlock::new, Block.Properties.of());
    public static final Supplier<WarpDriveBlock> WARP_DRIVE =
            BLOCKS.registerBlock("warp_drive", WarpDriveBlock::new, Block.Properties.of());

    /**
     * Item registration takes the block supplier, so the block is resolved when the item is built,
     * not here; the tests also insert WARP_DRIVE_ITEM as the crystal.
     */
    public static final Supplier<BlockItem> TEST_DRIVE_ITEM = ITEMS.registerSimpleBlockItem("test_drive", TEST_DRIVE);
    public static final Supplier<BlockItem> WARP_DRIVE_ITEM = ITEMS.registerSimpleBlockItem("warp_drive", WARP_DRIVE);
}
