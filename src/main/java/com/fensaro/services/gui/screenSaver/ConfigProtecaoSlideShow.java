package com.fensaro.services.gui.screenSaver;

import com.fensaro.services.fileReader.configurations.ConfigProtecao;

import java.util.Vector;

/**
 * Configuracao de protecao de tela do tipo SlideShow, contendo a lista de slides.
 */

public class ConfigProtecaoSlideShow extends ConfigProtecao { 

    /**
     * Holds Slide objects in insertion order; the order in which they were read is the order in
     * which they are shown.
     */
    private Vector slides = new Vector();    
    
    public void adicionaSlide (Slide s){    
        
        this.slides.addElement(s);
    }
    
    public void clear(){    
        
        this.slides.removeAllElements();
    }
    
    public Vector getSlides(){
        
        // Returns the live Vector, so callers that change it change this configuration.
        return this.slides;
    }
}
