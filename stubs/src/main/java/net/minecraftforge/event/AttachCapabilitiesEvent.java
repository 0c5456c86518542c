// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public record AttachCapabilitiesEvent<T>(T getObject) {
	/**
	 * Replaces the single provider, whereas Forge keeps every attached provider.
	 */
	public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
		((Entity) getObject).capabilities = provider;
	}
}
