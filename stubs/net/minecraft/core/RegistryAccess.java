// Stand-in for Minecraft's RegistryAccess: the stand-in's registries are all built in.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
