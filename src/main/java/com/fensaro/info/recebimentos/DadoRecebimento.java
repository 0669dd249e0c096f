package com.fensaro.info.recebimentos;

import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Abstracao da classe DadoRecebimento
 */

public class DadoRecebimento extends DadoImpRecebimento
{
	/* utilizado pelo ODI */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.recebimentos.DadoRecebimento");

	// Identificao no TECC
	private DadoInt codigo;

	// Valor referente ao recebimento
	private DadoCSIBigDecimal desconto;

	/**
	 * Stored as field 2, between desconto (1) and valorBruto (3).
	 */
	private DadoCSIBigDecimal encargo;

	private DadoCSIBigDecimal valorBruto;

	/**
	 * Field 4; with valorBruto it keeps the gross amount in both its own form and the currency
	 * used.
	 */
	private DadoCSIBigDecimal valorBrutoMoedaUtilizada;

	/**
	 * Field 5. Fields 1 to 12 are numbered by position, so read, write and the meta-object order
	 * must all agree.
	 */
	private DadoInt planoUtilizado;

	private DadoMoedaTransacao moedaUtilizada;

	private DadoConstante status;

	private DadoImpChave formaRecebimentoAssociada;

	// no caso de convenio ou campoParametrizado
	// passar o codigoDaOpcao, caso contrario o codigoDaFormaDePagamento
	private DadoString idForma;

	// no caso do tipoForma ser igual a Convenio ou campoParametrizado, tipoForma
	// recebe o valor literal PR.LITERAL_CAMPOPARAMETRIZADO ou
	// PR.LITERAL_CONVENIO, caso contrario recebe o valor de TipoFormaPagamento
	// do DadoFormaRecebimento
	private DadoInt tipoForma;

	/**
	 * A primitive int, so it is stored with getIntField and setIntField at number 12, and
	 * clearContents resets it to 0, not null.
	 */
	private int seqRecebimento;

	/**
	 * Construtor
	 */
	public DadoRecebimento()
	{
		super();
	}

	/**
	 * @return O cdigo
	 */
	public DadoInt getCodigo()
	{
		// Every getter here fetches a hollow object, one with a negative state, before reading the
		// field.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.codigo;
	}

