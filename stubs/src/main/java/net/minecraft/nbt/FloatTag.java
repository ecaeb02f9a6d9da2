// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;

    public FloatTag(float value) { this.value = value; }

    @Override
    public byte m_7060_() { return TAG_FLOAT; }

    @Override
    public Number number() { return value; }
}
