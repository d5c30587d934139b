// Stand-in for Minecraft's mob: goal and target selectors, a target and melee hits; no AI runs.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public int f_21364_;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    protected void m_8099_() {
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /**
     * Deals no damage and only reports whether the target is a LivingEntity that is not removed.
     */
    public boolean m_7327_(Entity target) {
        return target instanceof LivingEntity living && living.m_6084_();
    }

    protected SoundEvent m_7515_() {
        return null;
    }
}
