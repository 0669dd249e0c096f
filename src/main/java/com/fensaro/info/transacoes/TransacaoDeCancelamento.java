package com.fensaro.info.transacoes;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Transacao que cancela outra transacao.
 */

public class TransacaoDeCancelamento extends TransacaoComOperador {
        
    //Chave da transação cancelada
    private Chave chaveTransacaoCancelada;

    /**
     * Construtor padrao
     */
    protected TransacaoDeCancelamento() {        
        // The cancellation type code 70 is set here so that instances rebuilt through this
        // constructor report the same type as those built with the public constructor.
        this.tipoTransacao = 70;
    }

    /**
     * Constutor default
     * 
     * @param numero
     * @param pdv
     * @param novaData
     * @param caixa
     * @param novaLoja 
     */
    public TransacaoDeCancelamento(int numero, String pdv, 
            Data novaData, Chave caixa, String novaLoja) throws  ExcecaoDataInvalida, ExcecaoStringInvalido {
        super(numero, pdv, novaData, caixa, novaLoja);
        // The code is set after super() so that it overrides any type code the parent constructor
        // may have assigned.
        this.tipoTransacao = 70;                
    }

    /**
     * @return
     */
    public Chave getChaveTransacaoCancelada() {
        // A negative ODIObjectState marks a hollow persistent object, so its fields must be
        // fetched from the store before they are read.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return chaveTransacaoCancelada;
    }

