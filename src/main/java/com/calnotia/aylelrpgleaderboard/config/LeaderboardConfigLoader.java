/*
 * Reads leaderboard_config.json at server start and fills in any missing setting from a freshly
 * built default object. It upgrades an untouched legacy site_rankings list and writes the file
 * back only when something changed. It then parses each setting into static fields clamped to
 * fixed bounds. Until load runs, the getters return the initial defaults. The ratio threshold is
 * the one value load pushes elsewhere, into LeaderboardRatioStatDefinition.
 */
package com.calnotia.aylelrpgleaderboard.config;

import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRatioStatDefinition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lecture de {@code leaderboard_config.json}.
 *
 * <p>Une clé qui manque est ajoutée avec son défaut sans écraser un seul
 * réglage existant.</p>
 */
public class LeaderboardConfigLoader {

    private static final String FILE_NAME = "leaderboard_config.json";
    private static final String KEY_MIN_KILLS_FOR_RATIO = "min_kills_for_ratio";
    private static final String KEY_RANKING_PAGE_SIZE = "ranking_page_size";
    private static final String KEY_REFRESH_SECONDS = "ranking_refresh_seconds";
    private static final String KEY_MAX_KILLED_SUBJECTS = "max_killed_creatures_per_player";
    private static final String KEY_MAX_NEMESIS_SUBJECTS = "max_nemesis_creatures_per_player";
    private static final String KEY_MIN_KILLS_FOR_DEADLINESS = "min_kills_for_creature_deadliness";
    private static final String KEY_SITE_RANKINGS = "site_rankings";
    private static final String KEY_MAX_DAMAGE_SOURCES = "max_damage_sources_per_player";
    private static final String KEY_MAX_SPELLS = "max_spells_per_player";

    /**
     * These hold 5 and 3 until load reads the file.
     */
    private static final int DEFAULT_MAX_DAMAGE_SOURCES = 5;
    private static final int DEFAULT_MAX_SPELLS = 3;
    private static int maxDamageSources = DEFAULT_MAX_DAMAGE_SOURCES;
    private static int maxSpells = DEFAULT_MAX_SPELLS;

    private static final String KEY_SITE_LANGUAGE = "site_language";

    /**
     * Classements envoyés au site par défaut, dans l'ordre d'envoi.
     */
    private static final List<String> DEFAULT_SITE_RANKINGS = List.of(
        "play_time",
        "total_kills",
        "player_kills",
        "deaths",
        "kill_death_ratio",
        "damage_dealt",
        "damage_taken",
        "damage_by_source",
        "spell_damage_all",
        "new_chests_opened",
        "distance_on_foot",
        "blocks_mined_pickaxe",
        "blocks_mined_axe",
        "blocks_mined_shovel",
        "blocks_mined_hoe");

    /**
     * Anciennes listes par défaut : une liste identique à l'une d'elles est
     * remplacée par la liste actuelle ; une liste qu'on a soi-même choisie
     * n'est jamais reconnue donc jamais changée de force.
     */
    private static final List<List<String>> LEGACY_SITE_RANKINGS = List.of(
        List.of("play_time", "total_kills", "player_kills", "deaths", "kill_death_ratio"),
        List.of("play_time", "total_kills", "player_kills", "deaths", "kill_death_ratio",
            "damage_dealt", "damage_taken"),
        List.of(
            "play_time",
            "total_kills",
            "player_kills",
            "deaths",
            "kill_death_ratio",
            "damage_dealt",
            "damage_taken",
            "new_chests_opened",
            "distance_on_foot",
            "blocks_mined_pickaxe",
            "blocks_mined_axe",
            "blocks_mined_shovel",
            "blocks_mined_hoe"));

    /**
     * Used both when the key is missing and when the stored code fails the pattern check.
     */
    private static final String DEFAULT_SITE_LANGUAGE = "fr_fr";

    /**
     * load replaces both wholesale and never changes them in place. They are volatile so a reader
     * on another thread sees the new reference. siteRankings is only ever assigned the immutable
     * default or a List.copyOf result, so it is never null.
     */
    private static volatile List<String> siteRankings = DEFAULT_SITE_RANKINGS;
    private static volatile String siteLanguage = DEFAULT_SITE_LANGUAGE;

