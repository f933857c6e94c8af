package io.vallelin.locs.state.base

/**
 *
 * Intent action observer that passes each item to its [BasicItemListener]s
 *
 */

abstract class BasicIntentActionObserver<ITEM>(
    actions: List<String>
): BaseIntentActionObserver<ITEM, BasicItemListener<ITEM>>(
    actions = actions
) {

    override fun onNextItem(item: ITEM) {
        // Each item goes to every current listener. A listener added during dispatch misses the
        // current item.
        listeners.forEach { listener ->
            listener.onItemChanged(item)
        }
    }

}
