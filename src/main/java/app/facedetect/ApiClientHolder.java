/*
 * A single slot through which one ApiClient can be shared and replaced.
 */
package app.facedetect;

/**
 * Mutable holder for one ApiClient, null until assigned.
 */
public final class ApiClientHolder
{
    public ApiClient client;
}
