/*
 * Covers the witness item in two tests. The first drives the item through a logged-in player on a
 * started server: a witness is placed above a block, the stack is spent in survival but kept in
 * creative, placement is refused when the space above is taken, and the item's name and tooltip
 * text and styles are checked. The second test only boots the host and renders two tooltips into
 * one GuiGraphics, whose tooltips list records each call in order, and then compares their border
 * values.
 */
package com.calnotia.aylelrpgleaderboard.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnotia.aylelrpgleaderboard.LeaderboardTestHost;
import com.calnotia.aylelrpgleaderboard.entity.LeaderboardWitnessEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class LeaderboardWitnessItemTest {

    /**
     * Collects every LeaderboardWitnessEntity in the level that m_129783_ returns. The order comes
     * from getAllEntities, so get(0) is only meaningful while a single witness exists.
     */
    private static List<LeaderboardWitnessEntity> witnesses(MinecraftServer server) {
        return server.m_129783_().getAllEntities().stream()
                .filter(LeaderboardWitnessEntity.class::isInstance).map(LeaderboardWitnessEntity.class::cast).toList();
    }

    /**
     * Uses the held item on the top face of pos, so any placement targets the block above it.
     */
    private static void useOnTopOf(ServerPlayer player, BlockPos pos) {
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void usingTheWitnessOnABlockPlacesAnOwnedWitnessAbove() {
        MinecraftServer server = LeaderboardTestHost.start(LeaderboardTestHost.newFolder());
        ServerPlayer player = server.m_6846_().logIn(new GameProfile(UUID.randomUUID(), "Alex"));
        ItemStack stack = new ItemStack(ModLeaderboardItems.LEADERBOARD_WITNESS.get());
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        BlockPos ground = new BlockPos(4, 63, 4);
        server.m_129783_().m_46597_(ground, Blocks.f_50069_.m_49966_());

        useOnTopOf(player, ground);
        LeaderboardWitnessEntity witness = witnesses(server).get(0);
        // The witness stands one block above the stone at y 63, and the x of 4.5 shows that it is
        // set in the middle of its block rather than at the corner.
        assertEquals(new BlockPos(4, 64, 4), witness.m_20183_());
        assertEquals(4.5, witness.m_20185_());
        assertEquals(player.m_20148_(), witness.getOwnerUUID());
        assertEquals("Alex", witness.getOwnerName());
        // Outside creative mode the single item is used up.
        assertTrue(stack.m_41619_());

        ItemStack kept = new ItemStack(ModLeaderboardItems.LEADERBOARD_WITNESS.get());
        player.m_21008_(InteractionHand.MAIN_HAND, kept);
        player.m_143403_(GameType.CREATIVE);
        BlockPos other = new BlockPos(8, 63, 8);
        server.m_129783_().m_46597_(other, Blocks.f_50069_.m_49966_());
        useOnTopOf(player, other);
        assertEquals(2, witnesses(server).size());
        // In creative mode a second witness is placed while the stack keeps its one item.
        assertEquals(1, kept.m_41613_());

        // Filling the block above other leaves no room, so this use places nothing and the last
        // shown message is the red refusal.
        server.m_129783_().m_46597_(other.m_7494_(), Blocks.f_50493_.m_49966_());
        useOnTopOf(player, other);
        assertEquals(2, witnesses(server).size());
        Component message = player.shownMessages.get(player.shownMessages.size() - 1);
        assertEquals("There is no room for the witness here.", message.getString());
        assertEquals(ChatFormatting.RED, message.m_7383_().colorFormatting());

        Component name = kept.m_41786_();
        assertEquals("Leaderboard Witness", name.getString());
        assertEquals(ChatFormatting.DARK_PURPLE, name.m_7383_().colorFormatting());
        assertTrue(name.m_7383_().m_131154_());
        List<Component> tooltip = kept.m_41651_(player, TooltipFlag.f_256752_);
        // Ten lines are expected: the name, the rarity, a blank line, three lore lines, another
        // blank line, then the effects heading and its two lines.
        assertEquals(List.of("Leaderboard Witness", "Rarity: Legendary", "",
                "A chronicler who remembers every deed", "done under this sky, great or small.",
                "Ask, and the tally is read aloud.", "", "Effects:", "Use on a block to place the witness.",
                "Sneak-use it to take it back (owner or operator)."), tooltip.stream().map(Component::getString).toList());
        // Index 3 is the first lore line.
        assertTrue(tooltip.get(3).m_7383_().m_131161_());
        // The first sibling of the rarity line carries dark purple, the same colour as the name.
        assertEquals(ChatFormatting.DARK_PURPLE, tooltip.get(1).m_7360_().get(0).m_7383_().colorFormatting());
        server.stop();
    }

    @Test
    void theTooltipBorderFollowsTheRarity() {
        LeaderboardTestHost.boot();
        GuiGraphics graphics = new GuiGraphics();
        graphics.m_280153_(Minecraft.m_91087_().f_91062_, new ItemStack(ModLeaderboardItems.LEADERBOARD_WITNESS.get()), 10, 10);
        graphics.m_280153_(Minecraft.m_91087_().f_91062_, new ItemStack(Items.f_42415_), 10, 10);
        // Index 0 is the witness, drawn first, and it has its own border value at both ends. Index
        // 1 is a plain item and keeps the GuiGraphics default start and end values.
        assertEquals(0xFF9C27B0, graphics.tooltips.get(0).borderStart());
        assertEquals(0xFF9C27B0, graphics.tooltips.get(0).borderEnd());
        assertEquals(GuiGraphics.TOOLTIP_BORDER_START, graphics.tooltips.get(1).borderStart());
        assertEquals(GuiGraphics.TOOLTIP_BORDER_END, graphics.tooltips.get(1).borderEnd());
    }
}
