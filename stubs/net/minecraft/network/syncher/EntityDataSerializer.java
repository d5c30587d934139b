// Stand-in for Minecraft's synced value serializer: only its type matters here.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
