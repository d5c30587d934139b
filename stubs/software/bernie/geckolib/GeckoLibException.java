// Stand-in for GeckoLib's error that names the resource at fault.
package software.bernie.geckolib;

import net.minecraft.resources.ResourceLocation;

public class GeckoLibException extends RuntimeException {
    public GeckoLibException(ResourceLocation location, String message, Throwable cause) {
        super(location + ": " + message, cause);
    }
}
