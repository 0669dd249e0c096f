/*
 * Base of an undoable editor action. It holds the SelectableComponent it acts on, which the setter
 * can replace. Subclasses implement redo to apply the change and undo to reverse it.
 */
package com.fensaro.services.gui.layoutEditor;

public abstract class Acao {
   private SelectableComponent componente;
   public Acao(SelectableComponent comp) {
      componente=comp;
   }
  public SelectableComponent getSelectableComponent(){
     return componente;
  }
   public abstract void redo();
   public void setSelectableComponent(SelectableComponent select){
   	componente=select;
   }
   public abstract void undo();

}
