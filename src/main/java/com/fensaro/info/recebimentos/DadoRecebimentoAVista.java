package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstrao da classe DadorRecebimento com campos especficos para o recebimento
 * com observao de apenas uma parcela.
 */

public class DadoRecebimentoAVista extends DadoRecebimento
{
	/* utilizado pelo ODI */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.recebimentos.DadoRecebimentoAVista");

	/**
	 * Field 1 of this level, separate from the parent's numbering.
	 */
	private DadoDadosRecebimento recebimento;

	/**
	 * Construtor
	 * 
	 */
	public DadoRecebimentoAVista()
	{
		super();
	}

	/**
	 * @return Returns the recebimento.
	 */
	public DadoDadosRecebimento getRecebimento()
	{
		// Fetches contents when the state is negative.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.recebimento;
	}

	/**
	 * @param novoValor
	 *            recebimento a ser setado.
	 */
	public void setRecebimento(DadoDadosRecebimento novoValor)
	{
		// ObjectStore.dirty is called only when state bit 2 is set; altera is set in every case.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.recebimento = novoValor;
		this.setAltera(true);
	}

	/**
	 * Utilizado pelo ODI para inicializar os atributos do objeto ao qual est
	 * associado com os dados recebidos do .Archive
	 * 
	 * @param pc
	 *            O <code>GenericObject</code> com os valores utilizados para
	 *            inicializar o objeto
	 *  
	 */
	public void initializeContents(GenericObject pc)
	{
		// Reads field 1 from this class's meta-object and then delegates to DadoRecebimento.
		this.recebimento = (DadoDadosRecebimento) pc.getClassField((short) 1,
				myOdiClassInfoInstance);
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
		final ClassInfo myOdiClassInfoInstance = DadoRecebimentoAVista.myOdiClassInfoInstance;
		// Writes field 1 before the parent writes its 12 fields.
		pc.setClassField((short) 1, this.recebimento, myOdiClassInfoInstance);
		super.flushContents(pc);
	}

	/**
	 * Utilizado pelo ODI para limpar os valores dos atributos do objeto ao qual
	 * este ODI est invinculado.
	 *  
	 */
	public void clearContents()
	{
		// Nulls the field and then the parent clears the inherited ones.
		this.recebimento = null;
		super.clearContents();
	}

	/**
	 * Sets up an instance of the ODI class DadoRecebimentoAVista
	 * 
	 * @param myClassInfo
	 *            The ClassInfo object for this class
	 *  
	 */
	public DadoRecebimentoAVista(ClassInfo myClassInfo)
	{
		super(myClassInfo);
	}

}
