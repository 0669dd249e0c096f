/*
 * Resize action that stores width and height deltas. Redo adds them to the current size and undo
 * subtracts them, so the change is relative and not absolute: deltas (20,-10) turn 100x50 into
 * 120x40, and undo turns it back to 100x50.
 */
package com.fensaro.services.gui.layoutEditor;

public class AcaoTamanho extends Acao {

   private int incrementoLargura, incrementoAltura;
   
   public AcaoTamanho(SelectableComponent componente, int incrLargura, int incrAltura) {
     super(componente);
     incrementoLargura=incrLargura;
     incrementoAltura=incrAltura;
   }
   
   public void redo() {
     getSelectableComponent().setSize(getSelectableComponent().getSize().width+incrementoLargura,getSelectableComponent().getSize().height+incrementoAltura);
   }

   public void undo() {
     getSelectableComponent().setSize(getSelectableComponent().getSize().width-incrementoLargura,getSelectableComponent().getSize().height-incrementoAltura);
   }

}
