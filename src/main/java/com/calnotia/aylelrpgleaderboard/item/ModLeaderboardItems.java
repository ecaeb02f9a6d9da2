/*
 * Creates the deferred item register for the aylelrpgleaderboard namespace and registers the
 * witness item under the id leaderboard_witness, built through its no-argument constructor.
 */
package com.calnotia.aylelrpgleaderboard.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModLeaderboardItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "aylelrpgleaderboard");

    /**
     * Holds a reference that resolves only once the register has been processed; get() fails
     * before that.
     */
    public static final RegistryObject<LeaderboardWitnessItem> LEADERBOARD_WITNESS =
            ITEMS.register("leaderboard_witness", LeaderboardWitnessItem::new);

    private ModLeaderboardItems() {
    }
}
