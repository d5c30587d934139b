// Stand-in for GeckoLib's bone interface: the pose setters.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    void setPosX(float value);

    void setPosY(float value);

    void setPosZ(float value);

    void setRotX(float value);

    void setRotY(float value);

    void setRotZ(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);
}
