/*
 * Draws the witness entity with a humanoid model built from a vanilla model layer, using one fixed
 * texture from the mod's namespace. The loading test checks that this renderer is bound to the
 * witness type and returns that texture.
 */
package com.calnotia.aylelrpgleaderboard.client.renderer;

import com.calnotia.aylelrpgleaderboard.CalnotiaRPGLeaderboardMod;
import com.calnotia.aylelrpgleaderboard.entity.LeaderboardWitnessEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

/** Le témoin est dessiné comme un PNJ humanoïde, sur le modèle du joueur. */
public class LeaderboardWitnessRenderer
        extends HumanoidMobRenderer<LeaderboardWitnessEntity, HumanoidModel<LeaderboardWitnessEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            CalnotiaRPGLeaderboardMod.MOD_ID, "textures/entity/leaderboard_witness.png");

    public LeaderboardWitnessRenderer(EntityRendererProvider.Context context) {
        // The model layer decides the geometry the model is built from; 0.5 is passed to the
        // parent renderer alongside it.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(LeaderboardWitnessEntity entity) {
        // The entity argument is ignored, so the loading test can pass null and still get this
        // texture.
        return TEXTURE;
    }
}
