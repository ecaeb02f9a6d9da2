package com.calnotia.aylelrpgleaderboard.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

/** Gestionnaire centralisé de fichiers de configuration JSON du mod RPG Calnotia Leaderboard. */
public class JsonConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String CONFIG_FOLDER = "aylelrpgleaderboard";

    /** Résout le chemin d'un fichier de configuration JSON situé dans le dossier dédié du mod. */
    public static Path getConfigFilePath(String fileName) {
        return FMLPaths.CONFIGDIR.get().resolve(CONFIG_FOLDER).resolve(fileName);
    }

    /** Crée si nécessaire le dossier de configuration dédié au mod. */
    public static void ensureDirectoryExists() throws IOException {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FOLDER);
        if (!Files.exists(configDir)) {
            Files.createDirectories(configDir);
        }
    }

    /** Lit un fichier JSON et retourne l'objet racine complet, ou un objet vide si corrompu/inexistant. */
    public static JsonObject readJson(String fileName) throws IOException {
        ensureDirectoryExists();
        Path filePath = getConfigFilePath(fileName);

        if (!Files.exists(filePath)) {
            return new JsonObject();
        }

        try (Reader reader = Files.newBufferedReader(filePath)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (parsed == null || !parsed.isJsonObject()) {
                return new JsonObject();
            }
            return parsed.getAsJsonObject();
        }
    }

    /** Écrit un objet JSON racine dans le fichier de configuration spécifié. */
    public static void writeJson(String fileName, JsonObject jsonObject) throws IOException {
        ensureDirectoryExists();
        Path filePath = getConfigFilePath(fileName);

        try (Writer writer = Files.newBufferedWriter(filePath)) {
            GSON.toJson(jsonObject, writer);
        }
    }

    /**
     * Fusionne les valeurs manquantes des valeurs par défaut dans l'objet existant.
     * Parcourt récursivement les sous-objets JSON et ajoute les clés manquantes.
     * @return true si au moins une valeur a été ajoutée (le fichier doit être réécrit).
     */
    public static boolean mergeMissingFields(JsonObject existing, JsonObject defaults) {
        boolean modified = false;

        for (String key : defaults.keySet()) {
            JsonElement defaultElement = defaults.get(key);
            if (!existing.has(key) || existing.get(key).isJsonNull()) {
                existing.add(key, defaultElement.deepCopy());
                modified = true;
            } else {
                JsonElement existingElement = existing.get(key);
                if (defaultElement.isJsonObject() && existingElement.isJsonObject()) {
                    if (mergeMissingFields(existingElement.getAsJsonObject(), defaultElement.getAsJsonObject())) {
                        modified = true;
                    }
                } else if (defaultElement.isJsonObject()) {
                    existing.add(key, defaultElement.deepCopy());
                    modified = true;
                }
            }
        }

        return modified;
    }

    /** Helper pour lire une valeur entière avec fallback de durcissement. */
    public static int getConfigInt(String fileName, String key, int defaultValue) {
        try {
            JsonObject root = readJson(fileName);
            if (!root.has(key)) return defaultValue;
            return root.get(key).getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** Helper pour lire une valeur décimale avec fallback de durcissement. */
    public static double getConfigDouble(String fileName, String key, double defaultValue) {
        try {
            JsonObject root = readJson(fileName);
            if (!root.has(key)) return defaultValue;
            return root.get(key).getAsDouble();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** Helper pour lire une valeur booléenne avec fallback de durcissement. */
    public static boolean getConfigBoolean(String fileName, String key, boolean defaultValue) {
        try {
            JsonObject root = readJson(fileName);
            if (!root.has(key)) return defaultValue;
            return root.get(key).getAsBoolean();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** Helper pour lire une valeur chaîne avec fallback de durcissement. */
    public static String getConfigString(String fileName, String key, String defaultValue) {
        try {
            JsonObject root = readJson(fileName);
            if (!root.has(key)) return defaultValue;
            return root.get(key).getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
