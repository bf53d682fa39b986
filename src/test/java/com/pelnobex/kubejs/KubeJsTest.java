/*
 * Checks the KubeJS side of corpse making. The plugin named in the resource file registers the
 * SimpleEnemyCorpseEvents group, an enemy's KubeJS data is copied onto its corpse, and a
 * corpseCreated script can add to or replace a corpse's items. A corpse is posted once, and not
 * for a load from disk or a client level. Listeners sit on the static CORPSE_CREATED handler, so
 * they are cleared after every test.
 */
package com.pelnobex.kubejs;

import static org.junit.jupiter.api.Assertions.*;

import com.pelnobex.PelnoBex;
import com.pelnobex.example.Example;

import de.maxhenkel.corpse.entities.CorpseEntity;
import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventJS;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KubeJsTest {
    @BeforeAll
    static void start() {
        Example.register();
        new PelnoBex();
    }

    @AfterEach
    void removeScripts() {
        SimpleEnemyCorpseKubeEvents.CORPSE_CREATED.listeners.clear();
    }

    private static CorpseEntity died(Mob enemy, String... drops) {
        Example.die(enemy, drops);
        // The mob has left its level and its drops went into the corpse, so the first entity is
        // the corpse.
        return (CorpseEntity) ((ServerLevel) enemy.m_9236_()).entities.values().iterator().next();
    }

    private static Mob usunit() {
        return Example.spawn(new ServerLevel(Example.OVERWORLD), "simpleenemymod:usunit");
    }

    @Test
    void thePluginResourceRegistersTheEventGroup() throws Exception {
        // Clearing the static registry first shows that loadAll alone, from kubejs.plugins.txt,
        // puts the same CORPSE_CREATED handler back.
        EventGroup.REGISTERED.clear();
        KubeJSPlugin.loadAll();
        assertSame(SimpleEnemyCorpseKubeEvents.CORPSE_CREATED, EventGroup.REGISTERED.get("SimpleEnemyCorpseEvents").handlers.get("corpseCreated"));
    }

    @Test
    void theEnemysKubeJsDataIsCopiedOntoItsCorpse() {
        Mob enemy = usunit();
        enemy.kjs$getPersistentData().m_128359_("squad", "alpha");
        CorpseEntity corpse = died(enemy);
        // Changed after the death to show the corpse got a copy, not the enemy's own tag.
        enemy.kjs$getPersistentData().m_128359_("squad", "bravo");
        assertEquals("alpha", corpse.kjs$getPersistentData().m_128461_("squad"));
    }

    @Test
    void aScriptAddsToOrReplacesTheItemsOfEachNewCorpse() {
        // Each run takes the next mode, so the first corpse adds and the second replaces; the
        // empty string and the unknown id give nothing that Example.items shows.
        List<String> modes = new ArrayList<>(List.of("add", "replace"));
        SimpleEnemyCorpseKubeEvents.CORPSE_CREATED.<CorpseCreatedEventJS>listen(event -> {
            assertEquals("simpleenemymod:usunit", event.getSourceEntityId());
            assertNotNull(event.getSourceEntity());
            assertEquals("[1 minecraft:diamond]", event.getItems().toString());
            event.setItems(modes.remove(0), List.of("2x minecraft:apple", "", "minecraft:unknown"));
        });
        assertEquals("[1 minecraft:diamond, 2 minecraft:apple]", Example.items(died(usunit(), "minecraft:diamond").getDeath().getMainInventory()).toString());
        CorpseEntity replaced = died(usunit(), "minecraft:diamond");
        assertEquals("[2 minecraft:apple]", Example.items(replaced.getDeath().getMainInventory()).toString());
        assertSame(replaced.getDeath().getEquipment(), replaced.getEquipment());
        // An empty list shows the script ran once for each corpse; a third run would fail on
        // remove.
        assertEquals(List.of(), modes);
        // The mode check comes first, so the null arguments never matter.
        assertThrows(IllegalArgumentException.class, () -> new CorpseCreatedEventJS(null, null, null, null, null, null).setItems("merge", "minecraft:apple"));
    }

    @Test
    void aCorpseIsPostedOnceOnlyNotFromDiskOrTheClientNorUnheard() {
        // The corpse joined in died while no listener existed, and that join did not use up its
        // one post.
        CorpseEntity corpse = died(usunit());
        List<EventJS> seen = new ArrayList<>();
        SimpleEnemyCorpseKubeEvents.CORPSE_CREATED.listen(seen::add);
        // A load from disk, the third argument true, and a join to a level built with true, the
        // client side, are both ignored.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(corpse, corpse.m_9236_(), true));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(corpse, new Level(true, Example.OVERWORLD), false));
        assertEquals(List.of(), seen);
        // Two fresh server joins give one event: a corpse is posted only once.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(corpse, corpse.m_9236_(), false));
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(corpse, corpse.m_9236_(), false));
        assertEquals(1, seen.size());
    }
}
