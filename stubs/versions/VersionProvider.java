// Stand-in (stubs/) for the version-reading interface that TargetSdkVersionFunction implements.
package versions;

public final class VersionProvider {
    private VersionProvider() {
    }

    public interface Extractor {
        String getTargetSdkVersion(Object context);
    }
}
