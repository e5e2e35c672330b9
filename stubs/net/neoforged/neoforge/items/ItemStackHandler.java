// Stand-in for NeoForge's ItemStackHandler.
package net.neoforged.neoforge.items;

import java.util.Collections;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    private ItemStack[] stacks;
    public ItemStackHandler(int size) { stacks = Collections.nCopies(size, ItemStack.EMPTY).toArray(new ItemStack[0]); }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Occupied slots reject everything here; NeoForge merges matching items up to the limit.
        if (!stacks[slot].isEmpty()) return stack;
        if (!simulate) stacks[slot] = stack;
        return ItemStack.EMPTY;
    }
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("Items", stacks.clone());
        return tag;
    }
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) { stacks = ((ItemStack[]) nbt.get("Items")).clone(); }
}
