/*
 * Flattens a NonEmptyList into a plain List, with the head first and then every tail element in
 * order.
 */
package com.elnezo.cuebiqsdk.utils;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

public final class NonEmptyListKt {

    public static final <T> List<T> toList(NonEmptyList<T> list) {
        return CollectionsKt.plus((Collection) CollectionsKt.listOf(list.getHead()), (Iterable) list.getTail());
    }
}
