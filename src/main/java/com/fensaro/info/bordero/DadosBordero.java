/*
 * Holds the persistent fields of a bordero for the ObjectStore (com.odi) layer, each value wrapped
 * in a Dado type. Getters call ObjectStore.fetch when ODIObjectState is negative, so fields are
 * loaded before they are read. Setters call ObjectStore.dirty when bit 0x2 of that state is set,
 * so the change is written back. initializeContents and flushContents copy the thirteen fields to
 * and from a GenericObject by number, and clearContents nulls them; all three then defer to
 * DadosGerais for inherited fields. resetAtualizaCampos walks the declared fields by reflection
 * and clears the change flag on the Dado values it finds.
 */
package com.fensaro.info.bordero;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosBordero extends DadosGerais implements java.io.Serializable
{
	/**
	 * The thirteen fields are stored under numbers 1 to 13 in declaration order; keep that order
	 * aligned across initializeContents, flushContents and DadosBorderoClassInfo.fields.
	 */
	private DadoLong numeroBordero;
	private DadoString codFormaAssociada;
	private DadoString codLoja;
	private DadoByte statusBordero;
	private DadoData dataBordero;
	private DadoData dataDeposito;
	private DadoData dataConfirmacao;
	private DadoVetor codigosTitulos;

	/**
	 *Codigo da Agencia para deposito do Bordero
	 */
    private DadoString agenciaDeposito;

	/**
	 *Numero do Banco para o deposito do Bordero
	 */	
    private DadoString bancoDeposito;

	/**
	 *Numero da Conta para o deposito do Bordero
	 */	
    private DadoString contaDeposito;

    private DadoString dp6;
    
    /**
     * Valor Total do Bordero
     */
    private DadoCSIBigDecimal valor;

    /**
     * Looked up by a class-name string, so renaming or moving the class requires changing this
     * literal; initializeContents and flushContents pass it to every field access.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.bordero.DadosBordero");

	public com.fensaro.info.tiposGerais.DadoString getCodFormaAssociada()
	{
		// Without the fetch, an instance whose state is still negative would return this field
		// before the store has filled it.
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return codFormaAssociada;
	}

	public com.fensaro.info.tiposGerais.DadoVetor getCodigosTitulos()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return codigosTitulos;
	}

	public com.fensaro.info.tiposGerais.DadoString getCodLoja()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return codLoja;
	}

	public com.fensaro.info.tiposGerais.DadoData getDataBordero()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return dataBordero;
	}

	public com.fensaro.info.tiposGerais.DadoData getDataConfirmacao()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return dataConfirmacao;
	}

	public com.fensaro.info.tiposGerais.DadoData getDataDeposito()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return dataDeposito;
	}

	public com.fensaro.info.tiposGerais.DadoLong getNumeroBordero()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return numeroBordero;
	}

	public com.fensaro.info.tiposGerais.DadoByte getStatusBordero()
	{
		if(ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
		return statusBordero;
	}

	/**
	 * Visits the fields declared by getClass(), so for a subclass only the subclass's own fields
	 * are seen. Any exception, including a reflection access error, ends the loop and is
	 * discarded, so later fields keep their change flags.
	 */
	public void resetAtualizaCampos()
	{
		try
		{
			Field[] campos = getClass().getDeclaredFields();
			
			// Otimização para fetchs
			Field[] cacheCampos = null;
			// Because campos is never reassigned, each cache test passes only once. The array is
			// fetched at the first field, again at the first Dado field and again at the first
			// non-null Dado field, so each call does at most three fetches.
			Field[] cacheCamposDado = null;
			Field[] cacheCamposAltera = null;
			
			for(int i=0; i<campos.length; i++)
			{
				if(campos != cacheCampos)
				{
					com.odi.ObjectStore.fetch(campos);
					cacheCampos = campos;
				}
				// instanceof is false for null, so a null field is skipped here before any cast.
				if(campos[i].get(this) instanceof Dado)
				{
					if(campos != cacheCamposDado)				
					{
						com.odi.ObjectStore.fetch(campos);
						cacheCamposDado = campos;
					}
					if(((Dado)(campos[i].get(this))) != null )
					{
						if(campos != cacheCamposAltera)					
						{
							com.odi.ObjectStore.fetch(campos);
							cacheCamposAltera = campos;
						}
						((Dado)(campos[i].get(this))).resetAltera();
					}	
				} 
			}
		}
		catch(Exception e)
		{
		}
	}

	public void setCodFormaAssociada(com.fensaro.info.tiposGerais.DadoString novoCodFormaAssociada)
	{
		// The dirty call runs before the assignment so the store records the object as modified; a
		// new setter should keep the same two steps in this order.
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		codFormaAssociada = novoCodFormaAssociada;
	}

	public void setCodigosTitulos(com.fensaro.info.tiposGerais.DadoVetor novoValor)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		codigosTitulos = novoValor;
	}

	public void setCodLoja(com.fensaro.info.tiposGerais.DadoString novoCodLoja)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		codLoja = novoCodLoja;
	}

	public void setDataBordero(com.fensaro.info.tiposGerais.DadoData novaData)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		dataBordero = novaData;
	}

	public void setDataConfirmacao(com.fensaro.info.tiposGerais.DadoData novaData)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		dataConfirmacao = novaData;
	}

	public void setDataDeposito(com.fensaro.info.tiposGerais.DadoData novaData)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		dataDeposito = novaData;
	}

	public void setNumeroBordero(com.fensaro.info.tiposGerais.DadoLong novoNumeroBordero)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		numeroBordero = novoNumeroBordero;
	}

	public void setStatusBordero(com.fensaro.info.tiposGerais.DadoByte novoStatusBordero)
	{
		if(((ODIObjectState & 0x2) != 0))
		com.odi.ObjectStore.dirty(this);
		statusBordero = novoStatusBordero;
	}
	
    /**
	 * @return the agenciaDeposito
	 */
	public DadoString getAgenciaDeposito() {
		if(ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return agenciaDeposito;
	}

	/**
	 * @return the bancoDeposito
	 */
	public DadoString getBancoDeposito() {
		if(ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return bancoDeposito;
	}

	/**
	 * @return the contaDeposito
	 */
	public DadoString getContaDeposito() {
		if(ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return contaDeposito;
	}

	/**
	 * @return the dp6
	 */
	public DadoString getDp6() {
		if(ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return dp6;
	}

	/**
	 * @return the valor
	 */
	public DadoCSIBigDecimal getValor() {
		if(ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valor;
	}

	/**
	 * @param novoValor the agenciaDeposito to set
	 */
	public void setAgenciaDeposito(DadoString novoValor) {
		if(((ODIObjectState & 0x2) != 0))
			com.odi.ObjectStore.dirty(this);
		agenciaDeposito = novoValor;
	}

	/**
	 * @param novoValor the bancoDeposito to set
	 */
	public void setBancoDeposito(DadoString novoValor) {
		if(((ODIObjectState & 0x2) != 0))
			com.odi.ObjectStore.dirty(this);
		bancoDeposito = novoValor;
	}

	/**
	 * @param novoValor the contaDeposito to set
	 */
	public void setContaDeposito(DadoString novoValor) {
		if(((ODIObjectState & 0x2) != 0))
			com.odi.ObjectStore.dirty(this);
		contaDeposito = novoValor;
	}

	/**
	 * @param novoValor the dp6 to set
	 */
	public void setDp6(DadoString novoValor) {
		if(((ODIObjectState & 0x2) != 0))
			com.odi.ObjectStore.dirty(this);
		dp6 = novoValor;
	}

	/**
	 * @param novoValor the valor to set
	 */
	public void setValor(DadoCSIBigDecimal novoValor) {
		if(((ODIObjectState & 0x2) != 0))
			com.odi.ObjectStore.dirty(this);
		valor = novoValor;
	}

	/**
	 * No-argument constructor for ordinary construction; every field stays null until it is set.
	 */
	public DadosBordero()
	{
	}

	public void initializeContents(com.odi.GenericObject object)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.bordero.DadosBordero.myOdiClassInfoInstance;
		// Field numbers start at 1 and follow the order of DadosBorderoClassInfo.fields; a
		// mismatch would either put stored values into the wrong fields or fail the cast.
		numeroBordero = (DadoLong)object.getClassField(1, myOdiClassInfoInstance);
		codFormaAssociada = (DadoString)object.getClassField(2, myOdiClassInfoInstance);
		codLoja = (DadoString)object.getClassField(3, myOdiClassInfoInstance);
		statusBordero = (DadoByte)object.getClassField(4, myOdiClassInfoInstance);
		dataBordero = (DadoData)object.getClassField(5, myOdiClassInfoInstance);
		dataDeposito = (DadoData)object.getClassField(6, myOdiClassInfoInstance);
		dataConfirmacao = (DadoData)object.getClassField(7, myOdiClassInfoInstance);
		codigosTitulos = (DadoVetor)object.getClassField(8, myOdiClassInfoInstance);
	    agenciaDeposito = (DadoString)object.getClassField(9, myOdiClassInfoInstance);
	    bancoDeposito = (DadoString)object.getClassField(10, myOdiClassInfoInstance);
	    contaDeposito = (DadoString)object.getClassField(11, myOdiClassInfoInstance);
	    dp6 = (DadoString)object.getClassField(12, myOdiClassInfoInstance);
	    valor = (DadoCSIBigDecimal)object.getClassField(13, myOdiClassInfoInstance);		
		// The inherited fields are read after this class's own, through DadosGerais.
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object)
	{
		com.odi.ClassInfo myOdiClassInfoInstance = com.fensaro.info.bordero.DadosBordero.myOdiClassInfoInstance;
		// Uses the same numbering as initializeContents, so a field added to one method must also
		// be added to the other and to the ClassInfo list.
		object.setClassField(1, numeroBordero, myOdiClassInfoInstance);
		object.setClassField(2, codFormaAssociada, myOdiClassInfoInstance);
		object.setClassField(3, codLoja, myOdiClassInfoInstance);
		object.setClassField(4, statusBordero, myOdiClassInfoInstance);
		object.setClassField(5, dataBordero, myOdiClassInfoInstance);
		object.setClassField(6, dataDeposito, myOdiClassInfoInstance);
		object.setClassField(7, dataConfirmacao, myOdiClassInfoInstance);
		object.setClassField(8, codigosTitulos, myOdiClassInfoInstance);
	    object.setClassField(9, agenciaDeposito, myOdiClassInfoInstance);
	    object.setClassField(10, bancoDeposito, myOdiClassInfoInstance);
	    object.setClassField(11, contaDeposito, myOdiClassInfoInstance);
	    object.setClassField(12, dp6, myOdiClassInfoInstance);
	    object.setClassField(13, valor, myOdiClassInfoInstance);		
		super.flushContents(object);
	}

	public void clearContents()
	{
		// Drops every reference held by this class before the superclass clears its own.
		numeroBordero = null;
		codFormaAssociada = null;
		codLoja = null;
		statusBordero = null;
		dataBordero = null;
		dataDeposito = null;
		dataConfirmacao = null;
		codigosTitulos = null;
	    agenciaDeposito = null;
	    bancoDeposito = null;
	    contaDeposito = null;
	    dp6 = null;
	    valor = null;		
		super.clearContents();
	}

	/**
	 * Used by DadosBorderoClassInfo.create, which passes itself through to DadosGerais.
	 */
	public DadosBordero(com.odi.ClassInfo info)
	{
		super(info);
	}
}
