// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.neoforged.fml.ModList;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Unlike Minecraft, which loads the chosen language through resource packs, this stub reads
     * only each loaded mod's en_us.json from the classpath, once.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (String namespace : ModList.get().getMods()) {
                instance.load("/assets/" + namespace + "/lang/en_us.json");
            }
        }
        return instance;
    }

    private void load(String resource) {
        try (InputStream in = Language.class.getResourceAsStream(resource)) {
            if (in != null) {
                entries.putAll(new Gson().<Map<String, String>>fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
