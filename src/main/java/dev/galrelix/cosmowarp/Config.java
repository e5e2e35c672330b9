package dev.galrelix.cosmowarp;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Common config of the drives. */
public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue TEST_DRIVE_MIN_SPEED = BUILDER
            .comment("Lowest speed (blocks/s) at arming that can fire")
            .defineInRange("testDriveMinSpeed", 1.0, 0.0, 1000.0);
    public static final ModConfigSpec.IntValue TEST_DRIVE_MAX_CHARGE_TICKS = BUILDER
            .comment("Charge ticks for the full jump")
            .defineInRange("testDriveMaxChargeTicks", 100, 0, 72000);
    public static final ModConfigSpec.DoubleValue TEST_DRIVE_MAX_JUMP_DISTANCE = BUILDER
            .comment("Jump distance (blocks) at full charge")
            .defineInRange("testDriveMaxJumpDistance", 200.0, 0.0, 100000.0);
    public static final ModConfigSpec.IntValue TEST_DRIVE_FIRE_DELAY_TICKS = BUILDER
            .comment("Ticks from trigger to warp")
            .defineInRange("testDriveFireDelayTicks", 20, 0, 1200);
    public static final ModConfigSpec.DoubleValue TEST_DRIVE_THROTTLE_FRACTION = BUILDER
            .comment("Fraction of the speed at arming kept while armed")
            .defineInRange("testDriveThrottleFraction", 0.5, 0.0, 1.0);
    public static final ModConfigSpec.LongValue WARP_COST_FE = BUILDER
            .comment("FE per Warp Drive jump and its capacity")
            .defineInRange("warpCostFe", 100000L, 0L, Integer.MAX_VALUE);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
