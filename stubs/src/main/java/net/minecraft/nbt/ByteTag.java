// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) { this.value = value; }

    @Override
    public byte m_7060_() { return TAG_BYTE; }

    @Override
    public Number number() { return value; }
}
