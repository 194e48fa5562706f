/*
 * Callers implement it inline. From ApiClient, data is a String both on success and on failure.
 */
package app.net;

/**
 * Receives one request's result on the main thread: the body on success, else the error's text.
 */
public abstract class BaseResponseHandler {
    public abstract void onResult(boolean success, Object data);
}
