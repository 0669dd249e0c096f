package com.fensaro.components.managers.events;

import com.fensaro.components.Componente;
import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.devices.config.Tecla;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.awt.event.KeyEvent;
import java.util.Arrays;

/**
 * Base dos listeners de campos editáveis. As subclasses implementam
 * o tratamento síncrono ou assíncrono dos eventos.
 * 
 * Esta classe recebe a configuracao do teclado dos perifericos do componente 
 * para saber quais teclas finalizam cada campo.
 */
public abstract class CampoListener
{
    /**
     * Kept sorted so encontraTecla can use binary search; that ordering comes from Tecla's natural
     * order.
     */
    private Tecla[] teclas;
    /**
     * Reusable search key; sharing it means encontraTecla is not safe to call from several threads
     * at once.
     */
    private Tecla auxTecla = new Tecla(0);
    
    public CampoListener(Componente componente)
    {
        ConfiguracaoTeclado conf = null;
        try {
            conf = (ConfiguracaoTeclado) componente.getPerifericos().confPerifericos.busca("TECLADO_PRINCIPAL");
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
        }
        // Without a main keyboard configuration the array stays empty, so no key will ever be
        // found and no field can be finalized.
        if(conf != null){
            this.teclas = conf.getArrayTeclas();
            Arrays.sort(teclas);
        }
        else{
            teclas = new Tecla[0];
        }
        System.out.println("tamanho do array de teclas  = "+teclas.length);
    }
    
    protected Tecla encontraTecla(int codigo) 
    {
        // Returns null when the key code is not configured.
        Tecla result = null;
        auxTecla.setCodigo(codigo);
        int indice = Arrays.binarySearch(teclas,auxTecla);
        if(indice >= 0){
            result = teclas[indice];
        }        
        return result;
    }
    
    public abstract void keyPressed( KeyEvent e );

    public abstract void keyReleased( KeyEvent e );

    public abstract void keyTyped( KeyEvent e );
}
