// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.*;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class MinecraftServer {
    public final RegisterCapabilitiesEvent capabilities;
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    public MinecraftServer(BiConsumer<IEventBus, ModContainer> mod, String... otherMods) {
        ModList.get().loaded = Set.of(otherMods);
        IEventBus bus = new IEventBus();
        mod.accept(bus, new ModContainer());
        capabilities = bus.post(new RegisterCapabilitiesEvent());
    }
    /**
     * Only the overworld exists here, so every other dimension gives null.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return overworld.dimension().equals(dimension) ? overworld : null; }
    public ServerLevel overworld() { return overworld; }
}
