package di.factory;

import java.util.concurrent.Executor;

import clock.Clock;
import common.Supplier;
import di.provider.EventStore;
import guard.Guard;
import inject.Provider;
import store.Store;

/**
 * Each get() resolves all five providers and builds a new Dispatcher.
 */
public final class BackendFactory implements Supplier {
	private final Provider executorProvider;
	private final Provider registryProvider;
	private final Provider clockProvider;
	private final Provider storeProvider;
	private final Provider guardProvider;

	public BackendFactory(Provider executorProvider, Provider registryProvider, Provider clockProvider, Provider storeProvider, Provider guardProvider) {
		this.executorProvider = executorProvider;
		this.registryProvider = registryProvider;
		this.clockProvider = clockProvider;
		this.storeProvider = storeProvider;
		this.guardProvider = guardProvider;
	}

	public static BackendFactory create(Provider executorProvider, Provider registryProvider, Provider clockProvider, Provider storeProvider, Provider guardProvider) {
		return new BackendFactory(executorProvider, registryProvider, clockProvider, storeProvider, guardProvider);
	}

	/**
	 * Parameter names do not match their types. The argument order must follow the Dispatcher
	 * constructor.
	 */
	public static Dispatcher provideDispatcher(Executor executor, Clock registry, EventStore clock, Guard config, Store guard) {
		return new Dispatcher(executor, registry, clock, config, guard);
	}

	@Override
	public Dispatcher get() {
		// The store provider supplies the Guard and the guard provider supplies the Store. The
		// casts throw if a provider returns another type.
		return provideDispatcher((Executor)this.executorProvider.get(), (Clock)this.registryProvider.get(), (EventStore)this.clockProvider.get(), (Guard)this.storeProvider.get(), (Store)this.guardProvider.get());
	}
}
