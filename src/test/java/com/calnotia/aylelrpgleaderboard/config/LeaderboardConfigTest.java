/*
 * Checks how the config loader treats leaderboard_config.json across restarts of one server
 * folder. A missing file is written with defaults and comment keys, and a partial file keeps its
 * values while gaining the missing ones. Out-of-range or legacy values are corrected in the
 * loader, while hand-made lists stay as written in the file. Each case starts and stops a server,
 * then reads both the rewritten file and the loader's static getters.
 */
package com.calnotia.aylelrpgleaderboard.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRatioStatDefinition;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

class LeaderboardConfigTest {

    private static Path configFile(Path folder) {
        return folder.resolve("config/aylelrpgleaderboard/leaderboard_config.json");
    }

    /**
     * The server is stopped before the read, so the file is checked as that start left it; the
     * getters keep the values from that start.
     */
    private static JsonObject startWith(Path folder) throws IOException {
        MinecraftServer server = LeaderboardTestHost.start(folder);
        server.stop();
        return JsonParser.parseString(Files.readString(configFile(folder))).getAsJsonObject();
    }

    @Test
    void firstStartWritesDefaultsAndAnEditedFileKeepsItsValues() throws IOException {
        Path folder = LeaderboardTestHost.newFolder();
        JsonObject written = startWith(folder);
        assertEquals(100, written.get("ranking_page_size").getAsInt());
        assertEquals(15, written.getAsJsonArray("site_rankings").size());
        // The comment beside the page size mentions 500, the cap that clamps 800 in the next test.
        assertTrue(written.get("_comment_ranking_page_size").getAsString().contains("500"));
        assertEquals(100, LeaderboardConfigLoader.getRankingPageSize());

        LeaderboardTestHost.config(folder, "{\"ranking_page_size\": 7, \"min_kills_for_ratio\": 3}");
        JsonObject merged = startWith(folder);
        assertEquals(7, merged.get("ranking_page_size").getAsInt());
        // A key left out of the edited file is written back with its default, 60.
        assertEquals(60, merged.get("ranking_refresh_seconds").getAsInt());
        assertTrue(merged.has("_comment_site_rankings"));
        assertEquals(7, LeaderboardConfigLoader.getRankingPageSize());
        assertEquals(3, LeaderboardRatioStatDefinition.getMinimumKills());
    }

    @Test
    void legacyListsAreUpgradedHandMadeOnesKeptAndValuesClamped() throws IOException {
        Path folder = LeaderboardTestHost.newFolder();
        // The older five-name list, with values below and above their ranges.
        LeaderboardTestHost.config(folder, "{\"site_rankings\": [\"play_time\", \"total_kills\","
                + " \"player_kills\", \"deaths\", \"kill_death_ratio\"], \"ranking_page_size\": 0,"
                + " \"ranking_refresh_seconds\": 2, \"max_killed_creatures_per_player\": 40,"
                + " \"max_spells_per_player\": 0, \"min_kills_for_creature_deadliness\": -3,"
                + " \"site_language\": \"english\"}");
        JsonObject upgraded = startWith(folder);
        // The legacy five-entry list is replaced by the full 15.
        assertEquals(15, upgraded.getAsJsonArray("site_rankings").size());
        // A page size of 0 falls back to 100, a refresh of 2 rises to 5, 40 creatures drop to 25,
        // 0 spells rises to 1, -3 rises to 0, and an unknown language becomes fr_fr.
        assertEquals(100, LeaderboardConfigLoader.getRankingPageSize());
        assertEquals(5, LeaderboardConfigLoader.getRefreshSeconds());
        assertEquals(25, LeaderboardConfigLoader.getMaxKilledSubjects());
        assertEquals(1, LeaderboardConfigLoader.getMaxSpellsPerPlayer());
        assertEquals(0, LeaderboardConfigLoader.getMinKillsForDeadliness());
        assertEquals("fr_fr", LeaderboardConfigLoader.getSiteLanguage());

        LeaderboardTestHost.config(folder, "{\"site_rankings\": [\"deaths\", \" deaths \", \"\","
                + " \"play_time\"], \"ranking_page_size\": 800, \"site_language\": \"EN_US\"}");
        JsonObject handMade = startWith(folder);
        // The file keeps all 4 entries as written, while the loader trims them, drops the blank
        // one and removes the duplicate, leaving deaths and play_time.
        assertEquals(4, handMade.getAsJsonArray("site_rankings").size());
        assertEquals(List.of("deaths", "play_time"), LeaderboardConfigLoader.getSiteRankings());
        // 800 is clamped to 500, and EN_US is lower-cased.
        assertEquals(500, LeaderboardConfigLoader.getRankingPageSize());
        assertEquals("en_us", LeaderboardConfigLoader.getSiteLanguage());
    }
}
