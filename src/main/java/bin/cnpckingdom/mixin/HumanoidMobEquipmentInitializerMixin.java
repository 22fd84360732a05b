/*
 * Cancels the combat library's static equipment initializer for mobs the bridge resolves to an
 * NPC, so that method never runs for them, while other mobs proceed untouched.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.ai.HumanoidCombatAiState;
import com.kingdomcomecombat.ai.HumanoidMobEquipmentInitializer;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents KCC from handing CNPC NPCs a default combat kit.
 */
@Mixin(value = HumanoidMobEquipmentInitializer.class, remap = false)
public abstract class HumanoidMobEquipmentInitializerMixin {
    /**
     * Injecting at HEAD lets cancel() skip the entire initializer body before it runs.
     */
    @Inject(method = "initialize", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$keepNpcInventory(Mob mob, HumanoidCombatAiState state, CallbackInfo ci) {
        // With this flag on, NPCs receive generated equipment like any other mob.
        if (CnpcKingdomConfig.keepKccEquipmentGeneration) {
            return;
        }
        if (NpcCombatBridge.asNpc(mob) != null) {
            ci.cancel();
        }
    }
}
