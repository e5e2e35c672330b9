package dev.galrelix.cosmowarp.compat.computercraft;

import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity;
import dev.galrelix.cosmowarp.registry.ModBlockEntities;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Bridges the warp drive block entity to ComputerCraft, so computers can attach to it as a
 * peripheral.
 */
public final class ComputerCraftCompat {
    private ComputerCraftCompat() {
    }

    public static void registerPeripherals(RegisterCapabilitiesEvent event) {
        // Each warp drive block entity is exposed as a peripheral on every side; the cast holds
        // because the registration is bound to the WARP_DRIVE type alone.
        event.registerBlockEntity(
                PeripheralCapability.get(),
                (BlockEntityType) ModBlockEntities.WARP_DRIVE.get(),
                (blockEntity, side) -> new WarpDrivePeripheral((WarpDriveBlockEntity) blockEntity)
        );
    }
}
