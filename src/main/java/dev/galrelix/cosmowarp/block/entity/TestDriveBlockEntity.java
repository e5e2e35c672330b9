package dev.galrelix.cosmowarp.block.entity;

import dev.egg.SubLevelWarper;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.ForceTotal;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.galrelix.cosmowarp.Config;
import dev.galrelix.cosmowarp.block.TestDriveBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Redstone-controlled warp building block.
 * <p>
 * The block charges while a redstone signal comes from the neighbour on its
 * facing side. While armed, the sub-level's speed is throttled to a fraction
 * of the speed captured at the moment of arming.
 * <p>
 * A rising edge on the top-face redstone input starts the fire sequence if the
 * captured speed meets {@link Config#TEST_DRIVE_MIN_SPEED}. The block then copies
 * the sub-level's current velocity direction and plans a warp of
 * {@code chargeTicks / maxChargeTicks * maxDistance} blocks (never exceeding
 * {@link Config#TEST_DRIVE_MAX_JUMP_DISTANCE}). The warp executes after
 * {@link Config#TEST_DRIVE_FIRE_DELAY_TICKS}.
 */
public class TestDriveBlockEntity extends BlockEntity implements BlockEntitySubLevelActor {

    // ---- Persisted state -------------------------------------------------
    private int chargeTicksElapsed = 0;
    private boolean wasTopPowered = false;
    private boolean firing = false;
    private int fireCountdownTicks = 0;
    private double pendingDirX, pendingDirY, pendingDirZ;
    private double pendingDistance;

    /** Ticks remaining after a warp during which the physics throttle is skipped. */
    private int postWarpCooldownTicks = 0;
    private static final int POST_WARP_COOLDOWN_TICKS = 20; // 1 second

    // ---- Particle ring ---------------------------------------------------
    /** Frame counter for throttling particle spawning while charging. */
    private int particleTickCounter = 0;

    // ---- Constructor -----------------------------------------------------

    public TestDriveBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    // ---- Condition checks ------------------------------------------------

    /** Returns true if a redstone signal comes from the neighbour on the facing side. */
    public boolean isArmed() {
        if (this.level == null) return false;
        Direction facing = this.getBlockState().getValue(TestDriveBlock.FACING);
        // Asks the neighbour on the facing side for the power it sends into this block.
        return this.level.getSignal(this.worldPosition.relative(facing), facing) > 0;
    }

    /** Returns true if the speed captured when arming meets the configured minimum. */
    public boolean meetsSpeedCondition() {
        return this.baselineSpeed >= Config.TEST_DRIVE_MIN_SPEED.get();
    }

    // ---- Accessors -------------------------------------------------------

    public int getChargeTicksElapsed() {
        return this.chargeTicksElapsed;
    }

    /**
     * Returns the warp distance for the current charge, proportional to the
     * charge and capped at the configured maximum distance.
     */
    public double getPendingJumpDistance() {
        // A configured maximum of 0 or less is treated as 1 to avoid division by zero. For
        // example, 50 of 100 ticks with a 200-block maximum gives 100 blocks.
        int maxTicks = Math.max(1, Config.TEST_DRIVE_MAX_CHARGE_TICKS.get());
        double fraction = Math.min(1.0, (double) this.chargeTicksElapsed / maxTicks);
        return fraction * Config.TEST_DRIVE_MAX_JUMP_DISTANCE.get();
    }

    // ---- Block-entity tick -----------------------------------------------

    public void tick() {
        if (this.level == null || this.level.isClientSide) return;

        // Count down post-warp cooldown
        if (this.postWarpCooldownTicks > 0) this.postWarpCooldownTicks--;

        // Reads the power the block above sends into this block through its top face.
        boolean topPowered = this.level.getSignal(this.worldPosition.above(), Direction.UP) > 0;
        boolean armed = this.isArmed();

        // Count down the fire delay after the one-shot trigger
        if (this.firing) {
            this.spawnChargeRingParticles(); // keep particles visible during countdown
            // Pre-decrement: a delay of N fires on the Nth tick after the trigger, and a delay of
            // 0 or 1 fires on the very next tick.
            if (--this.fireCountdownTicks <= 0) {
                this.executeFire();
            }
        } else if (armed) {
            // The charge saturates at the configured maximum, and getPendingJumpDistance clamps
            // its fraction to 1 as well.
            this.chargeTicksElapsed = Math.min(
                    this.chargeTicksElapsed + 1,
                    Config.TEST_DRIVE_MAX_CHARGE_TICKS.get()
            );
            this.spawnChargeRingParticles();
        } else {
            // Losing the arming signal while not firing discards all accumulated charge.
            this.chargeTicksElapsed = 0;
        }

        // Rising edge on top starts the fire countdown (one-shot latch)
        if (topPowered && !this.wasTopPowered && armed && !this.firing) {
            // This needs a rising edge, the block armed and no countdown running. Holding the top
            // input powered never fires again until it drops and rises.
            this.beginFireSequence();
        }

        this.wasTopPowered = topPowered;

        // Marked dirty every server tick because charge and edge state can change on any tick.
        this.setChanged();
    }

    /**
     * Called on the rising edge of the top redstone signal. Latches the
     * current sub-level velocity direction, snapshots the charge distance,
     * and starts the fire delay countdown.
     */
    private void beginFireSequence() {
        // The baseline is written only by the physics tick. If the block is armed but no physics
        // tick has run since loading, the baseline is still 0 and the minimum-speed check can
        // fail.
        if (!this.meetsSpeedCondition()) return;
        if (this.chargeTicksElapsed <= 0) return;

        ServerSubLevel subLevel = this.findServerSubLevel();
        if (subLevel == null) return;

        // Copy the sub-level's current velocity direction as the travel direction
        Vec3 travelDir = this.travelDirection(subLevel);
        double jumpDistance = this.getPendingJumpDistance();
        // This is 0 when the configured maximum distance is 0, and then no countdown starts.
        if (jumpDistance <= 0) return;

        // Direction and distance are latched here so that changes to velocity or charge during the
        // countdown do not alter the warp.
        this.pendingDirX = travelDir.x;
        this.pendingDirY = travelDir.y;
        this.pendingDirZ = travelDir.z;
        this.pendingDistance = jumpDistance;

        this.firing = true;
        this.fireCountdownTicks = Config.TEST_DRIVE_FIRE_DELAY_TICKS.get();
    }

    /**
     * Called after the fire delay elapses. Executes the warp using the
     * direction and distance latched during {@link #beginFireSequence()}.
     */
    private void executeFire() {
        // Cleared first, so the early return below also leaves the block ready for a new trigger.
        this.firing = false;

        ServerSubLevel subLevel = this.findServerSubLevel();
        // Without a sub-level or a server level the charge is discarded, so a new charge is needed
        // before firing again.
        if (subLevel == null || !(this.level instanceof ServerLevel serverLevel)) {
            this.chargeTicksElapsed = 0;
            return;
        }

        // Project the block's position out of the sub-level to get its real world coords,
        // then offset it along the latched direction by the latched distance.
        Vec3 blockWorldPos = SableCompanion.INSTANCE.projectOutOfSubLevel(this.level,
                Vec3.atCenterOf(this.worldPosition));
        // The target is the block centre in world space moved by the latched offset. For example,
        // a direction of (1,0,0) and a distance of 64 moves the target 64 blocks along +X.
        Vector3d posOut = new Vector3d(
                blockWorldPos.x + pendingDirX * pendingDistance,
                blockWorldPos.y + pendingDirY * pendingDistance,
                blockWorldPos.z + pendingDirZ * pendingDistance);

        // Sound at the source — the drive fires
        serverLevel.playSound(null, this.worldPosition, SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.BLOCKS, 1.0f, 1.0f);

        SubLevelWarper.WarpSubLevel(subLevel, serverLevel, posOut);
        // Sound at the destination
        serverLevel.playSound(null, BlockPos.containing(posOut.x, posOut.y, posOut.z),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1.0f, 1.0f);
        this.chargeTicksElapsed = 0;
        this.postWarpCooldownTicks = POST_WARP_COOLDOWN_TICKS;
        // Clearing this makes the next armed physics tick take a new baseline from the post-warp
        // velocity instead of the pre-warp one.
        this.wasArmedForPhysics = false; // reset so next arm re-caches baseline
        this.setChanged();
    }

    /**
     * Returns the normalized travel direction of the sub-level,
     * or a direction derived from the block's facing as fallback.
     */
    private Vec3 travelDirection(ServerSubLevel subLevel) {
        Vector3d vel = new Vector3d(subLevel.latestLinearVelocity);
        // A squared length of 0.0001 means a speed below 0.01. Below that, the direction from
        // velocity is unreliable, so the facing normal is used instead.
        if (vel.lengthSquared() > 0.0001) {
            Vector3d n = vel.normalize();
            return new Vec3(n.x, n.y, n.z);
        }
        Direction facing = this.getBlockState().getValue(TestDriveBlock.FACING);
        return Vec3.atLowerCornerOf(facing.getNormal());
    }

    // ---- BlockEntitySubLevelActor (per-tick physics throttle) ----------------

    /** Captured speed at the moment the block is first armed. */
    private double baselineSpeed = 0.0;
    private boolean wasArmedForPhysics = false;

    @Override
    public void sable$physicsTick(ServerSubLevel subLevel, RigidBodyHandle handle, double timeStep) {
        // Skip throttling while the post-warp cooldown runs
        if (this.postWarpCooldownTicks > 0) return;

        // Checked every physics tick, independent of the block-entity tick, so the baseline can be
        // captured before tick() first sees the block armed.
        boolean armed = this.isArmed();

        // Disarm: reset cached baseline so re-arming picks up the current velocity
        if (!armed) {
            this.wasArmedForPhysics = false;
            return;
        }

        // Cache baseline speed on the tick the block is first armed
        Vector3d vel = new Vector3d(subLevel.latestLinearVelocity);
        double speed = vel.length();
        // The baseline is taken only on the first armed physics tick, so the throttle measures
        // against the speed at arming, not against the already reduced speed.
        if (!this.wasArmedForPhysics) {
            this.baselineSpeed = speed;
        }
        this.wasArmedForPhysics = true;

        // Clamp velocity to the configured fraction of the baseline speed
        double fraction = Config.TEST_DRIVE_THROTTLE_FRACTION.get();
        double targetSpeed = this.baselineSpeed * fraction;

        // Only slow down when above the target. The 1e-6 floor keeps normalize() off a zero
        // vector. For example, speed 10, fraction 0.5 and mass 200 give a target of 5 and an
        // impulse of 5 * 200 = 1000 against the velocity, which removes exactly the excess in one
        // step.
        if (speed > targetSpeed && speed > 1e-6) {
            // Impulse that removes the excess speed along the current travel direction
            double excessSpeed = speed - targetSpeed;
            Vector3d brakingImpulse = new Vector3d(vel).normalize()
                    .mul(-excessSpeed * subLevel.getMassTracker().getMass());
            ForceTotal forceTotal = subLevel.getOrCreateQueuedForceGroup(ForceGroups.PROPULSION.get()).getForceTotal();
            forceTotal.applyLinearAndAngularImpulse(brakingImpulse, new Vector3d());
        }
    }

    // ---- Particle ring ---------------------------------------------------

    /**
     * Spawns a ring of {@link ParticleTypes#END_ROD} particles around the
     * sub-level's plot center, perpendicular to the sub-level's travel
     * direction. The ring sweeps along the travel axis over a 40-tick cycle,
     * its radius scales with plot size, and particle speed along the travel
     * direction rises linearly with charge.
     * <p>
     * Throttled: spawning interval starts at 12 ticks and drops to 2 ticks at
     * full charge.
     */
    private void spawnChargeRingParticles() {
        if (!(this.level instanceof ServerLevel serverLevel)) return;

        LevelPlot plot = this.findLevelPlot();
        ServerSubLevel subLevel = this.findServerSubLevel();
        if (plot == null || subLevel == null) return;

        // ---- Charge fraction & throttle interval ----
        int maxTicks = Math.max(1, Config.TEST_DRIVE_MAX_CHARGE_TICKS.get());
        float chargeFrac = Math.min(1.0f, (float) this.chargeTicksElapsed / maxTicks);

        int baseInterval = 12;
        int minInterval = 2;
        // The interval falls linearly from 12 to 2 as the charge grows. At half charge it is
        // round(12 - 10 * 0.5) = 7 ticks.
        int interval = Math.max(minInterval, Math.round(baseInterval - (baseInterval - minInterval) * chargeFrac));

        this.particleTickCounter++;
        // The counter keeps counting across calls, so particles appear once every interval calls,
        // not every tick.
        if (this.particleTickCounter < interval)
            return;
        this.particleTickCounter = 0;

        // ---- Plot geometry ----
        BoundingBox3ic plotBox = plot.getBoundingBox();

        // The +0.5 moves from the integer block corner to the centre of the block.
        double localCx = (plotBox.minX() + plotBox.maxX()) / 2.0 + 0.5;
        double localCy = (plotBox.minY() + plotBox.maxY()) / 2.0 + 0.5;
        double localCz = (plotBox.minZ() + plotBox.maxZ()) / 2.0 + 0.5;

        double discRadius = Math.max(plotBox.width(), plotBox.height()) / 2.0 + 1.0;
        double halfLength = Math.max(plotBox.width(), plotBox.length()) / 2.0 + 4.0;

        // ---- Ring basis perpendicular to the travel direction ----
        Vec3 accelDir = this.travelDirection(subLevel);
        // The helper axis must not be near parallel to the travel direction, or the cross product
        // would approach zero and normalize() would fail.
        Vec3 helper = Math.abs(accelDir.y) < 0.9 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 right = accelDir.cross(helper).normalize();
        Vec3 up = right.cross(accelDir).normalize();

        // Ring sweeps from -halfLength to +halfLength along the travel axis every 40 ticks
        double ringOffset = -halfLength + (serverLevel.getGameTime() % 40L) / 40.0 * (halfLength * 2.0);

        int pointCount = 20;
        for (int i = 0; i < pointCount; i++) {
            double angle = (2 * Math.PI / pointCount) * i;
            double rx = Math.cos(angle) * discRadius;
            double ry = Math.sin(angle) * discRadius;

            Vec3 localPos = new Vec3(
                    localCx + accelDir.x * ringOffset + right.x * rx + up.x * ry,
                    localCy + accelDir.y * ringOffset + right.y * rx + up.y * ry,
                    localCz + accelDir.z * ringOffset + right.z * rx + up.z * ry);

            Vec3 worldPos = SableCompanion.INSTANCE.projectOutOfSubLevel(this.level, localPos);

            // The outward drift along the travel axis ranges from 0.05 with no charge to 0.2 at
            // full charge.
            double speed = 0.05 + 0.15 * chargeFrac;
            serverLevel.sendParticles(
                    ParticleTypes.END_ROD,
                    worldPos.x, worldPos.y, worldPos.z,
                    1,
                    accelDir.x * speed,
                    accelDir.y * speed,
                    accelDir.z * speed,
                    0.0);
        }
    }

    @Nullable
    private LevelPlot findLevelPlot() {
        if (!(this.level instanceof ServerLevel serverLevel))
            return null;
        ServerSubLevelContainer container = ServerSubLevelContainer.getContainer(serverLevel);
        if (container == null)
            return null;
        // The plot is looked up by the chunk that holds this block, so the block must sit inside a
        // sub-level plot to act.
        return container.getPlot(new ChunkPos(this.worldPosition));
    }

    @Nullable
    private ServerSubLevel findServerSubLevel() {
        LevelPlot plot = this.findLevelPlot();
        if (plot == null)
            return null;
        SubLevel subLevel = plot.getSubLevel();
        // Only server-side sub-levels are returned, and anything else counts as absent.
        return (subLevel instanceof ServerSubLevel sl) ? sl : null;
    }

    // ---- Persistence (save / load) ---------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // baselineSpeed and wasArmedForPhysics are not stored. After loading, the next armed
        // physics tick captures a new baseline.
        tag.putInt("ChargeTicksElapsed", this.chargeTicksElapsed);
        tag.putBoolean("WasTopPowered", this.wasTopPowered);
        tag.putInt("PostWarpCooldownTicks", this.postWarpCooldownTicks);
        tag.putBoolean("Firing", this.firing);
        tag.putInt("FireCountdownTicks", this.fireCountdownTicks);
        tag.putDouble("PendingDirX", this.pendingDirX);
        tag.putDouble("PendingDirY", this.pendingDirY);
        tag.putDouble("PendingDirZ", this.pendingDirZ);
        tag.putDouble("PendingDistance", this.pendingDistance);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.chargeTicksElapsed = tag.getInt("ChargeTicksElapsed");
        this.wasTopPowered = tag.getBoolean("WasTopPowered");
        this.postWarpCooldownTicks = tag.getInt("PostWarpCooldownTicks");
        this.firing = tag.getBoolean("Firing");
        this.fireCountdownTicks = tag.getInt("FireCountdownTicks");
        this.pendingDirX = tag.getDouble("PendingDirX");
        this.pendingDirY = tag.getDouble("PendingDirY");
        this.pendingDirZ = tag.getDouble("PendingDirZ");
        this.pendingDistance = tag.getDouble("PendingDistance");
    }
}