    /**
     * Not stored in a field: load hands the ratio threshold straight to
     * LeaderboardRatioStatDefinition without clamping.
     */
    private static final int DEFAULT_MIN_KILLS_FOR_RATIO = 20;

    private static final int DEFAULT_RANKING_PAGE_SIZE = 100;

    /**
     * Upper bound applied in load whatever the file says. The default comment text repeats this
     * 500.
     */
    private static final int HARD_MAX_PAGE_SIZE = 500;

    private static final int DEFAULT_REFRESH_SECONDS = 60;
    /**
     * Floor for the refresh delay; there is no upper bound.
     */
    private static final int HARD_MIN_REFRESH_SECONDS = 5;

    private static final int DEFAULT_MAX_KILLED_SUBJECTS = 10;
    private static final int DEFAULT_MAX_NEMESIS_SUBJECTS = 1;
    /**
     * Shared cap for the killed, nemesis, damage-source and spell lines per player.
     */
    private static final int HARD_MAX_SUBJECTS_PER_PLAYER = 25;
    private static final int DEFAULT_MIN_KILLS_FOR_DEADLINESS = 20;

    /**
     * These keep their defaults until load assigns them, and keep their previous values if load
     * throws before reaching them.
     */
    private static int minKillsForDeadliness = DEFAULT_MIN_KILLS_FOR_DEADLINESS;
    private static int rankingPageSize = DEFAULT_RANKING_PAGE_SIZE;
    private static int refreshSeconds = DEFAULT_REFRESH_SECONDS;
    private static int maxKilledSubjects = DEFAULT_MAX_KILLED_SUBJECTS;
    private static int maxNemesisSubjects = DEFAULT_MAX_NEMESIS_SUBJECTS;

