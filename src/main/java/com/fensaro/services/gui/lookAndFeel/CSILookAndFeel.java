package com.fensaro.services.gui.lookAndFeel;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * CSILookAndFeel
 *
 * Customização do Look and Feel.
 */
public class CSILookAndFeel extends MetalLookAndFeel {
	private static CSITheme curTheme = null;
	
	/**
	 * Cria e seta o tema atual.
	 */
	protected void createDefaultTheme() {
		curTheme = new CSITheme();
		setCurrentTheme(curTheme);
	}
	
	/**
	 * @return getCurrentTheme
	 */
	public static MetalTheme getCurrentTheme() {
		// This is null until createDefaultTheme has run; the casts to CSITheme elsewhere depend on
		// it being set first.
		return curTheme;
	}
	
	/**
	 * @return getDescription
	 */
	public String getDescription() {
		return "Este é o Look and Feel da CSI";
	}
	
	/**
	 * @return getID
	 */
	public String getID() {
		// The ID matches Metal, so code that checks for Metal by ID treats this look and feel as
		// Metal.
		return "Metal";
	}
	
	/**
	 * @return getName
	 */
	public String getName() {
		return "CSI Look and Feel";
	}
	
	/**
	 * @see javax.swing.plaf.metal.MetalLookAndFeel#initClassDefaults(javax.swing.UIDefaults)
	 */
	protected void initClassDefaults(UIDefaults table) {
		// The package prefix must match this package, because UIDefaults loads the UI classes by
		// their full names.
		String path = "com.fensaro.services.gui.lookAndFeel.";
		
		/**
		 * carrega os valores defaults
		 */
		super.initClassDefaults(table);
		
		/**
		 * seta o uiManager para usar esse ui
		 */
		Object[] uiDefaults = {
				"TextFieldUI", path + "CSITextFieldUI",
				"ComboBoxUI", path+"CSIComboBoxUI"
		};
		
		// This runs after super so these two entries replace the Metal UI classes for text fields
		// and combo boxes.
		table.putDefaults(uiDefaults);
	}
	
	/**
	 * @see javax.swing.plaf.metal.MetalLookAndFeel#initComponentDefaults(javax.swing.UIDefaults)
	 */
	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		// getCurrentTheme is cast to CSITheme here, so the theme must already be installed before
		// the defaults are built.
		Object[] defaults = {
				"CheckBox.icon", new CSICheckBoxIcon(),
				"ComboBox.listForeground", getBlack(),
				"ComboBox.listBackground", getWhite(), 
				"ComboBox.disabledListForeground", getBlack(),
				"ComboBox.disabledListBackground", ((CSITheme) getCurrentTheme()).getSecondary3(), 
				"Label.foreground", new ColorUIResource(0, 90, 90),
				"RadioButton.icon", new CSIRadioButtonIcon(),
				"TabbedPane.selected", ((CSITheme) getCurrentTheme()).getPrimary3()
		};
		// These keys are the ones CSIComboPopup reads when it shows, so the two must stay in step.
		table.putDefaults(defaults);
	}

	/**
	 * @see javax.swing.plaf.metal.MetalLookAndFeel#initSystemColorDefaults(javax.swing.UIDefaults)
	 */
	protected void initSystemColorDefaults(UIDefaults table) {
		super.initSystemColorDefaults(table);
		String[] systemColors = { };
		// An empty list adds no system colours beyond the ones super has already loaded.
		loadSystemColors(table, systemColors, false);
	}
	
	/**
	 * Indicates that this is not a native Look and Feel.
	 * @return isNativeLookAndFeel
	 */
	public boolean isNativeLookAndFeel() {
		return false;
	}
	
	/**
	 * @see javax.swing.plaf.metal.MetalLookAndFeel#isSupportedLookAndFeel()
	 */
	public boolean isSupportedLookAndFeel() {
		return super.isSupportedLookAndFeel();
	}
	
}
