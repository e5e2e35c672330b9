// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final String ENDERMAN_TELEPORT = "entity.enderman.teleport";
}
