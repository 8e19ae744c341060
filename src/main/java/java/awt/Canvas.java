/*
 * A heavyweight component whose painting fills its whole area with the background by calling
 * clearRect; update clears the area and then calls paint.
 */
package java.awt;

/**
 * A blank heavyweight area the application draws on.
 */
public class Canvas extends Component {
    private static final long serialVersionUID = -2284879212465893870L;

    public Canvas() {
    }

    @Override
    public boolean isLightweight() { return false; }

    @Override
    public void paint(Graphics g) {
        g.clearRect(0, 0, width, height);
    }

    @Override
    public void update(Graphics g) {
        g.clearRect(0, 0, width, height);
        paint(g);
    }
}
