// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    /**
     * Unlike Forge, where these are Forge registry wrappers, each here is the vanilla built-in
     * registry itself.
     */
    public static final IForgeRegistry<Block> BLOCKS = (MappedRegistry<Block>) BuiltInRegistries.f_256975_;
    public static final IForgeRegistry<Item> ITEMS = (MappedRegistry<Item>) BuiltInRegistries.f_257033_;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = (MappedRegistry<EntityType<?>>) BuiltInRegistries.f_256780_;
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = (MappedRegistry<MenuType<?>>) BuiltInRegistries.f_256818_;

    private ForgeRegistries() {}
}
