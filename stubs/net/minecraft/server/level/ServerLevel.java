// Stand-in for Minecraft's server level: holds and ticks its entities by UUID.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();

    public ServerLevel(BlockState ground, int surfaceY, long seed) {
        super(false, ground, surfaceY, seed);
    }

    public boolean m_7967_(Entity entity) {
        // A second entity with the same UUID replaces the first and true is still returned, while
        // Minecraft refuses the duplicate.
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    public Entity m_8791_(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public Iterable<Entity> getAllEntities() {
        return new ArrayList<>(entities.values());
    }

    public void tickEntities() {
        entities.values().removeIf(Entity::isRemoved);
        for (Entity entity : getAllEntities()) {
            entity.m_8119_();
        }
        entities.values().removeIf(Entity::isRemoved);
    }
}
