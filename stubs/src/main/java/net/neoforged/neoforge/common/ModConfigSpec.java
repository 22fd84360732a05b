// Stand-in for NeoForge's ModConfigSpec: typed values under section paths, filled from a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public final class ModConfigSpec {
	private final List<ConfigValue<?>> values;

	private ModConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	/** A missing file gives every default; a missing, mistyped or out-of-range value keeps its default. */
	public void load(Path file) {
		// Only reads the file, never creating or correcting it; NeoForge writes missing or invalid
		// entries back with their defaults.
		Config config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
		values.forEach(value -> value.set(config.get(value.path)));
	}

	public static final class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		/**
		 * The text is dropped here; NeoForge writes it as a comment above the next value in the
		 * file.
		 */
		public Builder comment(String... comment) {
			return this;
		}

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(key(name), defaultValue));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(key(name), defaultValue, min, max));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			return add(new DoubleValue(key(name), defaultValue, min, max));
		}

		public ModConfigSpec build() {
			return new ModConfigSpec(List.copyOf(values));
		}

		private List<String> key(String name) {
			List<String> key = new ArrayList<>(path);
			key.add(name);
			return key;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}
	}

	public static class ConfigValue<T extends Comparable<T>> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final T min;
		private final T max;
		private final Function<Object, T> cast;
		private T value;

		ConfigValue(List<String> path, T defaultValue, T min, T max, Function<Object, T> cast) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.min = min;
			this.max = max;
			this.cast = cast;
			this.value = defaultValue;
		}

		@Override
		public T get() {
			// Returns the default before load runs; NeoForge throws when a value is read before
			// its config is loaded.
			return value;
		}

		private void set(Object raw) {
			T read = raw == null ? null : cast.apply(raw);
			boolean inRange = read != null && (min == null || (read.compareTo(min) >= 0 && read.compareTo(max) <= 0));
			value = inRange ? read : defaultValue;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue) {
			super(path, defaultValue, null, null, raw -> raw instanceof Boolean read ? read : null);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, int defaultValue, int min, int max) {
			super(path, defaultValue, min, max, raw -> raw instanceof Integer read ? read : null);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, double defaultValue, double min, double max) {
			super(path, defaultValue, min, max, raw -> raw instanceof Number read ? read.doubleValue() : null);
		}
	}
}
