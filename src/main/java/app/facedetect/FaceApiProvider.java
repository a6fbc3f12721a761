package app.facedetect;

public final class FaceApiProvider extends ApiClient {

    @Override
    public final ResultTransformer createMatchClient() {
        // Each call returns a new processor.
        return new FaceCompareProcessor();
    }

    @Override
    public final StatusErrorParser createPersonsClient() {
        // No persons client exists here, so callers receive null.
        return null;
    }
}
