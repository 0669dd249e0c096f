/*
 * Reads screen saver settings from a line-based file, one block per call to getProximaProtecao. A
 * block opens with a line such as "(ConfigSlideShow)" and runs to "(END)". Its "slide" lines
 * become Slide entries in a ConfigProtecaoSlideShow.
 */
package com.fensaro.services.gui.screenSaver;

import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.fileReader.LeituraINIException;
import com.fensaro.services.fileReader.configurations.ConfigProtecao;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

public class LeitorArquivoProtecao extends LeitorArquivo {

public LeitorArquivoProtecao (File file) throws FileNotFoundException {

	super (file);
}
public LeitorArquivoProtecao (String name) throws FileNotFoundException {

	super (name);
}
public ConfigProtecao getProximaProtecao () throws LeituraINIException {
  
  ConfigProtecao configResultado = null;
  
  // Blank lines are skipped by calling this method again, and the string "EOF" marks the end of
  // the file and yields null.
  String linha = getProximaLinha();
  
  if( linha.equals("") ){
      
      return this.getProximaProtecao();
  }
  else
     if( linha.equals("EOF") )
      
        return null;
     else 
                
       if( linha.charAt(0) == '(' ){
         
         // Splitting on both parentheses turns "(ConfigSlideShow)" into the single token
         // ConfigSlideShow; any other block name falls through and returns null.
         StringTokenizer separador = new StringTokenizer(linha,"()");  
         
         String parteDaString = separador.nextToken();
         
         if( parteDaString.equals("ConfigSlideShow")) { 
                       
            linha = getProximaLinha();
            
            configResultado = new ConfigProtecaoSlideShow();
         
            /**
             * Inicio de Leitura das propriedade do Slide
             */	  
            while (!linha.equals("(END)")) {

             // Property lines split on '=' and ','; "slide = foto.jpg, 5000" gives the tokens
             // slide, foto.jpg and 5000, which become Slide("foto.jpg", 5000).
             separador = new StringTokenizer(linha,"=,");   
              
             parteDaString = separador.nextToken().trim();
        
             if (parteDaString.equals("slide")) {
               
                String nomeArquivo = separador.nextToken().trim();
                
                // A non-numeric duration makes the Integer constructor throw NumberFormatException
                // out of this method.
                int duracao = new Integer(separador.nextToken().trim()).intValue();
                
                ((ConfigProtecaoSlideShow) configResultado).adicionaSlide(new Slide(nomeArquivo,duracao));

             }
             
             // Lines whose key is not "slide" are read past without effect.
             linha = getProximaLinha();
      
           }
           /**
            * Final de Leitura das propriedade do Slide
            */
           return configResultado;
         }
       
  }
  return configResultado;
}
}
