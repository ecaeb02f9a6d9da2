/*
 * Registers three mod-specific custom stat ids and then gives access to the Stat objects built
 * from them. register must run on the mod event bus so that the deferred entries get created. The
 * common-setup listener then passes each id, together with StatFormatter.f_12873_, through
 * Stats.f_12988_.m_12899_. The three accessor methods go through the same Stats.f_12988_ object,
 * so they are meant to be called only after setup has run.
 */
package com.calnotia.aylelrpgleaderboard.leaderboard;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class LeaderboardCustomStatRegistry {

    public static final DeferredRegister<ResourceLocation> CUSTOM_STATS =
            DeferredRegister.create(Registries.f_256887_, "aylelrpgleaderboard");

    public static final RegistryObject<ResourceLocation> NEW_CHESTS_OPENED =
            CUSTOM_STATS.register("new_chests_opened",
                    () -> new ResourceLocation("aylelrpgleaderboard", "new_chests_opened"));

    public static final RegistryObject<ResourceLocation> DAMAGE_DEALT_TOTAL =
            CUSTOM_STATS.register("damage_dealt_total",
                    () -> new ResourceLocation("aylelrpgleaderboard", "damage_dealt_total"));

    public static final RegistryObject<ResourceLocation> DAMAGE_TAKEN_TOTAL =
            CUSTOM_STATS.register("damage_taken_total",
                    () -> new ResourceLocation("aylelrpgleaderboard", "damage_taken_total"));

    private LeaderboardCustomStatRegistry() {}

    /**
     * Attaching the deferred register creates the registry entries. The listener is added in the
     * same call so the setup work can never be forgotten.
     */
    public static void register(IEventBus modEventBus) {
        CUSTOM_STATS.register(modEventBus);
        modEventBus.addListener(LeaderboardCustomStatRegistry::onCommonSetup);
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body until after parallel setup. By then every RegistryObject has
        // been filled and its get() can be called.
        event.enqueueWork(() -> {
            Stats.f_12988_.m_12899_(NEW_CHESTS_OPENED.get(), StatFormatter.f_12873_);
            Stats.f_12988_.m_12899_(DAMAGE_DEALT_TOTAL.get(), StatFormatter.f_12873_);
            Stats.f_12988_.m_12899_(DAMAGE_TAKEN_TOTAL.get(), StatFormatter.f_12873_);
        });
    }

    /**
     * These accessors call get() on the RegistryObject. That only works once the registry entries
     * exist, so they must not be called during class loading.
     */
    public static Stat<ResourceLocation> newChestsOpened() {
        return Stats.f_12988_.m_12902_(NEW_CHESTS_OPENED.get());
    }

    public static Stat<ResourceLocation> damageDealtTotal() {
        return Stats.f_12988_.m_12902_(DAMAGE_DEALT_TOTAL.get());
    }

    public static Stat<ResourceLocation> damageTakenTotal() {
        return Stats.f_12988_.m_12902_(DAMAGE_TAKEN_TOTAL.get());
    }
}
