/*
 * Holds one periodicity band (a positive amount, a non-empty description and a unit code) and
 * keeps it storable through com.odi. The public constructor runs each argument through its setter,
 * so creation and later edits share the same checks. Accessors fetch the contents when the state
 * byte is negative, and setters call dirty before writing when state bit 2 is set.
 */
package com.fensaro.info.tarefas;

import java.io.Serializable;

/**
 * Esta classe define os atributos de cada uma das faixas de periodicidade.
 */

public class FaixaPeriodicidade implements Serializable, com.odi.IPersistent
{

	private int valor;
	private String descricaoFaixa;
	private int unidade;

	/**
	 * These are the only unit codes setUnidade accepts; 0 or 4, for example, is rejected.
	 */
	public static final int HORAS = 1;
	public static final int MINUTOS = 2;
	public static final int DIAS = 3;

	/**
	 * Construtor da classe
	 * @param valor inteiro > 0
	 * @param descricaoFaixa Breve descrição da unidade. Ex. "Quarto de hora".
	 * Não pode ser null nem vazia.
	 * @param periodicidade HORAS, MINUTOS ou DIAS
	 */
	public FaixaPeriodicidade(int valor, String descricaoFaixa, int periodicidade)
	throws ExcecaoValorPeriodicidadeInvalido, ExcecaoDescricaoPeriodicidadeInvalida,
	ExcecaoUnidadePeriodicidadeInvalida
	{
		// Checks run in the order valor, description, unit, so the first bad argument decides the
		// exception: new FaixaPeriodicidade(0, "", 5) throws only
		// ExcecaoValorPeriodicidadeInvalido.
		try
		{
			this.setValor(valor);
		}
		catch(ExcecaoValorPeriodicidadeInvalido evpi)
		{
			throw evpi;
		}
		try
		{
			this.setDescricaoFaixa(descricaoFaixa);
		}
		catch(ExcecaoDescricaoPeriodicidadeInvalida edpi)
		{
			throw edpi;
		}
		try
		{
			this.setUnidade(periodicidade);
		}
		catch(ExcecaoUnidadePeriodicidadeInvalida eupi)
		{
			throw eupi;
		}
	}

	public String getDescricaoFaixa()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.descricaoFaixa;
	}
	public int getUnidade()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.unidade;
	}
	public int getValor()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return this.valor;
	}

	public void setDescricaoFaixa(String newValue)
	throws ExcecaoDescricaoPeriodicidadeInvalida
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if((newValue == null) || (newValue.equals("")))
			throw new ExcecaoDescricaoPeriodicidadeInvalida();
		else
		{
			// A new instance has state 0, so no fetch or dirty call fires while the constructor
			// runs.
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			this.descricaoFaixa = newValue;
		}
	}
	public void setUnidade(int newValue)
	throws ExcecaoUnidadePeriodicidadeInvalida
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if(newValue != HORAS && newValue != MINUTOS && newValue != DIAS)
			throw new ExcecaoUnidadePeriodicidadeInvalida();
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.unidade = newValue;
	}
	public void setValor(int newValue)
	throws ExcecaoValorPeriodicidadeInvalido
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// Zero and negative values are refused, and the field keeps its old value.
		if(newValue > 0)
		{
			if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
			this.valor = newValue;
		}
		else
			throw new ExcecaoValorPeriodicidadeInvalido();
	}
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.tarefas.FaixaPeriodicidade");

	//transient really just means not-Java-serializable, not ours
	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * A hash code is drawn for every instance, even one built through the ClassInfo constructor,
	 * and it is stored as field 1 so hashCode returns the same value after a reload.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * Makes a shallow copy after a fetch; the copy then gets a new hash code, no reference and
	 * state 0, like a new instance.
	 */
	protected synchronized Object clone()
			throws CloneNotSupportedException{
				if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
				FaixaPeriodicidade ret=(FaixaPeriodicidade) super.clone();
				ret.ODITheHashCode=ret.ODIComputeHashCode();
				ret.ODIref=null;
				ret.ODIObjectState=0;
				return ret;
			}
	public int hashCode() {if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);return ODITheHashCode;}
	private int ODIComputeHashCode(){
					return com.odi.util.HashPersistent.getNextHashCode();
				}

	public com.odi.imp.ObjectReference ODIgetRef(){return ODIref;}
	public void ODIsetRef(com.odi.imp.ObjectReference e){ODIref=e;}
	public byte ODIgetState(){return ODIObjectState;}
	public void ODIsetState(byte b){ODIObjectState=b;}

	/**
	 * Reads the stored fields by position without any setter checks, so positions 1 to 4 must
	 * match FaixaPeriodicidadeClassInfo and flushContents.
	 */
	public void initializeContents(com.odi.GenericObject ODIGenObj)
		{com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = ODIGenObj.getIntField(1,ci);
		valor = ODIGenObj.getIntField(2,ci);
		descricaoFaixa = ODIGenObj.getStringField(3,ci);
		unidade = ODIGenObj.getIntField(4,ci);
		}

	public void flushContents(com.odi.GenericObject ODIGenObj)
		{com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODIGenObj.setIntField(1,ODITheHashCode,ci);
		ODIGenObj.setIntField(2,valor,ci);
		ODIGenObj.setStringField(3, descricaoFaixa, ci);
		ODIGenObj.setIntField(4,unidade,ci);
		}

	/**
	 * Leaves valor and unidade at 0, values that the setters reject.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		valor = 0;
		descricaoFaixa = null;
		unidade = 0;
	}

	/**
	 * Used by FaixaPeriodicidadeClassInfo.create; the data fields keep their defaults and no check
	 * runs.
	 */
	public FaixaPeriodicidade(com.odi.ClassInfo info) {}

}
