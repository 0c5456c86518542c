/*
 * JUnit tests that check the undo through UndoExample. They cover registration of the undo key,
 * that Z takes back only the latest placement and returns the block once, that the network message
 * does the same for its sender, the inputs that must take nothing, and that a placement reaches a
 * client player's copy. Each test gets a fresh UndoExample from the field initializer. The
 * Minecraft singleton, the key registry list and Block's id list are static and persist between
 * tests, so each test sets the singleton fields it relies on.
 */
package com.altetro.undo;

import static org.junit.Assert.*;
import static org.lwjgl.glfw.GLFW.*;

import com.altetro.undo.init.UndoModKeyMappings;
import com.altetro.undo.network.UndoMessage;
import com.altetro.undo.network.UndoModVariables;
import com.altetro.undo.procedures.UndoOnKeyPressedProcedure;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fmlclient.registry.ClientRegistry;

import org.junit.Test;

public class UndoModTest {
	private final UndoExample example = new UndoExample();
	private final BlockPos pos = new BlockPos(3, 64, -2);
	/**
	 * The same stone state object is placed everywhere, so assertSame can prove that the world
	 * still holds that exact state.
	 */
	private final BlockState stone = new Block("stone").m_49966_();

	@Test
	public void clientSetupRegistersTheUndoKey() {
		// Holds as soon as any UndoExample has registered the bindings, because the list is
		// static. contains uses record equality, so any mapping with the same name, key code and
		// category also counts.
		assertTrue(ClientRegistry.KEY_MAPPINGS.contains(UndoModKeyMappings.UNDO));
	}

	@Test
	public void pressingZTakesTheLastPlacedBlockBackOnce() {
		// first is placed and then pos, so pos is the latest placement. The first Z takes pos
		// back, and the second finds nothing more to take. first keeps its stone, and the
		// inventory holds exactly one stone, "[1 stone]", not two.
		BlockPos first = new BlockPos(1000, 64, -2);
		example.place(first, stone);
		example.place(pos, stone);
		example.press(GLFW_KEY_Z, GLFW_PRESS);
		example.press(GLFW_KEY_Z, GLFW_PRESS);
		assertEquals("air", example.world.m_8055_(pos).m_60734_().name());
		assertSame(stone, example.world.m_8055_(first));
		assertEquals("[1 stone]", example.player.inventory.toString());
	}

	@Test
	public void theUndoMessageRunsTheUndoForItsSender() {
		example.place(pos, stone);
		// sendToServer delivers the message with the singleton's player as sender, so the undo
		// runs for example.player. Type 0 is the type that acts.
		UndoMod.PACKET_HANDLER.sendToServer(new UndoMessage(0, 0));
		assertEquals("[1 stone]", example.player.inventory.toString());
	}

	@Test
	public void releaseAnOtherKeyAnOpenScreenAMissingDependencyOrAChangedBlockTakeNothing() {
		example.place(pos, stone);
		example.press(GLFW_KEY_Z, GLFW_RELEASE);
		example.press(GLFW_KEY_Y, GLFW_PRESS);
		Minecraft.m_91087_().f_91080_ = new Object();
		example.press(GLFW_KEY_Z, GLFW_PRESS);
		Minecraft.m_91087_().f_91080_ = null;
		UndoOnKeyPressedProcedure.execute(Map.of("entity", example.player));
		UndoOnKeyPressedProcedure.execute(Map.of("world", example.world));
		assertSame(stone, example.world.m_8055_(pos));
		example.world.m_7731_(pos, new Block("dirt").m_49966_(), 3);
		example.press(GLFW_KEY_Z, GLFW_PRESS);
		assertEquals("dirt", example.world.m_8055_(pos).m_60734_().name());
		// Nothing was taken back, so the player received nothing.
		assertTrue(example.player.inventory.isEmpty());
	}

	@Test
	public void aPlacementReachesTheClientsCopy() {
		// A plain Player, not a ServerPlayer, gets its own PlayerVariables and becomes the
		// singleton's player. The sync sent when example.player places a block is therefore copied
		// into this player's variables, and preblo must be the very stone state that was placed.
		Player client = new Player();
		UndoModVariables.onAttachCapabilities(new AttachCapabilitiesEvent<>(client));
		Minecraft.m_91087_().f_91074_ = client;
		example.place(pos, stone);
		assertSame(stone, client.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null).preblo);
	}
}
