/*
 * Maps a ResultData and SimpleOptions to a new ResultData; FaceCompareProcessor implements it with
 * a core face comparison.
 */
package app.facedetect;

import result.ResultData;
import ui.model.SimpleOptions;

public interface ResultTransformer
{
    ResultData process(ResultData request, SimpleOptions options);
}
