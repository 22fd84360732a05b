/*
 * Registers the common config and listens on the mod event bus for common setup and for config
 * loading and reloading. Setup refreshes the static config values and queues NPC profile
 * registration through enqueueWork. It then preloads the combat classes that the mixins target.
 * Both config listeners refresh only when the event carries this mod's spec, because these events
 * also arrive for other configs.
 */
package bin.cnpckingdom;

import bin.cnpckingdom.bridge.MixinTargetPreloader;
import bin.cnpckingdom.bridge.NpcProfileRegistrar;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

/** Mod entry point. */
@Mod(CnpcKingdom.MOD_ID)
public final class CnpcKingdom {
	public static final String MOD_ID = "cnpckingdom";
	public static final String NAME = "CNPC Kingdom Come Combat";
	public static final String VERSION = "1.0.0";

	public static final Logger LOG = LogUtils.getLogger();

	public CnpcKingdom(IEventBus modEventBus, ModContainer modContainer) {
		// The spec is registered before the listeners are added. Loading and reloading events can
		// then refer to CnpcKingdomConfig.SPEC by identity.
		modContainer.registerConfig(ModConfig.Type.COMMON, CnpcKingdomConfig.SPEC);
		modEventBus.addListener(this::commonSetup);
		modEventBus.addListener(this::onConfigLoad);
		modEventBus.addListener(this::onConfigReload);
	}

	private void commonSetup(FMLCommonSetupEvent event) {
		CnpcKingdomConfig.refresh();
		// Registration goes through enqueueWork, so it runs later than the refresh and preload
		// calls around it, which run right away in the setup handler.
		event.enqueueWork(NpcProfileRegistrar::registerAll);
		MixinTargetPreloader.preload();
	}

	private void onConfigLoad(ModConfigEvent.Loading event) {
		if (event.getConfig().getSpec() == CnpcKingdomConfig.SPEC) {
			CnpcKingdomConfig.refresh();
		}
	}

	private void onConfigReload(ModConfigEvent.Reloading event) {
		if (event.getConfig().getSpec() == CnpcKingdomConfig.SPEC) {
			CnpcKingdomConfig.refresh();
		}
	}
}
