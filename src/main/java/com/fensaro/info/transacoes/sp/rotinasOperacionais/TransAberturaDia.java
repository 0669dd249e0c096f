/*
 * Persistent transaction subclass with the fixed type code 65 that stores no fields of its own and
 * converts its state into a DadosTransAberturaDia. getDados reads the inherited getters, wraps
 * each value in a Dado type, and copies the attached exception reports, with their detail strings,
 * into nested vectors. The store builds instances through TransAberturaDiaClassInfo.create and the
 * ClassInfo constructor. Because that ClassInfo declares no fields, the persistence hooks only
 * forward to the superclass.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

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

public class TransAberturaDia extends TransRotinasOperacionais{

	
	public static final String PROCESSO_ABERTURA_DIA = "ABERTURA_DIA";
	
	/**
	 * Builds a new DadosTransAberturaDia on each call and caches nothing, so later changes to this
	 * transaction do not reach an object already returned. Values that can be null are copied only
	 * when present, and otherwise the matching setter is not called. The int type and number and
	 * the boolean flags are always set.
	 */
	public DadosGerais getDados() {
		
        // These hold the last array passed to ObjectStore.fetch, so each report's detail array is
        // fetched once rather than once per element. They are declared outside the exception loop,
        // so they carry over from one report to the next.
        String arrayInfoDetalheFetch[] = null;
        String elementoDetalheFetch[] = null;

		DadosTransAberturaDia dados = new DadosTransAberturaDia();

		//Transacao
		DadoInt dadoTipoTransacao = new DadoInt();
		// getTipoTransacao fetches this object first when its state is negative.
		dadoTipoTransacao.setValor(getTipoTransacao());
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoInt dadoNumeroTransacao = new DadoInt();
		dadoNumeroTransacao.setValor(getNumero());
		dados.setNumeroTransacao(dadoNumeroTransacao);

		if(getStatus()!=null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if(getNumeroPDV()!=null)
		{
			DadoString dadoNumeroPDV = new DadoString();
			dadoNumeroPDV.setValor(getNumeroPDV());
			dados.setNumeroPDV(dadoNumeroPDV);
		}

		if(getCodigoLoja()!=null)
		{
			DadoString dadoCodigoLoja = new DadoString();
			dadoCodigoLoja.setValor(getCodigoLoja());
			dados.setCodigoLoja(dadoCodigoLoja);
		}

		if(getData()!=null)
		{
			DadoData dadoData = new DadoData();
			dadoData.setValor(getData());
			dados.setData(dadoData);
		}

		if(getDataAbertura()!=null)
		{
			DadoData dadoDataAbertura = new DadoData();
			dadoDataAbertura.setValor(getDataAbertura());
			dados.setDataAbertura(dadoDataAbertura);
		}

		//Verifica se tera informe de excecao
		if(getInformeExcecao()!=null)
		{
			// Each report becomes a DadoInformeExcecao wrapped in a DadoOpcaoVetorInformeExcecao
			// and is added in the order elementos() yields it. A non-null but empty report
			// collection still sets an empty vector.
			DadoVetor dadoVetorInformeExcecao = new DadoVetor();
			Vector vectorInformeExcecao = new Vector();
			Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();

			while(enumerationInformeExcecao.hasMoreElements())
			{
				InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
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

                // Detail strings are copied only when the report has an array. When it is null,
                // setInformacoesDetalhe is never called for that report.
                String arrayInfoDetalhe[] = informeExcecao.getInformacoesDetalhe();
                if( arrayInfoDetalhe != null ) {
                    CSIDebug.println( "TransConsultaProduto::getDados - arrayInfoDetalhe.length = " 
                                        + arrayInfoDetalhe.length );
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
                    // The fetch sits inside the loop, so it runs on the first pass. An empty array
                    // gives an empty vector without any fetch.
                    for( int i = 0; i < arrayInfoDetalhe.length; i ++ ) {
                        if( arrayInfoDetalhe != arrayInfoDetalheFetch) {
                            ObjectStore.fetch(arrayInfoDetalhe);
                            arrayInfoDetalheFetch = arrayInfoDetalhe;
                        }
                        // Null entries are skipped, so the vector can be shorter than the array:
                        // the strings A, null, B give a vector of size 2 holding A then B.
                        if( arrayInfoDetalhe[i] != null ) {
                            
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            if( arrayInfoDetalhe != elementoDetalheFetch ) {
                                ObjectStore.fetch(arrayInfoDetalhe);
                                elementoDetalheFetch = arrayInfoDetalhe;
                            }
                            elementoDetalhe.setValor( arrayInfoDetalhe[i] );
                            vetorDetalhes.add( elementoDetalhe );
                        }
                    }
                    infoDetalhes.setValor( (Vector) vetorDetalhes );
                    dadoInformeExcecao.setInformacoesDetalhe( (DadoVetor) infoDetalhes );
                    CSIDebug.println( "TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " 
                                        + dadoInformeExcecao.getInformacoesDetalhe().getValor().size() );
                }

                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
			}
			dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
			dados.setInformeExcecao(dadoVetorInformeExcecao);
		}

		// The processadoSP, origin and automatico flags are always set, even when false, unlike
		// the nullable values above.
		DadoBoolean dadoProcessadoSP = new DadoBoolean();
		dadoProcessadoSP.setValor(isProcessadoSP());
		dados.setProcessadoSP(dadoProcessadoSP);

		DadoBoolean dadoOrigemTransacao = new DadoBoolean();
		dadoOrigemTransacao.setValor(getOrigemTransacao());
		dados.setOrigemTransacao(dadoOrigemTransacao);

        if(getDataInicioValidade()!=null) {
        	DadoData dadoDataInicioValidade = new DadoData();
        	dadoDataInicioValidade.setValor(getDataInicioValidade());
        	dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if(getDataUltimaAlteracao()!=null) {
        	DadoData dadoDataUltimaAlteracao = new DadoData();
        	dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        	dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

        if(getDataInicioValidade()!=null) {
        	DadoData dadoDataInicioValidade = new DadoData();
        	dadoDataInicioValidade.setValor(getDataInicioValidade());
        	dados.setDataInicioValidade(dadoDataInicioValidade);
        }

        if(getDataUltimaAlteracao()!=null) {
        	DadoData dadoDataUltimaAlteracao = new DadoData();
        	dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        	dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		if(getStatus()!=null)
		{
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}

		if(getIdExecucao()!=null)
		{
			DadoString dadoIdExecucao = new DadoString();
			dadoIdExecucao.setValor(getIdExecucao());
			dados.setIdExecucao(dadoIdExecucao);
		}

		DadoBoolean dadoAutomatico = new DadoBoolean();
		dadoAutomatico.setValor(isAutomatico());
		dados.setAutomatico(dadoAutomatico);

		if(getDataInicioValidade()!=null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if(getDataUltimaAlteracao()!=null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}

		if(getDataInicioValidade()!=null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}

		if(getDataUltimaAlteracao()!=null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		// The vectors returned here are built in this call and are not shared with the
		// transaction.
		return dados;
	}
	
	/**
	 * Number, date and store code go to the superclass, which may reject them with the declared
	 * exceptions. The type code is then fixed at 65.
	 */
	public TransAberturaDia(int numero, Data novaData, String loja) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
	    super(numero, novaData, loja);
		tipoTransacao = 65;
	}
	/**
	 * The private no-argument constructor sets the same type code, so objects built through it
	 * report the same type as those from the public constructor.
	 */
	private TransAberturaDia() {
	    tipoTransacao = 65;
	}
	/**
	 * When ODIObjectState is negative, ObjectStore.fetch loads the stored state before
	 * tipoTransacao is read.
	 */
	public int getTipoTransacao() {
		if ((ODIObjectState < 0)) {
			ObjectStore.fetch(this);
		}
		return tipoTransacao;
	}
	/**
	 * Looked up by the fully qualified class name, which must match the string in
	 * TransAberturaDiaClassInfo.getClassDescriptor. Moving or renaming the class means updating
	 * both strings.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia");
	/**
	 * Reading, writing and clearing state forward straight to the superclass, since this class
	 * persists no fields of its own.
	 */
	public void initializeContents(GenericObject odiIn) {
		super.initializeContents( odiIn);
	}
	public void flushContents(GenericObject odiOut) {
		super.flushContents( odiOut);
	}
	public void clearContents() {
		super.clearContents();
	}
	/**
	 * Called by TransAberturaDiaClassInfo.create. Unlike the other constructors it does not assign
	 * tipoTransacao, and getTipoTransacao fetches before reading it.
	 */
	public TransAberturaDia(ClassInfo odiIn) {
		super(odiIn);
	}
}
