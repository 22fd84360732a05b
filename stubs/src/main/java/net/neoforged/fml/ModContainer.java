// Stand-in for FML's ModContainer: keeps the mod's configs and posts its config and setup events.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
	private final String modId;
	private final IEventBus eventBus;
	private final List<ModConfig> configs = new ArrayList<>();

	public ModContainer(String modId, IEventBus eventBus) {
		this.modId = modId;
		this.eventBus = eventBus;
	}

	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
		configs.add(new ModConfig(spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
	}

	/** Fills each config from its file in configDir (defaults where absent), then posts Loading or Reloading. */
	public void loadConfigs(Path configDir, boolean reload) {
		for (ModConfig config : configs) {
			config.getSpec().load(configDir.resolve(config.getFileName()));
			eventBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
		}
	}

	public void commonSetup() {
		eventBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
	}
}
