package dev.galrelix.cosmowarp.compat.computercraft;

import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.galrelix.cosmowarp.registry.ModBlockEntities;

import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Bridges the warp drive block entity to ComputerCraft, so computers can attach to it as a
 * peripheral.
 */
public final class ComputerCraftCompat {
    private ComputerCraftCompat() {
    }

    public static void registerPeripherals(RegisterCapabilitiesEvent event) {
        // Each warp drive block entity is exposed as a peripheral on every side.
        event.registerBlockEntity(
                PeripheralCapability.get(),
                ModBlockEntities.WARP_DRIVE.get(),
                (blockEntity, side) -> new WarpDrivePeripheral(blockEntity)
        );
    }
}
