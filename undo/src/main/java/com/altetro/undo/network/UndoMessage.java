/*
 * Carries an undo key event from client to server as two ints, type and pressedms, and on arrival
 * runs the undo procedure for the player who sent it. The encoder (buffer) and the decoding
 * constructor must keep the same field order: type, then pressedms. handler moves the work onto
 * the context's work queue and marks the packet handled. pressAction acts only for type 0, by
 * handing the procedure a map with that player and the player's level.
 */
package com.altetro.undo.network;

import com.altetro.undo.procedures.UndoOnKeyPressedProcedure;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fmllegacy.network.NetworkEvent;

public class UndoMessage {
	/**
	 * type selects the action, and only 0 does anything in pressAction. pressedms is carried
	 * through encoding and decoding as is.
	 */
	int type, pressedms;

	public UndoMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}

	/**
	 * Reads the two ints in the order buffer wrote them. Swapping the reads on one side only would
	 * swap type and pressedms.
	 */
	public UndoMessage(FriendlyByteBuf buffer) {
		type = buffer.readInt();
		pressedms = buffer.readInt();
	}

	public static void buffer(UndoMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	/**
	 * The procedure runs inside enqueueWork, so it touches the world on the game's thread and not
	 * on the thread that received the packet. getSender is read when the work runs, and the undo
	 * applies to that player. Marking the packet handled tells the network layer that it was
	 * consumed.
	 */
	public static void handler(UndoMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> pressAction(context.getSender(), message.type, message.pressedms));
		context.setPacketHandled(true);
	}

	/**
	 * Any type other than 0 does nothing. The keys "entity" and "world" are the names the
	 * procedure reads, and the tests expect it to take nothing when either is absent. entity must
	 * not be null, because reading its f_19853_ would throw, for example for a message that
	 * arrives with no sender.
	 */
	public static void pressAction(Player entity, int type, int pressedms) {
		if (type == 0) {
			Map<String, Object> dependencies = new HashMap<>();
			dependencies.put("entity", entity);
			dependencies.put("world", entity.f_19853_);
			UndoOnKeyPressedProcedure.execute(dependencies);
		}
	}
}
