// Stand-in for Sable's ServerSubLevelContainer.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ServerSubLevelContainer {
    public final List<ServerSubLevel> subLevels = new ArrayList<>();
    public static ServerSubLevelContainer getContainer(ServerLevel level) { return level.subLevels; }
    public LevelPlot getPlot(ChunkPos chunk) {
        for (ServerSubLevel subLevel : subLevels) {
            BoundingBox3ic box = subLevel.plot.getBoundingBox();
            if (chunk.x >= box.minX() >> 4 && chunk.x <= box.maxX() >> 4 && chunk.z >= box.minZ() >> 4 && chunk.z <= box.maxZ() >> 4)
                return subLevel.plot;
        }
        return null;
    }
}
