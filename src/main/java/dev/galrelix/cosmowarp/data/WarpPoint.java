/*
 * Immutable warp destination made of an id, a display name, a dimension key and a block position.
 * save writes it to a CompoundTag under Id, Name, Dimension, X, Y and Z, storing the dimension as
 * its location string. load reverses this by parsing that string back into a DIMENSION key.
 * WarpDriveBlockEntity uses this pair to persist its point list.
 */
package dev.galrelix.cosmowarp.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

import java.util.UUID;

/** A named warp destination. */
public record WarpPoint(UUID id, String name, ResourceKey<Level> dimension, BlockPos pos) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Id", this.id);
        tag.putString("Name", this.name);
        tag.putString("Dimension", this.dimension.location().toString());
        tag.putInt("X", this.pos.getX());
        tag.putInt("Y", this.pos.getY());
        tag.putInt("Z", this.pos.getZ());
        return tag;
    }

    public static WarpPoint load(CompoundTag tag) {
        return new WarpPoint(tag.getUUID("Id"), tag.getString("Name"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("Dimension"))),
                new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z")));
    }
}
