/*
 * Checks the client side once ClientRegistration's layers are added. The renderer at the corpse
 * type draws a corpse with its unit's texture and the unit model laid flat, and when a unit's
 * renderer has no model it calls that renderer itself; other entities draw nothing. Corpses are
 * let go once nothing else holds them, and nothing changes when the corpse type is missing. One
 * dispatcher built in setup is shared by all tests, and draw records into a static list through
 * the buffer source.
 */
package com.pelnobex;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.pelnobex.example.Example;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import simpleenemymod.UnitRenderer;

class SimpleEnemyCorpseRendererTest {
	/**
	 * Static so both the buffer lambda and the swapped pmcunit renderer can add to it; draw clears
	 * it first.
	 */
	private static final List<Object> drawn = new ArrayList<>();
	private static EntityRenderDispatcher dispatcher;

	@BeforeAll
	static void start() {
		Example.register();
		new PelnoBex();
		dispatcher = Example.renderers();
		Example.addLayers(dispatcher);
	}

	private static Entity corpse(String unit) {
		ServerLevel level = new ServerLevel(Example.OVERWORLD);
		Example.die(Example.spawn(level, unit));
		return level.entities.values().iterator().next();
	}

	// The textures the corpse renderer draws with, and what unit renderers draw for it.
	private static List<Object> draw(Entity entity) {
		drawn.clear();
		((EntityRenderer<Entity>) dispatcher.f_114362_.get(Example.type("corpse:corpse"))).m_7392_(entity, 0, 0, new PoseStack(), type -> drawn.add(type.texture()) ? null : null, 0);
		return drawn;
	}

	@Test
	void aCorpseIsDrawnAsItsUnitLaidFlat() {
		assertEquals("[simpleenemymod:textures/entities/ruunit.png]", draw(corpse("simpleenemymod:ruunit")).toString());
		// After drawing, every part of the unit model has no rotation, and the arms sit 5 to each
		// side and the legs 2 to each side of the body, at y offsets of 2 and 12 and z 0.
		ModelPart unit = ((UnitRenderer) dispatcher.f_114362_.get(Example.type("simpleenemymod:ruunit"))).model.m_142109_().m_171324_("unit");
		assertTrue(unit.m_171331_().allMatch(part -> part.f_104203_ == 0 && part.f_104204_ == 0 && part.f_104205_ == 0));
		ModelPart body = unit.m_171324_("body");
		assertEquals("[-5.0 2.0 0.0, 5.0 2.0 0.0, -2.0 12.0 0.0, 2.0 12.0 0.0]", Stream.of("rightArm", "leftArm", "rightLeg", "leftLeg").map(unit::m_171324_)
				.map(part -> (part.f_104200_ - body.f_104200_) + " " + (part.f_104201_ - body.f_104201_) + " " + (part.f_104202_ - body.f_104202_)).toList().toString());
	}

	@Test
	void aUnitWithoutAModelIsRenderedByTheDispatcherAndOtherEntitiesDrawNothing() {
		EntityType<?> pmcunit = Example.type("simpleenemymod:pmcunit");
		// Swaps in a renderer that records the type of the entity it gets; the swap stays in the
		// shared dispatcher.
		dispatcher.f_114362_.put(pmcunit, new EntityRenderer<Entity>(null) {
			public void m_7392_(Entity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
				drawn.add(entity.m_6095_());
			}

			public ResourceLocation m_5478_(Entity entity) {
				return null;
			}
		});
		// The recorded type is the unit's, not the corpse's, so the corpse renderer hands the
		// dispatcher an entity of the unit type; the zombie, not a corpse, adds nothing.
		assertEquals(List.of(pmcunit), draw(corpse("simpleenemymod:pmcunit")));
		assertEquals(List.of(), draw(Example.spawn(new ServerLevel(Example.OVERWORLD), "minecraft:zombie")));
	}

	@Test
	void withoutTheCorpseTypeTheRenderersStayAsTheyWere() {
		// With the corpse type gone, addLayers must keep the same renderer map object; finally
		// restores the type for the other tests.
		EntityType<?> corpseType = ForgeRegistries.ENTITY_TYPES.remove(CorpseDropHandler.CORPSE_ID);
		try {
			EntityRenderDispatcher plain = Example.renderers();
			Map<?, ?> renderers = plain.f_114362_;
			Example.addLayers(plain);
			assertSame(renderers, plain.f_114362_);
		} finally {
			ForgeRegistries.ENTITY_TYPES.put(CorpseDropHandler.CORPSE_ID, corpseType);
		}
	}

	@Test
	void corpsesGoneOrLeftInAnotherLevelAreLetGo() throws Exception {
		// The ruunit corpse stays in a level nothing refers to after this call, and the usunit
		// corpse is discarded and its variable cleared, so only the renderer's private map could
		// still hold either.
		draw(corpse("simpleenemymod:ruunit"));
		Entity gone = corpse("simpleenemymod:usunit");
		draw(gone);
		gone.m_146870_();
		gone = null;
		Field field = SimpleEnemyCorpseRenderer.class.getDeclaredField("renderedEntities");
		field.setAccessible(true);
		Map<?, ?> rendered = (Map<?, ?>) field.get(dispatcher.f_114362_.get(Example.type("corpse:corpse")));
		// System.gc only asks for a collection, so it is tried up to 20 times until the map is
		// empty.
		for (int i = 0; i < 20 && !rendered.isEmpty(); i++) {
			System.gc();
		}
		assertTrue(rendered.isEmpty());
	}
}
