// Example host: a ship stores its home, jumps with its Test Drive, then warps home from Lua.
package dev.galrelix.cosmowarp.example;

import static net.minecraft.core.Direction.*;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.PeripheralCapability;
import dev.galrelix.cosmowarp.CosmoWarp;
import dev.galrelix.cosmowarp.block.entity.TestDriveBlockEntity;
import dev.galrelix.cosmowarp.compat.computercraft.WarpDrivePeripheral;
import dev.galrelix.cosmowarp.registry.ModBlocks;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.joml.Vector3d;

/**
 * Walks through the same steps the JUnit tests assert, printing each result instead of checking
 * it.
 */
public class ExampleServer {
    public static void main(String[] args) throws LuaException {
        // With JOML's number formatting turned off, vectors print through Double.toString, so the
        // ship positions below read as plain decimals.
        System.setProperty("joml.format", "false");
        // Listing computercraft lets CosmoWarp register the peripheral; a server built without it
        // offers none, as the last test checks.
        var level = new MinecraftServer(CosmoWarp::new, "computercraft").overworld();
        // The plot covers blocks 0 to 16 on each axis, so both drive positions below lie on this
        // ship.
        var ship = new ServerSubLevel(level, new BoundingBox3ic(0, 0, 0, 16, 16, 16), new Vector3d(0, 100, 0), 200);
        ship.latestLinearVelocity.set(10, 0, 0);
        BlockPos test = new BlockPos(8, 8, 8), top = test.above();
        level.setBlockAndUpdate(top, ModBlocks.WARP_DRIVE.get().defaultBlockState());
        var drive = (WarpDrivePeripheral) level.getCapability(PeripheralCapability.get(), top, UP);
        System.out.println(drive.getType() + " registerHere " + drive.registerHere() + " " + drive.getWarpPoints());
        System.out.println("renamePoint " + drive.renamePoint(i -> new Object[]{1.0, "Home"}[i]) + ", selectPoint "
                + drive.selectPoint(i -> "Home") + " " + drive.getSelectedPoint());
        // No crystal or FE is in yet, so beginWarp stops at its crystal check.
        System.out.println("hasCrystal " + drive.hasCrystal() + ", FE " + drive.getEnergy() + "/" + drive.getEnergyCapacity()
                + ", cost " + drive.getWarpCost() + ", warp " + Arrays.toString(drive.warp()));

        level.setBlockAndUpdate(test, ModBlocks.TEST_DRIVE.get().getStateForPlacement(new BlockPlaceContext(SOUTH)));
        level.setPower(test.relative(NORTH), 15);
        level.tick(60);
        level.setPower(top, 15);
        level.tick(20);
        System.out.println("Test Drive charge " + ((TestDriveBlockEntity) level.getBlockEntity(test)).getChargeTicksElapsed() + ", ship at " + ship.position);
        // The JUnit test expects this one tick to move the ship about 100 blocks along +x.
        level.tick(1);
        System.out.println("ship warped to " + ship.position);

        // Any non-empty stack passes the crystal check, and 100,000 FE is the default warp cost,
        // which fills the buffer.
        level.getCapability(Capabilities.ItemHandler.BLOCK, top, UP).insertItem(0, new ItemStack(ModBlocks.WARP_DRIVE_ITEM.get()), false);
        level.getCapability(Capabilities.EnergyStorage.BLOCK, top, UP).receiveEnergy(100_000, false);
        System.out.println("crystal and FE in: warp " + Arrays.toString(drive.warp()) + ", isCharging " + drive.isCharging() + ", " + drive.getChargeSeconds() + " s");
        // Exactly the 100-tick charge, so the warp fires on the last of these ticks.
        level.tick(100);
        System.out.println("ship landed at " + ship.position);
    }
}
