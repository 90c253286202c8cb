// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * This registry never freezes, so registering works at any time. Minecraft's registries refuse
     * new entries once frozen.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation location, T value) {
        if (registry.byLocation.containsKey(location)) {
            throw new IllegalStateException("Duplicate registration " + location + " in " + registry.key);
        }
        registry.byLocation.put(location, value);
        registry.byValue.put(value, location);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T get(ResourceLocation location) {
        return byLocation.get(location);
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().iterator();
    }
}
