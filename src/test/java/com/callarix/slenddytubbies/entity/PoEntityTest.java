/*
 * Checks PoEntity against its own TestServer in each test, since JUnit makes a new instance per
 * test method and the fields build the server, the player Steve and a Po created in its level. The
 * tests cover Po's goals, sounds and experience, and the 12-tick attack window and attack sound
 * that only a landed hit starts. They also cover chasing, the event lifetime across a save and
 * reload, and which animation the renderer's controller picks.
 */
package com.callarix.slenddytubbies.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarix.slenddytubbies.TestServer;
import com.callarix.slenddytubbies.registry.ModEntities;
import com.callarix.slenddytubbies.registry.ModSounds;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class PoEntityTest {
    private final TestServer world = new TestServer("Steve");
    private final ServerPlayer steve = world.players.get(0);
    /**
     * Not yet in the level; tests that tick it pass it to world.level.m_7967_ first.
     */
    private final PoEntity po = ModEntities.PO.get().m_20615_(world.level);

    @Test
    void poRegistersItsGoalsSoundsAndExperience() {
        // goals() keeps the selector's order, so adding, removing or re-prioritizing any goal
        // changes this list.
        assertEquals(List.of("0 FloatGoal", "2 MeleeAttackGoal", "6 WaterAvoidingRandomStrollGoal", "7 LookAtPlayerGoal",
                "8 RandomLookAroundGoal"), goals(po.f_21345_));
        assertEquals(List.of("1 HurtByTargetGoal", "2 NearestAttackableTargetGoal"), goals(po.f_21346_));
        assertSame(ModSounds.PO_LIVING_SOUND.get(), po.m_7515_());
        assertSame(ModSounds.PO_HURT.get(), po.m_7975_(null));
        assertSame(ModSounds.PO_HURT.get(), po.m_5592_());
        assertEquals(1.0F, po.m_6121_());
        assertEquals(8, po.f_21364_);
    }

    @Test
    void landedHitStartsTheAttackWindowAndSoundButAMissDoesNot() {
        // 3.5 keeps the Po apart from Steve at 0.5, so the sound's x of 3.5 below shows it is
        // played at the Po.
        po.m_7678_(3.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        assertTrue(po.m_7327_(steve));
        // A landed hit sets 12; each m_8119_ call takes one off, 12 to 11 below.
        assertEquals(12, po.getAttackAnimationTicks());
        Level.PlayedSound sound = world.level.getPlayedSounds().get(0);
        assertSame(ModSounds.ATTACK.get(), sound.sound());
        assertEquals(3.5D, sound.x());
        po.m_8119_();
        assertEquals(11, po.getAttackAnimationTicks());

        PoEntity other = ModEntities.PO.get().m_20615_(world.level);
        steve.m_146870_();
        assertFalse(other.m_7327_(steve));
        // A miss opens no window and plays nothing, so the level still holds only the first hit's
        // sound.
        assertEquals(0, other.getAttackAnimationTicks());
        assertEquals(1, world.level.getPlayedSounds().size());
    }

    @Test
    void chasingFollowsTheTargetAndTheLifetimeDiscardsPo() {
        po.m_6710_(steve);
        // With three ticks, the Po is alive after two and gone after the third.
        po.setEventLifetimeTicks(3);
        world.level.m_7967_(po);
        world.tick(1);
        assertTrue(po.isChasing());
        // Chasing ends on the next tick once the target is cleared, while the lifetime keeps
        // running.
        po.m_6710_(null);
        world.tick(1);
        assertFalse(po.isChasing());
        assertTrue(po.m_6084_());
        world.tick(1);
        assertFalse(po.m_6084_());

        // A Po saved with its chunk or world keeps the lifetime it had left.
        po.setEventLifetimeTicks(2);
        PoEntity reloaded = ModEntities.PO.get().m_20615_(world.level);
        // The reloaded Po gets the saved tag, so it must be gone within the two ticks left at save
        // time.
        reloaded.m_20258_(po.m_20240_(new CompoundTag()));
        world.level.m_7967_(reloaded);
        world.tick(2);
        assertFalse(reloaded.m_6084_());
    }

    @Test
    void controllerPicksAttackOverRunOrWalkOverIdle() {
        @SuppressWarnings("unchecked")
        EntityRenderer<PoEntity> renderer = (EntityRenderer<PoEntity>) ModLoader.RENDERERS.get(ModEntities.PO.get())
                .create(new EntityRendererProvider.Context());
        world.level.m_7967_(po);
        assertEquals("idle", animation(renderer));

        po.setDeltaMovement(new Vec3(0.1D, 0.0D, 0.0D));
        assertEquals("walk", animation(renderer));
        po.m_6710_(steve);
        world.tick(1);
        assertEquals("run", animation(renderer));

        // Setting f_20911_ by hand also gives attack; it is cleared before the next check so that
        // only the landed hit's window can select attack.
        po.f_20911_ = true;
        assertEquals("attack", animation(renderer));
        po.f_20911_ = false;
        po.m_7327_(steve);
        assertEquals("attack", animation(renderer));
    }

    /** Renders one frame, which runs the controller, and gives the animation it chose. */
    private String animation(EntityRenderer<PoEntity> renderer) {
        // The controller runs during this render, so the choice reflects the Po's state at the
        // time of the call.
        renderer.render(po, 0.0F);
        return po.getAnimatableInstanceCache().getManagerForId(po.getId()).getAnimationControllers().get(0)
                .getCurrentAnimation().getStageNames().get(0);
    }

    private static List<String> goals(GoalSelector selector) {
        // Each goal becomes its priority plus its simple class name, for example 2
        // MeleeAttackGoal.
        return selector.getAvailableGoals().stream()
                .map(goal -> goal.priority() + " " + goal.goal().getClass().getSimpleName())
                .toList();
    }
}
