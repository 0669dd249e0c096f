/*
 * Move action that stores an x and y offset. Redo shifts the current location by the offsets and
 * undo subtracts them, so offsets (5,-3) take (10,10) to (15,7) and back again.
 */
package com.fensaro.services.gui.layoutEditor;

public class AcaoMover extends Acao {

   int incrementoX, incrementoY;
  
   public AcaoMover(SelectableComponent comp, int incrX, int incrY) {

      super(comp);
      incrementoX=incrX;
      incrementoY=incrY;
   }

   public void redo() {
     getSelectableComponent().setLocation(getSelectableComponent().getLocation().x+incrementoX,getSelectableComponent().getLocation().y+incrementoY);
   }

   public void undo() {
     getSelectableComponent().setLocation(getSelectableComponent().getLocation().x-incrementoX,getSelectableComponent().getLocation().y-incrementoY);
   }

}
