/*
 * Exposes a warp drive block entity to ComputerCraft Lua scripts as a "warp_drive" peripheral
 * whose functions all run on the main thread and read or change the wrapped block entity directly.
 * Warp points reach Lua as string-keyed tables built by toLuaTable. selectPoint and renamePoint
 * resolve their point argument through findPoint, so both accept the same forms. warp reports
 * success as a single true, or as false plus the lowercased failure name.
 */
package dev.galrelix.cosmowarp.compat.computercraft;

import dan200.computercraft.api.lua.IArguments;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.galrelix.cosmowarp.Config;
import dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity;
import dev.galrelix.cosmowarp.data.WarpPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class WarpDrivePeripheral implements IPeripheral {
    private final WarpDriveBlockEntity blockEntity;

    public WarpDrivePeripheral(WarpDriveBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public String getType() {
        return "warp_drive";
    }

    @Override
    public boolean equals(@Nullable IPeripheral other) {
        // Two wrappers count as equal only when they wrap the very same block entity instance,
        // compared by reference rather than by position or contents.
        return other instanceof WarpDrivePeripheral o && blockEntity == o.blockEntity;
    }

    @LuaFunction(mainThread = true)
    public final int getEnergy() {
        return blockEntity.getEnergyStorage().getEnergyStored();
    }

    @LuaFunction(mainThread = true)
    public final int getEnergyCapacity() {
        return blockEntity.getEnergyStorage().getMaxEnergyStored();
    }

    @LuaFunction(mainThread = true)
    public final long getWarpCost() {
        return Config.WARP_COST_FE.get();
    }

    @LuaFunction(mainThread = true)
    public final boolean hasCrystal() {
        return !blockEntity.getCrystalSlot().getStackInSlot(0).isEmpty();
    }

    @LuaFunction(mainThread = true)
    public final Map<Integer, Object> getWarpPoints() {
        List<WarpPoint> points = blockEntity.getWarpPoints();
        Optional<UUID> selected = blockEntity.getSelectedId();
        // Keys are Integers counting up from 1 in list order, so Lua sees an ordinary array: three
        // points give keys 1, 2 and 3, and no points give an empty table.
        Map<Integer, Object> result = new HashMap<>();
        int index = 1;
        for (WarpPoint point : points) {
            result.put(index++, toLuaTable(point, selected));
        }
        return result;
    }

    @LuaFunction(mainThread = true)
    @Nullable
    public final Map<String, Object> getSelectedPoint() {
        Optional<UUID> selected = blockEntity.getSelectedId();
        if (selected.isEmpty()) {
            return null;
        }
        // Also returns null when the stored selection id no longer matches any point in the list.
        return blockEntity.getWarpPoints().stream()
                .filter(p -> p.id().equals(selected.get()))
                .findFirst()
                .map(p -> toLuaTable(p, selected))
                .orElse(null);
    }

    @LuaFunction(mainThread = true)
    public final boolean selectPoint(IArguments args) throws LuaException {
        WarpPoint point = findPoint(args, 0);
        if (point == null) {
            return false;
        }
        blockEntity.setSelectedId(point.id());
        return true;
    }

    @LuaFunction(mainThread = true)
    public final boolean registerHere() {
        return blockEntity.registerHere();
    }

    @LuaFunction(mainThread = true)
    public final boolean renamePoint(IArguments args) throws LuaException {
        WarpPoint point = findPoint(args, 0);
        if (point == null) {
            return false;
        }
        String newName = args.getString(1);
        // Blank names are rejected before trimming, so a name of spaces fails, while "  Base " is
        // stored as "Base".
        if (newName.isBlank()) {
            return false;
        }
        blockEntity.renamePoint(point.id(), newName.trim());
        return true;
    }

    @LuaFunction(mainThread = true)
    public final Object[] warp() {
        WarpDriveBlockEntity.WarpResult result = blockEntity.beginWarp();
        if (result == WarpDriveBlockEntity.WarpResult.SUCCESS) {
            return new Object[]{true};
        }
        // Lowercasing uses Locale.ROOT so the returned reason string does not change with the
        // server's default locale.
        return new Object[]{false, result.name().toLowerCase(Locale.ROOT)};
    }

    @LuaFunction(mainThread = true)
    public final boolean isCharging() {
        return blockEntity.isCharging();
    }

    @LuaFunction(mainThread = true)
    public final double getChargeSeconds() {
        // Converts ticks to seconds at 20 ticks per second, so 50 remaining ticks give 2.5. It
        // reports 0 whenever no charge is running, whatever the tick count holds.
        return blockEntity.isCharging() ? blockEntity.getChargeTicksRemaining() / 20.0 : 0.0;
    }

    private static Map<String, Object> toLuaTable(WarpPoint point, Optional<UUID> selectedId) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("id", point.id().toString());
        entry.put("name", point.name());
        entry.put("x", point.pos().getX());
        entry.put("y", point.pos().getY());
        entry.put("z", point.pos().getZ());
        entry.put("dimension", point.dimension().location().toString());
        // The flag is true only for the point whose id equals the current selection, so at most
        // one entry per call is marked.
        entry.put("selected", selectedId.isPresent() && selectedId.get().equals(point.id()));
        return entry;
    }

    // Accepts a 1-based index, or a point's id or name.
    @Nullable
    private WarpPoint findPoint(IArguments args, int argIndex) throws LuaException {
        List<WarpPoint> points = blockEntity.getWarpPoints();
        Object raw = args.get(argIndex);
        if (raw instanceof Number number) {
            // intValue drops any fraction, so 2.7 picks the second point. An index outside 1 to
            // size returns null instead of raising an error.
            int index = number.intValue();
            if (index >= 1 && index <= points.size()) {
                return points.get(index - 1);
            }
            return null;
        }
        // Any non-number argument goes through getString, which raises a LuaException when it is
        // not a string. Each point is tested on its id, then its name, and the first match in list
        // order wins.
        String key = args.getString(argIndex);
        for (WarpPoint point : points) {
            if (point.id().toString().equals(key) || point.name().equals(key)) {
                return point;
            }
        }
        return null;
    }
}
