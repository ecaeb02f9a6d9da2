/*
 * Client-only Forge-bus listener that recolors a tooltip border from the item's rarity. When the
 * stack's item implements RarityStyledItem, its rarity is mapped through
 * LeaderboardTooltipStyle.getBorderColor. Other items keep the colors the event already holds.
 */
package com.calnotia.aylelrpgleaderboard.client;

import com.calnotia.aylelrpgleaderboard.CalnotiaRPGLeaderboardMod;
import com.calnotia.aylelrpgleaderboard.api.style.LeaderboardTooltipStyle;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Le cadre de l'infobulle suit la rareté de l'item. On habille l'infobulle — on ne change pas
 * l'item lui-même.
 */
@Mod.EventBusSubscriber(modid = CalnotiaRPGLeaderboardMod.MOD_ID, value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LeaderboardBorderColor {

    @SubscribeEvent
    public static void onRenderTooltipColor(RenderTooltipEvent.Color event) {
        ItemStack stack = event.getItemStack();

        if (stack.m_41720_() instanceof LeaderboardTooltipStyle.RarityStyledItem styledItem) {
            int color = LeaderboardTooltipStyle.getBorderColor(styledItem.getRarity());
            // The start and end of the border gradient get the same ARGB value, so the border is
            // solid; RARE gives 0xFF3F51B5 on both ends.
            event.setBorderStart(color);
            event.setBorderEnd(color);
        }
    }
}
