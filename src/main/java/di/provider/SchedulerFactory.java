package di.provider;

import java.util.concurrent.Executor;

import common.Supplier;
import guard.Guard;
import inject.Provider;
import store.Store;

/**
 * Despite its name, this factory builds a Worker.
 */
public final class SchedulerFactory implements Supplier {
	private final Provider executorProvider;
	private final Provider registryProvider;
	private final Provider storeProvider;
	private final Provider guardProvider;

	public SchedulerFactory(Provider executorProvider, Provider registryProvider, Provider storeProvider, Provider guardProvider) {
		this.executorProvider = executorProvider;
		this.registryProvider = registryProvider;
		this.storeProvider = storeProvider;
		this.guardProvider = guardProvider;
	}

	public static SchedulerFactory create(Provider executorProvider, Provider registryProvider, Provider storeProvider, Provider guardProvider) {
		return new SchedulerFactory(executorProvider, registryProvider, storeProvider, guardProvider);
	}

	/**
	 * Parameter names do not match their types; the order must follow the Worker constructor.
	 */
	public static Worker provideScheduler(Executor executor, Guard registry, EventStore storage, Store guard) {
		return new Worker(executor, registry, storage, guard);
	}

	@Override
	public Worker get() {
		// The store provider supplies the EventStore and the guard provider the Store. Each get()
		// builds a new Worker.
		return provideScheduler((Executor)this.executorProvider.get(), (Guard)this.registryProvider.get(), (EventStore)this.storeProvider.get(), (Store)this.guardProvider.get());
	}
}
