/*
 * Menu action that turns a menu selection into an event on the sales assistant's event mapper,
 * using the key code given at construction as the event code. The arguments of execActionEvent are
 * ignored, and the parameters sent are an array of the key code and "1".
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.gui.telaAplicativoGeral.IntAcaoEvento;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;

public class AVAcaoMenu implements IntAcaoEvento
{
    AssistenteVendas av = null;
    String codTecla;

    public AVAcaoMenu(AssistenteVendas newAV, String newCodTecla)
    {
    	av = newAV;
    	codTecla = newCodTecla;
    }

    public void execActionEvent(java.awt.event.ActionEvent actionEvent, String chaveEvento, String chaveMenu) 
    {
        String args[] = new String[2];
        args[0] = new String(codTecla);
        args[1] = new String("1");
        CSIDebug.println("\n\n\nAVAcaoMenu -> execAction -> Vou notificar Evento. CodTecla = " + codTecla + "\nAssistenteVendas = " + av);
    	av.getMapeadorEventos().notificaEvento(codTecla, args);
        CSIDebug.println("\nAVAcaoMenu -> execAction -> Evento notificado");	
    }
}
