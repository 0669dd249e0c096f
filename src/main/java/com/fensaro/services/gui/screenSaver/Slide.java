/*
 * Holds one slide: the image file name and how long it stays on screen. SlideShow passes that
 * duration to Thread.sleep as milliseconds.
 */
package com.fensaro.services.gui.screenSaver;

public class Slide { 

    private int duracao;
    
    private String arquivo;
    
    public Slide (){}
    
    public Slide (String arquivo, int duracao){   
        
        this.arquivo = arquivo;
        this.duracao = duracao; 
    }

    public String getArquivo() {
        return arquivo;
    }

    public int getDuracao() {
        return duracao;
    }

    public void setArquivo(String newValue) {
        this.arquivo = newValue;
    }

    public void setDuracao(int newValue) {
        this.duracao = newValue;
    }
    
}
