/*
 * Tag type whose constructor takes a name, an int type and a value.
 */
package app.model;

public class RequestTag {

    public RequestTag(String name, int type, String value) {
    }
}
