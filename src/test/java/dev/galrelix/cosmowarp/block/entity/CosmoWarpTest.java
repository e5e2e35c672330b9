/*
 * Checks the mod end to end on a fresh overworld holding one ship sub-level, whose plot spans
 * blocks 0 to 16 and which sits at (0,100,0). The tests cover FE text formatting, the Test Drive's
 * throttle and jump, the Warp Drive's ordered checks with a save and load in mid-charge, and the
 * ComputerCraft peripheral. level and ship are instance fields, and JUnit creates a new instance
 * for each test method, so every test gets its own. warpDrive places a Warp Drive at WARP,
 * optionally inserts a crystal, pushes FE through the block capabilities and returns the entity.
 */
package dev.galrelix.cosmowarp.block.entity;

import static dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity.WarpResult.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dev.galrelix.cosmowarp.CosmoWarp;
import dev.galrelix.cosmowarp.compat.computercraft.WarpDrivePeripheral;
import dev.galrelix.cosmowarp.registry.ModBlocks;
import dev.galrelix.cosmowarp.util.FeFormat;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class CosmoWarpTest {
    /**
     * Both positions fall in chunk (0,0), inside the ship's plot, so drives placed there count as
     * on the ship.
     */
    static final BlockPos TEST = new BlockPos(8, 8, 8), WARP = new BlockPos(8, 10, 8);
    ServerLevel level = new MinecraftServer(CosmoWarp::new, "computercraft").overworld();
    ServerSubLevel ship = new ServerSubLevel(level, new BoundingBox3ic(0, 0, 0, 16, 16, 16), new Vector3d(0, 100, 0), 200);

    WarpDriveBlockEntity warpDrive(boolean crystal, int fe) {
        level.setBlockAndUpdate(WARP, ModBlocks.WARP_DRIVE.get().defaultBlockState());
        if (crystal) level.getCapability(Capabilities.ItemHandler.BLOCK, WARP, UP).insertItem(0, new ItemStack(ModBlocks.WARP_DRIVE_ITEM.get()), false);
        level.getCapability(Capabilities.EnergyStorage.BLOCK, WARP, UP).receiveEnergy(fe, false);
        return (WarpDriveBlockEntity) level.getBlockEntity(WARP);
    }

    @Test
    void feShortForm() {
        assertEquals("1.5K FE", FeFormat.shortForm(1_500));
        assertEquals("2.0M FE", FeFormat.shortForm(2_000_000));
        assertEquals("3.0B FE", FeFormat.shortForm(3_000_000_000L));
        assertEquals("-5000 FE", FeFormat.shortForm(-5000));
        // Expects the unit to be picked before rounding: 999,950 stays in K and prints 1000.0K
        // rather than 1.0M, while a negative value prints without a unit.
        assertEquals("1000.0K FE", FeFormat.shortForm(999_950));
    }

    @Test
    void testDriveThrottlesThenWarpsAlongVelocityByCharge() {
        ship.latestLinearVelocity.set(10, 0, 0);
        level.setBlockAndUpdate(TEST, ModBlocks.TEST_DRIVE.get().getStateForPlacement(new BlockPlaceContext(SOUTH)));
        level.setPower(TEST.relative(NORTH), 15);
        level.tick(49);
        // Expects the x velocity to have been halved by now, from 10 to 5.
        assertEquals(5, ship.latestLinearVelocity.x, 1e-9);
        level.setPower(TEST.above(), 15);
        level.tick(20);
        double x = ship.position.x;
        level.tick(1);
        // Expects this single tick to move the ship about 100 blocks along +x, the direction of
        // its velocity.
        assertEquals(100, ship.position.x - x, 0.5);
    }

    @Test
    void warpDriveChecksInOrderThenWarps() {
        // FE is full but no crystal is in, and the crystal check runs before the point and energy
        // checks.
        assertEquals(NO_CRYSTAL, warpDrive(false, 100_000).beginWarp());
        // One FE short of the default 100,000 cost.
        WarpDriveBlockEntity drive = warpDrive(true, 99_999);
        assertEquals(NO_POINT_SELECTED, drive.beginWarp());
        drive.registerHere();
        drive.setSelectedId(drive.getWarpPoints().get(0).id());
        assertEquals(NOT_ENOUGH_ENERGY, drive.beginWarp());
        drive.getEnergyStorage().receiveEnergy(1, false);
        // Emptying the container takes the block off any sub-level.
        level.subLevels.subLevels.clear();
        assertEquals(NOT_ON_SUB_LEVEL, drive.beginWarp());
        level.subLevels.subLevels.add(ship);
        // Moving the ship leaves the stored point alone; the test expects the (0,102,0) that was
        // recorded for WARP while the ship sat at (0,100,0).
        ship.position.set(500, 60, 0);
        assertEquals(SUCCESS, drive.beginWarp());
        // ALREADY_CHARGING is checked first, and the buffer reads 0 afterwards, so the FE was
        // spent only once.
        assertEquals(ALREADY_CHARGING, drive.beginWarp());
        assertEquals(0, drive.getEnergyStorage().getEnergyStored());
        // Halfway through the 100-tick charge, the state is saved and then loaded into the entity
        // that warpDrive returns at WARP, so the remaining 50 ticks come from the loaded countdown
        // and latched target.
        level.tick(50);
        CompoundTag saved = new CompoundTag();
        drive.saveAdditional(saved, null);
        warpDrive(false, 0).loadAdditional(saved, null);
        level.tick(50);
        assertEquals(new Vector3d(0, 102, 0), ship.position);
    }

    @Test
    void peripheralOnEverySideRegistersRenamesSelectsAndWarps() throws LuaException {
        warpDrive(true, 100_000);
        // A peripheral is expected on each of the six sides.
        for (var side : Direction.values()) assertNotNull(level.getCapability(PeripheralCapability.get(), WARP, side));
        var drive = (WarpDrivePeripheral) level.getCapability(PeripheralCapability.get(), WARP, UP);
        assertTrue(drive.registerHere());
        // The name is set with spaces around it, yet selecting "Home" must still succeed.
        assertTrue(drive.renamePoint(i -> new Object[]{1.0, " Home "}[i]));
        assertTrue(drive.selectPoint(i -> "Home"));
        assertArrayEquals(new Object[]{true}, drive.warp());
        // 100 charge ticks at 20 ticks per second.
        assertEquals(5.0, drive.getChargeSeconds());
        // A server built without computercraft gives no peripheral for the same block.
        level = new MinecraftServer(CosmoWarp::new).overworld();
        warpDrive(false, 0);
        assertNull(level.getCapability(PeripheralCapability.get(), WARP, UP));
    }
}
