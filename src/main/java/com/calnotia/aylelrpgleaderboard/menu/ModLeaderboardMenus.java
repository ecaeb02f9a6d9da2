/*
 * Registers this mod's single menu type through a deferred register. register must attach it to
 * the mod event bus before LEADERBOARD_WITNESS_MENU can be resolved.
 */
package com.calnotia.aylelrpgleaderboard.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLeaderboardMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "aylelrpgleaderboard");

    public static final RegistryObject<MenuType<LeaderboardWitnessMenu>> LEADERBOARD_WITNESS_MENU =
            MENUS.register("leaderboard_witness_menu",
                    () -> IForgeMenuType.create(LeaderboardWitnessMenu::new));

    private ModLeaderboardMenus() {}

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }

}
