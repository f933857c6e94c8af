package com.elnezo.cuebiqsdk.utils;

import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CommonUtils;

public final class NonEmptyListKt {

    /**
     * Builds a new list with the head first, then the tail in order.
     */
    public static final <T> List<T> toList(NonEmptyList<T> list) {
        return CollectionUtils.plus((Collection) CommonUtils.listOf(list.getHead()), (Iterable) list.getTail());
    }
}
