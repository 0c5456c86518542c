/*
 * Remembers, for each player, where that player last placed a block and what block state it was,
 * so that an undo can find it. onAttachCapabilities gives every Player a PlayerVariables through
 * PLAYER_VARIABLES_CAPABILITY. onBlockPlaced overwrites those fields and, for a ServerPlayer,
 * sends the object over UndoMod.PACKET_HANDLER. The receiving handler copies the fields into the
 * capability of the Player in Minecraft.m_91087_().f_91074_. A capability must be attached before
 * a placement happens, or the placement is dropped without an error.
 */
package com.altetro.undo.network;

import com.altetro.undo.UndoMod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fmllegacy.network.NetworkEvent;
import net.minecraftforge.fmllegacy.network.PacketDistributor;

@Mod.EventBusSubscriber
public class UndoModVariables {
	/**
	 * The anonymous CapabilityToken subclass records PlayerVariables as the generic type, from
	 * which CapabilityManager builds the capability. getCapability below compares against this
	 * exact object by reference, so every lookup must pass this field.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
	});

	/**
	 * Only a Player gets variables. For any other entity nothing is attached, and later placements
	 * by it are ignored. Each attach creates a new PlayerVariables, so a player starts with zero
	 * coordinates and air.
	 */
	@SubscribeEvent
	public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		if (event.getObject() instanceof Player)
			event.addCapability(new ResourceLocation("undo", "player_variables"), new PlayerVariables());
	}

	/**
	 * Runs for every block that an entity places. All four fields are overwritten, so only the
	 * latest placement is kept. For example, placing at (1000,64,-2) and then at (3,64,-2) leaves
	 * (3,64,-2) as the one an undo sees. A null getEntity would throw at getCapability.
	 */
	@SubscribeEvent
	public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
		Entity entity = event.getEntity();
		// ifPresent skips entities without the capability, so no error is raised for them.
		entity.getCapability(PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.prevblock = event.getPos().m_123341_();
			capability.prevblocky = event.getPos().m_123342_();
			capability.prevblockz = event.getPos().m_123343_();
			capability.preblo = event.getPlacedBlock();
			// The sync is sent after all four fields are set, so the message always carries one
			// whole placement.
			capability.syncPlayerVariables(entity);
		});
	}

	/**
	 * Implements ICapabilityProvider itself, so the same instance is both the data stored on the
	 * player and the provider that returns it. It is also registered as message index 1, so the
	 * class also serves as the network payload.
	 */
	public static class PlayerVariables implements ICapabilityProvider {
		/**
		 * These three fields hold the three components of the last placed BlockPos, in its order,
		 * widened from int to double. They start at 0.
		 */
		public double prevblock;
		public double prevblocky;
		public double prevblockz;
		/**
		 * Defaults to air's default state, so preblo is non-null before the first placement.
		 */
		public BlockState preblo = Blocks.f_50016_.m_49966_();

		public PlayerVariables() {
		}

		/**
		 * The decoding constructor reads three doubles and then an int, in the order buffer writes
		 * them. The int goes back through Block.m_49803_, so it must be an id that Block.m_49956_
		 * produced.
		 */
		public PlayerVariables(FriendlyByteBuf buffer) {
			prevblock = buffer.readDouble();
			prevblocky = buffer.readDouble();
			prevblockz = buffer.readDouble();
			preblo = Block.m_49803_(buffer.readInt());
		}

		/**
		 * Writes the three coordinates and then the state's id from Block.m_49956_. That is 3 × 8
		 * bytes for the doubles plus 4 for the int, 28 bytes in total.
		 */
		public static void buffer(PlayerVariables message, FriendlyByteBuf buffer) {
			buffer.writeDouble(message.prevblock);
			buffer.writeDouble(message.prevblocky);
			buffer.writeDouble(message.prevblockz);
			buffer.writeInt(Block.m_49956_(message.preblo));
		}

		/**
		 * Runs where the sync arrives. It copies the four fields into the capability of the Player
		 * in Minecraft.m_91087_().f_91074_, so the incoming object itself is not kept. The update
		 * is dropped if that player has no capability, and it throws if f_91074_ is null.
		 */
		public static void handler(PlayerVariables message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(variables -> {
						variables.prevblock = message.prevblock;
						variables.prevblocky = message.prevblocky;
						variables.prevblockz = message.prevblockz;
						variables.preblo = message.preblo;
					}));
			context.setPacketHandled(true);
		}

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
			// Answers only for PLAYER_VARIABLES_CAPABILITY, compared by reference, with a supplier
			// that returns this instance. cast only changes the generic type. Any other capability
			// gets an empty result.
			return capability == PLAYER_VARIABLES_CAPABILITY ? LazyOptional.of(() -> this).cast() : LazyOptional.empty();
		}

		/**
		 * Only a ServerPlayer triggers a send, and it is addressed to that same player. For any
		 * other entity, such as a plain Player, the change stays where it was made.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer player)
				UndoMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), this);
		}
	}
}
