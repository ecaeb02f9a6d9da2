/*
 * Moves one leaderboard page from the server to the client and hands it to the open
 * LeaderboardWitnessScreen. The public constructor turns ranking entries into Row records, giving
 * each its global rank and replacing a null UUID. decode uses the private constructor with rows
 * already built. encode and decode must process fields in exactly the same order and with the same
 * limits.
 */
package com.calnotia.aylelrpgleaderboard.network;

import com.calnotia.aylelrpgleaderboard.client.gui.LeaderboardWitnessScreen;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardStatDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * S2C response carrying the selected group, the group's stat tabs, the
 * selected stat, the included page, and the page geometry (page index, page
 * count, ranked-entry count). Rows carry their global 1-based rank so the
 * client can render the number without knowing the page size.
 */
public class PacketServerToClientSyncLeaderboard {

    /** One ranked row, carrying its global 1-based rank and creature kill/death counts. */
    public record Row(UUID uuid, String name, long value, int rank,
            String subjectId, String subjectKey, long creatureKills, long creatureDeaths) {
    }

    /**
     * The format travels as its ordinal and is looked up in this cached array, so both sides need
     * the same ValueFormat constant order.
     */
    private static final LeaderboardStatDefinition.ValueFormat[] FORMATS =
            LeaderboardStatDefinition.ValueFormat.values();
    /** Never-null placeholder sent for rows whose UUID is unknown. */
    private static final UUID NO_PLAYER = new UUID(0L, 0L);

    private final String groupId;
    private final String statId;
    /** Translation key of the selected stat. */
    private final String statKey;
    private final LeaderboardStatDefinition.ValueFormat format;
    /** Stat ids/keys of the selected group's tabs, in group order. */
    private final List<String> statIds;
    private final List<String> statKeys;
    private final List<Row> rows;
    private final int page;
    private final int totalPages;
    private final int totalEntries;
    private final int minimumKills;

    public PacketServerToClientSyncLeaderboard(String groupId, String statId, String statKey,
            LeaderboardStatDefinition.ValueFormat format, List<String> statIds, List<String> statKeys,
            List<LeaderboardIndex.Entry> entries, int firstRank, int page, int totalPages,
            int totalEntries, int minimumKills) {
        this.groupId = groupId;
        this.statId = statId;
        this.statKey = statKey;
        this.format = format;
        this.statIds = statIds;
        this.statKeys = statKeys;
        this.page = page;
        this.totalPages = totalPages;
        this.totalEntries = totalEntries;
        this.minimumKills = minimumKills;
        // Example: with firstRank 20, the first entry gets rank 21 and the third gets 23. A null
        // UUID is replaced because encode writes every row's UUID.
        this.rows = new ArrayList<>(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            LeaderboardIndex.Entry e = entries.get(i);
            UUID uuid = e.uuid();
            this.rows.add(new Row(uuid != null ? uuid : NO_PLAYER, e.name(), e.value(), firstRank + i + 1,
                    e.subjectId(), e.subjectKey(), e.creatureKills(), e.creatureDeaths()));
        }
    }

    private PacketServerToClientSyncLeaderboard(String groupId, String statId, String statKey,
            LeaderboardStatDefinition.ValueFormat format, List<String> statIds, List<String> statKeys,
            List<Row> rows, int page, int totalPages, int totalEntries, int minimumKills) {
        this.groupId = groupId;
        this.statId = statId;
        this.statKey = statKey;
        this.format = format;
        this.statIds = statIds;
        this.statKeys = statKeys;
        this.rows = rows;
        this.page = page;
        this.totalPages = totalPages;
        this.totalEntries = totalEntries;
        this.minimumKills = minimumKills;
    }

