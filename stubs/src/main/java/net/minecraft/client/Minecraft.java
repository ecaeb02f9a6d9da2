// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client: its screen, level and local player. Exists only on the client dist. */
public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;
    public Level f_91073_;
    public Player f_91074_;
    public final Font f_91062_ = new Font();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private int guiWidth = 427;
    private int guiHeight = 240;

    public static Minecraft m_91087_() { return instance; }

    /** Made by the loader when the game runs as a client. */
    public static Minecraft create() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public void setGuiSize(int width, int height) {
        this.guiWidth = width;
        this.guiHeight = height;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }
}
