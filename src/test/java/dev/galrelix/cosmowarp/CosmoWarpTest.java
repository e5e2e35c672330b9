package dev.galrelix.cosmowarp;

import static dev.galrelix.cosmowarp.block.entity.WarpDriveBlockEntity.WarpResult.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.lua.*;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dev.galrelix.cosmowarp.block.entity.*;
import dev.galrelix.cosmowarp.compat.computercraft.WarpDrivePeripheral;
import dev.galrelix.cosmowarp.registry.ModBlocks;
import dev.galrelix.cosmowarp.util.FeFormat;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class CosmoWarpTest {
    static final BlockPos TEST = new BlockPos(8, 8, 8), TOP = TEST.above(), WARP = TOP.above();
    ServerLevel level = start(true);
    ServerSubLevel ship = new ServerSubLevel(level, new BoundingBox3ic(0, 0, 0, 16, 16, 16), new Vector3d(0, 100, 0), 200);

    static ServerLevel start(boolean computerCraft) {
        ModList.get().loaded.clear();
        if (computerCraft) ModList.get().loaded.add("computercraft");
        return new MinecraftServer(CosmoWarp::new).overworld();
    }

    TestDriveBlockEntity testDrive(double speed, int armedTicks, boolean pulse) {
        ship.latestLinearVelocity.set(speed, 0, 0);
        level.setBlockAndUpdate(TEST, ModBlocks.TEST_DRIVE.get().getStateForPlacement(new BlockPlaceContext(SOUTH)));
        level.setPower(TEST.relative(NORTH), 15);
        level.tick(armedTicks);
        level.setPower(TOP, pulse ? 15 : 0);
        level.tick(1);
        level.setPower(TOP, 0);
        return (TestDriveBlockEntity) level.getBlockEntity(TEST);
    }

    double jumpIn(int ticks) {
        level.tick(ticks - 1);
        double x = ship.position.x;
        level.tick(1);
        return ship.position.x - x;
    }

    WarpDriveBlockEntity warpDrive(boolean crystal, int fe) {
        level.setBlockAndUpdate(WARP, ModBlocks.WARP_DRIVE.get().defaultBlockState());
        if (crystal) level.getCapability(Capabilities.ItemHandler.BLOCK, WARP, UP).insertItem(0, new ItemStack(ModBlocks.WARP_DRIVE_ITEM.get()), false);
        level.getCapability(Capabilities.EnergyStorage.BLOCK, WARP, UP).receiveEnergy(fe, false);
        return (WarpDriveBlockEntity) level.getBlockEntity(WARP);
    }

    WarpDrivePeripheral peripheral(Direction side) {
        return (WarpDrivePeripheral) level.getCapability(PeripheralCapability.get(), WARP, side);
    }

    static IArguments lua(Object... values) {
        return i -> values[i];
    }

    @Test
    void feShortForm() {
        assertEquals("999 FE", FeFormat.shortForm(999));
        assertEquals("1.5K FE", FeFormat.shortForm(1_500));
        assertEquals("2.0M FE", FeFormat.shortForm(2_000_000));
        assertEquals("3.0B FE", FeFormat.shortForm(3_000_000_000L));
        assertEquals("-5000 FE", FeFormat.shortForm(-5000));
        assertEquals("1000.0K FE", FeFormat.shortForm(999_950));
    }

    @Test
    void testDriveThrottlesThenWarpsAlongVelocityByCharge() {
        testDrive(10, 49, true);
        assertEquals(5, ship.latestLinearVelocity.x, 1e-9);
        assertEquals(100, jumpIn(20), 0.5);
    }

    @Test
    void testDriveRules() {
        TestDriveBlockEntity drive = testDrive(10, 10, false);
        level.setPower(TEST.relative(NORTH), 0);
        level.tick(1);
        assertEquals(0, drive.getChargeTicksElapsed());
        testDrive(0.5, 10, true);
        level.tick(40);
        assertEquals(0, level.sounds);
        drive = testDrive(10, 49, true);
        level.tick(5);
        testDrive(0, 0, false).loadWithComponents(drive.saveWithoutMetadata(null), null);
        assertEquals(100, jumpIn(15), 0.5);
        testDrive(10, 10, true);
        level.setPower(TOP, 15);
        level.tick(100);
        assertEquals(4, level.sounds);
    }

    @Test
    void warpDriveTakesTheCostAndLandsAtTheSelectedPoint() {
        WarpDriveBlockEntity drive = warpDrive(true, 100_000);
        drive.registerHere();
        ship.position.set(500, 60, 0);
        drive.setSelectedId(drive.getWarpPoints().get(0).id());
        assertEquals(SUCCESS, drive.beginWarp());
        assertEquals(0, drive.getEnergyStorage().getEnergyStored());
        level.tick(100);
        assertEquals(new Vector3d(0, 102, 0), ship.position);
    }

    @Test
    void warpDriveRules() {
        assertEquals(NO_CRYSTAL, warpDrive(false, 100_000).beginWarp());
        WarpDriveBlockEntity drive = warpDrive(true, 99_999);
        assertEquals(NO_POINT_SELECTED, drive.beginWarp());
        drive.registerHere();
        drive.setSelectedId(drive.getWarpPoints().get(0).id());
        assertEquals(NOT_ENOUGH_ENERGY, drive.beginWarp());
        drive.getEnergyStorage().receiveEnergy(1, false);
        level.subLevels.subLevels.clear();
        assertEquals(NOT_ON_SUB_LEVEL, drive.beginWarp());
        assertEquals(100_000, drive.getEnergyStorage().getEnergyStored());
        level.subLevels.subLevels.add(ship);
        assertEquals(SUCCESS, drive.beginWarp());
        assertEquals(ALREADY_CHARGING, drive.beginWarp());
        ship.position.set(500, 60, 0);
        level.tick(50);
        warpDrive(false, 0).loadWithComponents(drive.saveWithoutMetadata(null), null);
        level.tick(50);
        assertEquals(new Vector3d(0, 102, 0), ship.position);
    }

    @Test
    void peripheralOnEverySideRegistersRenamesSelectsAndWarps() throws LuaException {
        warpDrive(true, 100_000);
        for (Direction side : Direction.values()) assertEquals("warp_drive", peripheral(side).getType());
        WarpDrivePeripheral drive = peripheral(UP);
        assertTrue(drive.registerHere());
        assertTrue(drive.renamePoint(lua(1.0, "Home")));
        assertTrue(drive.selectPoint(lua("Home")));
        assertArrayEquals(new Object[]{true}, drive.warp());
        assertEquals(5.0, drive.getChargeSeconds());
    }

    @Test
    void peripheralRules() throws LuaException {
        warpDrive(false, 0);
        WarpDrivePeripheral drive = peripheral(UP);
        assertNull(drive.getSelectedPoint());
        drive.registerHere();
        drive.registerHere();
        assertTrue(drive.selectPoint(lua(2.0)));
        assertTrue(drive.selectPoint(lua("Warp Point 1")));
        assertTrue(drive.selectPoint(lua(((Map<?, ?>) drive.getWarpPoints().get(2)).get("id"))));
        assertEquals("Warp Point 2", drive.getSelectedPoint().get("name"));
        assertFalse(drive.selectPoint(lua(3.0)));
        assertFalse(drive.selectPoint(lua("Nowhere")));
        assertThrows(LuaException.class, () -> drive.selectPoint(lua(Map.of())));
        assertFalse(drive.renamePoint(lua(1.0, " ")));
        assertTrue(drive.renamePoint(lua(1.0, " Base ")));
        assertEquals("Base", ((Map<?, ?>) drive.getWarpPoints().get(1)).get("name"));
        assertArrayEquals(new Object[]{false, "no_crystal"}, drive.warp());
        level = start(false);
        warpDrive(false, 0);
        assertNull(peripheral(UP));
    }
}
