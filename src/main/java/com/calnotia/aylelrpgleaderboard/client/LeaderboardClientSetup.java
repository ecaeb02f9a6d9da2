/*
 * Client-only listeners on the mod event bus that connect the witness entity and the witness menu
 * to their client classes. onRegisterRenderers binds the LEADERBOARD_WITNESS entity type to
 * LeaderboardWitnessRenderer, and onClientSetup binds the witness menu type to a factory that
 * builds LeaderboardWitnessScreen.
 */
package com.calnotia.aylelrpgleaderboard.client;

import com.calnotia.aylelrpgleaderboard.CalnotiaRPGLeaderboardMod;
import com.calnotia.aylelrpgleaderboard.client.gui.LeaderboardWitnessScreen;
import com.calnotia.aylelrpgleaderboard.client.renderer.LeaderboardWitnessRenderer;
import com.calnotia.aylelrpgleaderboard.entity.ModLeaderboardEntities;
import com.calnotia.aylelrpgleaderboard.menu.ModLeaderboardMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = CalnotiaRPGLeaderboardMod.MOD_ID,
        value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class LeaderboardClientSetup {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // LeaderboardWitnessRenderer::new serves as the renderer factory; the entity type must
        // already be registered, because .get() resolves it here.
        event.registerEntityRenderer(
                ModLeaderboardEntities.LEADERBOARD_WITNESS.get(), LeaderboardWitnessRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the screen binding to the main thread after parallel setup; the
        // lambda builds a new screen each time the factory is called.
        event.enqueueWork(() ->
                MenuScreens.m_96206_(
                        ModLeaderboardMenus.LEADERBOARD_WITNESS_MENU.get(),
                        (menu, inventory, title) ->
                                new LeaderboardWitnessScreen(menu, inventory, title)));
    }

    /**
     * Private constructor, because only static event handlers live here.
     */
    private LeaderboardClientSetup() {
    }
}
