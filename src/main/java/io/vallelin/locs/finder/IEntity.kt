package io.vallelin.locs.finder

/** A singleton that EntityFinder hands out once it is set up. */
internal interface IEntity {
    fun get(): Any
}
