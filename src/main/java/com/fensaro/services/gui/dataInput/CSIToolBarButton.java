package com.fensaro.services.gui.dataInput;

/**
 * Preferência na utilização do botões para a construção da ToolBar.
 */
public class CSIToolBarButton extends com.ibm.uvm.abt.edit.JToolBarButton {

/**
 * Adds no behavior; it exists only as the toolbar button type to use.
 */
public CSIToolBarButton() {
    super();
}
}
