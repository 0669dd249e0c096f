package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de configuracao de componentes ao servidor.
 */
public interface IntCadastroConfComponenteGui  {

    /**
     * Retorna os dados de configuracao de componente.
     */
    public DadosConfComponente buscaDadosConfComponente (String iccp, String lj) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Verifica se existe configuracao de componente.
     *
     * @return true/false.
     */
    public boolean consultaConfComponente (String iccp, String lj) throws
        ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Funcao utilizada para obter o identificador da tabela CadConfigComp
     * atraves do seu codigo passado. Retorna o identificador (identity) da tabela
     * ou null caso o registro nao exista na tabela.
     */
    public String getIdentificadorConfComponente(String iccp, String lj) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Verifica se existe configuracao de componente pelo IP.
     * @return true / false.
     */
    public boolean consultaPorIP (String ip, String iccp, String lj)
    throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;


    /**
     * Retorna os dados de configuracao de componente pelo IP.
     */
    public DadosConfComponente buscaDadosConfComponentePorIP (String ip, String lj)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
    ExcecaoEventoNaoAutorizado;
}
