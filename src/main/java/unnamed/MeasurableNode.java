/*
 * Adds size access to ViewNode, but the base getSize and setSize only fail Asserts.require(false),
 * so a node measured through them must override both.
 */
package unnamed;

public class MeasurableNode extends ViewNode {

    public int[] getSize() {
        Asserts.require(false);
        return new int[] {0,0};
    }

    public void setSize(int width, int height) {
        Asserts.require(false);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

}
