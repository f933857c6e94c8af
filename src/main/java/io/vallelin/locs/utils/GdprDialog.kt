/*
 * Binds the consent dialog to the GDPR policy type with the given config.
 */
package io.vallelin.locs.utils

import io.vallelin.networkmodule.data.PolicyType

class GdprDialog(
    config: ConsentDialogConfig
) : ConsentDialog(PolicyType.GDPR, config)
