// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter f_12873_ = String::valueOf;

    String m_12874_(int value);
}
