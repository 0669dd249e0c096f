/*
 * Asynchronous branch of the SP transactions, which builds a DadosTransacaoSPAssincrona instead of
 * the DadosTransacaoSP produced by its superclass. getDados repeats the superclass mapping field
 * for field. Type, number, processed flag and origin are set on every result. Nullable strings and
 * dates are set only when present, and exception reports are flattened into nested vectors with
 * null detail strings dropped. Construction and the persistence hooks add nothing and pass
 * straight through to TransacaoSP, which matches the empty field table in
 * TransacaoSPAssincronaClassInfo.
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
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: Transacao</p>
 * <p>Description: Classe Abstrata para encapsular as transacoes referentes a SP de forma assincrona
 */
public abstract class TransacaoSPAssincrona extends TransacaoSP
{

        /**
     * Metodo para formatar dados a serem enviados para o aplicativo loja a partir do Panel de Servicos
     * @return DadosGerais
     */
    public DadosGerais getDados()
        {
            // Variaveis para DadosTransacao generico
            DadosTransacaoSPAssincrona dados = new DadosTransacaoSPAssincrona();
            // The whole mapping is restated here rather than built on super.getDados(), so a field
            // added to the superclass version must also be added here for asynchronous results to
            // carry it.
            DadoInt dadoTipoTransacao = new DadoInt();
            dadoTipoTransacao.setValor(this.getTipoTransacao());
            dados.setTipoTransacao(dadoTipoTransacao);
            DadoInt dadoNumeroTransacao = new DadoInt();
            dadoNumeroTransacao.setValor(this.getNumero());
            dados.setNumeroTransacao(dadoNumeroTransacao);
            // Status, NumeroPDV and CodigoLoja are strings copied only when non-null; an absent
            // value leaves the matching setter uncalled.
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
            // A null report collection leaves the exception field unset, while an empty non-null
            // one yields an empty vector.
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
                    // The four report fields are copied unguarded, unlike the transaction-level
                    // strings above.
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
                    // Null entries in the detail array are skipped: for {x, null, y, null} the
                    // loop visits four slots and adds two holders. The detail vector is attached
                    // even when every entry was null and it ended up empty.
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
                // The outer vector is attached only after every report has been converted, in
                // enumeration order.
                dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
                dados.setInformeExcecao(dadoVetorInformeExcecao);
            }
            // Processed flag and origin are set with no condition, whatever the other fields hold.
            DadoBoolean dadoProcessadoSP = new DadoBoolean();
            dadoProcessadoSP.setValor(this.isProcessadoSP());
            dados.setProcessadoSP(dadoProcessadoSP);
            DadoBoolean dadoOrigemTransacao = new DadoBoolean();
            dadoOrigemTransacao.setValor(this.getOrigemTransacao());
            dados.setOrigemTransacao(dadoOrigemTransacao);

            // Recuperando dados para objeto gerais
            if (this.getDataInicioValidade() != null)
            {
                // The two trailing dates follow the same null rule as Data and DataAbertura.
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
            // A new DadosTransacaoSPAssincrona is built on every call.
            return dados;
        }

    // Construtores
    //-------------

    /**
     * Construtor padrão da classe utilizado para criar o objeto a partir do seu estado persistente
     */
    protected TransacaoSPAssincrona()
    {
        // Método vazio
    }

    /**
     * Construtor utilizado para inicialização da transação descendendo como
     * Assincrona - Valores iniciais atribuidos.
     * @param numero
     * @param novaData
     * @param loja
     * @throws ExcecaoDataInvalida
     * @throws ExcecaoStringInvalido
     */
    public TransacaoSPAssincrona(int numero, Data novaData, String loja)
        throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
        // Passes straight to TransacaoSP, which supplies the SP constant, so the declared
        // exceptions originate up the chain.
        super(numero, novaData, loja);
    }

    public void initializeContents(GenericObject genericObject)
    {
        // Delegation only: this class declares no stored fields, so all state is restored by the
        // superclass chain.
        super.initializeContents(genericObject);
    }

    public void flushContents(GenericObject genericObject)
    {
        // Writes nothing locally and hands the object to TransacaoSP for the inherited fields.
        super.flushContents(genericObject);
    }

    public void clearContents()
    {

        // Resets only what the superclasses hold.
        super.clearContents();
    }

    public TransacaoSPAssincrona(ClassInfo ci)
    {
        // Forwards the descriptor to the matching TransacaoSP constructor.
        super(ci);
    }

    /**
     * Resolved by name at class initialization; the string has to stay equal to this class's fully
     * qualified name.
     */
    static ClassInfo    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.TransacaoSPAssincrona");

}
