/*
 * Records once, when the class is initialized, whether the curios, tacz and pointblank mods are
 * loaded.
 */
package net.renviren.blackopsz.compat;

import net.neoforged.fml.ModList;

public class ModCompat {

    public static final boolean CURIOS_LOADED = ModList.get().isLoaded("curios");
    public static final boolean TACZ_LOADED = ModList.get().isLoaded("tacz");
    public static final boolean VICS_POINT_BLANK_LOADED = ModList.get().isLoaded("pointblank");
}
