/*
 * Reads a Blockbench geometry JSON with poly_mesh bones from the client resource manager and turns
 * it into a GeckoLib BakedGeoModel, caching the result per resource location. Loading first
 * indexes every bone by name and parent, then builds the bone tree recursively from its roots,
 * converting rotations, pivots and vertex positions into GeckoLib's axes and units on the way.
 * Each bone's polygons become one GeoCube of quads, with triangles padded to four vertices and
 * face normals and directions computed from vertex positions. Any failure is rethrown as a
 * GeckoLibException naming the location.
 */
package com.callarix.slenddytubbies.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import software.bernie.geckolib.GeckoLibException;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.json.raw.ModelProperties;

public final class BlockbenchPolyMeshModelLoader {

    /**
     * Shared zero vector passed for every vector argument of each built GeoCube.
     */
    private static final Vec3 ZERO_VEC = new Vec3(0.0d, 0.0d, 0.0d);
    /**
     * Keyed by resource location; entries are added only through load and are never removed.
     */
    private static final Map<ResourceLocation, BakedGeoModel> CACHE = new HashMap<>();

    private BlockbenchPolyMeshModelLoader() {
    }

    /**
     * Returns the cached model or parses it once; because computeIfAbsent stores nothing when
     * loadUncached throws, a failed load is attempted again on the next call.
     */
    public static BakedGeoModel load(ResourceLocation location) {
        return CACHE.computeIfAbsent(location, BlockbenchPolyMeshModelLoader::loadUncached);
    }

    private static BakedGeoModel loadUncached(ResourceLocation location) {
        try {
            // A missing resource throws here and is wrapped by the catch below like any parse
            // error.
            Resource resource = Minecraft.m_91087_().m_91098_().m_213713_(location)
                    .orElseThrow(() -> new IllegalStateException("Missing model resource " + location));

            try (Reader reader = resource.m_215508_()) {
                JsonObject rootObject = JsonParser.parseReader(reader).getAsJsonObject();
                // Only the first entry of the minecraft:geometry array is read; an empty array
                // makes get(0) throw, which also ends up as a GeckoLibException.
                JsonObject geometryObject = rootObject.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();

                ModelProperties properties = readProperties(geometryObject.getAsJsonObject("description"));
                JsonArray bonesArray = geometryObject.getAsJsonArray("bones");

                // The first pass only indexes bones, so a child may appear before its parent in
                // the file; building waits until all names are known.
                Map<String, JsonObject> bonesByName = new HashMap<>();
                Map<String, List<String>> childrenByParent = new HashMap<>();
                List<String> rootBones = new ArrayList<>();

                for (JsonElement boneElement : bonesArray) {
                    JsonObject boneObject = boneElement.getAsJsonObject();
                    String boneName = boneObject.get("name").getAsString();
                    bonesByName.put(boneName, boneObject);

                    String parentName = getStringOrNull(boneObject, "parent");

                    // A bone with no parent key is a root; a bone naming a parent that matches no
                    // bone is stored under that name but never reached, so it is left out of the
                    // model.
                    if (parentName == null) {
                        rootBones.add(boneName);
                    } else {
                        childrenByParent.computeIfAbsent(parentName, ignored -> new ArrayList<>()).add(boneName);
                    }
                }

                List<GeoBone> rootGeoBones = new ArrayList<>();
                for (String rootName : rootBones) {
                    rootGeoBones.add(buildBone(rootName, null, bonesByName, childrenByParent, properties));
                }

                // Roots keep their file order, and so do children within each parent.
                return new BakedGeoModel(rootGeoBones, properties);
            }
        } catch (Exception exception) {
            // Catches Exception, so JSON type errors, missing keys and index errors are all
            // reported with the model location attached.
            throw new GeckoLibException(location, "Error loading Blockbench poly mesh model", exception);
        }
    }

    /**
     * Only the identifier, texture size and visible bounds are read, each with a fallback or null
     * when absent; texture width and height later divide pixel UVs, so a 64 by 64 default applies
     * when the description omits them.
     */
    private static ModelProperties readProperties(JsonObject description) {
        return new ModelProperties(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                getString(description, "identifier", "geometry.po_phase1"),
                null,
                getDouble(description, "texture_height", 64.0d),
                getDouble(description, "texture_width", 64.0d),
                getNullableDouble(description, "visible_bounds_height"),
                readVector(description, "visible_bounds_offset", 3, new double[] { 0.0d, 0.0d, 0.0d }),
                getNullableDouble(description, "visible_bounds_width")
        );
    }

