package com.fensaro.services.comm;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Esta classe contem os dados relativos a um arquivo
 */

public final class DadosArquivo {

    private DadoString nomeArquivo;
    private DadoData data;
    private DadoInt sequencialDia;
    private DadoString nomeArquivoCompactado;
    private DadoBoolean indicadorCompactado;
    private DadoString caminhoOrigem;
    private DadoString caminhoDestino;
    private DadoString nomeArquivoTemporario;
    private DadoString chave;
    private DadoInt versao;



    /**
     * Retorna uma String com o caminho para o arquivo em seu destino.
     *  
     */
    public DadoString getCaminhoDestino() {
        return (this.caminhoDestino);
    }



    /**
     * Retorna uma string com o caminho para o arquivo quando atual
     *  
     */
    public DadoString getCaminhoOrigem() {
        return (this.caminhoOrigem);
    }



    public DadoString getChave(){
    	return(this.chave);
    }
    
    
    
    /**
     * Retorna a data e hora em que o arquivo foi gerado
     *  
     */
    public DadoData getData() {
        return (this.data);
    }



    /**
     * Retorna o indicador de arquivo compactado
     *  
     */
    public DadoBoolean getIndicadorCompactado() {
        return (this.indicadorCompactado);
    }



    /**
     * Retorna o nome do arquivo
     *  
     */
    public DadoString getNomeArquivo() {
        return (this.nomeArquivo);
    }



    /**
     * Retorna o nome do arquivo compactado
     *  
     */
    public DadoString getNomeArquivoCompactado() {
        return (this.nomeArquivoCompactado);
    }



    /**
     * Retorna o caminho do arquivo temporario
     *  
     */
    public DadoString getNomeArquivoTMP() {
        return (this.nomeArquivoTemporario);
    }



    public DadoInt getNumeroVersao() {
        return (this.versao);
    }



    /**
     * Retorna o numero de sequência do envio de arquivo
     *  
     */
    public DadoInt getSequencialDia() {
        return (this.sequencialDia);
    }



    /**
     * Grava o objeto novoCaminho no atributo caminhoDestino
     *  
     */
    public void setCaminhoDestino(DadoString novoCaminho) {
        this.caminhoDestino = novoCaminho;
    }



    /**
     * Coloca no atributo caminhoOrigem o objeto recebido
     *  
     */
    public void setCaminhoOrigem(DadoString novoCaminho) {
        this.caminhoOrigem = novoCaminho;
    }



	public void setChave(DadoString key){
		this.chave = key;
	}
    
    
    
    /**
     * Grava a data e hora em que o arquivo foi gerado
     *  
     */
    public void setData(DadoData novaData) {
        this.data = novaData;
    }



    /**
     * Coloca no atributo indicador Compactado o objeto recebido
     *  
     */
    public void setIndicadorCompactado(DadoBoolean novoIndicador) {
        this.indicadorCompactado = novoIndicador;
    }



    /**
     * Coloca o nome do arquivo pelo recebido
     *  
     */
    public void setNomeArquivo(DadoString novoNome) {
        this.nomeArquivo = novoNome;
    }



    /**
     * Coloca o nome do arquivo compactado pelo recebido
     *  
     */
    public void setNomeArquivoCompactado(DadoString novoNome) {
        this.nomeArquivoCompactado = novoNome;
    }



    /**
     * Coloca o caminho do arquivo temporario pelo recebido
     *  
     */
    public void setNomeArquivoTMP(DadoString novoNome) {
        this.nomeArquivoTemporario = novoNome;
    }



    public void setNumeroVersao(DadoInt novaVersao) {
        this.versao = novaVersao;
    }



    /**
     * Muda o numero de sequencia do envio do arquivo
     *  
     */
    public void setSequencialDia(DadoInt novoSequencial) {
        this.sequencialDia = novoSequencial;
    }



}
