/*
 * Carries the base URL, loader and parser that DetectRequestHandler passes to its superclass;
 * loader and parser start null.
 */
package app.facedetect;

import loader.RequestLoader;
import parsing.PayloadParser;

public final class ConfigHolder
{
    public String baseUrl;
    public RequestLoader loader;
    public PayloadParser parser;
    
    public ConfigHolder(final String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
