package com.fensaro.services.gui.basicComponents;

import javax.swing.JSeparator;

/**
 * <p>Título: CSI Menu Separator</p>
 * <p>Descrição: Linha horizontal que separa opcoes de menus.</p>
 */

public class CSIMenuSeparator extends JSeparator{
}
