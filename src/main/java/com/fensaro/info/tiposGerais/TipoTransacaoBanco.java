package com.fensaro.info.tiposGerais;

/**
 * Classe que representa informa\u00e7\u00f5es sobre transa\u00e7\u00e3o.
 *
 */
public class TipoTransacaoBanco {

    /**
     * Bank code and transaction code are fixed at construction; their setters are private.
     */
    private int banco;
    private int transacao;

    /**
     * Null until setParametroBase is called; the constructor does not set it.
     */
    private IntParametroBancoDados parametroBase;

    /**
    * Construtor para classe.
    *
    * @param nBanco C\u00f3digo do banco.
    * @param nTransacao C\u00f3digo da transa\u00e7\u00e3o dentro do banco.
    **/
    public TipoTransacaoBanco(int nBanco, int nTransacao) {
        setBanco(nBanco);
        setTransacao(nTransacao);
    }

    /**
     * Recupera os par\u00e2metros base de execu\u00e7\u00e3o do m\u00e9todo que realiza a transa\u00e7\u00e3o com o banco.
     * @return parametroBase Par\u00e2metros esperados pelo m\u00e9todo executor da transa\u00e7\u00e3o.
     */
    public IntParametroBancoDados getParametroBase() {
        return this.parametroBase;
    }

    /**
     * Define os par\u00e2metros base de execu\u00e7\u00e3o do método que realiza a transa\u00e7\u00e3o com o banco.
     * @param informacaoBase Par\u00e2metros esperados pelo m\u00e9todo executor da transa\u00e7\u00e3o.
     */
    public void setParametroBase(IntParametroBancoDados informacaoBase) {
        // Stored as given, with no null check or copy.
        this.parametroBase = informacaoBase;
    }

    /**
    * Retorna valor do banco.
    *
    * @return Banco ao qual transa\u00e7\u00e3o se refere.
    **/
    public int getBanco() {
        return this.banco;
    }

    /**
    * Retorna valor da transa\u00e7\u00e3o.
    *
    * @return valor da transa\u00e7\u00e3o.
    **/
    public int getTransacao() {
        return this.transacao;
    }

    /**
    * Defini o valor do banco.
    *
    * @param novoValor Novo valor do banco.
    *
    **/
    private void setBanco(int novoValor) {
        this.banco = novoValor;
    }

    /**
    * Defini valor transacao.
    *
    * @param novoValor Novo valor da transa\u00e7\u00e3o.
    *
    **/
    private void setTransacao(int novoValor) {
        this.transacao = novoValor;
    }
}