    /**
     * Recursively builds one bone and all of its descendants, passing the new bone as parent to
     * each child; mirror, inflate, neverRender and reset stay null when absent.
     */
    private static GeoBone buildBone(String boneName, GeoBone parent, Map<String, JsonObject> bonesByName,
                                     Map<String, List<String>> childrenByParent, ModelProperties properties) {
        JsonObject boneObject = bonesByName.get(boneName);
        GeoBone bone = new GeoBone(
                parent,
                boneName,
                getNullableBoolean(boneObject, "mirror"),
                getNullableDouble(boneObject, "inflate"),
                getNullableBoolean(boneObject, "neverRender"),
                getNullableBoolean(boneObject, "reset")
        );

        // Missing vectors fall back to zeros, so a bone without rotation or pivot is unrotated
        // with its pivot at the origin.
        double[] rotation = readVector(boneObject, "rotation", 3, new double[] { 0.0d, 0.0d, 0.0d });
        double[] pivot = readVector(boneObject, "pivot", 3, new double[] { 0.0d, 0.0d, 0.0d });

        // Convert Blockbench rotations into the runtime convention used by GeckoLib.
        bone.setRotX((float) Math.toRadians(-rotation[0]));
        bone.setRotY((float) Math.toRadians(-rotation[1]));
        bone.setRotZ((float) Math.toRadians(rotation[2]));

        // X is mirrored like the vertex positions below, so pivots and geometry stay on the same
        // side; pivots stay in pixel units while vertices are divided by 16.
        bone.setPivotX((float) -pivot[0]);
        bone.setPivotY((float) pivot[1]);
        bone.setPivotZ((float) pivot[2]);

        // A bone without poly_mesh, or whose mesh yields no usable polygon, gets no cube and
        // serves only as a transform for its children.
        if (boneObject.has("poly_mesh")) {
            GeoCube mesh = buildPolyMesh(boneObject.getAsJsonObject("poly_mesh"), properties);
            if (mesh != null) {
                bone.getCubes().add(mesh);
            }
        }

        for (String childName : childrenByParent.getOrDefault(boneName, List.of())) {
            bone.getChildBones().add(buildBone(childName, bone, bonesByName, childrenByParent, properties));
        }

        return bone;
    }

    /**
     * Turns each polygon into one GeoQuad and bundles them in a single GeoCube, or returns null
     * when no polygon has at least three vertices.
     */
    private static GeoCube buildPolyMesh(JsonObject polyMesh, ModelProperties properties) {
        List<double[]> positions = readVectorList(polyMesh.getAsJsonArray("positions"));
        // Normals are parsed but not used; face normals are computed from the vertices instead.
        readVectorList(polyMesh.getAsJsonArray("normals"));
        List<double[]> uvs = readVectorList(polyMesh.getAsJsonArray("uvs"));
        JsonArray polys = polyMesh.getAsJsonArray("polys");
        boolean normalizedUvs = getBoolean(polyMesh, "normalized_uvs", false);

        List<GeoQuad> quads = new ArrayList<>(polys.size());

        for (JsonElement polyElement : polys) {
            JsonArray polyArray = polyElement.getAsJsonArray();
            // Polygons with fewer than three vertices have no face and are skipped.
            if (polyArray.size() < 3) {
                continue;
            }

            // Triangles get four slots so the fourth can be filled with a copy below; larger
            // polygons keep exactly their vertex count.
            GeoVertex[] vertices = new GeoVertex[polyArray.size() == 3 ? 4 : polyArray.size()];

            for (int i = 0; i < polyArray.size(); i++) {
                JsonArray vertexIndices = polyArray.get(i).getAsJsonArray();
                int positionIndex = vertexIndices.get(0).getAsInt();
                // Each vertex entry lists a position index first and a UV index third; the entry
                // at index 1 is not read, and without a third entry the position index doubles as
                // the UV index.
                int uvIndex = vertexIndices.size() > 2 ? vertexIndices.get(2).getAsInt() : positionIndex;

                double[] position = positions.get(positionIndex);
                double[] uv = uvs.get(uvIndex);

                float u = (float) uv[0];
                float v = (float) uv[1];

                // Pixel UVs are divided by the texture size, so u 32 on a 64 wide texture becomes
                // 0.5; with normalized_uvs true they are used as given.
                if (!normalizedUvs) {
                    u /= (float) properties.textureWidth();
                    v /= (float) properties.textureHeight();
                }

                // Converts pixels to blocks and mirrors X, so position (8, 16, -4) becomes (-0.5,
                // 1.0, -0.25).
                Vector3f vertexPosition = new Vector3f(
                        (float) (-position[0] / 16.0d),
                        (float) (position[1] / 16.0d),
                        (float) (position[2] / 16.0d)
                );
                vertices[i] = new GeoVertex(vertexPosition, u, v);
            }

            // Represent triangles as a collapsed quad to fit the GeckoLib geometry API.
            if (polyArray.size() == 3) {
                vertices[3] = vertices[2];
            }

            // The normal uses only the first three vertices, which stay distinct even for a padded
            // triangle.
            Vector3f normal = calculateNormal(vertices);
            quads.add(new GeoQuad(vertices, normal, directionFromNormal(normal)));
        }

        // Null tells buildBone to add no cube for this bone.
        if (quads.isEmpty()) {
            return null;
        }

        // All geometry is in the quads; the other arguments are zero or false.
        return new GeoCube(
                quads.toArray(GeoQuad[]::new),
                ZERO_VEC,
                ZERO_VEC,
                ZERO_VEC,
                0.0d,
                false
        );
    }

