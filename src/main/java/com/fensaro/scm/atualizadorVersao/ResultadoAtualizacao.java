/*
 * Holds the outcome of one version update: the stage reached, the exception if one was recorded,
 * the target module, the version, whether an update is needed, and three Vector lists of completed
 * downloads, updates and operation-base updates. Getters are public and setters are protected, so
 * only this package or subclasses fill the object in. Each Vector getter returns the stored list
 * itself, so changes a caller makes are seen by every later reader.
 */
package com.fensaro.scm.atualizadorVersao;

import java.util.Vector;

/**
 * Representa o resultado de uma atualização de versão
 *
 */
public class ResultadoAtualizacao {
    /**
     * Starts at 0, which equals ETAPA_DOWNLOAD_MAPA, until setEtapaAtualizacao is called.
     */
    private int etapaAtualizacao;
    /**
     * Stays null until an exception is recorded.
     */
    private Exception excecaoResultado;
    private String moduloAlvo;
    private String versao;
    
    /**
     * Field initializers run before this body, so all three Vector lists exist once construction
     * ends, and versao holds VERSAO_DEFAULT until setVersao replaces it.
     */
    public ResultadoAtualizacao() {
        super();
        this.downloadsRealizados = new Vector();
        this.versao = ResultadoAtualizacao.VERSAO_DEFAULT;
    }
    private boolean atualizacaoNecessaria = true;

    private Vector atualizacoesRealizadas = new Vector();
    private Vector downloadsRealizados;

    private Vector atualizacoesBaseOpRealizadas = new Vector();

    /**
     * Stage codes in the order the update runs: map download, downloads, update, then operation
     * base.
     */
    public static final int ETAPA_DOWNLOAD_MAPA = 0;
    public static final int ETAPA_DOWNLOAD = 1;
    public static final int ETAPA_ATUALIZACAO = 2;
    public static final int ETAPA_ATUALIZACAO_BASE_OP = 3;

    public static final String VERSAO_DEFAULT = "inicio_000";

    public Vector getAtualizacoesBaseOpRealizadas() {
        return atualizacoesBaseOpRealizadas;
    }
    public Vector getAtualizacoesRealizadas() {
        return atualizacoesRealizadas;
    }
    
    public Vector getDownloadsRealizados() {
        return downloadsRealizados;
    }
    
    public int getEtapaAtualizacao() {
        return etapaAtualizacao;
    }
    public Exception getExcecaoResultado() {
        return excecaoResultado;
    }
    public String getModuloAlvo() {
        return moduloAlvo;
    }
    public String getVersao() {
        return versao;
    }
    public boolean isAtualizacaoNecessaria() {
        return atualizacaoNecessaria;
    }
    protected void setAtualizacaoNecessaria(boolean valor) {
        atualizacaoNecessaria = valor;
    }
    /**
     * Replaces the whole list; passing null makes the matching getter return null.
     */
    protected void setAtualizacoesBaseOpRealizadas(Vector valor) {
        atualizacoesBaseOpRealizadas = valor;
    }
    protected void setAtualizacoesRealizadas(Vector valor) {
        atualizacoesRealizadas = valor;
    }
    protected void setDownloadsRealizados(Vector valor) {
        downloadsRealizados = valor;
    }
    
    protected void setEtapaAtualizacao(int valor) {
        this.etapaAtualizacao = valor;
    }
    protected void setExcecaoResultado(Exception valor) {
        excecaoResultado = valor;
    }
    protected void setModuloAlvo(String valor) {
        this.moduloAlvo = valor;
    }
    protected void setVersao(String valor) {
        this.versao = valor;
    }
}
