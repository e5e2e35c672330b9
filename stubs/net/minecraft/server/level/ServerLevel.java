// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.*;

public class ServerLevel extends Level {
    public final ServerSubLevelContainer subLevels = new ServerSubLevelContainer();
    private long gameTime;
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension); }
    public long getGameTime() { return gameTime; }
    /**
     * Does nothing here, unlike Minecraft, which sends the particles to nearby players.
     */
    public void sendParticles(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) tick(); }
    private void tick() {
        gameTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockEntityTicker<BlockEntity> ticker = ((EntityBlock) be.getBlockState().getBlock()).getTicker(this, be.getBlockState(), (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (ServerSubLevel subLevel : List.copyOf(subLevels.subLevels)) {
            for (BlockEntity be : blockEntities.values())
                if (be instanceof BlockEntitySubLevelActor actor && subLevels.getPlot(new ChunkPos(be.getBlockPos())) == subLevel.plot)
                    actor.sable$physicsTick(subLevel, null, 0.05);
            subLevel.step(0.05);
        }
    }
}
