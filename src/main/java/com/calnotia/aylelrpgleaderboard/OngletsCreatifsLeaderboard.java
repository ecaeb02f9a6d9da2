/*
 * Declares one creative-mode tab through a Forge DeferredRegister keyed by the mod id, and
 * register attaches that register to a mod event bus. The tab is built inside the supplier, so
 * LEADERBOARD_WITNESS.get() runs only when that supplier is invoked, not when this class loads.
 * The builder receives the tab's label Component, an icon supplier that wraps the witness item in
 * a new ItemStack, and a contents callback that adds that same item.
 */
package com.calnotia.aylelrpgleaderboard;

import com.calnotia.aylelrpgleaderboard.item.ModLeaderboardItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class OngletsCreatifsLeaderboard {

    /**
     * Holds the CreativeModeTab entries under the mod id; they take effect only after
     * register(IEventBus) hands the register to a bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, CalnotiaRPGLeaderboardMod.MOD_ID);

    /** Onglet créatif contenant le témoin du classement. */
    public static final RegistryObject<CreativeModeTab> CALNOTIA_RPG_LEADERBOARD =
            CREATIVE_MODE_TABS.register("calnotia_rpg_leaderboard", () ->
                    CreativeModeTab.builder()
                            .m_257941_(Component.m_237113_("Calnotia RPG Leaderboard"))
                            .m_257737_(() -> new ItemStack(ModLeaderboardItems.LEADERBOARD_WITNESS.get()))
                            .m_257501_((parameters, output) ->
                                    output.m_246326_(ModLeaderboardItems.LEADERBOARD_WITNESS.get()))
                            .m_257652_());

    /**
     * Must receive the mod event bus during mod construction, or CALNOTIA_RPG_LEADERBOARD never
     * gets a value.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }

    private OngletsCreatifsLeaderboard() {
    }
}
