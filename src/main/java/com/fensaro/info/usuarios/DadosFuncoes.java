/*
 * Persistent record for a function entry: code, description, superior function, registration date
 * and two vector values, each held in a Dado wrapper type. Every getter calls ObjectStore.fetch
 * first when ODIObjectState is negative. Every setter calls ObjectStore.dirty when bit 2 of that
 * state is set, before assigning. initializeContents and flushContents move the six fields to and
 * from numbered slots 1 to 6, then hand over to the superclass. resetAtualizaCampos walks the
 * declared fields by reflection and calls resetAltera on each non-null Dado value.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosFuncoes extends DadosGerais {

  private DadoString codigo;

  private DadoString descricao;


  private DadoData dataCadastramento;

  private DadoVetor acessibilidades;



  private DadoVetor acesso;

  private DadoString funcaoSuperior;

  public com.fensaro.info.tiposGerais.DadoVetor getAcessibilidades() {
    // A negative state triggers a fetch from the store before the field is read; every getter here
    // opens with this same guard.
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return acessibilidades;
  }
  public void setAcessibilidades(com.fensaro.info.tiposGerais.DadoVetor acessibilidades) {
    // When bit 2 of the state is set, the object is marked dirty before the assignment; every
    // setter here keeps this order.
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.acessibilidades = acessibilidades;
  }
  /**
   * Only this constructor pre-fills the registration date; the ClassInfo constructor leaves every
   * field null until initializeContents runs.
   */
  public DadosFuncoes() {
    this.dataCadastramento = new DadoData();
  }

  /**
   * Only code, description and superior function are compared, each through Procedimentos.compara;
   * the registration date and both vectors do not affect equality, and any non-DadosFuncoes
   * argument, null included, gives false.
   */
  public boolean equals(Object obj) {
    boolean resultado = false;
    if (!(obj instanceof DadosFuncoes)) {
      resultado = false ;
      return resultado;
    }
else {

    DadosFuncoes dado = (DadosFuncoes) obj;
    if (!Procedimentos.compara(dado.getCodigo(), this.getCodigo())) {
      return false;
    }

    if (!Procedimentos.compara(dado.getDescricao(), this.getDescricao())) {
      return false;
    }
    if (!Procedimentos.compara(dado.getFuncaoSuperior(), this.getFuncaoSuperior())) {
      return false;
    }


  }

  return true;
  }

  public DadoVetor getAcesso() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return acesso;
  }


  public DadoString getCodigo() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return codigo;
  }


  public DadoData getDataCadastramento() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return dataCadastramento;
  }


  public DadoString getDescricao() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return descricao;
  }


  public DadoString getFuncaoSuperior() {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return funcaoSuperior;
  }

  /**
   * main metodo principal
   */
  public static void main(String[] args) {
    // Builds a sample function with an empty access vector, code "1" and fresh dates; nothing is
    // stored or printed.
    DadosFuncoes df1 = new DadosFuncoes();
    DadoVetor dv1 = new DadoVetor();
    Vector v1 = new Vector();
    dv1.setValor(v1);
    df1.setAcesso(dv1);
    DadoString ds1 = new DadoString();
    ds1.setValor("1");
    df1.setCodigo(ds1);

    DadoData ddt1 = new DadoData();
    Data d1 = new Data();
    ddt1.setValor(d1);
    df1.setDataCadastramento(ddt1);

    DadoData ddt2 = new DadoData();
    Data d2 = new Data();
    ddt2.setValor(d2);
    // setDataUltimaAlteracao is not declared in this class, so it comes from a superclass.
    df1.setDataUltimaAlteracao(ddt2);

    DadoString ds2 = new DadoString();
    ds2.setValor("Dados de Funcao 1");
    df1.setDescricao(ds2);

    DadoString ds3 = new DadoString();
    ds3.setValor("Funcao superior");
    df1.setFuncaoSuperior(ds3);

    DadosFuncoes df2 = new DadosFuncoes();
  }


  /**
   * getDeclaredFields returns only this class's fields, so Dado fields inherited from superclasses
   * are not reset here.
   */
  public void resetAtualizaCampos() {
    Field[] ultimoCampos = null;
    Field[] ultimoCamposDado = null;
    Field[] ultimoCamposReset = null;

    // Any exception from reflection or fetch ends the loop and is ignored, leaving the remaining
    // fields unreset.
    try {
      Field[] campos = this.getClass().getDeclaredFields();
      for (int i = 0; i < campos.length; i++) {
        // campos never changes inside the loop, so this guard and the two below each pass only the
        // first time they are reached.
        if (campos != ultimoCampos) {
          ObjectStore.fetch(campos);
          ultimoCampos = campos;
        }
        // Fields whose value is not a Dado, such as the static ClassInfo, are skipped.
        if (campos[i].get(this)instanceof Dado) {
          if (campos != ultimoCamposDado) {
            ObjectStore.fetch(campos);
            ultimoCamposDado = campos;
          }
          if (campos[i].get(this) != null) {
            if (campos != ultimoCamposReset) {
              ObjectStore.fetch(campos);
              ultimoCamposReset = campos;
            }
            ( (Dado) campos[i].get(this)).resetAltera();
          }
        }
      }
    }
    catch (Exception e) {
    }
  }
  public void setAcesso(DadoVetor novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    acesso = novoValor;
  }
  public void setCodigo(DadoString novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    codigo = novoValor;
  }
  public void setDataCadastramento(DadoData newDataCadastramento) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    dataCadastramento = newDataCadastramento;
  }

  public void setDescricao(DadoString novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    descricao = novoValor;
  }

  public void setFuncaoSuperior(DadoString novoValor) {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    funcaoSuperior = novoValor;
  }

  //odi
 static ClassInfo myOdiClassInfoInstance;
 static {
   // Looked up once by class name and shared by initializeContents and flushContents to address
   // the field slots.
   myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.DadosFuncoes");
 }
 public void initializeContents(GenericObject object) {
   ClassInfo myOdiClassInfoInstance = DadosFuncoes.myOdiClassInfoInstance;
   // Slots 1 to 6 follow the order of the field array in DadosFuncoesClassInfo; reordering either
   // side would load values into the wrong fields.
   this.codigo = (DadoString) object.getClassField(1, myOdiClassInfoInstance);
   this.descricao = (DadoString) object.getClassField(2, myOdiClassInfoInstance);
   this.dataCadastramento = (DadoData) object.getClassField(3, myOdiClassInfoInstance);
   this.acessibilidades = (DadoVetor) object.getClassField(4, myOdiClassInfoInstance);
   this.acesso = (DadoVetor) object.getClassField(5, myOdiClassInfoInstance);
   this.funcaoSuperior = (DadoString) object.getClassField(6, myOdiClassInfoInstance);
   super.initializeContents(object);
 }

 public void flushContents(GenericObject object) {
   ClassInfo myOdiClassInfoInstance = DadosFuncoes.myOdiClassInfoInstance;
   // Writes the same six slots with the same numbering that initializeContents reads.
   object.setClassField(1, this.codigo, myOdiClassInfoInstance);
   object.setClassField(2, this.descricao, myOdiClassInfoInstance);
   object.setClassField(3, this.dataCadastramento, myOdiClassInfoInstance);
   object.setClassField(4, this.acessibilidades, myOdiClassInfoInstance);
   object.setClassField(5, this.acesso, myOdiClassInfoInstance);
   object.setClassField(6, this.funcaoSuperior, myOdiClassInfoInstance);
   super.flushContents(object);
 }

 /**
  * Nulls this class's six persistent fields, then lets the superclass clear its own.
  */
 public void clearContents() {
   this.codigo = null;
   this.descricao = null;
   this.dataCadastramento = null;
   this.acessibilidades = null;
   this.acesso = null;
   this.funcaoSuperior = null;
   super.clearContents();
 }

 /**
  * Called by DadosFuncoesClassInfo.create; the fields stay null until initializeContents fills
  * them.
  */
 public DadosFuncoes(ClassInfo info) {
   super(info);
 }


}
