// Stand-in for Minecraft's DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> dataFolder;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, ignored -> {
            // Reads from the in-memory map handed in, not from a .dat file with data fixing as
            // Minecraft does.
            CompoundTag saved = dataFolder.get(name);
            return saved != null ? factory.deserializer().apply(saved, registries) : factory.constructor().get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                dataFolder.put(name, data.save(new CompoundTag(), registries));
                data.setDirty(false);
            }
        });
    }
}
