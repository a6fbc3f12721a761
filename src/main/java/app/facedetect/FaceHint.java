/*
 * Lists the guidance hints for positioning a face, each with an integer code; codes 0 to 9 follow
 * declaration order and undefined uses 100, so only that last code differs from ordinal().
 */
package app.facedetect;

public enum FaceHint
{
    eFL_Message_Empty(0), 
    eFL_Message_FitFaceIntoOval(1), 
    eFL_Message_LookStraight(2), 
    eFL_Message_MoveCloser(3), 
    eFL_Message_MoveAway(4), 
    eFL_Message_HoldStill(5), 
    eFL_Message_ShowOnlyOneFace(6), 
    eFL_Message_FollowTheArrow(7), 
    eFL_Message_lowBrightness(8), 
    eFL_Message_RemoveOcclusion(9), 
    eFL_Message_undefined(100);
    
    public int code;
    
    private FaceHint(final int code) {
        this.code = code;
    }
}
