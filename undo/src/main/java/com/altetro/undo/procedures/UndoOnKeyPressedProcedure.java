/*
 * Takes back a block recorded in the entity's PlayerVariables capability. It needs the "entity"
 * and "world" entries from the dependency map. It reads the stored position (prevblock,
 * prevblocky, prevblockz) and compares the block there with preblo. On a match it gives a player
 * one item of that block and sets the position to the air state with flag 3. It then moves
 * prevblock and preblo so the same press cannot repeat the undo.
 */
package com.altetro.undo.procedures;

import com.altetro.undo.UndoMod;
import com.altetro.undo.network.UndoModVariables;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.items.ItemHandlerHelper;

public class UndoOnKeyPressedProcedure {

	public static void execute(Map<String, Object> dependencies) {
		// A key present with a null value returns silently. Only a missing key logs the warning.
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UndoMod.LOGGER.warn("Failed to load dependency entity for procedure UndoOnKeyPressed!");
			return;
		}
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UndoMod.LOGGER.warn("Failed to load dependency world for procedure UndoOnKeyPressed!");
			return;
		}
		Entity entity = (Entity) dependencies.get("entity");
		LevelAccessor world = (LevelAccessor) dependencies.get("world");
		// Each read falls back to a fresh default PlayerVariables when the capability is absent.
		// The coordinates are cast to int, which truncates toward zero, so 12.7 becomes 12 and
		// -3.5 becomes -3. Both sides pass through m_60734_ before the == comparison.
		if (world
				.m_8055_(
						new BlockPos((int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UndoModVariables.PlayerVariables()).prevblock), (int) (entity
								.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UndoModVariables.PlayerVariables()).prevblocky),
								(int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new UndoModVariables.PlayerVariables()).prevblockz)))
				.m_60734_() == (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new UndoModVariables.PlayerVariables()).preblo).m_60734_()) {
			// Non-player entities still have the block replaced, but they get no item.
			if (entity instanceof Player player) {
				ItemStack stack = new ItemStack(
						(entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UndoModVariables.PlayerVariables()).preblo).m_60734_());
				// The count is forced to 1, so exactly one item is handed back.
				stack.m_41764_(1);
				ItemHandlerHelper.giveItemToPlayer(player, stack);
			}
			world.m_7731_(new BlockPos((int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new UndoModVariables.PlayerVariables()).prevblock), (int) (entity
					.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new UndoModVariables.PlayerVariables()).prevblocky),
					(int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UndoModVariables.PlayerVariables()).prevblockz)),
					Blocks.f_50016_.m_49966_(), 3);
			// X moves to 1000 and preblo becomes air, so a later press takes back no block.
			entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				// This reset runs only when the capability is present. Without it, nothing is
				// stored or synced.
				capability.prevblock = 1000;
				capability.preblo = Blocks.f_50016_.m_49966_();
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
