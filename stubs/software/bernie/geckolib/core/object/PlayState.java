// Stand-in for GeckoLib's controller result.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
