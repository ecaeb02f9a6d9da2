// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) { this.value = value; }

    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override
    public byte m_7060_() { return TAG_LONG; }

    @Override
    public Number number() { return value; }
}
