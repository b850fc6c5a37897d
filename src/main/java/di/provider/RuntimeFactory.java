package di.provider;

import android.content.Context;

import java.util.concurrent.Executor;

import clock.Clock;
import common.Supplier;
import guard.Config;
import guard.Guard;
import inject.Provider;
import source.Source;
import store.Store;

/**
 * Each get() resolves all nine providers and builds a new Runtime.
 */
public final class RuntimeFactory implements Supplier {
	private final Provider contextProvider;
	private final Provider clientProvider;
	private final Provider registryProvider;
	private final Provider storeProvider;
	private final Provider executorProvider;
	private final Provider guardProvider;
	private final Provider sourceProvider;
	private final Provider targetProvider;
	private final Provider configProvider;

	public RuntimeFactory(Provider contextProvider, Provider clientProvider, Provider registryProvider, Provider storeProvider, Provider executorProvider, Provider guardProvider, Provider sourceProvider, Provider targetProvider, Provider configProvider) {
		this.contextProvider = contextProvider;
		this.clientProvider = clientProvider;
		this.registryProvider = registryProvider;
		this.storeProvider = storeProvider;
		this.executorProvider = executorProvider;
		this.guardProvider = guardProvider;
		this.sourceProvider = sourceProvider;
		this.targetProvider = targetProvider;
		this.configProvider = configProvider;
	}

	public static RuntimeFactory create(Provider contextProvider, Provider clientProvider, Provider registryProvider, Provider storeProvider, Provider executorProvider, Provider guardProvider, Provider sourceProvider, Provider targetProvider, Provider configProvider) {
		return new RuntimeFactory(contextProvider, clientProvider, registryProvider, storeProvider, executorProvider, guardProvider, sourceProvider, targetProvider, configProvider);
	}

	/**
	 * Parameter names do not match their types. The order must follow the Runtime constructor, and
	 * both Source arguments must stay in place.
	 */
	public static Runtime provideRuntime(Context context, Clock clock, Guard registry, EventStore guard, Executor scheduler, Store storage, Source source, Source config, Config override) {
		return new Runtime(context, clock, registry, guard, scheduler, storage, source, config, override);
	}

	@Override
	public Runtime get() {
		// The client provider supplies the Clock, the store provider the EventStore, and the guard
		// provider the Store. The target provider gives the second Source and the config provider
		// the Config.
		return provideRuntime((Context)this.contextProvider.get(), (Clock)this.clientProvider.get(), (Guard)this.registryProvider.get(), (EventStore)this.storeProvider.get(), (Executor)this.executorProvider.get(), (Store)this.guardProvider.get(), (Source)this.sourceProvider.get(), (Source)this.targetProvider.get(), (Config)this.configProvider.get());
	}
}
