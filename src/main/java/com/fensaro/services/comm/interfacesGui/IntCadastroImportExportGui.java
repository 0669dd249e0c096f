package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Locale;

/**
 * Disponibiliza para a interface grafica, a importacao e a exportacao SDI.
 */
public interface IntCadastroImportExportGui  {

    /**
     * Retorna o DadoResultadoSDI cadastro de processamento do SDI centralizado.
     */
    public DadoResultadoSDI buscaDadoResultadoSDI(String loja, String arquivo)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna colecao de objetos DadoResultadoSDI
     */
    public Collection buscaDadoResultadoSDIPorData(Data data, String loja)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna o DadoResultadoSDI cadastro de processamento do SDI centralizado.
     */
    public DadoResultadoSDI buscaDadoUltimoResultadoSDI(String loja)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna um vetor de tabelas com os dados a serem importados no pdv.
     */
    public ResultQuery buscaMovHostEntrada(Data dataIni, Locale dataFim,
        String loja) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna um vetor de tabelas com os dados a serem exportados no servidor. 
     */
    public ResultQuery buscaMovHostSaida(Data dataIni, Locale dataFim,
        String loja) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Executa a importacao SDI.
     */
    public DadoResultadoSDI executaEntrada(Data dataIni, String data,
        String loja, boolean lj, String caminho)throws ExcecaoArquivoInvalido,
        ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoErroLeitura,
        ExcecaoFaltaCampoTipificacao, ExcecaoLayoutNulo, ExcecaoNaoLocal,
        SDIIOException;   

    /**
     * Executa a exportacao SDI.
     */
    public DadoResultadoSDI executaSaida(String loja, int lj, Data ini,
        Object dataIni, String dataFim, Data data, Data dataFinal,
        boolean datatime, String aux) throws
        ExcecaoComunicacaoComServidor,ExcecaoErroCAD,ExcecaoErroEscrita,
        ExcecaoFaltaCampoTipificacao,ExcecaoObjetoInexistente, SDIException,
        SDIIOException;    

    /**
     * Gera o relatorio do resultado da transferencia.
     */
    public void geraRelatorioResultado (String loja, String arquivo)
        throws ExcecaoNaoLocal, SDIIOException, ExcecaoComunicacaoComServidor;

    /**
     * Verifica se o processo de exportacao pode ser concluido.
     */
    public boolean verificaExportacao (String lj, Data data,
        String loja, String TCSDIE) throws ExcecaoComunicacaoComServidor,
        ExcecaoErroCAD, ExcecaoObjetoInexistente, SDIException, SDIIOException;
}
