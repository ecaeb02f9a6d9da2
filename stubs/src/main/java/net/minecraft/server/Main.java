// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.ModLoader;

/**
 * The dedicated server's launcher: boots the mods for a server folder (default "run"; config in
 * <folder>/config, world in <folder>/world), starts the server, then runs each console line as a
 * command with permission 4. "stop" or the end of input stops the server.
 */
public final class Main {
    private static final long MILLIS_PER_TICK = 50L;

    private Main() {}

    public static void main(String[] args) throws IOException {
        Path folder = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath().normalize();
        Files.createDirectories(folder.resolve("world"));
        ModLoader.boot(Dist.DEDICATED_SERVER, folder);
        MinecraftServer server = new MinecraftServer(folder);
        server.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        long lastTick = System.currentTimeMillis();
        String line;
        while ((line = console.readLine()) != null) {
            // The server ticks 20 times a second; the ticks due since the last line run first.
            long now = System.currentTimeMillis();
            for (; lastTick + MILLIS_PER_TICK <= now; lastTick += MILLIS_PER_TICK) server.m_5705_();
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            server.m_129892_().m_230957_(server.m_129893_(), line);
        }
        server.stop();
    }
}
