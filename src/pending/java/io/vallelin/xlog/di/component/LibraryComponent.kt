/*
 * A Dagger component that joins the four modules into one graph. Callers must bind a Context and
 * ConfigSettings through the builder before build(), because modules such as RemoteConfig's
 * provider need both. The result then fills XLogger's injected fields.
 */
package io.vallelin.xlog.di.component

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import io.vallelin.xlog.XLogger
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.di.module.ExceptionNetworkModule
import io.vallelin.xlog.di.module.LibraryModule
import io.vallelin.xlog.di.module.LogNetworkModule
import io.vallelin.xlog.di.module.PersistenceModule
import javax.inject.Singleton

@Component(
        modules = [
            LibraryModule::class,
            ExceptionNetworkModule::class,
            LogNetworkModule::class,
            PersistenceModule::class
        ]
)
@Singleton

interface LibraryComponent {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun bindContext(context: Context): Builder

        @BindsInstance
        fun bindConfigSettings(configSettings: ConfigSettings): Builder

        fun build(): LibraryComponent
    }

    fun inject(xlogger: XLogger)

}
