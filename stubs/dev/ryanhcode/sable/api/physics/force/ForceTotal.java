// Stand-in for Sable's ForceTotal.
package dev.ryanhcode.sable.api.physics.force;

import org.joml.Vector3d;

public class ForceTotal {
    public final Vector3d linearImpulse = new Vector3d();
    public void applyLinearAndAngularImpulse(Vector3d linear, Vector3d angular) { linearImpulse.add(linear); }
}
