// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.stats;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public final class Stats {
    public static final StatType<Block> f_12949_ = new StatType<>(new ResourceLocation("mined"), BuiltInRegistries.f_256975_);
    public static final StatType<EntityType<?>> f_12986_ = new StatType<>(new ResourceLocation("killed"), BuiltInRegistries.f_256780_);
    public static final StatType<EntityType<?>> f_12987_ = new StatType<>(new ResourceLocation("killed_by"), BuiltInRegistries.f_256780_);
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>(new ResourceLocation("custom"), BuiltInRegistries.f_256887_);

    /** The stat types read from and written to a stats file. */
    public static final List<StatType<?>> TYPES = List.of(f_12949_, f_12986_, f_12987_, f_12988_);

    public static final ResourceLocation f_144255_ = makeCustomStat("play_time");
    public static final ResourceLocation f_12935_ = makeCustomStat("deaths");
    public static final ResourceLocation f_12936_ = makeCustomStat("mob_kills");
    public static final ResourceLocation f_12938_ = makeCustomStat("player_kills");
    public static final ResourceLocation f_12994_ = makeCustomStat("walk_one_cm");
    public static final ResourceLocation f_12995_ = makeCustomStat("crouch_one_cm");
    public static final ResourceLocation f_12996_ = makeCustomStat("sprint_one_cm");

    private Stats() {}

    /**
     * Every custom stat gets the plain number formatter; vanilla gives play_time a time formatter
     * and the _one_cm stats a distance formatter.
     */
    private static ResourceLocation makeCustomStat(String path) {
        ResourceLocation id = new ResourceLocation(path);
        ((MappedRegistry<ResourceLocation>) BuiltInRegistries.f_256887_).register(id, id);
        f_12988_.m_12899_(id, StatFormatter.f_12873_);
        return id;
    }
}
