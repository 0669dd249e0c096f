/*
 * Base for SP transactions that turns a transaction's state into a DadosTransacaoSP transfer
 * object and passes the SP constant to the Transacao constructor. getDados reads the inherited
 * getters and wraps each value in a typed Dado holder (DadoInt, DadoString, DadoData,
 * DadoBoolean), skipping nullable fields that are null. It also flattens the attached exception
 * reports into nested vectors. The persistence hooks initializeContents, flushContents and
 * clearContents only delegate upward, because this class adds no stored fields of its own, which
 * matches the empty field table in TransacaoSPClassInfo.
 */
package com.fensaro.info.transacoes.sp;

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

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: Server Price</p>
 * <p>Description: Super Classe para Transações utilizadas nas comunicações referentes a Die e ao Shell de Promoções</p>
 */
public abstract class TransacaoSP extends Transacao
{

    // Constantes
    //-----------
    /** Atributo referente a constante que simboliza o termo SP */
    public static final String SP = "SP";

    // Métodos de Set´s e Get´s
    //-------------------------
    
    public DadosGerais getDados()
        {
            // Variaveis para DadosTransacao generico
            DadosTransacaoSP dados = new DadosTransacaoSP();
            // Transaction type and number are primitives and are copied with no condition, while
            // every field guarded by a null check below is left unset on the result when its
            // getter returns null.
            DadoInt dadoTipoTransacao = new DadoInt();
            dadoTipoTransacao.setValor(this.getTipoTransacao());
            dados.setTipoTransacao(dadoTipoTransacao);
            DadoInt dadoNumeroTransacao = new DadoInt();
            dadoNumeroTransacao.setValor(this.getNumero());
            dados.setNumeroTransacao(dadoNumeroTransacao);
            if (this.getStatus() != null)
            {
                DadoString dadoStatus = new DadoString();
                dadoStatus.setValor(this.getStatus());
                dados.setStatus(dadoStatus);
            }
            if (this.getNumeroPDV() != null)             {
                DadoString dadoNumeroPDV = new DadoString();
                dadoNumeroPDV.setValor(this.getNumeroPDV());
                dados.setNumeroPDV(dadoNumeroPDV);
            }
            if (this.getCodigoLoja() != null)
            {
                DadoString dadoCodigoLoja = new DadoString();
                dadoCodigoLoja.setValor(this.getCodigoLoja());
                dados.setCodigoLoja(dadoCodigoLoja);
            }
            if (this.getData() != null)
            {
                DadoData dadoData = new DadoData();
                dadoData.setValor(this.getData());
                dados.setData(dadoData);
            }
            if (this.getDataAbertura() != null)
            {
                DadoData dadoDataAbertura = new DadoData();
                dadoDataAbertura.setValor(this.getDataAbertura());
                dados.setDataAbertura(dadoDataAbertura);
            }
            // Each report yielded by getInformeExcecao().elementos() becomes a DadoInformeExcecao
            // wrapped in a DadoOpcaoVetorInformeExcecao, kept in enumeration order; a non-null but
            // empty report collection still produces an empty vector on the result rather than
            // none.
            if (this.getInformeExcecao() != null)
            {
                DadoVetor dadoVetorInformeExcecao = new DadoVetor();
                Vector vectorInformeExcecao = new Vector();
                InformeExcecao informeExcecao;
                DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao;
                DadoInformeExcecao dadoInformeExcecao;
                DadoOpcaoVetorValorString elementoDetalhe;
                DadoVetor infoDetalhes;
                Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();            
                while (enumerationInformeExcecao.hasMoreElements())
                {
                    informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
                    dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                    dadoInformeExcecao = new DadoInformeExcecao();
                    // Name, message code, complement and time are copied with no null check of
                    // their own, unlike the transaction-level fields above.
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
                    // Detail strings are filtered: null entries are dropped, so an array such as
                    // {a, null, b} yields a two-element detail vector, and a null array leaves the
                    // detail holder unset.
                    if (informeExcecao.getInformacoesDetalhe() != null)                
                    {
                        infoDetalhes = new DadoVetor();
                        for (int m = 0; m < informeExcecao.getInformacoesDetalhe().length; m++)                    
                            if (informeExcecao.getInformacoesDetalhe()[m] != null)                        
                            {
                                elementoDetalhe = new DadoOpcaoVetorValorString();
                                elementoDetalhe.setValor(informeExcecao.getInformacoesDetalhe()[m]);
                                infoDetalhes.getValor().add(elementoDetalhe);
                            }
                        dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    }
                    dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                    vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
                }
                // The outer vector is attached to the result only after the loop, once every
                // report has been converted.
                dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
                dados.setInformeExcecao(dadoVetorInformeExcecao);
            }
            // The processed flag and the transaction origin are booleans and, like type and
            // number, are set on every result.
            DadoBoolean dadoProcessadoSP = new DadoBoolean();
            dadoProcessadoSP.setValor(this.isProcessadoSP());
            dados.setProcessadoSP(dadoProcessadoSP);
            DadoBoolean dadoOrigemTransacao = new DadoBoolean();
            dadoOrigemTransacao.setValor(this.getOrigemTransacao());
            dados.setOrigemTransacao(dadoOrigemTransacao);

            // Recuperando dados para objeto gerais
            if (this.getDataInicioValidade() != null)
            {
                // Validity start and last-change dates follow the same rule as the other dates: a
                // holder is created only when the getter returns a value.
                DadoData dadoDataInicioValidade = new DadoData();
                dadoDataInicioValidade.setValor(this.getDataInicioValidade());
                dados.setDataInicioValidade(dadoDataInicioValidade);
            }
            if (this.getDataUltimaAlteracao() != null)
            {
                DadoData dadoDataUltimaAlteracao = new DadoData();
                dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
                dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
            }
            // A new DadosTransacaoSP is built on each call, so repeated calls return separate
            // objects.
            return dados;
        }    
        
