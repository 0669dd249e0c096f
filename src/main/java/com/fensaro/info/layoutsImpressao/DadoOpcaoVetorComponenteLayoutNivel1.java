/*
 * Holds the position, font, colours, type, code and info text of one layout component as a
 * persistent object of the com.odi store. Every getter first calls ObjectStore.fetch(this) when
 * ODIObjectState is negative, and every setter calls ObjectStore.dirty(this) when ODIObjectState
 * has the 2 bit set, before it assigns the field. initializeContents and flushContents move the
 * ten fields to and from a GenericObject by index, following the field list in
 * DadoOpcaoVetorComponenteLayoutNivel1ClassInfo, and then pass control to the superclass.
 * clearContents empties the fields. equals and toString read through the getters, so they can also
 * trigger a fetch.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorComponenteLayoutNivel1 extends DadoOpcaoVetorGeral {

  /**
   * Positions are doubles, and nothing in this class checks that the final line or column is not
   * below the initial one.
   */
  private double		linhaInicial, colunaInicial;
  private String		codigo;
  private double		linhaFinal, colunaFinal;
  private Fonte 		font;
  private Cor 			corFundo, corEscrita;
  /**
   * Set only through setTipoComponente, which accepts any int, including values other than the
   * four codes below.
   */
  private int			tipoComponenteLayout;
  private String 		info;
  
  /**
   * Codes 1 to 4 for the component kinds. These fields are static but not final, so other code can
   * reassign them.
   */
  public static int	COMPONENTE_LAYOUT_TEXTO = 1;
  public static int COMPONENTE_LAYOUT_CAMPO = 2;
  public static int COMPONENTE_LAYOUT_COMPOSTO = 3;  
  public static int COMPONENTE_LAYOUT_ARRAY = 4;
  
  /**
   * The no-arg constructor gives new instances a Fonte("monospace", 0, 9), Cor(255, 255, 255) as
   * corFundo and Cor(0, 0, 0) as corEscrita. The other fields keep Java defaults: zero positions
   * and type, null codigo and info.
   */
  public DadoOpcaoVetorComponenteLayoutNivel1() {
  	// An exception from any of these constructors is caught and ignored, so the fields after the
  	// one that threw stay null.
  	try {
  	  font = new Fonte ("monospace", 0, 9);
  	  corFundo = new Cor (255, 255, 255);
  	  corEscrita = new Cor (0, 0, 0);
  	} catch (Exception e) {  	  
  	}
  }

  /**
   * Returns false for null or for any object that is not this class or a subclass. Otherwise it
   * requires super.equals and then compares the eleven getter values pairwise with
   * Procedimentos.compara.
   */
  public boolean equals (Object o) {
  	boolean retorno = false;
  	if (!(o instanceof DadoOpcaoVetorComponenteLayoutNivel1))
  	  retorno = false;
   	else {
   	  DadoOpcaoVetorComponenteLayoutNivel1 dado = (DadoOpcaoVetorComponenteLayoutNivel1) o;
   	  // The else-if chain stops at the first difference. For example, if codigo matches but
   	  // colunaFinal is 3.0 here and 4.0 in the other object, the result is false and no later
   	  // field is read.
   	  if (!(super.equals (dado)))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getCodigo(), this.getCodigo())))
  	    retorno = false;
 	  else if (!(Procedimentos.compara(dado.getColunaFinal(), this.getColunaFinal())))
 	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getColunaInicial(), this.getColunaInicial())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getCorFundo(), this.getCorFundo())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getCorLetra(), this.getCorLetra())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getFont(), this.getFont())))
  	    retorno = false;
 	  else if (!(Procedimentos.compara(dado.getLinhaFinal(), this.getLinhaFinal())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getLinhaInicial(), this.getLinhaInicial())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getTipoComponente(), this.getTipoComponente())))
  	    retorno = false;
  	  else if (!(Procedimentos.compara(dado.getInfo(), this.getInfo())))
  	    retorno = false;
  	  else
  	    retorno = true;
  	}
  	return retorno;
  }

  /**
   * Each getter follows the same pattern. A negative ODIObjectState makes the getter call
   * ObjectStore.fetch(this) before it returns the field, so callers should read fields through
   * getters and not directly.
   */
  public String getCodigo() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return codigo;
  }

  public double getColunaFinal() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return colunaFinal;
  }

  public double getColunaInicial() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return colunaInicial;
  }

  public Cor getCorFundo() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return corFundo;
  }
  
  public Cor getCorLetra() {
	   if (ODIObjectState < 0) ObjectStore.fetch(this);
	   return corEscrita;
	 }

  public Fonte getFont() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return font;
  }

  public String getInfo() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return info;
  }

  public double getLinhaFinal() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return linhaFinal;
  }

  public double getLinhaInicial() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return linhaInicial;
  }

  public int getTipoComponente() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return tipoComponenteLayout;
  }

  /**
   * Each setter calls ObjectStore.dirty(this) before the assignment, and only when the 2 bit of
   * ODIObjectState is set. Assigning a field directly skips that call.
   */
  public void setCodigo(String novoValor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    codigo = novoValor;
  }

  public void setColunaFinal(double novoValor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    colunaFinal = novoValor;
  }

  public void setColunaInicial(double novoValor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    colunaInicial = novoValor;
  }

  public void setCorFundo(Cor novaCor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    corFundo = novaCor;
  }
  
  public void setCorLetra(Cor novaCor) {
	    if ((ODIObjectState & 2) != 0)
		  ObjectStore.dirty(this);
	    corEscrita = novaCor;
	  }

  public void setFont(Fonte novaFonte) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    font = novaFonte;
  }

  public void setInfo(String novaInfo) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    info = novaInfo;
  }

  public void setLinhaFinal(double novoValor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    linhaFinal = novoValor;
  }

  public void setLinhaInicial(double novoValor) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    linhaInicial = novoValor;
  }

  public void setTipoComponente(int novoTipo) {
    if ((ODIObjectState & 2) != 0)
	  ObjectStore.dirty(this);
    tipoComponenteLayout = novoTipo;
  }
  
  /**
   * Builds a single line in fixed order: code, type, info, the inherited operation, the four
   * positions, the two colours and the font. For example, it gives "NIVEL1 ->COD=A TIPO=2
   * INFO=null ..." and shows doubles as in "LI=1.0". StringBuffer.append prints null references as
   * "null".
   */
  public String toString() {
	  StringBuffer retorno = new StringBuffer();
	  retorno.append("NIVEL1 ->");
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
	  return retorno.toString(); 
  }
  
  /**
   * Looked up by the same qualified name that DadoOpcaoVetorComponenteLayoutNivel1ClassInfo passes
   * to Class.forName. Indexes 1 to 10 below refer to that class's field list.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel1");


  /**
   * Reads each field by its position in the ClassInfo field list: index 1 is linhaInicial and
   * index 10 is info. The index, the getter type and the field type must stay in step with that
   * list.
   */
  public void initializeContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    linhaInicial = gen.getDoubleField(1, myClassInfo);
    colunaInicial = gen.getDoubleField(2, myClassInfo);
    codigo = gen.getStringField(3, myClassInfo);
    linhaFinal = gen.getDoubleField(4, myClassInfo);
    colunaFinal = gen.getDoubleField(5, myClassInfo);
    font = (Fonte) gen.getClassField(6, myClassInfo);
    corFundo = (Cor) gen.getClassField(7, myClassInfo);
    corEscrita = (Cor) gen.getClassField(8, myClassInfo);
    tipoComponenteLayout = gen.getIntField(9, myClassInfo);
    info = gen.getStringField(10, myClassInfo);

    // Runs after this class's fields are read. The superclass then reads its own fields through
    // its own class info, so its indexes do not clash with these.
    super.initializeContents(gen);
  }

  /**
   * Writes the same ten indexes that initializeContents reads. A field added to one of these
   * methods must be added to the other and to the ClassInfo list.
   */
  public void flushContents(GenericObject gen) {
    ClassInfo myClassInfo = myOdiClassInfoInstance;

    gen.setDoubleField(1, linhaInicial, myClassInfo);
    gen.setDoubleField(2, colunaInicial, myClassInfo);
    gen.setStringField(3, codigo, myClassInfo);
    gen.setDoubleField(4, linhaFinal, myClassInfo);
    gen.setDoubleField(5, colunaFinal, myClassInfo);
    gen.setClassField(6, font, myClassInfo);
    gen.setClassField(7, corFundo, myClassInfo);
    gen.setClassField(8, corEscrita, myClassInfo);
    gen.setIntField(9, tipoComponenteLayout, myClassInfo);
    gen.setStringField(10, info, myClassInfo);

    super.flushContents(gen);
  }

  /**
   * Sets font and both colours to null, not to the constructor defaults, and sets positions and
   * the type to 0.
   */
  public void clearContents() {
    linhaInicial = 0;
    colunaInicial = 0;
    codigo = null;
    linhaFinal = 0;
    colunaFinal = 0;
    font = null;
    corFundo = null;
    corEscrita = null;
    tipoComponenteLayout = 0;
    info = null;

    super.clearContents();
  }

  /**
   * Used by DadoOpcaoVetorComponenteLayoutNivel1ClassInfo.create. The no-arg constructor is not
   * run on this path, so font and colours stay null until initializeContents fills them.
   */
  public DadoOpcaoVetorComponenteLayoutNivel1(ClassInfo clsInfo) {
    super(clsInfo);
  }
}
