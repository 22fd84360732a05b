/*
 * Builds the mod on a fresh event bus and mod container, then checks three things: common setup
 * leaves KCC a provider that gives an armed NPC a profile, loading and reloading the config file
 * apply its range rules and bump the config generation once each, and config events for another
 * spec change nothing. The config fields are static, so every test hands them back to their
 * defaults when it ends.
 */
package bin.cnpckingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CnpcKingdomTest {
	@TempDir
	Path configDir;

	private IEventBus bus;
	private ModContainer container;

	/**
	 * A new bus and container for each test, with the mod constructed on them, so its config
	 * listeners hear what the tests post.
	 */
	@BeforeEach
	void constructMod() {
		bus = BusBuilder.builder().build();
		container = new ModContainer(CnpcKingdom.MOD_ID, bus);
		new CnpcKingdom(bus, container);
	}

	/**
	 * The config fields outlive each test, so the spec is loaded from a path no test writes and
	 * copied back into the fields.
	 */
	@AfterEach
	void restoreDefaults() {
		CnpcKingdomConfig.SPEC.load(configDir.resolve("absent.toml"));
		CnpcKingdomConfig.refresh();
	}

	@Test
	void commonSetupRegistersNpcProfilesWithKcc() {
		container.loadConfigs(configDir, false);
		container.commonSetup();

		// lookup returns the first non-null answer of any registered provider, so a profile here
		// shows that one accepts an armed NPC.
		assertNotNull(HumanoidCombatAiProfiles.lookup(NpcCombatBridgeTest.armedNpc()));
	}

	@Test
	void configFileLoadsAndReloadsThroughTheModsListeners() throws IOException {
		write("""
				[general]
				keepKingdomComeEquipmentGeneration = true
				[ai]
				followUpAttackChance = 0.5
				perfectBlockChance = 0.1
				maxFollowUpAttacks = 99
				[melee_mapping]
				minAnimationSpeed = 2.0
				maxAnimationSpeed = 1.5
				""");
		// Each load or reload should add one to the generation, the number that cached NPC
		// profiles are checked against.
		int before = CnpcKingdomConfig.generation();
		container.loadConfigs(configDir, false);

		assertEquals(before + 1, CnpcKingdomConfig.generation());
		assertTrue(CnpcKingdomConfig.keepKccEquipmentGeneration);
		assertEquals(0.5, CnpcKingdomConfig.followUpChance);
		// 99 lies outside the allowed range for follow-ups.
		assertEquals(3, CnpcKingdomConfig.maxFollowUps, "out of range keeps the default");
		assertEquals(0.2, CnpcKingdomConfig.perfectBlockChance, "0 < chance < 0.2 becomes 0.2");
		assertEquals(2.0, CnpcKingdomConfig.maxAnimationSpeed, "a max below the min becomes the min");

		// This file leaves out every other key, so they fall back to their defaults: the flag goes
		// back to false and the max speed to 3.0. A chance of exactly 0.0 is kept, since only
		// values above 0 and below 0.2 are raised.
		write("""
				[ai]
				perfectBlockChance = 0.0
				""");
		container.loadConfigs(configDir, true);

		assertEquals(before + 2, CnpcKingdomConfig.generation());
		assertFalse(CnpcKingdomConfig.keepKccEquipmentGeneration);
		assertEquals(0.0, CnpcKingdomConfig.perfectBlockChance);
		assertEquals(3.0, CnpcKingdomConfig.maxAnimationSpeed);
	}

	@Test
	void eventsForAnotherSpecAreIgnored() {
		ModConfig other = new ModConfig(new ModConfigSpec.Builder().build(), "other-common.toml");
		int before = CnpcKingdomConfig.generation();

		bus.post(new ModConfigEvent.Loading(other));
		bus.post(new ModConfigEvent.Reloading(other));

		assertEquals(before, CnpcKingdomConfig.generation());
	}

	private void write(String toml) throws IOException {
		Files.writeString(configDir.resolve("cnpckingdom-common.toml"), toml);
	}
}
