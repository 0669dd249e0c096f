/*
 * A screen saver thread that shows the configured slides one after another in its frame and loops
 * over the list without end. inicializa starts the thread and finaliza stops it. run expects the
 * configuration to be a ConfigProtecaoSlideShow.
 */
package com.fensaro.services.gui.screenSaver;

import com.fensaro.services.fileReader.configurations.ConfigProtecao;
import com.fensaro.services.gui.screenManagercomponents.BordaDegrade;
import com.fensaro.services.gui.screenManagercomponents.CSIImagemBorda;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * Protecao de tela que exibe em sequencia as imagens configuradas.
 */
public class SlideShow extends ProtetorTela{
    
    public SlideShow() {}

    public SlideShow(ConfigProtecao config, FrameCSI janela) { 
        
        super (config,janela);
    }
    
    public int estadoProtecao() {
        
        // The state rests only on the interrupt flag, so a thread that has not been started yet
        // also reports 1.
        if(this.isInterrupted())
           return 0; // Parado
        else
           return 1; // Executando
    }
    
    public void finaliza() {
                
        super.stop();
    }
    
    public void inicializa() {
        
        // A thread can be started once only, so a second call throws IllegalThreadStateException.
        this.start();
    }
    
    /**
     * O Metodo run contem a logica necessaria para efetuar o SlideShow,
     * repetindo a lista de slides indefinidamente.
     */ 
    public void run(){
        
        FrameCSI janela = this.getFrame();
        
        Rectangle rect = new Rectangle(janela.getBounds());
         
        while(true){
   
          // A fresh enumeration on each outer pass restarts the show from the first slide.
          Enumeration slides = (( ConfigProtecaoSlideShow ) this.getConfigProtecao()).getSlides().elements();
            
            while ( slides.hasMoreElements() ) {
 
              Slide s = (Slide)slides.nextElement();
                
              String arquivo = s.getArquivo();
              int intervalo = s.getDuracao();
                            
              // Each slide replaces the frame's whole content with a new image component that has
              // a zero-thickness border.
              janela.removeAll();
              
              BordaDegrade borda = new BordaDegrade();
              
              borda.setEspessura(0);
              borda.setCorInicial(Color.cyan);   
              
              CSIImagemBorda img11 = new CSIImagemBorda();
              img11.setName("img11");
              img11.setBorda(borda);
              img11.setBackground(Color.white);
              img11.setBounds(janela.getBounds());
              // setBounds also copies the frame's screen position, so the location is reset to 0,0
              // to fill the frame from its top-left corner.
              img11.setLocation(0,0);
              img11.setImagem(arquivo);
              
              janela.add(img11);
              janela.repaint();
              
            
              try{
                
                // A duration of 3000 keeps the slide up for three seconds. If the sleep fails or
                // is interrupted, the exception message goes into the window title and the show
                // moves on to the next slide.
                Thread.sleep((long)intervalo);
                  
              }catch(Exception ex){
                 janela.setTitle(ex.getMessage());
              } 
            }
        }    
   
    }
}
