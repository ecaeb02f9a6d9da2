/*
 * Checks the new_chests_opened statistic end to end: chests are placed in the server's level and
 * opened by logged-in players through useItemOn, and after each step the player's custom stat is
 * read back. The single test keeps its server in the field server, which the chest helper needs,
 * so start must run before any chest is placed. A count is expected only for the first opening of
 * a chest that has a loot table, once per player at a given position. The test ends by reading the
 * same counts back as a ranking.
 */
package com.calnotia.aylelrpgleaderboard.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class LeaderboardNewChestOpenedTest {

    private MinecraftServer server;

    /**
     * Places a chest block at (x, 64, 0). With loot true it also passes the chests/simple_dungeon
     * loot table id and the seed 1L to the chest's block entity, and only such chests are expected
     * to count. Calling it again at the same x places a new chest there, which the last part of
     * the test relies on.
     */
    private BlockPos chest(int x, boolean loot) {
        BlockPos pos = new BlockPos(x, 64, 0);
        server.m_129783_().m_46597_(pos, Blocks.f_50087_.m_49966_());
        if (loot) {
            ((ChestBlockEntity) server.m_129783_().m_7702_(pos)).m_59626_(new ResourceLocation("chests/simple_dungeon"), 1L);
        }
        return pos;
    }

    /**
     * Builds a hit on the north face of pos, aimed at the point Vec3.m_82512_ gives for pos, so
     * that useItemOn targets that chest.
     */
    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.m_82512_(pos), Direction.NORTH, pos, false);
    }

    /**
     * Reads the player's value for the mod's new-chests custom stat, which is expected to stay 0
     * until the first counted opening.
     */
    private static int opened(ServerPlayer player) {
        return player.m_8951_().m_13015_(LeaderboardCustomStatRegistry.newChestsOpened());
    }

    @Test
    void onlyTheFirstOpeningOfALootChestCounts() {
        server = LeaderboardTestHost.start(LeaderboardTestHost.newFolder());
        ServerPlayer alex = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Alex"));
        ServerPlayer bruno = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Bruno"));

        BlockPos first = chest(0, true);
        alex.useItemOn(InteractionHand.MAIN_HAND, hit(first));
        assertEquals(1, opened(alex));
        // Opening the same chest a second time leaves the count at 1.
        alex.useItemOn(InteractionHand.MAIN_HAND, hit(first));
        assertEquals(1, opened(alex));
        alex.useItemOn(InteractionHand.MAIN_HAND, hit(chest(2, true)));
        assertEquals(2, opened(alex));
        // The chest at x = 4 has no loot table, so Alex stays at 2.
        alex.useItemOn(InteractionHand.MAIN_HAND, hit(chest(4, false)));
        assertEquals(2, opened(alex));

        // A click and an opening in different ticks do not match.
        BlockPos late = chest(6, true);
        // The click is posted straight to the event bus and the menu is opened only after m_5705_,
        // so the click and the opening fall in separate ticks and the count stays at 2.
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(alex, InteractionHand.MAIN_HAND, late, hit(late)));
        server.m_5705_();
        alex.m_5893_(new SimpleMenuProvider((id, inventory, player) -> new ChestMenu(id), Component.m_237119_()));
        assertEquals(2, opened(alex));

        // A new loot chest where Alex already opened one: not for Alex, but for Bruno.
        chest(0, true);
        alex.useItemOn(InteractionHand.MAIN_HAND, hit(first));
        assertEquals(2, opened(alex));
        chest(0, true);
        bruno.useItemOn(InteractionHand.MAIN_HAND, hit(first));
        assertEquals(1, opened(bruno));

        var definition = LeaderboardRegistry.getAllDefinitions().stream()
                .filter(d -> d.getId().equals("new_chests_opened")).findFirst().orElseThrow();
        // Both players are online, so the ranking lists them by name rather than by UUID, highest
        // value first.
        assertEquals(List.of("Alex=2", "Bruno=1"), LeaderboardIndex.buildRanking(definition, server).stream()
                .map(e -> e.name() + "=" + e.value()).toList());
        server.stop();
    }
}
