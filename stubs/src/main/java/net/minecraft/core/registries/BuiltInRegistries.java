// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Only six registries exist here, as plain fields; the game has many more and also registers
     * each one in a root registry of registries.
     */
    public static final Registry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final Registry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);
    public static final Registry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.f_256939_);
    public static final Registry<MenuType<?>> f_256818_ = new MappedRegistry<>(Registries.f_256798_);
    public static final Registry<ResourceLocation> f_256887_ = new MappedRegistry<>(Registries.f_256887_);
    public static final Registry<CreativeModeTab> f_279662_ = new MappedRegistry<>(Registries.f_279569_);

    /** Every registry, in the order the loader fills them. */
    public static final List<Registry<?>> REGISTRIES = List.of(f_256975_, f_257033_, f_256780_, f_256818_, f_256887_, f_279662_);

    private BuiltInRegistries() {}

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> registry : REGISTRIES) {
            if (registry.m_123023_() == key) return (MappedRegistry<T>) registry;
        }
        throw new IllegalArgumentException("Unknown registry " + key);
    }
}
