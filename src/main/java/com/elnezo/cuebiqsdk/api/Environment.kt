package com.elnezo.cuebiqsdk.api

/** Where the SDK's requests go; every environment but PRODUCTION counts as debug mode. */
enum class Environment {
    PRODUCTION,
    DEVELOPMENT
}
