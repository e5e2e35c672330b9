// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    public final RegisterCapabilitiesEvent capabilities;
    public MinecraftServer(BiConsumer<IEventBus, ModContainer> mod) {
        IEventBus bus = new IEventBus();
        mod.accept(bus, new ModContainer());
        capabilities = bus.post(new RegisterCapabilitiesEvent());
        new ServerLevel(this, Level.OVERWORLD);
    }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return getLevel(Level.OVERWORLD); }
}
