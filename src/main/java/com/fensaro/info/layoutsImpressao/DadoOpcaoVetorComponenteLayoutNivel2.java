/*
 * Extends the component data with the code and type of an enclosing level-1 component. It applies
 * the same fetch-before-read and dirty-before-write rules to its two new fields, and it persists
 * them by index through its own ClassInfo before the level-1 fields. equals and toString build on
 * the level-1 versions.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorComponenteLayoutNivel2 extends DadoOpcaoVetorComponenteLayoutNivel1 {

  private int tipoComponenteNivel1;
  private String codigoComponenteNivel1;
  
  /**
   * Implicitly runs the level-1 no-arg constructor, so new instances get the default font and
   * colours.
   */
  public DadoOpcaoVetorComponenteLayoutNivel2() {
  }
  
  /**
   * Accepts only this class or subclasses. It requires super.equals, which covers the level-1
   * fields, and then compares codigoComponenteNivel1 and tipoComponenteNivel1.
   */
  public boolean equals (Object o) {
    boolean retorno = false;
    if (!(o instanceof DadoOpcaoVetorComponenteLayoutNivel2))
  	  retorno = false;
    else {
      DadoOpcaoVetorComponenteLayoutNivel2 dado = (DadoOpcaoVetorComponenteLayoutNivel2) o;
      if (!(super.equals (dado)))
  	    retorno = false;
      else if (!(Procedimentos.compara(dado.getCodigoComponenteNivel1(), this.getCodigoComponenteNivel1())))
        retorno = false;
      else if (!(Procedimentos.compara(dado.getTipoComponenteNivel1(), this.getTipoComponenteNivel1())))
        retorno = false;
      else
  	    retorno = true;
    }
    return retorno;
  }
  
  public String getCodigoComponenteNivel1() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return codigoComponenteNivel1;
  }
  
  public int getTipoComponenteNivel1() {
	    if (ODIObjectState < 0) ObjectStore.fetch(this);
	    return tipoComponenteNivel1;
	  }

  public void setCodigoComponenteNivel1(String novoValor) {
	    if ((ODIObjectState & 2) != 0)
		  ObjectStore.dirty(this);
	    codigoComponenteNivel1 = novoValor;
  }

  public void setTipoComponenteNivel1(int novoTipo) {
	    if ((ODIObjectState & 2) != 0)
		  ObjectStore.dirty(this);
	    tipoComponenteNivel1 = novoTipo;
	  }
  
  /**
   * Repeats the level-1 layout with a leading tab and appends the parent, so code "X" of type 1
   * gives " COMP1=X(1)".
   */
  public String toString() {
	  StringBuffer retorno = new StringBuffer();
	  retorno.append("\tNIVEL2 ->");
	  retorno.append(new StringBuffer("COD=").append(this.getCodigo()).toString());
	  retorno.append(new StringBuffer(" TIPO=").append(this.getTipoComponente()).toString());
	  retorno.append(new StringBuffer(" INFO=").append(this.getInfo()).toString());
	  retorno.append(new StringBuffer(" OPERACAO=").append(this.getTipoOperacao()).toString());
	  retorno.append(new StringBuffer(" LI=").append(this.getLinhaInicial()).toString());
	  retorno.append(new StringBuffer(" LF=").append(this.getLinhaFinal()).toString());
	  retorno.append(new StringBuffer(" CI=").append(this.getColunaInicial()).toString());
	  retorno.append(new StringBuffer(" CF=").append(this.getColunaFinal()).toString());
	  retorno.append(new StringBuffer(" COR_F=").append(this.getCorFundo()).toString());
	  retorno.append(new StringBuffer(" COR_L=").append(this.getCorLetra()).toString());
	  retorno.append(new StringBuffer(" FONT=").append(this.getFont()).toString());
	  retorno.append(new StringBuffer(" COMP1=").append(this.getCodigoComponenteNivel1()).append("(").append(this.getTipoComponenteNivel1()).append(")").toString());
	  return retorno.toString(); 
  }
  
  /**
   * Indexes 1 and 2 below refer to the two fields in
   * DadoOpcaoVetorComponenteLayoutNivel2ClassInfo, not to the level-1 list.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel2");


  /**
   * Reads index 1 as the type and index 2 as the code, then lets
   * DadoOpcaoVetorComponenteLayoutNivel1 read its ten fields through its own class info.
   */
  public void initializeContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    tipoComponenteNivel1 = gen.getIntField(1, myClassInfo);
    codigoComponenteNivel1 = gen.getStringField(2, myClassInfo);

    super.initializeContents(gen);
  }

  /**
   * Mirrors initializeContents with the same two indexes, followed by the level-1 flush.
   */
  public void flushContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    gen.setIntField(1, tipoComponenteNivel1, myClassInfo);
    gen.setStringField(2, codigoComponenteNivel1, myClassInfo);

    super.flushContents(gen);
  }

  /**
   * Resets the parent reference to 0 and null before the level-1 fields are cleared.
   */
  public void clearContents() {
    tipoComponenteNivel1 = 0;
    codigoComponenteNivel1 = null;

    super.clearContents();
  }

  public DadoOpcaoVetorComponenteLayoutNivel2(ClassInfo clsInfo) {
    super(clsInfo);
  }
}
