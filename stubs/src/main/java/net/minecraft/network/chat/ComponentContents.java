// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.network.chat;

/** What a component says before its siblings: a literal text or a translation. */
public interface ComponentContents {
    String resolve();
}
