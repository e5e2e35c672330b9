// Stand-in for Sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.api.physics.force.ForceTotal;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import net.minecraft.server.level.ServerLevel;
import org.joml.Vector3d;

public class ServerSubLevel extends SubLevel {
    public final Vector3d latestLinearVelocity = new Vector3d(), position;
    public final LevelPlot plot;
    private final double mass;
    private final ForceTotal queued = new ForceTotal();
    public ServerSubLevel(ServerLevel level, BoundingBox3ic plotBox, Vector3d position, double mass) {
        this.plot = new LevelPlot(plotBox, this);
        this.position = position;
        this.mass = mass;
        level.subLevels.subLevels.add(this);
    }
    public ServerSubLevel getMassTracker() { return this; }
    public double getMass() { return mass; }
    public ServerSubLevel getOrCreateQueuedForceGroup(Object group) { return this; }
    public ForceTotal getForceTotal() { return queued; }
    public void step(double timeStep) {
        latestLinearVelocity.fma(1 / mass, queued.linearImpulse);
        queued.linearImpulse.zero();
        position.fma(timeStep, latestLinearVelocity);
    }
}
