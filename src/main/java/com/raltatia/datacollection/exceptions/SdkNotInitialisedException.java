package com.raltatia.datacollection.exceptions;

/** Thrown when the SDK is started without its settings (the api key). */
public class SdkNotInitialisedException extends Exception {
    public SdkNotInitialisedException(String message) {
        super(message);
    }
}
