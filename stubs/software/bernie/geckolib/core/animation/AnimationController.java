// Stand-in for GeckoLib's animation controller: runs its handler and keeps the animation it chose.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;

    /**
     * Ignores name and transitionTicks, which GeckoLib uses as the controller key and the blend
     * length.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.handler = handler;
    }

    public PlayState process(AnimationState<T> state) {
        state.setController(this);
        return handler.handle(state);
    }

    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation;
    }

    public RawAnimation getCurrentAnimation() {
        return currentAnimation;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }
}
