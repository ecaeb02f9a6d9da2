// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {

    ComponentContents m_214077_();

    Style m_7383_();

    List<Component> m_7360_();

    /** Own contents followed by every sibling, resolved in the current language. */
    @Override
    default String getString() {
        StringBuilder out = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) out.append(sibling.getString());
        return out.toString();
    }

    default MutableComponent m_6881_() {
        return new MutableComponent(m_214077_(), m_7360_(), m_7383_());
    }

    /**
     * All text takes the root's style here, so sibling styles are lost; Minecraft keeps each
     * part's own style.
     */
    default FormattedCharSequence m_7532_() {
        return FormattedCharSequence.of(getString(), m_7383_());
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text), List.of(), Style.f_131099_);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key, new Object[0]), List.of(), Style.f_131099_);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args), List.of(), Style.f_131099_);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }
}
