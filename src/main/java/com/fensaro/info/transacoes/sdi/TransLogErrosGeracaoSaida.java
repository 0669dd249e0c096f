/*
 * Defines a persistent transaction, type code 85, that carries a layout file name and is stored
 * through the ObjectStore com.odi API. The name lives in one String field, which getArquivoLayout
 * reads only after fetching the object when its ODI state is negative. getDados copies the
 * transaction into a new DadosTransLogErrosGeracaoSaida, wrapping each value in a Dado type and
 * flattening the exception reports together with their detail strings. initializeContents,
 * flushContents and clearContents move the field to and from GenericObject index 1, then delegate
 * to Transacao.
 */
package com.fensaro.info.transacoes.sdi;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransLogErrosGeracaoSaida extends Transacao {
	private String arquivoLayout;
	
	/**
	 * Forwards "SDI" as the fourth Transacao argument, then marks the transaction as processed and
	 * sets type code 85.
	 */
	public TransLogErrosGeracaoSaida (int numero,  String pdv, Data novaData, String arqLayout) throws ExcecaoDataInvalida, ExcecaoStringInvalido{
		super(numero, pdv, novaData, "SDI");
		arquivoLayout = arqLayout;
		this.setProcessadoSP(true);
		tipoTransacao = 85;
	}
	/**
	 * Calls the no-argument Transacao constructor implicitly, so number, PDV, date and store code
	 * keep whatever that constructor gives them. Only the layout name, the processed flag and type
	 * code 85 are filled in here.
	 */
	public TransLogErrosGeracaoSaida (String arqLayout){
		
		arquivoLayout = arqLayout;
		this.setProcessadoSP(true);
		tipoTransacao = 85;
	}
	/**
	 * A negative ODIObjectState makes the getter call ObjectStore.fetch on this object before the
	 * field is read.
	 */
	public String getArquivoLayout() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return arquivoLayout;
	}
	/**
	 * Builds a new data object on each call. Tipo, numero, processadoSP and origemTransacao are
	 * always set. Every other field is set only when its source is non-null, and is otherwise left
	 * unset on the result.
	 */
	public DadosGerais getDados() {
		// evita buscar novamente o mesmo array persistente
		String[] ultimoDetalheBuscado = null;
		// These references remember the last detail array each of the two checks below fetched, so
		// a given array is not fetched again by the same check on later indices.
		String[] ultimoElementoBuscado = null;

		DadosTransLogErrosGeracaoSaida dados = new DadosTransLogErrosGeracaoSaida();

		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(this.getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(this.getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if (this.getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(this.getStatus());
			dados.setStatus(dadoStatus);
		}

		if (this.getNumeroPDV() != null) {
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(this.getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if (this.getCodigoLoja() != null) {
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(this.getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if (this.getData() != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(this.getData());
			dados.setData(dadoData);
		}

		if (this.getDataAbertura() != null) {
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(this.getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}
		
		// Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
		// DadoOpcaoVetorInformeExcecao, kept in enumeration order. Name, message code, complement
		// and hour are copied even when they are null.
		if (this.getInformeExcecao() != null)
		{
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();

			for (Enumeration e = this.getInformeExcecao().elementos(); e
					.hasMoreElements();) {
				InformeExcecao informeExcecao = (InformeExcecao) e
						.nextElement();
				
				String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();

				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao 
						= new DadoOpcaoVetorInformeExcecao();

				DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();

				DadoString dadoNomeExcecao = new DadoString();
				dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
				dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);

				DadoString dadoCodigoMensagem = new DadoString();
				dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
				dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);

				DadoString dadoComplemento = new DadoString();
				dadoComplemento.setValor(informeExcecao.getComplemento());
				dadoInformeExcecao.setComplemento(dadoComplemento);

				DadoHora dadoHora = new DadoHora();
				dadoHora.setValor(informeExcecao.getHora());
				dadoInformeExcecao.setHora(dadoHora);

				// A null detail array leaves informacoesDetalhe unset. An empty one gives an empty
				// vector and no fetch, because the loop body never runs.
				if (arrayInfoDetalhe != null) {
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int j = 0; j < arrayInfoDetalhe.length; j++) {
						// Runs at index 0 of each new array and records it, so the remaining
						// indices skip this fetch.
						if (arrayInfoDetalhe != ultimoDetalheBuscado) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoDetalheBuscado = 
								arrayInfoDetalhe;
						}
						// Null entries are dropped, so the vector can be shorter than the array:
						// {"a", null, "b"} yields two elements.
						if (arrayInfoDetalhe[j] != null) {
							DadoOpcaoVetorValorString elementoDetalhe 
								= new DadoOpcaoVetorValorString();
							// This check keeps its own reference, so an array with any non-null
							// entry is fetched twice in total. The first fetch happens above at
							// index 0, and the second happens here at the first non-null entry.
							if (arrayInfoDetalhe != ultimoElementoBuscado) {
								ObjectStore.fetch(arrayInfoDetalhe);
								ultimoElementoBuscado = 
									arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(
									arrayInfoDetalhe[j]);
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
		
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

		if ((this.getDataInicioValidade() != null)) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if ((this.getDataUltimaAlteracao() != null)) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao
					.setValor(this.getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		// Goes through getArquivoLayout rather than the field, so the fetch check runs before the
		// value is read.
		if (getArquivoLayout() != null) {
			DadoString dadoArquivoLayout = new DadoString();
			dadoArquivoLayout.setValor(getArquivoLayout());
			dados.setArquivoLayout(dadoArquivoLayout);
		}

		return dados;
	}
	
	/**
	 * Looked up by class name once when the class loads, and passed to every GenericObject field
	 * access below.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sdi.TransLogErrosGeracaoSaida");
	}
	/**
	 * Instance constructor for the ClassInfo factory. It sets neither the type code nor the
	 * processed flag.
	 */
	public TransLogErrosGeracaoSaida(ClassInfo myOdiClassInfoInstance) {
		super(myOdiClassInfoInstance);
	}
	/**
	 * Reads the layout name from index 1 of the stored object before Transacao loads its own
	 * fields. flushContents writes the same index.
	 */
	public void initializeContents(GenericObject go) {
		arquivoLayout = (java.lang.String) go.getStringField(1, myOdiClassInfoInstance);
		super.initializeContents(go);
	}
	/**
	 * Writes the layout name back to index 1, matching initializeContents, before Transacao writes
	 * its fields.
	 */
	public void flushContents(GenericObject go) {
		java.lang.String var;
		var = arquivoLayout;
		go.setStringField(1, var, myOdiClassInfoInstance);
		super.flushContents(go);
	}
	/**
	 * Nulls the layout name, then lets Transacao clear its own fields.
	 */
	public void clearContents() {
		arquivoLayout = (java.lang.String) null;
		super.clearContents();
	}
}
