/*
 * Defines the mod's common config values, each with a default and an allowed range, and builds
 * them into SPEC, which CosmoWarp registers as the COMMON config.
 */
package dev.galrelix.cosmowarp;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Common config of the drives. */
public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue TEST_DRIVE_MIN_SPEED =
            BUILDER.defineInRange("testDriveMinSpeed", 1.0, 0.0, 1000.0);
    public static final ModConfigSpec.IntValue TEST_DRIVE_MAX_CHARGE_TICKS =
            BUILDER.defineInRange("testDriveMaxChargeTicks", 100, 0, 72000);
    public static final ModConfigSpec.DoubleValue TEST_DRIVE_MAX_JUMP_DISTANCE =
            BUILDER.defineInRange("testDriveMaxJumpDistance", 200.0, 0.0, 100000.0);
    public static final ModConfigSpec.IntValue TEST_DRIVE_FIRE_DELAY_TICKS =
            BUILDER.defineInRange("testDriveFireDelayTicks", 20, 0, 1200);
    public static final ModConfigSpec.DoubleValue TEST_DRIVE_THROTTLE_FRACTION =
            BUILDER.defineInRange("testDriveThrottleFraction", 0.5, 0.0, 1.0);
    /**
     * WarpDriveBlockEntity uses this both as the FE spent per warp and as its energy capacity; the
     * Integer.MAX_VALUE ceiling keeps its intValue() exact.
     */
    public static final ModConfigSpec.LongValue WARP_COST_FE =
            BUILDER.defineInRange("warpCostFe", 100000L, 0L, Integer.MAX_VALUE);

    /**
     * Static fields initialise in textual order, so this must stay after every define call for the
     * spec to include them.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
