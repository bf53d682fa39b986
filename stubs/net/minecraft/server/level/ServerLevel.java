// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
	public final Map<UUID, Entity> entities = new LinkedHashMap<>();

	public ServerLevel(ResourceKey<Level> dimension) { super(false, dimension); }
	public Entity m_8791_(UUID uuid) { return entities.get(uuid); }

	public boolean m_7967_(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) {
			return false;
		}
		entities.put(entity.m_20148_(), entity);
		return true;
	}
}
