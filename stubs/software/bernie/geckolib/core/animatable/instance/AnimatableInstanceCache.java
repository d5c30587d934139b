// Stand-in for GeckoLib's instance cache: one manager per instance id.
package software.bernie.geckolib.core.animatable.instance;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private final Map<Long, AnimatableManager> managers = new HashMap<>();

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }

    public AnimatableManager getManagerForId(long instanceId) {
        // One manager per id, while GeckoLib's entity cache keeps one for any id.
        return managers.computeIfAbsent(instanceId, id -> new AnimatableManager(animatable));
    }
}
