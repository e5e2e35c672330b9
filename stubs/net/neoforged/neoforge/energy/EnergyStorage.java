// Stand-in for NeoForge's EnergyStorage.
package net.neoforged.neoforge.energy;

import net.minecraft.core.HolderLookup;

public class EnergyStorage {
    protected final int capacity;
    protected int energy;
    public EnergyStorage(int capacity) { this.capacity = capacity; }
    public int receiveEnergy(int toReceive, boolean simulate) {
        int received = Math.min(capacity - energy, toReceive);
        if (!simulate) energy += received;
        return received;
    }
    public int extractEnergy(int toExtract, boolean simulate) {
        int extracted = Math.min(energy, toExtract);
        if (!simulate) energy -= extracted;
        return extracted;
    }
    public int getEnergyStored() { return energy; }
    public int getMaxEnergyStored() { return capacity; }
    /**
     * Returns a plain Integer here; NeoForge returns an IntTag.
     */
    public Object serializeNBT(HolderLookup.Provider registries) { return energy; }
    public void deserializeNBT(HolderLookup.Provider registries, Object nbt) { energy = (int) nbt; }
}
