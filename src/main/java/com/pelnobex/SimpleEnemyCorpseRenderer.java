/*
 * Draws each corpse entity as a simpleenemymod unit lying flat. It creates and caches a display
 * entity of type usunit, ruunit or pmcunit from the corpse's model byte. renderStaticModel draws
 * only the model taken by reflection from that entity's own renderer, rearranged into a fixed limb
 * layout. When no model is found, the whole display entity goes through the dispatcher instead.
 */
package com.pelnobex;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.maxhenkel.corpse.entities.CorpseEntity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class SimpleEnemyCorpseRenderer extends EntityRenderer<Entity> {
	private static final ResourceLocation FALLBACK_TEXTURE = new ResourceLocation("minecraft", "textures/misc/white.png");
	private final EntityRenderDispatcher dispatcher;
	/**
	 * Keys are held weakly. Because computeIfAbsent stores no null, a corpse that
	 * createSimpleEnemy rejects is retried every frame, and so is a renderer class whose findModel
	 * returns null.
	 */
	private final Map<Entity, Entity> renderedEntities = new WeakHashMap<>();
	private final Map<Class<?>, EntityModel<?>> models = new HashMap<>();
	/**
	 * A change of level clears renderedEntities, so display entities made in an earlier level are
	 * not reused.
	 */
	private Level renderedLevel;

	public SimpleEnemyCorpseRenderer(final EntityRendererProvider.Context context) {
		super(context);
		dispatcher = context.m_174022_();
		f_114477_ = 0.35F;
	}

	@Override
	public void m_7392_(final Entity entity, final float entityYaw, final float partialTick, final PoseStack poseStack, final MultiBufferSource bufferSource, final int packedLight) {
		if (entity.m_9236_() != renderedLevel) {
			renderedEntities.clear();
			renderedLevel = entity.m_9236_();
		}
		final Entity renderedEntity = renderedEntities.computeIfAbsent(entity, this::createSimpleEnemy);
		if (renderedEntity == null) {
			return;
		}
		poseStack.m_85836_();
		// Lay the enemy flat on the ground, facing the corpse's yaw.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
		poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
		poseStack.m_85837_(0.0, -1.0, -0.125625);
		// When renderStaticModel finds no model, the dispatcher renders the whole display entity
		// at the origin with the corpse's yaw.
		if (!renderStaticModel(renderedEntity, partialTick, poseStack, bufferSource, packedLight)) {
			dispatcher.m_114384_(renderedEntity, 0.0, 0.0, 0.0, entity.m_146908_(), partialTick, poseStack, bufferSource, packedLight);
		}
		poseStack.m_85849_();
	}

	private boolean renderStaticModel(final Entity entity, final float partialTick, final PoseStack poseStack, final MultiBufferSource bufferSource, final int packedLight) {
		final EntityRenderer<? super Entity> entityRenderer = dispatcher.m_114382_(entity);

		EntityModel<?> model = models.computeIfAbsent(entityRenderer.getClass(), rendererClass -> findModel(entityRenderer));

		if (model == null) {
			return false;
		}

		// Each child of the root goes through m_233569_, then applyCorpsePose overwrites the limb
		// positions.
		if (model instanceof HierarchicalModel<?> hierarchicalModel) {
			ModelPart rootPart = hierarchicalModel.m_142109_();
			rootPart.m_171331_().forEach(ModelPart::m_233569_);
			applyCorpsePose(rootPart);
		}

		// The model's texture comes from the enemy renderer's m_5478_, not this class's
		// FALLBACK_TEXTURE.
		poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
		poseStack.m_85837_(0.0, -1.501, 0.0);
		model.m_7695_(poseStack, bufferSource.m_6299_(model.m_103119_(entityRenderer.m_5478_(entity))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		return true;
	}

	/**
	 * Expects a root child "unit" that holds "body", "rightArm", "leftArm", "rightLeg" and
	 * "leftLeg". Every direct child of unit gets zero rotation, and the limbs are placed relative
	 * to the body. With the body at (0, 0, 0), the arms land at (-5, 2, 0) and (5, 2, 0) and the
	 * legs at (-2, 12, 0) and (2, 12, 0).
	 */
	private static void applyCorpsePose(final ModelPart rootPart) {
		final ModelPart unit = rootPart.m_171324_("unit");
		unit.m_171331_().forEach(SimpleEnemyCorpseRenderer::zeroRotation);
		final ModelPart body = unit.m_171324_("body");
		final float bodyX = body.f_104200_;
		final float bodyZ = body.f_104202_;
		final float bodyTop = body.f_104201_;
		final float armY = bodyTop + 2.0F;
		final float legY = bodyTop + 12.0F;
		unit.m_171324_("rightArm").m_104227_(bodyX - 5.0F, armY, bodyZ);
		unit.m_171324_("leftArm").m_104227_(bodyX + 5.0F, armY, bodyZ);
		unit.m_171324_("rightLeg").m_104227_(bodyX - 2.0F, legY, bodyZ);
		unit.m_171324_("leftLeg").m_104227_(bodyX + 2.0F, legY, bodyZ);
	}

	private static void zeroRotation(final ModelPart part) {
		part.f_104203_ = 0.0F;
		part.f_104204_ = 0.0F;
		part.f_104205_ = 0.0F;
	}

	/**
	 * Walks from the renderer's class up through its superclasses and returns the value of the
	 * first declared EntityModel-typed field. It returns null when access fails or when no class
	 * has such a field.
	 */
	private static EntityModel<?> findModel(final EntityRenderer<?> renderer) {
		for (Class<?> clazz = renderer.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			for (final Field field : clazz.getDeclaredFields()) {
				if (!EntityModel.class.isAssignableFrom(field.getType())) {
					continue;
				}
				try {
					field.setAccessible(true);
					return (EntityModel<?>) field.get(renderer);
				} catch (final ReflectiveOperationException exception) {
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for anything that is not a CorpseEntity, and also when the chosen enemy type is
	 * not registered.
	 */
	private Entity createSimpleEnemy(final Entity entity) {
		if (!(entity instanceof CorpseEntity corpse)) {
			return null;
		}
		final String modelName = switch (corpse.getCorpseModel()) {
			case 1 -> "ruunit";
			case 2 -> "pmcunit";
			default -> "usunit";
		};
		final EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("simpleenemymod", modelName));
		if (type == null) {
			return null;
		}
		// The display entity is created in the corpse's level and gets zero position and motion,
		// the corpse's yaw, the STANDING pose and empty hands.
		final Entity rendered = type.m_20615_(entity.m_9236_());
		if (rendered != null) {
			rendered.m_6034_(0.0, 0.0, 0.0);
			rendered.m_146922_(entity.m_146908_());
			rendered.m_146926_(90.0F);
			rendered.m_20334_(0.0, 0.0, 0.0);
			rendered.m_20124_(Pose.STANDING);
			rendered.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			rendered.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
			if (rendered instanceof Mob mob) {
				mob.m_21557_(true);
				mob.m_21561_(false);
			}
		}
		return rendered;
	}

	@Override
	public ResourceLocation m_5478_(final Entity entity) {
		return FALLBACK_TEXTURE;
	}
}
