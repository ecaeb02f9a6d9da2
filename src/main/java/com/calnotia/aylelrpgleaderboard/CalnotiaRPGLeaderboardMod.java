/*
 * Mod entry point. The constructor attaches the item, entity and menu registries, the creative
 * tab, the custom stat registry and a damage-measurement listener to the mod event bus, and sets
 * up the network packets. It then subscribes the instance to the Forge game bus, so the
 * leaderboard configuration is read each time a server is about to start.
 */
package com.calnotia.aylelrpgleaderboard;

import com.calnotia.aylelrpgleaderboard.config.LeaderboardConfigLoader;
import com.calnotia.aylelrpgleaderboard.entity.ModLeaderboardEntities;
import com.calnotia.aylelrpgleaderboard.handler.LeaderboardDamageCounterHandler;
import com.calnotia.aylelrpgleaderboard.item.ModLeaderboardItems;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;
import com.calnotia.aylelrpgleaderboard.menu.ModLeaderboardMenus;
import com.calnotia.aylelrpgleaderboard.network.LeaderboardNetworkChannel;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(CalnotiaRPGLeaderboardMod.MOD_ID)
public class CalnotiaRPGLeaderboardMod {

    public static final String MOD_ID = "aylelrpgleaderboard";
    private static final Logger LOGGER = LogUtils.getLogger();

    public CalnotiaRPGLeaderboardMod() {
        // Items, entity types, menus and the stat registry are all attached to this mod bus during
        // construction. The damage handler's inter-mod listener is a mod-bus listener too, not a
        // game-bus one.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Enregistrement du Deferred Register des items du mod
        ModLeaderboardItems.ITEMS.register(modEventBus);

        // Enregistrement de l'onglet créatif dédié
        OngletsCreatifsLeaderboard.register(modEventBus);

        // Enregistrement des EntityTypes du mod
        ModLeaderboardEntities.ENTITY_TYPES.register(modEventBus);

        // Enregistrement des MenuTypes du mod
        ModLeaderboardMenus.register(modEventBus);

        // Registre des stats custom du classement
        LeaderboardCustomStatRegistry.register(modEventBus);

        // Canal réseau du mod
        LeaderboardNetworkChannel.registerPackets();

        // Enregistrement de la mesure des dégâts
        modEventBus.addListener(LeaderboardDamageCounterHandler::onInterModProcess);

        // Subscribes this instance to the game bus. Without it onServerAboutToStart never fires,
        // and every config getter keeps its initial default.
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Calnotia RPG Leaderboard : chargement du mod.");
    }

    /**
     * Charge la configuration au démarrage du serveur.
     */
    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Runs on every server start, so edits to the file apply from the next start.
        LeaderboardConfigLoader.load();
    }
}
