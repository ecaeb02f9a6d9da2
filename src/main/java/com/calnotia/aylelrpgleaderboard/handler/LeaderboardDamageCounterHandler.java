/*
 * Turns each damage event into leaderboard stats. onLivingDamage caps the hit, credits damage
 * taken to a hurt player, then asks the attribution hook installed by onInterModProcess for a
 * dealer, falling back to resolveVanilla when the hook declines. Attribution travels as a
 * five-slot Object array holding dealer, source id, translation key, class id and class key. The
 * hook either returns that array, or resolveVanilla and entityLabel fill a per-thread scratch
 * array. Id strings come from three caches shared by all events. Dealt damage goes both to a
 * custom stat through addClamped and to LeaderboardDamageSourceData.
 */
package com.calnotia.aylelrpgleaderboard.handler;

import com.calnotia.aylelrpgleaderboard.data.LeaderboardDamageSourceData;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardCustomStatRegistry;
import com.calnotia.aylelrpgleaderboard.leaderboard.LeaderboardRegistry;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Counts damage dealt and taken.
 *
 * <p>For every {@link LivingDamageEvent} the damage is capped at the victim's
 * remaining health plus absorption. A <b>hurt player</b> gets it as damage taken;
 * if the source is attributable to a player, that <b>dealer</b> gets damage dealt
 * and the amount is recorded per damage source in {@link LeaderboardDamageSourceData}.
 * Damage a player deals to themselves earns no damage dealt.</p>
 *
 * <h3>Attribution</h3>
 * Other mods can register a {@code BiFunction<DamageSource, LivingEntity, Object[]>}
 * over IMC ({@value #ATTRIBUTION_IMC_METHOD}). It returns
 * {@code Object[]{ServerPlayer dealer, String sourceId, String sourceKey}} with an
 * optional class id and class key as 4th and 5th elements, an empty array for
 * "no credit", or {@code null} to fall back to vanilla attribution; anything it
 * throws is ignored.
 */
@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard")
public final class LeaderboardDamageCounterHandler {
    
    /** IMC method name: {@code BiFunction<DamageSource, LivingEntity, Object[]>} attribution hook. */
    public static final String ATTRIBUTION_IMC_METHOD = "damage_source_attribution";
    
    /** IMC method name: {@code Supplier} of spell damage classes, handed to {@link LeaderboardRegistry}. */
    public static final String CLASSES_IMC_METHOD = "spell_damage_classes";
    
    /**
     * A message id m becomes the source id "type:m" and the translation key KEY_PREFIX + "type.m";
     * the bare-hands key uses the same prefix.
     */
    private static final String KEY_PREFIX = "gui.aylelrpgleaderboard.damage_source.";
    
    /**
     * Written during IMC processing and read once per damage event into a local; volatile makes
     * the write visible to the event thread. Null means only vanilla attribution is used.
     */
    private static volatile BiFunction<DamageSource, LivingEntity, Object[]> attribution = null;
    
    /** Per-event scratch slots &mdash; avoids allocating an array per hit dealt. */
    private static final ThreadLocal<Object[]> SCRATCH = ThreadLocal.withInitial(() -> new Object[5]);
    
    /** Item -> namespaced id, cached. */
    private static final Map<Item, String> ITEM_IDS = new IdentityHashMap<>();
    
    /** Entity type -> namespaced id, cached. */
    private static final Map<EntityType<?>, String> ENTITY_IDS = new IdentityHashMap<>();
    
    /** Damage message id -> {source id, translation key}, cached. */
    private static final Map<String, String[]> TYPE_IDS = new HashMap<>();
    
    private LeaderboardDamageCounterHandler() {}
    
    /** Reads the optional attribution hook and spell class supplier sent over IMC. */
    public static void onInterModProcess(InterModProcessEvent event) {
        // Each message's supplier is called once. Every BiFunction found overwrites the previous
        // one, so when several are sent the last one processed wins. The generic cast is
        // unchecked, so a function with other type arguments fails only when applied, and
        // onLivingDamage catches that.
        InterModComms.getMessages("aylelrpgleaderboard", ATTRIBUTION_IMC_METHOD::equals)
                .forEach(message -> {
                    try {
                        final Object provided = message.messageSupplier().get();
                        if (provided instanceof BiFunction<?, ?, ?> function) {
                            attribution = (BiFunction<DamageSource, LivingEntity, Object[]>) function;
                        }
                    } catch (Throwable ignored) {
                        // a broken IMC message is ignored
                    }
                });
        InterModComms.getMessages("aylelrpgleaderboard", CLASSES_IMC_METHOD::equals)
                .forEach(message -> {
                    try {
                        final Object provided = message.messageSupplier().get();
                        if (provided instanceof Supplier<?> supplier) {
                            // Raw cast: the type of the values the supplier gives is not checked
                            // here.
                            LeaderboardRegistry.setSpellClassSupplier((Supplier) supplier);
                        }
                    } catch (Throwable ignored) {
                        // a broken IMC message is ignored
                    }
                });
    }
    
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = false)
    public static void onLivingDamage(LivingDamageEvent event) {
        final float amount = event.getAmount();
        // Written as a negated comparison so that NaN is rejected along with zero and negative
        // amounts.
        if (!(amount > 0.0f)) return;
        final LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) return;
        
        // only the health the victim actually had left (plus absorption)
        // can be real damage — anything past that is lost.
        final float remaining = victim.m_21223_() + victim.m_6103_();
        // Example: amount 12.4 with 5.0 left gives 5; amount 3.6 with 20 left rounds to 4; a
        // negative total is floored at 0, and anything that rounds to 0 (such as 0.4) stops here.
        final int counted = Math.round(Math.min(amount, Math.max(0.0f, remaining)));
        if (counted <= 0) return;
        
        // damage taken
        if (victim instanceof ServerPlayer hurtPlayer) {
            // Credited before any attribution, so damage taken counts even for self-inflicted
            // hits, hits with no dealer, or hits the hook refuses to credit.
            addClamped(hurtPlayer, LeaderboardCustomStatRegistry.damageTakenTotal(), counted);
        }
        
        final DamageSource source = event.getSource();
        Object[] who = null;
        // Copied to a local so the null check and the call use the same function even if IMC
        // replaces it meanwhile.
        final BiFunction<DamageSource, LivingEntity, Object[]> provider = attribution;
        if (provider != null) {
            try {
                who = provider.apply(source, victim);
            } catch (Throwable ignored) {
                // a hook that throws is treated as "not handled"
            }
        }
        // an explicit empty result is a deliberate "no credit".
        if (who != null && who.length == 0) return;
        
        // results that don't credit a player (null, too short, or no ServerPlayer
        // first) fall back to vanilla attribution below.
        if (who == null || who.length < 3 || !(who[0] instanceof ServerPlayer)) {
            // The scratch array is reused for every vanilla-attributed hit on this thread;
            // resolveVanilla overwrites all five slots, and only strings taken from it reach the
            // record call.
            who = SCRATCH.get();
            if (!resolveVanilla(source, who)) return;
        }
        
        final ServerPlayer attacker = (ServerPlayer) who[0];
        // Self-inflicted hits stop here, after damage taken has been counted but before any damage
        // dealt.
        if (attacker == victim) return;
        
        addClamped(attacker, LeaderboardCustomStatRegistry.damageDealtTotal(), counted);
        
        // A missing, non-string or empty id becomes "unknown"; a missing key becomes "". The class
        // id stays null unless a fifth-style extended result supplies a string.
        final String sourceId = who[1] instanceof String id && !id.isEmpty() ? id : "unknown";
        final String sourceKey = who[2] instanceof String key ? key : "";
        final String classId = who.length > 3 && who[3] instanceof String cls ? cls : null;
        final String classKey = who.length > 4 && who[4] instanceof String clsKey ? clsKey : "";
        
        final MinecraftServer server = attacker.m_20194_();
        // The dealt stat has already been added at this point; only the per-source record is
        // skipped when there is no server.
        if (server == null) return;
        // The record gets both the capped amount and the rounded raw amount, never less than the
        // capped one: 12.4 against 5.0 remaining records 5 and 12.
        LeaderboardDamageSourceData.get(server)
                .record(attacker.m_20148_(), sourceId, sourceKey, counted, Math.max(counted, Math.round(amount)), classId, classKey);
    }
    
    /**
     * Vanilla attribution from the damage source alone.
     *
     * @return true if a player dealer was found (written to out[0..2])
     */
    private static boolean resolveVanilla(DamageSource source, Object[] out) {
        final Entity author = source.m_7639_();
        final Entity direct = source.m_7640_();
        
        ServerPlayer player = null;
        Entity companion = null;
        // The first match wins: the author itself as a player; then a Projectile direct entity
        // whose m_19749_ is a player; then an OwnableEntity or TraceableEntity author whose owner
        // is a player. In the last two cases the author is kept as the companion that names the
        // source.
        if (author instanceof ServerPlayer authorPlayer) {
            player = authorPlayer;
        } else if (direct instanceof Projectile projectile
                && projectile.m_19749_() instanceof ServerPlayer projectileOwner) {
            player = projectileOwner;
        } else if (author instanceof OwnableEntity ownable
                && ownable.m_269323_() instanceof ServerPlayer ownerPlayer) {
            player = ownerPlayer;
            companion = author;
        } else if (author instanceof TraceableEntity traceable
                && traceable.m_19749_() instanceof ServerPlayer traceablePlayer) {
            player = traceablePlayer;
            companion = author;
        }
        if (player == null) return false;
        
        // Class slots are cleared because the scratch array may still hold values from an earlier
        // hit, and vanilla attribution never supplies a class. Every branch below writes slots 1
        // and 2.
        out[0] = player;
        out[3] = null;
        out[4] = null;
        
        // Label precedence: the companion's entity type, then a direct entity other than the
        // player (such as a projectile), then the held item or bare hands for
        // DamageTypes.f_268464_, and otherwise the damage message id.
        if (companion != null) {
            entityLabel(companion, out);
        } else if (direct != null && direct != player) {
            entityLabel(direct, out);
        } else if (source.m_276093_(DamageTypes.f_268464_)) {
            final ItemStack held = player.m_21205_();
            // An empty main-hand stack is labelled as bare hands.
            if (held.m_41619_()) {
                out[1] = "hand";
                out[2] = KEY_PREFIX + "bare_hands";
            } else {
                final Item item = held.m_41720_();
                // The "item:" + registry key string is built once per Item and reused; the
                // translation key comes from the item on each hit.
                out[1] = ITEM_IDS.computeIfAbsent(item, i -> "item:" + ForgeRegistries.ITEMS.getKey(i));
                out[2] = item.m_5524_();
            }
        } else {
            // Both strings for a message id are built once and shared by every later hit with that
            // id.
            final String[] type = TYPE_IDS.computeIfAbsent(source.m_19385_(),
                    msg -> new String[]{"type:" + msg, KEY_PREFIX + "type." + msg});
            out[1] = type[0];
            out[2] = type[1];
        }
        return true;
    }
    
    /** Writes the cached id and the translation key of an entity's type to out[1..2]. */
    private static void entityLabel(Entity entity, Object[] out) {
        // The id string is cached per entity type; the translation key is read from the type on
        // each call.
        final EntityType<?> type = entity.m_6095_();
        out[1] = ENTITY_IDS.computeIfAbsent(type,
                t -> "entity:" + ForgeRegistries.ENTITY_TYPES.getKey(t));
        out[2] = type.m_20675_();
    }
    
    /** Adds to a custom stat, clamped at Integer.MAX_VALUE so it never overflows negative. */
    private static void addClamped(ServerPlayer player, Stat<ResourceLocation> stat, int amount) {
        final ServerStatsCounter counter = player.m_8951_();
        // Summed as a long so the result can exceed the int range before clamping: 2,147,483,000 +
        // 1,000 gives 2,147,484,000, stored as 2,147,483,647.
        final long next = (long) counter.m_13015_(stat) + amount;
        counter.m_6085_(player, stat, (int) Math.min(Integer.MAX_VALUE, next));
    }
}