    /**
     * Each inner array keeps its own length with no size check, so a later read past its end
     * throws during loading.
     */
    private static List<double[]> readVectorList(JsonArray array) {
        List<double[]> vectors = new ArrayList<>(array.size());
        for (JsonElement element : array) {
            JsonArray vector = element.getAsJsonArray();
            double[] values = new double[vector.size()];
            for (int i = 0; i < vector.size(); i++) {
                values[i] = vector.get(i).getAsDouble();
            }
            vectors.add(values);
        }
        return vectors;
    }

    /**
     * Reads up to size values, filling gaps from fallback: with [10, 20], size 3 and fallback {0,
     * 0, 0} the result is {10, 20, 0}, and entries beyond size are ignored. When the key is absent
     * the fallback array itself is returned.
     */
    private static double[] readVector(JsonObject object, String key, int size, double[] fallback) {
        if (!object.has(key)) {
            return fallback;
        }

        JsonArray array = object.getAsJsonArray(key);
        double[] values = new double[size];
        for (int i = 0; i < size; i++) {
            values[i] = i < array.size() ? array.get(i).getAsDouble() : fallback[i];
        }
        return values;
    }

    /**
     * These helpers return the fallback or null only when the key is absent; a present value of
     * the wrong JSON type throws instead.
     */
    private static String getString(JsonObject object, String key, String fallback) {
        return object.has(key) ? object.get(key).getAsString() : fallback;
    }

    private static String getStringOrNull(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    private static boolean getBoolean(JsonObject object, String key, boolean fallback) {
        return object.has(key) ? object.get(key).getAsBoolean() : fallback;
    }

    private static Boolean getNullableBoolean(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsBoolean() : null;
    }

    private static double getDouble(JsonObject object, String key, double fallback) {
        return object.has(key) ? object.get(key).getAsDouble() : fallback;
    }

    private static Double getNullableDouble(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsDouble() : null;
    }

    /**
     * Cross product of the edges p0 to p1 and p0 to p2, normalized, so the vertex winding order
     * decides which way the face points.
     */
    private static Vector3f calculateNormal(GeoVertex[] vertices) {
        Vector3f p0 = vertices[0].position();
        Vector3f p1 = vertices[1].position();
        Vector3f p2 = vertices[2].position();

        Vector3f a = new Vector3f(p1).sub(p0);
        Vector3f b = new Vector3f(p2).sub(p0);
        Vector3f normal = a.cross(b);

        // Collinear or repeated points give a near-zero cross product (length at most 0.001), and
        // the face then defaults to pointing up rather than normalizing a zero vector.
        if (normal.lengthSquared() <= 1.0E-6f) {
            return new Vector3f(0.0f, 1.0f, 0.0f);
        }

        return normal.normalize();
    }

    /**
     * Picks the axis with the largest absolute component and its sign, so (0.2, -0.9, 0.3) gives
     * DOWN. Ties favor x, then y, and a zero component counts as positive.
     */
    private static Direction directionFromNormal(Vector3f normal) {
        float x = Math.abs(normal.x);
        float y = Math.abs(normal.y);
        float z = Math.abs(normal.z);

        if (x >= y && x >= z) {
            return normal.x >= 0.0f ? Direction.EAST : Direction.WEST;
        }

        if (y >= z) {
            return normal.y >= 0.0f ? Direction.UP : Direction.DOWN;
        }

        return normal.z >= 0.0f ? Direction.SOUTH : Direction.NORTH;
    }
}
