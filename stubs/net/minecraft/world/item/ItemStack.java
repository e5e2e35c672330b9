// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final BlockItem item;
    public ItemStack(BlockItem item) { this.item = item; }
    /**
     * Only a null item counts as empty here; Minecraft also treats air and a zero count as empty.
     */
    public boolean isEmpty() { return item == null; }
}
