package com.fensaro.services.gui.lookAndFeel;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Look & feel do comboBox
 */
public class CSIComboBoxUI extends MetalComboBoxUI {
	
	/**
	 * Este método cria um popup.
	 */
	protected ComboPopup createPopup() {
		// Every combo popup built by this UI is a CSIComboPopup, so the list colours are reset
		// each time it opens.
		return new CSIComboPopup(comboBox);
	}
	
	public static ComponentUI createUI(JComponent b) {
		return new CSIComboBoxUI();
	}
	
	/**
	 * Basicamente foi feito para sobrescrever o método show para setar a cor do combo de acordo com o estado do combo.
	 */
	static protected class CSIComboPopup extends BasicComboPopup {
		
		public CSIComboPopup(JComboBox cBox) {
			super(cBox);
		}

		/**
		 * Ajusta as cores da lista conforme o combo seja editável ou não e exibe o popup.
		 */
		public void show() {
			// The colours are read from UIManager on every show, so a change to these keys takes
			// effect the next time the popup opens.
			if (comboBox.isEditable()) {
				list.setForeground(UIManager.getColor("ComboBox.listForeground"));
				list.setBackground(UIManager.getColor("ComboBox.listBackground"));
			} else {
				list.setForeground(UIManager.getColor("ComboBox.disabledListForeground"));
				list.setBackground(UIManager.getColor("ComboBox.disabledListBackground"));
			}
			
			super.show();
		}

	}
}
