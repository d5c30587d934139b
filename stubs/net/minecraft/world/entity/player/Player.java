// Stand-in for Minecraft's player: a name and a spectator flag.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private boolean spectator;

    protected Player(Level level, String name) {
        // The type is null here, so getType gives null, while Minecraft's players have the player
        // type.
        super(null, level);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }
}
