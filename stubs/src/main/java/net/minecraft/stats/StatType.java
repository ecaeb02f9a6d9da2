// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** One stat per registered value of a registry. */
public class StatType<T> {
    private final ResourceLocation id;
    private final Registry<T> registry;
    private final Map<T, Stat<T>> map = new IdentityHashMap<>();

    public StatType(ResourceLocation id, Registry<T> registry) {
        this.id = id;
        this.registry = registry;
    }

    public ResourceLocation getId() { return id; }

    public Registry<T> m_12893_() { return registry; }

    public boolean m_12897_(T value) { return map.containsKey(value); }

    public Stat<T> m_12899_(T value, StatFormatter formatter) {
        return map.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> m_12902_(T value) { return m_12899_(value, StatFormatter.f_12873_); }
}
