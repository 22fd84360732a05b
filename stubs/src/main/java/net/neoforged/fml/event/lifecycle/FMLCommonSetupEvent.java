// Stand-in for FML's FMLCommonSetupEvent: common setup, with work that runs after its listeners.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
	private final List<Runnable> work = new ArrayList<>();

	public void enqueueWork(Runnable task) {
		work.add(task);
	}

	/** The host calls this once every listener has returned. */
	public void runEnqueuedWork() {
		work.forEach(Runnable::run);
	}
}
