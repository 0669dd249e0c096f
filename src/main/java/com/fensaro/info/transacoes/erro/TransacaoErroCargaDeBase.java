package com.fensaro.info.transacoes.erro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Objeto transação referente a erros de carga de base.
 * @see TransacaoErroBd
 */
public class TransacaoErroCargaDeBase extends TransacaoErro {

    /**
     * Cria uma nova Transacao com informação de erro de carga de base
     * @param numero Número da transação.
     * @param componente Componente de origem.
     * @param novaData Data da transação.
     * @param loja Código da loja.
     * @param excecaoOriginal	Exceção original.
     * @throws com.fensaro.info.datas.ExcecaoDataInvalida
     * @throws com.fensaro.services.exceptions.ExcecaoStringInvalido
     */
    private TransacaoErroCargaDeBase(int numero, String componente, Data novaData, String loja, Throwable excecaoOriginal) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
        // Private, so instances are created only through getTransacao or the store.
        super(numero, componente, novaData, loja, excecaoOriginal);
    }

    /**
     * Cria uma nova transacao de erro de carga de base.
     * @param excecao
     * @param numero
     * @param componente
     * @param loja
     * @param conjuntoInforme
     * @return A transação criada, ou null se não pôde ser criada.
     */
    public static final TransacaoErroCargaDeBase getTransacao(ExcecaoP2k excecao, int numero, String componente, String loja, ConjuntoInformeExcecao conjuntoInforme) {
        // Returns null when the superclass rejects the date or strings, as ExcecaoLocal is
        // swallowed.
        TransacaoErroCargaDeBase transacao = null;
        try {
            transacao = new TransacaoErroCargaDeBase(numero, componente, new Data(), loja, excecao);
            // The given report set replaces any reports rather than adding one, unlike
            // TransacaoErroBd.getTransacao; a null set is passed on as is.
            transacao.setInformeExcecao(conjuntoInforme);
        } catch (ExcecaoLocal e) {
        }
        return transacao;
    }

    /**
     * Construtor interno, p/ uso do ODI
     */
    private TransacaoErroCargaDeBase() {
    }
    /**
     * Class name string must match TransacaoErroCargaDeBaseClassInfo so the store resolves this
     * type.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.erro.TransacaoErroCargaDeBase");

    /**
     * Adds no persistent fields; loading is left to the superclass.
     */
    public void initializeContents(GenericObject gen) {
        ClassInfo aClassInfo = myOdiClassInfoInstance;
        super.initializeContents(gen);
    // no initialization
    }

    public void flushContents(GenericObject gen) {
        ClassInfo aClassInfo = myOdiClassInfoInstance;
        super.flushContents(gen);
    // no flush
    }

    public void clearContents() {
    // no clear
        super.clearContents();
    }

    /**
     * Called by the ClassInfo create method when reading from the store.
     */
    public TransacaoErroCargaDeBase(ClassInfo ci) {
        super(ci);
    }
}
