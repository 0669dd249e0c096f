/*
 * Holds a key code and its description as two DadoString values, stored through ObjectStore.
 * Getters and setters call ObjectStore.fetch while ODIObjectState is negative, so the fields are
 * loaded before use. initializeContents and flushContents copy codigo and descricao to and from
 * slots 1 and 2, in the order DadosTeclaPressionadaClassInfo lists them. equals treats two
 * instances as equal when both string values match.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;


public class DadosTeclaPressionada extends DadosGerais {

    private DadoString codigo;
    private DadoString descricao;
    /**
     * Looked up by class name and used by initializeContents and flushContents to address the
     * field slots.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosTeclaPressionada");

    /**
     * Each field starts as an empty DadoString, so setCodigo and setDescricao can call setValor on
     * a new object right away.
     */
    public DadosTeclaPressionada() {
        codigo = new DadoString();
        descricao = new DadoString();
    }

    /**
     * Returns true only for another DadosTeclaPressionada whose code and description values equal
     * this one's. For example, "E"/"ENTER" against "E"/"ENTER" gives true, but against "E"/"enter"
     * gives false, because String.equals is case-sensitive.
     */
    public boolean equals( Object dadosTeclaPressionada ){

      boolean retorno = false;

      if ( dadosTeclaPressionada instanceof DadosTeclaPressionada ) {

        CSIDebug.println("DadosTeclaPressionada :: equals -> Eh instancia");

        DadosTeclaPressionada dados = (DadosTeclaPressionada) dadosTeclaPressionada;

        // The null checks cover only this object's side, so a null value here gives false; a null
        // value on the other side also gives false through String.equals.
        if ( (this.getDescricao() != null) && (this.getDescricao().getValor() != null)&& (this.getCodigo() != null) && (this.getCodigo().getValor() != null)) {
          retorno = ( this.getDescricao().getValor().equals( dados.getDescricao().getValor() ) && this.getCodigo().getValor().equals( dados.getCodigo().getValor() ) );
        }
        CSIDebug.println("DadosTeclaPressionada :: equals -> TECLA codigo = "+this.getCodigo().getValor());
        CSIDebug.println("DadosTeclaPressionada :: equals -> TECLA descricao = "+this.getDescricao().getValor());
        CSIDebug.println("DadosTeclaPressionada :: equals -> DADOS codigo = "+dados.getCodigo().getValor());
        CSIDebug.println("DadosTeclaPressionada :: equals -> DADOS descricao = "+dados.getDescricao().getValor());
      } else {
          CSIDebug.println("DadosTeclaPressionada :: equals -> NAO eh instancia");
      }

      CSIDebug.println("DadosTeclaPressionada :: equals -> retorno = "+retorno);

      return retorno;
    }

    public DadoString getCodigo(){
      // A negative ODIObjectState means the contents are not loaded yet. After clearContents,
      // codigo is null until fetch runs initializeContents again.
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      return this.codigo;
    }

    public DadoString getDescricao(){
      if (ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }
      return this.descricao;
    }

      /**
       * Builds two instances with the same "E"/"ENTER" pair and prints the equals result, which by
       * the rules above is true.
       */
      public static void main(String[] args) {
        DadosTeclaPressionada dados1 = new DadosTeclaPressionada();
        dados1.setCodigo("E");
        dados1.setDescricao("ENTER");

        DadosTeclaPressionada dados = new DadosTeclaPressionada();
        dados.setCodigo("E");
        dados.setDescricao("ENTER");

        CSIDebug.println("EQUALS = "+dados.equals(dados1));

      }

      /**
       * Uses reflection over the fields declared in this class and calls resetAltera on each
       * non-null value that is a Dado. Here those are codigo and descricao; the static ClassInfo
       * field is not a Dado and is skipped. Any exception ends the loop and the method returns
       * quietly.
       */
      public void resetAtualizaCampos() {
        Field[] camposBuscados = null, camposDado = null, camposReset = null;
  try {
    Field[] campos = getClass().getDeclaredFields();
    for (int i = 0; i < campos.length; i++) {
      // The array reference is remembered after the first fetch, so each of the three fetch blocks
      // runs at most once per call.
      if (campos != camposBuscados) {
         ObjectStore.fetch(campos);
         camposBuscados = campos;
      }
      if (campos[i].get(this) instanceof Dado)
      {
        if (campos != camposDado) {
           ObjectStore.fetch(campos);
           camposDado = campos;
        }
        if (campos[i].get(this) != null)
        {
          if (campos != camposReset) {
             ObjectStore.fetch(campos);
             camposReset = campos;
          }
          ((Dado) campos[i].get(this)).resetAltera();
        }
      }
    }
  }
  catch (Exception e) {
    return;
  }
}

      /**
       * Writes into the existing DadoString instead of replacing it. The fetch must come first,
       * because codigo is null while the contents are cleared.
       */
      public void setCodigo(String novoValor){
        if (ODIObjectState < 0) {
           ObjectStore.fetch(this);
        }
        this.codigo.setValor(novoValor);
      }
  public void setDescricao(String novoValor){
    if (ODIObjectState < 0) {
       ObjectStore.fetch(this);
    }
    this.descricao.setValor(novoValor);
  }

  /**
   * Slot 1 is codigo and slot 2 is descricao, matching the fields array in
   * DadosTeclaPressionadaClassInfo. The superclass then loads its own inherited fields.
   */
  public void initializeContents(GenericObject object) {
  ClassInfo myOdiClassInfoInstance = DadosTeclaPressionada.myOdiClassInfoInstance;
  codigo = (DadoString) (object.getClassField(1, myOdiClassInfoInstance));
  descricao = (DadoString) (object.getClassField(2, myOdiClassInfoInstance));
  super.initializeContents(object);
}

/**
 * Mirrors initializeContents: the same slot numbers must be used here, or the stored values would
 * come back in swapped fields.
 */
public void flushContents(GenericObject object) {
  ClassInfo myOdiClassInfoInstance = DadosTeclaPressionada.myOdiClassInfoInstance;
  object.setClassField(1, codigo, myOdiClassInfoInstance);
  object.setClassField(2, descricao, myOdiClassInfoInstance);
  super.flushContents(object);
}

/**
 * Nulls the fields so that the next getter call finds a negative state and reloads them through
 * fetch.
 */
public void clearContents() {
  codigo = null;
  descricao = null;
  super.clearContents();
}

/**
 * Used by DadosTeclaPressionadaClassInfo.create. It leaves codigo and descricao unset until
 * initializeContents fills them.
 */
public DadosTeclaPressionada(ClassInfo classInfo) {
  super(classInfo);


}

}
