// Stand-in for Sable's companion.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3d;

public class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        LevelPlot plot = ((ServerLevel) level).subLevels.getPlot(new ChunkPos(BlockPos.containing(pos.x, pos.y, pos.z)));
        if (plot == null) return pos;
        BoundingBox3ic box = plot.getBoundingBox();
        Vector3d at = ((ServerSubLevel) plot.getSubLevel()).position;
        return new Vec3(at.x + pos.x - (box.minX() + box.maxX() + 1) / 2.0, at.y + pos.y - (box.minY() + box.maxY() + 1) / 2.0,
                at.z + pos.z - (box.minZ() + box.maxZ() + 1) / 2.0);
    }
}
