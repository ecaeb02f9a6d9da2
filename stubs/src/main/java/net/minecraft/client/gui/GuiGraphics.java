// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

/** Draws nothing: it records what a frame asked for, so it can be read back. */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    public record Tooltip(List<String> lines, int x, int y, int borderStart, int borderEnd) {}

    public static final int TOOLTIP_BACKGROUND = 0xF0100010;
    public static final int TOOLTIP_BORDER_START = 0x505000FF;
    public static final int TOOLTIP_BORDER_END = 0x5028007F;

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();

    /**
     * Coordinates are recorded as given, while the game swaps them so that x1 and y1 are the
     * smaller ones.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return m_280056_(font, text.text(), x, y, color, dropShadow);
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        tooltips.add(new Tooltip(lines.stream().map(FormattedCharSequence::text).toList(), x, y,
                TOOLTIP_BORDER_START, TOOLTIP_BORDER_END));
    }

    /** A stack's tooltip: its lines, with the colours the tooltip colour event leaves. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Always asks for the normal tooltip, while the game asks for the advanced one when
        // advanced tooltips are on in its options.
        List<Component> lines = stack.m_41651_(minecraft == null ? null : minecraft.f_91074_, TooltipFlag.f_256752_);
        RenderTooltipEvent.Color event = new RenderTooltipEvent.Color(stack, this, x, y, font,
                TOOLTIP_BACKGROUND, TOOLTIP_BORDER_START, TOOLTIP_BORDER_END);
        MinecraftForge.EVENT_BUS.post(event);
        tooltips.add(new Tooltip(lines.stream().map(Component::getString).toList(), x, y,
                event.getBorderStart(), event.getBorderEnd()));
    }
}
