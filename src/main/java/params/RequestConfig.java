/*
 * Every field starts null; the lists are raw, so their element types rest on the caller, and the
 * boxed flag can also stay unset.
 */
package params;

import java.util.List;

/**
 * What a detect-faces request asks for: attributes (facesdk.enums.ConfigItem), quality checks
 * (FaceAttribute), the output image (a util.ValuePair of background colour and CropParams),
 * and whether only the central face counts.
 */
public final class RequestConfig {
    public Boolean onlyCentralFace;
    public List attributes;
    public List quality;
    public util.ValuePair outputImage;
}
