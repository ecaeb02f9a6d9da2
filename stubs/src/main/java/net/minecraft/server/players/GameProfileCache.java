// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server.players;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.slf4j.Logger;

/** Names and UUIDs of the players seen, kept in usercache.json. */
public class GameProfileCache {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT);
    private final Path file;
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    public GameProfileCache(Path file) {
        this.file = file;
        if (!Files.isRegularFile(file)) return;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                // expiresOn is never read, so no entry expires here.
                if (!entry.has("name") || !entry.has("uuid")) continue;
                GameProfile profile = new GameProfile(UUID.fromString(entry.get("uuid").getAsString()), entry.get("name").getAsString());
                byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
            }
        } catch (IOException | RuntimeException e) {
            LOGGER.warn("Failed to load profile cache {}", file, e);
        }
    }

    /**
     * Only cached entries are found here, while Minecraft also looks a missing name up and caches
     * it.
     */
    public Optional<GameProfile> m_10996_(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public void m_10991_(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        m_11005_();
    }

    public void m_11005_() {
        JsonArray array = new JsonArray();
        // Minecraft saves each entry's own expiry, most recently used first and up to a limit, not
        // all in insertion order.
        String expires = ZonedDateTime.now().plusMonths(1).format(DATE_FORMAT);
        for (GameProfile profile : byName.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", profile.getName());
            entry.addProperty("uuid", profile.getId().toString());
            entry.addProperty("expiresOn", expires);
            array.add(entry);
        }
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            writer.write(array.toString());
        } catch (IOException e) {
            LOGGER.warn("Failed to save profile cache {}", file, e);
        }
    }
}
