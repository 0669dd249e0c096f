/*
 * Represents an operator transaction with its own fixed type code and converts it, through
 * getDados, into a DadosTransacaoLeitura built from Dado wrappers. getDados reads each attribute
 * through the inherited getters, wraps it in the matching DadoInt, DadoString, DadoData,
 * DadoBoolean or DadoChaveString, and copies most of them only when present. Exception reports
 * become a DadoVetor of DadoOpcaoVetorInformeExcecao entries that carry their detail strings. The
 * class adds no persistent fields, so its ObjectStore hooks only delegate to the parent.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoLeitura extends TransacaoComOperador {

	/**
	 * @param numero Numero da transacao.
	 * @param codigoPDV codigo do PDV 
	 * @param dataSistema data do sistema
	 * @param chaveOperador chave do operador
	 * @param codigoLoja codigo da loja
	 */
	public TransacaoLeitura(	int			numero,
								String		codigoPDV,
								Data		dataSistema,
								Chave		chaveOperador,
								String		codigoLoja)	throws ExcecaoStringInvalido,
														   ExcecaoDadosRecebimentoInvalido,
														   ExcecaoDataInvalida,
														   ExcecaoNovoRecebimentoInvalido
	{
		super(numero, codigoPDV, dataSistema, chaveOperador, codigoLoja);
		// The type code is set after super, so it replaces any value the parent constructor
		// stored.
		tipoTransacao = 0x40;
	}

	/**
	 * Converte este objeto para o seu respectivo objeto Dado.
	 * @return DadosGerais
	 */
	public DadosGerais getDados() {
		
		// ultimos arrays persistentes ja carregados do ObjectStore
		String arrayCarregado[] = null;
		String arrayCarregadoValor[] = null;

		// Type code, number and the two boolean flags are always copied. Every other attribute is
		// copied only when non-null, or only when its key is a ChaveString, so a consumer must
		// treat a missing entry as absent.
		DadosTransacaoLeitura dados = new DadosTransacaoLeitura();
	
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

		// Each InformeExcecao from elementos() becomes one DadoInformeExcecao holding name,
		// message code, complement and time, wrapped in a DadoOpcaoVetorInformeExcecao; the vector
		// keeps the enumeration order.
		if (this.getInformeExcecao() != null) {
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			for (Enumeration list = this.getInformeExcecao().elementos(); list.hasMoreElements();){
				InformeExcecao informeExcecao = (InformeExcecao)list.nextElement();
				DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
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
				
				// Details are optional: when the array is null the report is added without
				// informacoesDetalhe.
				String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();
				if (arrayInfoDetalhe != null) {
					// This logs the raw array length. The count logged after the loop can be
					// smaller because null entries are skipped; for example, a length of 3 with
					// one null element gives a vector size of 2.
					CSIDebug.println("TransacaoLeitura::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
					DadoVetor infoDetalhes = new DadoVetor();
					Vector vetorDetalhes = new Vector();
					for (int i = 0; i < arrayInfoDetalhe.length; i++){
						// The trackers live outside both loops, so a detail array is fetched only
						// when it differs from the one last fetched: a new array is fetched on its
						// first index and later indexes skip the call.
						if (arrayInfoDetalhe != arrayCarregado) {
							ObjectStore.fetch(arrayInfoDetalhe);
							arrayCarregado = arrayInfoDetalhe;
						}
						// Null detail strings are left out instead of becoming empty elements.
						if (arrayInfoDetalhe[i] != null) {
							DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
							// This second tracker is checked separately, so the first non-null
							// entry of each new array triggers one more fetch; after that both
							// trackers point at the same array.
							if (arrayInfoDetalhe != arrayCarregadoValor) {
								ObjectStore.fetch(arrayInfoDetalhe);
								arrayCarregadoValor = arrayInfoDetalhe;
							}
							elementoDetalhe.setValor(arrayInfoDetalhe[i]);
							vetorDetalhes.add(elementoDetalhe);
						}
					}
					infoDetalhes.setValor(vetorDetalhes);
					dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
					CSIDebug.println("TransacaoLeitura::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
				}
				
				dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
				vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			} // enquanto tiver informe excecao
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);			
			
		}

		// Both flags are copied without any presence check.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(this.isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(this.getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);
			
		// The validity start and last-change dates are copied only when set; the later blocks
		// assign the same two values again.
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


		
		// instanceof is false for null, so a missing authorising user is omitted, and so is a key
		// of any other Chave type.
		if (this.getUsuarioAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
			dadoUsuarioAutorizacao.setValor((ChaveString)this.getUsuarioAutorizacao());
			dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
		}	
			
		// The authorising event key follows the same rule.
		if (this.getEventoAutorizacao() instanceof ChaveString) {
			DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
			dadoEventoAutorizacao.setValor((ChaveString)this.getEventoAutorizacao());
			dados.setEventoAutorizacao(dadoEventoAutorizacao);
		}

			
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

		// The operator key is copied only as a ChaveString; other key types never reach the Dado.
		if (this.getChaveOperador() instanceof ChaveString) {
			DadoChaveString dadoChaveOperador = new DadoChaveString();
			dadoChaveOperador.setValor((ChaveString)this.getChaveOperador());
			dados.setChaveOperador(dadoChaveOperador);
		}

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
				
		return dados;
	}

	/**
	 * This no-argument constructor can only be called inside this class; it sets the same type
	 * code without going through the parent's argument constructor.
	 */
	private TransacaoLeitura() {
		tipoTransacao = 0x40;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoLeitura");
	/**
	 * TransacaoLeituraClassInfo.create uses this constructor to build an instance that the store
	 * then fills through initializeContents.
	 */
	public TransacaoLeitura(ClassInfo info) {
		super(info);
	}
	/**
	 * With no fields of its own, loading is left entirely to the parent.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		super.initializeContents(object);
	}
	/**
	 * Saving likewise writes only the parent's fields.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		super.flushContents(object);
	}
	public void clearContents() {
		super.clearContents();
	}
}
