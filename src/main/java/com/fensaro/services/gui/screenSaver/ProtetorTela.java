/*
 * Abstract base for a screen saver thread that holds its configuration and the FrameCSI it draws
 * into. Subclasses supply starting, stopping and state reporting.
 */
package com.fensaro.services.gui.screenSaver;

import com.fensaro.services.fileReader.configurations.ConfigProtecao;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;

public abstract class ProtetorTela extends Thread {
    
    private ConfigProtecao config = null;

    private FrameCSI frame;
    
    /**
     * Leaves config and frame null until setConfigProtecao and setFrame are called.
     */
    ProtetorTela() {
    }
    
    public ProtetorTela(ConfigProtecao configuracao, FrameCSI frame) {
        
        this.config = configuracao;
        
        this.frame = frame;   
    }
    
    /**
     * SlideShow returns 0 when stopped and 1 when running.
     */
    abstract int estadoProtecao();
    
    abstract void finaliza();
    
    public ConfigProtecao getConfigProtecao() {
        
        return this.config;
    }
    
    public FrameCSI getFrame(){
        
        return this.frame;
    }
    
    abstract void inicializa();
    
    public void setConfigProtecao ( ConfigProtecao configuracao ) {
        
        this.config = configuracao;
    }
    
    public void setFrame(FrameCSI newValue) {
        
	this.frame = newValue;
    }
    
}
