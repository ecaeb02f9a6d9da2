/*
 * Registers the /pantheon degats command and builds, for one or more players, their dealt damage
 * broken down by source. It produces a gold header, one grey line per source sorted by damage, and
 * a last line for the part of the overall figure that no source tally covers. Per-source tallies
 * come from LeaderboardDamageSourceData and the overall figure from LeaderboardIndex's
 * damage_dealt value. show reconciles the two and passes each message to the command source.
 */
package com.calnotia.aylelrpgleaderboard.command;

import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * {@code /pantheon degats} : décompte les dégâts infligés par source, joueur par
 * joueur.
 *
 * <ul>
 *   <li>{@code /pantheon degats} — celles du joueur qui la lance, ouvert à tous.</li>
 *   <li>{@code /pantheon degats <joueur>} — celles d'un autre, réservé au niveau 2.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard")
public final class LeaderboardDamageSourceCommand {

    /**
     * Prefix of the four translation keys used below: header, empty, line and before.
     */
    private static final String KEY_PREFIX = "command.aylelrpgleaderboard.damage.";

    private LeaderboardDamageSourceCommand() {}

    /**
     * Two branches share the degats literal. Without an argument it uses the caller's own profile.
     * With joueur it is gated by the requires predicate and may resolve to several profiles.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("pantheon")
                .then(Commands.m_82127_("degats")
                    .executes(ctx -> show(ctx.getSource(),
                        ctx.getSource().m_81375_().m_36316_()))
                    .then(Commands.m_82129_("joueur", GameProfileArgument.m_94584_())
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {
                            // Each show call returns 1, so the command result is the number of
                            // profiles listed: two matched players give 2.
                            int n = 0;
                            for (GameProfile profile
                                    : GameProfileArgument.m_94590_(ctx, "joueur")) {
                                n += show(ctx.getSource(), profile);
                            }
                            return n;
                        }))));
    }

    private static int show(CommandSourceStack source, GameProfile profile) {
        MinecraftServer server = source.m_81377_();
        UUID uuid = profile.getId();
        // A profile without a name falls back to its UUID string in the header.
        String name = profile.getName() != null ? profile.getName() : uuid.toString();

        LeaderboardDamageSourceData data = LeaderboardDamageSourceData.get(server);
        Map<String, LeaderboardDamageSourceData.Tally> sources = data.getPlayerSources(uuid);

        long total = LeaderboardIndex.getPlayerValue("damage_dealt", uuid, server);
        long tracked = data.getTrackedTotal(uuid);

        // En-tête : le plus grand entre la statistique de dégâts et le total suivi par source.
        source.m_288197_(
                () -> Component.m_237110_(KEY_PREFIX + "header",
                        name, number(Math.max(total, tracked)))
                    .m_130940_(ChatFormatting.GOLD),
                false);

        // With no source tallies the empty notice replaces the lines, and the early return also
        // skips the before line, even if the overall stat is positive.
        if (sources.isEmpty()) {
            source.m_288197_(
                    () -> Component.m_237115_(KEY_PREFIX + "empty")
                        .m_130940_(ChatFormatting.GRAY),
                    false);
            return 1;
        }

        List<Map.Entry<String, LeaderboardDamageSourceData.Tally>> sorted =
            new ArrayList<>(sources.entrySet());
        // Sorts by total in descending order because the comparator swaps a and b. Tallies of 300,
        // 1200 and 50 print as ranks 1, 2 and 3 for 1200, 300 and 50.
        sorted.sort((a, b) -> Long.compare(b.getValue().total(), a.getValue().total()));

        for (int i = 0; i < sorted.size(); i++) {
            Map.Entry<String, LeaderboardDamageSourceData.Tally> entry = sorted.get(i);
            LeaderboardDamageSourceData.Tally tally = entry.getValue();
            // Sans clé propre à la ligne, on montre la clé de la map.
            String key = tally.key().isEmpty() ? entry.getKey() : tally.key();
            // rank and key are separate effectively final locals because the message lambda
            // captures them, and i changes on every pass.
            int rank = i + 1;
            source.m_288197_(
                    () -> Component.m_237110_(KEY_PREFIX + "line",
                            rank,
                            Component.m_237115_(key).m_130940_(ChatFormatting.WHITE),
                            number(tally.total()),
                            number(tally.hits()),
                            number(tally.biggest()))
                        .m_130940_(ChatFormatting.GRAY),
                    false);
        }

        // Part of the overall stat that no tally covers: a total of 5000 and a tracked sum of 3200
        // print 1 800. When tracked reaches or exceeds total, nothing is printed, and the header
        // already shows the larger of the two.
        long before = total - tracked;
        if (before > 0) {
            source.m_288197_(
                    () -> Component.m_237110_(KEY_PREFIX + "before", number(before))
                        .m_130940_(ChatFormatting.DARK_GRAY),
                    false);
        }
        return 1;
    }

    private static String number(long value) {
        // Groups thousands with commas under Locale.ROOT, then turns the commas into spaces:
        // 1234567 becomes "1 234 567".
        return String.format(Locale.ROOT, "%,d", value).replace(',', ' ');
    }
}
