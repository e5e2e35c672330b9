// Stand-in for CC: Tweaked's IPeripheral.
package dan200.computercraft.api.peripheral;

import org.jetbrains.annotations.Nullable;

public interface IPeripheral {
    String getType();
    boolean equals(@Nullable IPeripheral other);
}
