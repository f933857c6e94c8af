/*
 * Lists the reasons CanCollectCheck.canCollect can report for blocking collection.
 */
package com.elnezo.cuebiqsdk.utils;

public enum CollectionDisableReason {
    DueToPrivacy, DueToOptedOut, DueToPublisherDisableCollection, DueToBasicRequirements, DueToCoverageClosed, DueToMissingLocationPermission
}
