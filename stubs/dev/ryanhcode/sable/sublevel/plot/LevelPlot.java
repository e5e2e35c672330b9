// Stand-in for Sable's LevelPlot.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.SubLevel;

public record LevelPlot(BoundingBox3ic getBoundingBox, SubLevel getSubLevel) {}
