/*
 * Builds rankings with LeaderboardIndex.buildRanking for definitions picked by id from
 * LeaderboardRegistry, and prints each entry as its name, an optional /subject, and its value.
 * Stats files written before start supply the offline values, which are listed under the UUID
 * string while no name is known. Logged-in players are read live under their profile name. The
 * first test restarts on the same folder to show that names, values and tie order persist. The
 * second checks config floors and caps, creature totals summed over players, and ties settled by
 * who reached the value first.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

class LeaderboardRankingTest {

    /**
     * Fixed UUIDs let the expected strings name offline players, whose entries show the UUID.
     */
    static final UUID ALEX = UUID.fromString("00000000-0000-0000-0000-00000000000a");
    static final UUID BRUNO = UUID.fromString("00000000-0000-0000-0000-00000000000b");
    static final UUID CARLA = UUID.fromString("00000000-0000-0000-0000-00000000000c");

    /**
     * Writes one stats file with the four categories given as raw JSON bodies. An unknown category
     * is added every time, so every ranking here is built past entries it does not know.
     */
    static void stats(Path folder, UUID uuid, String custom, String killed, String killedBy, String mined) {
        LeaderboardTestHost.stats(folder, uuid, "\"minecraft:custom\":{" + custom + "},\"minecraft:killed\":{" + killed
                + "},\"minecraft:killed_by\":{" + killedBy + "},\"minecraft:mined\":{" + mined
                + "},\"minecraft:unknown_type\":{\"x\":1}");
    }

    /**
     * Finds the definition by id or throws. Creature rankings carry a subject id, appended after a
     * slash, and totals over all players have an empty name, which gives strings such as
     * /minecraft:zombie=909.
     */
    static List<String> ranking(String statId, MinecraftServer server) {
        LeaderboardStatDefinition definition = LeaderboardRegistry.getAllDefinitions().stream()
                .filter(d -> d.getId().equals(statId)).findFirst().orElseThrow();
        return LeaderboardIndex.buildRanking(definition, server).stream()
                .map(e -> e.name() + (e.subjectId().isEmpty() ? "" : "/" + e.subjectId()) + "=" + e.value())
                .toList();
    }

    @Test
    void rankingsAreBuiltFromStatsFilesAndKeptAcrossRestarts() {
        Path folder = LeaderboardTestHost.newFolder();
        LeaderboardTestHost.config(folder, "{\"min_kills_for_ratio\": 10, \"max_killed_creatures_per_player\": 2,"
                + " \"min_kills_for_creature_deadliness\": 5}");
        stats(folder, ALEX, "\"minecraft:play_time\":72000,\"minecraft:mob_kills\":40,\"minecraft:deaths\":4,"
                + "\"minecraft:walk_one_cm\":250000,\"minecraft:sprint_one_cm\":50000,\"minecraft:no_such_stat\":9",
                "\"minecraft:zombie\":30,\"minecraft:spider\":6,\"minecraft:skeleton\":4", "\"minecraft:zombie\":3",
                "\"minecraft:stone\":300,\"minecraft:dirt\":50");
        stats(folder, BRUNO, "\"minecraft:play_time\":1000,\"minecraft:mob_kills\":5",
                "\"minecraft:creeper\":2", "\"minecraft:creeper\":4", "\"minecraft:cobblestone\":20");
        MinecraftServer server = LeaderboardTestHost.start(folder);

        // Before anyone logs in, play_time lists the stored values by UUID, highest first.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a=72000", "00000000-0000-0000-0000-00000000000b=1000"),
                ranking("play_time", server));
        // Bruno's 5 mob kills are below min_kills_for_ratio 10, so only Alex ranks: 40 kills over
        // 4 deaths is 10, shown as 1000, a scale of 100.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a=1000"), ranking("kill_death_ratio", server));
        // Walking 250000 plus sprinting 50000 gives 300000.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a=300000"), ranking("distance_on_foot", server));
        // max_killed_creatures_per_player 2 keeps Alex's zombie 30 and spider 6 and drops his
        // skeleton 4.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a/minecraft:zombie=30",
                "00000000-0000-0000-0000-00000000000a/minecraft:spider=6",
                "00000000-0000-0000-0000-00000000000b/minecraft:creeper=2"), ranking("creature_kills", server));
        // The creeper's 2 kills fall below min_kills_for_creature_deadliness 5. For the zombie, 3
        // / (30 + 3) × 10000 rounds down to 909.
        assertEquals(List.of("/minecraft:zombie=909"), ranking("creature_deadliness", server));
        // Dirt's 50 are not counted as pickaxe blocks, while stone's 300 and cobblestone's 20 are.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a=300", "00000000-0000-0000-0000-00000000000b=20"),
                ranking("blocks_mined_pickaxe", server));

        // Online players are ranked live, once, under their name; at logout their values are stored.
        ServerPlayer bruno = server.m_6846_().logIn(new GameProfile(BRUNO, "Zed"));
        // Bruno's stored file holds no name, so he shows under his profile name Zed. This line
        // sets the stat that play_time ranks to 80000, as the next assertion shows.
        bruno.m_8951_().m_6085_(bruno, Stats.f_12988_.m_12902_(Stats.f_144255_), 80000);
        server.m_5705_();
        assertEquals(List.of("Zed=80000", "00000000-0000-0000-0000-00000000000a=72000"), ranking("play_time", server));
        // After m_11286_, Bruno stays listed as Zed rather than by UUID, and the later tie with
        // Alex is still ordered by who reached 80000 first.
        server.m_6846_().m_11286_(bruno);
        ServerPlayer alex = server.m_6846_().logIn(new GameProfile(ALEX, "Alex"));
        alex.m_8951_().m_6085_(alex, Stats.f_12988_.m_12902_(Stats.f_144255_), 80000);
        // Raises Alex's zombie count from the stored 30 to 31, which puts it at the top of
        // creature_bestiary below.
        alex.m_8951_().m_6085_(alex, Stats.f_12986_.m_12902_(EntityType.f_20501_), 31);
        server.m_5705_();
        // Zed reached 80000 a tick before Alex, so he leads the tie while Alex is still online.
        assertEquals(List.of("Zed=80000", "Alex=80000"), ranking("play_time", server));
        assertEquals(List.of("/minecraft:zombie=31"), ranking("creature_bestiary", server).subList(0, 1));
        server.m_6846_().m_11286_(alex);
        // With both players offline, the names and the order still hold.
        assertEquals(List.of("Zed=80000", "Alex=80000"), ranking("play_time", server));
        server.stop();

        // After a restart the names and the progress times come back from the world's data: Zed
        // reached 80000 first, so ranks first although Alex sorts first by name.
        MinecraftServer restarted = LeaderboardTestHost.start(folder);
        assertEquals(List.of("Zed=80000", "Alex=80000"), ranking("play_time", restarted));
        // Alex's 31 is read back after the restart, so it leads creature_kills under his name.
        assertEquals("Alex/minecraft:zombie=31", ranking("creature_kills", restarted).get(0));
        restarted.stop();
    }

    @Test
    void rankingRulesFloorsAndCaps() {
        Path folder = LeaderboardTestHost.newFolder();
        // Floors of zero let any kill count toward the ratio and toward deadliness, and the
        // nemesis cap is one creature per player.
        LeaderboardTestHost.config(folder, "{\"min_kills_for_ratio\": 0, \"max_nemesis_creatures_per_player\": 1,"
                + " \"min_kills_for_creature_deadliness\": 0}");
        stats(folder, ALEX, "\"minecraft:mob_kills\":7", "\"minecraft:zombie\":1",
                "\"minecraft:zombie\":2,\"minecraft:spider\":5", "");
        stats(folder, BRUNO, "\"minecraft:mob_kills\":3,\"minecraft:player_kills\":2,\"minecraft:deaths\":2", "",
                "\"minecraft:zombie\":1", "");
        stats(folder, CARLA, "\"minecraft:deaths\":3", "", "", "");
        // Values expected from these files: Alex's 7 kills over no deaths, taken as one death,
        // give 700, and Bruno's 3 mob kills plus 2 player kills over 2 deaths give 250. Carla has
        // deaths but no kills and is left out. Under the cap, Alex's spider 5 outranks his zombie
        // 2. The zombie total of 3 is Alex's 2 plus Bruno's 1.
        MinecraftServer server = LeaderboardTestHost.start(folder);

        // No deaths counts as one; kills of players and mobs add up; no kills ranks nowhere.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a=700", "00000000-0000-0000-0000-00000000000b=250"),
                ranking("kill_death_ratio", server));
        // Nemesis keeps each player's single highest creature.
        assertEquals(List.of("00000000-0000-0000-0000-00000000000a/minecraft:spider=5",
                "00000000-0000-0000-0000-00000000000b/minecraft:zombie=1"), ranking("creature_nemesis", server));
        // Totals add every player; an online player's live stats replace his stored share.
        assertEquals(List.of("/minecraft:spider=5", "/minecraft:zombie=3"), ranking("creature_slayers", server));
        ServerPlayer carla = server.m_6846_().logIn(new GameProfile(CARLA, "Carla"));
        // Carla's live zombie 4 lifts the total to 7, although her file held no such entry.
        carla.m_8951_().m_6085_(carla, Stats.f_12987_.m_12902_(EntityType.f_20501_), 4);
        assertEquals(List.of("/minecraft:zombie=7", "/minecraft:spider=5"), ranking("creature_slayers", server));
        ServerPlayer alex = server.m_6846_().logIn(new GameProfile(ALEX, "Alex"));
        // The total stays at 7: logging Alex in does not count his zombie 2 twice.
        assertEquals(List.of("/minecraft:zombie=7", "/minecraft:spider=5"), ranking("creature_slayers", server));
        // creature_spared ranks the fewest kills first.
        alex.m_8951_().m_6085_(alex, Stats.f_12986_.m_12902_(EntityType.f_20479_), 9);
        assertEquals(List.of("/minecraft:zombie=1", "/minecraft:spider=9"), ranking("creature_spared", server));
        // The zombie now has 7 deaths against 1 kill, and 7 / (1 + 7) × 10000 = 8750.
        assertTrue(ranking("creature_deadliness", server).contains("/minecraft:zombie=8750"));
        // A creature tie goes to whoever got there first, whether he is online or not.
        ServerPlayer bruno = server.m_6846_().logIn(new GameProfile(BRUNO, "Bruno"));
        // Bruno reaches zombie 6, then a tick passes and he is removed, all before Alex reaches
        // spider 6. So Bruno ranks first in the tie although he is offline. Alex's spider 6
        // replaces his 5, and Carla's live 4 comes last.
        bruno.m_8951_().m_6085_(bruno, Stats.f_12987_.m_12902_(EntityType.f_20501_), 6);
        server.m_5705_();
        server.m_6846_().m_11286_(bruno);
        alex.m_8951_().m_6085_(alex, Stats.f_12987_.m_12902_(EntityType.f_20479_), 6);
        server.m_5705_();
        assertEquals(List.of("Bruno/minecraft:zombie=6", "Alex/minecraft:spider=6", "Carla/minecraft:zombie=4"),
                ranking("creature_nemesis", server));
        server.stop();
    }
}
