/*
 * Defines a persistent transaction, type code 84, that carries a layout file name and a data file
 * name and is stored through the ObjectStore com.odi API. Both getters fetch the object first when
 * its ODI state is negative. Both setters mark it dirty, when bit 0x2 of that state is set, before
 * assigning. getDados copies everything into a new DadosTransProcessamentoLayoutEntrada, wrapping
 * values in Dado types and flattening exception reports with their detail strings.
 * initializeContents, flushContents and clearContents move the two names through GenericObject
 * indices 1 and 2, then delegate to Transacao.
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

public class TransProcessamentoLayoutEntrada extends Transacao {
	private String arquivoLayout;
	private String arquivoDados;
	
	/**
	 * Forwards componente as the second Transacao argument and "SDI" as the fourth, then marks the
	 * transaction processed and sets type code 84.
	 */
	public TransProcessamentoLayoutEntrada (int numero, String componente, Data novaData, String arqLayout,String arqDados) throws ExcecaoDataInvalida, ExcecaoStringInvalido{
		super(numero, componente, novaData, "SDI");
		arquivoLayout = arqLayout;
		arquivoDados = arqDados;
		this.setProcessadoSP(true);
		tipoTransacao = 84;
	}
	/**
	 * Calls the no-argument Transacao constructor implicitly and sets the store code to "SDI" here
	 * instead. An ExcecaoStringInvalido from setCodigoLoja is caught and ignored, and construction
	 * goes on.
	 */
	public TransProcessamentoLayoutEntrada (String arqLayout,String arqDados){
		
		arquivoLayout = arqLayout;
		arquivoDados = arqDados;
		this.setProcessadoSP(true);
		
		try {
			this.setCodigoLoja("SDI");
		} catch (ExcecaoStringInvalido e) {
		}
		tipoTransacao = 84;
	}
	/**
	 * A negative ODIObjectState makes the getter call ObjectStore.fetch on this object before the
	 * field is read.
	 */
	public String getArquivoDados() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return arquivoDados;
	}
	/**
	 * Same fetch check as getArquivoDados.
	 */
	public String getArquivoLayout() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return arquivoLayout;
	}
	/**
	 * Builds a new data object on each call. Tipo, numero, processadoSP and origemTransacao are
	 * always set. Every other field, including both file names, is set only when its source is
	 * non-null.
	 */
	public DadosGerais getDados() {
		// evita buscar novamente o mesmo array persistente
		String[] ultimoDetalheBuscado = null;
		// These references remember the last detail array each of the two checks below fetched, so
		// the same check does not fetch that array again on later indices.
		String[] ultimoElementoBuscado = null;

		DadosTransProcessamentoLayoutEntrada dados = new DadosTransProcessamentoLayoutEntrada();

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
		// and hour are copied even when null.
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
				// vector with no fetch, since the loop body never runs.
				if (arrayInfoDetalhe != null) {
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int j = 0; j < arrayInfoDetalhe.length; j++) {
						// Runs at index 0 of each new array and records it, so later indices skip
						// this fetch.
						if (arrayInfoDetalhe != ultimoDetalheBuscado) {
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoDetalheBuscado = 
								arrayInfoDetalhe;
						}
						// Null entries are dropped: {"a", null, "b"} yields a two-element vector.
						if (arrayInfoDetalhe[j] != null) {
							DadoOpcaoVetorValorString elementoDetalhe 
								= new DadoOpcaoVetorValorString();
							// Because this check keeps its own reference, an array with any
							// non-null entry is fetched twice. One fetch happens above at index 0,
							// and the other happens here at its first non-null entry.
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

		// Both names are read through their getters, so the fetch check runs first.
		if (getArquivoLayout() != null) {
			DadoString dadoArquivoLayout = new DadoString();
			dadoArquivoLayout.setValor(getArquivoLayout());
			dados.setArquivoLayout(dadoArquivoLayout);
		}
		
		if (getArquivoDados() != null) {
			DadoString dadoArquivoDados = new DadoString();
			dadoArquivoDados.setValor(getArquivoDados());
			dados.setArquivoDados(dadoArquivoDados);
		}
		
		return dados;
	}
	
	/**
	 * When bit 0x2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment so
	 * the store registers the object as modified.
	 */
	public void setArquivoDados(String arqDados){

		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		arquivoDados = arqDados;
	}
	
	/**
	 * Same dirty check as setArquivoDados, done before the field changes.
	 */
	public void setArquivoLayout(String arqLayout){

		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		arquivoLayout = arqLayout;
	}
	
	/**
	 * Looked up by class name once at class load, and used by every GenericObject field access
	 * below.
	 */
	static ClassInfo myOdiClassInfoInstance;
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada");
	}
	/**
	 * Instance constructor for the ClassInfo factory. It sets neither the type code, the processed
	 * flag nor the store code.
	 */
	public TransProcessamentoLayoutEntrada(ClassInfo myOdiClassInfoInstance) {
		super(myOdiClassInfoInstance);
	}
	/**
	 * Index 1 holds the layout name and index 2 the data name. flushContents must use the same
	 * pairing, or the names would be swapped on reload.
	 */
	public void initializeContents(GenericObject go) {
		arquivoLayout = (java.lang.String) go.getStringField(1, myOdiClassInfoInstance);
		arquivoDados = (java.lang.String) go.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(go);
	}
	/**
	 * Writes both names to the same indices initializeContents reads, before Transacao writes its
	 * own fields.
	 */
	public void flushContents(GenericObject go) {
		java.lang.String var;
		var = arquivoLayout;
		go.setStringField(1, var, myOdiClassInfoInstance);
		var = arquivoDados;
		go.setStringField(2, var, myOdiClassInfoInstance);
		super.flushContents(go);
	}
	/**
	 * Nulls both names, then lets Transacao clear its fields.
	 */
	public void clearContents() {
		arquivoLayout = (java.lang.String) null;
		arquivoDados = (java.lang.String) null;
		super.clearContents();
	}
}
