package com.fensaro.info.campanhas;

import com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Campaign tied to payment plans: holds a minimum-free payment value (never negative) and the set
 * of plans it applies to.
 */
public class CampanhaVinculadaPlanos extends Campanha
{
    private CSIBigDecimal  valorPagamento;
    private ConjuntoPlanoPagamento planos;
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaVinculadaPlanos");
    
	
/**
 * CampanhaVinculadaPlanos constructor comment.
 */
private CampanhaVinculadaPlanos ()
{
	// This no-argument path leaves planos null; only the persistence constructor or a later load
	// fills it.
	super ();
	
	valorPagamento  = CSIBigDecimal.getZero();
}


/**
 * CampanhaVinculadaPlanos constructor comment.
 */
public CampanhaVinculadaPlanos (CSIBigDecimal nValorPagamento ,
                                PlanoPagamento nPlano)
                         throws ExcecaoCSIBigDecimalInvalido,
                                ExcecaoObjetoJaExistente
{
    super ();
    
    this.valorPagamento  = CSIBigDecimal.getZero();
    // Goes through the setter so a negative value is rejected here too; a null argument fails on
    // signum().
    setValorPagamento(nValorPagamento);

    planos = new ConjuntoPlanoPagamento();
    // The plan set must exist before the first plan is added, so this order matters; a duplicate
    // plan cannot occur on a fresh set.
    this.incluiPlanos(nPlano);
}
/**
 * Busca um objeto do conjunto testando por igualdade de chave.
 * @return com.fensaro.info.planosPagamentos.PlanoPagamento
 * @param codigo java.lang.String
 */
public PlanoPagamento buscaPlanos (String codigo) throws ExcecaoObjetoInexistente 
{
	// Lookup is by a string key built from the code, so the plan key type must match ChaveString
	// equality.
	return getPlanos().busca (new ChaveString(codigo)); 
}
/**
 * Enumera todos os objetos do conjunto.
 * @return java.util.Enumeration
 */
public Enumeration consultaPlanos() 
{
	return getPlanos().elementos(); 
}
/**
 * Deleta um objeto do conjunto testando por igualdade de chave.
 * @param codigo java.lang.String
 */
public void deletaPlanos (String codigo) throws ExcecaoObjetoInexistente
{ 
	getPlanos().deleta (new ChaveString(codigo));
}
/**
 * Compara dois objetos por valor.
 * @param obj java.lang.Object
 * @return boolean
 */
public boolean equals (Object obj) 
{
	//Testa por identidade de Tipo.
	if (!(obj instanceof CampanhaVinculadaPlanos)) return false;

	CampanhaVinculadaPlanos aux = (CampanhaVinculadaPlanos) obj;

	// Equality also needs the inherited campaign fields to match, plus value and plan set.
	return super.equals (obj) &&
		   Procedimentos.compara (this.getValorPagamento (), aux.getValorPagamento ()) &&
		   Procedimentos.compara (this.getPlanos (),    aux.getPlanos    ());
}
/**
 * Consulta um objeto do conjunto testando por igualdade de chave.
 * @return boolean
 * @param codigo java.lang.String
 */
public boolean existePlanos (String codigo) 
{ 
	return getPlanos().consulta (new ChaveString(codigo));
}
/**
 * Retorna o atributo (planos).
 * @return ConjuntoPlanoPagamento
 */
public ConjuntoPlanoPagamento getPlanos() 
{
	// A negative state means the persistent fields are not loaded yet; fetch fills them before
	// reading.
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return planos; 
}
/**
 * Retorna o atributo (valorPagamento).
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorPagamento() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return valorPagamento; 
}
/**
 * Inclui um objeto no conjunto testando por igualdade de chave.
 * @param plano com.fensaro.info.planosPagamentos.PlanoPagamento
 */
public void incluiPlanos (PlanoPagamento plano) throws ExcecaoObjetoJaExistente
{ 
	getPlanos().inclui (plano); 
}
/**
 * The start argument passed to this initial method is what you
 * get when you type: java CampanhaVinculadaPlanos each string on
 * the command line becomes an array element
 * @param arg java.lang.String[]
 */
public static void main (String arg[]) 
{
}
/**
 * Altera o atributo (valorPagamento).
 * @param novoValor CSIBigDecimal
 */
public void setValorPagamento (CSIBigDecimal novoValor) throws ExcecaoCSIBigDecimalInvalido
{ 
	// Fetch first so the check and assignment act on loaded state rather than a hollow object.
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    //Teste de Faixa
    if (novoValor.signum() < 0) 
    		throw new ExcecaoCSIBigDecimalInvalido(); 

	// Bit 2 marks an object tracked by the store; marking it dirty before the write makes the
	// change get saved.
	if ((this.ODIObjectState & 2) != 0) { 
		ObjectStore.dirty(this); 
	} 
	valorPagamento = novoValor; 
}
/**
 * Carrega os atributos persistentes a partir do objeto generico.
 */
public void initializeContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	// Field indexes 1 and 2 follow the order declared in CampanhaVinculadaPlanosClassInfo;
	// reordering either side swaps the fields.
	valorPagamento = (CSIBigDecimal)o.getClassField(1,cinfo); 
	planos = (ConjuntoPlanoPagamento)o.getClassField(2,cinfo); 
	super.initializeContents(o); 
}
/**
 * Grava os atributos persistentes no objeto generico.
 */
public void flushContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	// Must write the same indexes that initializeContents reads, then let the parent write its own
	// fields.
	o.setClassField(1, valorPagamento,cinfo); 
	o.setClassField(2, planos,cinfo); 
	super.flushContents(o); 
}
/**
 * Limpa os atributos persistentes.
 */
public void clearContents()
{ 
	// Dropping references lets the store treat the object as hollow until the next fetch.
	valorPagamento = null; 
	planos = null; 
	super.clearContents(); 
}
/**
 * constructor 
 * @param info
 */
public CampanhaVinculadaPlanos(ClassInfo info){ 
	super(info); 
}
}
