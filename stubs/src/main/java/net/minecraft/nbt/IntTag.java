// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) { this.value = value; }

    public static IntTag m_128679_(int value) { return new IntTag(value); }

    @Override
    public byte m_7060_() { return TAG_INT; }

    @Override
    public Number number() { return value; }
}
