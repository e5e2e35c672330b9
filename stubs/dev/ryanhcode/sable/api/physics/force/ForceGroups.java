// Stand-in for Sable's ForceGroups.
package dev.ryanhcode.sable.api.physics.force;

import java.util.function.Supplier;

public final class ForceGroups {
    public static final Supplier<String> PROPULSION = () -> "propulsion";
}
