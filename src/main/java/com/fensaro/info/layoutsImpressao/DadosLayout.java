/*
 * Holds the settings of a print layout as persistent Dado wrappers kept by the com.odi store:
 * number of copies, ruler and grid spacing, grid flags, code, description, data dictionary, unit,
 * width, height and a vector of components. Every getter loads the object when ODIObjectState is
 * negative, and every setter calls ObjectStore.dirty when bit 2 is set, which is why equals reads
 * through the getters. initializeContents and flushContents map the thirteen fields to slots 1 to
 * 13 of a GenericObject, in the order DadosLayoutClassInfo lists them, then defer to the
 * superclass. equals compares every field and treats the components as an unordered collection.
 * resetAtualizaCampos clears the change flag of each Dado field by reflection.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;

/**
 * Informações de um Layout.
  */
public class DadosLayout extends com.fensaro.info.tiposGerais.DadosGerais {
/**
 * Declared in the same order as slots 1 to 13 in initializeContents and flushContents.
 * clearContents sets every one of them to null.
 */
private DadoInt numeroVias;
private DadoDouble espacamentoRegua;
private DadoDouble espacamentoGrid;
private DadoBoolean grid;
private DadoBoolean snapToGrid;
private DadoBoolean showPos;
private DadoVetor componentes;
private DadoString codigo;
private DadoString descricao;
private DadoString dicionarioDados;
private DadoString unidade;
private DadoDouble largura;
/**
 * The capital A is also the persisted field name in DadosLayoutClassInfo, so renaming it here
 * means renaming it there as well.
 */
private DadoDouble Altura;
/**
 * Returns false for null or for any object that is not a DadosLayout. Otherwise it requires
 * super.equals and a Procedimentos.compara match on all twelve scalar fields before it looks at
 * the components.
 */
public boolean equals(Object obj) {
	boolean retorno = false;
	if (!(obj instanceof DadosLayout))
		retorno = false;
	else {
		DadosLayout lt = (DadosLayout)obj;
		retorno = (super.equals(obj)) &&
				  (com.fensaro.util.Procedimentos.compara(this.getAltura(), lt.getAltura())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getCodigo(), lt.getCodigo())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getDescricao(), lt.getDescricao())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getDicionarioDados(), lt.getDicionarioDados())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getEspacamentoGrid(), lt.getEspacamentoGrid())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getEspacamentoRegua(), lt.getEspacamentoRegua())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getGrid(), lt.getGrid())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getLargura(), lt.getLargura())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getNumeroVias(), lt.getNumeroVias())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getShowPos(), lt.getShowPos())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getSnapToGrid(), lt.getSnapToGrid())) &&
				  (com.fensaro.util.Procedimentos.compara(this.getUnidade(), lt.getUnidade()));
		// For the components, two nulls count as equal and exactly one null counts as unequal.
		if (retorno) {
			if (lt.getComponentes() == null && this.getComponentes() == null)
				retorno = true;
			else
				if (lt.getComponentes() != null && this.getComponentes() != null) {
					boolean achou = false;
					// If either inner collection is null or the sizes differ, achou stays false
					// and the layouts differ. Two empty collections count as equal.
					if (this.getComponentes().getValor() != null && lt.getComponentes().getValor() != null && (this.getComponentes().getValor().size() == lt.getComponentes().getValor().size())) {
						if (this.getComponentes().getValor().size() != 0) {
							// For each element of this layout, a linear scan of the other's
							// elements looks for one that equals it, and the loop stops at the
							// first element with no match. Order is ignored and a match can be
							// reused, so [a, a] against [a, b] has both a's found and compares
							// equal. The check costs up to n*n equals calls for n components.
							java.util.Enumeration enumeration = this.getComponentes().getValor().elements();
							while (enumeration.hasMoreElements()) {
								Object objDado = enumeration.nextElement();
								// Every element tested, and every hit, is printed to standard
								// output.
								System.out.println("DadosLayout::equals->obj="+objDado);
								java.util.Enumeration enum2 = lt.getComponentes().getValor().elements();
								achou = false;
								while (enum2.hasMoreElements()) {
									if ((objDado).equals(enum2.nextElement())) {
										System.out.println("DadosLayout::equals->ACHOU");
										achou = true;
										break;
									}
								}
				    			// One element with no match settles the answer, so the outer loop
				    			// stops.
				    			if (!achou) {
					    			break;
				    			}
			    			}
						}
						else
							achou = true;
					}
			
					retorno = achou;
				} else
					retorno = false;
		}
	}
	return retorno;
}
/**
 * Retorna o valor do campo Altura
 */
