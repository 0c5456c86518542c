/*
 * Registers an undo key mapping, which defaults to Z in the misc category, during client setup and
 * listens for it on client key input. When f_91080_ of the Minecraft instance is null and the
 * pressed key matches the mapping's current key on a press, it sends UndoMessage(0, 0) to the
 * server and calls UndoMessage.pressAction locally with the same arguments.
 */
package com.altetro.undo.init;

import com.altetro.undo.UndoMod;
import com.altetro.undo.network.UndoMessage;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fmlclient.registry.ClientRegistry;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class UndoModKeyMappings {
	/**
	 * Z is only the default. The listener compares against getKey() so that a rebound key still
	 * works.
	 */
	public static final KeyMapping UNDO = new KeyMapping("key.undo.undo", GLFW.GLFW_KEY_Z, "key.categories.misc");

	@SubscribeEvent
	public static void registerKeyBindings(FMLClientSetupEvent event) {
		ClientRegistry.registerKeyBinding(UNDO);
	}

	/**
	 * No bus is named here, unlike the outer class, so this listener is on the default Forge event
	 * bus where key input events arrive.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onKeyInput(InputEvent.KeyInputEvent event) {
			if (Minecraft.m_91087_().f_91080_ == null) {
				if (event.getKey() == UndoModKeyMappings.UNDO.getKey().m_84873_()) {
					// Only GLFW_PRESS counts, so release and repeat actions are ignored and
					// holding the key triggers once.
					if (event.getAction() == GLFW.GLFW_PRESS) {
						UndoMod.PACKET_HANDLER.sendToServer(new UndoMessage(0, 0));
						UndoMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
					}
				}
			}
		}
	}
}
