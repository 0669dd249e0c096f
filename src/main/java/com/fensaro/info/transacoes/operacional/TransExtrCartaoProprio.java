package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Transaction for a card number read at the checkout; tipoTransacao is always 18 for this class.
 */
public class TransExtrCartaoProprio extends TransacaoComOperador {

	private static final long serialVersionUID = 7893084677758664182L;

	/**
	 * Numero do cartao lido.
	 */
	private String numeroCartao;

	/**
	 * Construtor: cria uma nova instancia do objeto.
	 * Invoca o construtor da superclasse (TransacaoComOperador)
	 *
	 * @param numero Numero da transacao
	 * @param pdv Numero do PDV onde a transacao foi criada
	 * @param data Data da criacao da transacao
	 * @param operador Chave do operador da transacao
	 * @param numeroCartao Numero do cartao lido
	 * @param loja <code>String</code> com o codigo da loja
	 * @throws ExcecaoStringInvalido Caso alguma das <code>String</code>s nao contenha um valor valido
	 * @throws ExcecaoDataInvalida Caso a <code>Data</code> seja invalida
	 * @throws ExcecaoNumeroCartaoInvalido Caso o numero do cartao seja invalido (no caso: nulo)
	 * @see #getNumeroCartao
	 * @see #setNumeroCartao
	 */
	public TransExtrCartaoProprio(
			int numero,
			String pdv,
			Data data,
			Chave operador,
			String numeroCartao,
			String loja)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida,
			ExcecaoNumeroCartaoInvalido {
		super(numero, pdv, data, operador, loja);
		// Goes through the setter, so a null card number throws ExcecaoNumeroCartaoInvalido during
		// construction.
		this.setNumeroCartao(numeroCartao);
		this.tipoTransacao = 18;
	}

	/**
	 * Construtor sem o numero do cartao
	 *
	 * @param numero Numero da transacao
	 * @param pdv Numero do PDV onde a transacao foi criada
	 * @param data Data da criacao da transacao
	 * @param operador Chave do operador da transacao
	 * @throws ExcecaoStringInvalido Caso alguma das <code>String</code>s nao contenha um valor valido
	 * @throws ExcecaoDataInvalida Caso a <code>Data</code> seja invalida
	 * @see #getNumeroCartao
	 * @see #setNumeroCartao
	 * @param loja <code>String</code> com o codigo da loja
	 */
	public TransExtrCartaoProprio(
			int numero,
			String pdv,
			Data data,
			Chave operador,
			String loja)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida,
			ExcecaoNumeroCartaoInvalido {
		// Leaves numeroCartao null, so getNumeroCartao returns null until the setter is called.
		super(numero, pdv, data, operador, loja);
		this.tipoTransacao = 18;
	}

	/**
	 * Obtem o numero do cartao lido.
	 * @return <code>String</code> com o numero cartao lido
	 */
	public String getNumeroCartao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return numeroCartao;
	}
	/**
	 * Atribui o numero do cartao lido
	 * @param numero <code>String</code> com o numero do cartao
	 * @throws ExcecaoNumeroCartaoInvalido Caso o numero do cartao seja
	 * invalido (no caso: nulo)
	 */
	public void setNumeroCartao(String numero) throws ExcecaoNumeroCartaoInvalido {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// Rejected before dirtying the object, so a failed call leaves the stored state unmarked.
		if (numero == null)
			throw new ExcecaoNumeroCartaoInvalido();

		// Bit 2 of ODIObjectState means the object must be dirtied before the write so the change
		// is persisted.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroCartao = numero;
	}

	private TransExtrCartaoProprio() {
		super();
		this.tipoTransacao = 18;
	}

	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransExtrCartaoProprio");
	
	public TransExtrCartaoProprio(ClassInfo odiContainer)
	{
		super(odiContainer);
	}
	

	public void initializeContents(GenericObject odiGenericObject)
	{
		// Index 1 is the only field in TransExtrCartaoProprioClassInfo.
		numeroCartao = odiGenericObject.getStringField(1, myOdiClassInfoInstance);

		super.initializeContents(odiGenericObject);
	}
	
	public void flushContents(GenericObject odiGenericObject)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		odiGenericObject.setStringField(1, numeroCartao, ci);

		super.flushContents(odiGenericObject);
	}
	
	public void clearContents()
	{
		numeroCartao = null;
		super.clearContents();
	}
}
