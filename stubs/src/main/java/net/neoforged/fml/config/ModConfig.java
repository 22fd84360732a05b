// Stand-in for FML's ModConfig: one registered spec and the file it is read from.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
	public enum Type {
		COMMON
	}

	private final ModConfigSpec spec;
	private final String fileName;

	public ModConfig(ModConfigSpec spec, String fileName) {
		this.spec = spec;
		this.fileName = fileName;
	}

	public ModConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return fileName;
	}
}
