// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Colour and formats of a component; immutable. */
public final class Style {
    /**
     * Only a colour and format flags are held here, while Minecraft's Style also carries click and
     * hover events, insertion text and font.
     */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public TextColor m_131135_() { return color == null ? null : new TextColor(color.m_126665_()); }

    public ChatFormatting colorFormatting() { return color; }

    public boolean m_131154_() { return formats.contains(ChatFormatting.BOLD); }

    public boolean m_131161_() { return formats.contains(ChatFormatting.ITALIC); }

    public Style m_131157_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return f_131099_;
        if (format.m_126664_()) return new Style(format, formats);
        Set<ChatFormatting> more = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        more.add(format);
        return new Style(color, more);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.formats.equals(formats); }

    @Override
    public int hashCode() { return 31 * (color == null ? 0 : color.hashCode()) + formats.hashCode(); }

    @Override
    public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
