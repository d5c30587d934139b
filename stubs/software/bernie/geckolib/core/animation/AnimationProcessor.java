// Stand-in for GeckoLib's animation processor: indexes the active model's bones by name.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor {
    private final Map<String, GeoBone> bones = new HashMap<>();

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        index(model.topLevelBones());
    }

    private void index(List<GeoBone> level) {
        for (GeoBone bone : level) {
            bones.put(bone.getName(), bone);
            index(bone.getChildBones());
        }
    }

    public GeoBone getBone(String name) {
        return bones.get(name);
    }
}
