// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** One SavedData per name, read from data/<name>.dat on first use and written when dirty. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    private File getDataFile(String name) { return new File(dataFolder, name + ".dat"); }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData existing = cache.get(name);
        if (existing != null) return (T) existing;
        T data;
        try {
            CompoundTag root = NbtIo.m_128953_(getDataFile(name));
            data = root == null ? create.get() : load.apply(root.m_128469_("data"));
        } catch (IOException e) {
            // A failed read throws here; the game's storage logs the error and creates a fresh
            // instance with create instead.
            throw new IllegalStateException("Error loading saved data: " + name, e);
        }
        cache.put(name, data);
        return data;
    }

    public void m_78151_() {
        cache.forEach((name, data) -> data.m_77757_(getDataFile(name)));
    }
}
