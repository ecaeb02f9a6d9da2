// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.network.chat;

public record TextColor(int value) {
    public int m_131265_() { return value; }
}
