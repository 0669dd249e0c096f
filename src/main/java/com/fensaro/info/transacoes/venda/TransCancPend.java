package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Pending cancellation, transaction type 11; it links the cancelled sale key to the coupon
 * emission and requires a non-null emission.
 */
public abstract class TransCancPend extends TransacaoComOperador {
	private Chave venda;
	private EmissaoCupom emissaoCupom;
	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.TransCancPend");


	/**
	 * Cria um cancelamento pendente.
	 * 
	 * @param numero int: numero da transacao
	 * @param sNumPDV String: Identificador do equipamento que efetuou a transacao
	 * @param dData Data: Data (do PDV) em que a transacao foi gerada 
	 * @param emissaoCupom EmissaoCupom: emissao do cupom
	 * @param cOperador Chave:Identificador do usuario do PDV
	 * @param sCodigoLoja String: codigo da loja
	* @throws com.fensaro.services.exceptions.ExcecaoStringInvalido 
	 */
	public TransCancPend(
		int numero,
		String sNumPDV,
		Data dData,
		EmissaoCupom emissaoCupom, 
		Chave cOperador,
		String sCodigoLoja)
		throws
			com.fensaro.services.exceptions.ExcecaoStringInvalido,
			com.fensaro.info.datas.ExcecaoDataInvalida,
			ExcecaoEmissaoCupomInvalido {

		super(numero, sNumPDV, dData, cOperador, sCodigoLoja);

		// The setter rejects null, so a pending cancellation cannot be built without an emission.
		this.setEmissaoCupom(emissaoCupom);
		
		this.tipoTransacao = 11;

	}

	/**   
	 * @return emissaoCupom
	 */
	public EmissaoCupom getEmissaoCupom() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return emissaoCupom;
	}

	/**
	 * Obtem o numero do cupom emitido.
	 *   
	 * @return numero do cupom
	 * @see EmissaoCupom#getNumeroCupom
	 */
	public int getNumeroCupom() {
		// Throws NullPointerException only if the persisted emission is null, since the
		// constructor never allows it.
		return this.getEmissaoCupom().getNumeroCupom();
	}

	/**
	 * @return Chave
	 */
	public Chave getVendaCancPend() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return venda;
	}



	/**   
	 * Atribui valor para Emissao do Cupom 
	 * @param emissao EmissaoCupom 
	 */
	public void setEmissaoCupom(EmissaoCupom emissao)
		throws ExcecaoEmissaoCupomInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// A null emission throws before the object is marked dirty, so the stored value stays
		// unchanged.
		if (emissao == null) {
			System.out.println("\n\n @@@@@@@@@@ O CUPOM VEIO NULL !!\n\n");
			throw new ExcecaoEmissaoCupomInvalido();
		} else {
			if ((this.ODIObjectState & 0x2) != 0) {
				ObjectStore.dirty(this);
			}
			this.emissaoCupom = emissao;
		}
	}

	/**   
	 * 
	 * @param novaVenda Chave 
	 */
	public void setVendaCancPend(Chave novaVenda) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.venda = novaVenda;
	}
	protected TransCancPend() {
		this.tipoTransacao = 11;
	}

	public void initializeContents(GenericObject object) {
			// Indexes 1 and 2 follow the order of the fields in TransCancPendClassInfo: venda,
			// then emissaoCupom.
			this.venda =
			(Chave) object.getClassField(
				1,
				myOdiClassInfoInstance);
			this.emissaoCupom =
			(EmissaoCupom) object.getClassField(
				2,
				myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object) {
		object.setClassField(
			1,
			this.venda,
			myOdiClassInfoInstance);
		object.setClassField(
			2,
			this.emissaoCupom,
			myOdiClassInfoInstance);
		super.flushContents(object);
	}
	public void clearContents() {
		this.venda = null;
		this.emissaoCupom = null;
		super.clearContents();
	}
	public TransCancPend(ClassInfo info) {
		super(info);
	}
	
}
