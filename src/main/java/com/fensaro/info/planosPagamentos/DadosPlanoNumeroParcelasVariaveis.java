package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Classe que especializa o PlanoPagamento, para simular planos de pagamento com numero de parcelas variaveis
 * 
 */
public class 	DadosPlanoNumeroParcelasVariaveis		
extends 	DadosPlanosAPrazoEncargosInternos
{
	private DadoInt numeroMaxParcelas;
	private DadoInt numeroMinParcelas;
	private DadoBoolean valoresFixos;
	
	/** lista de faixas de parcelamento */
	public DadoVetor faixas;

	/** total dos encargos registrados */
	private DadoCSIBigDecimal totalEncargos;
/**
 * Lookup key for this class's persistent field layout, used by every getClassField and
 * setClassField call below.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis");

/**
 * Every field starts as an empty Dado rather than null, so the getters return usable objects on a
 * new plan.
 */
public DadosPlanoNumeroParcelasVariaveis() 
{
	super();
	numeroMaxParcelas = new DadoInt();
	numeroMinParcelas = new DadoInt();
	valoresFixos = new DadoBoolean();
	faixas = new DadoVetor();
	totalEncargos = new DadoCSIBigDecimal();
}
/** 
 * Informa se é igual
 */
public boolean equals(Object arg) 
{
	// A negative ODIObjectState means the contents are not loaded yet; fetch before reading
	// fields, otherwise they may still be null.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	
	boolean igual1 = super.equals(arg);
	boolean igual2 = true;
	
	// Returns false for null or any other type, while the superclass comparison still runs first.
	if (arg != null && arg instanceof DadosPlanoNumeroParcelasVariaveis)
	{
		DadosPlanoNumeroParcelasVariaveis objeto = (DadosPlanoNumeroParcelasVariaveis)arg;
		// The other object may also be unloaded, so it is fetched before its fields are read.
		if (objeto.ODIObjectState < 0) ObjectStore.fetch(objeto);
		
		if (numeroMaxParcelas != null)
		{
			igual2 = igual2 & numeroMaxParcelas.equals(objeto.numeroMaxParcelas);
		}
		else if (objeto.numeroMaxParcelas != null) 
		{
			igual2 = false;
		}

		// Once igual2 is false, the else branch can still run and only sets false again, so the
		// result stays false.
		if (igual2 && numeroMinParcelas != null)
		{
			igual2 = igual2 & numeroMinParcelas.equals(objeto.numeroMinParcelas);
		}
		else if (objeto.numeroMinParcelas != null) 
		{
			igual2 = false;
		}

		if (igual2 && valoresFixos != null)
		{
			igual2 = igual2 & valoresFixos.equals(objeto.valoresFixos);
		}
		else if (objeto.valoresFixos != null) 
		{
			igual2 = false;
		}

		if (igual2 && faixas != null)
		{
			igual2 = igual2 & faixas.equals(objeto.faixas);
		}
		else if (objeto.faixas != null) 
		{
			igual2 = false;
		}
		
		if (igual2 && totalEncargos != null)
		{
			igual2 = igual2 & totalEncargos.equals(objeto.totalEncargos);
		}
		else if (objeto.totalEncargos != null) 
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
 * A faixa de parcelamento para este plano de pagamento
 * @return com.fensaro.info.tiposGerais.DadoVetor
 */
public DadoVetor getFaixas() 
	{
		// Every getter fetches first so a hollow persistent object never returns null for a stored
		// field.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (faixas);
	}
/**
 * A quantidade más alta de parcelas para este plano de pagamento
 * @return com.fensaro.info.tiposGerais.DadoInt
 */
public DadoInt getNumeroMaxParcelas() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (numeroMaxParcelas);
	}
/**
 * A quantidade más baixa de parcelas para este plano de pagamento
 * @return com.fensaro.info.tiposGerais.DadoInt
 */
public DadoInt getNumeroMinParcelas() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (numeroMinParcelas);
	}
/**
 * Recupera o valor total dos encargos associados ao produto
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getTotalEncargos()
{
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	
	return totalEncargos;
}
/**
 * Se a taxa de juros deste plano de pagamento é fixa (nos produtos que possuem mais de um plano)
 * @return com.fensaro.info.tiposGerais.DadoBoolean
 */
public DadoBoolean getValoresFixos() 
	{
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		
		return (valoresFixos);
	}
/**
 * Solicita para todos os dados internos que definam seus campos de atualizacao para falso
 */
public void resetAtualizaCampos()
{
	// Uses reflection over this class's own declared fields only; superclass fields are not reset
	// here.
	Field[] listaCampos = null;
	Field[] buscadosA = null;
	Field[] buscadosB = null;
	Field[] buscadosC = null;

	// Any exception stops the loop and is silently ignored, which can leave later fields with
	// their change flags still set.
	try
	{
		listaCampos = getClass().getDeclaredFields();

		for (int i = 0; i < listaCampos.length; i++)
		{
			if (listaCampos != buscadosA){ObjectStore.fetch (listaCampos); buscadosA = listaCampos;}

			// Only Dado-typed fields that are not null are asked to clear their change flag.
			if (listaCampos[i].get(this) instanceof Dado)
			{
				if (listaCampos != buscadosB){ObjectStore.fetch (listaCampos); buscadosB = listaCampos;}

				if ( listaCampos[i].get (this) != null ) 
				{
					if  (listaCampos != buscadosC){ObjectStore.fetch (listaCampos); buscadosC = listaCampos;}

					((Dado)listaCampos[i].get(this)).resetAltera();
				}
			}
		}
	}
	catch (Exception e)
	{
	}
}
/**
 * Seta a faixa de parcelamento para este plano de pagamento
 */
public void setFaixas(DadoVetor novoValor) 
{
	// Bit 2 of ODIObjectState marks the object as persistent; it must be dirtied before the
	// assignment so the change is written on commit.
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	faixas = novoValor;
}
/**
 * Seta a quantidade más alta de parcelas para este plano de pagamento
 */
public void setNumeroMaxParcelas(DadoInt novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	numeroMaxParcelas = novoValor;
}
/**
 * Seta a quantidade más baixa de parcelas para este plano de pagamento 
 */
public void setNumeroMinParcelas(DadoInt novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	numeroMinParcelas = novoValor;
}
/**
 * Fornece um valor total para os encargos associados ao plano de pagamento
 */
public void setTotalEncargos(DadoCSIBigDecimal novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	totalEncargos = novoValor;
}
/**
 * Informa que a taxa de juros deste plano de pagamento é fixa (nos produtos que possuem mais de um plano)
 */
public void setValoresFixos(DadoBoolean novoValor) 
{
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	valoresFixos = novoValor;
}
/**
 * Indices 1 to 5 must follow the entry order in DadosPlanoNumeroParcelasVariaveisClassInfo;
 * superclass fields are loaded afterward using the superclass's own ClassInfo.
 */
public void initializeContents(com.odi.GenericObject o) {
    numeroMaxParcelas = (DadoInt) o.getClassField(1,myOdiClassInfoInstance);
    numeroMinParcelas = (DadoInt) o.getClassField(2,myOdiClassInfoInstance);
    valoresFixos = (DadoBoolean) o.getClassField(3,myOdiClassInfoInstance);
    faixas = (DadoVetor) o.getClassField(4,myOdiClassInfoInstance);
    totalEncargos = (DadoCSIBigDecimal) o.getClassField(5,myOdiClassInfoInstance);
    // Fetch superclass contents
    super.initializeContents(o);
}
/**
 * Writes fields using the same indices as initializeContents, then hands off to the superclass so
 * its fields are written too.
 */
public void flushContents(com.odi.GenericObject o) {
    o.setClassField(1,numeroMaxParcelas,myOdiClassInfoInstance);
    o.setClassField(2,numeroMinParcelas,myOdiClassInfoInstance);
    o.setClassField(3,valoresFixos,myOdiClassInfoInstance);
    o.setClassField(4,faixas,myOdiClassInfoInstance);
    o.setClassField(5,totalEncargos,myOdiClassInfoInstance);
    // Flush superclass contents
    super.flushContents(o);
}
/**
 * Sets fields to null when the object is made hollow; the next access fetches them again.
 */
public void clearContents() {
        numeroMaxParcelas = null;
        numeroMinParcelas = null;
        valoresFixos = null;
        faixas = null;
        totalEncargos = null;
    super.clearContents();
}


	/**
	 * Construtor usado pelo ODI para criar o objeto a partir da ClassInfo.
	 */
public DadosPlanoNumeroParcelasVariaveis(com.odi.ClassInfo classInfo) {
    super(classInfo);

}
}
