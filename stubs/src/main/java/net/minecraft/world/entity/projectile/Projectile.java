// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(Entity owner) { this.ownerUUID = owner == null ? null : owner.m_20148_(); }

    /** The owner, looked up among the level's entities. */
    public Entity m_19749_() {
        if (ownerUUID == null) return null;
        // Scans every entity on each call; Minecraft caches the owner and finds it by UUID on the
        // server.
        for (Entity entity : m_9236_().getAllEntities()) {
            if (entity.m_20148_().equals(ownerUUID)) return entity;
        }
        return null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
    }
}