    /** Le fichier porte des {@code _comment_*} : c'est le mode d'emploi du serveur. */
    private static JsonObject buildDefaults() {
        // Built fresh on each load. The _comment_ entries are plain string properties, so they go
        // through the same missing-field merge as the settings.
        JsonObject root = new JsonObject();
        root.addProperty(
            "_comment_leaderboard",
            "CLASSEMENTS. Ce mod ne compte rien lui-meme : il lit les statistiques que le "
                + "serveur tient deja pour chaque joueur. Les chiffres accumules avant son "
                + "installation sont donc repris tels quels, et un joueur qui ne revient jamais "
                + "reste classe.");
        root.addProperty(
            "_comment_min_kills_for_ratio",
            "Nombre minimum de victimes exige pour figurer au classement du ratio kills/morts. "
                + "En dessous, le joueur n'y apparait pas. Sans ce seuil, le premier du "
                + "classement serait toujours quelqu'un qui a tue trois creatures et n'est "
                + "jamais mort. Mettre a 0 pour supprimer le seuil.");
        root.addProperty(KEY_MIN_KILLS_FOR_RATIO, DEFAULT_MIN_KILLS_FOR_RATIO);
        root.addProperty(
            "_comment_ranking_page_size",
            "Nombre de lignes affichees par page. Ce n'est PAS une limite du classement : "
                + "tous les joueurs sont classes, seul l'affichage se decoupe. Plafond absolu "
                + "de 500 quelle que soit la valeur inscrite ici. Mettre a 1 permet de tester "
                + "la pagination seul.");
        root.addProperty(KEY_RANKING_PAGE_SIZE, DEFAULT_RANKING_PAGE_SIZE);
        root.addProperty(
            "_comment_ranking_refresh_seconds",
            "Delai entre deux rafraichissements automatiques, pendant qu'un joueur regarde "
                + "un classement. Ecran ferme, rien ne tourne. Plancher absolu de 5 secondes.");
        root.addProperty(KEY_REFRESH_SECONDS, DEFAULT_REFRESH_SECONDS);
        root.addProperty(
            "_comment_creature_filters",
            "PANTHEON DES CREATURES. Ces deux reglages bornent le nombre de LIGNES PAR JOUEUR, "
                + "pas le nombre de joueurs classes : tout le monde y figure. Sur les kills, "
                + "chaque joueur montre ses creatures les plus chassees ; sur les morts, une "
                + "seule suffit — sa nemesis. Monter ces valeurs alourdit le tri a chaque "
                + "rafraichissement. Plafond absolu de 25.");
        root.addProperty(KEY_MAX_KILLED_SUBJECTS, DEFAULT_MAX_KILLED_SUBJECTS);
        root.addProperty(KEY_MAX_NEMESIS_SUBJECTS, DEFAULT_MAX_NEMESIS_SUBJECTS);
        root.addProperty(
            "_comment_damage_filters",
            "DEGATS PAR SOURCE et PANTHEON DES SORTS. Lignes par joueur : ses "
                + "max_damage_sources_per_player premieres sources de degats, et ses "
                + "max_spells_per_player premiers sorts (onglet general et onglet de chaque "
                + "classe). Tout le detail : /pantheon degats <joueur>. Plafond absolu de 25.");
        root.addProperty(KEY_MAX_DAMAGE_SOURCES, DEFAULT_MAX_DAMAGE_SOURCES);
        root.addProperty(KEY_MAX_SPELLS, DEFAULT_MAX_SPELLS);
        root.addProperty(
            "_comment_min_kills_for_creature_deadliness",
            "Nombre minimum de fois qu'une creature doit etre tombee SUR TOUT LE SERVEUR "
                + "pour figurer au classement des plus dangereuses. A ne pas confondre avec "
                + "min_kills_for_ratio, qui concerne les joueurs. Trop bas, un boss abattu "
                + "trois fois occupe la premiere place a jamais ; trop haut, seules les "
                + "creatures communes apparaissent. A ajuster apres quelques semaines de jeu. "
                + "Mettre a 0 pour supprimer le seuil.");
        root.addProperty(KEY_MIN_KILLS_FOR_DEADLINESS, DEFAULT_MIN_KILLS_FOR_DEADLINESS);
        root.addProperty(
            "_comment_site_rankings",
            "Classements envoyes au site du serveur, dans cet ordre. L'envoi est fait par "
                + "Calnotia RPG Leveling (site_export.json, jeton compris) : sans lui, rien ne "
                + "part. Ids possibles : play_time, total_kills, player_kills, deaths, "
                + "kill_death_ratio, damage_dealt, damage_taken, damage_by_source, "
                + "spell_damage_all, new_chests_opened, distance_on_foot, blocks_mined_pickaxe, "
                + "blocks_mined_axe, blocks_mined_shovel, blocks_mined_hoe. Liste vide = aucun. "
                + "site_language : langue des noms envoyes (fr_fr, en_us).");
        // The default array is built from DEFAULT_SITE_RANKINGS, so the file default and the
        // in-memory fallback stay identical.
        JsonArray defaultRankings = new JsonArray();
        for (String id : DEFAULT_SITE_RANKINGS) {
            defaultRankings.add(id);
        }
        root.add(KEY_SITE_RANKINGS, defaultRankings);
        root.addProperty(KEY_SITE_LANGUAGE, DEFAULT_SITE_LANGUAGE);
        return root;
    }

