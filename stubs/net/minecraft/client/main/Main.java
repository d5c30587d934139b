// Stand-in for the game's launcher: loads the mod as Forge would, runs a server on a flat stone level and takes console commands.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void main(String[] args) throws InterruptedException {
        ModLoader.load(Dist.CLIENT);
        ServerLevel level = new ServerLevel(BlockState.STONE, 64, System.nanoTime());
        MinecraftServer server = new MinecraftServer(level);
        for (int i = 0; i < args.length; i++) {
            ServerPlayer player = new ServerPlayer(level, args[i]);
            player.m_7678_(i * 4 + 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
            server.m_6846_().placeNewPlayer(player);
            System.out.println(player.getName() + " joined at (" + player.m_20185_() + ", 64.0, 0.5)");
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        CommandSourceStack console = new CommandSourceStack(System.out::println, server, 4);
        Map<EntityType<?>, EntityRenderer> renderers = new HashMap<>();
        ModLoader.RENDERERS.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                in.lines().forEach(lines::add);
            } catch (IOException ignored) {
                // A closed console ends the game like the end of input.
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        for (long nextTick = System.nanoTime(); ; nextTick += 50_000_000L) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                String command = line.trim().replaceFirst("^/", "");
                if (command.equals("stop")) {
                    return;
                }
                try {
                    if (!command.isEmpty()) {
                        server.getCommands().execute(command, console);
                    }
                } catch (CommandSyntaxException exception) {
                    System.out.println("[error] " + exception.getMessage());
                }
            }
            server.tick();
            for (Entity entity : level.getAllEntities()) {
                EntityRenderer renderer = renderers.get(entity.getType());
                if (renderer != null) {
                    // Drawn once per tick with partial tick 0, whereas the game renders every
                    // frame with an interpolated partial tick.
                    renderer.render(entity, 0.0F);
                }
            }
            Thread.sleep(Math.max(0L, (nextTick - System.nanoTime()) / 1_000_000L));
        }
    }
}
