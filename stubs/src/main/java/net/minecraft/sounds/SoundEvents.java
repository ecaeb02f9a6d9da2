// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12503_ = new SoundEvent(new ResourceLocation("entity.villager.ambient"));
    public static final SoundEvent f_12505_ = new SoundEvent(new ResourceLocation("entity.villager.death"));
    public static final SoundEvent f_12506_ = new SoundEvent(new ResourceLocation("entity.villager.hurt"));

    private SoundEvents() {}
}
