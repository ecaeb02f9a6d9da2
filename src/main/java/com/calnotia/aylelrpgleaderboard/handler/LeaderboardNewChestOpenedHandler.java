/*
 * Counts a loot-table container the first time each player opens it. A right-click on a
 * RandomizableContainerBlockEntity whose tag still has a LootTable entry parks a PendingChest
 * keyed by the player's UUID. The next container-open for that player consumes the entry and
 * counts only if it is in the same level on the same game tick. First openings are kept as packed
 * positions per dimension in the player's persistent data, so the same spot never counts twice.
 */
package com.calnotia.aylelrpgleaderboard.handler;

import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard")
public class LeaderboardNewChestOpenedHandler {
	
	private static final String OPENED_TAG = "aylelrpgleaderboard_opened_loot_containers";
	private record PendingChest(Level level, BlockPos pos, long gameTime) {}
	/**
	 * At most one pending right-click per player; a newer click replaces the older entry.
	 */
	private static final Map<UUID, PendingChest> PENDING = new HashMap<>();
	
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			final BlockEntity blockEntity = player.m_9236_().m_7702_(event.getPos());
			if (!hasLootTable(blockEntity)) return;
			PENDING.put(player.m_20148_(), new PendingChest(player.m_9236_(), event.getPos().m_7949_(), player.m_9236_().m_46467_()));
		}
	}
	
	@SubscribeEvent
	public static void onContainerOpen(PlayerContainerEvent.Open event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Removed before the checks so a stale entry can never match a later opening.
			final PendingChest pending = PENDING.remove(player.m_20148_());
			if (pending == null) return;
			// Example: a click at game time 1000 followed by an open at 1001 is not counted.
			if (pending.level() != player.m_9236_() || pending.gameTime() != player.m_9236_().m_46467_()) return;
			
			final String dimension = player.m_9236_().m_46472_().m_135782_().toString();
			final long packedPos = pending.pos().m_121878_();
			if (rememberFirstOpening(player, dimension, packedPos)) {
				player.m_36246_(LeaderboardCustomStatRegistry.newChestsOpened());
			}
		}
	}
	
	// persisted per player, per dimension
	private static boolean rememberFirstOpening(ServerPlayer player, String dimension, long packedPos) {
		final CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
		final CompoundTag byDimension = persisted.m_128469_(OPENED_TAG);
		// Linear scan over every position this player has opened in the dimension; a new position
		// grows the array by one.
		final long[] known = byDimension.m_128467_(dimension);
		for (long pos : known) {
			if (pos == packedPos) return false;
		}
		final long[] grown = Arrays.copyOf(known, known.length + 1);
		grown[known.length] = packedPos;
		byDimension.m_128388_(dimension, grown);
		// Both compounds are written back under their keys so the grown array ends up stored in
		// the player's persistent data.
		persisted.m_128365_(OPENED_TAG, byDimension);
		player.getPersistentData().m_128365_("PlayerPersisted", persisted);
		return true;
	}
	
	private static boolean hasLootTable(BlockEntity blockEntity) {
		return blockEntity instanceof RandomizableContainerBlockEntity container
				&& container.m_187482_().m_128441_("LootTable");
	}
	
	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		PENDING.clear();
	}
	
}
