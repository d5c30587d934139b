// Stand-in for GeckoLib's geometry description; the ten leading flags are unused here.
package software.bernie.geckolib.loading.json.raw;

public record ModelProperties(Boolean flag0, Boolean flag1, Boolean flag2, Boolean flag3, Boolean flag4,
                              Boolean flag5, Boolean flag6, Boolean flag7, Boolean flag8, Boolean flag9,
                              String identifier, Boolean preserveModelPose, double textureHeight, double textureWidth,
                              Double visibleBoundsHeight, double[] visibleBoundsOffset, Double visibleBoundsWidth) {
}
