/*
 * Adds an integer position to a named item and shows it in the text form. For example, position 3
 * appends "(position:3)" to the parent's string.
 */
package app.ads.vast;

public class PositionedItem extends NamedItem {

    private int position;

    public PositionedItem(String name, String description, int position) {
        super(name, description);
        this.position = position;
    }

    @Override
    public String toString() {
        return super.toString() +
                "(position:" + position + ")";
    }

}
