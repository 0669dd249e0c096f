/*
 * Persistent transaction subclass of TransCancPend that adds its own coupon number, sets
 * transaction type 12 in both value constructors and exports its state as a DadosTransCancComReceb
 * in getDados. getNumeroCupom fetches the object from ObjectStore when its ODI state is negative,
 * and setNumeroCupom marks it dirty before writing. initializeContents, flushContents and
 * clearContents handle numeroCupom and then delegate to TransCancPend for venda and emissaoCupom.
 * TransCancComRecebClassInfo builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadoChaveTransacao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class TransCancComReceb extends TransCancPend {
	/**
	 * Kept apart from the EmissaoCupom number: the getNumeroCupom override returns this field
	 * instead of the parent's value read from the coupon emission.
	 */
	private int numeroCupom;
	private static final long serialVersionUID = -2888262086184786174L;
	/**
	 * Looked up by class name; initializeContents and flushContents pass it to address numeroCupom
	 * inside the GenericObject.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance =
	com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.TransCancComReceb");



	/**
	 * redefine o metodo para implementar a polimorfia.
	 */
	public DadosGerais getDados() {

		// These remember the last detail array passed to ObjectStore.fetch, so each array is
		// fetched a bounded number of times instead of once per element; they live for the whole
		// call, across every InformeExcecao.
		String[] ultimoInfoDetalhe = null;
		String[] ultimoInfoDetalheValor = null;

		// Each optional attribute below gets its own Dado wrapper and is set only when its getter
		// returns non-null, so absent values leave the matching field of dados unset.
		DadosTransCancComReceb dados = new DadosTransCancComReceb();
		com.fensaro.info.tiposGerais.DadoInt dadoTipoTransacao =
			new com.fensaro.info.tiposGerais.DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		com.fensaro.info.tiposGerais.DadoInt dadoNumeroTransacao =
			new com.fensaro.info.tiposGerais.DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (this.getStatus() != null) {
			com.fensaro.info.tiposGerais.DadoString dadoStatus =
				new com.fensaro.info.tiposGerais.DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}
		if (this.getNumeroPDV() != null) {
			com.fensaro.info.tiposGerais.DadoString dadoNumeroPDV =
				new com.fensaro.info.tiposGerais.DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}
		if (this.getCodigoLoja() != null) {
			com.fensaro.info.tiposGerais.DadoString dadoCodigoLoja =
				new com.fensaro.info.tiposGerais.DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}
		if (this.getData() != null) {
			com.fensaro.info.tiposGerais.DadoData dadoData =
				new com.fensaro.info.tiposGerais.DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}
		if (this.getDataAbertura() != null) {
			com.fensaro.info.tiposGerais.DadoData dadoDataAbertura =
				new com.fensaro.info.tiposGerais.DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao and collected, in enumeration order, into a single
		// DadoVetor.
		if (this.getInformeExcecao() != null) {
			com.fensaro.info.tiposGerais.DadoVetor dadoVetorInformeExcecao =
				new com.fensaro.info.tiposGerais.DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			java.util.Enumeration enumerationInformeExcecao =
				this.getInformeExcecao().elementos();
			while (enumerationInformeExcecao.hasMoreElements()) {
				com.fensaro.services.exceptions.manager.InformeExcecao informeExcecao = (com.fensaro.services.exceptions.manager.InformeExcecao) enumerationInformeExcecao.nextElement();

				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao =
					new DadoOpcaoVetorInformeExcecao();
				com.fensaro.services.exceptions.manager.DadoInformeExcecao dadoInformeExcecao =
					new com.fensaro.services.exceptions.manager.DadoInformeExcecao();

				com.fensaro.info.tiposGerais.DadoString dadoNomeExcecao =
					new com.fensaro.info.tiposGerais.DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				com.fensaro.info.tiposGerais.DadoString dadoCodigoMensagem =
					new com.fensaro.info.tiposGerais.DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				com.fensaro.info.tiposGerais.DadoString dadoComplemento =
					new com.fensaro.info.tiposGerais.DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				com.fensaro.info.datas.DadoHora dadoHora =
					new com.fensaro.info.datas.DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				String[] arrayInfoDetalhe =
					informeExcecao.getInformacoesDetalhe();
				// A null detail array leaves informacoesDetalhe unset; null elements inside a
				// non-null array are skipped, so the resulting vector can be shorter than the
				// array.
				if (arrayInfoDetalhe != null) {
					com.fensaro.info.tiposGerais.DadoVetor infoDetalhes =
						new com.fensaro.info.tiposGerais.DadoVetor();
					java.util.Vector vetorDetalhes =
						new java.util.Vector();
					// For a three-element array with no nulls, i = 0 runs both fetches and sets
					// both trackers, while i = 1 and 2 run none. If element 0 is null, the second
					// fetch waits for the first non-null element.
					for (int i = 0; i < arrayInfoDetalhe.length; i++) {
						if (arrayInfoDetalhe != ultimoInfoDetalhe) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoInfoDetalhe = arrayInfoDetalhe;
						}
						if (arrayInfoDetalhe[i] != null) {
							com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString elementoDetalhe =
								new com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString();
							if (arrayInfoDetalhe != ultimoInfoDetalheValor) {
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoInfoDetalheValor = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				}

				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// These two flags are always written, with no null check, unlike the optional fields
		// above.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if (this.getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if (this.getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// These casts of this and of dados throw ClassCastException unless the runtime types are
		// subtypes of the cast targets. The instanceof tests skip null keys and any Chave that is
		// not a ChaveString.
		com.fensaro.info.transacoes.TransacaoComAutorizacao transacaoComAutorizacao = (com.fensaro.info.transacoes.TransacaoComAutorizacao) this;
		if (transacaoComAutorizacao.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor(
				(ChaveString) transacaoComAutorizacao.getUsuarioAutorizacao());
			((com.fensaro.info.transacoes.DadosTransacaoComAutorizacao) dados).setUsuarioAutorizacao(
				dadoUsuarioAutorizacao);
		}

		if (transacaoComAutorizacao.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor(
				(ChaveString) transacaoComAutorizacao.getEventoAutorizacao());
			((com.fensaro.info.transacoes.DadosTransacaoComAutorizacao) dados).setEventoAutorizacao(
				dadoEventoAutorizacao);
		}

		com.fensaro.info.transacoes.TransacaoComOperador transacaoComOperador = (com.fensaro.info.transacoes.TransacaoComOperador) this;
		if (transacaoComOperador.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor(
				(ChaveString) transacaoComOperador.getChaveOperador());
			((com.fensaro.info.transacoes.DadosTransacaoComOperador) dados).setChaveOperador(
				dadoChaveOperador);
		}

		// The sale key is exported only when it is a ChaveTransacao; null or any other Chave type
		// is left out.
		TransCancPend transPend = (TransCancPend) this;
		if (transPend.getVendaCancPend() instanceof ChaveTransacao) {
			DadoChaveTransacao dadoVenda = new DadoChaveTransacao();
			dadoVenda.setValor((ChaveTransacao) transPend.getVendaCancPend());
			((DadosTransCancPend) dados).setVenda(dadoVenda);
		}
		// Time and NSU come through the EventoTransacao view of the emission. The coupon number
		// here is the emission's own, which can differ from the numeroCupom written at the end.
		if (transPend.getEmissaoCupom() != null) {
			DadoEmissaoCupom dadoEmissaoCupom = new DadoEmissaoCupom();
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(
				((EventoTransacao) transPend.getEmissaoCupom()).getHora());
			((DadoEventoTransacao) dadoEmissaoCupom).setHora(dadoHora);
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(
				((EventoTransacao) transPend.getEmissaoCupom()).getNsu());
			((DadoEventoTransacao) dadoEmissaoCupom).setNsu(dadoNsu);
			DadoInt dadoNumero = new DadoInt();
			dadoNumero.setValor(transPend.getEmissaoCupom().getNumeroCupom());
			((DadoEmissaoCupom) dadoEmissaoCupom).setNumeroCupom(dadoNumero);
			((DadosTransCancPend) dados).setEmissaoCupom(dadoEmissaoCupom);
		}

		// This calls the overriding getNumeroCupom, so the value is this class's field, not the
		// emission's number.
		DadoInt dadoNumCupom = new DadoInt();
		dadoNumCupom.setValor(getNumeroCupom());
		dados.setNumeroCupom(dadoNumCupom);

		return dados;
	}
	
/**
 * Returns this class's numeroCupom through the override, not the coupon emission number.
 */
public int getNumCancelamento(){
	return getNumeroCupom();
}

/**
 * Aliases for the parent's sale key; the setter relies on setVendaCancPend to mark the object
 * dirty.
 */
public Chave getTransacaoCancelada(){
	return ((TransCancPend) this).getVendaCancPend(); 
}

public void setTransacaoCancelada(Chave venda) {
	((TransCancPend) this).setVendaCancPend(venda);
}

	/**
	 * Sets the same type code as the public constructor, overriding the 11 set by TransCancPend's
	 * no-arg constructor.
	 */
	private TransCancComReceb() {
		this.tipoTransacao = 12;
	}
	/**
	 * Cria um cancelamento com recebimento.
	 * 
	 * @param numero int: numero da transacao
	 * @param sNumPDV String: Identificador do equipamento que efetuou a transacao
	 * @param dData Data: Data (do PDV) em que a transacao foi gerada 
	 * @param cOperador Chave:Identificador do usuario do PDV
	 * @param emissaoCupom EmissaoCupom: emissao do cupom
	 * @param sCodigoLoja String: codigo da loja
	 * @param numCupom int: numero do cupom
	* @throws com.fensaro.services.exceptions.ExcecaoStringInvalido 
	 */
	public TransCancComReceb(
		int numero,
		String sNumPDV,
		Data dData,
		Chave cOperador,
		EmissaoCupom emissaoCupom,
		String sCodigoLoja,
		int numCupom)
		throws
			com.fensaro.services.exceptions.ExcecaoStringInvalido,
			com.fensaro.info.datas.ExcecaoDataInvalida,
			ExcecaoEmissaoCupomInvalido {
		// The parent rejects a null emissaoCupom with ExcecaoEmissaoCupomInvalido and sets type
		// 11. The assignment after it must stay last so that 12 wins.
		super(numero, sNumPDV, dData, emissaoCupom, cOperador, sCodigoLoja);
		this.numeroCupom = numCupom;
		this.tipoTransacao = 12;
	}



	public int getNumeroCupom() {

		// A negative ODI state triggers ObjectStore.fetch, so the field is loaded from the store
		// before it is read.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCupom;
	}



	public void setNumeroCupom(int num) {
		// When bit 0x2 of the ODI state is set, the object is marked dirty through ObjectStore
		// before the assignment.
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroCupom = num;
	}



	/**
	 * Joins status and cancelled-sale key with a dash: status "P" and key text "K1" give "P-K1". A
	 * null status prints as "null", while a null key makes toString throw NullPointerException.
	 */
	public String getStatusChaveTransCanc() {
		return new StringBuffer(String.valueOf(this.getStatus())).append("-").append(
			this.getTransacaoCancelada().toString()).toString();
	}

	/**
	 * Reads numeroCupom from field index 1 of this class's ClassInfo, then lets the parent load
	 * venda and emissaoCupom. flushContents writes the same index in the same order.
	 */
	public void initializeContents(GenericObject object) {
		this.numeroCupom =
			object.getIntField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		object.setIntField(
			1,
			this.numeroCupom,
			myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Resets numeroCupom to 0 before the parent clears its references.
	 */
	public void clearContents() {
		this.numeroCupom = 0;
		super.clearContents();
	}

	/**
	 * Called by TransCancComRecebClassInfo.create; the fields are left at their defaults here.
	 */
	public TransCancComReceb(ClassInfo info) {
		super(info);
	}

}
