// Stand-in for Forge.
package net.minecraftforge.fmllegacy.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

public class SimpleChannel {
	private final Map<Class<?>, BiConsumer> handlers = new HashMap<>();

	/**
	 * The encoder and decoder are never called, so the handler receives the same object, whereas
	 * Forge sends it encoded.
	 */
	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		handlers.put(type, handler);
	}

	public void sendToServer(Object message) {
		handle(message, (ServerPlayer) Minecraft.m_91087_().f_91074_);
	}

	public void send(Supplier<?> target, Object message) {
		handle(message, null);
	}

	private void handle(Object message, ServerPlayer sender) {
		handlers.get(message.getClass()).accept(message, (Supplier<NetworkEvent.Context>) () -> new NetworkEvent.Context(sender));
	}
}
