// The start: the host's part, through the stand-ins of stubs/, then Simple Enemies and a zombie die.
package com.pelnobex.example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelnobex.ClientRegistration;
import com.pelnobex.CorpseDropHandler;
import com.pelnobex.PelnoBex;
import com.pelnobex.kubejs.CorpseCreatedEventJS;

import de.maxhenkel.corpse.entities.CorpseEntity;
import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.item.ItemStackJS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;

import simpleenemymod.UnitRenderer;

/**
 * Static helpers that play the host game: they register entity types and items, spawn a mob into a
 * ServerLevel, kill it the way the game posts LivingDropsEvent, list what the level then holds,
 * and build the client renderers; main runs them in order, and each test class calls register and
 * these helpers in its own setup.
 */
public final class Example {
	/**
	 * The dimension key every ServerLevel here and in the tests is built with.
	 */
	public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

	// Forge's start.
	public static void register() {
		// putIfAbsent keeps the EntityType objects from the first call, since each test class
		// calls register again in @BeforeAll, so types fetched earlier stay the ones in the
		// registry.
		for (String unit : List.of("simpleenemymod:usunit", "simpleenemymod:ruunit", "simpleenemymod:pmcunit", "minecraft:zombie")) {
			// Every unit id, the zombie too, gets the same plain Mob factory, so anything that
			// treats units apart from the zombie can only go by their type, not their class.
			ForgeRegistries.ENTITY_TYPES.putIfAbsent(new ResourceLocation(unit), new EntityType<Mob>(Mob::new));
		}
		ForgeRegistries.ENTITY_TYPES.putIfAbsent(CorpseDropHandler.CORPSE_ID, new EntityType<CorpseEntity>(CorpseEntity::new));
		for (String item : List.of("apple", "arrow", "diamond", "rotten_flesh")) {
			// Each item stacks to 64, the limit the merge test counts against.
			ForgeRegistries.ITEMS.putIfAbsent(new ResourceLocation("minecraft", item), new Item(64));
		}
		// Marks these mods as present for code that asks ModList whether the Corpse mod or KubeJS
		// is loaded.
		ModList.get().loaded.addAll(List.of("forge", "minecraft", "corpse", "kubejs"));
	}

	/**
	 * Builds the mob through its registered type and adds it with m_7967_, which posts
	 * EntityJoinLevelEvent first; the mob is returned even if a listener keeps it out of the
	 * level.
	 */
	public static Mob spawn(ServerLevel level, String id) {
		Mob mob = (Mob) type(id).m_20615_(level);
		level.m_7967_(mob);
		return mob;
	}

