// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** One registry per kind, shared by the vanilla and the Forge views. Entries keep registration order. */
public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    /**
     * One object serves as both the vanilla and the Forge registry and is never frozen; in the
     * game Forge keeps a separate registry object, and frozen registries reject new entries.
     */
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    @Override
    public ResourceLocation m_7981_(T value) { return ids.get(value); }

    @Override
    public T m_7745_(ResourceLocation id) { return byId.get(id); }

    @Override
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }

    @Override
    public ResourceLocation getKey(T value) { return m_7981_(value); }

    @Override
    public T getValue(ResourceLocation id) { return m_7745_(id); }

    @Override
    public boolean containsKey(ResourceLocation id) { return m_7804_(id); }

    @Override
    public ResourceKey<? extends Registry<T>> getRegistryKey() { return key; }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
