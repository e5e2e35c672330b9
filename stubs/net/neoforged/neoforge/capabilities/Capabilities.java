// Stand-in for NeoForge's Capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class Capabilities {
    public static final class EnergyStorage {
        public static final BlockCapability<net.neoforged.neoforge.energy.EnergyStorage, Direction> BLOCK = new BlockCapability<>();
    }
    /**
     * Typed to ItemStackHandler here; NeoForge types it to IItemHandler.
     */
    public static final class ItemHandler { public static final BlockCapability<ItemStackHandler, Direction> BLOCK = new BlockCapability<>(); }
}
