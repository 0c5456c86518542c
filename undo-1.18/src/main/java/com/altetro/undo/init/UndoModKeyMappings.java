/*
 * Registers a client key mapping that defaults to Z during client setup, then listens to key
 * input. Each press of that key sends an UndoMessage to the server and also runs
 * UndoMessage.pressAction locally, both with zero arguments.
 */
package com.altetro.undo.init;

import com.altetro.undo.UndoMod;
import com.altetro.undo.network.UndoMessage;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ClientRegistry;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class UndoModKeyMappings {
	public static final KeyMapping UNDO = new KeyMapping("key.undo.undo", GLFW.GLFW_KEY_Z, "key.categories.misc");

	@SubscribeEvent
	public static void registerKeyBindings(FMLClientSetupEvent event) {
		ClientRegistry.registerKeyBinding(UNDO);
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onKeyInput(InputEvent.KeyInputEvent event) {
			// Key presses are ignored unless f_91080_ is null.
			if (Minecraft.m_91087_().f_91080_ == null) {
				if (event.getKey() == UndoModKeyMappings.UNDO.getKey().m_84873_()) {
					// Only GLFW_PRESS counts, so holding or releasing the key sends nothing
					// further.
					if (event.getAction() == GLFW.GLFW_PRESS) {
						UndoMod.PACKET_HANDLER.sendToServer(new UndoMessage(0, 0));
						UndoMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
					}
				}
			}
		}
	}
}
