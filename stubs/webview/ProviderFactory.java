package webview;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Stand-in for androidx.webkit's WebView provider factory, as far as the code calls it: the
 * provider's supported features, its statics and its converter.
 */
public interface ProviderFactory {
    String[] getSupportedFeatures();

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
