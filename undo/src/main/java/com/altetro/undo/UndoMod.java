/*
 * Declares the mod with id "undo" and the one network channel it uses to move data between client
 * and server. The constructor registers the two message types on PACKET_HANDLER: an UndoMessage
 * for the undo key, and a PlayerVariables snapshot that pushes a player's last placement to that
 * player. Each registration pairs an encoder, a decoding constructor and a handler. A message
 * class can only be sent after this constructor has run, because the channel finds the handler by
 * the message's class.
 */
package com.altetro.undo;

import com.altetro.undo.network.UndoMessage;
import com.altetro.undo.network.UndoModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fmllegacy.network.NetworkRegistry;
import net.minecraftforge.fmllegacy.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("undo")
public class UndoMod {
	public static final Logger LOGGER = LogManager.getLogger(UndoMod.class);
	/**
	 * The channel is named undo:undo and reports protocol version "1". Both the client and server
	 * predicates accept a peer only when it reports exactly "1", so changing the version string
	 * means both sides must change together.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("undo", "undo"),
			() -> "1", "1"::equals, "1"::equals);

	public UndoMod() {
		// Index 0 is UndoMessage, written by UndoMessage.buffer as two ints and read back by its
		// buffer constructor. Each index tags its message type on this channel, so the two indexes
		// must stay distinct.
		PACKET_HANDLER.registerMessage(0, UndoMessage.class, UndoMessage::buffer, UndoMessage::new, UndoMessage::handler);
		// Index 1 carries a whole PlayerVariables object, which syncPlayerVariables sends after
		// every recorded placement.
		PACKET_HANDLER.registerMessage(1, UndoModVariables.PlayerVariables.class, UndoModVariables.PlayerVariables::buffer,
				UndoModVariables.PlayerVariables::new, UndoModVariables.PlayerVariables::handler);
	}
}
