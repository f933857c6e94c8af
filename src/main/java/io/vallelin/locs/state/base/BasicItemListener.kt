package io.vallelin.locs.state.base

interface BasicItemListener<ITEM> {
    fun onItemChanged(item: ITEM)
}
