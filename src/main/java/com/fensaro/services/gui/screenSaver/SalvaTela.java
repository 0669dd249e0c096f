package com.fensaro.services.gui.screenSaver;

/**
 * Esta classe recebera um determinado tipo de protetorTela para iniciali-la
 * através do metodo inicializa(), para encerra-lo utilizara o método finaliza().
 *
 */
public class SalvaTela {
              
    private ProtetorTela protetorTela;

    public SalvaTela( ) {	
     }
    
    public int estadoProtecao()  {
        
        // Without a saver set, the state reported is 0, the same value as stopped.
        if(this.protetorTela != null)
           return this.protetorTela.estadoProtecao();   
        else
            return 0; 
    }
    
    public void finaliza() {
        
        if(this.protetorTela != null)
           this.protetorTela.finaliza();
    }
    
    /**
     * A null protector throws here; any previous protector is replaced without being stopped.
     */
    public void inicializa(ProtetorTela protetor) {
        
        this.protetorTela =  protetor;
        this.protetorTela.inicializa();         
    }
}
