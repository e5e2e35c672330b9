// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class Builder {
        /**
         * Path and range are ignored; get always returns the default here.
         */
        public DoubleValue defineInRange(String path, double value, double min, double max) { return new DoubleValue(value); }
        public IntValue defineInRange(String path, int value, int min, int max) { return new IntValue(value); }
        public LongValue defineInRange(String path, long value, long min, long max) { return new LongValue(value); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
    public record DoubleValue(Double get) {}
    public record IntValue(Integer get) {}
    public record LongValue(Long get) {}
}
