/*
 * Picks mystery box rewards from a list of gun items built by scanning the item registry. The list
 * is built on first use, cached in a volatile field, and read by every public method through
 * getEligibleWeapons. An item qualifies when it is not air, not in the minecraft namespace, has a
 * default max stack size of 1, has no denied keyword in its path, and has a gun-like class in its
 * hierarchy from a loaded gun mod. With neither tacz nor pointblank loaded the list is empty, so
 * no reward is produced.
 */
package net.renviren.blackopsz.mysterybox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.renviren.blackopsz.compat.ModCompat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class MysteryBoxManager {
    public static final int COST = 950;
    /**
     * Matched as substrings of the lowercased registry path, so "mag" also rejects any path that
     * merely contains those letters.
     */
    private static final List<String> DENY_PATH_KEYWORDS = List.of(
            "ammo", "bullet", "shell", "round", "mag", "magazine", "clip", "drum",
            "attachment", "scope", "sight", "grip", "stock", "barrel", "muzzle", "suppressor", "silencer",
            "skin", "camo", "charm", "blueprint", "crate"
    );
    /**
     * Null until first built. Threads that race may each scan the registry, but every value stored
     * here is an immutable list.
     */
    private static volatile List<Item> cachedWeapons;

    private MysteryBoxManager() {
    }

    public static Optional<ItemStack> createReward(RandomSource random) {
        List<Item> weapons = getEligibleWeapons();
        if (weapons.isEmpty()) {
            return Optional.empty();
        }
        // Picks uniformly at random from the cached list.
        Item selected = weapons.get(random.nextInt(weapons.size()));
        return Optional.of(new ItemStack(selected));
    }

    public static ItemStack createPreviewStack(RandomSource random) {
        // Gives ItemStack.EMPTY when no weapon qualifies.
        return createReward(random).orElse(ItemStack.EMPTY);
    }

    public static ItemStack createVisualPreview(Level level, BlockPos pos) {
        List<Item> weapons = getEligibleWeapons();
        if (weapons.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // Dividing game time by 3 changes the item every 3 ticks, and the position offsets boxes
        // so they differ. floorMod keeps the index non-negative for negative position longs: with
        // 5 weapons, time 30 gives 10, plus -3 is 7, and 7 floorMod 5 is 2.
        int index = Math.floorMod(level.getGameTime() / 3L + pos.asLong(), weapons.size());
        return new ItemStack(weapons.get(index));
    }

    private static List<Item> getEligibleWeapons() {
        List<Item> localCache = cachedWeapons;
        if (localCache != null) {
            return localCache;
        }

        List<Item> weapons = new ArrayList<>();
        // Caches an empty list without scanning, so later calls return at once.
        if (!ModCompat.TACZ_LOADED && !ModCompat.VICS_POINT_BLANK_LOADED) {
            cachedWeapons = List.of();
            return cachedWeapons;
        }

        for (Item item : BuiltInRegistries.ITEM) {
            if (item == null || item == Items.AIR) {
                continue;
            }

            ResourceLocation key = BuiltInRegistries.ITEM.getKey(item);

            if (key == null || key.getNamespace().equals("minecraft")) {
                continue;
            }
            if (item.getDefaultMaxStackSize() != 1) {
                continue;
            }
            if (hasDeniedKeyword(key.getPath())) {
                continue;
            }
            if (!isSupportedWeapon(item)) {
                continue;
            }

            weapons.add(item);
        }

        // An immutable copy is published so callers cannot change the shared cache.
        cachedWeapons = List.copyOf(weapons);
        return cachedWeapons;
    }

    private static boolean isSupportedWeapon(Item item) {
        // Walks the class and its superclasses up to Object. A match needs one class name that is
        // both gun-like and from a loaded supported mod, not two separate classes.
        for (Class<?> type = item.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            String className = type.getName().toLowerCase(Locale.ROOT);
            if (!isGunLikeClassName(className)) {
                continue;
            }
            if (comesFromSupportedGunEcosystem(className)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGunLikeClassName(String className) {
        return className.contains("gun") || className.contains("weapon") || className.contains("firearm");
    }

    private static boolean comesFromSupportedGunEcosystem(String className) {
        return (ModCompat.TACZ_LOADED && (className.contains("tacz") || className.contains("timeless")))
                || (ModCompat.VICS_POINT_BLANK_LOADED && className.contains("pointblank"));
    }

    private static boolean hasDeniedKeyword(String path) {
        String normalizedPath = path.toLowerCase(Locale.ROOT);
        for (String keyword : DENY_PATH_KEYWORDS) {
            if (normalizedPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
