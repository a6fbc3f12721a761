package app.facedetect;

public final class FaceApiProvider extends ApiClient {

    @Override
    public final ResultTransformer createClient() {
        // Each call returns a new processor.
        return new FaceCompareProcessor();
    }

    @Override
    public final StatusErrorParser createDefaultSession() {
        // No default session parser exists, so callers receive null.
        return null;
    }
}
