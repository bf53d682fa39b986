// Stand-in for Minecraft's ModelPart; initial pose: x, y, z, xRot, yRot, zRot.
package net.minecraft.client.model.geom;

import java.util.*;
import java.util.stream.Stream;

public class ModelPart {
	public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
	private final Map<String, ModelPart> children;
	private final float[] initialPose;

	public ModelPart(Map<String, ModelPart> children, float... initialPose) {
		this.children = children;
		this.initialPose = initialPose;
		m_233569_();
	}

	public ModelPart m_171324_(String name) { return Optional.ofNullable(children.get(name)).orElseThrow(); }
	public Stream<ModelPart> m_171331_() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_)); }

	public void m_233569_() {
		m_104227_(initialPose[0], initialPose[1], initialPose[2]);
		f_104203_ = initialPose[3];
		f_104204_ = initialPose[4];
		f_104205_ = initialPose[5];
	}

	public void m_104227_(float x, float y, float z) {
		f_104200_ = x;
		f_104201_ = y;
		f_104202_ = z;
	}
}
