// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class NetworkHooks {
    private NetworkHooks() {}

    /** Opens the menu on the server and sends the extra data; a local client builds its menu and screen from it. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        OptionalInt id = player.m_5893_(containerSupplier);
        Minecraft minecraft = Minecraft.m_91087_();
        if (id.isPresent() && minecraft != null && minecraft.f_91074_ == player) {
            MenuScreens.create(player.f_36096_.m_6772_(), minecraft, id.getAsInt(), containerSupplier.m_5446_(), extraData);
        }
    }
}
