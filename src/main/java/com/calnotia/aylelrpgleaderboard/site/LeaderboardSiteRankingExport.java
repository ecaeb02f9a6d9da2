/*
 * Builds the rankings that the aylelrpgleveling mod publishes on an external site. At mod enqueue
 * it sends, over InterModComms, a function from server to JSON, and the receiver calls that
 * function whenever it wants fresh data. Each call reads the chosen ranking ids and site language
 * from LeaderboardConfigLoader, finds each definition in LeaderboardRegistry, gets ordered entries
 * from LeaderboardIndex, and turns them into ranking objects with columns and lines. Every label
 * goes through text(), which searches per-mod lang files cached in LANG_CACHE, then Language, then
 * a fallback given by the caller.
 */
package com.calnotia.aylelrpgleaderboard.site;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCreatureTotalStatDefinition;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardDamageSourceStatDefinition;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardEntityStatDefinition;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.forgespi.language.IModFileInfo;

/**
 * Fournit au mod aylelrpgleveling, par IMC, les classements cochés dans la config serveur pour
 * le site externe. Les données viennent directement de {@link
 * com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex}.
 */
@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LeaderboardSiteRankingExport {

    /**
     * The mod the IMC message is sent to, under IMC_METHOD.
     */
    private static final String RECEIVER_MOD_ID = "aylelrpgleveling";
    private static final String IMC_METHOD = "site_ranking_provider";

    /**
     * Keyed by "namespace|lang". Entries are never removed, so a file is read once per key; a
     * missing or unreadable file is cached as an empty map too.
     */
    private static final Map<String, Map<String, String>> LANG_CACHE = new ConcurrentHashMap<>();
    /**
     * Applies only to damage-by-source rankings; single-value rankings keep every entry
     * LeaderboardIndex returns.
     */
    private static final int DAMAGE_SITE_MAX_LINES = 300;

    private LeaderboardSiteRankingExport() {}

    /**
     * Runs once on the mod event bus, during the enqueue phase, which is when IMC messages may be
     * queued.
     */
    @SubscribeEvent
    public static void onInterModEnqueue(InterModEnqueueEvent event) {
        // The supplier hands over the method reference itself, cast to Function, so the receiver
        // gets a callable, not a snapshot: the data is rebuilt on each call with the server it
        // passes.
        InterModComms.sendTo(
                RECEIVER_MOD_ID,
                IMC_METHOD,
                () -> (Function<MinecraftServer, JsonElement>) LeaderboardSiteRankingExport::buildSiteRankings
        );
    }

    /** Callback IMC : construit les classements cochés, ou un tableau vide si rien n'est sélectionné. */
    public static JsonElement buildSiteRankings(MinecraftServer server) {
        JsonArray out = new JsonArray();
        List<String> wanted = LeaderboardConfigLoader.getSiteRankings();
        // An empty selection returns the empty array before the registry or lang files are
        // touched.
        if (wanted.isEmpty()) return out;
        String lang = LeaderboardConfigLoader.getSiteLanguage();
        // Falls back to an empty version string when this mod's container is not found.
        String version = ModList.get().getModContainerById("aylelrpgleaderboard")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("");

        // Index des définitions de tous les groupes, par identifiant.
        Map<String, LeaderboardStatDefinition> byId = new HashMap<>();
        Map<String, LeaderboardRegistry.Group> groupOf = new HashMap<>();
        // Both maps are filled in the same order, so if two groups share an id the later group
        // wins in both and they stay in step.
        for (LeaderboardRegistry.Group group : LeaderboardRegistry.Group.values()) {
            for (LeaderboardStatDefinition definition : LeaderboardRegistry.getDefinitions(group)) {
                byId.put(definition.getId(), definition);
                groupOf.put(definition.getId(), group);
            }
        }

        for (String id : wanted) {
            // Ids are handled in config order, and ids with no definition are skipped without
            // notice.
            LeaderboardStatDefinition definition = byId.get(id);
            // Les stats par créature ne sont pas publiées.
            if (definition == null
                    || definition instanceof LeaderboardEntityStatDefinition
                    || definition instanceof LeaderboardCreatureTotalStatDefinition) continue;
            if (!(definition instanceof LeaderboardDamageSourceStatDefinition damage)) {
                out.add(buildOne(definition, groupOf.get(id), server, lang, version));
                continue;
            }
            // Dégâts par source : classement à plusieurs colonnes.
            out.add(buildDamageBySource(damage, groupOf.get(id), server, lang, version));
            // « Tous les sorts » publie aussi les classements par classe du même groupe.
            if (damage.getMode() == LeaderboardDamageSourceStatDefinition.Mode.ALL_SPELLS) {
                LeaderboardRegistry.Group group = groupOf.get(id);
                for (LeaderboardStatDefinition other : LeaderboardRegistry.getDefinitions(group)) {
                    if (other instanceof LeaderboardDamageSourceStatDefinition perClass
                            && perClass.getMode() == LeaderboardDamageSourceStatDefinition.Mode.CLASS_SPELLS) {
                        out.add(buildDamageBySource(perClass, group, server, lang, version));
                    }
                }
            }
        }
        return out;
    }

    private static JsonObject buildOne(LeaderboardStatDefinition definition,
                                       LeaderboardRegistry.Group group,
                                       MinecraftServer server,
                                       String lang,
                                       String version) {
        // The id serves as the name when no translation is found.
        String name = text(definition.getTranslationKey(), lang, definition.getId());
        LeaderboardStatDefinition.ValueFormat format = definition.getFormat();

        // Une seule colonne numérique, dont le type dépend du format.
        JsonObject column = new JsonObject();
        column.addProperty("id", "valeur");
        // With the default template "%s", a distance label is just the name; a translated template
        // wraps it, for example a unit suffix around "Walked".
        column.addProperty("label", format == LeaderboardStatDefinition.ValueFormat.DISTANCE_CM
                ? text("site.aylelrpgleaderboard.unit.blocks", lang, "%s").replace("%s", name)
                : name);
        // TIME_TICKS and RATIO_X100 get their own column types; every other format, including
        // DISTANCE_CM, is written as an integer.
        column.addProperty("type", switch (format) {
            case TIME_TICKS -> "duration";
            case RATIO_X100 -> "decimal";
            default -> "int";
        });
        JsonArray columns = new JsonArray();
        columns.add(column);

        JsonArray lines = new JsonArray();
        List<LeaderboardIndex.Entry> entries = LeaderboardIndex.buildRanking(definition, server);
        for (int i = 0; i < entries.size(); i++) {
            LeaderboardIndex.Entry entry = entries.get(i);
            JsonObject values = new JsonObject();
            // Conversion des unités internes : ticks en secondes, centimètres en blocs, ratio x100 en réel.
            long raw = entry.value();
            // Integer division truncates: 1250 ticks give 62 seconds and 250 cm give 2 blocks,
            // while a ratio of 157 gives 1.57 because it divides by a double.
            switch (format) {
                case TIME_TICKS -> values.addProperty("valeur", raw / 20);
                case RATIO_X100 -> values.addProperty("valeur", raw / 100d);
                case DISTANCE_CM -> values.addProperty("valeur", raw / 100);
                default -> values.addProperty("valeur", raw);
            }
            JsonObject line = new JsonObject();
            // The rank is the position in buildRanking's order, so equal values still get
            // different ranks.
            line.addProperty("rang", i + 1);
            line.addProperty("joueur", entry.name());
            line.addProperty("uuid", entry.uuid().toString());
            line.add("valeurs", values);
            lines.add(line);
        }

        JsonObject ranking = new JsonObject();
        ranking.addProperty("id", "leaderboard_" + definition.getId());
        ranking.addProperty("nom", name);
        ranking.addProperty("mod", "aylelrpgleaderboard");
        ranking.addProperty("modVersion", version);
        // The description is the group's title, or empty when the group is unknown or its key is
        // not translated.
        ranking.addProperty("description", group == null
                ? "" : text("gui.aylelrpgleaderboard.group." + group.getId(), lang, ""));
        ranking.addProperty("tri", "valeur");
        ranking.add("colonnes", columns);
        ranking.add("lignes", lines);
        return ranking;
    }

    private static JsonObject buildDamageBySource(LeaderboardDamageSourceStatDefinition definition,
                                                  LeaderboardRegistry.Group group,
                                                  MinecraftServer server,
                                                  String lang,
                                                  String version) {
        // Uses title() because damage keys may combine two keys with '|'.
        String name = title(definition.getTranslationKey(), lang, definition.getId());
        // Any mode other than PLAYER_SOURCE is spell-based, which decides the label of the first
        // column.
        boolean spells = definition.getMode() != LeaderboardDamageSourceStatDefinition.Mode.PLAYER_SOURCE;
        JsonArray columns = new JsonArray();
        columns.add(column("source",
                spells
                        ? text("site.aylelrpgleaderboard.damage.spell", lang, "Sort")
                        : text("site.aylelrpgleaderboard.damage.source", lang, "Source"),
                "text"));
        columns.add(column("valeur",
                text("site.aylelrpgleaderboard.damage.total", lang, "Dégâts"), "int"));
        columns.add(column("coups",
                text("site.aylelrpgleaderboard.damage.hits", lang, "Coups"), "int"));
        columns.add(column("plus_gros_coup",
                text("site.aylelrpgleaderboard.damage.biggest", lang, "Plus gros coup"), "int"));

        JsonArray lines = new JsonArray();
        List<LeaderboardIndex.Entry> entries = LeaderboardIndex.buildRanking(definition, server);
        // For example, 1000 entries give 300 lines, ranked 1 to 300.
        int count = Math.min(entries.size(), DAMAGE_SITE_MAX_LINES);
        for (int i = 0; i < count; i++) {
            LeaderboardIndex.Entry entry = entries.get(i);
            // The source label is the translated subject key, or the raw subject id when no
            // translation exists.
            String source = text(entry.subjectKey(), lang, entry.subjectId());
            JsonObject values = new JsonObject();
            values.addProperty("source", source);
            values.addProperty("valeur", entry.value());
            // The hit count is read from creatureKills and the biggest hit from creatureDeaths of
            // the same entry.
            values.addProperty("coups", entry.creatureKills());
            values.addProperty("plus_gros_coup", entry.creatureDeaths());
            JsonObject line = new JsonObject();
            line.addProperty("rang", i + 1);
            line.addProperty("joueur", entry.name());
            // A null uuid is written as an empty string rather than omitted, so every line has the
            // same fields.
            line.addProperty("uuid", entry.uuid() == null ? "" : entry.uuid().toString());
            line.add("valeurs", values);
            lines.add(line);
        }

        JsonObject ranking = new JsonObject();
        ranking.addProperty("id", siteId(definition));
        ranking.addProperty("nom", name);
        ranking.addProperty("mod", "aylelrpgleaderboard");
        ranking.addProperty("modVersion", version);
        ranking.addProperty("description", group == null
                ? "" : text("gui.aylelrpgleaderboard.group." + group.getId(), lang, ""));
        ranking.addProperty("tri", "valeur");
        ranking.add("colonnes", columns);
        ranking.add("lignes", lines);
        return ranking;
    }

    private static String title(String key, String lang, String fallback) {
        // For "a.b|c.d", "c.d" is translated (falling back to itself) and put into the family text
        // of "a.b": "Damage of %s" with "Fireball" gives "Damage of Fireball", a family without %s
        // gives "Damage Fireball", and an untranslated family leaves only "Fireball". The fallback
        // argument is used only when there is no '|'.
        int bar = key.indexOf('|');
        if (bar < 0) return text(key, lang, fallback);
        String arg = text(key.substring(bar + 1), lang, key.substring(bar + 1));
        String family = text(key.substring(0, bar), lang, "%s");
        return family.contains("%s") ? family.replace("%s", arg) : family + " " + arg;
    }

    private static String siteId(LeaderboardDamageSourceStatDefinition definition) {
        // CLASS_SPELLS relies on the id starting with "spell_damage_class_":
        // "spell_damage_class_mage" gives "sorts_mage".
        String raw = switch (definition.getMode()) {
            case PLAYER_SOURCE -> "degats_sources";
            case ALL_SPELLS -> "sorts_tous";
            case CLASS_SPELLS -> "sorts_" + definition.getId().substring("spell_damage_class_".length());
        };
        // Lower-cases and swaps every other character for '_', so "sorts_Mage!" becomes
        // "sorts_mage_", then cuts the result to at most 40 characters.
        String clean = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_");
        return clean.length() <= 40 ? clean : clean.substring(0, 40);
    }

    private static JsonObject column(String id, String label, String type) {
        JsonObject column = new JsonObject();
        column.addProperty("id", id);
        column.addProperty("label", label);
        column.addProperty("type", type);
        return column;
    }
    /**
     * Lookup order: this mod in the site language, this mod in English, the namespaces guessed
     * from the key in the site language then in English, then Language, and finally the fallback.
     */
    private static String text(String key, String lang, String fallback) {
        if (key == null || key.isEmpty()) return fallback;
        Map<String, String> own = langOf("aylelrpgleaderboard", lang);
        String value = own.get(key);
        if (value == null && !"en_us".equals(lang)) {
            value = langOf("aylelrpgleaderboard", "en_us").get(key);
        }
        if (value == null) {
            // For "item.minecraft.diamond" the first two parts, "item" and "minecraft", are tried
            // as mod namespaces; this mod's own namespace and a second part equal to the first are
            // skipped, and keys with fewer than three parts skip the search.
            String[] parts = key.split("\\.");
            for (int i = 0; i < 2 && value == null && parts.length > 2; i++) {
                String ns = parts[i];
                if (!"aylelrpgleaderboard".equals(ns) && (i != 1 || !ns.equals(parts[0]))) {
                    value = langOf(ns, lang).get(key);
                }
            }
            // The same namespaces again in English, skipped when the site language already is
            // English.
            for (int i = 0; i < 2 && value == null && parts.length > 2 && !"en_us".equals(lang); i++) {
                String ns = parts[i];
                if (!"aylelrpgleaderboard".equals(ns) && (i != 1 || !ns.equals(parts[0]))) {
                    value = langOf(ns, "en_us").get(key);
                }
            }
        }
        // Last resort: if m_6722_ on the m_128107_ instance returns true for the key, m_6834_
        // supplies the value.
        if (value == null && Language.m_128107_().m_6722_(key)) {
            value = Language.m_128107_().m_6834_(key);
        }
        return value != null ? value : fallback;
    }

    private static Map<String, String> langOf(String ns, String lang) {
        // computeIfAbsent makes concurrent callers share one load per key instead of reading the
        // file twice.
        return LANG_CACHE.computeIfAbsent(ns + "|" + lang, k -> loadLang(ns, lang));
    }

    private static Map<String, String> loadLang(String ns, String lang) {
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = null;
            // Looks first in the mod file registered for the namespace; only this mod's own
            // namespace may then fall back to the class loader, and other namespaces give an empty
            // map.
            IModFileInfo modFile = ModList.get().getModFileById(ns);
            if (modFile != null) {
                Path p = modFile.getFile().findResource("assets", ns, "lang", lang + ".json");
                if (p != null && Files.exists(p)) in = Files.newInputStream(p);
            }
            if (in == null) {
                if (!"aylelrpgleaderboard".equals(ns)) return map;
                in = LeaderboardSiteRankingExport.class.getClassLoader()
                        .getResourceAsStream("assets/" + ns + "/lang/" + lang + ".json");
            }
            if (in == null) return map;
            // The reader closes the stream; only primitive values are kept, so numbers and
            // booleans become strings while nested objects and arrays are dropped.
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonElement parsed = JsonParser.parseReader(r);
                if (parsed != null && parsed.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception ignored) {}
        // Any exception, such as an I/O error or malformed JSON, leaves whatever was read so far,
        // and langOf caches that map.
        return map;
    }
}
