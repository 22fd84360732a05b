// Stand-in for the NeoForge server: boots the mod on the class path and runs one KCC attack exchange with a CNPC NPC.
package standin;

import com.kingdomcomecombat.ai.HumanoidCombatAiProfile;
import com.kingdomcomecombat.ai.HumanoidCombatAiProfiles;
import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidCombatAiTicker;
import com.kingdomcomecombat.collision.ServerHitDetectionSystem;
import com.kingdomcomecombat.combat.ActiveServerAttack;
import com.kingdomcomecombat.combat.AttackMoveConfig;
import com.kingdomcomecombat.combat.CombatWeaponUtil;
import com.kingdomcomecombat.equipment.EquipmentCombatAttributesRegistry;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import noppes.npcs.ai.EntityAIAnimation;
import noppes.npcs.ai.EntityAIAttackTarget;
import noppes.npcs.ai.EntityAIPounceTarget;
import noppes.npcs.entity.EntityCustomNpc;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public final class StandInServer {
	private static final String MOD_DESCRIPTOR = "L" + Mod.class.getName().replace('.', '/') + ";";

	private StandInServer() {
	}

	public static void main(String[] args) throws Exception {
		EntityCustomNpc npc = new EntityCustomNpc();
		try {
			if (args.length != 4) {
				throw new IllegalArgumentException();
			}
			npc.stats.melee.setDelay(Integer.parseInt(args[0]));
			npc.stats.melee.setRange(Integer.parseInt(args[1]));
			npc.stats.melee.setKnockback(Integer.parseInt(args[2]));
			npc.stats.melee.setStrength(Float.parseFloat(args[3]));
		} catch (IllegalArgumentException wrong) {
			System.err.println("usage: StandInServer <melee delay> <melee range> <melee knockback> <melee strength>");
			System.exit(2);
		}
		boot();

		npc.inventory.setRightHand(new ItemStack("minecraft:iron_axe"));
		npc.stats.ranged.setHasAimAnimation(true);
		EntityCustomNpc target = new EntityCustomNpc();
		npc.setTarget(target);
		HumanoidCombatAiProfile profile = HumanoidCombatAiProfiles.lookup(npc);
		System.out.println("profile lookup: " + profile);
		if (profile != null) {
			HumanoidCombatAiState state = HumanoidCombatAiTicker.startCombat(npc);
			System.out.println("equipment initialisation: main hand " + npc.getMainHandItem().getItemId());
			AttackMoveConfig move = CombatWeaponUtil.resolveAttackMove(npc, state.direction);
			System.out.println("attack move: " + move.id() + ", horizontal knockback " + move.horizontalKnockback());
			System.out.println("attack damage: " + EquipmentCombatAttributesRegistry.getAttackDamage(npc));
			System.out.println("target can block: " + ServerHitDetectionSystem.canBlockWithMainHandOrOffhandShield(target));
			HumanoidCombatAiTicker.onAttackFinished(npc, new ActiveServerAttack());
			System.out.println("attack finished: decision ticks " + state.decisionTicks);
			System.out.println("post-attack direction: "
					+ HumanoidCombatAiTicker.choosePostAttackDirection(npc, state, profile, state.direction));
			boolean lunged = HumanoidCombatAiTicker.tryForwardStepChase(npc, target, profile, state,
					profile.approachDistance() + 1.0D);
			System.out.println("lunge: " + lunged + ", cooldown ticks " + state.forwardStepChaseCooldownTicks);
		}
		System.out.println("aim animation goal can start: " + new EntityAIAnimation(npc).canUse());
		System.out.println("native melee goal can start: " + new EntityAIAttackTarget(npc).canUse());
		System.out.println("native pounce goal can start: " + new EntityAIPounceTarget(npc).canUse());
	}

	/** As NeoForge would: construct each @Mod class, load its configs from ./config, then run common setup. */
	private static void boot() throws Exception {
		for (Class<?> modClass : findModClasses()) {
			IEventBus bus = BusBuilder.builder().build();
			ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), bus);
			// Only a public constructor taking (IEventBus, ModContainer) is looked up, so any
			// other signature throws here; NeoForge also accepts other combinations of these
			// parameters, including none.
			modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);
			container.loadConfigs(Path.of("config"), false);
			// Each mod runs common setup before the next mod is constructed; NeoForge constructs
			// every mod and loads their configs before common setup starts for any of them.
			container.commonSetup();
		}
	}

	/** Reads the classes beside each META-INF/neoforge.mods.toml without loading them. */
	private static List<Class<?>> findModClasses() throws Exception {
		List<Class<?>> modClasses = new ArrayList<>();
		for (URL modsToml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
			URI uri = modsToml.toURI();
			if ("jar".equals(uri.getScheme())) {
				FileSystems.newFileSystem(uri, Map.of());
			}
			try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
				for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
					ClassNode node = new ClassNode();
					new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
					if (node.visibleAnnotations != null
							&& node.visibleAnnotations.stream().anyMatch(annotation -> annotation.desc.equals(MOD_DESCRIPTOR))) {
						modClasses.add(Class.forName(node.name.replace('/', '.')));
					}
				}
			}
		}
		return modClasses;
	}
}
