/*
 * A mutable bag filled field by field; an unset type reads as 0, and an unset id or body reads as
 * null.
 */
package app.facedetect;

/**
 * One call of the persons service: its type (which endpoint), the id and JSON body it carries,
 * and the page asked for. page and size stay null until set, so unset can be told apart from zero.
 */
public final class PersonsRequest {
    public String id;
    public String body;
    public Integer page = null;
    public Integer size = null;
    public int type;
}
