/*
 * Takes back a player's last placed block when the undo key procedure runs. It reads the stored
 * position (prevblock, prevblocky, prevblockz) and block state preblo from the player-variables
 * capability. It then checks that no tile entity there has a true "DONT" tag and that the world
 * still holds a block of preblo's type. If both hold, it gives a player one such item, sets that
 * position to air and clears the stored fields.
 */
package com.altetro.undo.procedures;

import com.altetro.undo.UndoMod;
import com.altetro.undo.UndoModVariables;

import java.util.Map;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.items.ItemHandlerHelper;

public class UndoOnKeyPressedProcedure {

	public static void executeProcedure(Map<String, Object> dependencies) {
		// A key that is absent logs a warning, while a key present but mapped to null returns
		// silently; either way nothing else runs.
		if (dependencies.get("world") == null) {
			if (!dependencies.containsKey("world"))
				UndoMod.LOGGER.warn("Failed to load dependency world for procedure UndoOnKeyPressed!");
			return;
		}
		if (dependencies.get("entity") == null) {
			if (!dependencies.containsKey("entity"))
				UndoMod.LOGGER.warn("Failed to load dependency entity for procedure UndoOnKeyPressed!");
			return;
		}
		IWorld world = (IWorld) dependencies.get("world");
		Entity entity = (Entity) dependencies.get("entity");
		// All changes happen only when func_201670_d returns false. Each capability read below
		// calls getCapability again, and an entity without the capability falls back to a fresh
		// PlayerVariables.
		if (!(world.func_201670_d())) {
			// Undo only if the stored position is not flagged "DONT" and still holds the last placed block
			if ((new Object() {
				// Positions with no tile entity return false, so plain blocks always pass the
				// "DONT" check.
				public boolean getValue(IWorld world, BlockPos pos, String tag) {
					TileEntity tileEntity = world.func_175625_s(pos);
					if (tileEntity != null)
						return tileEntity.getTileData().func_74767_n(tag);
					return false;
				}
			}.getValue(world, new BlockPos((int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new UndoModVariables.PlayerVariables())).prevblock),
					(int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UndoModVariables.PlayerVariables())).prevblocky),
					(int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new UndoModVariables.PlayerVariables())).prevblockz)),
					"DONT") == (false))
					&& (world.func_180495_p(
							new BlockPos((int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UndoModVariables.PlayerVariables())).prevblock),
									(int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY,
											null).orElse(new UndoModVariables.PlayerVariables())).prevblocky),
									(int) ((entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY,
											null).orElse(new UndoModVariables.PlayerVariables())).prevblockz)))
							.func_177230_c() == (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UndoModVariables.PlayerVariables())).preblo.func_177230_c())) {
				// Only players receive the item; any other entity still has the block removed at
				// the position.
				if (entity instanceof PlayerEntity) {
					ItemStack stack = new ItemStack(
							(entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
									.orElse(new UndoModVariables.PlayerVariables())).preblo.func_177230_c());
					// The count is always one, matching the single block being removed.
					stack.func_190920_e(1);
					// The player gets the stack before the block is cleared, so the item comes
					// from preblo and not from the world.
					ItemHandlerHelper.giveItemToPlayer(((PlayerEntity) entity), stack);
				}
				world.func_180501_a(
						new BlockPos((int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new UndoModVariables.PlayerVariables())).prevblock,
								(int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new UndoModVariables.PlayerVariables())).prevblocky,
								(int) (entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null)
										.orElse(new UndoModVariables.PlayerVariables())).prevblockz),
						Blocks.field_150350_a.func_176223_P(), 3);
				// X moves to 1000 and preblo becomes air, so a repeated press takes back no block.
				entity.getCapability(UndoModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					// Only X is changed; Y and Z keep their old values.
					capability.prevblock = 1000;
					capability.preblo = Blocks.field_150350_a.func_176223_P();
					// The sync runs once, after both fields are set.
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
