// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.nbt;

/** A tag holding one number, readable as any numeric type. */
public abstract class NumericTag implements Tag {
    public abstract Number number();

    @Override
    public String m_7916_() { return number().toString(); }

    @Override
    public Tag m_6426_() { return this; }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.m_7060_() == m_7060_() && n.number().equals(number());
    }

    @Override
    public int hashCode() { return number().hashCode(); }
}
