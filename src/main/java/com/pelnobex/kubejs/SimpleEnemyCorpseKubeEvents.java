/*
 * Declares the SimpleEnemyCorpseEvents group with one server-side corpseCreated event whose
 * payload is CorpseCreatedEventJS.
 */
package com.pelnobex.kubejs;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

public interface SimpleEnemyCorpseKubeEvents {
    EventGroup GROUP = EventGroup.of("SimpleEnemyCorpseEvents");

    EventHandler CORPSE_CREATED = GROUP.server("corpseCreated", () -> CorpseCreatedEventJS.class);
}
