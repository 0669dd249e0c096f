/*
 * Delete action: redo asks the selectable manager to remove the component, and undo hands the kept
 * component back to the manager to be inserted again.
 */
package com.fensaro.services.gui.layoutEditor;

import java.awt.Container;

import javax.swing.JPanel;

public class AcaoApagar extends Acao {

   private InterfaceSelectableManager painel;
   /**
    * Holding container. Adding the component here detaches it from any previous parent, because
    * AWT allows a component only one parent.
    */
   private Container cont=new JPanel();
   public AcaoApagar(SelectableComponent componente, InterfaceSelectableManager inter){
     super(componente);
     cont.add(componente);
     painel=inter;
  }

   public void redo() {
     painel.removeSelectable(getSelectableComponent());
   }

   public void undo() {
     painel.inserirComponent((SelectableComponent)cont.getComponents()[0]);
   }

}
