package camera.config;

public final class UseCaseHolder {
    public final z.m_2 useCase;

    public UseCaseHolder() {
        // Like other z.k_2.a lookups that are checked for null elsewhere, this may be null.
        this.useCase = z.k_2.a(z.m_2.class);
    }
}