    /**
     * Retorna os dados de uma Transacao de Cancelamento
     * @return DadosGerais
     */
    public DadosGerais getDados() {
    	//Guardam o ultimo array buscado, evitando buscar o mesmo array repetidas vezes
    	String[] ultimoArrayDetalheBuscado = null;
    	// A second cache exists because the inner fetch is guarded separately, so each array is
    	// fetched at most once by each guard.
    	String[] ultimoArrayDetalheBuscado1 = null;
    	
        //Cria um novo Objeto
        DadosTransacaoDeCancelamento dados = new DadosTransacaoDeCancelamento();
        //Adiciona o tipo de transacao
        DadoInt dadoTipoTransacao = new DadoInt();
        // Type and number are always copied, while the nullable fields below are added only when
        // present, leaving their slots unset in dados.
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        dados.setTipoTransacao(dadoTipoTransacao);
        //Adiciona o numero da transacacao
        DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        dados.setNumeroTransacao(dadoNumeroTransacao);
        
        //Adiciona o status da Transacao
        if (this.getStatus() != null) {
            DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            dados.setStatus(dadoStatus);
        }
        
        //Adiciona o numero do PDV
        if (this.getNumeroPDV() != null) {
            DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(this.getNumeroPDV());
            dados.setNumeroPDV(dadoNumeroPDV);
        }
        //Adiciona o codigo da loja
        if (this.getCodigoLoja() != null) {
            DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(this.getCodigoLoja());
            dados.setCodigoLoja(dadoCodigoLoja);
        }
        //Adiciona a data da transacao
        if (this.getData() != null) {
            DadoData dadoData = new DadoData();
            dadoData.setValor(this.getData());
            dados.setData(dadoData);
        }
        //Adiciona a data/hora da abertura
        if (this.getDataAbertura() != null) {
            DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(this.getDataAbertura());
            dados.setDataAbertura(dadoDataAbertura);
        }

        //Adiciona o informe de excecao na transacao
        if (this.getInformeExcecao() != null) {
            //Cria um novo Vector
            DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();
            // Every InformeExcecao becomes one vector entry, in enumeration order, so the entries
            // keep the order of the transaction's reports.
            Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
            
            //Percorre o vector de InformeExcecao da transacao
            while (enumerationInformeExcecao.hasMoreElements()) {                
                //Pega o InformeExcecao
                InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
                //Cria o DadoOpcaoVetorInformeExcecao
                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
                //Adiciona o NomeExcecao
                DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
                //Adiciona o CodigoMensagem 
                DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
                //Adiciona o Complemento
                DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);
                //adiciona o Horario
                DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);
                //Adiciona o vetor de InformacoesDetalhes
                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
                // A report with no detail array gets no InformacoesDetalhe entry at all, rather
                // than an empty vector.
                if (arrayInfoDetalhe != null) {
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
	            	for(int i = 0 ; i < arrayInfoDetalhe.length; i++) {
		                //busca o array apenas se ainda nao foi buscado
		                if (arrayInfoDetalhe != ultimoArrayDetalheBuscado) {
		                	// The detail array is a persistent object in its own right and must be
		                	// fetched before its elements are read; the cache skips repeated
		                	// fetches of the same array.
		                	ObjectStore.fetch(arrayInfoDetalhe);
		                    ultimoArrayDetalheBuscado = arrayInfoDetalhe;
		                }
	            		// Null detail entries are skipped, so the resulting vector can be shorter
	            		// than the array, e.g. {"a", null, "b"} yields 2 elements.
	            		if(arrayInfoDetalhe[i]!= null) {
		                    //Cria um dado String para cada informacao do str
		                    DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
		                    //busca o array apenas se ainda nao foi buscado
		                    if (arrayInfoDetalhe != ultimoArrayDetalheBuscado1) {
		                        ObjectStore.fetch(arrayInfoDetalhe);
		                        ultimoArrayDetalheBuscado1 = arrayInfoDetalhe;
		                    }
		                    elementoDetalhe.setValor(arrayInfoDetalhe[i]);
		                    vetorDetalhes.add(elementoDetalhe);
            			}
            		} //for
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
	            } //if
                //Adiciona o InformeExcecao a um dadoOpcaoVetor
                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            } //while
            //Adiciona o Vetor de InformeExcecao
            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        } //if
        
        //Adiciona o processadoSP
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        // Boolean fields are always emitted, because a primitive value has no absent state.
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);
        
        //Adiciona o origemTransacao
        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);
        
        ////// DadosGerais ////
        //Adiciona a data de inicio de validade
        if (this.getDataInicioValidade() != null) {
            DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            dados.setDataInicioValidade(dadoDataInicioValidade);
        }
        
        //Adiciona a data de ultima Alteracao
        if (this.getDataUltimaAlteracao() != null) {
            DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        
        ////// DadosTransacaoComAutorizacao ////
        // Adiciona o usuário de autorização
        if (this.getUsuarioAutorizacao() instanceof ChaveString) {
            DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor((ChaveString) this.getUsuarioAutorizacao());
            dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }
        // Adiciona o evento da autorização
        if (this.getEventoAutorizacao() instanceof ChaveString) {
            DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor((ChaveString) this.getEventoAutorizacao());
            dados.setEventoAutorizacao(dadoEventoAutorizacao);
        }
        
        ////// DadosTransacaoComOperador ////
        // Adiciona o operador
        if (this.getChaveOperador() instanceof ChaveString) {
            DadoChaveString dadoChaveOperador = new DadoChaveString();
            dadoChaveOperador.setValor((ChaveString) this.getChaveOperador());
            dados.setChaveOperador(dadoChaveOperador);
        }
        
        ////// DadosTransacaoDeCancelamento ////
        // Adiciona a Transacao a ser cancelada
        if (this.getChaveTransacaoCancelada() instanceof ChaveTransacao) {
            DadoChaveTransacao dadoChaveTransacaoCancelada = new DadoChaveTransacao();
            dadoChaveTransacaoCancelada.setValor((ChaveTransacao) this.getChaveTransacaoCancelada());
            dados.setChaveTransacaoCancelada(dadoChaveTransacaoCancelada);
        }

        return dados;
    }

    /**
     * @param novaTransacaoCancelada
     */
    public void setChaveTransacaoCancelada(Chave novaTransacaoCancelada) {
        // Bit 2 of ODIObjectState marks a persistent object; marking it dirty before the write
        // makes the store save the new key.
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        chaveTransacaoCancelada = novaTransacaoCancelada;
    }
    
    
	/////////////////////////////////////////////////////////////////////
	// codigo ObjectDesign //////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////


	private static final long serialVersionUID = 7815887143541530431L;

	/**
	 * Field index 1 in the methods below refers to this class's single persistent field, as
	 * described by TransacaoDeCancelamentoClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.TransacaoDeCancelamento");

	/** Carrega os campos persistentes. */
	public void initializeContents(GenericObject theFileData) {
		// Each subclass reads its own fields first and then delegates, so every level of the
		// hierarchy loads its own slots.
		chaveTransacaoCancelada = (Chave)theFileData.getClassField(1,myOdiClassInfoInstance);
		super.initializeContents(theFileData);
	}
	/** Metodo de suporte a carga. */
	public void flushContents(GenericObject theFileData) {
		theFileData.setClassField(1,chaveTransacaoCancelada,myOdiClassInfoInstance);
		super.flushContents(theFileData);
	}

	/** Limpa o objeto. */
	public void clearContents() {
		chaveTransacaoCancelada = null;
		super.clearContents();
	}

	/** Construtor de clonagem. */
	public TransacaoDeCancelamento(ClassInfo theClassInfo) {
		// Used by the ClassInfo create() method to build an empty shell that initializeContents
		// fills later.
		super(theClassInfo);
	}


}
