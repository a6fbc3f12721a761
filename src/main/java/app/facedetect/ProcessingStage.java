/*
 * Two constants in declaration order: Normal has ordinal 0 and Near has ordinal 1.
 */
package app.facedetect;

/**
 * The core's processing stage: Normal with the first oval, Near with the second.
 */
public enum ProcessingStage {
    eFL_ProcessingStage_Normal,
    eFL_ProcessingStage_Near
}
