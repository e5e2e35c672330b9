// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
    /**
     * The registry argument is ignored here, unlike Minecraft, where it is part of the key and its
     * equality.
     */
    public static <T> ResourceKey<T> create(ResourceKey<?> registry, ResourceLocation location) { return new ResourceKey<>(location); }
}
