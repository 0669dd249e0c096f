package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class Informatica
    extends InformacoesEspecificasProduto {

  private static final long serialVersionUID = -8438395908755360055L;

//Constantes do esquema de quebra de linhas de Informatica 
  public static final int LINHA_PPB_1 =0;
  public static final int LINHA_PPB_2 =1;
  private static final String TAG_QUEBRA_LINHA ="<Linha>";

//atributos para funcionar como um "array" de atributos 
  private boolean[] atributosBoolean;
  private long[] atributosLong;
  private Object[] atributosObject;

//atributo da classe 

  private String infoEspecifica;

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
      "com.fensaro.info.produtos.Informatica");

  public Informatica() {
}


  public boolean equals(Object obj) {
    boolean retorno = false;

     if (!(obj instanceof Informatica)) {
      retorno = false;

    } else {

      // Equality is identity only, so two distinct objects with the same content are never equal.
      retorno = obj == this;
    }

    return retorno;

}

// Presente para questoes de debugagem
 public static void main(String[] args) {
    try {
      Alimento a1 = new Alimento();
      Alimento a2 = new Alimento();
      a1.setTipoPreparo(new Constante("1", "123"));
      a2.setTipoPreparo(new Constante("2", "123"));
      CSIDebug.println("A1 eh igual a A2  ?  ==> " + a1.equals(a2));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
}

///////////Inicio das Implementacoes dos metodos "set"  e "get"//////////////                                    

  public String getinfoEspecifica() {
    // A negative state means the object is not yet loaded from the store, so it is fetched before
    // the field is read.
    if (super.ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return infoEspecifica;
  }


  /**
   * @return O atributo especifico formatado de acordo com as linhas de Informática,
   * retira as quebras de linha e o disfarce dentro da String.Preenche com String 
   * vazio as posicoes nao preenchidas
   */
  public String[] getLinasinfoEspecifica() {
    // Both positions start as empty strings, so callers always get two entries even with no tag or
    // a null value.
    String[] strRetorno = {"", ""};

        // Without the tag the text is not split at all, and both lines stay empty even when the
        // text itself is not empty.
        if (getinfoEspecifica() != null && getinfoEspecifica().indexOf(
          TAG_QUEBRA_LINHA) > -1) {
      Vector strLinha = new Vector();

      // separa pela tag inteira, ignorando trechos vazios
      String[] partes = getinfoEspecifica().split(TAG_QUEBRA_LINHA);
      for (int i = 0; i < partes.length; i++) {
        if (partes[i].length() > 0) {
          strLinha.add(partes[i]);
        }
      }

      if (strLinha.size() > 0) {
        strRetorno[0] = (String) strLinha.toArray()[0];
      }
      // Pieces after the second one are discarded.
      if (strLinha.size() > 1) {
        strRetorno[1] = (String) strLinha.toArray()[1];
      }

    }


    return strRetorno;
  }



  public void setinfoEspecifica(String nInfo) {
    // Bit 2 marks an object that is tracked by the store, which must be told it is dirty before
    // the change so the new value gets written.
    if ((super.ODIObjectState & 2) != 0) {
      com.odi.ObjectStore.dirty(this);
    }
    infoEspecifica = nInfo;
  }

  ///////////Fim das Implementacoes dos metodos "set" e "get"//////////////                                    
  ///////////Inicio das Implementacoes da persistencia//////////////                                    
    public void initializeContents(com.odi.GenericObject object) {

    ClassInfo myODIClassInfo = Informatica.myOdiClassInfoInstance;
    // The indices 1 to 4 follow the order of the fields array in InformaticaClassInfo and must
    // stay in step with it.
    atributosBoolean = (boolean[]) object.getArrayField(1,
        myODIClassInfo);
   atributosLong = (long[]) object.getArrayField(2,
        myODIClassInfo);
   atributosObject = (Object[]) object.getArrayField(3,
        myODIClassInfo);
    infoEspecifica = object.getStringField(4,
                                           myODIClassInfo);



    // Superclass fields are read after these ones, in the same order that flushContents writes
    // them.
    super.initializeContents(object);

  }

   public void flushContents(com.odi.GenericObject object) {

    ClassInfo myODIClassInfo = Informatica.myOdiClassInfoInstance;
    object.setArrayField(1, atributosBoolean,
                          myODIClassInfo);
    object.setArrayField(2, atributosLong,
                              myODIClassInfo);
    object.setArrayField(3, atributosObject,
                              myODIClassInfo);
   object.setStringField(4, infoEspecifica,
                          myODIClassInfo);

    super.flushContents(object);
  }

  /**
   * Drops every field so that a later access reloads the object from the store.
   */
  public void clearContents() {

    atributosBoolean = null;
    atributosLong = null;
    atributosObject = null;
    infoEspecifica = null;


    super.clearContents();
  }

  /**
   * Construtor desenvolvido para o framework de persistencia, nao pode ser usado casualmente.
   */
  public Informatica(ClassInfo odiClassInfo) {
   super(odiClassInfo);
}
}
