// Stand-in for NeoForge's RegisterCapabilitiesEvent.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.entity.*;

public class RegisterCapabilitiesEvent {
    private final Map<List<Object>, BiFunction> providers = new HashMap<>();
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type, BiFunction<? super BE, C, ? extends T> provider) {
        // Re-registering replaces the provider here; NeoForge keeps all, taking the first
        // non-null.
        providers.put(List.of(capability, type), provider);
    }
    public <T, C> T get(BlockCapability<T, C> capability, BlockEntity blockEntity, C context) {
        BiFunction provider = providers.get(List.of(capability, blockEntity.getType()));
        return provider == null ? null : (T) provider.apply(blockEntity, context);
    }
}
