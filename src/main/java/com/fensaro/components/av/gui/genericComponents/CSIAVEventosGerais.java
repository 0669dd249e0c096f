/*
 * Keeps the main frame of guiAV at or above its starting size and near its starting
 * width-to-height ratio, and routes key presses to guiAV. The constructor reads the frame's size
 * once, so the frame must already have its size by then, and derives a ratio band of plus or minus
 * five percent. On each resize, componentResized compares the new size with that start and with
 * the size left by the previous resize, then corrects it with setSize. Escape cancels, Enter goes
 * to trataEnter when ativaEnter allows it, and every other key goes to trataTeclas.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.services.gui.basicComponents.CSIFrame;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// -----------------------------------------------------------------------
//                     C O M P O N E N T E
// -----------------------------------------------------------------------

public class CSIAVEventosGerais  
                             implements KeyListener,
                                        ComponentListener
                                        
                          
{
    
    //---------------------------------------------------------------
    //                           A T R I B U T O S 
    //---------------------------------------------------------------
    
    //***************************************************************************
    //                        VARIAVEIS
    //***************************************************************************
    CSIGuiAssistenteVendas guiAV;
    /**
     * Starting width and height, which act as the frame's minimum size in componentResized.
     */
    private int wFrame = 0;
    private int hFrame = 0;
    /**
     * Size the frame had after the last resize was handled, used to tell which side the user just
     * dragged.
     */
    private int wAtualFrame = 0;
    private int hAtualFrame = 0;
    /**
     * Starting width divided by height; when the height is zero it is the width itself.
     */
    private double proporcao = 0.0;  
    private double maxProp = 0.0;
    private double minProp = 0.0;
    private final static double MARGEM_PROP_PERC = 5.00;  // VALOR QUE QUEREMOS DE MARGEM NA PROPORCAO ORIGINAL, PORCENTAGEM
     

    //***************************************************************************
    //                        CONSTRUTORES
    //***************************************************************************

  
    public CSIAVEventosGerais(){}

  

    
    public CSIAVEventosGerais(CSIGuiAssistenteVendas guiAV){
        
        this.guiAV = guiAV;
        CSIFrame frame = this.guiAV.getFramePrincipal();
        wFrame = frame.getWidth();
        hFrame = frame.getHeight();
        wAtualFrame = wFrame;
        hAtualFrame = hFrame;
        
        // CALCULA A PROPORCIONALIDADE INICIAL DA APLICACAO
        if(hFrame !=  0)
            proporcao =  (double)wFrame/hFrame;
        else
            proporcao =  wFrame;
            
        
        // For an 800 by 600 frame the ratio is 1.3333, so the band runs from 1.2667 to 1.4.
        maxProp = proporcao + ((proporcao*MARGEM_PROP_PERC)/100);
        minProp = proporcao - ((proporcao*MARGEM_PROP_PERC)/100);
        
        System.out.println("TAMANHO ORIGINAL: W - "+wFrame+" H - "+hFrame);
        System.out.println("PROPORCAO ORIGINAL: "+proporcao);
        System.out.println("PROPORCAO ORIGINAL MINIMA: "+minProp);
        System.out.println("PROPORCAO ORIGINAL MAXIMA: "+maxProp);
            
            
          
    }

  
   
    
    
    
     /**
      * Hide, move and show events need no handling; only resizes are acted on.
      */
     public void componentHidden(ComponentEvent ev)
    {
        
        
    }

    
    public void componentMoved(ComponentEvent ev)
    {
        
        
    }

    
    public void componentResized(ComponentEvent evento)
    {
        
        CSIFrame frame = guiAV.getFramePrincipal();
        int wAtual = frame.getWidth();
        int hAtual = frame.getHeight();
        
        // Defaults to the width so that a zero height avoids dividing by zero, as in the
        // constructor.
        double proporcaoAtual = wAtual;
        if(hAtual !=  0)
            proporcaoAtual =  (double)wAtual/hAtual;
        
        
        // A frame smaller than its start on either side is put back to the starting size before
        // any ratio check; otherwise only a ratio outside the band is corrected, fixing the side
        // the user did not drag.
        System.out.println("TAMANHO DA FRAME: W - "+wAtual+" H - "+hAtual);
        System.out.println("PROPORCAO ATUAL: "+proporcaoAtual);
        
        // SE A FRAME FOI REDIMENSIONADA PARA UM TAMANHO MENOR QUE TEMOS COMO MINIMO, DEIXA NO MINIMO, 
        // OU SEJA, MANTEM A ORIGINAL
        if(wAtual < wFrame || hAtual < hFrame)
           frame.setSize(wFrame, hFrame);
       // SE A PROPORCAO ATUAL NAO ESTA DENTRO DA MARGEM PLANEJADA...DEIXAMOS PROPORCIONAL
       // OU SEJA, ACERTA A FRAME
        else if(proporcaoAtual < minProp || proporcaoAtual > maxProp)
        {
            //VEIO DE HORIZONTAL
            if(hAtual != hAtualFrame && wAtual == wAtualFrame)
                wAtual = (int)Math.round(hAtual * proporcao);
            //VEIO DE VERTICAL
            else if(wAtual != wAtualFrame && hAtual == hAtualFrame)
                hAtual = (int)Math.round( wAtual / proporcao);
            else
            {
              // Reached when both sides or neither changed: a ratio below target widens the frame,
              // otherwise it shortens it. From 800 by 600 dragged to 1000 by 700, the ratio 1.4286
              // is above 1.4, so the height becomes round(1000 / 1.3333) = 750.
              if(proporcaoAtual < proporcao) wAtual = (int)Math.round(hAtual * proporcao);
              else hAtual = (int)Math.round( wAtual / proporcao);
            }
            
            // Changing the size raises another resize event, and that pass finds the exact ratio
            // inside the band.
            frame.setSize(wAtual, hAtual);
        }
        
        
        System.out.println("TAMANHO FINAL DA FRAME: W - "+frame.getWidth()+" H - "+frame.getHeight());
        System.out.println("**************SAIDA**************");
        // Stored after any correction, so the next event compares against the size this call left.
        wAtualFrame = frame.getWidth();
        hAtualFrame = frame.getHeight();
        
        
    }

    public void componentShown(ComponentEvent ev)
    {
     
       
        
    }
    
    
  
   

    
    //---------------------------------------------------------------
//                           H A N D L E R S
//---------------------------------------------------------------

// -------------------------------------------------------
//                   Key Evento
// -------------------------------------------------------

  public void keyPressed ( KeyEvent evento )
  {
        System.out.println("ENTREI NO KEY EVENT DO AV EVENT MANAGER TECLA "+evento.getKeyCode());
        // Escape is checked first, so it cancels whatever ativaEnter would return.
        if(evento.getKeyCode() == KeyEvent.VK_ESCAPE){
            guiAV.invocaCancela();
       }
       else
       if(evento.getKeyCode() == KeyEvent.VK_ENTER && guiAV.ativaEnter()){
               // When ativaEnter returns false, Enter is not dropped but passed on to trataTeclas
               // like any other key.
               guiAV.trataEnter();
       }
       else
          guiAV.trataTeclas(evento.getKeyCode());
                           
  }


// --------------------------------------------------------------
    
    public  void  keyReleased  (  KeyEvent  e  ){};
    
 // --------------------------------------------------------------
    
    public  void  keyTyped  (  KeyEvent  e  ){};  

}