	// A death as the game has it: the drops join the level unless LivingDropsEvent is cancelled.
	public static void die(Mob mob, String... drops) {
		// The mob's level must be a ServerLevel, as spawn gives; the cast fails otherwise.
		ServerLevel level = (ServerLevel) mob.m_9236_();
		List<ItemEntity> items = new ArrayList<>();
		for (String drop : drops) {
			// ItemStackJS.of reads "2x minecraft:apple" as two apples and an unregistered id as an
			// empty stack.
			items.add(new ItemEntity(level, ItemStackJS.of(drop)));
		}
		// post returns true when a listener cancels the event, which is how a corpse takes the
		// drops in place of the level; the tests show no drops left after a unit dies.
		if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(mob, items))) {
			items.forEach(level::m_7967_);
		}
		// The mob leaves the level only after the event, so drop listeners and the corpse script
		// still run while it is there.
		mob.m_146870_();
	}

	/**
	 * One line per entity left, in joining order since the level keeps a LinkedHashMap: a corpse
	 * shows name, model, source tag and items, and anything else is cast to ItemEntity, so the
	 * level must hold only corpses and drops, as after die.
	 */
	public static List<String> left(ServerLevel level) {
		// A missing source tag prints as an empty string, since the tag getter gives that for
		// absent keys.
		return level.entities.values().stream().map(entity -> entity instanceof CorpseEntity corpse
				? "corpse " + corpse.getCorpseName() + " model " + corpse.getCorpseModel() + " source " + corpse.getPersistentData().m_128461_("simple_enemy_corpse_source_id")
						+ "\n    main " + items(corpse.getDeath().getMainInventory()) + "\n    additional " + corpse.getDeath().getAdditionalItems()
				: "drop " + ((ItemEntity) entity).m_32055_()).toList();
	}

	/**
	 * Leaves out empty stacks, so a corpse's main inventory prints only its filled slots.
	 */
	public static List<ItemStack> items(List<ItemStack> stacks) {
		return stacks.stream().filter(stack -> !stack.m_41619_()).toList();
	}

	/**
	 * main spawns each mob into its own level, so the corpses returned are only this death's.
	 */
	private static List<Entity> show(Mob mob, String... drops) {
		ServerLevel level = (ServerLevel) mob.m_9236_();
		die(mob, drops);
		System.out.println(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()) + " died; left in the level:");
		left(level).forEach(line -> System.out.println("  " + line));
		return level.entities.values().stream().filter(CorpseEntity.class::isInstance).toList();
	}

	// The client's renderers: one a Simple Enemy unit, and the Corpse mod's own.
	public static EntityRenderDispatcher renderers() {
		// The Context carries this dispatcher, so every renderer built here and the layers added
		// later work on the same renderer map.
		EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher);
		for (UnitRenderer renderer : List.of(new UnitRenderer.Usunit(context), new UnitRenderer.Ruunit(context), new UnitRenderer.Pmcunit(context))) {
			// The key is simpleenemymod: plus the model's unit name, so each unit name must match
			// a registered id.
			dispatcher.f_114362_.put(type("simpleenemymod:" + renderer.model.unit), renderer);
		}
		// This corpse entry has no texture; once addLayers runs with the corpse type registered,
		// the entry at this key is a SimpleEnemyCorpseRenderer, whose field the renderer test
		// reads.
		dispatcher.f_114362_.put(type("corpse:corpse"), new EntityRenderer<Entity>(context) {
			public ResourceLocation m_5478_(Entity entity) { return null; }
		});
		return dispatcher;
	}

	public static EntityType<?> type(String id) {
		return ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
	}

	// ClientRegistration joins the mod bus, as its @Mod.EventBusSubscriber asks.
	public static void addLayers(EntityRenderDispatcher dispatcher) {
		// A fresh mod bus on each call; registering the class subscribes its static handlers, and
		// posting AddLayers hands them a Context on the given dispatcher.
		EventBus modBus = new EventBus();
		modBus.register(ClientRegistration.class);
		modBus.post(new EntityRenderersEvent.AddLayers(new EntityRendererProvider.Context(dispatcher)));
	}

	// What a server script would do in SimpleEnemyCorpseEvents.corpseCreated.
	private static void script(CorpseCreatedEventJS event) {
		System.out.println("  the script sees " + event.getSourceEntityId() + " in the level: " + (event.getSourceEntity() != null) + ", data " + event.getSourcePersistentData() + ", items " + event.getItems());
		// A ruunit corpse ends with a diamond and three apples in place of its drops; other units
		// keep theirs and gain two apples and a diamond.
		if (event.getSourceEntityId().equals("simpleenemymod:ruunit")) {
			event.replaceItems(List.of("minecraft:diamond", "3x minecraft:apple"));
		} else {
			event.setItems("add", List.of("2x minecraft:apple", "minecraft:diamond"));
		}
	}

	/**
	 * Order matters: types and mods first, then the KubeJS plugins so the event group exists for
	 * the listen call, then PelnoBex before any death.
	 */
	public static void main(String[] args) throws Exception {
		// Else Maven's -q turns slf4j-simple down to errors.
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		register();
		KubeJSPlugin.loadAll();
		new PelnoBex();
		EventGroup.REGISTERED.get("SimpleEnemyCorpseEvents").handlers.get("corpseCreated").listen(Example::script);
		Mob usunit = spawn(new ServerLevel(OVERWORLD), "simpleenemymod:usunit");
		// This KubeJS data is copied onto the corpse, as the KubeJS test asserts.
		usunit.kjs$getPersistentData().m_128359_("squad", "alpha");
		// Before the script adds its items, the 3 and 2 apples merge into one slot and 35 of the
		// 36 arrow stacks fill the other 35 main slots, so one arrow stack goes to the additional
		// items.
		List<String> drops = new ArrayList<>(Collections.nCopies(36, "64x minecraft:arrow"));
		drops.addAll(0, List.of("3x minecraft:apple", "2x minecraft:apple"));
		List<Entity> corpses = new ArrayList<>(show(usunit, drops.toArray(String[]::new)));
		corpses.addAll(show(spawn(new ServerLevel(OVERWORLD), "simpleenemymod:ruunit"), "minecraft:diamond", "2x minecraft:rotten_flesh"));
		// The zombie leaves plain drops and no corpse, so its result is not kept.
		show(spawn(new ServerLevel(OVERWORLD), "minecraft:zombie"), "2x minecraft:rotten_flesh", "minecraft:arrow");
		EntityRenderDispatcher dispatcher = renderers();
		addLayers(dispatcher);
		for (Entity corpse : corpses) {
			System.out.println("drawing the corpse of " + ((CorpseEntity) corpse).getCorpseName() + ":");
			// The buffer source only prints each texture asked for and returns no consumer.
			dispatcher.m_114384_(corpse, 0, 0, 0, 0, 0, new PoseStack(), type -> {
				System.out.println("    texture " + type.texture());
				return null;
			}, 15728880);
		}
	}
}
