/*
 * Holds a drive's FE buffer, one crystal slot, a list of saved warp points and a selection, and
 * moves its sub-level to a chosen point after a fixed countdown. registerHere adds the drive's
 * current world position as a point, and setSelectedId picks one. beginWarp runs its checks,
 * spends the FE, latches the target and starts the charge. tick counts the charge down on the
 * server and calls warp at zero, which finds the ship holding this block and hands it to
 * SubLevelWarper. All of this state, including a half-finished charge, is written by
 * saveAdditional and restored by loadAdditional.
 */
package dev.galrelix.cosmowarp.block.entity;

import dev.egg.SubLevelWarper;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.galrelix.cosmowarp.Config;
import dev.galrelix.cosmowarp.data.WarpPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/** Powered warp block: warps its sub-level to the selected point after a charge. */
public class WarpDriveBlockEntity extends BlockEntity {
    /**
     * 100 ticks, which is 5 seconds at 20 ticks per second.
     */
    public static final int CHARGE_TICKS = 100;

    /**
     * The failures are listed in the order beginWarp checks them; only SUCCESS changes any state.
     */
    public enum WarpResult { SUCCESS, ALREADY_CHARGING, NO_CRYSTAL, NO_POINT_SELECTED, NOT_ENOUGH_ENERGY, NOT_ON_SUB_LEVEL }

    /**
     * Capacity is the warp cost read once at construction, so a full buffer pays for one warp.
     */
    private final EnergyStorage energy = new EnergyStorage(Config.WARP_COST_FE.get().intValue());
    /**
     * Any non-empty stack passes the crystal check, and warping never removes it.
     */
    private final ItemStackHandler crystalSlot = new ItemStackHandler(1);
    private final List<WarpPoint> warpPoints = new ArrayList<>();
    /**
     * selectedId is not checked against the list; targetId is the selection copied when a charge
     * starts.
     */
    @Nullable
    private UUID selectedId, targetId;
    private int chargeTicksRemaining;

    public WarpDriveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public EnergyStorage getEnergyStorage() {
        return this.energy;
    }

    public ItemStackHandler getCrystalSlot() {
        return this.crystalSlot;
    }

    /**
     * Returns the live list, so changes made through it are saved with the entity.
     */
    public List<WarpPoint> getWarpPoints() {
        return this.warpPoints;
    }

    public Optional<UUID> getSelectedId() {
        return Optional.ofNullable(this.selectedId);
    }

    public void setSelectedId(UUID id) {
        this.selectedId = id;
    }

    public boolean isCharging() {
        return this.chargeTicksRemaining > 0;
    }

    public int getChargeTicksRemaining() {
        return this.chargeTicksRemaining;
    }

    /**
     * Records the world position of this block's centre, projected off its sub-level, as a point
     * in the current dimension. The point is named from the list size plus one, so an empty list
     * gives "Warp Point 1". Returns false only when the entity has no level.
     */
    public boolean registerHere() {
        if (this.level == null) return false;
        Vec3 pos = SableCompanion.INSTANCE.projectOutOfSubLevel(this.level, Vec3.atCenterOf(this.worldPosition));
        this.warpPoints.add(new WarpPoint(UUID.randomUUID(), "Warp Point " + (this.warpPoints.size() + 1),
                this.level.dimension(), BlockPos.containing(pos.x, pos.y, pos.z)));
        return true;
    }

    /**
     * Records are immutable, so the match is swapped for a copy that keeps its id, dimension and
     * position; an unknown id leaves the list unchanged.
     */
    public void renamePoint(UUID id, String name) {
        this.warpPoints.replaceAll(p -> p.id().equals(id) ? new WarpPoint(id, name, p.dimension(), p.pos()) : p);
    }

    @Nullable
    private WarpPoint findPoint(UUID id) {
        // A null or unknown id gives null, since UUID.equals(null) is false.
        return this.warpPoints.stream().filter(p -> p.id().equals(id)).findFirst().orElse(null);
    }

