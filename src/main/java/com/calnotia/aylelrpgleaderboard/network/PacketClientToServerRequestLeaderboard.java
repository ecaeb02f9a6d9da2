/*
 * Carries a group id, a stat id and a page number from the client, and the server answers with one
 * page of the ranking. The handler runs on the server thread. It resolves the group with a
 * fallback, picks the stat with a fallback to the group's first, builds the full ranking, clamps
 * the page and sends a sync packet with the slice and every tab of the group. Unknown ids never
 * fail; they just select defaults. A request is dropped without a reply when there is no sender or
 * server, or when no group has definitions.
 */
package com.calnotia.aylelrpgleaderboard.network;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCreatureTotalStatDefinition;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * C2S request for one leaderboard page. Carries which group/stat the player
 * selected and which page they want; everything else is recomputed server-side.
 */
public class PacketClientToServerRequestLeaderboard {
    private final String groupId;
    private final String statId;
    private final int page;

    public PacketClientToServerRequestLeaderboard(String groupId, String statId, int page) {
        this.groupId = groupId;
        this.statId = statId;
        this.page = page;
    }

    /**
     * Field order and string limits must match decode exactly.
     */
    public static void encode(PacketClientToServerRequestLeaderboard msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.groupId, 64);
        buf.m_130072_(msg.statId, 64);
        buf.writeInt(msg.page);
    }

    public static PacketClientToServerRequestLeaderboard decode(FriendlyByteBuf buf) {
        String groupId = buf.m_130136_(64);
        String statId = buf.m_130136_(64);
        int page = buf.readInt();
        return new PacketClientToServerRequestLeaderboard(groupId, statId, page);
    }

    public static void handle(PacketClientToServerRequestLeaderboard msg, Supplier<NetworkEvent.Context> ctx) {
        // The queued work runs on the main server thread, where building the ranking from server
        // state happens.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) {
                return;
            }
            MinecraftServer server = player.m_20194_();
            if (server == null) {
                return;
            }
            LeaderboardRegistry.Group group = resolveGroup(msg.groupId);
            if (group == null) {
                return;
            }
            List<LeaderboardStatDefinition> defs = LeaderboardRegistry.getDefinitions(group);
            if (defs.isEmpty()) {
                return;
            }
            // An unknown or missing stat id falls back to the group's first definition.
            LeaderboardStatDefinition def = defs.get(0);
            for (int i = 0; i < defs.size(); i++) {
                if (defs.get(i).getId().equals(msg.statId)) {
                    def = defs.get(i);
                    break;
                }
            }
            // Every tab of the group is sent so the client can draw all of them, not just the
            // selected one.
            List<String> ids = new ArrayList<>(defs.size());
            List<String> keys = new ArrayList<>(defs.size());
            for (int i = 0; i < defs.size(); i++) {
                ids.add(defs.get(i).getId());
                keys.add(defs.get(i).getTranslationKey());
            }
            // Clamp the requested page to the available range before slicing.
            List<LeaderboardIndex.Entry> top = LeaderboardIndex.buildRanking(def, server);
            int pageSize = LeaderboardConfigLoader.getRankingPageSize();
            int total = top.size();
            // Example: total 25, pageSize 10 gives (25 + 9) / 10 = 3 pages, so a request for page
            // 7 clamps to p = 2 with from 20 and to 25. With total 0 there is still one page, and
            // the slice is empty.
            int pageCount = Math.max(1, (total + pageSize - 1) / pageSize);
            int p = Math.max(0, Math.min(msg.page, pageCount - 1));
            int from = p * pageSize;
            int to = Math.min(from + pageSize, total);
            // subList is a view of the ranking and is only read while the packet is being built.
            List<LeaderboardIndex.Entry> pageSlice = from < to ? top.subList(from, to) : List.of();
            int minimumKills = 0;
            // Only creature-total stats carry a kill threshold. Every other stat sends 0.
            if (def instanceof LeaderboardCreatureTotalStatDefinition totals) {
                minimumKills = totals.getMinimumKills();
            }
            // from is passed as firstRank, so the row at index i gets the global rank from + i +
            // 1.
            LeaderboardNetworkChannel.CHANNEL.sendTo(new PacketServerToClientSyncLeaderboard(
                    group.getId(), def.getId(), def.getTranslationKey(), def.getFormat(),
                    ids, keys, pageSlice, from, p, pageCount, total, minimumKills),
                    player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        });
        // The packet is marked handled right away, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    /** The requested group if it has definitions, otherwise the first non-empty group, or null. */
    private static LeaderboardRegistry.Group resolveGroup(String id) {
        // The first pass needs an exact id match on a non-empty group. The second pass falls back
        // to the first non-empty group in declaration order.
        for (LeaderboardRegistry.Group group : LeaderboardRegistry.Group.values()) {
            if (group.getId().equals(id) && LeaderboardRegistry.hasDefinitions(group)) {
                return group;
            }
        }
        for (LeaderboardRegistry.Group group : LeaderboardRegistry.Group.values()) {
            if (LeaderboardRegistry.hasDefinitions(group)) {
                return group;
            }
        }
        return null;
    }
}
