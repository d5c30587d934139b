// Stand-in for GeckoLib's entity renderer: drives the model and its controllers each frame, draws nothing.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.GeckoLibException;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private static final Map<ResourceLocation, Set<String>> ANIMATION_NAMES = new ConcurrentHashMap<>();
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void render(T entity, float partialTick) {
        model.getBakedModel(model.getModelResource(entity));
        // Walking speed as the game's limb animation derives it: a quarter block per tick swings fully.
        float limbSwingAmount = (float) Math.min(1.0D, Math.sqrt(entity.m_20184_().m_165925_()) * 4.0D);
        AnimationState<T> state = new AnimationState<>(limbSwingAmount, limbSwingAmount > 0.15F,
                entity.getTickCount() + partialTick);
        ResourceLocation animations = model.getAnimationResource(entity);
        Set<String> known = ANIMATION_NAMES.computeIfAbsent(animations, GeoEntityRenderer::readAnimationNames);
        AnimatableManager manager = entity.getAnimatableInstanceCache().getManagerForId(entity.getId());
        for (AnimationController<?> controller : manager.getAnimationControllers()) {
            ((AnimationController<T>) controller).process(state);
            for (String name : controller.getCurrentAnimation().getStageNames()) {
                if (!known.contains(name)) {
                    throw new GeckoLibException(animations, "Unable to find animation: " + name, null);
                }
            }
        }
        // Bones get no keyframe poses before this call, unlike GeckoLib, which applies the
        // controllers' animations first, so only custom poses move them here.
        model.setCustomAnimations(entity, entity.getId(), state);
    }

    private static Set<String> readAnimationNames(ResourceLocation location) {
        try (Reader reader = Minecraft.m_91087_().m_91098_().m_213713_(location).orElseThrow().m_215508_()) {
            return Set.copyOf(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("animations").keySet());
        } catch (Exception exception) {
            throw new GeckoLibException(location, "Unable to read animations", exception);
        }
    }
}
