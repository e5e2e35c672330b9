// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        /**
         * Properties are ignored here, unlike Minecraft, which registers them.
         */
        public Builder<O, S> add(DirectionProperty... properties) { return this; }
    }
}
