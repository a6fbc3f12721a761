package camera.config;

public final class UseCaseHolder {
    public final z.m_2 useCase;

    public UseCaseHolder() {
        // Like other z.DeviceQuirks.get lookups that are checked for null elsewhere, this may be null.
        this.useCase = z.DeviceQuirks.get(z.m_2.class);
    }
}
