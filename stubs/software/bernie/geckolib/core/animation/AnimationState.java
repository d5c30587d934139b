// Stand-in for GeckoLib's per-frame animation state.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T> {
    private final float limbSwingAmount;
    private final boolean moving;
    private final double animationTick;
    private AnimationController<T> controller;

    public AnimationState(float limbSwingAmount, boolean moving, double animationTick) {
        this.limbSwingAmount = limbSwingAmount;
        this.moving = moving;
        this.animationTick = animationTick;
    }

    public float getLimbSwingAmount() {
        return limbSwingAmount;
    }

    public boolean isMoving() {
        return moving;
    }

    public double getAnimationTick() {
        return animationTick;
    }

    void setController(AnimationController<T> controller) {
        this.controller = controller;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
