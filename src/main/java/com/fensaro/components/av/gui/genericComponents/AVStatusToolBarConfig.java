/*
 * Collects the toolbar tools to show, as Integer codes taken from the six constants below, in the
 * order they are added.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.util.Vector;

public class AVStatusToolBarConfig
{
   public static final int SALVAR_TEMP    = 0;
   public static final int CALCULADORA    = 1;
   public static final int CALENDARIO             = 2;
   public static final int SAIR                       = 3;
   public static final int IMPRIMIR          = 4;
   public static final int PROMOCAO          = 5;

   private Vector ferramentas = new Vector();

   public AVStatusToolBarConfig()
   {
   }


   /**
    * Accepts only the values 0 to 5 defined above and throws ExcecaoDadoInvalido for anything
    * else; the same tool may be added more than once.
    */
   public void addFerramenta(int fer) throws ExcecaoDadoInvalido
   {
       if(fer != SALVAR_TEMP &&fer != CALCULADORA && fer != CALENDARIO &&
          fer != SAIR && fer != IMPRIMIR && fer != PROMOCAO){
         throw new ExcecaoDadoInvalido();
       }
       ferramentas.addElement(new Integer(fer));
   }

   /**
    * Returns the internal Vector itself, not a copy, so elements added through it skip the check
    * in addFerramenta.
    */
   public Vector getFerramentas()
   {
      return ferramentas;
   }


}
