/*
 * Covers the Po model from three sides. PoModel must give the bone hierarchy and resource names,
 * and PoRenderer must set the idle, moving and attacking poses each frame.
 * BlockbenchPolyMeshModelLoader must turn a test geometry file into GeckoLib bones and quads. The
 * pose test steps a Po through its states and renders before every read, because the bone values
 * checked are the ones the last render left. The last test shows that a failed load names its
 * location and that the same location loads once the file appears on the context class loader.
 */
package com.callarix.slenddytubbies.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callarix.slenddytubbies.TestServer;
import com.callarix.slenddytubbies.entity.PoEntity;
import com.callarix.slenddytubbies.registry.ModEntities;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import software.bernie.geckolib.GeckoLibException;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoVertex;

class PoModelTest {
    private static final ResourceLocation RULES = new ResourceLocation("slenddytubbies", "test/rules.geo.json");

    @Test
    void poModelLoadsEveryAnimatedBoneWithItsParentAndNamesItsResources() {
        PoModel model = new PoModel();
        // Baking fills the animation processor's bones; null is passed for the animatable, so
        // these resource methods must not read it.
        model.getBakedModel(model.getModelResource(null));
        assertNull(model.getAnimationProcessor().getBone("body").getParent());
        // %1$s becomes the side, so for left the pair left_forearm:left_upper_arm means child
        // left_forearm, parent left_upper_arm.
        String pairs = "head:body %1$s_upper_arm:body %1$s_forearm:%1$s_upper_arm %1$s_hand:%1$s_forearm"
                + " %1$s_thigh:body %1$s_calf:%1$s_thigh %1$s_foot:%1$s_calf";
        for (String side : new String[] { "left", "right" }) {
            for (String pair : String.format(pairs, side).split(" ")) {
                String[] names = pair.split(":");
                assertEquals(names[1], model.getAnimationProcessor().getBone(names[0]).getParent().getName(), names[0]);
            }
        }
        // The texture and the animation must be present in the resource manager, not only named.
        assertTrue(Minecraft.m_91087_().m_91098_().m_213713_(model.getTextureResource(null)).isPresent());
        assertTrue(Minecraft.m_91087_().m_91098_().m_213713_(model.getAnimationResource(null)).isPresent());
    }

    /** The left upper arm's Z angle is -8 degrees idle, -10 moving and -20 striking: it shows which pose won. */
    @Test
    void poseInCodeAttackBeatsMovingBeatsIdle() {
        TestServer world = new TestServer("Steve");
        PoEntity po = ModEntities.PO.get().m_20615_(world.level);
        PoRenderer renderer = (PoRenderer) ModLoader.RENDERERS.get(ModEntities.PO.get()).create(new EntityRendererProvider.Context());
        GeoBone arm = render(renderer, po, "left_upper_arm");
        // Read in degrees within 0.001 so the expected angles can be written as whole numbers.
        assertEquals(-8.0D, Math.toDegrees(arm.getRotation()[2]), 1.0E-3D);

        po.setDeltaMovement(new Vec3(0.1D, 0.0D, 0.0D));
        assertEquals(-10.0D, Math.toDegrees(render(renderer, po, "left_upper_arm").getRotation()[2]), 1.0E-3D);

        po.m_7327_(world.players.get(0));
        // Six ticks take the 12-tick window that the landed hit opened down to 6 ticks left.
        for (int i = 0; i < 6; i++) {
            po.m_8119_();
        }
        // The Po is still moving here, so -20 shows that the attack pose wins over the moving one.
        assertEquals(-20.0D, Math.toDegrees(render(renderer, po, "left_upper_arm").getRotation()[2]), 1.0E-3D);
        // Half-way through the window the strike peaks; the legs keep their reset pose.
        assertEquals(-0.75F, render(renderer, po, "body").getPosition()[2], 1.0E-5F);
        assertEquals(0.0F, render(renderer, po, "left_thigh").getRotation()[0]);

        for (int i = 0; i < 6; i++) {
            po.m_8119_();
        }
        po.setDeltaMovement(new Vec3(0.0D, 0.0D, 0.0D));
        // Twelve ticks have ended the window and the motion is zeroed, so the body's Z offset is
        // back to exactly 0.
        assertEquals(0.0F, render(renderer, po, "body").getPosition()[2]);
    }

