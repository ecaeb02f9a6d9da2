/*
 * Hooks server and player lifecycle events into the leaderboard. Server start builds
 * LeaderboardRegistry, then LeaderboardIndex. Login stores the player's current name under their
 * UUID and calls LeaderboardCreatureTotalsIndex.removeContribution for them. Logout hands the
 * player to LeaderboardIndex.updateOnLogout.
 */
package com.calnotia.aylelrpgleaderboard.handler;

import com.calnotia.aylelrpgleaderboard.data.LeaderboardPlayerRecordData;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCreatureTotalsIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardIndex;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard")
public class LeaderboardPlayerTrackHandler {

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		LeaderboardRegistry.buildRegistry();
		LeaderboardIndex.buildAtServerStart(event.getServer());
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if(event.getEntity() instanceof ServerPlayer player) {
			final MinecraftServer server = player.m_20194_();
			// Without a server there is nowhere to record the name, so neither login step runs.
			if (server == null) return;
			LeaderboardPlayerRecordData.get(server).recordPlayerName(player.m_20148_(), player.m_36316_().getName());
			LeaderboardCreatureTotalsIndex.removeContribution(player.m_20148_());
		}
	}

	@SubscribeEvent
	public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
		if(event.getEntity() instanceof ServerPlayer player) {
			LeaderboardIndex.updateOnLogout(player);
		}
	}

}
