/*
 * Names the policy kinds that Policy stores a consent for.
 */
package io.vallelin.networkmodule.data

enum class PolicyType { GDPR, OPT, TEST }
