// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<ModContainer> mods = new ArrayList<>();
    private final Map<String, IModFileInfo> files = new ConcurrentHashMap<>();

    public static ModList get() { return INSTANCE; }

    /** The loader adds each mod read from a mods.toml. */
    public void add(ModContainer container, IModFileInfo file) {
        mods.add(container);
        files.put(container.getModId(), file);
    }

    public List<ModContainer> getMods() { return List.copyOf(mods); }

    public boolean isLoaded(String modId) { return files.containsKey(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }

    /** The file holding the mod, or null when no loaded mod has that id. */
    public IModFileInfo getModFileById(String modId) { return files.get(modId); }

    public List<IModFileInfo> getModFiles() { return new ArrayList<>(files.values()); }
}
