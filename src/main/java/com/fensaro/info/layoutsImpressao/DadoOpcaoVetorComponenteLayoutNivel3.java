/*
 * Adds a third nesting level by storing the code and type of an enclosing level-2 component next
 * to the inherited level-1 reference. Its getters and setters keep the same fetch and dirty rules.
 * initializeContents, flushContents and clearContents handle the two new fields and then delegate,
 * so one call covers all three levels. equals chains through both parents before comparing the new
 * fields, and toString prints the whole chain of references on one tab-indented line.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorComponenteLayoutNivel3 extends DadoOpcaoVetorComponenteLayoutNivel2 {

  private int tipoComponenteNivel2;
  private String codigoComponenteNivel2;
  
  /**
   * The implicit super() call runs the level-2 and then the level-1 no-arg constructors, so font
   * and colours get their defaults.
   */
  public DadoOpcaoVetorComponenteLayoutNivel3() {
  }
  
  /**
   * Returns true only when super.equals holds for all level-1 and level-2 fields and both
   * codigoComponenteNivel2 and tipoComponenteNivel2 match under Procedimentos.compara.
   */
  public boolean equals (Object o) {
    boolean retorno = false;
    if (!(o instanceof DadoOpcaoVetorComponenteLayoutNivel3))
  	  retorno = false;
    else {
      DadoOpcaoVetorComponenteLayoutNivel3 dado = (DadoOpcaoVetorComponenteLayoutNivel3) o;
      if (!(super.equals (dado)))
  	    retorno = false;
      else if (!(Procedimentos.compara(dado.getCodigoComponenteNivel2(), this.getCodigoComponenteNivel2())))
        retorno = false;
      else if (!(Procedimentos.compara(dado.getTipoComponenteNivel2(), this.getTipoComponenteNivel2())))
        retorno = false;
      else
  	    retorno = true;
    }
    return retorno;
  }
  
  public String getCodigoComponenteNivel2() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return codigoComponenteNivel2;
  }
  
  public int getTipoComponenteNivel2() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return tipoComponenteNivel2;
  }

  public void setCodigoComponenteNivel2(String novoValor) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    codigoComponenteNivel2 = novoValor;
  }

  public void setTipoComponenteNivel2(int novoTipo) {
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);
    tipoComponenteNivel2 = novoTipo;
  }
  
  /**
   * Indents with two tabs and ends with a newline, unlike levels 1 and 2. For example, with parent
   * codes "X"(1) and "Y"(3), it ends " COMP1=X(1) COMP2=Y(3)" followed by a line break.
   */
  public String toString() {
	  StringBuffer retorno = new StringBuffer();
	  retorno.append("\t\tNIVEL3 ->");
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
	  retorno.append(new StringBuffer(" COMP2=").append(this.getCodigoComponenteNivel2()).append("(").append(this.getTipoComponenteNivel2()).append(")").append("\n").toString());
	  return retorno.toString(); 
  }
  
  /**
   * Indexes 1 and 2 below refer to the ClassInfo registered for this level-3 name.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel3");


  /**
   * Reads the level-2 parent fields first. The super call then fills the level-1 parent reference
   * and the ten base fields, each through its own class info.
   */
  public void initializeContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    tipoComponenteNivel2 = gen.getIntField(1, myClassInfo);
    codigoComponenteNivel2 = gen.getStringField(2, myClassInfo);

    super.initializeContents(gen);
  }

  /**
   * Uses the same two indexes as initializeContents, then flushes the level-2 and level-1 fields
   * through the super call.
   */
  public void flushContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    gen.setIntField(1, tipoComponenteNivel2, myClassInfo);
    gen.setStringField(2, codigoComponenteNivel2, myClassInfo);

    super.flushContents(gen);
  }

  /**
   * Clears only the level-2 parent reference here. The super call clears the rest of the chain.
   */
  public void clearContents() {
    tipoComponenteNivel2 = 0;
    codigoComponenteNivel2 = null;

    super.clearContents();
  }

  /**
   * Runs the ClassInfo constructor of each parent, so none of the no-arg defaults apply.
   */
  public DadoOpcaoVetorComponenteLayoutNivel3(ClassInfo clsInfo) {
    super(clsInfo);
  }
}
