/*
 * Starts as a copy of a parsed Person, and its images and detection are filled in afterwards.
 */
package persons;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** A person found by a search: the images that matched and the face detected in the searched image. */
public class SearchPerson extends Person {
    public ArrayList images;
    public Detection detection;

    public SearchPerson(Person person) {
        super(person);
    }

    public static class Detection {
        public String crop;
        public double rotationAngle;
        public Rect roi;
        /**
         * Final and created up front, so callers add points to this list instead of replacing it.
         */
        public final List<Point> landmarks = new ArrayList<>();
    }
}
