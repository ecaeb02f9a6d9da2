/*
 * Checks the JSON that the mod hands to aylelrpgleveling through InterModComms. The queued message
 * supplies a function which, applied to a server, returns an array of ranking objects. Each test
 * starts a server with its own config, one stats file for Alex and one recorded spell hit, then
 * reads ids, names, columns and line values from that array. The spell-damage rankings get one
 * entry per class in the static LeaderboardTestHost.spellClasses, which each test sets first and
 * resetClasses empties afterwards.
 */
package com.calnotia.aylelrpgleaderboard.site;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.InterModComms;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LeaderboardSiteRankingExportTest {

    private static final String ALEX = "00000000-0000-0000-0000-00000000000a";

    @AfterEach
    void resetClasses() {
        // spellClasses is static, so a list left behind here would add class rankings to later
        // tests.
        LeaderboardTestHost.spellClasses = List.of();
    }

    /** What the receiving mod does: takes the provider sent to it and applies it to its server. */
    @SuppressWarnings("unchecked")
    private static JsonArray export(MinecraftServer server) {
        // Takes the first message sent to aylelrpgleveling under site_ranking_provider, and
        // orElseThrow fails the test if none was queued.
        Object provider = InterModComms.getMessages("aylelrpgleveling", "site_ranking_provider"::equals)
                .findFirst().orElseThrow().messageSupplier().get();
        // The cast is unchecked, so a supplier of any other type fails only here, with a
        // ClassCastException.
        return ((Function<MinecraftServer, JsonElement>) provider).apply(server).getAsJsonArray();
    }

    private static MinecraftServer start(String config) {
        Path folder = LeaderboardTestHost.newFolder();
        LeaderboardTestHost.config(folder, config);
        // Alex's only stats are play time, mob kills, deaths and walking, so the mining rankings
        // have no lines.
        LeaderboardTestHost.stats(folder, ALEX, "\"minecraft:custom\":"
                + "{\"minecraft:play_time\":72000,\"minecraft:mob_kills\":40,\"minecraft:deaths\":4,"
                + "\"minecraft:walk_one_cm\":300000}");
        MinecraftServer server = LeaderboardTestHost.start(folder);
        // Records one hit for Alex: source spell:fireball, amounts 70 and 30, class mage. The
        // export shows it as 70 damage over 1 hit, with a biggest hit of 30.
        LeaderboardDamageSourceData.get(server).record(UUID.fromString(ALEX), "spell:fireball", "spell.fireball", 70, 30,
                "mage", "class.mage");
        return server;
    }

    private static List<String> field(JsonArray rankings, String name) {
        List<String> values = new ArrayList<>();
        // Expects every element to be an object that holds name as a string.
        rankings.forEach(r -> values.add(r.getAsJsonObject().get(name).getAsString()));
        return values;
    }

    @Test
    void theReceivingModGetsTheChosenRankingsAsJson() {
        LeaderboardTestHost.spellClasses = List.<String[]>of(new String[] { "mage", "Mage" });
        MinecraftServer server = start("{}");
        JsonArray rankings = export(server);
        // With an empty config the default selection is exported in this fixed order, and the mage
        // class adds sorts_mage after sorts_tous.
        assertEquals(List.of("leaderboard_play_time", "leaderboard_total_kills", "leaderboard_player_kills",
                "leaderboard_deaths", "leaderboard_kill_death_ratio", "leaderboard_damage_dealt",
                "leaderboard_damage_taken", "degats_sources", "sorts_tous", "sorts_mage",
                "leaderboard_new_chests_opened", "leaderboard_distance_on_foot", "leaderboard_blocks_mined_pickaxe",
                "leaderboard_blocks_mined_axe", "leaderboard_blocks_mined_shovel", "leaderboard_blocks_mined_hoe"),
                field(rankings, "id"));
        JsonObject playTime = rankings.get(0).getAsJsonObject();
        // The labels are French when site_language is not set.
        assertEquals("Temps de jeu", playTime.get("nom").getAsString());
        assertEquals("1.0.0", playTime.get("modVersion").getAsString());
        assertEquals("Combat", playTime.get("description").getAsString());
        assertEquals("duration", playTime.getAsJsonArray("colonnes").get(0).getAsJsonObject().get("type").getAsString());
        JsonObject line = playTime.getAsJsonArray("lignes").get(0).getAsJsonObject();
        assertEquals(ALEX, line.get("uuid").getAsString());
        // The stored play time of 72000 is exported as 3600, one twentieth of it.
        assertEquals(3600, line.getAsJsonObject("valeurs").get("valeur").getAsLong());
        // Index 4 is the kill/death ratio: 40 kills over 4 deaths, exported as 10.0.
        assertEquals(10.0, rankings.get(4).getAsJsonObject().getAsJsonArray("lignes").get(0).getAsJsonObject()
                .getAsJsonObject("valeurs").get("valeur").getAsDouble());
        JsonObject distance = rankings.get(11).getAsJsonObject();
        assertEquals("Distance à pied (blocs)", distance.getAsJsonArray("colonnes").get(0).getAsJsonObject().get("label").getAsString());
        // The 300000 walked is exported as 3000 blocks, one hundredth of it.
        assertEquals(3000, distance.getAsJsonArray("lignes").get(0).getAsJsonObject().getAsJsonObject("valeurs").get("valeur").getAsLong());
        JsonObject mage = rankings.get(9).getAsJsonObject();
        assertEquals("Dégâts des sorts : Mage", mage.get("nom").getAsString());
        assertEquals(List.of("Sort", "Dégâts", "Coups", "Plus gros coup"), field(mage.getAsJsonArray("colonnes"), "label"));
        JsonObject spellLine = mage.getAsJsonArray("lignes").get(0).getAsJsonObject().getAsJsonObject("valeurs");
        assertEquals("spell:fireball 70 1 30", spellLine.get("source").getAsString() + " " + spellLine.get("valeur")
                + " " + spellLine.get("coups") + " " + spellLine.get("plus_gros_coup"));
        // Index 15, blocks mined with a hoe, has no lines because Alex mined nothing.
        assertEquals(0, rankings.get(15).getAsJsonObject().getAsJsonArray("lignes").size());
        server.stop();

        // Only play_time is kept: creature_kills is not among the exported rankings above and nope
        // is unknown. The names switch to English.
        server = start("{\"site_language\": \"en_us\", \"site_rankings\": [\"play_time\", \"creature_kills\", \"nope\"]}");
        rankings = export(server);
        assertEquals(List.of("Play time"), field(rankings, "nom"));
        server.stop();

        server = start("{\"site_rankings\": []}");
        // An explicit empty list exports nothing, unlike the default selection given by {}.
        assertEquals(0, export(server).size());
        server.stop();
    }

    @Test
    void classSiteIdsAreCleanedAndDamageRankingsCapped() {
        // A null display name falls back to the raw class id in the ranking name, and a
        // 60-character id checks the length limit.
        LeaderboardTestHost.spellClasses = List.<String[]>of(new String[] { "Mage!", null },
                new String[] { "x".repeat(60), "Long" });
        MinecraftServer server = start("{\"site_rankings\": [\"spell_damage_all\", \"damage_by_source\"],"
                + " \"site_language\": \"en_us\"}");
        LeaderboardDamageSourceData data = LeaderboardDamageSourceData.get(server);
        // Adds 301 more hits, worth 1 to 301, each from a different player.
        for (int i = 0; i < 301; i++) data.record(UUID.randomUUID(), "hand", "", 1 + i, 1, null, null);
        JsonArray rankings = export(server);
        // The order follows site_rankings. The ids are lower-cased, the ! becomes _, and the long
        // id is cut so that the whole id is 40 characters.
        assertEquals(List.of("sorts_tous", "sorts_mage_", "sorts_" + "x".repeat(34), "degats_sources"), field(rankings, "id"));
        assertEquals(List.of("Spell damage", "Spell damage: Mage!", "Spell damage: Long", "Damage by source"),
                field(rankings, "nom"));
        JsonArray lines = rankings.get(3).getAsJsonObject().getAsJsonArray("lignes");
        // The damage ranking keeps only 300 lines, with the largest value, 301, first.
        assertEquals(300, lines.size());
        assertEquals(301, lines.get(0).getAsJsonObject().getAsJsonObject("valeurs").get("valeur").getAsLong());
        server.stop();
    }
}
