/*
 * Builds an error transaction that records an exception with its detail strings, and converts such
 * a transaction into a transfer object. The static getTransacao appends the macro-operation
 * description and state to the caller's details and wraps them with the exception's class name in
 * an InformeExcecao. That report is attached to a new transaction. getDados copies each stored
 * field and every attached report into a DadosTransacaoErroSistema. Unlike TransacaoErroRN, it
 * makes no ObjectStore fetch or dirty calls, accepts any Exception, and stores an empty message
 * code.
 */
package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoErroSistema extends TransacaoErro{

    public static final String ERRO_POWER_OFF = "Erro no power off";
    public static final String ERRO_LIB = "Erro em uma biblioteca do sistema";
    public static final String ERRO_CARGA = "Erro na carga de base";

    /**
     * Fills the transfer object field by field. Transaction type, number, processadoSP and origin
     * are always set, while each object-valued field is set only when non-null, so a missing value
     * leaves that field unset in the result.
     */
    public DadosGerais getDados() {
        DadosTransacaoErroSistema dados = new DadosTransacaoErroSistema();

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

        if (this.getNumeroPDV() != null)
        {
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

        // Each attached report becomes one DadoOpcaoVetorInformeExcecao, kept in enumeration
        // order. Its name, message code, complement and time are copied without null checks.
        if (this.getInformeExcecao() != null)
        {
            DadoVetor dadoVetorInformeExcecao = new DadoVetor ();
            Vector vectorInformeExcecao = new Vector();

            Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
            while (enumerationInformeExcecao.hasMoreElements())
            {
                InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();

                String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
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

                // A null detail array leaves the report without a detail vector, whereas an array
                // of only nulls produces an empty vector.
                if (arrayInfoDetalhe != null)
                {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
                    for(int i=0; i<arrayInfoDetalhe.length; i++)
                    {
                        // Null entries are dropped, so {x, null, y} yields a two-element vector
                        // holding x then y.
                        if (arrayInfoDetalhe[i] != null)
                        {
                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);
                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    CSIDebug.println("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
                }

                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }
            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            dados.setInformeExcecao(dadoVetorInformeExcecao);
        }

        // Both boolean fields are always wrapped, whatever their value.
        DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        dados.setProcessadoSP(dadoProcessadoSP);

        DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        dados.setOrigemTransacao(dadoOrigemTransacao);

        if (this.getDataInicioValidade() != null)
        {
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

        if (this.getExcecao() != null)
        {
            DadoString dadoExcecao = new DadoString();
            dadoExcecao.setValor(this.getExcecao());
            dados.setExcecao(dadoExcecao);
        }
        return dados;
    }

    /**
     * Takes the original exception as a String and passes everything to TransacaoErro, which may
     * raise the declared date or string exceptions.
     */
    public TransacaoErroSistema(int Transacao,
                                String nomeComponente,
                                Data d,

                                String lj,
                                String excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido{

        super(Transacao,nomeComponente,d,lj,excecaoOriginal);

    }
    /**
     * This private overload receives the Throwable itself; getTransacao uses it to hand the
     * exception object to the superclass.
     */
    private TransacaoErroSistema(int Transacao,
                                String nomeComponente,
                                Data d,
                                String lj,
                                Throwable excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido{
        super (Transacao,nomeComponente,d,lj,excecaoOriginal);
    }

    /**
     * Neither detalhe nor excecao may be null, since detalhe.length and excecao.getClass() are
     * read before any check. With no macro-operation state, the appended details are an empty
     * description and "Off line".
     */
    public static final TransacaoErroSistema getTransacao(String complemento,
                                                    Exception excecao,
                                                    EstadoMacroOperacao estMacroOp,
                                                    String[] detalhe,
                                                    int tipo,
                                                    String nomeComponente,
                                                    String loja) {
        String descricaoMacro="";
        String estado="Off line";
        // The macro operation is cast to Eventos, so any other type throws ClassCastException
        // here.
        if (estMacroOp != null) {
            descricaoMacro=((Eventos) estMacroOp.getMacroOperacao()).getDescricao();
            estado = estMacroOp.getEstadoAtual().getEstado();
        }
        // Two extra slots hold the macro description and state. For example, 2 details give 4
        // slots: 0 and 1 are copies, 2 is descricaoMacro and 3 is estado.
        String[] detalheLocal = new String[detalhe.length+2];

        int i;
        // This is a plain element copy. When it finishes, i equals detalhe.length, which is the
        // slot the next two writes start from.
        for (i=0;i<detalhe.length;i++)
            detalheLocal[i]=detalhe[i];
        detalheLocal[i++]=descricaoMacro;
        detalheLocal[i++]=estado;
        TransacaoErroSistema transacao = null;
        InformeExcecao informe = null;
        // A general Exception has no code accessor, so the message code is an empty string; the
        // class name comes from the exception's runtime class.
        informe = new InformeExcecao(excecao.getClass().getName(),
                                                "",
                                                detalheLocal,
                                                new Hora(),
                                                complemento);
        // Any ExcecaoLocal is discarded. A failing constructor makes the method return null, while
        // a failure in incluiInformeExcecoes returns the transaction without the report.
        try {
            transacao = new TransacaoErroSistema(tipo,
                                        nomeComponente,
                                        new Data(),
                                        loja,
                                        excecao);
            transacao.incluiInformeExcecoes(informe);
        }
        catch (ExcecaoLocal ex) {
        }
        return transacao;
    }

    private TransacaoErroSistema() {
    }

}
