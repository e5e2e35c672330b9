// Stand-in for dimensional_sable's SubLevelWarper.
package dev.egg;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.minecraft.world.level.Level;
import org.joml.Vector3d;

public final class SubLevelWarper {
    public static void WarpSubLevel(ServerSubLevel subLevel, Level level, Vector3d position) { subLevel.position.set(position); }
}
