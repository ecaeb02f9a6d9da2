// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    /** The id of a value, or null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** The value of an id, or null. */
    T m_7745_(ResourceLocation id);

    boolean m_7804_(ResourceLocation id);
}
