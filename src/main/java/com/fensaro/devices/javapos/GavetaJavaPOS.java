package com.fensaro.devices.javapos;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;

import jpos.CashDrawer;
import jpos.JposException;

/**
 * Interface de acesso a gaveta via JavaPOS
 */
public class GavetaJavaPOS extends Gaveta {
    /**
     * Referencia ao objeto que estabelece a ligacao com a gaveta
     */
    private CashDrawer gaveta;
    
    /**
     * Construtor com o nome logico do cash drawer padrao
     */
    public GavetaJavaPOS() throws ExcecaoPerifericos { this( "defaultDrawer" );}
    
    /**
     * Construtor da classe
     */
    public GavetaJavaPOS( String nomeLogico ) throws ExcecaoPerifericos {
        try {
            // instancia um objeto que acessa a gaveta
            gaveta = new CashDrawer();
            
            // estabelece ponteiro para o device
            gaveta.open( nomeLogico );
            
            // Inicializa o dispositivo
            gaveta.claim(100);
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER11", e );
            
        } // end-try-catch
        
    } // Construtor da classe
    
    /**
     * Aciona o comando de abertura da gaveta
     */
    public void abrir() throws ExcecaoPerifericos {
        try {
            gaveta.openDrawer();
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER12", e );
            
        } // end-try-catch
        
    } // abrir()
    
    /**
     * Desabilita o periferico.
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        try{
            gaveta.setDeviceEnabled( false );
            setHabilitado( false);
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER02", e );
            
        }  // end-try-catch
        
    } // fim do desabilita()
    
    /**
     * Aguarda o fechamento da gaveta.
     * @param tempoMaximo Tempo em milisegundos da espera maxima */
    public void esperaFechar( int tempoMaximo ) throws ExcecaoPerifericos {
        try {
            // Besides the maximum wait, the fixed arguments are for the beeps the device gives
            // while the drawer stays open: 2000 ms before the first beep, a 500 ms beep, and 2000
            // ms between beeps.
            gaveta.waitForDrawerClose(tempoMaximo, 2000, 500, 2000);
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER14", e );
            
        } // end-try-catch
        
    } // fim do esperaFechar(int)
    
    /**
     * Detecta se a gaveta esta aberta
     * @return true para gaveta aberta
     */
    public boolean estaAberta() throws ExcecaoPerifericos {
        boolean result = false;
        
        try {
            // This reads the current state directly from the device each time. There is no cached
            // value.
            result = gaveta.getDrawerOpened();
            
            return result;
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER13", e );
            
        } // end-try-catch
        
    } //estaAberta()
    
    /**
     * Habilita o objeto para utilizar a gaveta.
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void habilita() throws ExcecaoPerifericos {
        try{
            gaveta.setDeviceEnabled( true );
            
            setHabilitado( true );
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER01", e );
            
        } // end-try-catch
        
    } // habilita()
    
    /**
     * Libera o acesso a gaveta.
     * @exception ExcecaoPerifericos Erro de hardware ou de implementacao
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        try {
            gaveta.setDeviceEnabled( false );
            gaveta.release();
            gaveta.close();
            
        } catch( JposException e ) {
            throw new ExcecaoPerifericos( this, "PER03", e );
            
        } // end-try-catch
        
    } //liberaRecursos()
    
    public static void main( String args[] ) {
    } // end-main(String[])
    
}
