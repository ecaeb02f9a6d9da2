/*
 * Carries a leaderboard NPC's name, position, UUID, refresh interval in seconds and available
 * group ids inside a container menu. The server builds it directly from values, while the client
 * rebuilds the same fields from a network buffer.
 */
package com.calnotia.aylelrpgleaderboard.menu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class LeaderboardWitnessMenu extends AbstractContainerMenu {

    private final String npcName;
    private final BlockPos npcPos;
    private final UUID npcUuid;
    private final int refreshSeconds;
    private final List<String> availableGroupIds;

    /** Client-side constructor (deserialises from FriendlyByteBuf via extraData). */
    public LeaderboardWitnessMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        super(ModLeaderboardMenus.LEADERBOARD_WITNESS_MENU.get(), containerId);
        // Fields are read in a fixed order: name, position, UUID, refresh seconds, group count,
        // then each group id. Whatever writes the buffer must keep this order, or every later
        // field is misread.
        this.npcName = buf.m_130136_(64);
        this.npcPos = buf.m_130135_();
        this.npcUuid = buf.m_130259_();
        this.refreshSeconds = buf.readInt();
        int groupCount = buf.readInt();
        // A negative count only affects the capacity here; for example, -3 gives capacity 0, the
        // loop below never runs, and the list stays empty.
        this.availableGroupIds = new ArrayList<>(Math.max(0, groupCount));
        for (int i = 0; i < groupCount; i++) {
            this.availableGroupIds.add(buf.m_130136_(64));
        }
    }

    /** Server-side constructor (carries data directly). */
    public LeaderboardWitnessMenu(int containerId, Inventory playerInventory, String npcName,
            BlockPos npcPos, UUID npcUuid, int refreshSeconds, List<String> availableGroupIds) {
        super(ModLeaderboardMenus.LEADERBOARD_WITNESS_MENU.get(), containerId);
        this.npcName = npcName;
        this.npcPos = npcPos;
        this.npcUuid = npcUuid;
        this.refreshSeconds = refreshSeconds;
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through getAvailableGroupIds.
        this.availableGroupIds = availableGroupIds;
    }

    public List<String> getAvailableGroupIds() { return availableGroupIds; }

    public String getNpcName() { return npcName; }

    public BlockPos getNpcPos() { return npcPos; }

    public UUID getNpcUuid() { return npcUuid; }

    public int getRefreshSeconds() { return refreshSeconds; }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

}
