/*
 * Checks how damage dealt and taken is credited to sources, stored per player, ranked and listed
 * by a command. The test host lets a test swap in another mod's attribution hook and spell
 * classes; the teardown restores both, since they are static and every later test would see them.
 * Hits go through the real damage path on spawned zombies and on the player. The test then reads
 * the per-source tallies, the custom stats and the rankings built by the index, and checks that
 * the stored data survives a restart on the same folder.
 */
package com.calnotia.aylelrpgleaderboard.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LeaderboardDamageTest {

    private static final UUID ALEX = UUID.fromString("00000000-0000-0000-0000-00000000000a");

    @AfterEach
    void resetHooks() {
        LeaderboardTestHost.attribution = (source, victim) -> null;
        LeaderboardTestHost.spellClasses = List.of();
    }

    /**
     * Each hit gets a new zombie, so a killing blow on one does not change the next hit.
     */
    private static Monster zombie(MinecraftServer server) {
        Monster zombie = EntityType.f_20501_.m_20615_(server.m_129783_());
        server.m_129783_().m_7967_(zombie);
        return zombie;
    }

    private static Map<String, Long> tallies(MinecraftServer server, UUID player) {
        Map<String, Long> totals = new TreeMap<>();
        LeaderboardDamageSourceData.get(server).getPlayerSources(player).forEach((id, t) -> totals.put(id, t.total()));
        return totals;
    }

    private static int stat(ServerPlayer player, net.minecraft.stats.Stat<?> stat) {
        return player.m_8951_().m_13015_(stat);
    }

    /**
     * Turns each ranking entry into name, then /subject when there is one, then =value, then
     * /kills/deaths when the kill count is above 0. For damage rankings those two fields hold the
     * hit count and the biggest hit, as the assertions show.
     */
    static List<String> ranking(String statId, MinecraftServer server) {
        LeaderboardStatDefinition definition = LeaderboardRegistry.getAllDefinitions().stream()
                .filter(d -> d.getId().equals(statId)).findFirst().orElseThrow();
        return LeaderboardIndex.buildRanking(definition, server).stream()
                .map(e -> e.name() + (e.subjectId().isEmpty() ? "" : "/" + e.subjectId()) + "=" + e.value()
                        + (e.creatureKills() > 0 ? "/" + e.creatureKills() + "/" + e.creatureDeaths() : ""))
                .toList();
    }

    @Test
    void hitsAreCountedBySourceAndSurviveARestart() {
        // Two spell classes are declared; the one with an empty id yields no stat, as the SPELLS
        // list below shows.
        LeaderboardTestHost.spellClasses = List.of(new String[] { "mage", "Mage" }, new String[] { "", "x" });
        Path folder = LeaderboardTestHost.newFolder();
        MinecraftServer server = LeaderboardTestHost.start(folder);
        ServerPlayer alex = server.m_6846_().logIn(new GameProfile(ALEX, "Alex"));

        // A bare-hand hit of 3.6 is tallied under hand as 4.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 3.6F);
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // The 50 sword hit exceeds a zombie's 20 health. Together with the later 2.0 hit, the
        // sword tally is 22 over 2 hits, yet its biggest hit reads 50.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 50.0F);
        Arrow arrow = EntityType.f_20548_.m_20615_(server.m_129783_());
        arrow.m_5602_(alex);
        // An arrow owned by Alex is credited to the arrow entity, not to the item in his hand.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268534_, arrow, alex), 6.0F);
        Wolf wolf = EntityType.f_20499_.m_20615_(server.m_129783_());
        wolf.m_21828_(alex);
        // A bite from Alex's tamed wolf is credited to him under the wolf's entity id.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268566_, wolf), 2.0F);
        Monster zombie = zombie(server);
        // Alex takes 5 from the zombie and 1 from himself. Both count as damage taken, giving 6,
        // but the self-hit adds nothing to damage dealt.
        alex.m_6469_(new DamageSource(DamageTypes.f_268566_, zombie), 5.0F);
        alex.m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 1.0F);
        // Damage with no attacker is credited to nobody.
        zombie.m_6469_(new DamageSource(DamageTypes.f_268515_), 0.4F);

        // Another mod's hook: a spell with a class, then "no credit", then a hook that throws.
        LeaderboardTestHost.attribution = (source, victim) -> new Object[] { alex, "spell:fireball",
                "spell.fireball", "mage", "class.mage" };
        // The hook credits Alex with the fireball under class mage, even though the source has no
        // attacker.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268515_), 7.0F);
        LeaderboardTestHost.attribution = (source, victim) -> new Object[0];
        // An empty array means no credit, so this 4.0 hit appears in no tally.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 4.0F);
        LeaderboardTestHost.attribution = (source, victim) -> {
            throw new IllegalStateException("broken hook");
        };
        // The throwing hook does not break the hit: it falls back to vanilla attribution and lands
        // on the sword Alex holds.
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 2.0F);

        assertEquals(Map.of("hand", 4L, "item:minecraft:iron_sword", 22L, "entity:minecraft:arrow", 6L,
                "entity:minecraft:wolf", 2L, "spell:fireball", 7L), tallies(server, ALEX));
        // 41 is 4 + 22 + 6 + 2 + 7, the sum of the tallies.
        assertEquals(41, stat(alex, LeaderboardCustomStatRegistry.damageDealtTotal()));
        assertEquals(6, stat(alex, LeaderboardCustomStatRegistry.damageTakenTotal()));
        assertEquals(List.of("spell_damage_all", "spell_damage_class_mage"),
                LeaderboardRegistry.getDefinitions(LeaderboardRegistry.Group.SPELLS).stream().map(LeaderboardStatDefinition::getId).toList());
        // Rows are sorted by total, highest first.
        assertEquals(List.of("Alex/item:minecraft:iron_sword=22/2/50", "Alex/spell:fireball=7/1/7",
                "Alex/entity:minecraft:arrow=6/1/6", "Alex/hand=4/1/4", "Alex/entity:minecraft:wolf=2/1/2"),
                ranking("damage_by_source", server));
        assertEquals(List.of("Alex/spell:fireball=7/1/7"), ranking("spell_damage_all", server));
        assertEquals(List.of("Alex/spell:fireball=7/1/7"), ranking("spell_damage_class_mage", server));
        assertEquals(List.of("Alex=41"), ranking("damage_dealt", server));
        assertEquals(List.of("Alex=6"), ranking("damage_taken", server));
        server.stop();

        // A new server on the same folder must load the tallies and stats saved by the first one.
        MinecraftServer restarted = LeaderboardTestHost.start(folder);
        assertEquals(Map.of("hand", 4L, "item:minecraft:iron_sword", 22L, "entity:minecraft:arrow", 6L,
                "entity:minecraft:wolf", 2L, "spell:fireball", 7L), tallies(restarted, ALEX));
        assertEquals(List.of("Alex=41"), ranking("damage_dealt", restarted));
        assertEquals(List.of("Alex/spell:fireball=7/1/7"), ranking("spell_damage_class_mage", restarted));
        restarted.stop();
    }

    /**
     * Returns only the messages this command added, read from the player's list or, when the
     * player is null, from the console's list.
     */
    private static List<String> run(MinecraftServer server, ServerPlayer player, String command) {
        int before = player == null ? server.consoleMessages.size() : player.shownMessages.size();
        server.m_129892_().m_230957_(player == null ? server.m_129893_() : player.m_20203_(), command);
        List<Component> messages = player == null ? server.consoleMessages : player.shownMessages;
        return messages.subList(before, messages.size()).stream().map(Component::getString).toList();
    }

    @Test
    void theCommandListsDealtDamageBySource() {
        Path folder = LeaderboardTestHost.newFolder();
        MinecraftServer server = LeaderboardTestHost.start(folder);
        ServerPlayer alex = server.m_6846_().logIn(new GameProfile(ALEX, "Alex"));
        ServerPlayer bruno = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Bruno"));
        // 4990 is dealt before any source is recorded; the two hits below bring the total to 5000.
        alex.m_8951_().m_6085_(alex, LeaderboardCustomStatRegistry.damageDealtTotal(), 4990);
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 4.0F);
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        zombie(server).m_6469_(new DamageSource(DamageTypes.f_268464_, alex), 6.0F);

        // Totals use a space as the thousands separator. The last line is the part of the total
        // that no source covers: 5000 - 10 = 4990.
        assertEquals(List.of("Damage dealt by Alex: 5 000", "#1 item.minecraft.iron_sword: 6 damage, 1 hits, biggest 6",
                "#2 Bare hands: 4 damage, 1 hits, biggest 4", "Before sources were tracked: 4 990"),
                run(server, alex, "pantheon degats"));
        assertEquals(List.of("Damage dealt by Bruno: 0", "No damage recorded by source yet."), run(server, bruno, "pantheon degats"));
        // Without permission, naming a target is not accepted.
        assertEquals(List.of("Unknown or incomplete command: pantheon degats Alex"), run(server, bruno, "pantheon degats Alex"));
        bruno.setPermissionLevel(2);
        assertEquals("Damage dealt by Alex: 5 000", run(server, bruno, "pantheon degats Alex").get(0));
        assertEquals(List.of("Damage dealt by Alex: 5 000", "Damage dealt by Bruno: 0"),
                run(server, bruno, "pantheon degats @a").stream().filter(s -> s.startsWith("Damage")).toList());
        server.m_6846_().m_11286_(alex);
        // The console can still look Alex up by name; without a target it has no player and is
        // refused.
        assertEquals("Damage dealt by Alex: 5 000", run(server, null, "pantheon degats Alex").get(0));
        assertEquals(List.of("A player is required to run this command here"), run(server, null, "pantheon degats"));
        server.stop();
    }

    @Test
    void tallyRulesSaturateMergeCapAndRoundTrip() {
        MinecraftServer server = LeaderboardTestHost.start(LeaderboardTestHost.newFolder());
        LeaderboardDamageSourceData data = LeaderboardDamageSourceData.get(server);
        UUID a = UUID.randomUUID();
        // MAX_VALUE - 1 plus 10 saturates at Long.MAX_VALUE instead of wrapping to a negative
        // number.
        data.record(a, "s", "", Long.MAX_VALUE - 1, 5, null, null);
        data.record(a, "s", "key.s", 10, 3, null, null);
        assertEquals(Long.MAX_VALUE, data.getTrackedTotal(a));
        // The empty key is replaced by the later non-empty one, and biggest keeps the larger hit,
        // 5 over 3.
        assertEquals("key.s", data.getPlayerSources(a).get("s").key());
        assertEquals(5, data.getPlayerSources(a).get("s").biggest());

        data.record(a, "spell:ice", "", 100, 40, "mage", "class.mage");
        // The same spell id under another class merges into one tally: 150 over 2 hits, biggest
        // 45. The druid entry, with its empty key, adds no class key.
        data.record(a, "spell:ice", "", 50, 45, "druid", "");
        // Five more mage spells, spell:0 to spell:4, with totals from 10 to 14.
        for (int i = 0; i < 5; i++) data.record(a, "spell:" + i, "", 10 + i, 1, "mage", "");
        CompoundTag saved = data.m_7176_(new CompoundTag());
        LeaderboardDamageSourceData loaded = new LeaderboardDamageSourceData(saved);
        // Saving the loaded copy must give the same tag, so the round trip neither loses nor adds
        // anything.
        assertEquals(saved, loaded.m_7176_(new CompoundTag()));
        assertEquals(Map.of("mage", "class.mage"), loaded.getClassKeys());

        List<String> all = LeaderboardIndex.buildRanking(LeaderboardRegistry.getDefinitions(LeaderboardRegistry.Group.SPELLS).get(0), server)
                .stream().map(e -> e.subjectId() + "=" + e.value() + "/" + e.creatureKills() + "/" + e.creatureDeaths()).toList();
        // Only the player's three largest spell totals appear: ice at 150, then 14 and 13.
        assertEquals(List.of("spell:ice=150/2/45", "spell:4=14/1/1", "spell:3=13/1/1"), all);
        server.stop();
    }
}
