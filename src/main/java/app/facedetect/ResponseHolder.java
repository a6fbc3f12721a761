package app.facedetect;

/**
 * Mutable holder for one ApiClient, null until assigned.
 */
public final class ResponseHolder
{
    public ApiClient result;
}
