// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    /**
     * A value of another type throws ClassCastException here, whereas Minecraft converts numeric
     * tags and gives defaults otherwise.
     */
    private <T> T or(String key, T fallback) { return (T) values.getOrDefault(key, fallback); }
    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public void putInt(String key, int value) { put(key, value); }
    public int getInt(String key) { return or(key, 0); }
    public void putDouble(String key, double value) { put(key, value); }
    public double getDouble(String key) { return or(key, 0.0); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public boolean getBoolean(String key) { return or(key, false); }
    public void putString(String key, String value) { put(key, value); }
    public String getString(String key) { return or(key, ""); }
    public void putUUID(String key, UUID value) { put(key, value); }
    public UUID getUUID(String key) { return or(key, null); }
    public boolean hasUUID(String key) { return get(key) instanceof UUID; }
    public CompoundTag getCompound(String key) { return or(key, new CompoundTag()); }
}
