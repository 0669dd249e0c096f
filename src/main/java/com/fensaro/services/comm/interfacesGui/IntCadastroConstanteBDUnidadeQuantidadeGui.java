package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Server-side registration of the quantity-unit database constants, queried per store. The lookup
 * by code may throw ExcecaoObjetoInexistente, while the existence check only returns a boolean, so
 * callers can test before fetching. The identifier lookup takes no store argument, unlike the
 * other methods.
 */
public interface IntCadastroConstanteBDUnidadeQuantidadeGui  {

    /**
     * Retorna os dados da constante.
     */
    public DadosConstanteUnidadeQuantidadeProduto buscaDadosConstanteUnidadeQuantidade(String c, String lj) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;  

    /**
     * Retorna todas as constantes de BD da unidade de quantidade.
     */
    public Collection buscaTodasConstantesBDUnidadeQuantidade(String lj) throws 
        ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;  

    /**
     * Verifica se a constante existe.
     */
    public boolean consultaConstanteBDUnidadeQuantidade(String c, String lj) 
        throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Recupera o identificador (codigo identity) da constante.
     */
    public String getIdentificadorConstanteBDUnidadeQuantidade (String c) 
        throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor;
}