    public WarpResult beginWarp() {
        int cost = Config.WARP_COST_FE.get().intValue();
        WarpPoint point = this.findPoint(this.selectedId);
        // This check comes first, so a call during a charge neither spends FE again nor restarts
        // the countdown.
        if (this.isCharging()) return WarpResult.ALREADY_CHARGING;
        if (this.crystalSlot.getStackInSlot(0).isEmpty()) return WarpResult.NO_CRYSTAL;
        if (point == null) return WarpResult.NO_POINT_SELECTED;
        if (this.energy.getEnergyStored() < cost) return WarpResult.NOT_ENOUGH_ENERGY;
        if (this.findServerSubLevel() == null) return WarpResult.NOT_ON_SUB_LEVEL;
        // FE is taken only after every check passes, so a failed attempt costs nothing.
        this.energy.extractEnergy(cost, false);
        // Latched, so a new selection during the charge keeps this target.
        this.targetId = point.id();
        this.chargeTicksRemaining = CHARGE_TICKS;
        return WarpResult.SUCCESS;
    }

    public void tick() {
        if (this.level == null || this.level.isClientSide) return;
        // Decrements only while positive, so the count stops at 0; a charge started at 100 warps
        // on the 100th server tick after beginWarp.
        if (this.chargeTicksRemaining > 0 && --this.chargeTicksRemaining == 0) this.warp();
        // Marks the entity dirty each tick, so a save taken mid-charge holds the current
        // countdown.
        this.setChanged();
    }

    /**
     * Uses the latched target, not the current selection. If that point is gone, its dimension is
     * not loaded, or the block is on no sub-level, the method returns without warping and the FE
     * spent by beginWarp stays spent.
     */
    private void warp() {
        WarpPoint point = this.findPoint(this.targetId);
        ServerSubLevel subLevel = this.findServerSubLevel();
        ServerLevel target = point == null ? null : this.level.getServer().getLevel(point.dimension());
        if (subLevel == null || target == null) return;
        this.level.playSound(null, this.worldPosition, SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1.0f, 1.0f);
        // The point's integer block coordinates become the sub-level's new position.
        SubLevelWarper.WarpSubLevel(subLevel, target, new Vector3d(point.pos().getX(), point.pos().getY(), point.pos().getZ()));
        target.playSound(null, point.pos(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    @Nullable
    private ServerSubLevel findServerSubLevel() {
        if (!(this.level instanceof ServerLevel serverLevel)) return null;
        ServerSubLevelContainer container = ServerSubLevelContainer.getContainer(serverLevel);
        // Looked up by this block's chunk, so any block inside a plot's chunks counts as on that
        // plot's sub-level.
        LevelPlot plot = container == null ? null : container.getPlot(new ChunkPos(this.worldPosition));
        return plot != null && plot.getSubLevel() instanceof ServerSubLevel subLevel ? subLevel : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Energy", this.energy.serializeNBT(registries));
        tag.put("Crystal", this.crystalSlot.serializeNBT(registries));
        tag.putInt("PointCount", this.warpPoints.size());
        for (int i = 0; i < this.warpPoints.size(); i++) tag.put("Point" + i, this.warpPoints.get(i).save());
        if (this.selectedId != null) tag.putUUID("Selected", this.selectedId);
        if (this.targetId != null) tag.putUUID("Target", this.targetId);
        tag.putInt("ChargeTicksRemaining", this.chargeTicksRemaining);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.energy.deserializeNBT(registries, tag.get("Energy"));
        this.crystalSlot.deserializeNBT(registries, tag.getCompound("Crystal"));
        // Cleared first, so loading into an existing entity replaces its points instead of
        // appending to them.
        this.warpPoints.clear();
        for (int i = 0; i < tag.getInt("PointCount"); i++) this.warpPoints.add(WarpPoint.load(tag.getCompound("Point" + i)));
        // Absent UUID keys load as null, so an empty selection or target survives a save and load.
        this.selectedId = tag.hasUUID("Selected") ? tag.getUUID("Selected") : null;
        this.targetId = tag.hasUUID("Target") ? tag.getUUID("Target") : null;
        // A save taken mid-charge resumes its countdown on load; a missing key gives 0, which is
        // idle.
        this.chargeTicksRemaining = tag.getInt("ChargeTicksRemaining");
    }
}
