// Stand-in for Minecraft's serializer constants.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /**
     * Empty here, while Minecraft's serializers write, read and copy values.
     */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { };
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };

    private EntityDataSerializers() {
    }
}
