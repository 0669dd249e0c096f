package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dados dos parametros de acatamento de cheques
 * 
 */
public class DadoParametrosAcatamentoCheques extends Dado 
{
	/* utilizado pelo ODI */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.recebimentos.DadoParametrosAcatamentoCheques");
	private ParametrosAcatamentoCheques valor;

	/**
	 * Construtor
	 */
	public DadoParametrosAcatamentoCheques()
	{
		super();
	}

	/**
	 * Verifica igualdade
	 * 
	 * @param obj
	 *            Objeto para comparar
	 */
	public boolean equals(Object obj)
	{
		// A null or a different type gives false, and a subclass instance passes the instanceof
		// check.
		boolean retorno = false;
		if (!(obj instanceof DadoParametrosAcatamentoCheques))
			retorno = false;
		else
		{
			DadoParametrosAcatamentoCheques outro = (DadoParametrosAcatamentoCheques) obj;
			// getValor is used on both sides, not the fields, so a hollow object is fetched before
			// the compare.
			retorno = Procedimentos.compara(this.getValor(), outro.getValor());
		}
		return retorno;
	}

	/**
	 * @return Retorna valor.
	 */
	public ParametrosAcatamentoCheques getValor()
	{
		// A negative state means the contents are not loaded yet, so they are fetched before the
		// field is read.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valor;
	}

	/**
	 * Seta valor
	 * 
	 * @param novoValor
	 *            valor a ser setado
	 */
	public void setValor(ParametrosAcatamentoCheques novoValor)
	{
		// Bit 2 of the state is tested first, so ObjectStore.dirty is called only for an object
		// bound to the store and a new transient one just takes the value.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valor = novoValor;
		// setAltera marks the object as changed whether or not it is bound to the store.
		this.setAltera(true);
	}

	/**
	 * Utilizado pelo ODI para inicializar os atributos do objeto ao qual est
	 * associado com os dados recebidos do .Archive
	 * 
	 * @param pc
	 *            O <code>GenericObject</code> com os valores utilizados para
	 *            inicializar o objeto
	 */
	public void initializeContents(GenericObject pc)
	{
		// Field number 1 must match the first entry in DadoParametrosAcatamentoChequesClassInfo;
		// the superclass fields are read after this class's own.
		this.valor = (ParametrosAcatamentoCheques) pc.getClassField(
				(short) 1, myOdiClassInfoInstance);
		super.initializeContents(pc);
	}

	/**
	 * Utilizado pelo ODI para salvar os dados do objeto no .Arhive.
	 * 
	 * @param pc
	 *            A conexo que ser usada para salvar os dados do objeto.
	 */
	public void flushContents(GenericObject pc)
	{
		// The static is copied to a local before the field is written.
		final ClassInfo myOdiClassInfoInstance = DadoParametrosAcatamentoCheques.myOdiClassInfoInstance;
		pc.setClassField((short) 1, this.valor, myOdiClassInfoInstance);
		super.flushContents(pc);
	}

	/**
	 * Utilizado pelo ODI para limpar os valores dos atributos do objeto ao qual
	 * este ODI est invinculado.
	 */
	public void clearContents()
	{
		// Drops the reference so a hollow object holds no stale value; getValor fetches again when
		// the state is negative.
		this.valor = null;
		super.clearContents();
	}

	/**
	 * Sets up an instance of the ODI class DadoParametrosAcatamentoCheques
	 * 
	 * @param myClassInfo
	 *            The ClassInfo object for this class
	 */
	public DadoParametrosAcatamentoCheques(ClassInfo myClassInfo)
	{
		// Used by the meta-object create method to make an instance tied to the store.
		super(myClassInfo);
	}

}
