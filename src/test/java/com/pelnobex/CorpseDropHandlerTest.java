/*
 * Checks what a death leaves in a fresh ServerLevel once PelnoBex is set up. A Simple Enemy unit
 * leaves one corpse holding its drops, while a zombie, or a unit whose corpse type is missing from
 * the registry, leaves ordinary drops. Each test kills one mob through Example.die and reads the
 * level back, either as Example.left's text or as its single corpse. The registry is static and
 * shared, so the test that removes the corpse type puts it back in finally.
 */
package com.pelnobex;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnobex.example.Example;

import de.maxhenkel.corpse.corelib.death.Death;
import de.maxhenkel.corpse.entities.CorpseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CorpseDropHandlerTest {
	@BeforeAll
	static void start() {
		Example.register();
		new PelnoBex();
	}

	private static ServerLevel died(String id, String... drops) {
		ServerLevel level = new ServerLevel(Example.OVERWORLD);
		Example.die(Example.spawn(level, id), drops);
		return level;
	}

	/**
	 * Takes the first entity; after a unit's death the corpse is the only one, since its drops
	 * went into it.
	 */
	private static CorpseEntity corpse(ServerLevel level) {
		return (CorpseEntity) level.entities.values().iterator().next();
	}

	@Test
	void simpleEnemyLeavesACorpseWithItsDropsInsteadOfTheDrops() {
		assertEquals(List.of("corpse simpleenemymod:usunit model 0 source simpleenemymod:usunit\n    main [1 minecraft:diamond, 2 minecraft:apple]\n    additional []"),
				Example.left(died("simpleenemymod:usunit", "minecraft:diamond", "2x minecraft:apple")));
	}

	@Test
	void otherDeathsAndAMissingCorpseTypeKeepTheNormalDrops() {
		assertEquals(List.of("drop 2 minecraft:rotten_flesh"), Example.left(died("minecraft:zombie", "2x minecraft:rotten_flesh")));
		EntityType<?> corpseType = ForgeRegistries.ENTITY_TYPES.remove(CorpseDropHandler.CORPSE_ID);
		try {
			assertEquals(List.of("drop 1 minecraft:diamond"), Example.left(died("simpleenemymod:usunit", "minecraft:diamond")));
		} finally {
			ForgeRegistries.ENTITY_TYPES.put(CorpseDropHandler.CORPSE_ID, corpseType);
		}
	}

	@Test
	void dropsMergeUpToTheMaxStackAndWhatDoesNotFitIsAdditional() {
		List<String> drops = new ArrayList<>(List.of("60x minecraft:apple", "10x minecraft:apple"));
		drops.addAll(Collections.nCopies(35, "64x minecraft:arrow"));
		drops.add("60x minecraft:apple");
		Death death = corpse(died("simpleenemymod:usunit", drops.toArray(String[]::new))).getDeath();
		assertEquals("[64 minecraft:apple, 64 minecraft:apple, 64 minecraft:arrow]", List.of(death.getMainInventory().get(0), death.getMainInventory().get(1), death.getMainInventory().get(35)).toString());
		assertEquals("[64 minecraft:arrow, 2 minecraft:apple]", death.getAdditionalItems().toString());
	}

	@Test
	void theCorpseModelFollowsTheUnit() {
		// With usunit at model 0 in the first test, the three units give models 0, 1 and 2.
		assertEquals(1, corpse(died("simpleenemymod:ruunit")).getCorpseModel());
		assertEquals(2, corpse(died("simpleenemymod:pmcunit")).getCorpseModel());
	}
}
