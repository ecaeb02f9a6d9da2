// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/** Messages by id: each is encoded, travels as bytes, and is decoded and handled on the other side. */
public class SimpleChannel {
    private record Codec<MSG>(int id, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        if (byId.putIfAbsent(index, codec) != null) throw new IllegalArgumentException("Duplicate message id " + index + " on " + name);
        byClass.put(messageType, codec);
    }

    /** From the client to its integrated server, sent by the local player. */
    public <MSG> void sendToServer(MSG message) {
        Minecraft minecraft = Minecraft.m_91087_();
        byte[] bytes = encode(message);
        // Unlike Forge, which writes the message to the client's connection, it is decoded and
        // handled at once on this thread, and it is dropped when the local player is not a
        // ServerPlayer.
        if (minecraft != null && minecraft.f_91074_ instanceof ServerPlayer sender) {
            receive(bytes, NetworkDirection.PLAY_TO_SERVER, sender);
        }
    }

    /** To the client at the end of the connection; only a local client receives it here. */
    public <MSG> void sendTo(MSG message, Connection connection, NetworkDirection direction) {
        byte[] bytes = encode(message);
        Minecraft minecraft = Minecraft.m_91087_();
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            receive(bytes, direction, connection.player());
        } else if (minecraft != null && minecraft.f_91074_ == connection.player()) {
            receive(bytes, direction, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <MSG> byte[] encode(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) byClass.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.id());
        codec.encoder().accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.unwrap().readBytes(bytes);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(byte[] bytes, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        Codec<MSG> codec = (Codec<MSG>) byId.get(buf.m_130242_());
        MSG message = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.handler().accept(message, () -> context);
    }
}
