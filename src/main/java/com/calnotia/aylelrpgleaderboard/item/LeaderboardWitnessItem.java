/*
 * Places a leaderboard witness entity in the block space next to the face a player clicks, records
 * the user as its owner and takes one item from the stack. The item's name and tooltip go through
 * the shared tooltip style helper, using the fixed rarity and the translation keys built from
 * TRANSLATION_BASE. All spawning work runs only where level.f_46443_ is false; the other branch
 * just returns SUCCESS.
 */
package com.calnotia.aylelrpgleaderboard.item;

import com.calnotia.aylelrpgleaderboard.api.style.LeaderboardTooltipStyle;
import com.calnotia.aylelrpgleaderboard.entity.LeaderboardWitnessEntity;
import com.calnotia.aylelrpgleaderboard.entity.ModLeaderboardEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

public class LeaderboardWitnessItem extends Item implements LeaderboardTooltipStyle.RarityStyledItem {

    private static final LeaderboardTooltipStyle.Rarity RARITY = LeaderboardTooltipStyle.Rarity.LEGENDAIRE;
    private static final String TRANSLATION_BASE = "item.aylelrpgleaderboard.leaderboard_witness";
    /**
     * Tooltip keys extend this, e.g. TOOLTIP_BASE + ".rp.1" gives
     * item.aylelrpgleaderboard.leaderboard_witness.tooltip.rp.1.
     */
    private static final String TOOLTIP_BASE = TRANSLATION_BASE + ".tooltip";
    private static final String KEY_NO_SPACE = "chat.aylelrpgleaderboard.witness.no_space";

    public LeaderboardWitnessItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public LeaderboardTooltipStyle.Rarity getRarity() {
        return RARITY;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // The name comes from the item's own translation key via m_5524_(), styled by the rarity,
        // so the stack argument plays no part.
        return LeaderboardTooltipStyle.buildTranslatedItemName(m_5524_(), getRarity());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        List<Component> rpLines = List.of(
                Component.m_237115_(TOOLTIP_BASE + ".rp.1"),
                Component.m_237115_(TOOLTIP_BASE + ".rp.2"),
                Component.m_237115_(TOOLTIP_BASE + ".rp.3"));
        List<Component> effectLines = List.of(
                Component.m_237115_(TOOLTIP_BASE + ".effect.1"),
                Component.m_237115_(TOOLTIP_BASE + ".effect.2"));
        // The style helper adds the three rp lines and two effect lines first; super runs
        // afterwards, so anything it adds appears below them.
        LeaderboardTooltipStyle.addStandardTranslatedTooltip(tooltip, getRarity(), rpLines, effectLines);
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // Returns SUCCESS without spawning anything or using up the item.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        Player player = ctx.m_43723_();
        // Spawn on the face of the clicked block.
        BlockPos spawnPos = ctx.m_8083_().m_121945_(ctx.m_43719_());
        // When m_46859_ rejects the target position, nothing is spawned and the stack is left as
        // is; the red message goes out only if a player is present.
        if (!level.m_46859_(spawnPos)) {
            if (player != null) {
                player.m_5661_(Component.m_237115_(KEY_NO_SPACE).m_130940_(ChatFormatting.RED), true);
            }
            return InteractionResult.CONSUME;
        }

        LeaderboardWitnessEntity entity = ModLeaderboardEntities.LEADERBOARD_WITNESS.get().m_20615_(level);
        // A null entity also ends with CONSUME and no item taken.
        if (entity == null) {
            return InteractionResult.CONSUME;
        }

        Vec3 pos = Vec3.m_82539_(spawnPos);
        entity.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, 0.0F, 0.0F);
        if (player != null) {
            entity.setOwner(player.m_20148_(), player.m_7755_().getString());
        }
        // The cast assumes the level reaching this point implements ServerLevelAccessor; any other
        // Level would throw ClassCastException here.
        entity.m_6518_(
                (ServerLevelAccessor) level,
                level.m_6436_(spawnPos),
                MobSpawnType.MOB_SUMMONED,
                null,
                null);
        level.m_7967_(entity);

        // The stack shrinks only when a player exists and m_7500_() is false, so a use with no
        // player never consumes the item.
        if (player != null && !player.m_7500_()) {
            ctx.m_43722_().m_41774_(1);
        }

        return InteractionResult.CONSUME;
    }
}
