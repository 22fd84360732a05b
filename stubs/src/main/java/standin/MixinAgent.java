// Stand-in for NeoForge's mixin loading: a Java agent that weaves the mixins named by every mod on the class path.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent {
	private MixinAgent() {
	}

	public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		for (URL modsToml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
			List<Config> mixins = new TomlParser().parse(modsToml).get("mixins");
			if (mixins != null) {
				mixins.forEach(mixin -> Mixins.addConfiguration(mixin.get("config")));
			}
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
					byte[] bytes) {
				// Only classes from class-path loaders are woven here, through a Java agent;
				// NeoForge instead transforms game and mod classes on its own launcher class
				// loader.
				if (loader == null || loader == ClassLoader.getPlatformClassLoader() || className == null) {
					return null;
				}
				try {
					String name = className.replace('/', '.');
					return StandInMixinService.transformer.transformClassBytes(name, name, bytes);
				} catch (Throwable throwable) {
					// The JVM drops what a transformer throws without a word.
					throwable.printStackTrace();
					return null;
				}
			}
		});
	}
}
