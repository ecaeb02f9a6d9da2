/*
 * Boots the mod through the test host and checks, in one pass, what loading must leave behind.
 * That covers the witness item, the witness entity type with its default attributes and two sizes,
 * the menu type with a client screen factory, the creative tab and its single item, three custom
 * stats, and the client renderer for the entity. Every check reads a global registry or the
 * client, so boot() has to run first.
 */
package com.calnotia.aylelrpgleaderboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.client.renderer.LeaderboardWitnessRenderer;
import com.calnotia.aylelrpgleaderboard.entity.LeaderboardWitnessEntity;
import com.calnotia.aylelrpgleaderboard.item.LeaderboardWitnessItem;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ModLoadingTest {

    private static ResourceLocation id(String path) {
        return new ResourceLocation(CalnotiaRPGLeaderboardMod.MOD_ID, path);
    }

    @Test
    void loadingTheModRegistersEverythingItDeclares() {
        // The host sets a flag on its first boot and returns at once afterwards, so this test
        // works whether or not another test booted first.
        LeaderboardTestHost.boot();

        assertInstanceOf(LeaderboardWitnessItem.class, BuiltInRegistries.f_257033_.m_7745_(id("leaderboard_witness")));

        // The registry hands back an untyped entity type; the unchecked cast lets the attribute
        // lookups and the renderer lookup below take the witness type.
        @SuppressWarnings("unchecked")
        EntityType<LeaderboardWitnessEntity> type =
                (EntityType<LeaderboardWitnessEntity>) BuiltInRegistries.f_256780_.m_7745_(id("leaderboard_witness"));
        assertNotNull(type);
        assertEquals(20.0, DefaultAttributes.m_22297_(type).m_22245_(Attributes.f_22276_));
        assertEquals(0.0, DefaultAttributes.m_22297_(type).m_22245_(Attributes.f_22279_));
        assertEquals(0.6F, type.m_20678_());
        assertEquals(1.95F, type.m_20679_());

        var menuType = BuiltInRegistries.f_256818_.m_7745_(id("leaderboard_witness_menu"));
        assertNotNull(menuType);
        assertNotNull(MenuScreens.getScreenFactory(menuType));

        CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(id("calnotia_rpg_leaderboard"));
        // The display parameters are applied before the tab's items are read below.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals("Calnotia RPG Leaderboard", tab.m_40786_().getString());
        List<ItemStack> items = List.copyOf(tab.m_261235_());
        // Exactly one stack, which is the witness item.
        assertEquals(1, items.size());
        assertInstanceOf(LeaderboardWitnessItem.class, items.get(0).m_41720_());

        // Each stat must be in the custom-stat registry and also known to the custom stat type;
        // the stat id is passed as the assertion message, so a failure names it.
        for (String stat : List.of("new_chests_opened", "damage_dealt_total", "damage_taken_total")) {
            assertTrue(BuiltInRegistries.f_256887_.m_7804_(id(stat)), stat);
            assertTrue(Stats.f_12988_.m_12897_(BuiltInRegistries.f_256887_.m_7745_(id(stat))), stat);
        }
        assertEquals(id("damage_dealt_total"), LeaderboardCustomStatRegistry.damageDealtTotal().m_12867_());

        var renderer = Minecraft.m_91087_().m_91290_().rendererFor(type);
        assertInstanceOf(LeaderboardWitnessRenderer.class, renderer);
        // Passing null for the entity shows the texture does not depend on it.
        assertEquals(id("textures/entity/leaderboard_witness.png"), ((LeaderboardWitnessRenderer) renderer).m_5478_(null));
    }
}
