// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);
    private final Set<TagKey<Block>> tags;

    /** A block in the given tags (the host's tag data). */
    @SafeVarargs
    public Block(TagKey<Block>... tags) { this.tags = Set.of(tags); }

    public BlockState m_49966_() { return defaultState; }

    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }
}
