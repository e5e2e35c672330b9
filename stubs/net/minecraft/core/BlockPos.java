// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos relative(Direction direction) {
        BlockPos n = direction.getNormal();
        return new BlockPos(x + n.x, y + n.y, z + n.z);
    }
    public BlockPos above() { return relative(Direction.UP); }
}
