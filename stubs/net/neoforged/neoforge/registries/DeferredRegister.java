// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Map<String, Object> entries = new HashMap<>();
    public static <T> DeferredRegister<T> create(ResourceKey<?> registry, String namespace) { return new DeferredRegister<>(); }
    public static Blocks createBlocks(String namespace) { return new Blocks(); }
    public static Items createItems(String namespace) { return new Items(); }
    /**
     * Does nothing here.
     */
    public void register(IEventBus bus) {}
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        // Entries are built on first get and cached by name; NeoForge builds them at registration,
        // failing earlier gets.
        return () -> (I) entries.computeIfAbsent(name, key -> factory.get());
    }
    public static class Blocks extends DeferredRegister<Block> {
        public <B extends Block> Supplier<B> registerBlock(String name, Function<Block.Properties, ? extends B> factory, Block.Properties properties) {
            return register(name, () -> factory.apply(properties));
        }
    }
    public static class Items extends DeferredRegister<BlockItem> {
        public Supplier<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return register(name, () -> new BlockItem(block.get()));
        }
    }
}
