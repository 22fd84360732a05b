/*
 * Short-circuits the library's static shield-block check to return true for entities the bridge
 * reports as combat-managed, so they can block without holding a shield.
 */
package bin.cnpckingdom.mixin;

import bin.cnpckingdom.CnpcKingdomConfig;
import bin.cnpckingdom.bridge.NpcCombatBridge;

import com.kingdomcomecombat.collision.ServerHitDetectionSystem;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets combat-managed CNPC NPCs block without a shield.
 */
@Mixin(value = ServerHitDetectionSystem.class, remap = false)
public abstract class ServerHitDetectionSystemBlockMixin {
    @Inject(method = "canBlockWithMainHandOrOffhandShield", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cnpckingdom$allowNpcUnarmedBlock(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // Both the master switch and the unarmed-blocking flag must be on; otherwise the original
        // check alone decides.
        if (!CnpcKingdomConfig.enabled || !CnpcKingdomConfig.allowUnarmedBlocking) {
            return;
        }

        // Entities that are not combat-managed fall through to the original shield check
        // unchanged.
        if (NpcCombatBridge.isCombatManaged(entity)) {
            cir.setReturnValue(true);
        }
    }
}
