// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** One laid-out line of text with its style. */
public interface FormattedCharSequence {
    String text();

    Style style();

    static FormattedCharSequence of(String text, Style style) {
        return new FormattedCharSequence() {
            @Override
            public String text() { return text; }

            @Override
            public Style style() { return style; }

            @Override
            public String toString() { return text; }
        };
    }
}
