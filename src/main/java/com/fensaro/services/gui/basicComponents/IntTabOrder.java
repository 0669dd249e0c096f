package com.fensaro.services.gui.basicComponents;

/**
 * Interface para o controle da ordem de tabulação de cada um dos componentes da 
 * hierarquia do CSI.
 * 
 * 
 */
public interface IntTabOrder {
/**
 * Retorna inteiro que representa o número da ordem de tabulação do componente em questão.
 *
 * @return - int 
 */
int getTabOrder();
/**
 * Seta o inteiro que representa o número da ordem de tabulação do componente em questão.
 *
 * @param newTabOrder - int - representa o valor desejado para a tabulação do componente.
 */
void setTabOrder(int newTabOrder);
}
