// Stand-in (stubs/) for the version-reading interface that TargetSdkVersionFunction and
// MinSdkVersionReader implement.
package versions;

public final class VersionProvider {
    private VersionProvider() {
    }

    public interface Extractor {
        String extract(Object context);
    }
}