    @Test
    void loaderBuildsTheBoneTreeAndConvertsTheMesh() {
        // The child is listed before its parent; the bone whose parent is missing is not built.
        GeoBone root = BlockbenchPolyMeshModelLoader.load(RULES).topLevelBones().get(0);
        // A count of 1 shows the child was nested under its parent despite coming first in the
        // file.
        assertEquals(1, BlockbenchPolyMeshModelLoader.load(RULES).topLevelBones().size());
        GeoBone child = root.getChildBones().get(0);
        assertSame(root, child.getParent());
        assertEquals("child", child.getName());

        // A triangle becomes a quad whose fourth vertex repeats the third; X is negated, pixels
        // become blocks and pixel UVs are divided by the width 32 and the height 16.
        GeoVertex[] triangle = root.getCubes().get(0).quads()[0].vertices();
        // assertSame: the fourth slot holds the third vertex object itself.
        assertSame(triangle[2], triangle[3]);
        // By the rule above, this vertex was 8, 0, 0 pixels with UV 16, 8: -8 / 16 = -0.5, 16 / 32
        // = 0.5 and 8 / 16 = 0.5.
        assertVertex(triangle[0], -0.5F, 0.0F, 0.0F, 0.5F, 0.5F);
        assertVertex(triangle[1], 0.0F, 1.0F, 0.0F, 0.25F, 0.25F);
        assertVertex(triangle[2], 0.0F, 0.0F, 2.0F, 0.0F, 0.0F);

        // Normalized UVs are kept; pivot X and rotation X and Y are negated.
        assertVertex(child.getCubes().get(0).quads()[0].vertices()[3], 0.0F, 0.0F, 1.0F, 0.5F, 0.25F);
        assertArrayEquals(new float[] { -2.0F, 3.0F, 4.0F }, child.getPivot());
        assertArrayEquals(new float[] { (float) Math.toRadians(-10), (float) Math.toRadians(-20), (float) Math.toRadians(30) },
                child.getRotation(), 1.0E-5F);
    }

    @Test
    void missingModelFailsWithItsLocationAndIsRetriedLater(@TempDir Path pack) throws Exception {
        ResourceLocation location = new ResourceLocation("slenddytubbies", "test/late.geo.json");
        // No such file exists yet; the message must name the location that was asked for.
        assertTrue(assertThrows(GeckoLibException.class, () -> BlockbenchPolyMeshModelLoader.load(location))
                .getMessage().contains(location.toString()));

        // Written in the assets/namespace/path layout the loader looks up, inside a temp dir that
        // the URL class loader serves.
        Path file = Files.createDirectories(pack.resolve("assets/slenddytubbies/test")).resolve("late.geo.json");
        Files.writeString(file, "{\"minecraft:geometry\": [{\"description\": {}, \"bones\": [{\"name\": \"late\"}]}]}");
        // Restored in finally so that later tests do not keep resolving through this temp loader
        // after it is closed.
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader withPack = new URLClassLoader(new URL[] { pack.toUri().toURL() }, previous)) {
            Thread.currentThread().setContextClassLoader(withPack);
            // Succeeds only if the earlier failure was not remembered for this location.
            assertEquals("late", BlockbenchPolyMeshModelLoader.load(location).topLevelBones().get(0).getName());
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    private static GeoBone render(PoRenderer renderer, PoEntity po, String bone) {
        // Partial tick 0; the bone is read after the render because its values are the ones the
        // last render left.
        renderer.render(po, 0.0F);
        return (GeoBone) renderer.getGeoModel().getAnimationProcessor().getBone(bone);
    }

    private static void assertVertex(GeoVertex vertex, float x, float y, float z, float u, float v) {
        assertArrayEquals(new float[] { x, y, z, u, v },
                new float[] { vertex.position().x, vertex.position().y, vertex.position().z, vertex.texU(), vertex.texV() }, 1.0E-5F);
    }
}
