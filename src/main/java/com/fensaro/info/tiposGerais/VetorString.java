/*
 * Narrows VetorCSI to strings: additions take String arguments and reads are cast back to String.
 * Persistence delegates to the parent, which holds all stored state.
 */
package com.fensaro.info.tiposGerais;

public class VetorString extends VetorCSI {

   public VetorString(){
     super();
   }

   /**
    * A non-string element added through the inherited Object methods makes this cast throw
    * ClassCastException.
    */
   public String buscaEm(int index){
       return (String) super.buscaPelaPosicao( index);
   }

   /**
    * Overloads the parent's Object version for String arguments; both search the same vector.
    */
   public boolean existeElemento(String elemento){
      return super.existeElemento(elemento);
   }

   public void inclui(String elemento){
       super.incluiElemento(elemento);
   }

   public void incluiArray(String[] array){
       super.incluiArrayElemento(array);
   }

 static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.VetorString");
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
public VetorString(com.odi.ClassInfo info) {
    super(info);
}
}
