/*
 * Builds an error transaction that records an exception together with its detail strings, and
 * converts such a transaction into a transfer object. The static getTransacao builds the record.
 * It appends the current macro-operation description and state to the caller's details, then wraps
 * them in an InformeExcecao carrying a new Hora. That report is attached to a transaction created
 * with a new Data. getDados goes the other way, copying each stored field and every attached
 * report into a DadosTransacaoErroRN. Persistent string arrays go through ObjectStore.fetch before
 * being read and ObjectStore.dirty before being written, and the ClassInfo constructor and content
 * hooks let the persistence library rebuild instances.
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
import com.fensaro.services.exceptions.ExcecaoP2k;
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

public class TransacaoErroRN extends TransacaoErro{

    public static final String PEDIDO_INVALIDO = "Pedido Inválido";
    public static final String ALIQUOTA_INVALIDA = "Alíquota Inválida";
    public static final String PRECO_INVALIDO = "Preço Inválido";
    public static final String CAT_FISCAL_INVALIDA = "Categoria Fiscal Inválida";
    public static final String FIG_FISCAL_INVALIDA = "Figura Fiscal Inválida";
    public static final String QUANTIDADE_INVALIDA = "Quantidade Invalida";
    public static final String PLANO_INVALIDO = "Plano Inválido";
    public static final String FORMA_INVALIDA = "Forma Inválida";
    public static final String RECEBIMENTO_INVALIDO = "Recebimento Inválido";
    public static final String PRODUTO_INVALIDO = "Produto Inválido";
    public static final String ARQUIVO_INVALIDO = "Arquivo Inválido";
    public static final String ESTADO_IMPRESSORA_INVALIDO = "Estado impressora inválido";
    public static final String ANF_NAO_INCLUIDO = "ANF nao incluido na impressora";

    /**
     * Fills the transfer object field by field. Type, number, processadoSP and origin are always
     * set, while each object-valued field is set only when non-null, so a missing value leaves
     * that field unset in the result instead of wrapping a null.
     */
    public DadosGerais getDados() {
        // These trackers remember the last array handed to each fetch so later loop iterations
        // skip the call. They live for the whole method, so a detail array shared by two reports
        // is fetched only while handling the first.
        String[] ultimoArrayBuscado = null;
        String[] ultimoArrayLocalBuscado = null;
        DadosTransacaoErroRN dados = new DadosTransacaoErroRN();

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

        // Each report becomes one DadoOpcaoVetorInformeExcecao, kept in the order the enumeration
        // yields them. Name, message code, complement and time are copied without null checks.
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

                // A report with a null detail array gets no detail vector at all, whereas an array
                // holding only nulls yields an empty one.
                if (arrayInfoDetalhe != null)
                {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
                    DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
                    for(int i=0; i<arrayInfoDetalhe.length; i++)
                    {
                        // carrega o array persistente antes de ler seus elementos
                        if(arrayInfoDetalhe != ultimoArrayBuscado)
                        {
                            ObjectStore.fetch(arrayInfoDetalhe);
                            ultimoArrayBuscado = arrayInfoDetalhe;
                        }
                        // Null entries are skipped, so the vector can be shorter than the array: a
                        // three-slot array {x, null, y} produces two elements, x then y.
                        if (arrayInfoDetalhe[i] != null)
                        {

                            DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            // This second guard has its own tracker, so the first non-null element
                            // causes one more fetch of the same array; after that both trackers
                            // match and the loop makes no further fetch calls.
                            if(arrayInfoDetalhe != ultimoArrayLocalBuscado)
                            {
                                ObjectStore.fetch(arrayInfoDetalhe);
                                ultimoArrayLocalBuscado = arrayInfoDetalhe;
                            }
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

        // The two boolean fields are wrapped unconditionally, unlike the nullable object fields
        // around them.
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
     * Takes the original exception as a String and hands everything to TransacaoErro, which may
     * raise the declared date or string exceptions.
     */
    public TransacaoErroRN(int Transacao,
                                String nomeComponente,
                                Data d,

                                String lj,
                                String excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido{

        super(Transacao,nomeComponente,d,lj,excecaoOriginal);

    }
    /**
     * This private overload takes the Throwable itself; getTransacao uses it so the caught
     * exception object reaches the superclass.
     */
    private TransacaoErroRN(int Transacao,
                                String nomeComponente,
                                Data d,
                                String lj,
                                Throwable excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido{
        super (Transacao,nomeComponente,d,lj,excecaoOriginal);
    }

    /**
     * Neither detalhe nor excecao may be null, because detalhe.length and excecao.getClass() are
     * read before any check. Without a macro-operation state the two appended details are an empty
     * description and "Off line".
     */
    public static final TransacaoErroRN getTransacao(String complemento,
                                                    ExcecaoP2k excecao,
                                                    EstadoMacroOperacao estMacroOp,
                                                    String[] detalhe,
                                                    int tipo,
                                                    String nomeComponente,
                                                    String loja) {
        String[] ultimoArrayBuscado = null;
        String[] ultimoArrayLocalBuscado = null;
        String descricaoMacro="";
        String estado="Off line";
        // The macro operation is cast to Eventos, so any other type there throws
        // ClassCastException before the transaction is built.
        if (estMacroOp != null) {
            descricaoMacro=((Eventos) estMacroOp.getMacroOperacao()).getDescricao();
            estado = estMacroOp.getEstadoAtual().getEstado();
        }
        // Two extra slots hold the macro description and state. For example, 3 details give a
        // 5-slot array: indices 0 to 2 are copies, 3 is descricaoMacro and 4 is estado.
        String[] detalheLocal = new String[detalhe.length+2];

        int i;
        for (i=0;i<detalhe.length;i++){
            // The source array is fetched once, before its first element is read; the tracker
            // makes every later iteration skip the call.
            if(detalhe != ultimoArrayBuscado)
            {
                ObjectStore.fetch(detalhe);
                ultimoArrayBuscado = detalhe;
            }
            String valorDetalhe = detalhe[i];
            // marca o array como alterado antes de gravar nele
            if(detalheLocal != ultimoArrayLocalBuscado)
            {
                ObjectStore.dirty(detalheLocal);
                ultimoArrayLocalBuscado = detalheLocal;
            }
            detalheLocal[i]=valorDetalhe;
        }
        // After the loop, i equals detalhe.length, the first extra slot, and it ends at
        // detalhe.length + 2. Each appended write has its own dirty call, and when detalhe is
        // empty these two calls are the only ones made.
        ObjectStore.dirty(detalheLocal);
        detalheLocal[i++]=descricaoMacro;
        ObjectStore.dirty(detalheLocal);
        detalheLocal[i++]=estado;
        TransacaoErroRN transacao = null;
        InformeExcecao informe = null;
        // The report carries the exception's runtime class name, its getCodigo value as message
        // code, the extended detail array, a new Hora and the caller's complement.
        informe = new InformeExcecao(excecao.getClass().getName(),
                                                excecao.getCodigo(),
                                                detalheLocal,
                                                new Hora(),
                                                complemento);
        // Any ExcecaoLocal here is discarded. If it comes from the constructor, the method returns
        // null; if it comes from incluiInformeExcecoes, the transaction is returned without the
        // report.
        try {
            transacao = new TransacaoErroRN(tipo,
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

    private TransacaoErroRN() {

    }
    /**
     * The loading hook only delegates to TransacaoErro, since the class info for this type
     * declares no persistent fields of its own.
     */
    public void initializeContents(GenericObject go){
        ClassInfo myOdiClassInfoInstance=TransacaoErroRN.myOdiClassInfoInstance;
        super.initializeContents(go);

    }
    /**
     * Writing back likewise relies entirely on TransacaoErro's fields.
     */
    public void flushContents(GenericObject go){
        ClassInfo myOdiClassInfoInstance=TransacaoErroRN.myOdiClassInfoInstance;

        super.flushContents(go);
    }
    /**
     * Clearing has no extra state to reset here and so just delegates.
     */
    public void clearContents(){
        super.clearContents();

    }
    /**
     * TransacaoErroRNClassInfo.create calls this to make an instance for the persistence library
     * to fill.
     */
    public TransacaoErroRN(ClassInfo ci){
        super(ci);
    }
    /**
     * Metadata is looked up once, when the class is initialized, by the fully qualified name, so
     * this string must stay in step with the package and class name.
     */
    static ClassInfo myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroRN");

}
