/*
 * Contract that turns a DetectRequest into a DetectResponse; DetectRequestHandler implements it
 * over HTTP.
 */
package app.facedetect;

import detection.DetectResponse;
import params.DetectRequest;

public interface RequestHandler
{
    DetectResponse handleRequest(DetectRequest request);
}
