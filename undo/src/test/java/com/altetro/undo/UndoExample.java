/*
 * Runs the mod end to end without a running game. It builds one level and one ServerPlayer, wires
 * them into the Minecraft singleton, and calls the mod's event handlers directly. The constructor
 * must run first, because it registers the messages and key bindings and attaches the player's
 * capability. place then records a placement, and press delivers a raw key event. main places a
 * block named by args[0] at args[1..3], presses Z, and prints what is left at that position
 * together with the inventory.
 */
package com.altetro.undo;

import static org.lwjgl.glfw.GLFW.*;

import com.altetro.undo.init.UndoModKeyMappings;
import com.altetro.undo.network.UndoModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class UndoExample {
	public final LevelAccessor world = new LevelAccessor();
	public final ServerPlayer player = new ServerPlayer();

	/**
	 * The order matters. new UndoMod registers the message handlers that later sends look up. The
	 * player needs its level before any undo reads it. The singleton's player must be set because
	 * sendToServer takes the sender from it. Attaching capabilities last gives the player a fresh
	 * PlayerVariables.
	 */
	public UndoExample() {
		new UndoMod();
		UndoModKeyMappings.registerKeyBindings(new FMLClientSetupEvent());
		player.f_19853_ = world;
		Minecraft.m_91087_().f_91074_ = player;
		UndoModVariables.onAttachCapabilities(new AttachCapabilitiesEvent<>(player));
	}

	/**
	 * Writes the state into the world before firing the placement event, so the recorded placement
	 * matches what the world holds. The LevelAccessor here ignores the flags value.
	 */
	public void place(BlockPos pos, BlockState state) {
		world.m_7731_(pos, state, 3);
		UndoModVariables.onBlockPlaced(new BlockEvent.EntityPlaceEvent(pos, state, player));
	}

	/**
	 * Wraps a GLFW key code and action in a KeyInputEvent and passes it straight to
	 * UndoModKeyMappings' listener.
	 */
	public void press(int key, int action) {
		UndoModKeyMappings.KeyEventListener.onKeyInput(new InputEvent.KeyInputEvent(key, action));
	}

	/**
	 * args are a block name and three integer coordinates, for example "stone 3 64 -2". Fewer than
	 * four arguments throws ArrayIndexOutOfBoundsException, and a coordinate that is not a number
	 * throws NumberFormatException.
	 */
	public static void main(String[] args) {
		UndoExample example = new UndoExample();
		BlockPos pos = new BlockPos(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
		example.place(pos, new Block(args[0]).m_49966_());
		example.press(GLFW_KEY_Z, GLFW_PRESS);
		// ItemStack prints as its count and block name. With those example arguments, an undo that
		// works as the tests expect would print "air at BlockPos[m_123341_=3, m_123342_=64,
		// m_123343_=-2], inventory [1 stone]".
		System.out.println(example.world.m_8055_(pos).m_60734_().name() + " at " + pos + ", inventory " + example.player.inventory);
	}
}
