package di.factory;

import android.content.Context;

import common.NullChecks;
import common.Supplier;
import di.provider.EventStore;
import di.provider.Scheduler;
import guard.Guard;
import inject.Provider;
import source.Source;

/**
 * Each get() resolves all four providers and asks StorageModule for an EventStore.
 */
public final class StorageFactory implements Supplier {
	private final Provider contextProvider;
	private final Provider registryProvider;
	private final Provider schedulerProvider;
	private final Provider sourceProvider;

	public StorageFactory(Provider contextProvider, Provider registryProvider, Provider schedulerProvider, Provider sourceProvider) {
		this.contextProvider = contextProvider;
		this.registryProvider = registryProvider;
		this.schedulerProvider = schedulerProvider;
		this.sourceProvider = sourceProvider;
	}

	public static StorageFactory create(Provider contextProvider, Provider registryProvider, Provider schedulerProvider, Provider sourceProvider) {
		return new StorageFactory(contextProvider, registryProvider, schedulerProvider, sourceProvider);
	}

	/**
	 * Static so the store can be built from instances already in hand, without going through
	 * providers.
	 */
	public static EventStore provideStorage(Context context, Guard registry, Scheduler scheduler, Source source) {
		// A null result from the module throws with this message.
		return (EventStore)NullChecks.checkNotNull(StorageModule.eventStore(context, registry, scheduler, source), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public EventStore get() {
		// The registry provider has to supply a Guard; a provider of another type throws at this
		// cast.
		return provideStorage((Context)this.contextProvider.get(), (Guard)this.registryProvider.get(), (Scheduler)this.schedulerProvider.get(), (Source)this.sourceProvider.get());
	}
}