public DadoDouble getAltura (){
	// A negative ODIObjectState means the persistent fields are not loaded yet, and fetch fills
	// them before the read. Every getter below follows the same rule.
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return Altura;
}
/**
 * Retorna o valor do campo codigo
 */
public DadoString getCodigo (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return codigo;
}
/**
 * Retorna o valor do campo componentes
 */
public DadoVetor getComponentes (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return componentes;
}
/**
 * Retorna o valor do campo descricao
 */
public DadoString getDescricao (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return descricao;
}
/**
 * Retorna o valor do campo dicionarioDados
 */
public DadoString getDicionarioDados (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return dicionarioDados;
}
/**
 * Retorna o valor do campo espacamentoGrid
 */
public DadoDouble getEspacamentoGrid (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return espacamentoGrid;
}
/**
 * Retorna o valor do campo espacamentoRegua
 */
public DadoDouble getEspacamentoRegua (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return espacamentoRegua;
}
/**
 * Retorna o valor do campo grid
 */
public DadoBoolean getGrid (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return grid;
}
/**
 * Retorna o valor do campo largura
 */
public DadoDouble getLargura (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return largura;
}
/**
 * Retorna o valor do campo numeroVias
 */
public DadoInt getNumeroVias (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return numeroVias;
}
/**
 * Retorna o valor do campo showPos
 */
public DadoBoolean getShowPos (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return showPos;
}
/**
 * Retorna o valor do campo snapToGrid
 */
public DadoBoolean getSnapToGrid (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return snapToGrid;
}
/**
 * Retorna o valor do campo unidade
 */
public DadoString getUnidade (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return unidade;
}
/**
 * Walks, by reflection, the fields declared by the runtime class and calls resetAltera on each one
 * that holds a Dado, such as numeroVias or componentes. Fields holding anything else, or null, are
 * passed over.
 */
