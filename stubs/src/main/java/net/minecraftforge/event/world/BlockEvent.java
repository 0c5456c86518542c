// Stand-in for Forge.
package net.minecraftforge.event.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEvent {
	/**
	 * Cannot be cancelled, unlike Forge's place event.
	 */
	public record EntityPlaceEvent(BlockPos getPos, BlockState getPlacedBlock, Entity getEntity) {
	}
}
