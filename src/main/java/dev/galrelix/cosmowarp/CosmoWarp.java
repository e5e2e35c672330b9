/*
 * Wires the mod into NeoForge at construction. It attaches the block, item and block entity
 * registers to the mod event bus, registers the common config, and adds capability listeners. The
 * warp drive's energy storage and crystal slot are exposed as block capabilities whatever side is
 * asked, which is how the tests and the example feed it FE and a crystal. The ComputerCraft
 * peripheral is registered only when that mod is loaded.
 */
package dev.galrelix.cosmowarp;

import dev.galrelix.cosmowarp.compat.computercraft.ComputerCraftCompat;
import dev.galrelix.cosmowarp.registry.ModBlockEntities;
import dev.galrelix.cosmowarp.registry.ModBlocks;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/** Mod entry point. */
@Mod(CosmoWarp.MODID)
public class CosmoWarp {
    public static final String MODID = "cosmowarp";

    public CosmoWarp(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modEventBus.addListener(RegisterCapabilitiesEvent.class, event -> {
            event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlockEntities.WARP_DRIVE.get(), (drive, side) -> drive.getEnergyStorage());
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, ModBlockEntities.WARP_DRIVE.get(), (drive, side) -> drive.getCrystalSlot());
        });
        if (ModList.get().isLoaded("computercraft")) {
            modEventBus.addListener(RegisterCapabilitiesEvent.class, ComputerCraftCompat::registerPeripherals);
        }
    }
}
