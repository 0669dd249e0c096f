package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dados referentes aos planos de pagamentos baseados em prazo
 * 
 */
public abstract class 	DadosPlanosAPrazo 		
extends 	DadosPlanoPagamento
{
	private static final long serialVersionUID = 8717172238392736639L;
	/* taxa de juros do ano para este parcelamento */
	private DadoCSIBigDecimal taxaJurosAno;
	/* taxa de juros do mes para este parcelamento */
	private DadoCSIBigDecimal taxaJurosMes;

	/* Formas de Recebimento do Comprovante (Cheque, Desconto em folha, Carteira,etc.)*/
	private DadoVetor formasRecebimentoComprovante;
	
	/*Percentual referente a entrada*/
	private DadoEntrada percentualValorAVista;
	
	/**
	 * Se e sobre o valor parcelado que e descontada a entrada.*/
	private DadoBoolean entradaIgualParcelas;

/**
 * ClassInfo for this abstract level; indices 1 to 5 below refer to the fields listed in
 * DadosPlanosAPrazoClassInfo, not to those of subclasses or superclasses.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.planosPagamentos.DadosPlanosAPrazo");

/**
 * percentualValorAVista is not initialized here, so it stays null on new instances until it is
 * set.
 */
public DadosPlanosAPrazo() 
	{
		super();
		taxaJurosAno = new DadoCSIBigDecimal();
		taxaJurosMes = new DadoCSIBigDecimal();
		formasRecebimentoComprovante=new DadoVetor();
		entradaIgualParcelas = new DadoBoolean();
	}
/** 
 * Informa se é igual
 */
public boolean equals(Object arg) 
{
	// Fetch first because a negative state means this object's fields are not loaded yet.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	
	boolean igual1 = super.equals(arg);
	boolean igual2 = true;
	
	// Any non-DadosPlanosAPrazo argument compares unequal, even when super.equals returns true.
	if (arg != null && arg instanceof DadosPlanosAPrazo)
	{
		DadosPlanosAPrazo objeto = (DadosPlanosAPrazo)arg;
		// Load the other object as well so that its fields are actually read rather than left
		// null.
		if (objeto.ODIObjectState < 0) ObjectStore.fetch(objeto);
		
		if (taxaJurosAno != null)
		{
			igual2 = igual2 & taxaJurosAno.equals(objeto.taxaJurosAno);
		}
		else if (objeto.taxaJurosAno != null) 
		{
			igual2 = false;
		}

		if (igual2 && taxaJurosMes != null)
		{
			igual2 = igual2 & taxaJurosMes.equals(objeto.taxaJurosMes);
		}
		else if (objeto.taxaJurosMes != null) 
		{
			igual2 = false;
		}
		
		if (igual2 && formasRecebimentoComprovante != null)
		{
			igual2 = igual2 & formasRecebimentoComprovante.equals(objeto.formasRecebimentoComprovante);
		}
		else if (objeto.formasRecebimentoComprovante != null) 
		{
			igual2 = false;
		}
		
		// percentualValorAVista may be null on both sides; two nulls count as equal.
		if (igual2 && percentualValorAVista != null)
		{
			igual2 = igual2 & percentualValorAVista.equals(objeto.percentualValorAVista);
		}
		else if (objeto.percentualValorAVista != null) 
		{
			igual2 = false;
		}
		
		if (igual2 && entradaIgualParcelas != null)
		{
			igual2 = igual2 & entradaIgualParcelas.equals(objeto.entradaIgualParcelas);
		}
		else if (objeto.entradaIgualParcelas!= null) 
		{
			igual2 = false;
		}
		
	}
	else
		igual2 = false;
	
	if (igual1 && igual2) 
		return true;
	else
		return false;
}
/**
 * A forma de recebimento do cheque de parcelamento para este plano de pagamento
 */
public DadoVetor getFormasRecebimentoComprovante() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (formasRecebimentoComprovante);
	}

/**
 * @return Returns the percentualValorAVista.
 */
