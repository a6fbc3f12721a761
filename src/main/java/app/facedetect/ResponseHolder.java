package app.facedetect;

/**
 * Mutable holder for one CoreResult, null until assigned.
 */
public final class ResponseHolder
{
    public CoreResult result;
}
