package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Disponibiliza os metodos de cadastros de dados de grupo de componentes ao servidor.
 */
public interface IntCadastroGrupoComponenteGui  {

    /**
     * Retorna os dados de grupo de componentes.
     */
    public DadosGrupoComponente buscaDadosGrupoComponente(String c, String lj)
        throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoComunicacaoComServidor,
        ExcecaoEventoNaoAutorizado;

    /**
     * Retorna os dados da arvore indicada para o grupo de componentes.
     */
    public DadosGrupoComponente buscaGrupoComponenteArvore(String c, String lj) 
        throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoComunicacaoComServidor,
        ExcecaoEventoNaoAutorizado ;

    /**
     * Verifica se existe grupo de componentes.
     */
    public boolean consultaGrupoComponente (String c, String lj) 
        throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do grupo de componentes pelo seu codigo.
     */
    public String getIdentificadorGrupoComponente (String c) 
        throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do grupo de componentes pelo seu codigo e a loja de sua criacao.
     */
    public String getIdentificadorPorLoja (String code, String loja) throws
        ExcecaoErroCAD, ExcecaoComunicacaoComServidor;
}
