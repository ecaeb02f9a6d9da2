// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Fills the vanilla registries before any mod adds to them. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void m_135870_() {
        if (done) return;
        done = true;
        // Only these classes are loaded and six attribute sets put, while Minecraft's bootstrap
        // registers all vanilla content.
        Blocks.f_50016_.m_49966_();
        Items.f_41852_.m_5456_();
        Stats.f_12988_.getId();
        DefaultAttributes.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        DefaultAttributes.put(EntityType.f_20501_, Mob.m_21552_().m_22265_());
        DefaultAttributes.put(EntityType.f_20524_, Mob.m_21552_().m_22265_());
        DefaultAttributes.put(EntityType.f_20479_, Mob.m_21552_().m_22265_());
        DefaultAttributes.put(EntityType.f_20558_, Mob.m_21552_().m_22265_());
        DefaultAttributes.put(EntityType.f_20499_, Mob.m_21552_().m_22265_());
    }
}
