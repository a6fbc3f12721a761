package facedetect;

import androidx.fragment.app.Fragment;

/**
 * The face capture screen's part in its custom layout slot: it shows nothing of its own.
 */
public final class CaptureFragment extends Fragment {
}
