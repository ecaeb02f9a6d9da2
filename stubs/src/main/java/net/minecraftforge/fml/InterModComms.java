// Stand-in for the host (Minecraft 1.20.1, Forge, Brigadier, authlib): not part of the mod.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.ModLoader;

public class InterModComms {

    public record IMCMessage(String senderModId, String modId, String method, Supplier<?> messageSupplier) {
        @SuppressWarnings("unchecked")
        public <T> Supplier<T> getMessageSupplier() { return (Supplier<T>) messageSupplier; }
    }

    private static final List<IMCMessage> QUEUE = new CopyOnWriteArrayList<>();

    private InterModComms() {}

    /** Queues a message from the mod being dispatched to another mod. */
    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(ModLoader.activeModId(), modId, method, thing));
        return true;
    }

    public static boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(senderModId, modId, method, thing));
        return true;
    }

    /** The messages sent to a mod whose method matches, in the order they were sent. */
    public static Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        return QUEUE.stream().filter(m -> m.modId().equals(modId) && methodMatcher.test(m.method()));
    }
}
