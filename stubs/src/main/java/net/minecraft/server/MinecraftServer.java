// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import org.slf4j.Logger;

/** A server over a server folder: the world in world/, players in usercache.json. */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Path serverDirectory;
    private final Path worldDirectory;
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final GameProfileCache profileCache;
    private final Commands commands = new Commands();
    /** What the console was told, oldest first. */
    public final List<Component> consoleMessages = new ArrayList<>();
    private boolean running;

    public MinecraftServer(Path serverDirectory) {
        this.serverDirectory = serverDirectory.toAbsolutePath().normalize();
        this.worldDirectory = this.serverDirectory.resolve("world");
        this.overworld = new ServerLevel(this, Level.f_46428_, worldDirectory.resolve("data").toFile());
        this.playerList = new PlayerList(this);
        this.profileCache = new GameProfileCache(this.serverDirectory.resolve("usercache.json"));
    }

    public ServerLevel m_129783_() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public GameProfileCache m_129927_() { return profileCache; }

    public Commands m_129892_() { return commands; }

    public Path m_129843_(LevelResource resource) { return worldDirectory.resolve(resource.m_78187_()).normalize(); }

    public Path getServerDirectory() { return serverDirectory; }

    public CommandSourceStack m_129893_() { return new CommandSourceStack(this, this, 4, null); }

    @Override
    public void m_213846_(Component message) {
        consoleMessages.add(message);
        System.out.println(message.getString());
    }

    /**
     * No ServerStartingEvent is posted here, unlike Forge, which posts it between the
     * about-to-start and started events.
     */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        running = true;
        LOGGER.info("Done! Server started in {}", serverDirectory);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One game tick of every level. */
    public void m_5705_() { overworld.m_8793_(); }

    /** Players leave, dirty saved data is written, then the stopped event. */
    public void stop() {
        // Forge posts ServerStoppingEvent before this shutdown, but this stub posts only the
        // stopped event at the end.
        LOGGER.info("Stopping server");
        playerList.m_11302_();
        overworld.m_8895_().m_78151_();
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
