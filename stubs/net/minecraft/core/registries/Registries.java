// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public final class Registries {
    /**
     * The registry key here is a plain location; Minecraft keys it under a root registry.
     */
    public static final ResourceKey<?> BLOCK_ENTITY_TYPE = new ResourceKey<>(ResourceLocation.parse("minecraft:block_entity_type"));
    public static final ResourceKey<?> DIMENSION = new ResourceKey<>(ResourceLocation.parse("minecraft:dimension"));
}
