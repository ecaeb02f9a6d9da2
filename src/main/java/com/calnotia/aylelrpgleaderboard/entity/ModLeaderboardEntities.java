/*
 * Registers a single entity type, "leaderboard_witness", for LeaderboardWitnessEntity in the MISC
 * category through a deferred register, and supplies its attributes when the mod bus fires the
 * attribute-creation event.
 */
package com.calnotia.aylelrpgleaderboard.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "aylelrpgleaderboard", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModLeaderboardEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "aylelrpgleaderboard");

    /**
     * The entry takes effect only once ENTITY_TYPES is registered on the mod event bus; until then
     * the RegistryObject holds no value.
     */
    public static final RegistryObject<EntityType<LeaderboardWitnessEntity>> LEADERBOARD_WITNESS =
            ENTITY_TYPES.register("leaderboard_witness",
                    () -> EntityType.Builder.<LeaderboardWitnessEntity>m_20704_(
                            LeaderboardWitnessEntity::new, MobCategory.MISC)
                            .m_20699_(0.6F, 1.95F)
                            .m_20702_(10)
                            .m_20712_("aylelrpgleaderboard:leaderboard_witness"));

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Runs after registration, so LEADERBOARD_WITNESS.get() resolves here; every registered
        // living entity type needs its attributes supplied this way.
        event.put(LEADERBOARD_WITNESS.get(), LeaderboardWitnessEntity.createAttributes().m_22265_());
    }

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private ModLeaderboardEntities() {
    }
}
