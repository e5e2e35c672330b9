// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation parse(String text) {
        // Text without a colon throws here, unlike Minecraft, which reads it as the minecraft
        // namespace.
        String[] parts = text.split(":", 2);
        return new ResourceLocation(parts[0], parts[1]);
    }
    @Override
    public String toString() { return namespace + ":" + path; }
}
