/*
 * Drives the witness screen from end to end. Each test writes a config file and vanilla stats
 * files into a fresh server folder, starts the server, logs in a fixed player, spawns a witness
 * and right-clicks it so the client screen opens. The assertions then read the text of a fresh
 * render, click labels where they were last drawn, send ranking requests over the mod's channel,
 * and tick or scroll the screen. A test may replace the active Language, so the teardown reloads
 * the mod translations before stopping the server.
 */
package com.calnotia.aylelrpgleaderboard.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.calnotia.aylelrpgleaderboard.entity.LeaderboardWitnessEntity;
import com.calnotia.aylelrpgleaderboard.entity.ModLeaderboardEntities;
import com.calnotia.aylelrpgleaderboard.network.LeaderboardNetworkChannel;
import com.calnotia.aylelrpgleaderboard.network.PacketClientToServerRequestLeaderboard;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LeaderboardWitnessScreenTest {

    private MinecraftServer server;
    private ServerPlayer player;
    private LeaderboardWitnessEntity witness;

    @AfterEach
    void stop() {
        Language.m_128114_(Language.loadFromMods(Language.DEFAULT));
        server.stop();
    }

    /**
     * The files are written before the server starts on the folder. The right-click at the end is
     * what opens the screen each test begins on.
     */
    private void startWith(String config, Map<String, String> statsByUuid) {
        Path folder = LeaderboardTestHost.newFolder();
        LeaderboardTestHost.config(folder, config);
        statsByUuid.forEach((uuid, stats) -> LeaderboardTestHost.stats(folder, uuid, stats));
        server = LeaderboardTestHost.start(folder);
        player = server.m_6846_().logIn(new GameProfile(UUID.fromString("00000000-0000-0000-0000-0000000000ff"), "Alex"));
        witness = ModLeaderboardEntities.LEADERBOARD_WITNESS.get().m_20615_(server.m_129783_());
        server.m_129783_().m_7967_(witness);
        player.m_36157_(witness, InteractionHand.MAIN_HAND);
    }

    /**
     * Zero-pads i to twelve digits as the last UUID group, so 7 gives
     * 00000000-0000-0000-0000-000000000007.
     */
    private static String uuid(int i) {
        return String.format("00000000-0000-0000-0000-%012d", i);
    }

    /**
     * Each call draws a new frame, so the list shows the screen's current state.
     */
    private static List<String> texts() {
        return LeaderboardTestHost.render(0, 0).texts.stream().map(GuiGraphics.Text::text).toList();
    }

    /**
     * Always asks for page 0 of the given group and stat; the texts read afterwards show the reply
     * on the open screen.
     */
    private static void request(String group, String stat) {
        LeaderboardNetworkChannel.CHANNEL.sendToServer(new PacketClientToServerRequestLeaderboard(group, stat, 0));
    }

    @Test
    void aPlayerBrowsesTheRankings() {
        Map<String, String> stats = new HashMap<>();
        for (int i = 1; i <= 12; i++) {
            // Player i has i x 72000 ticks of play time, which is i hours at 20 ticks a second, so
            // player 12 leads with 12h 0m. Only player 1 has zombie kills and deaths, 1 and 3.
            stats.put(uuid(i), "\"minecraft:custom\":{\"minecraft:play_time\":" + (i * 72000)
                    + "},\"minecraft:killed\":{\"minecraft:zombie\":" + (i == 1 ? 1 : 0)
                    + "},\"minecraft:killed_by\":{\"minecraft:zombie\":" + (i == 1 ? 3 : 0) + "}");
        }
        // A page size of 8 splits the 12 ranked players over 2 pages. A 5-second refresh means 100
        // ticks. A kill floor of 0 lets a zombie with a single kill enter the bestiary.
        startWith("{\"ranking_page_size\": 8, \"ranking_refresh_seconds\": 5, \"min_kills_for_creature_deadliness\": 0}", stats);
        // Gives player 1 a hand tally of 30 damage with a biggest hit of 12, which is read back
        // later as a row tooltip.
        LeaderboardDamageSourceData.get(server).record(UUID.fromString(uuid(1)), "hand", "", 30, 12, null, null);
        List<String> greetings = List.of("Welcome,", "Ah, a new", "The ledger");
        assertTrue(texts().stream().anyMatch(t -> greetings.stream().anyMatch(t::startsWith)));

        LeaderboardTestHost.click("Combat");
        List<String> shown = texts();
        // The first of the 8 stats is play time, and 12h 0m is player 12 at #1.
        assertTrue(shown.containsAll(List.of("Play time  (1/8)", "#1", "12h 0m", "Page 1 / 2", "12 players ranked")), shown.toString());

        // Index 0 is the stat arrow and index 1 the page arrow, following the order the two labels
        // are drawn in.
        LeaderboardTestHost.click(">", 0);
        assertTrue(texts().contains("Total kills  (2/8)"));
        LeaderboardTestHost.click("<", 0);
        LeaderboardTestHost.click(">", 1);
        assertTrue(texts().containsAll(List.of("Play time  (1/8)", "#9", "Page 2 / 2")));
        LeaderboardTestHost.click("<", 1);

        var screen = Minecraft.m_91087_().f_91080_;
        // Scrolling by -1 moves the list down one row, so #2 becomes the first rank drawn.
        screen.m_6050_(0, 0, -1.0);
        assertEquals("#2", texts().stream().filter(t -> t.startsWith("#")).findFirst().orElseThrow());
        // Alex now has 13 hours, enough to lead, but the screen keeps the data it already fetched
        // until the refresh.
        player.m_8951_().m_6085_(player, Stats.f_12988_.m_12902_(Stats.f_144255_), 13 * 72000);
        // The refresh comes after refreshSeconds x 20 ticks and keeps the scroll.
        for (int i = 0; i < 99; i++) screen.m_86600_();
        // After 99 ticks the old data is still drawn, including player 11's 11h 0m.
        assertTrue(texts().contains("11h 0m"));
        // The 100th tick, 5 seconds x 20, brings the refresh.
        screen.m_86600_();
        shown = texts();
        // The scroll survives the refresh: #2 is still the first rank drawn, now player 12,
        // because Alex took #1.
        assertEquals("#2", shown.stream().filter(t -> t.startsWith("#")).findFirst().orElseThrow());
        assertTrue(shown.contains("12h 0m") && !shown.contains("13h 0m"), shown.toString());
        // Scrolling back up brings Alex's 13h 0m into view at #1.
        screen.m_6050_(0, 0, 1.0);
        assertTrue(texts().contains("13h 0m"));

        // Stepping back from the first stat reaches a ranking in which hovering over the #1 row
        // shows the tally recorded at the start.
        LeaderboardTestHost.click("<", 0);
        GuiGraphics frame = LeaderboardTestHost.render(0, 0);
        GuiGraphics.Text row = LeaderboardTestHost.drawn(frame, "#1");
        // The mouse is one pixel right of the row label, inside the row, so the row's tooltip is
        // drawn.
        frame = LeaderboardTestHost.render(row.x() + 1, row.y());
        assertEquals(List.of("30 damage in 1 hits, biggest hit 12"), frame.tooltips.get(0).lines());

        LeaderboardTestHost.click("Bestiary");
        request("creature", "creature_deadliness");
        shown = texts();
        // 75% matches 3 player deaths to the zombie out of 4 encounters, those 3 plus the 1 zombie
        // slain.
        assertTrue(shown.containsAll(List.of("Victims", "Slain", "Danger", "3", "1", "75%", "1 creatures ranked")), shown.toString());

        // Key 256 goes from a ranking back to the greeting; pressed again on the greeting, it
        // closes the screen, as checked below.
        screen.m_7933_(256, 0, 0);
        assertTrue(texts().stream().anyMatch(t -> greetings.stream().anyMatch(t::startsWith)));
        LeaderboardTestHost.click("Rumours");
        assertTrue(texts().stream().anyMatch(t -> t.startsWith("They say") || t.startsWith("Some claim") || t.startsWith("A chest")));
        // Rumours works as a toggle: a second click returns to the greeting.
        LeaderboardTestHost.click("Rumours");
        assertTrue(texts().stream().anyMatch(t -> greetings.stream().anyMatch(t::startsWith)));
        screen.m_7933_(256, 0, 0);
        assertNull(Minecraft.m_91087_().f_91080_);

        // Reopening the screen lets the Close button be tested, which also leaves no screen open.
        player.m_36157_(witness, InteractionHand.MAIN_HAND);
        LeaderboardTestHost.click("Close");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void valuesAreFormattedAndLongLabelsWrapped() {
        // Walking distances are in centimetres, so 123456 is 1234.56 m and 50000 is 500 m.
        startWith("{}", Map.of(
                uuid(1), "\"minecraft:custom\":{\"minecraft:walk_one_cm\":50000,\"minecraft:mob_kills\":1234567,"
                        + "\"minecraft:deaths\":100}",
                uuid(2), "\"minecraft:custom\":{\"minecraft:walk_one_cm\":123456,\"minecraft:mob_kills\":21,"
                        + "\"minecraft:deaths\":20}",
                uuid(3), "\"minecraft:custom\":{\"minecraft:mob_kills\":999999,\"minecraft:deaths\":999999}",
                uuid(4), "\"minecraft:custom\":{\"minecraft:mob_kills\":2000000000,\"minecraft:deaths\":2000000000}"));
        LeaderboardTestHost.click("Combat");
        request("combat", "total_kills");
        // Large counts are shortened: 2000000000 shows as 2 billion and 1234567 as 1.2 million,
        // while 999999 keeps its digit grouping.
        assertTrue(texts().containsAll(List.of("2 billion", "1.2 million", "999,999", "21")), texts().toString());
        request("combat", "kill_death_ratio");
        // Ratios keep two decimals: 1234567 / 100 is 12345.67, 21 / 20 is 1.05, and equal kills
        // and deaths give 1.00.
        assertTrue(texts().containsAll(List.of("12345.67", "1.05", "1.00")));
        request("distance", "distance_on_foot");
        // 123456 cm is shown as 1,2 km, with a comma as the decimal mark, and 50000 cm as 500 m.
        assertTrue(texts().containsAll(List.of("1,2 km", "500 m")));

        // The screen is closed first; the screen reopened below draws with the swapped language.
        Minecraft.m_91087_().f_91080_.m_7379_();
        Language.m_128114_(new Language(Map.of("gui.aylelrpgleaderboard.group.combat", "A very long combat group label",
                "gui.aylelrpgleaderboard.group.spells", "Supercalifragilisticexpialidocious")) {
        });
        player.m_36157_(witness, InteractionHand.MAIN_HAND);
        GuiGraphics frame = LeaderboardTestHost.render(0, 0);
        GuiGraphics.Text first = LeaderboardTestHost.drawn(frame, "A very long");
        GuiGraphics.Text second = LeaderboardTestHost.drawn(frame, "combat group labe");
        // The wrapped label's second line sits 10 pixels below the first.
        assertEquals(10, second.y() - first.y());
        // A single word too long to wrap is cut to its first 17 characters.
        assertEquals("Supercalifragilis", LeaderboardTestHost.drawn(frame, "Supercali").text());
    }
}
