/*
 * Supplies GeckoLib with the Po entity's model, texture and animation locations, loads the model
 * through BlockbenchPolyMeshModelLoader, and poses the bones in code every frame.
 * setCustomAnimations first resets every listed bone, then chooses exactly one pose: an attack
 * swing while the attack counter is positive, a walk or run cycle while moving, otherwise an idle
 * breathing sway. Angles are written in degrees and converted to radians by setRotation; bones
 * absent from the model are skipped silently.
 */
package com.callarix.slenddytubbies.client;

import com.callarix.slenddytubbies.SlenddytubbiesPoMod;
import com.callarix.slenddytubbies.entity.PoEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class PoModel extends GeoModel<PoEntity> {

    /**
     * Every bone the poses below touch is listed here, so all of them are cleared before each
     * pose; a newly posed bone must be added too.
     */
    private static final String[] ANIMATED_BONES = {
            "body",
            "head",
            "left_upper_arm",
            "left_forearm",
            "left_hand",
            "right_upper_arm",
            "right_forearm",
            "right_hand",
            "left_thigh",
            "left_calf",
            "left_foot",
            "right_thigh",
            "right_calf",
            "right_foot"
    };

    @Override
    public ResourceLocation getModelResource(PoEntity animatable) {
        return new ResourceLocation(SlenddytubbiesPoMod.MODID, "po_meshes/po.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PoEntity animatable) {
        return new ResourceLocation(SlenddytubbiesPoMod.MODID, "textures/entity/po_phase1_atlas.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PoEntity animatable) {
        return new ResourceLocation(SlenddytubbiesPoMod.MODID, "animations/po.animation.json");
    }

    /**
     * Loads through BlockbenchPolyMeshModelLoader, so every call for one location returns the same
     * cached model, and makes it the animation processor's active model so the getBone lookups in
     * this class find its bones.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        BakedGeoModel model = BlockbenchPolyMeshModelLoader.load(location);
        getAnimationProcessor().setActiveModel(model);
        return model;
    }

    @Override
    public RenderType getRenderType(PoEntity animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    @Override
    public void setCustomAnimations(PoEntity animatable, long instanceId, AnimationState<PoEntity> animationState) {
        double ticks = animationState.getAnimationTick();
        // The attack check comes first, so an attack swing overrides walking and idle for its
        // whole duration.
        boolean attacking = animatable.getAttackAnimationTicks() > 0;
        // Movement counts if GeckoLib reports it, the limb swing exceeds 0.02, or the value read
        // from the entity exceeds 0.00008; any one suffices.
        boolean moving = animationState.isMoving()
                || animationState.getLimbSwingAmount() > 0.02f
                || animatable.m_20184_().m_165925_() > 0.00008d;

        // Each pose sets only some bones and values, so clearing first keeps a bone the chosen
        // pose skips, such as the legs during an attack, at rest instead of holding the previous
        // pose.
        resetAnimatedBones();

        if (attacking) {
            // The counter runs from 12 down toward 0, giving progress 0 to 1: at 6 ticks left
            // progress is 0.5 and strike peaks at 1, raising the upper arms from -25 to 87
            // degrees; counts above 12 clamp to progress 0.
            double progress = 1.0d - Math.min(1.0d, animatable.getAttackAnimationTicks() / 12.0d);
            float strike = (float) Math.sin(progress * Math.PI);

            setPosition("body", 0.0f, strike * 0.35f, strike * -0.75f);
            setRotation("body", strike * 7.0d, Math.sin(progress * Math.PI * 2.0d) * 4.0d, 0.0d);
            setRotation("head", strike * 12.0d, strike * 5.0d, 0.0d);
            setRotation("left_upper_arm", -25.0d + strike * 112.0d, 0.0d, -20.0d);
            setRotation("right_upper_arm", -25.0d + strike * 112.0d, 0.0d, 20.0d);
            setRotation("left_forearm", 45.0d - strike * 62.0d, 0.0d, 0.0d);
            setRotation("right_forearm", 45.0d - strike * 62.0d, 0.0d, 0.0d);
            setRotation("left_hand", strike * 36.0d, 0.0d, -strike * 22.0d);
            setRotation("right_hand", strike * 36.0d, 0.0d, strike * 22.0d);
            return;
        }

        if (moving) {
            // Chasing speeds the cycle and widens the swings: at 100 ticks swing is 95 radians
            // instead of 62, legs reach 52 degrees instead of 32 and arms 48 instead of 28.
            double speed = animatable.isChasing() ? 0.95d : 0.62d;
            double swing = ticks * speed;
            double strideSin = Math.sin(swing);
            double strideCos = Math.cos(swing);
            double armSwing = -strideSin;
            double legDegrees = animatable.isChasing() ? 52.0d : 32.0d;
            double armDegrees = animatable.isChasing() ? 48.0d : 28.0d;
            // The absolute sine bobs the body twice per stride, from 0 up to 1.25 when chasing or
            // 0.75 otherwise.
            float bodyDrop = (float) Math.abs(Math.sin(swing)) * (animatable.isChasing() ? 1.25f : 0.75f);

            setPosition("body", 0.0f, bodyDrop, 0.0f);
            setRotation("body", animatable.isChasing() ? 9.0d : 3.0d, 0.0d, strideSin * (animatable.isChasing() ? 5.0d : 3.0d));
            setRotation("head", animatable.isChasing() ? 7.0d : 3.0d, Math.sin(swing * 0.5d) * 4.0d, 0.0d);
            setRotation("left_thigh", strideSin * legDegrees, 0.0d, 0.0d);
            setRotation("right_thigh", -strideSin * legDegrees, 0.0d, 0.0d);
            // Each calf bends only during its own half of the cycle, opposite the other, ranging
            // from -8 to 26 degrees.
            setRotation("left_calf", Math.max(0.0d, -strideCos) * 34.0d - 8.0d, 0.0d, 0.0d);
            setRotation("right_calf", Math.max(0.0d, strideCos) * 34.0d - 8.0d, 0.0d, 0.0d);
            setRotation("left_foot", -strideSin * 16.0d, 0.0d, 0.0d);
            setRotation("right_foot", strideSin * 16.0d, 0.0d, 0.0d);
            // Arms swing opposite to the thigh on the same side, since armSwing is the negated
            // stride sine.
            setRotation("left_upper_arm", armSwing * armDegrees, 0.0d, -10.0d);
            setRotation("right_upper_arm", -armSwing * armDegrees, 0.0d, 10.0d);
            setRotation("left_forearm", 24.0d + Math.max(0.0d, strideSin) * 24.0d, 0.0d, 0.0d);
            setRotation("right_forearm", 24.0d + Math.max(0.0d, -strideSin) * 24.0d, 0.0d, 0.0d);

            return;
        }

        // Idle cycle: sin(ticks * 0.12) repeats about every 52 ticks and bobs the body by up to
        // 0.45.
        double breathe = ticks * 0.12d;
        setPosition("body", 0.0f, (float) (Math.sin(breathe) * 0.45d), 0.0f);
        setRotation("body", Math.sin(breathe * 0.8d) * 2.0d, 0.0d, Math.cos(breathe) * 1.5d);
        setRotation("head", Math.sin(breathe * 0.7d) * 2.5d, Math.sin(breathe * 0.5d) * 5.0d, 0.0d);
        setRotation("left_upper_arm", 5.0d + Math.sin(breathe) * 3.0d, 0.0d, -8.0d);
        // Adding PI puts the right arm and forearm half a cycle behind the left.
        setRotation("right_upper_arm", 5.0d + Math.sin(breathe + Math.PI) * 3.0d, 0.0d, 8.0d);
        setRotation("left_forearm", 10.0d + Math.sin(breathe * 1.2d) * 4.0d, 0.0d, 0.0d);
        setRotation("right_forearm", 10.0d + Math.sin(breathe * 1.2d + Math.PI) * 4.0d, 0.0d, 0.0d);
    }

    /**
     * Restores zero position, zero rotation and unit scale on each listed bone that exists.
     */
    private void resetAnimatedBones() {
        for (String boneName : ANIMATED_BONES) {
            CoreGeoBone bone = getAnimationProcessor().getBone(boneName);
            if (bone == null) {
                continue;
            }

            bone.setPosX(0.0f);
            bone.setPosY(0.0f);
            bone.setPosZ(0.0f);
            bone.setRotX(0.0f);
            bone.setRotY(0.0f);
            bone.setRotZ(0.0f);
            bone.setScaleX(1.0f);
            bone.setScaleY(1.0f);
            bone.setScaleZ(1.0f);
        }
    }

    private void setPosition(String boneName, float x, float y, float z) {
        CoreGeoBone bone = getAnimationProcessor().getBone(boneName);
        if (bone == null) {
            return;
        }

        bone.setPosX(x);
        bone.setPosY(y);
        bone.setPosZ(z);
    }

    /**
     * Overwrites all three axes at once, so a caller must pass every angle it wants kept; 90
     * degrees is stored as about 1.571 radians.
     */
    private void setRotation(String boneName, double xDegrees, double yDegrees, double zDegrees) {
        CoreGeoBone bone = getAnimationProcessor().getBone(boneName);
        if (bone == null) {
            return;
        }

        bone.setRotX((float) Math.toRadians(xDegrees));
        bone.setRotY((float) Math.toRadians(yDegrees));
        bone.setRotZ((float) Math.toRadians(zDegrees));
    }
}
