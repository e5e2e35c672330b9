// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public record BlockState(Block getBlock, Direction facing) {
    /**
     * Any property argument reads the stored facing here.
     */
    public Direction getValue(DirectionProperty property) { return facing; }
    public BlockState setValue(DirectionProperty property, Direction value) { return new BlockState(getBlock, value); }
}