    // Construtores
    //-------------

    /**
     * Construtor padrão utilizado na recriação do objeto a partir do seu estado persistente
     */
    protected TransacaoSP()
    {
        // Método vazio
    }

    /**
     * Construtor utilizado para inicialização da transação descendendo como
     * Sincrona ou Assincrona - Valores iniciais atribuidos.
     * @param numero
     * @param novaData
     * @param loja
     * @throws ExcecaoDataInvalida
     * @throws ExcecaoStringInvalido
     */
    public TransacaoSP(int numero, Data novaData, String loja) throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
        // Passes the SP constant as the second argument to the Transacao constructor, so every
        // transaction created here carries it; ExcecaoDataInvalida and ExcecaoStringInvalido can
        // only come from that superclass constructor, since this body does nothing else.
        super(numero, SP, novaData, loja);
    }

    /**
     * Restores state by delegating to Transacao; there is nothing of its own to read because
     * TransacaoSPClassInfo lists no fields.
     */
    public void initializeContents(GenericObject genericObject)
    {
        super.initializeContents(genericObject);
    }

    /**
     * Writes state back by delegation only; subclasses with stored fields, such as
     * TransacaoSPSincrona, write theirs and then call this method so the inherited fields are
     * still saved.
     */
    public void flushContents(GenericObject genericObject)
    {
        super.flushContents(genericObject);
    }

    /**
     * Clears only inherited state, through the superclass, since no fields are declared here.
     */
    public void clearContents()
    {

        super.clearContents();
    }

    /**
     * Forwards the class descriptor to the Transacao constructor that takes a ClassInfo.
     */
    public TransacaoSP(ClassInfo ci)
    {
        super(ci);
    }

    /**
     * Looked up by fully qualified class name when the class is initialized; the string must stay
     * equal to this class's name for the lookup to find its descriptor.
     */
    static ClassInfo    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.TransacaoSP");

}
