package com.fensaro.components.gui.telaFechamentoX;

/**
 * O BeanOutrosValor do fechamento X e o mesmo do fechamento Z (telaFechamentoZ): a tela do fechamento X e o
 * applet que a abre o chamam por este pacote.
 */
public class BeanOutrosValor extends com.fensaro.components.gui.telaFechamentoZ.BeanOutrosValor {
}
