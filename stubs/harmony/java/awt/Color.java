// Small working replacement of harmony.java.awt.Color (not served by any reachable registry): a
// java.awt.Color, so the colours hand straight on to itext 2.1.7, with the constants the PDF
// generator uses typed as this class.
package harmony.java.awt;

public class Color extends java.awt.Color {

	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color GRAY = new Color(128, 128, 128);
	public static final Color LIGHT_GRAY = new Color(192, 192, 192);
	public static final Color RED = new Color(255, 0, 0);

	private Color(int red, int green, int blue) {
		super(red, green, blue);
	}
}
