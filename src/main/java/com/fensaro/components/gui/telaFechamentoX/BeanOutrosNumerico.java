package com.fensaro.components.gui.telaFechamentoX;

/**
 * O BeanOutrosNumerico do fechamento X e o mesmo do fechamento Z (telaFechamentoZ): a tela do fechamento X e o
 * applet que a abre o chamam por este pacote.
 */
public class BeanOutrosNumerico extends com.fensaro.components.gui.telaFechamentoZ.BeanOutrosNumerico {
}
