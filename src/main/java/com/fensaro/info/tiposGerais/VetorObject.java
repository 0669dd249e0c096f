/*
 * Renames VetorCSI's element operations for elements of any type. It adds no persistent fields, so
 * loading, saving and clearing delegate to the parent, and the hash code and vector are all it
 * stores.
 */
package com.fensaro.info.tiposGerais;

public class VetorObject extends VetorCSI {

    public VetorObject(){
      super();
   }

   public Object buscaEm(int index){
       return super.buscaPelaPosicao( index);
   }

   public boolean contem(Object elemento){
      return super.existeElemento(elemento);
   }

   public void exclui(Object elemento){
       super.excluiElemento(elemento);
  }

   public void inclui(Object elemento){
       super.incluiElemento(elemento);
   }

   /**
    * Adds the elements in array order, fetching the array from the store first as the parent does.
    */
   public void incluiArray(Object[] array){
       super.incluiArrayElemento(array);
   }

static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.VetorObject");
public void initializeContents(com.odi.GenericObject ODIpersistentForm) {
    com.odi.ClassInfo oweClassInfo = myOdiClassInfoInstance;
    super.initializeContents(ODIpersistentForm);
}
public void flushContents(com.odi.GenericObject ODIpersistentForm) {
    com.odi.ClassInfo oweClassInfo = myOdiClassInfoInstance;
    super.flushContents(ODIpersistentForm);
}
public void clearContents() {
        super.clearContents();
}
public VetorObject(com.odi.ClassInfo info) {
    super(info);
}
}
