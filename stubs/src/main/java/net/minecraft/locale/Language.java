// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;

/** The translations in force: en_us from every loaded mod, with the chosen code's files over it. */
public class Language {
    public static final String DEFAULT = "en_us";
    /**
     * Starts empty, so every key comes back as itself until another instance is set; the game's
     * instance starts from its own en_us file.
     */
    private static volatile Language instance = new Language(Map.of());

    private final Map<String, String> storage;

    protected Language(Map<String, String> storage) { this.storage = storage; }

    public static Language m_128107_() { return instance; }

    public static void m_128114_(Language language) { instance = language; }

    /** Reads assets/<mod id>/lang/<code>.json of every loaded mod. */
    public static Language loadFromMods(String code) {
        Map<String, String> storage = new HashMap<>();
        appendFrom(DEFAULT, storage);
        if (!DEFAULT.equals(code)) appendFrom(code, storage);
        return new Language(Map.copyOf(storage));
    }

    private static void appendFrom(String code, Map<String, String> storage) {
        for (var container : ModList.get().getMods()) {
            String ns = container.getModId();
            IModFileInfo file = ModList.get().getModFileById(ns);
            Path path = file == null ? null : file.getFile().findResource("assets", ns, "lang", code + ".json");
            if (path == null || !Files.exists(path)) continue;
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Values are stored as written; the game's loader also rewrites %d and %f style
                // placeholders into %s.
                for (Map.Entry<String, JsonElement> e : json.entrySet()) storage.put(e.getKey(), e.getValue().getAsString());
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("Couldn't read language file " + path, e);
            }
        }
    }

    public boolean m_6722_(String key) { return storage.containsKey(key); }

    public String m_6834_(String key) { return storage.getOrDefault(key, key); }
}
