// Stand-in for NeoForge's ModContainer.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /**
     * Does nothing here, unlike NeoForge, which registers the config.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {}
}
