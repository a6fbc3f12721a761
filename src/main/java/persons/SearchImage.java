/*
 * Built by copying a parsed PersonImage; similarity and distance are set separately afterwards.
 */
package persons;

/** A person's image found by a search, with how close it is to the searched face. */
public class SearchImage extends PersonImage {
    public double similarity;
    public double distance;

    public SearchImage(PersonImage image) {
        super(image);
    }
}
