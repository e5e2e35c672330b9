// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.parse("minecraft:overworld"));
    public final boolean isClientSide = false;
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> power = new HashMap<>();
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    public Level(MinecraftServer server, ResourceKey<Level> dimension) { this.server = server; this.dimension = dimension; }
    public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Direction is ignored here and the signal is whatever setPower stored, 0 by default;
     * Minecraft asks the block.
     */
    public int getSignal(BlockPos pos, Direction direction) { return power.getOrDefault(pos, 0); }
    public void setPower(BlockPos pos, int signal) { power.put(pos, signal); }
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Every state must come from an EntityBlock or this cast throws; Minecraft places any
        // block.
        BlockEntity blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
        blockEntity.setLevel(this);
        blockEntities.put(pos, blockEntity);
    }
    public void playSound(Object player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) { System.out.println("  sound " + sound + " at " + pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return server.capabilities.get(capability, getBlockEntity(pos), context);
    }
}
