// Stand-in for the host (Forge): a channel whose one connection is the local client; send writes the message and the client side reads it back.
package net.minecraftforge.fml.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public final class SimpleChannel {
    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, PacketBuffer> encoder,
                                    Function<PacketBuffer, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byId.put(id, message);
        byType.put(type, message);
    }

    /** Writes the message id and the message, then receives those bytes as the local client. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The target is ignored and the bytes are decoded and handled on the calling thread at
        // once, while Forge sends them over the connection to the players the target picks and
        // runs the handler on a network thread.
        Message<?> sending = byType.get(message.getClass());
        if (sending == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
        buffer.func_150787_b(sending.id);
        sending.write(message, buffer);
        byId.get(buffer.func_150792_a()).receive(buffer);
    }

    private static final class Message<M> {
        private final int id;
        private final BiConsumer<M, PacketBuffer> encoder;
        private final Function<PacketBuffer, M> decoder;
        private final BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        private Message(int id, BiConsumer<M, PacketBuffer> encoder, Function<PacketBuffer, M> decoder,
                        BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.id = id;
            this.encoder = encoder;
            this.decoder = decoder;
            this.handler = handler;
        }

        @SuppressWarnings("unchecked")
        private void write(Object message, PacketBuffer buffer) {
            encoder.accept((M) message, buffer);
        }

        private void receive(PacketBuffer buffer) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buffer), () -> context);
        }
    }
}
