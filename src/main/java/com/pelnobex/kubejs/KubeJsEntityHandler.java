/*
 * Listens for entities joining a server level and, for newly spawned corpses only, posts the
 * KubeJS corpseCreated event with the corpse's death item lists fetched by reflection. After the
 * scripts run, the equipment list is written back to the corpse through setEquipment, while the
 * event edits the other lists in place.
 */
package com.pelnobex.kubejs;

import com.pelnobex.CorpseDropHandler;
import com.pelnobex.PelnoBex;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class KubeJsEntityHandler {
    private KubeJsEntityHandler() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.register(KubeJsEntityHandler.class);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Client-side joins and entities loaded from disk are skipped, so only a newly spawned
        // corpse reaches the event.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }
        Entity entity = event.getEntity();
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityId == null) {
            return;
        }
        if (entityId.equals(CorpseDropHandler.CORPSE_ID)) {
            postCorpseCreated(entity);
        }
    }

    private static void postCorpseCreated(Entity corpse) {
        // This check runs before the flag is set, so a corpse seen while nothing listens is left
        // unmarked.
        if (!SimpleEnemyCorpseKubeEvents.CORPSE_CREATED.hasListeners()) {
            return;
        }
        if (corpse.getPersistentData().m_128471_("simple_enemy_corpse_kubejs_processed")) {
            return;
        }
        // The flag is set before the reflective work, so a corpse whose posting failed is not
        // retried and one that joins again is not posted twice.
        corpse.getPersistentData().m_128379_("simple_enemy_corpse_kubejs_processed", true);

        try {
            Object death = CorpseDropHandler.invoke(corpse, "getDeath");
            if (death == null) {
                return;
            }
            NonNullList<ItemStack> main = (NonNullList<ItemStack>) CorpseDropHandler.invoke(death, "getMainInventory");
            NonNullList<ItemStack> armor = (NonNullList<ItemStack>) CorpseDropHandler.invoke(death, "getArmorInventory");
            NonNullList<ItemStack> offHand = (NonNullList<ItemStack>) CorpseDropHandler.invoke(death, "getOffHandInventory");
            NonNullList<ItemStack> additional = (NonNullList<ItemStack>) CorpseDropHandler.invoke(death, "getAdditionalItems");
            NonNullList<ItemStack> equipment = (NonNullList<ItemStack>) CorpseDropHandler.invoke(death, "getEquipment");
            CorpseCreatedEventJS event = new CorpseCreatedEventJS(corpse, main, armor, offHand, additional, equipment);
            SimpleEnemyCorpseKubeEvents.CORPSE_CREATED.post(event);
            CorpseDropHandler.invoke(corpse, "setEquipment", equipment);
        } catch (ReflectiveOperationException | RuntimeException e) {
            PelnoBex.LOGGER.error("Failed to post KubeJS corpseCreated event", e);
        }
    }
}
