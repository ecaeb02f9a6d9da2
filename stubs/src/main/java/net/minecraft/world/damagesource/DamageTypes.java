// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.world.damagesource;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
    public static final ResourceKey<DamageType> f_268464_ = key("player_attack");
    public static final ResourceKey<DamageType> f_268566_ = key("mob_attack");
    public static final ResourceKey<DamageType> f_268534_ = key("arrow");
    public static final ResourceKey<DamageType> f_268524_ = key("thorns");
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> f_268671_ = key("generic");

    /** The message id each type carries, as vanilla's damage type data sets it. */
    private static final Map<ResourceKey<DamageType>, DamageType> TYPES = Map.of(
            f_268464_, new DamageType("player"),
            f_268566_, new DamageType("mob"),
            f_268534_, new DamageType("arrow"),
            f_268524_, new DamageType("thorns"),
            f_268515_, new DamageType("magic"),
            f_268671_, new DamageType("generic"));

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(REGISTRY, new ResourceLocation(name));
    }

    /**
     * Only the six listed keys resolve, and any other key throws here, whereas vanilla's damage
     * type registry holds every type.
     */
    public static DamageType byKey(ResourceKey<DamageType> key) {
        DamageType type = TYPES.get(key);
        if (type == null) throw new IllegalArgumentException("Unknown damage type " + key);
        return type;
    }
}
