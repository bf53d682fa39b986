// Stand-in for the Simple Enemy mod's unit renderers, one class a unit, and their model, which prints what it is asked to draw.
package simpleenemymod;

import com.mojang.blaze3d.vertex.*;

import java.text.DecimalFormat;
import java.util.*;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class UnitRenderer extends EntityRenderer<Mob> {
	public final Model model;

	UnitRenderer(EntityRendererProvider.Context context, String unit) {
		super(context);
		model = new Model(unit);
	}

	public ResourceLocation m_5478_(Mob mob) { return new ResourceLocation("simpleenemymod", "textures/entities/" + model.unit + ".png"); }

	public static class Usunit extends UnitRenderer {
		public Usunit(EntityRendererProvider.Context context) { super(context, "usunit"); }
	}

	public static class Ruunit extends UnitRenderer {
		public Ruunit(EntityRendererProvider.Context context) { super(context, "ruunit"); }
	}

	public static class Pmcunit extends UnitRenderer {
		public Pmcunit(EntityRendererProvider.Context context) { super(context, "pmcunit"); }
	}

	public static class Model extends HierarchicalModel<Mob> {
		public final String unit;
		private final ModelPart root = new ModelPart(Map.of("unit", new ModelPart(Map.of(
				"body", new ModelPart(Map.of(), 0, 1, 0.5F, 0.1F, 0, 0),
				"rightArm", new ModelPart(Map.of(), -5, 2, 0, -0.8F, 0, 0.1F),
				"leftArm", new ModelPart(Map.of(), 5, 2, 0, 0.8F, 0, -0.1F),
				"rightLeg", new ModelPart(Map.of(), -1.9F, 12, 0, 0.6F, 0, 0),
				"leftLeg", new ModelPart(Map.of(), 1.9F, 12, 0, -0.6F, 0, 0)), 0, 0, 0, 0, 0.3F, 0)), 0, 24, 0, 0, 0, 0);

		Model(String unit) { this.unit = unit; }
		public ModelPart m_142109_() { return root; }

		/**
		 * Prints the pose and the part offsets and rotations instead of writing vertices, so the
		 * buffer, light, overlay and colour arguments are ignored.
		 */
		public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
			System.out.print("    the " + unit + " model, pose\n" + poseStack.poses.peek().toString(new DecimalFormat(" 0.##;-0.##")));
			for (String name : List.of("body", "rightArm", "leftArm", "rightLeg", "leftLeg")) {
				ModelPart part = root.m_171324_("unit").m_171324_(name);
				System.out.printf("    %s at (%s, %s, %s), rotated (%s, %s, %s)%n", name, part.f_104200_, part.f_104201_, part.f_104202_, part.f_104203_, part.f_104204_, part.f_104205_);
			}
		}
	}
}
