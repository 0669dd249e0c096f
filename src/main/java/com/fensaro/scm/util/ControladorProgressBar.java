/*
 * Drives a progress dialog whose range is fixed at 1000: run shows it at zero, and each label
 * update advances it by 50, so 20 updates fill it.
 */
package com.fensaro.scm.util;

import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;

public class ControladorProgressBar implements IntControladorProgressBar{
    private DialogoComProgressBarDesacoplada dlg = null;
    private int contador = 0;
    private String mensagem = "";
	private int maximo = 0;
	
	// incremento da barra de progresso a cada atualizacao do rotulo
	private static final int TAXA_PROGRESSO = 50;
    
    public ControladorProgressBar (DialogoComProgressBarDesacoplada pd) {
        dlg = pd;
        dlg.setBotaoOkVisible(false);
        dlg.setBotaoCancelaVisible(false);
        dlg.setMaximo(1000);
        this.maximo = 1000;
    }   
    
    /**
     * A final message steps the bar up to the maximum and then closes the dialog. For example,
     * after four updates the count is 200, and 16 more steps of 50 reach 1000 before dispose.
     */
    public void atualizaRotulo(String msg, boolean msgFinal) {        
        dlg.setRotulo(msg);        
        
        contador = contador+TAXA_PROGRESSO;
        dlg.setPosicao(contador);
        System.out.println("\n\n\n\nPOSICAO -> "+dlg.getPosicao());
          
        if (msgFinal) {
            while (contador < maximo) {
                contador = contador+TAXA_PROGRESSO;
                dlg.setPosicao(contador);
            }
        	dlg.dispose();
        }
    } 

    public void run() {
        dlg.setPosicao(0);
        dlg.setVisible(true);   
        
    }    
}