public void resetAtualizaCampos(){
	java.lang.reflect.Field campos[] = null;
	java.lang.reflect.Field camposDado[] = null;
	java.lang.reflect.Field camposValor[] = null;
	java.lang.reflect.Field camposReset[] = null;

	try {
		campos = this.getClass().getDeclaredFields();
		for (int i = 0; i < campos.length ; i++) {
			// campos is the same array on every pass, so each of the three ObjectStore.fetch calls
			// guarded this way runs at most once.
			if (campos != camposDado) {
				com.odi.ObjectStore.fetch(campos);
				camposDado = campos;
			}
			
			if (campos[i].get(this) instanceof com.fensaro.info.tiposGerais.Dado) {
				if (campos != camposValor) {
					com.odi.ObjectStore.fetch(campos);
					camposValor = campos;
				}
				if (campos[i].get(this) != null) {
					if (campos != camposReset) {
						com.odi.ObjectStore.fetch(campos);
						camposReset = campos;
					}
					((com.fensaro.info.tiposGerais.Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		
	}catch (Exception e) {
		// Any reflection or store exception ends the walk silently, so the fields after the
		// failing one keep their change flag.
		return;
	}
}
/**
 * Recebe como argumento o novo valor para o campo 'Altura'.
 */
public void setAltura (DadoDouble newValor){
	// When bit 2 of ODIObjectState is set, the store is told the object changed before the field
	// is replaced. Every setter below repeats this.
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.Altura = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'codigo'.
 */
public void setCodigo (DadoString newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.codigo = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'componentes'.
 */
public void setComponentes (DadoVetor newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.componentes = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'descricao'.
 */
public void setDescricao (DadoString newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.descricao = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'dicionarioDados'.
 */
public void setDicionarioDados (DadoString newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.dicionarioDados = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'espacamentoGrid'.
 */
public void setEspacamentoGrid (DadoDouble newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.espacamentoGrid = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'espacamentoRegua'.
 */
public void setEspacamentoRegua (DadoDouble newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.espacamentoRegua = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'grid'.
 */
public void setGrid (DadoBoolean newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.grid = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'largura'.
 */
public void setLargura (DadoDouble newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.largura = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'numeroVias'.
 */
public void setNumeroVias (DadoInt newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.numeroVias = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'showPos'.
 */
public void setShowPos (DadoBoolean newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.showPos = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'snapToGrid'.
 */
public void setSnapToGrid (DadoBoolean newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.snapToGrid = newValor;
}
/**
 * Recebe como argumento o novo valor para o campo 'unidade'.
 */
public void setUnidade (DadoString newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.unidade = newValor;
}
/**
 * Each slot is cast to its declared wrapper type, so a slot holding another type fails with
 * ClassCastException. This class's fields are loaded before the superclass's.
 */
public void initializeContents (com.odi.GenericObject gob) {
	this.numeroVias = (DadoInt)gob.getClassField(1, this.myOdiClassInfoInstance);
	this.espacamentoRegua = (DadoDouble)gob.getClassField(2, this.myOdiClassInfoInstance);
	this.espacamentoGrid = (DadoDouble)gob.getClassField(3, this.myOdiClassInfoInstance);
	this.grid = (DadoBoolean)gob.getClassField(4, this.myOdiClassInfoInstance);
	this.snapToGrid = (DadoBoolean)gob.getClassField(5, this.myOdiClassInfoInstance);
	this.showPos = (DadoBoolean)gob.getClassField(6, this.myOdiClassInfoInstance);
	this.componentes = (DadoVetor)gob.getClassField(7, this.myOdiClassInfoInstance);
	this.codigo = (DadoString)gob.getClassField(8, this.myOdiClassInfoInstance);
	this.descricao = (DadoString)gob.getClassField(9, this.myOdiClassInfoInstance);
	this.dicionarioDados = (DadoString)gob.getClassField(10, this.myOdiClassInfoInstance);
	this.unidade = (DadoString)gob.getClassField(11, this.myOdiClassInfoInstance);
	this.largura = (DadoDouble)gob.getClassField(12, this.myOdiClassInfoInstance);
	this.Altura = (DadoDouble)gob.getClassField(13, this.myOdiClassInfoInstance);
	super.initializeContents(gob);
}
public void flushContents (com.odi.GenericObject gob) {
	// Writes the same slots that initializeContents reads. Both lists must stay in step with the
	// field order in DadosLayoutClassInfo.
	gob.setClassField(1, this.numeroVias, this.myOdiClassInfoInstance);
	gob.setClassField(2, this.espacamentoRegua, this.myOdiClassInfoInstance);
	gob.setClassField(3, this.espacamentoGrid, this.myOdiClassInfoInstance);
	gob.setClassField(4, this.grid, this.myOdiClassInfoInstance);
	gob.setClassField(5, this.snapToGrid, this.myOdiClassInfoInstance);
	gob.setClassField(6, this.showPos, this.myOdiClassInfoInstance);
	gob.setClassField(7, this.componentes, this.myOdiClassInfoInstance);
	gob.setClassField(8, this.codigo, this.myOdiClassInfoInstance);
	gob.setClassField(9, this.descricao, this.myOdiClassInfoInstance);
	gob.setClassField(10, this.dicionarioDados, this.myOdiClassInfoInstance);
	gob.setClassField(11, this.unidade, this.myOdiClassInfoInstance);
	gob.setClassField(12, this.largura, this.myOdiClassInfoInstance);
	gob.setClassField(13, this.Altura, this.myOdiClassInfoInstance);
	super.flushContents(gob);
}
/**
 * Looked up by class name once, when the class is initialised, and passed to every slot read and
 * write.
 */
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.layoutsImpressao.DadosLayout");
/**
 * Drops the references to all thirteen field values, then lets the superclass clear its own.
 */
public void clearContents() {
	this.numeroVias = null;
	this.espacamentoRegua = null;
	this.espacamentoGrid = null;
	this.grid = null;
	this.snapToGrid = null;
	this.showPos = null;
	this.componentes = null;
	this.codigo = null;
	this.descricao = null;
	this.dicionarioDados = null;
	this.unidade = null;
	this.largura = null;
	this.Altura = null;
	super.clearContents ();
}
public DadosLayout(){
	super();
}
/**
 * Used by DadosLayoutClassInfo.create when the store builds an instance.
 */
public DadosLayout(com.odi.ClassInfo c) {
	super(c);
}
}