	/**
	 * @return Retorna desconto.
	 */
	public DadoCSIBigDecimal getDesconto()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.desconto;
	}

	/**
	 * @return Retorna encargo.
	 */
	public DadoCSIBigDecimal getEncargo()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.encargo;
	}

	/**
	 * @return Returns the formaRecebimentoAssociada.
	 */
	public DadoImpChave getFormaRecebimentoAssociada()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.formaRecebimentoAssociada;
	}

	/**
	 * @return Returns the idForma.
	 */
	public DadoString getIdForma()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.idForma;
	}

	/**
	 * @return Retorna moedaUtilizada.
	 */
	public DadoMoedaTransacao getMoedaUtilizada()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.moedaUtilizada;
	}

	/**
	 * @return Retorna planoUtilizado.
	 */
	public DadoInt getPlanoUtilizado()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.planoUtilizado;
	}

	/**
	 * @return Retorna status.
	 */
	public DadoConstante getStatus()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.status;
	}

	/**
	 * O tipoForma traz o valor literal PR.LITERAL_CAMPOPARAMETRIZADO ou
	 * PR.LITERAL_CONVENIO, caso no tenha sido associado o valor de
	 * TipoFormaPagamento do DadoFormaRecebimento.
	 * 
	 * @return Retorna tipoForma.
	 */
	public DadoInt getTipoForma()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.tipoForma;
	}

	/**
	 * @return Retorna valorBruto.
	 */
	public DadoCSIBigDecimal getValorBruto()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valorBruto;
	}

	/**
	 * @return Retorna valorBrutoMoedaUtilizada.
	 */
	public DadoCSIBigDecimal getValorBrutoMoedaUtilizada()
	{
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.valorBrutoMoedaUtilizada;
	}

	/**
	 * @param novoValor
	 *            O cdigo a ser setado
	 */
	public void setCodigo(DadoInt novoValor)
	{
		// Every setter calls ObjectStore.dirty when state bit 2 is set and then marks the change
		// with setAltera.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.codigo = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            desconto a ser setado
	 */
	public void setDesconto(DadoCSIBigDecimal novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.desconto = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            encargo a ser setado
	 */
	public void setEncargo(DadoCSIBigDecimal novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.encargo = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            O formaRecebimentoAssociada a ser setado
	 */
	public void setFormaRecebimentoAssociada(DadoImpChave novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.formaRecebimentoAssociada = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            a idForma a ser setado
	 */
	public void setIdForma(DadoString novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.idForma = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            moedaUtilizada a ser setado
	 */
	public void setMoedaUtilizada(DadoMoedaTransacao novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.moedaUtilizada = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            planoUtilizado a ser setado
	 */
	public void setPlanoUtilizado(DadoInt novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.planoUtilizado = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            status a ser setado
	 */
	public void setStatus(DadoConstante novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.status = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            tipoForma a ser setado
	 */
	public void setTipoForma(DadoInt novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoForma = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            valorBruto a ser setado
	 */
	public void setValorBruto(DadoCSIBigDecimal novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorBruto = novoValor;
		this.setAltera(true);
	}

	/**
	 * @param novoValor
	 *            valorBrutoMoedaUtilizada a ser setado
	 */
	public void setValorBrutoMoedaUtilizada(DadoCSIBigDecimal novoValor)
	{
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorBrutoMoedaUtilizada = novoValor;
		this.setAltera(true);
	}

	/**
	 * @return Returns the seqRecebimento.
	 */
	public int getSeqRecebimento()
	{
		// Fetches like the other getters even though the type is primitive; a hollow object would
		// otherwise read 0.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.seqRecebimento;
	}

	/**
	 * @param novoSeqRecebimento
	 *            O seqRecebimento a ser setado.
	 */
	public void setSeqRecebimento(int novoSeqRecebimento)
	{
		// Unlike the other setters, this does not call setAltera, so changing the sequence alone
		// does not mark the object as changed.
		if ((this.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.seqRecebimento = novoSeqRecebimento;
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
		// The numbers are local to DadoRecebimento's meta-object; the subclasses reuse 1 to 3
		// under their own meta-objects without clashing.
		final ClassInfo myOdiClassInfoInstance = DadoRecebimento.myOdiClassInfoInstance;
		// The read order by number must match the field list of this class's meta-object, which is
		// not among these files.
		this.desconto = (DadoCSIBigDecimal) pc.getClassField((short) 1,
				myOdiClassInfoInstance);
		this.encargo = (DadoCSIBigDecimal) pc.getClassField((short) 2,
				myOdiClassInfoInstance);
		this.valorBruto = (DadoCSIBigDecimal) pc.getClassField((short) 3,
				myOdiClassInfoInstance);
		this.valorBrutoMoedaUtilizada = (DadoCSIBigDecimal) pc.getClassField(
				(short) 4, myOdiClassInfoInstance);
		this.planoUtilizado = (DadoInt) pc.getClassField((short) 5,
				myOdiClassInfoInstance);
		// codigo is number 6 though it is declared first; the number, not the declaration order,
		// decides the slot.
		this.codigo = (DadoInt) pc
				.getClassField((short) 6, myOdiClassInfoInstance);
		this.moedaUtilizada = (DadoMoedaTransacao) pc.getClassField(
				(short) 7, myOdiClassInfoInstance);
		this.status = (DadoConstante) pc.getClassField((short) 8,
				myOdiClassInfoInstance);
		this.formaRecebimentoAssociada = (DadoImpChave) pc.getClassField(
				(short) 9, myOdiClassInfoInstance);
		this.idForma = (DadoString) pc.getClassField((short) 10,
				myOdiClassInfoInstance);
		this.tipoForma = (DadoInt) pc.getClassField((short) 11,
				myOdiClassInfoInstance);
		// Field 12 is an int slot; reading it as a class field would not match the stored type.
		this.seqRecebimento = pc.getIntField((short) 12,
				myOdiClassInfoInstance);
		// This class's fields are read first and then the parent's, the same order as
		// flushContents.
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
		// Every number written here must match the one read in initializeContents; swapping two
		// would put values into the wrong fields.
		final ClassInfo myOdiClassInfoInstance = DadoRecebimento.myOdiClassInfoInstance;
		pc.setClassField((short) 1, this.desconto, myOdiClassInfoInstance);
		pc.setClassField((short) 2, this.encargo, myOdiClassInfoInstance);
		pc
				.setClassField((short) 3, this.valorBruto,
						myOdiClassInfoInstance);
		pc.setClassField((short) 4, this.valorBrutoMoedaUtilizada,
				myOdiClassInfoInstance);
		pc.setClassField((short) 5, this.planoUtilizado,
				myOdiClassInfoInstance);
		pc.setClassField((short) 6, this.codigo, myOdiClassInfoInstance);
		pc.setClassField((short) 7, this.moedaUtilizada,
				myOdiClassInfoInstance);
		pc.setClassField((short) 8, this.status, myOdiClassInfoInstance);
		pc.setClassField((short) 9, this.formaRecebimentoAssociada,
				myOdiClassInfoInstance);
		pc.setClassField((short) 10, this.idForma, myOdiClassInfoInstance);
		pc.setClassField((short) 11, this.tipoForma, myOdiClassInfoInstance);
		// seqRecebimento is written as an int at 12, matching getIntField.
		pc.setIntField((short) 12, this.seqRecebimento,
				myOdiClassInfoInstance);
		super.flushContents(pc);
	}

	/**
	 * Utilizado pelo ODI para limpar os valores dos atributos do objeto ao qual
	 * este ODI est invinculado.
	 */
	public void clearContents()
	{
		// Every persistent field is cleared, so no value remains after the object is unbound from
		// the store.
		this.desconto = null;
		this.encargo = null;
		this.valorBruto = null;
		this.valorBrutoMoedaUtilizada = null;
		this.planoUtilizado = null;
		this.codigo = null;
		this.moedaUtilizada = null;
		this.status = null;
		this.formaRecebimentoAssociada = null;
		this.idForma = null;
		this.tipoForma = null;
		// A primitive cannot be null, so 0 stands for cleared.
		this.seqRecebimento = 0;
		super.clearContents();
	}

	/**
	 * Sets up an instance of the ODI class DadoRecebimento
	 * 
	 * @param myClassInfo
	 *            The ClassInfo object for this class
	 */
	public DadoRecebimento(ClassInfo myClassInfo)
	{
		// Used by the meta-object create method; the parent chain gets the same ClassInfo.
		super(myClassInfo);
	}

}
