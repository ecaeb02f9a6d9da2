// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.stats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

/** A player's stats, read from and saved to the world's stats/<uuid>.json in vanilla's layout. */
public class ServerStatsCounter extends StatsCounter {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final File file;

    /**
     * The server argument is ignored here, so old stat files are read as they stand; vanilla
     * passes the file through the server's data fixer first to upgrade older layouts.
     */
    public ServerStatsCounter(MinecraftServer server, File file) {
        this.file = file;
        if (file.isFile()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                m_12832_(JsonParser.parseReader(reader));
            } catch (IOException | RuntimeException e) {
                LOGGER.error("Couldn't read statistics file {}", file, e);
            }
        }
    }

    /** Reads the "stats" object; unknown stat types and values are skipped. */
    private void m_12832_(JsonElement root) {
        if (!root.isJsonObject() || !root.getAsJsonObject().has("stats")) return;
        JsonObject byType = root.getAsJsonObject().getAsJsonObject("stats");
        for (Map.Entry<String, JsonElement> typeEntry : byType.entrySet()) {
            StatType<?> type = typeById(typeEntry.getKey());
            if (type == null || !typeEntry.getValue().isJsonObject()) {
                LOGGER.warn("Invalid statistic type in {}: Don't know what {} is", file, typeEntry.getKey());
                continue;
            }
            for (Map.Entry<String, JsonElement> valueEntry : typeEntry.getValue().getAsJsonObject().entrySet()) {
                Stat<?> stat = statOf(type, valueEntry.getKey());
                if (stat == null || !valueEntry.getValue().isJsonPrimitive()
                        || !valueEntry.getValue().getAsJsonPrimitive().isNumber()) {
                    LOGGER.warn("Invalid statistic in {}: Don't know what {} is", file, valueEntry.getKey());
                    continue;
                }
                stats.put(stat, valueEntry.getValue().getAsInt());
            }
        }
    }

    /**
     * Only the four stat types in Stats.TYPES are recognised, so any other type in a file is
     * skipped with a warning; vanilla looks the id up in the full stat type registry.
     */
    private static StatType<?> typeById(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        for (StatType<?> type : Stats.TYPES) {
            if (type.getId().equals(location)) return type;
        }
        return null;
    }

    private static <T> Stat<T> statOf(StatType<T> type, String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        T value = location == null ? null : type.m_12893_().m_7745_(location);
        return value == null ? null : type.m_12902_(value);
    }

    /** Writes every stat back to the file. */
    public void m_12818_() {
        JsonObject byType = new JsonObject();
        for (Map.Entry<Stat<?>, Integer> entry : stats.entrySet()) {
            String type = entry.getKey().m_12859_().getId().toString();
            if (!byType.has(type)) byType.add(type, new JsonObject());
            byType.getAsJsonObject(type).addProperty(idOf(entry.getKey()), entry.getValue());
        }
        JsonObject root = new JsonObject();
        root.add("stats", byType);
        root.addProperty("DataVersion", 3465);
        try {
            Files.createDirectories(file.toPath().getParent());
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                writer.write(root.toString());
            }
        } catch (IOException e) {
            LOGGER.error("Couldn't save stats", e);
        }
    }

    private static <T> String idOf(Stat<T> stat) {
        return String.valueOf(stat.m_12859_().m_12893_().m_7981_(stat.m_12867_()));
    }
}
