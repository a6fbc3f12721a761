/*
 * Single-method callback through which a ResultData is handed to its receiver.
 */
package app.facedetect;

import result.ResultData;

public interface ResultCallback
{
    void onResult(ResultData result);
}
