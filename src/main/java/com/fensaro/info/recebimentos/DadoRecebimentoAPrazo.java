package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstrao da classe DadoRecebimento com campos especficos para o recebimento
 * com observao de mltiplas parcelas com intervalos de tempo regular.
 */

public class DadoRecebimentoAPrazo extends DadoRecebimento
{
	/* utilizado pelo ODI */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.recebimentos.DadoRecebimentoAPrazo");

	/**
	 * Field 1 of this level; a DadoVetor holding the individual receipts.
	 */
	private DadoVetor recebimentos;

	/**
	 * Field 2; the entrada is itself a DadoRecebimentoAVista, so it carries its own
	 * DadoRecebimento fields.
	 */
	private DadoRecebimentoAVista entrada;

	/**
	 * Field 3; kept apart from the inherited encargo.
	 */
	private DadoCSIBigDecimal encargoFinanciamento;

	/**
	 * Construtor
	 */
	public DadoRecebimentoAPrazo()
	{
		super();
	}

	/**
	 * @return Returns the encargoFinanciamento.
	 */
	public DadoCSIBigDecimal getEncargoFinanciamento()
	{
		// Fetches the hollow object before the read, like the parent getters.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.encargoFinanciamento;
	}

	/**
	 * @return Returns the entrada.
	 */
	public DadoRecebimentoAVista getEntrada()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.entrada;
	}

	/**
	 * @return retorna os recebimentos
	 */
	public DadoVetor getRecebimentos()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.recebimentos;
	}

	/**
	 * @param newEncargoFinanciamento
	 *            The encargoFinanciamento to set.
	 */
	public void setEncargoFinanciamento(DadoCSIBigDecimal newEncargoFinanciamento)
	{
		// Marks the object dirty only when it is bound to the store, then sets altera.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.encargoFinanciamento = newEncargoFinanciamento;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            o entrada do recebimento
	 */
	public void setEntrada(DadoRecebimentoAVista novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.entrada = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            os recebimentos a serem setados.
	 */
	public void setRecebimentos(DadoVetor novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.recebimentos = novoValor;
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
		final ClassInfo myOdiClassInfoInstance = DadoRecebimentoAPrazo.myOdiClassInfoInstance;
		// Numbers 1 to 3 belong to this class's meta-object and follow the order in
		// DadoRecebimentoAPrazoClassInfo.
		this.recebimentos = (DadoVetor) pc.getClassField((short) 1,
				myOdiClassInfoInstance);
		this.entrada = (DadoRecebimentoAVista) pc.getClassField((short) 2,
				myOdiClassInfoInstance);
		this.encargoFinanciamento = (DadoCSIBigDecimal) pc.getClassField(
				(short) 3, myOdiClassInfoInstance);
		// The parent reads its own numbers 1 to 12 under its own meta-object after this.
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
		// Uses this class's static explicitly so the inherited one is not used by mistake.
		final ClassInfo myOdiClassInfoInstance = DadoRecebimentoAPrazo.myOdiClassInfoInstance;
		pc.setClassField((short) 1, this.recebimentos, myOdiClassInfoInstance);
		pc.setClassField((short) 2, this.entrada, myOdiClassInfoInstance);
		pc.setClassField((short) 3, this.encargoFinanciamento,
				myOdiClassInfoInstance);
		super.flushContents(pc);
	}

	/**
	 * Utilizado pelo ODI para limpar os valores dos atributos do objeto ao qual
	 * este ODI est invinculado.
	 */
	public void clearContents()
	{
		// Clears this level and then lets the parent clear its fields.
		this.recebimentos = null;
		this.entrada = null;
		this.encargoFinanciamento = null;
		super.clearContents();
	}

	/**
	 * Sets up an instance of the ODI class DadoRecebimentoAPrazo
	 * 
	 * @param myClassInfo
	 *            The ClassInfo object for this class
	 */
	public DadoRecebimentoAPrazo(ClassInfo myClassInfo)
	{
		// Passes the meta-object up to DadoRecebimento.
		super(myClassInfo);
	}

}
