/*
 * Supplies the colours and fonts of the custom Metal theme: three teal primaries, three greys as
 * secondaries, and Dialog fonts of 12 or 10 points. CSILookAndFeel installs one instance as the
 * current theme. The text field, combo list and check box read getSecondary3 for their disabled
 * look, while tabs and menus use getPrimary3 for selection.
 */
package com.fensaro.services.gui.lookAndFeel;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * e classe contém o theme usado pelo Look and Feel.
 */
public class CSITheme extends MetalTheme {
	/**
	 * The primaries run from darkest (64,128,128) to lightest (180,210,210).
	 */
	private final ColorUIResource primary1 = new ColorUIResource(64,128,128);
	private final ColorUIResource primary2 = new ColorUIResource(100,160,160);
	private final ColorUIResource primary3 = new ColorUIResource(180,210,210);

	/**
	 * The greys run from dark to light; the lightest, 206,206,206, is the disabled background used
	 * across this package.
	 */
	private final ColorUIResource secondary1 = new ColorUIResource(102,102,102);
	private final ColorUIResource secondary2 = new ColorUIResource(150,150,150);
	private final ColorUIResource secondary3 = new ColorUIResource(206,206,206);

	private final FontUIResource controlFont = new FontUIResource("Dialog", Font.BOLD, 12);
	private final FontUIResource systemFont = new FontUIResource("Dialog", Font.PLAIN, 12);
	private final FontUIResource windowTitleFont = new FontUIResource("Dialog", Font.BOLD, 12);
	private final FontUIResource userFont = new FontUIResource("Dialog", Font.PLAIN, 12);
	private final FontUIResource smallFont = new FontUIResource("Dialog", Font.PLAIN, 10);

	/**
	 * @return FontUIResource
	 */
	public FontUIResource getControlTextFont() {
	    return controlFont;
	}
	
	/**
	 * @return ColorUIResource
	 */
	public ColorUIResource getMenuSelectedBackground() {
		return getPrimary3();
	}
	
	/**
	 * @return FontUIResource
	 */
	public FontUIResource getMenuTextFont() {
	    // Menus share the plain system font rather than the bold control font.
	    return systemFont;
	}
	
	/**
	 * @return String
	 */
	public String getName() {
	    return "CSI  Theme";
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getPrimary1() {
	    return primary1;
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getPrimary2() {
	    return primary2;
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getPrimary3() {
	    // This is protected, but CSILookAndFeel and the UI classes can still call it because
	    // Java's protected includes the same package; they cast the current theme to CSITheme to
	    // reach it.
	    return primary3;
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getSecondary1() {
	    return secondary1;
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getSecondary2() {
	    return secondary2;
	}
	
	/**
	 * @return ColorUIResource
	 */
	protected ColorUIResource getSecondary3() {
	    return secondary3;
	}
	
	/**
	 * @return FontUIResource
	 */
	public FontUIResource getSubTextFont() {
	    return smallFont;
	}
	
	/**
	 * @return FontUIResource
	 */
	public FontUIResource getSystemTextFont() {
	    return systemFont;
	}
	
	/**
	 * @return FontUIResource
	 */
	public FontUIResource getUserTextFont() {
	    return userFont;
	}
	
	/**
	 * @return FontUIResource
	 */
	public FontUIResource getWindowTitleFont() {
	    // Window titles reuse the bold 12-point control font; windowTitleFont holds the same
	    // style.
	    return controlFont;
	}
	
}
