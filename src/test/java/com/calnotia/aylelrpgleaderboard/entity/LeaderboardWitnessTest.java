/*
 * Exercises the witness entity on a live server. It covers the right-click that opens the
 * leaderboard menu and screen, the sneaking pick-up and who may do it, saving and loading the
 * witness's name and owner, a ranking request carried to the open screen, and the byte encoding of
 * both packets. spawn places a witness at a fixed spot with an owner before adding it to the
 * level. witnessItems counts witness items in a player's inventory, which the pick-up checks
 * compare before and after.
 */
package com.calnotia.aylelrpgleaderboard.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.client.gui.LeaderboardWitnessScreen;
import com.calnotia.aylelrpgleaderboard.item.ModLeaderboardItems;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;
import com.calnotia.aylelrpgleaderboard.menu.LeaderboardWitnessMenu;
import com.calnotia.aylelrpgleaderboard.network.LeaderboardNetworkChannel;
import com.calnotia.aylelrpgleaderboard.network.PacketClientToServerRequestLeaderboard;
import com.calnotia.aylelrpgleaderboard.network.PacketServerToClientSyncLeaderboard;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LeaderboardWitnessTest {

    private MinecraftServer server;

    @AfterEach
    void stop() {
        server.stop();
    }

    private static void stats(Path folder, String uuid, long playTime) {
        LeaderboardTestHost.stats(folder, uuid, "\"minecraft:custom\":{\"minecraft:play_time\":" + playTime + "}");
    }

    /**
     * Position and owner are set before the entity is added to the level.
     */
    private LeaderboardWitnessEntity spawn(ServerPlayer owner) {
        LeaderboardWitnessEntity witness = ModLeaderboardEntities.LEADERBOARD_WITNESS.get().m_20615_(server.m_129783_());
        witness.m_7678_(3.5, 64, -2.5, 0, 0);
        witness.setOwner(owner.m_20148_(), owner.m_36316_().getName());
        server.m_129783_().m_7967_(witness);
        return witness;
    }

    private int witnessItems(ServerPlayer player) {
        return player.m_150109_().m_18947_(ModLeaderboardItems.LEADERBOARD_WITNESS.get());
    }

    @Test
    void rightClickOpensTheLeaderboardAndSneakingOwnerTakesItBack() {
        Path folder = LeaderboardTestHost.newFolder();
        server = LeaderboardTestHost.start(folder);
        ServerPlayer owner = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Alex"));
        ServerPlayer stranger = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Bruno"));
        LeaderboardWitnessEntity witness = spawn(owner);

        // A plain right-click returns CONSUME and opens the witness screen on the client.
        assertEquals(InteractionResult.CONSUME, owner.m_36157_(witness, InteractionHand.MAIN_HAND));
        LeaderboardWitnessScreen screen = assertInstanceOf(LeaderboardWitnessScreen.class, Minecraft.m_91087_().f_91080_);
        LeaderboardWitnessMenu menu = screen.m_6262_();
        assertEquals("npc.leaderboard_witness.default_name", menu.getNpcName());
        // The menu position is the block that contains the spawn point: 3.5 floors to 3 and -2.5
        // floors to -3.
        assertEquals(new BlockPos(3, 64, -3), menu.getNpcPos());
        assertEquals(witness.m_20148_(), menu.getNpcUuid());
        // 60 is the refresh default, since no config was written.
        assertEquals(60, menu.getRefreshSeconds());
        assertEquals(List.of("combat", "spells", "distance", "mining", "creature"), menu.getAvailableGroupIds());
        LeaderboardTestHost.drawn(LeaderboardTestHost.render(0, 0), "The Witness");

        stranger.m_20260_(true);
        // A sneaking non-owner still gets CONSUME, but the witness stays and no item is given.
        assertEquals(InteractionResult.CONSUME, stranger.m_36157_(witness, InteractionHand.MAIN_HAND));
        assertFalse(witness.m_213877_());
        assertEquals(0, witnessItems(stranger));

        owner.m_20260_(true);
        // The sneaking owner removes the witness and receives one witness item.
        owner.m_36157_(witness, InteractionHand.MAIN_HAND);
        assertTrue(witness.m_213877_());
        assertEquals(1, witnessItems(owner));

        LeaderboardWitnessEntity second = spawn(owner);
        // Permission level 2 lets a non-owner pick up another player's witness.
        stranger.setPermissionLevel(2);
        stranger.m_36157_(second, InteractionHand.MAIN_HAND);
        assertTrue(second.m_213877_());
        assertEquals(1, witnessItems(stranger));

        LeaderboardWitnessEntity third = spawn(owner);
        // In creative mode the still-sneaking owner removes the witness, but the count stays at 1,
        // so no item is added.
        owner.m_143403_(GameType.CREATIVE);
        owner.m_36157_(third, InteractionHand.MAIN_HAND);
        assertTrue(third.m_213877_());
        assertEquals(1, witnessItems(owner));

        LeaderboardWitnessEntity named = spawn(owner);
        named.setNpcName("Bob");
        // Saved to a tag and loaded into a fresh entity; the name, owner id and owner name must
        // all survive.
        CompoundTag saved = named.m_20240_(new CompoundTag());
        LeaderboardWitnessEntity loaded = ModLeaderboardEntities.LEADERBOARD_WITNESS.get().m_20615_(server.m_129783_());
        loaded.m_20258_(saved);
        assertEquals("Bob", loaded.m_5446_().getString());
        assertEquals(owner.m_20148_(), loaded.getOwnerUUID());
        assertEquals("Alex", loaded.getOwnerName());
        // Loading a tag with no owner keys leaves the owner already set.
        loaded.m_20258_(new CompoundTag());
        assertEquals(owner.m_20148_(), loaded.getOwnerUUID());
    }

    @Test
    void aRequestedPageTravelsToTheOpenScreen() {
        Path folder = LeaderboardTestHost.newFolder();
        // One row per page, so three ranked players, two from files plus Alex, give three pages.
        LeaderboardTestHost.config(folder, "{\"ranking_page_size\": 1}");
        // 90000 ticks is 4500 seconds, or 1h 15m, the top value; 1200 ticks is one minute.
        stats(folder, "00000000-0000-0000-0000-000000000001", 90000);
        stats(folder, "00000000-0000-0000-0000-000000000002", 1200);
        server = LeaderboardTestHost.start(folder);
        ServerPlayer player = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Alex"));
        // 5000 ticks places Alex between the two players from the files.
        player.m_8951_().m_6085_(player, net.minecraft.stats.Stats.f_12988_.m_12902_(net.minecraft.stats.Stats.f_144255_), 5000);
        player.m_36157_(spawn(player), InteractionHand.MAIN_HAND);

        // click returns the answer of the screen's click handler; true means the Combat label took
        // the click.
        assertTrue(LeaderboardTestHost.click("Combat"));
        GuiGraphics frame = LeaderboardTestHost.render(0, 0);
        LeaderboardTestHost.drawn(frame, "Play time  (1/8)");
        LeaderboardTestHost.drawn(frame, "#1");
        LeaderboardTestHost.drawn(frame, "1h 15m");
        LeaderboardTestHost.drawn(frame, "Page 1 / 3");
        LeaderboardTestHost.drawn(frame, "3 players ranked");

        // With an unknown stat and page 9, the reply falls back to the group's first stat and the
        // last page, 3 of 3.
        LeaderboardNetworkChannel.CHANNEL.sendToServer(new PacketClientToServerRequestLeaderboard("combat", "no_such_stat", 9));
        frame = LeaderboardTestHost.render(0, 0);
        LeaderboardTestHost.drawn(frame, "Play time  (1/8)");
        LeaderboardTestHost.drawn(frame, "#3");
        LeaderboardTestHost.drawn(frame, "Page 3 / 3");
    }

    @Test
    void packetsRoundTripAndRefuseOverlongStrings() {
        server = LeaderboardTestHost.start(LeaderboardTestHost.newFolder());
        UUID uuid = UUID.randomUUID();
        // Edge values: a null UUID with empty strings and Long.MIN_VALUE, plus a second entry made
        // with the shorter constructor.
        var entries = List.of(new LeaderboardIndex.Entry(null, "", "minecraft:zombie", "entity.minecraft.zombie", 2500,
                Long.MIN_VALUE, 300, 1), new LeaderboardIndex.Entry(uuid, "Alex", "", "", 42, 7));
        var sent = new PacketServerToClientSyncLeaderboard("creature", "creature_deadliness", "key",
                LeaderboardStatDefinition.ValueFormat.RATIO_X100, List.of("a", "b"), List.of("ka", "kb"), entries, 20, 2, 3, 22, 20);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        PacketServerToClientSyncLeaderboard.encode(sent, buf);
        PacketServerToClientSyncLeaderboard received = PacketServerToClientSyncLeaderboard.decode(buf);
        FriendlyByteBuf again = new FriendlyByteBuf(Unpooled.buffer());
        PacketServerToClientSyncLeaderboard.encode(received, again);
        FriendlyByteBuf first = new FriendlyByteBuf(Unpooled.buffer());
        PacketServerToClientSyncLeaderboard.encode(sent, first);
        // Re-encoding the decoded packet must give the same bytes as encoding the original.
        assertEquals(first.unwrap(), again.unwrap());
        // Decode must consume every byte that encode wrote.
        assertEquals(0, buf.readableBytes());

        FriendlyByteBuf tooLong = new FriendlyByteBuf(Unpooled.buffer());
        // A 65-character group name is over the length the encoder accepts, so encode throws.
        assertThrows(IllegalArgumentException.class, () -> PacketClientToServerRequestLeaderboard.encode(
                new PacketClientToServerRequestLeaderboard("x".repeat(65), "", 0), tooLong));
    }
}
