// Stand-in for GeckoLib's bone: tree links, geometry and pose.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoCube> cubes = new ArrayList<>();
    private final List<GeoBone> children = new ArrayList<>();
    private final float[] rotation = new float[3];
    private final float[] pivot = new float[3];
    private final float[] position = new float[3];
    private final float[] scale = { 1.0F, 1.0F, 1.0F };

    /**
     * Mirror, inflate, dontRender and reset are dropped here, while GeckoLib's bone keeps them.
     */
    public GeoBone(GeoBone parent, String name, Boolean mirror, Double inflate, Boolean dontRender, Boolean reset) {
        this.parent = parent;
        this.name = name;
    }

    public GeoBone getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    // Each array is x, y, z.
    public float[] getRotation() {
        return rotation;
    }

    public float[] getPivot() {
        return pivot;
    }

    public float[] getPosition() {
        return position;
    }

    public void setRotX(float value) {
        rotation[0] = value;
    }

    public void setRotY(float value) {
        rotation[1] = value;
    }

    public void setRotZ(float value) {
        rotation[2] = value;
    }

    public void setPivotX(float value) {
        pivot[0] = value;
    }

    public void setPivotY(float value) {
        pivot[1] = value;
    }

    public void setPivotZ(float value) {
        pivot[2] = value;
    }

    public void setPosX(float value) {
        position[0] = value;
    }

    public void setPosY(float value) {
        position[1] = value;
    }

    public void setPosZ(float value) {
        position[2] = value;
    }

    public void setScaleX(float value) {
        scale[0] = value;
    }

    public void setScaleY(float value) {
        scale[1] = value;
    }

    public void setScaleZ(float value) {
        scale[2] = value;
    }
}
