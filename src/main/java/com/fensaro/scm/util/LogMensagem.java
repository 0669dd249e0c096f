package com.fensaro.scm.util;

/**
 * Static access to the last controller built. Each new instance replaces it for all callers, and
 * setMensagem throws if no instance has been created yet.
 */
public class LogMensagem {

    private static String mensagem = "";
    private static IntControladorProgressBar controlador;
    
    public LogMensagem(IntControladorProgressBar controlador){
        LogMensagem.controlador = controlador;
    }
    
    /**
     * Always returns the initial empty string, since setMensagem only forwards to the controller.
     */
    public static String getMensagem(){  
        return mensagem;
    }
    
    // caso a mensagem seja final, o valor de msgFinal setado como true sera'
    // utilizado para concluir a barra de progresso da interface que estiver sendo
    // exibido
    public static void setMensagem(String newMensagem, boolean msgFinal){
        controlador.atualizaRotulo(newMensagem, msgFinal);
    }
    
}
