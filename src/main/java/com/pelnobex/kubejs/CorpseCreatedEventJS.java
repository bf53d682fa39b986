/*
 * Wraps a newly created corpse entity and the item lists of its death record so KubeJS scripts can
 * read where the corpse came from and rewrite what it holds. The lists are held by reference, so
 * replaceItems, addItems and setItems change the same lists the caller passed in. Writes go
 * through parseItems, which turns any script value into non-empty stacks, and then insert, which
 * fills main slots in index order and spills any rest into additional.
 */
package com.pelnobex.kubejs;

import com.pelnobex.CorpseDropHandler;

import dev.latvian.mods.kubejs.core.EntityKJS;
import dev.latvian.mods.kubejs.entity.EntityEventJS;
import dev.latvian.mods.kubejs.item.ItemStackJS;
import dev.latvian.mods.kubejs.util.ListJS;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class CorpseCreatedEventJS extends EntityEventJS {
    private final Entity corpse;
    private final NonNullList<ItemStack> main;
    private final NonNullList<ItemStack> armor;
    private final NonNullList<ItemStack> offHand;
    private final NonNullList<ItemStack> additional;
    private final NonNullList<ItemStack> equipment;

    public CorpseCreatedEventJS(Entity corpse, NonNullList<ItemStack> main, NonNullList<ItemStack> armor,
            NonNullList<ItemStack> offHand, NonNullList<ItemStack> additional, NonNullList<ItemStack> equipment) {
        this.corpse = corpse;
        this.main = main;
        this.armor = armor;
        this.offHand = offHand;
        this.additional = additional;
        this.equipment = equipment;
    }

    public Entity getEntity() {
        return corpse;
    }

    /**
     * Reads the source UUID by calling getCorpseUUID reflectively; a reflection failure, a
     * non-Optional result or an empty Optional gives null instead of an exception.
     */
    private UUID sourceUuid() {
        try {
            Object optional = CorpseDropHandler.invoke(corpse, "getCorpseUUID");
            if (!(optional instanceof Optional<?> uuidOptional)) {
                return null;
            }
            Object uuid = uuidOptional.orElse(null);
            return uuid instanceof UUID value ? value : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    public Entity getSourceEntity() {
        UUID uuid = sourceUuid();
        // The lookup runs only on a ServerLevel; on any other level, or with no UUID, the result
        // is null.
        return uuid != null && corpse.m_9236_() instanceof ServerLevel level ? level.m_8791_(uuid) : null;
    }

    public String getSourceEntityId() {
        Entity source = getSourceEntity();
        if (source != null) {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(source.m_6095_());
            return key == null ? "" : key.toString();
        }
        // When no source entity is resolved, the id string stored under this key in the corpse's
        // own persistent data is returned instead.
        return corpse.getPersistentData().m_128461_("simple_enemy_corpse_source_id");
    }

    /**
     * Reads the corpse's KubeJS persistent data, not the source entity's.
     */
    public CompoundTag getSourcePersistentData() {
        return ((EntityKJS) corpse).kjs$getPersistentData().m_6426_();
    }

    public CompoundTag getSourceNbt() {
        return getSourcePersistentData();
    }

    /**
     * Gathers non-empty stacks from main, armor, offHand and additional in that order; equipment
     * is left out.
     */
    public List<ItemStack> getItems() {
        List<ItemStack> result = new ArrayList<>();
        addNonEmpty(result, main);
        addNonEmpty(result, armor);
        addNonEmpty(result, offHand);
        addNonEmpty(result, additional);
        return result;
    }

    public void replaceItems(Object value) {
        clearInventory();
        insert(parseItems(value));
    }

    public void addItems(Object value) {
        insert(parseItems(value));
    }

    /**
     * Mode matching ignores case, so "Replace" and "ADD" both work; any other mode throws
     * IllegalArgumentException.
     */
    public void setItems(String mode, Object value) {
        switch (mode.toLowerCase(Locale.ROOT)) {
            case "replace", "overwrite" -> replaceItems(value);
            case "add", "append", "incremental" -> addItems(value);
            default -> throw new IllegalArgumentException("Unknown corpse inventory mode '" + mode + "'. Use 'replace' or 'add'.");
        }
    }

    private void clearInventory() {
        clear(main);
        clear(armor);
        clear(offHand);
        // additional is the only list that grows, so it is emptied outright, while the other lists
        // keep their size and only get empty slots.
        additional.clear();
        clear(equipment);
    }

    /**
     * Example: adding 40 of an item that stacks to 64, when main slot 0 holds 30 of it and slot 1
     * is empty, tops slot 0 up by 34 and puts the remaining 6 into slot 1. Whatever main can't
     * hold goes to additional, and armor, offHand and equipment are never filled here.
     */
    private void insert(List<ItemStack> values) {
        for (ItemStack value : values) {
            ItemStack remaining = value.m_41777_();
            for (int i = 0; i < main.size() && !remaining.m_41619_(); i++) {
                ItemStack existing = main.get(i);
                if (existing.m_41619_()) {
                    main.set(i, remaining.m_41777_());
                    remaining = ItemStack.f_41583_;
                } else if (ItemStack.m_150942_(existing, remaining)) {
                    // The transfer is capped by the free room in the existing stack, so a full
                    // stack gives 0 and the loop moves to the next slot.
                    int transfer = Math.min(remaining.m_41613_(), existing.m_41741_() - existing.m_41613_());
                    if (transfer > 0) {
                        existing.m_41769_(transfer);
                        remaining.m_41774_(transfer);
                    }
                }
            }
            if (!remaining.m_41619_()) {
                additional.add(remaining);
            }
        }
    }

    private static List<ItemStack> parseItems(Object value) {
        List<ItemStack> result = new ArrayList<>();
        // A single value and a list are both accepted, and elements that convert to an empty stack
        // are dropped.
        for (Object element : ListJS.orSelf(value)) {
            ItemStack stack = ItemStackJS.of(element);
            if (!stack.m_41619_()) {
                result.add(stack.m_41777_());
            }
        }
        return result;
    }

    private static void addNonEmpty(List<ItemStack> result, List<ItemStack> values) {
        for (ItemStack stack : values) {
            if (!stack.m_41619_()) {
                result.add(stack.m_41777_());
            }
        }
    }

    private static void clear(NonNullList<ItemStack> values) {
        for (int i = 0; i < values.size(); i++) {
            values.set(i, ItemStack.f_41583_);
        }
    }
}
