// Stand-in for Minecraft's command source: a permission level, the server and where feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final Consumer<String> output;
    private final MinecraftServer server;
    private final int permissionLevel;

    public CommandSourceStack(Consumer<String> output, MinecraftServer server, int permissionLevel) {
        this.output = output;
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    /**
     * broadcastToAdmins is ignored here, while Minecraft also informs operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }

    public void m_81352_(Component message) {
        output.accept("[failure] " + message.getString());
    }
}
