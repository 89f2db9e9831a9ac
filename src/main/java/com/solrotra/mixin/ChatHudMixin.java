/*
 * Suppresses chat rendering while SolroTraClient.chatVisible is false, by cancelling the injected
 * method at its start.
 */
package com.solrotra.mixin;

import com.solrotra.SolroTraClient;

import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatHudMixin {
    
    @Inject(method = "method_1805", at = @At("HEAD"), cancellable = true)
    private void solrotra$onRender(CallbackInfo ci) {
        // The flag is read on each call, so a toggle applies at once.
        if (!SolroTraClient.chatVisible) {
            ci.cancel();
        }
    }
}
