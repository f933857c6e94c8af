/*
 * Collects the two values callers must supply, a ConfigSettings and an Android Context, and
 * creates the component from them. Each bind method stores its argument after passing it through
 * atg.a and returns the same builder, so calls can be chained. build fills any module field that
 * is still null with a new default instance, rejects a missing bound value, and then passes the
 * whole builder to the DaggerLibraryComponent constructor, which reads the fields directly.
 */
package io.vallelin.xlog.di.component;

import android.content.Context;

import io.vallelin.xlog.data.ConfigSettings;
import io.vallelin.xlog.di.module.ExceptionNetworkModule;
import io.vallelin.xlog.di.module.LibraryModule;
import io.vallelin.xlog.di.module.LogNetworkModule;
import io.vallelin.xlog.di.module.PersistenceModule;

import unnamed.atg;

final class DaggerLibraryComponent$Builder implements LibraryComponent$Builder {

	/**
	 * Package-private so the component's initialize can read the module fields; no setter for them
	 * appears here, so build normally creates them.
	 */
	LibraryModule libraryModule;

	PersistenceModule persistenceModule;

	LogNetworkModule logNetworkModule;

	ExceptionNetworkModule exceptionNetworkModule;

	ConfigSettings bindConfigSettings;

	Context bindContext;

	DaggerLibraryComponent$Builder() {
	}

	@Override
	public final DaggerLibraryComponent$Builder bindConfigSettings(ConfigSettings configSettings) {
		this.bindConfigSettings = atg.a(configSettings);
		return this;
	}

	@Override
	public final DaggerLibraryComponent$Builder bindContext(Context context) {
		this.bindContext = atg.a(context);
		return this;
	}

	@Override
	public final LibraryComponent build() {
		if (libraryModule == null) {
			this.libraryModule = new LibraryModule();
		}
		if (persistenceModule == null) {
			this.persistenceModule = new PersistenceModule();
		}
		if (logNetworkModule == null) {
			this.logNetworkModule = new LogNetworkModule();
		}
		if (exceptionNetworkModule == null) {
			this.exceptionNetworkModule = new ExceptionNetworkModule();
		}
		// Checked after the modules are defaulted; a missing ConfigSettings or Context throws
		// IllegalStateException naming the missing type, and no component is created.
		if (bindConfigSettings == null) {
			throw new IllegalStateException(ConfigSettings.class.getCanonicalName() + " must be set");
		}
		if (bindContext == null) {
			throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
		}
		return new DaggerLibraryComponent(this);
	}
}
