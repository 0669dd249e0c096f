/*
 * Contract for keeping EntradaProcessamento entries in named banks. Implementations add entries
 * one at a time or in bulk, count them, and run a ProcessadorEntradas over a block with separate
 * success and error banks. They also create, compact, shut down and delete the banks and their
 * batch files. Every method except apagaArquivosLotes declares ExcecaoDAL, and both inclusion
 * methods also report a duplicate with ExcecaoCADObjetoJaExistente.
 */
package com.fensaro.services.manutencaoDados.impl;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.manutencaoDados.VetorResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;

public interface IntManipuladorEntradas {
    
    void apagaBase(String pathBase) throws ExcecaoDAL;
    
    void compactaBase( String pathGeracao, String paramOpcoesCAD, 
        String pathCompactacao ) throws ExcecaoDAL;

    String[] getBancoEntradas( )
    throws ExcecaoDAL;
    
    String getDiretorioPadrao( )
    throws ExcecaoDAL;
    
    boolean getExisteBanco( String pathBase )
    throws ExcecaoDAL;
    
    int getNumeroEntradas( String param )
    throws ExcecaoDAL;
    
    void incluiEntrada( String param, EntradaProcessamento entrada )
    throws ExcecaoDAL, ExcecaoCADObjetoJaExistente;
    
    void incluiEntradas( String param, EntradaProcessamento[] entradas )
    throws ExcecaoDAL, ExcecaoCADObjetoJaExistente;

    /**
     * The DAL implementation names the second argument the source bank, and the last two the
     * success and error banks.
     */
    VetorResultadoProcessamento processarBloco( ProcessadorEntradas param, 
        String bancoErro, String rodoBDSucesso, String rodoBDErro )
    throws ExcecaoDAL, ExcecaoCADObjetoInexistente;

    void shutdownBase( String nomeBase )
    throws ExcecaoDAL;
    
    public void criaRepositorioEntradasVazio(String param)throws ExcecaoDAL;

    public void apagaBases()throws ExcecaoDAL;
    
    /**
     * Declares no checked exception, so implementations cannot throw ExcecaoDAL from it.
     */
    public void apagaArquivosLotes(String diretorio, boolean excluiRecursivamente);
    
}