    /**
     * Order matters: missing keys are merged first, so an absent site_rankings arrives as the
     * current default and the legacy upgrade leaves it alone. The |= keeps both steps running and
     * records either change. Any exception, such as a value Gson cannot read as an int, is printed
     * and stops load at that point. Fields not yet assigned keep their previous values.
     */
    public static void load() {
        try {
            JsonObject existing = JsonConfigManager.readJson(FILE_NAME);
            JsonObject defaults = buildDefaults();

            boolean modified = JsonConfigManager.mergeMissingFields(existing, defaults);
            modified |= upgradeLegacySiteRankings(existing);

            // The file is rewritten only when the merge or the upgrade changed it, so an
            // up-to-date file is left untouched.
            if (modified) {
                JsonConfigManager.writeJson(FILE_NAME, existing);
            }

            int minKills =
                existing.has(KEY_MIN_KILLS_FOR_RATIO)
                    ? existing.get(KEY_MIN_KILLS_FOR_RATIO).getAsInt()
                    : DEFAULT_MIN_KILLS_FOR_RATIO;
            rankingPageSize =
                existing.has(KEY_RANKING_PAGE_SIZE)
                    ? existing.get(KEY_RANKING_PAGE_SIZE).getAsInt()
                    : DEFAULT_RANKING_PAGE_SIZE;
            refreshSeconds =
                existing.has(KEY_REFRESH_SECONDS)
                    ? existing.get(KEY_REFRESH_SECONDS).getAsInt()
                    : DEFAULT_REFRESH_SECONDS;

            // A page size below 1 falls back to 100 rather than 1, and one above 500 is capped. So
            // 0 gives 100 and 800 gives 500.
            if (rankingPageSize < 1) rankingPageSize = DEFAULT_RANKING_PAGE_SIZE;
            // Plafond absolu de la taille de page
            if (rankingPageSize > HARD_MAX_PAGE_SIZE) rankingPageSize = HARD_MAX_PAGE_SIZE;
            // A delay of 2 becomes 5; large values pass through unchanged.
            if (refreshSeconds < HARD_MIN_REFRESH_SECONDS) {
                refreshSeconds = HARD_MIN_REFRESH_SECONDS;
            }

            maxKilledSubjects =
                existing.has(KEY_MAX_KILLED_SUBJECTS)
                    ? existing.get(KEY_MAX_KILLED_SUBJECTS).getAsInt()
                    : DEFAULT_MAX_KILLED_SUBJECTS;
            maxNemesisSubjects =
                existing.has(KEY_MAX_NEMESIS_SUBJECTS)
                    ? existing.get(KEY_MAX_NEMESIS_SUBJECTS).getAsInt()
                    : DEFAULT_MAX_NEMESIS_SUBJECTS;
            // Une valeur inférieure à 1 reprend le défaut
            if (maxKilledSubjects < 1) {
                maxKilledSubjects = DEFAULT_MAX_KILLED_SUBJECTS;
            }
            // 40 becomes 25. The same pair of checks follows for the nemesis limit, whose default
            // is 1.
            if (maxKilledSubjects > HARD_MAX_SUBJECTS_PER_PLAYER) {
                maxKilledSubjects = HARD_MAX_SUBJECTS_PER_PLAYER;
            }
            if (maxNemesisSubjects < 1) {
                maxNemesisSubjects = DEFAULT_MAX_NEMESIS_SUBJECTS;
            }
            if (maxNemesisSubjects > HARD_MAX_SUBJECTS_PER_PLAYER) {
                maxNemesisSubjects = HARD_MAX_SUBJECTS_PER_PLAYER;
            }
            maxDamageSources =
                existing.has(KEY_MAX_DAMAGE_SOURCES)
                    ? existing.get(KEY_MAX_DAMAGE_SOURCES).getAsInt()
                    : DEFAULT_MAX_DAMAGE_SOURCES;
            maxSpells =
                existing.has(KEY_MAX_SPELLS)
                    ? existing.get(KEY_MAX_SPELLS).getAsInt()
                    : DEFAULT_MAX_SPELLS;
            // Clamped straight into 1..25: 0 or a negative value becomes 1 rather than the
            // default, and 30 becomes 25.
            maxDamageSources = Math.max(1, Math.min(HARD_MAX_SUBJECTS_PER_PLAYER, maxDamageSources));
            maxSpells = Math.max(1, Math.min(HARD_MAX_SUBJECTS_PER_PLAYER, maxSpells));
            // 0 désactive le filtre, comme min_kills_for_ratio juste au-dessus
            minKillsForDeadliness =
                existing.has(KEY_MIN_KILLS_FOR_DEADLINESS)
                    ? existing.get(KEY_MIN_KILLS_FOR_DEADLINESS).getAsInt()
                    : DEFAULT_MIN_KILLS_FOR_DEADLINESS;
            // -3 becomes 0; there is no upper bound.
            if (minKillsForDeadliness < 0) {
                minKillsForDeadliness = 0;
            }

            // Pushed now rather than read through a getter. A negative value is passed on as
            // written.
            LeaderboardRatioStatDefinition.setMinimumKills(minKills);

            // Liste d'ids dans l'ordre du fichier, sans doublons ni ids vides.
            List<String> ids = new ArrayList<>();
            // A missing key or a non-array value falls back to the defaults, while an empty array
            // yields an empty list and so no rankings. Non-primitive elements are skipped, ids are
            // trimmed, and the first occurrence wins: ["deaths", " deaths ", "", "play_time"]
            // becomes [deaths, play_time]. Ids are not checked against the known list here.
            if (existing.has(KEY_SITE_RANKINGS) && existing.get(KEY_SITE_RANKINGS).isJsonArray()) {
                for (JsonElement element : existing.getAsJsonArray(KEY_SITE_RANKINGS)) {
                    if (!element.isJsonPrimitive()) continue;
                    String id = element.getAsString().trim();
                    if (!id.isEmpty() && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
                siteRankings = List.copyOf(ids);
            } else {
                siteRankings = DEFAULT_SITE_RANKINGS;
            }

            // Code de langue de la forme xx_yy, sinon le défaut.
            String language =
                existing.has(KEY_SITE_LANGUAGE)
                    ? existing.get(KEY_SITE_LANGUAGE).getAsString().trim().toLowerCase(Locale.ROOT)
                    : DEFAULT_SITE_LANGUAGE;
            // The code is lowercased before matching, so EN_US is accepted as en_us. fr-fr or
            // english fail the pattern and fall back to fr_fr.
            siteLanguage = language.matches("[a-z]{2,3}_[a-z]{2,3}") ? language : DEFAULT_SITE_LANGUAGE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Met à niveau, si nécessaire, une liste {@code site_rankings} qui
     * correspond exactement à une ancienne liste par défaut. Une liste
     * modifiée à la main ne sera jamais reconnue donc jamais changée.
     */
    private static boolean upgradeLegacySiteRankings(JsonObject existing) {
        // A missing or non-array value is left for load to handle with the default or the
        // fallback.
        if (!existing.has(KEY_SITE_RANKINGS) || !existing.get(KEY_SITE_RANKINGS).isJsonArray()) {
            return false;
        }
        JsonArray current = existing.getAsJsonArray(KEY_SITE_RANKINGS);
        List<String> ids = new ArrayList<>(current.size());
        for (JsonElement element : current) {
            // Any object or array element makes the list unrecognisable, so it is kept as it is.
            if (!element.isJsonPrimitive()) {
                return false;
            }
            // Trimming applies to the comparison only; if the list matches, the stored array is
            // replaced wholesale.
            ids.add(element.getAsString().trim());
        }
        // List.equals compares order and length. The five-id legacy list matches, but the same ids
        // reordered, or with one id added, do not.
        if (!LEGACY_SITE_RANKINGS.contains(ids)) {
            return false;
        }
        JsonArray upgraded = new JsonArray();
        for (String id : DEFAULT_SITE_RANKINGS) {
            upgraded.add(id);
        }
        // Overwrites the array with the current fifteen defaults. Returning true makes load write
        // the file.
        existing.add(KEY_SITE_RANKINGS, upgraded);
        return true;
    }

    /**
     * Les classements à téléverser vers le site du serveur, dans l'ordre où
     * ils sont écrits dans le fichier. Jamais {@code null}.
     */
    public static List<String> getSiteRankings() {
        return siteRankings;
    }

    /** Code de langue des noms envoyés au site (ex : {@code fr_fr}). */
    public static String getSiteLanguage() {
        // Always matches the lower-case two-or-three-letter pattern, fr_fr included.
        return siteLanguage;
    }

    public static int getRankingPageSize() {
        // Within 1..500 after load; 100 before it.
        return rankingPageSize;
    }

    public static int getRefreshSeconds() {
        // At least 5 after load; 60 before it.
        return refreshSeconds;
    }

    public static int getMaxKilledSubjects() {
        // Within 1..25 after load; default 10.
        return maxKilledSubjects;
    }

    public static int getMaxNemesisSubjects() {
        // Within 1..25 after load; default 1.
        return maxNemesisSubjects;
    }

    public static int getMaxDamageSourcesPerPlayer() {
        // Within 1..25 after load; default 5.
        return maxDamageSources;
    }

    public static int getMaxSpellsPerPlayer() {
        // Within 1..25 after load; default 3.
        return maxSpells;
    }

    public static int getMinKillsForDeadliness() {
        // Zero or more after load; default 20.
        return minKillsForDeadliness;
    }

    /**
     * Static holder only; never instantiated.
     */
    private LeaderboardConfigLoader() {
    }
}
