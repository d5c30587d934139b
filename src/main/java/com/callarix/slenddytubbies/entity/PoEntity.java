/*
 * Defines the Po monster: its attributes, AI goals, sounds, GeckoLib animations and an optional
 * countdown after which it removes itself. Two synched values carry state from the entity's logic
 * to its animation controller. One is an attack counter, set to 12 on each landed hit and counted
 * down every tick. The other is a chasing flag, recomputed each tick on the branch where f_46443_
 * is false, from whether m_5448_ returns a target. The controller picks attack, then run or walk,
 * then idle, and the countdown is saved and loaded with the entity.
 */
package com.callarix.slenddytubbies.entity;

import com.callarix.slenddytubbies.registry.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PoEntity extends Monster implements GeoEntity {
    /**
     * The movement and idle clips loop, while the attack clip plays once per request.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN_ANIMATION = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("attack");

    /**
     * These are kept in synched data rather than plain fields because the animation controller
     * reads them, and synched values are how one side's decisions reach the other.
     */
    private static final EntityDataAccessor<Integer> ATTACK_ANIMATION_TICKS =
            SynchedEntityData.m_135353_(PoEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> CHASING =
            SynchedEntityData.m_135353_(PoEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Zero or less means no countdown. A positive value is decremented once per tick on the
     * f_46443_-false branch and removes the entity when it reaches zero.
     */
    private int eventLifetimeTicks;

    public PoEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 8;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_ANIMATION_TICKS, 0);
        this.f_19804_.m_135372_(CHASING, false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 900.0D)
                .m_22268_(Attributes.f_22279_, 0.31D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22278_, 0.35D);
    }

    @Override
    protected void m_8099_() {
        // Goal numbers are priorities, and lower numbers win. Floating therefore beats attacking,
        // and attacking beats strolling and looking around. In the second selector, retaliating
        // against whoever hurt it comes before picking the nearest player.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.15D, false));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.85D));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 24.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        int attackTicks = this.getAttackAnimationTicks();
        // The counter stops at zero and never goes negative. After a hit sets it to 12, it reaches
        // zero after 12 ticks.
        if (attackTicks > 0) {
            this.setAttackAnimationTicks(attackTicks - 1);
        }

        // Only this branch updates the chasing flag and the countdown, so both are decided in one
        // place and reach the other side through synched data.
        if (!this.m_9236_().f_46443_) {
            this.setChasing(this.m_5448_() != null);
            if (this.eventLifetimeTicks > 0) {
                this.eventLifetimeTicks--;
                // With a value of 3, it becomes 2, then 1, then 0 on the third tick, when
                // m_146870_ is called. A value of 0 skips this block entirely and never triggers
                // removal.
                if (this.eventLifetimeTicks <= 0) {
                    this.m_146870_();
                }
            }
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The attack counter and the attack sound are set only when the superclass reports the hit
        // landed, so a failed attack plays neither.
        boolean hurt = super.m_7327_(target);
        if (hurt) {
            this.setAttackAnimationTicks(12);
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        return hurt;
    }

    public int getAttackAnimationTicks() {
        return this.f_19804_.m_135370_(ATTACK_ANIMATION_TICKS);
    }

    private void setAttackAnimationTicks(int ticks) {
        this.f_19804_.m_135381_(ATTACK_ANIMATION_TICKS, ticks);
    }

    public boolean isChasing() {
        return this.f_19804_.m_135370_(CHASING);
    }

    private void setChasing(boolean chasing) {
        this.f_19804_.m_135381_(CHASING, chasing);
    }

    /**
     * Pass a positive tick count to make the entity vanish after that many ticks; passing 0 turns
     * the countdown off.
     */
    public void setEventLifetimeTicks(int eventLifetimeTicks) {
        this.eventLifetimeTicks = eventLifetimeTicks;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved so a Po reloaded with its chunk or world still despawns when its time runs out.
        tag.m_128405_("EventLifetimeTicks", this.eventLifetimeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // This reads back the value that m_7380_ writes, so both methods must use the same key,
        // "EventLifetimeTicks".
        this.eventLifetimeTicks = tag.m_128451_("EventLifetimeTicks");
    }

    @Override
    protected SoundEvent m_7515_() {
        return ModSounds.PO_LIVING_SOUND.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Both m_7975_ and m_5592_ return PO_HURT, so one sound event serves both.
        return ModSounds.PO_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.PO_HURT.get();
    }

    @Override
    protected float m_6121_() {
        return 1.0F;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main_controller", 4, state -> {
            // Order matters here. When f_20911_ is true or the attack counter is positive, the
            // attack clip wins over movement, so it shows even while walking. When moving, the
            // synched chasing flag picks run over walk; otherwise idle plays. The 4 given to the
            // controller is its transition time in ticks between clips.
            if (this.f_20911_ || this.getAttackAnimationTicks() > 0) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }
            if (state.isMoving()) {
                return state.setAndContinue(this.isChasing() ? RUN_ANIMATION : WALK_ANIMATION);
            }
            return state.setAndContinue(IDLE_ANIMATION);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created when the entity is constructed, which GeckoLib uses to
        // hold this entity's animation state.
        return this.animationCache;
    }
}
