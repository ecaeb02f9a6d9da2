/*
 * Defines a mob that opens the leaderboard menu when used and that its owner, or a player passing
 * m_20310_(2), can take back as an item. The interaction handler chooses between these paths, and
 * the leaderboard path hands the NPC's name, position, UUID, the configured refresh interval and
 * the ids of groups that have definitions both to the menu built on this side and to the screen
 * buffer. npcName, ownerUUID and ownerName are persisted through m_7380_ and m_7378_, and
 * setNpcName keeps the shown name in step with npcName.
 */
package com.calnotia.aylelrpgleaderboard.entity;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;
import com.calnotia.aylelrpgleaderboard.item.ModLeaderboardItems;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;
import com.calnotia.aylelrpgleaderboard.menu.LeaderboardWitnessMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class LeaderboardWitnessEntity extends PathfinderMob {

    /**
     * Starts as a value beginning with npc., so setNpcName would pass it to Component.m_237115_,
     * the same call the constructor makes.
     */
    private String npcName = "npc.leaderboard_witness.default_name";
    /**
     * Null until setOwner runs; while null, no player matches the isOwner check in m_6071_.
     */
    private UUID ownerUUID = null;
    private String ownerName = "";

    public LeaderboardWitnessEntity(EntityType<? extends LeaderboardWitnessEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_20340_(true);
        this.m_6593_(Component.m_237115_(this.npcName));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    /**
     * Registers only LookAtPlayerGoal at priority 1 with an 8.0 range and RandomLookAroundGoal at
     * priority 2.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // When the level's f_46443_ flag is set, the method returns SUCCESS at once and skips all
        // remaining work.
        if (this.m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        } else {
            // The rest needs a ServerLevel; any other level type passes the interaction on.
            if (!(this.m_9236_() instanceof ServerLevel)) {
                return InteractionResult.PASS;
            }

            // When player.m_6144_() holds, only the owner or a player passing m_20310_(2) may take
            // the witness back; anyone else gets CONSUME and nothing changes.
            if (player.m_6144_()) {
                boolean isOwner = this.ownerUUID != null && this.ownerUUID.equals(player.m_20148_());
                boolean isAdmin = player instanceof ServerPlayer sp && sp.m_20310_(2);
                if (!isOwner && !isAdmin) {
                    return InteractionResult.CONSUME;
                } else {
                    // Players for whom m_7500_() holds get no item; others get one
                    // LEADERBOARD_WITNESS stack, handed to m_36176_ when m_36054_ reports it could
                    // not be added to the inventory.
                    if (!player.m_7500_()) {
                        ItemStack item = new ItemStack(ModLeaderboardItems.LEADERBOARD_WITNESS.get());
                        if (!player.m_150109_().m_36054_(item)) {
                            player.m_36176_(item, false);
                        }
                    }

                    // Runs after the item is handed over, for owners and admins alike.
                    this.m_146870_();
                    return InteractionResult.CONSUME;
                }
            } else {
                if (player instanceof ServerPlayer serverPlayer) {
                    // Only groups with definitions are offered, in the order Group.values()
                    // returns them; an empty list is still sent when none have any.
                    List<String> groupIds = new ArrayList<>();

                    for(LeaderboardRegistry.Group group : LeaderboardRegistry.Group.values()) {
                        if (LeaderboardRegistry.hasDefinitions(group)) {
                            groupIds.add(group.getId());
                        }
                    }

                    // The menu built here and the buffer written below carry the same values in
                    // the same order (name, position, UUID, refresh seconds, then the group count
                    // followed by each id), so the reading side must take them in exactly this
                    // order; strings are written with a limit argument of 64.
                    NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((containerId, inventory, viewer) -> new LeaderboardWitnessMenu(containerId, inventory, this.npcName, this.m_20183_(), this.m_20148_(), LeaderboardConfigLoader.getRefreshSeconds(), groupIds), this.m_5446_()), (buf) -> {
                        buf.m_130072_(this.npcName, 64);
                        buf.m_130064_(this.m_20183_());
                        buf.m_130077_(this.m_20148_());
                        buf.writeInt(LeaderboardConfigLoader.getRefreshSeconds());
                        // The count goes first so the reader knows how many ids follow.
                        buf.writeInt(groupIds.size());

                        for(int i = 0; i < groupIds.size(); ++i) {
                            buf.m_130072_(groupIds.get(i), 64);
                        }

                    });
                }

                // A player that is not a ServerPlayer also gets CONSUME, with no screen opened.
                return InteractionResult.CONSUME;
            }
        }
    }

    /**
     * Returns true for every DamageSource, without looking at the source.
     */
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6063_() {
        return false;
    }

    public boolean m_5829_() {
        return true;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_12503_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12506_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12505_;
    }

    protected float m_6121_() {
        return 0.4F;
    }

    /**
     * Stores both values as given; nothing here checks that name belongs to uuid.
     */
    public void setOwner(UUID uuid, String name) {
        this.ownerUUID = uuid;
        this.ownerName = name;
    }

    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    /**
     * Names beginning with npc. go through Component.m_237115_, as the default does in the
     * constructor, and any other name through Component.m_237113_; m_20340_(true) is repeated
     * after each change, matching the constructor.
     */
    public void setNpcName(String name) {
        this.npcName = name;
        if (name.startsWith("npc.")) {
            this.m_6593_(Component.m_237115_(name));
        } else {
            this.m_6593_(Component.m_237113_(name));
        }

        this.m_20340_(true);
    }

    public String getNpcName() {
        return this.npcName;
    }

    /**
     * OwnerUUID is written only when an owner is set, while NpcName and OwnerName are always
     * written.
     */
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("NpcName", this.npcName);
        if (this.ownerUUID != null) {
            tag.m_128362_("OwnerUUID", this.ownerUUID);
        }

        tag.m_128359_("OwnerName", this.ownerName);
    }

    /**
     * NpcName is applied through setNpcName so the shown name is rebuilt from the stored string; a
     * tag without OwnerUUID leaves the current owner unchanged, which is null for a new entity.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("NpcName")) {
            this.setNpcName(tag.m_128461_("NpcName"));
        }

        if (tag.m_128403_("OwnerUUID")) {
            this.ownerUUID = tag.m_128342_("OwnerUUID");
        }

        this.ownerName = tag.m_128461_("OwnerName");
    }
}
