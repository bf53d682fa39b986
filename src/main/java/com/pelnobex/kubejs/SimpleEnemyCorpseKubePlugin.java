/*
 * Registers the event group with KubeJS so scripts can subscribe to
 * SimpleEnemyCorpseEvents.corpseCreated.
 */
package com.pelnobex.kubejs;

import dev.latvian.mods.kubejs.KubeJSPlugin;

public final class SimpleEnemyCorpseKubePlugin extends KubeJSPlugin {
    @Override
    public void registerEvents() {
        SimpleEnemyCorpseKubeEvents.GROUP.register();
    }
}