public DadoEntrada getPercentualValorAVista()
{
	// May return null on objects built by the no-argument constructor, since this field is never
	// given a default.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	
	return this.percentualValorAVista;
}
/**
 * A taxa de juros para o ano deste plano de pagamento
 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getTaxaJurosAno() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (taxaJurosAno);
	}
/**
 * A taxa de juros para o mes deste plano de pagamento
 * @return com.fensaro.info.tiposGerais.DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getTaxaJurosMes() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (taxaJurosMes);
	}
/**
 * Seta a forma de recebimento do cheque para este plano de pagamento
 */
public void setFormasRecebimentoComprovante(DadoVetor novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	formasRecebimentoComprovante = novoValor;
}
/**
 * @param newPercentualValorAVista The percentualValorAVista to set.
 */
public void setPercentualValorAVista(DadoEntrada newPercentualValorAVista)
{
	// Dirty before assigning so the persistence layer records the change for persistent objects;
	// transient objects skip the call.
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	percentualValorAVista=newPercentualValorAVista;
}

/**
 * Seta a taxa de juros para o ano deste plano de pagamento
 */
public void setTaxaJurosAno(DadoCSIBigDecimal novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	taxaJurosAno = novoValor;
}
/**
 * Seta a taxa de juros para o mes deste plano de pagamento
 */
public void setTaxaJurosMes(DadoCSIBigDecimal novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	taxaJurosMes = novoValor;
}

/**
 * Permite fixar  se é sobre o saldo ou não
 */
public void setEntradaIgualParcelas(DadoBoolean entradaIgualParcelas) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	this.entradaIgualParcelas = entradaIgualParcelas;
}


/**
 * Informa se é sobre o saldo ou não a entrada
 * @return com.fensaro.info.tiposGerais.DadoBoolean
 */
public DadoBoolean getEntradaIgualParcelas()
{
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	
	return entradaIgualParcelas;
}
/**
 * Field indices must follow the order in DadosPlanosAPrazoClassInfo; the superclass is loaded
 * last.
 */
public void initializeContents(com.odi.GenericObject o) {
    taxaJurosAno = (DadoCSIBigDecimal) o.getClassField(1,myOdiClassInfoInstance);
    taxaJurosMes = (DadoCSIBigDecimal) o.getClassField(2,myOdiClassInfoInstance);
    
    formasRecebimentoComprovante = (DadoVetor) o.getClassField(3,myOdiClassInfoInstance);
    
    percentualValorAVista = (DadoEntrada) o.getClassField(4,myOdiClassInfoInstance);
    
	entradaIgualParcelas = (DadoBoolean) o.getClassField(5,myOdiClassInfoInstance);
    // Fetch superclass contents
    super.initializeContents(o);
}
/**
 * Writes with the same indices as initializeContents, then flushes the superclass fields.
 */
public void flushContents(com.odi.GenericObject o) {
    o.setClassField(1,taxaJurosAno,myOdiClassInfoInstance);
    o.setClassField(2,taxaJurosMes,myOdiClassInfoInstance);
    
    o.setClassField(3,formasRecebimentoComprovante,myOdiClassInfoInstance);

    o.setClassField(4,percentualValorAVista,myOdiClassInfoInstance);

	o.setClassField(5,entradaIgualParcelas,myOdiClassInfoInstance);
    // Flush superclass contents
    super.flushContents(o);
}
/**
 * Clears only this level's fields and then delegates to the superclass, leaving the object hollow
 * until the next fetch.
 */
public void clearContents() {
        taxaJurosAno = null;
        taxaJurosMes = null;
    
        formasRecebimentoComprovante = null;

        percentualValorAVista=null;
    
    	entradaIgualParcelas=null;
    super.clearContents();
}

	/**
	 * Construtor usado pelo ODI para criar o objeto a partir da ClassInfo.
	 */
public DadosPlanosAPrazo(com.odi.ClassInfo classInfo) {
    super(classInfo);

}

}
