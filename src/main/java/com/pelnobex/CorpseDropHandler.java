/*
 * Replaces the drops of entities whose registry namespace is "simpleenemymod" with a single entity
 * of type corpse:corpse, set up almost entirely through reflection. onLivingDrops filters the
 * event, and createCorpse builds the entity. createCorpse gets a Death object from createDeath,
 * which packs the drop stacks through putDropsInMainInventory. The corpse also records a model
 * byte from simpleEnemyModel, which SimpleEnemyCorpseRenderer later reads to choose which enemy to
 * draw. If a step fails, createCorpse returns null and the event keeps its normal drops.
 */
package com.pelnobex;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class CorpseDropHandler {
	/**
	 * Only entity types whose id namespace is in this list get a corpse; every other death returns
	 * early.
	 */
	private static final List<String> SIMPLE_ENEMY_NAMESPACES = List.of("simpleenemymod");
	/**
	 * ClientRegistration uses the same id to replace this type's renderer.
	 */
	public static final ResourceLocation CORPSE_ID = new ResourceLocation("corpse", "corpse");

	private CorpseDropHandler() {
	}

	/**
	 * LOWEST priority makes this run after listeners of higher priority, so it packs the drop list
	 * in the state they left it.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onLivingDrops(final LivingDropsEvent event) {
		if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) {
			return;
		}

		final ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
		if (entityId == null || !SIMPLE_ENEMY_NAMESPACES.contains(entityId.m_135827_())) {
			return;
		}

		// The event is cancelled and each drop's ItemEntity passed to m_146870_ only when a corpse
		// was built and m_7967_ on the level returned true. In every other case the drops stay as
		// they are.
		final Entity corpse = createCorpse(level, event.getEntity(), event.getDrops());
		if (corpse != null && level.m_7967_(corpse)) {
			event.setCanceled(true);
			event.getDrops().forEach(Entity::m_146870_);
			return;
		}

		PelnoBex.LOGGER.warn("Could not create a Corpse for {}. Keeping normal drops.", entityId);
	}

	/**
	 * Returns null when the corpse type is not registered, when m_20615_ yields no entity, or when
	 * a reflective or runtime exception escapes any setup step.
	 */
	private static Entity createCorpse(final ServerLevel level, final Entity source, final Collection<ItemEntity> drops) {
		try {
			final EntityType<?> corpseType = ForgeRegistries.ENTITY_TYPES.getValue(CORPSE_ID);
			if (corpseType == null) {
				return null;
			}

			final Entity corpse = corpseType.m_20615_(level);
			if (corpse == null) {
				return null;
			}

			final Object death = createDeath(source, drops, level);
			invoke(corpse, "setDeath", death);
			invoke(corpse, "setEquipment", invoke(death, "getEquipment"));
			invoke(corpse, "setCorpseUUID", source.m_20148_());
			invoke(corpse, "setCorpseName", source.m_7755_().getString());
			// The byte from simpleEnemyModel is the value
			// SimpleEnemyCorpseRenderer.createSimpleEnemy switches on.
			invoke(corpse, "setCorpseModel", simpleEnemyModel(source));
			
			// Tags the corpse with the dying entity's registry id under
			// "simple_enemy_corpse_source_id"; the tag is skipped when the type has no id.
			ResourceLocation sourceId = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
			if (sourceId != null) {
				corpse.getPersistentData().m_128359_("simple_enemy_corpse_source_id", sourceId.toString());
			}
			
			copyKubeJsPersistentData(source, corpse);
			corpse.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), 0.0F);
			return corpse;
		} catch (final ReflectiveOperationException | RuntimeException exception) {
			PelnoBex.LOGGER.error("Failed to initialize Corpse compatibility", exception);
			return null;
		}
	}

	/**
	 * Finds the Death builder by class name and keys it by the source's UUID plus a fresh random
	 * UUID. It supplies empty lists of fixed sizes 36, 4, 1 and 6, plus a growable additional
	 * list. The drops are put into mainInventory and additionalItems only after build() returns,
	 * into the same list objects that were handed to the builder.
	 */
	private static Object createDeath(final Entity source, final Collection<ItemEntity> drops, final ServerLevel level) throws ReflectiveOperationException {
		final Class<?> builderClass = Class.forName("de.maxhenkel.corpse.corelib.death.Death$Builder");
		final Object builder = builderClass.getConstructor(UUID.class, UUID.class).newInstance(source.m_20148_(), UUID.randomUUID());

		final NonNullList<ItemStack> mainInventory = emptyList(36);
		final NonNullList<ItemStack> armorInventory = emptyList(4);
		final NonNullList<ItemStack> offHandInventory = emptyList(1);
		final NonNullList<ItemStack> additionalItems = NonNullList.m_122779_();
		final NonNullList<ItemStack> equipment = emptyList(6);

		invoke(builder, "playerName", source.m_7755_().getString());
		invoke(builder, "mainInventory", mainInventory);
		invoke(builder, "armorInventory", armorInventory);
		invoke(builder, "offHandInventory", offHandInventory);
		invoke(builder, "additionalItems", additionalItems);
		invoke(builder, "equipment", equipment);
		invoke(builder, "timestamp", System.currentTimeMillis());
		invoke(builder, "posX", source.m_20185_());
		invoke(builder, "posY", source.m_20186_());
		invoke(builder, "posZ", source.m_20189_());
		invoke(builder, "dimension", level.m_46472_().m_135782_().toString());
		// The Death's model is always 0 here; the enemy model byte is set separately on the
		// corpse.
		invoke(builder, "model", (byte) 0);
		final Object death = invoke(builder, "build");
		putDropsInMainInventory(drops, mainInventory, additionalItems);
		return death;
	}

	/**
	 * For each drop, an empty slot takes the whole remainder, and a slot holding a stack that
	 * m_150942_ matches is topped up. The scan for that drop stops once remaining reports
	 * m_41619_.
	 */
	private static void putDropsInMainInventory(final Collection<ItemEntity> drops, final NonNullList<ItemStack> mainInventory, final NonNullList<ItemStack> additionalItems) {
		for (final ItemEntity itemEntity : drops) {
			ItemStack remaining = itemEntity.m_32055_().m_41777_();
			for (int index = 0; index < mainInventory.size() && !remaining.m_41619_(); index++) {
				final ItemStack existing = mainInventory.get(index);
				if (existing.m_41619_()) {
					mainInventory.set(index, remaining.m_41777_());
					remaining = ItemStack.f_41583_;
				} else if (ItemStack.m_150942_(existing, remaining)) {
					// Example: a remainder with m_41613_ of 10 meets a slot with m_41741_ 64 and
					// m_41613_ 60. moveAmount is min(10, 64 - 60) = 4, which goes to m_41769_ on
					// the slot and m_41774_ on the remainder, leaving 6 for later slots.
					final int moveAmount = Math.min(remaining.m_41613_(), existing.m_41741_() - existing.m_41613_());
					if (moveAmount > 0) {
						existing.m_41769_(moveAmount);
						remaining.m_41774_(moveAmount);
					}
				}
			}
			// Whatever does not fit into the main inventory is kept as additional items.
			if (!remaining.m_41619_()) {
				additionalItems.add(remaining);
			}
		}
	}

	/**
	 * Maps the source's id path to a model byte: "ruunit" gives 1, "pmcunit" gives 2, and any
	 * other path or an unregistered type gives 0, which the renderer draws as "usunit".
	 */
	private static byte simpleEnemyModel(final Entity source) {
		final ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
		if (id == null) {
			return 0;
		}

		return switch (id.m_135815_()) {
			case "ruunit" -> 1;
			case "pmcunit" -> 2;
			default -> 0;
		};
	}

	private static NonNullList<ItemStack> emptyList(final int size) {
		return NonNullList.m_122780_(size, ItemStack.f_41583_);
	}

	/**
	 * Runs only when kubejs is loaded. The bridge class and its static copy(Entity, Entity) are
	 * looked up by name, and a reflective failure is logged instead of aborting the corpse.
	 */
	private static void copyKubeJsPersistentData(final Entity source, final Entity corpse) {
		if (!ModList.get().isLoaded("kubejs")) {
			return;
		}
		try {
			Class.forName("com.pelnobex.kubejs.KubeJsPersistentDataBridge").getMethod("copy", Entity.class, Entity.class).invoke(null, source, corpse);
		} catch (final ReflectiveOperationException exception) {
			PelnoBex.LOGGER.error("Failed to copy KubeJS persistent entity data", exception);
		}
	}

	/**
	 * Takes the first public method from getMethods, inherited ones included, whose name and
	 * argument count match and whose parameter types accept each non-null argument. A null
	 * argument matches any parameter type. Because getMethods has no fixed order, two overloads
	 * that both accept the arguments may resolve either way. Throws NoSuchMethodException when no
	 * method fits.
	 */
	public static Object invoke(final Object target, final String methodName, final Object... arguments) throws ReflectiveOperationException {
		Method selected = null;
		for (final Method candidate : target.getClass().getMethods()) {
			if (!candidate.getName().equals(methodName) || candidate.getParameterCount() != arguments.length) {
				continue;
			}

			boolean compatible = true;
			final Class<?>[] parameterTypes = candidate.getParameterTypes();
			for (int i = 0; i < parameterTypes.length; i++) {
				if (arguments[i] == null) {
					continue;
				}
				// Primitive parameters are checked through their box class because the varargs
				// array holds boxed values. For example, System.currentTimeMillis() arrives as a
				// Long, and a long parameter becomes Long.class, so isInstance passes.
				if (!wrap(parameterTypes[i]).isInstance(arguments[i])) {
					compatible = false;
					break;
				}
			}

			if (compatible) {
				selected = candidate;
				break;
			}
		}

		if (selected == null) {
			throw new NoSuchMethodException(methodName);
		}
		return selected.invoke(target, arguments);
	}

	/**
	 * Maps each primitive type to its box class; every other type, void included, comes back
	 * unchanged.
	 */
	private static Class<?> wrap(final Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == long.class) {
			return Long.class;
		}
		if (type == double.class) {
			return Double.class;
		}
		if (type == float.class) {
			return Float.class;
		}
		if (type == int.class) {
			return Integer.class;
		}
		if (type == byte.class) {
			return Byte.class;
		}
		if (type == boolean.class) {
			return Boolean.class;
		}
		if (type == short.class) {
			return Short.class;
		}
		if (type == char.class) {
			return Character.class;
		}
		return type;
	}
}
