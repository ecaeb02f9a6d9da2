// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.world.level.block;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;

/**
 * Only eight blocks exist here, tagged in code; the game has every vanilla block and reads block
 * tags from data packs.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block());
    public static final Block f_50069_ = register("stone", new Block(BlockTags.f_144282_));
    public static final Block f_50652_ = register("cobblestone", new Block(BlockTags.f_144282_));
    public static final Block f_50493_ = register("dirt", new Block(BlockTags.f_144283_));
    public static final Block f_49992_ = register("sand", new Block(BlockTags.f_144283_));
    public static final Block f_49999_ = register("oak_log", new Block(BlockTags.f_144280_));
    public static final Block f_50335_ = register("hay_block", new Block(BlockTags.f_144281_));
    public static final Block f_50087_ = register("chest", new ChestBlock());

    private Blocks() {}

    private static Block register(String name, Block block) {
        return ((MappedRegistry<Block>) BuiltInRegistries.f_256975_).register(new ResourceLocation(name), block);
    }
}
