package di.factory;

import common.NullChecks;
import common.Supplier;
import di.provider.Scheduler;
import inject.Provider;
import source.Source;

/**
 * Builds the Scheduler through SchedulerModule from the Source that the provider supplies.
 */
public final class ConfigFactory implements Supplier {
	private final Provider provider;

	public ConfigFactory(Provider provider) {
		this.provider = provider;
	}

	public static Scheduler provideScheduler(Source source) {
		// A null result from the module becomes an exception here, not a null value later.
		return (Scheduler)NullChecks.checkNotNull(SchedulerModule.scheduler(source), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static ConfigFactory create(Provider provider) {
		return new ConfigFactory(provider);
	}

	@Override
	public Scheduler get() {
		return provideScheduler((Source)this.provider.get());
	}
}