    public static void encode(PacketServerToClientSyncLeaderboard msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.groupId, 64);
        buf.m_130072_(msg.statId, 64);
        buf.m_130072_(msg.statKey, 128);
        buf.writeInt(msg.format.ordinal());
        // Only the size of statIds is sent. statKeys is indexed with the same i, so it must be at
        // least as long as statIds.
        buf.writeInt(msg.statIds.size());
        for (int i = 0; i < msg.statIds.size(); i++) {
            buf.m_130072_(msg.statIds.get(i), 64);
            buf.m_130072_(msg.statKeys.get(i), 128);
        }
        // Rows are written field by field in the record's component order, followed by the page
        // geometry.
        buf.writeInt(msg.rows.size());
        for (int i = 0; i < msg.rows.size(); i++) {
            Row row = msg.rows.get(i);
            buf.m_130077_(row.uuid());
            buf.m_130072_(row.name(), 64);
            buf.writeLong(row.value());
            buf.writeInt(row.rank());
            buf.m_130072_(row.subjectId(), 128);
            buf.m_130072_(row.subjectKey(), 128);
            // Variable-length encoding keeps small creature counts compact.
            buf.m_130103_(row.creatureKills());
            buf.m_130103_(row.creatureDeaths());
        }
        buf.writeInt(msg.page);
        buf.writeInt(msg.totalPages);
        buf.writeInt(msg.totalEntries);
        // Minimum kills of the creature-total stat; 0 for every other stat.
        buf.m_130130_(msg.minimumKills);
    }

    public static PacketServerToClientSyncLeaderboard decode(FriendlyByteBuf buf) {
        String groupId = buf.m_130136_(64);
        String statId = buf.m_130136_(64);
        String statKey = buf.m_130136_(128);
        int formatOrdinal = buf.readInt();
        // An out-of-range ordinal falls back to COUNT instead of throwing.
        LeaderboardStatDefinition.ValueFormat format = formatOrdinal >= 0 && formatOrdinal < FORMATS.length
                ? FORMATS[formatOrdinal] : LeaderboardStatDefinition.ValueFormat.COUNT;
        int statCount = buf.readInt();
        // Math.max keeps a negative count from making the ArrayList constructor throw; the loop
        // then runs zero times.
        List<String> statIds = new ArrayList<>(Math.max(0, statCount));
        List<String> statKeys = new ArrayList<>(Math.max(0, statCount));
        for (int i = 0; i < statCount; i++) {
            statIds.add(buf.m_130136_(64));
            statKeys.add(buf.m_130136_(128));
        }
        int count = buf.readInt();
        List<Row> rows = new ArrayList<>(Math.max(0, count));
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so this reads the row fields in the same
            // order encode wrote them.
            rows.add(new Row(buf.m_130259_(), buf.m_130136_(64), buf.readLong(), buf.readInt(),
                    buf.m_130136_(128), buf.m_130136_(128), buf.m_130258_(), buf.m_130258_()));
        }
        int page = buf.readInt();
        int totalPages = buf.readInt();
        int totalEntries = buf.readInt();
        // Read with the call that matches the encoder's final write.
        int minimumKills = buf.m_130242_();
        return new PacketServerToClientSyncLeaderboard(groupId, statId, statKey, format, statIds,
                statKeys, rows, page, totalPages, totalEntries, minimumKills);
    }

    public static void handle(PacketServerToClientSyncLeaderboard msg, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs applyOnClient only on the client dist, on the main thread, so the
        // client-only screen classes are never touched on a dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
            () -> applyOnClient(msg)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static void applyOnClient(PacketServerToClientSyncLeaderboard msg) {
        // If the player has already closed or switched screens, the response is discarded.
        var screen = Minecraft.m_91087_().f_91080_;
        if (screen instanceof LeaderboardWitnessScreen witness) {
            witness.receiveLeaderboard(msg.groupId, msg.statId, msg.statKey, msg.format, msg.statIds, msg.statKeys,
                    msg.rows, msg.page, msg.totalPages, msg.totalEntries, msg.minimumKills);
        }
    }
}
