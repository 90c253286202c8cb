// Stand-in for FML's ModList.
package net.neoforged.fml;

import java.util.List;

public class ModList {
    private static ModList instance;
    private final List<String> mods;

    public ModList(List<String> mods) {
        this.mods = List.copyOf(mods);
        instance = this;
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }

    /**
     * Gives mod ids, while FML's list holds IModInfo entries.
     */
    public List<String> getMods() {
        return mods;
    }
}
