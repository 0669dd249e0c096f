package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

import java.rmi.RemoteException;

/**
 * Access to tax percentages with code. It adds a per-type identifier beyond the generic
 * operations.
 */
public interface IntAcessoPercentuaisImpostoComCodigo extends IntAcessoCadastroGenerico {

    /**
     * Opções de busca de percentuais de imposto
     */
    public static final int BUSCAR_POR_TIPO = 100;
    /**
     * The option value 101 follows BUSCAR_POR_TIPO (100). New options must not reuse either value.
     */
    public static final int CODIGO_MAXIMO = 101;

    /**
     * Retorna o identificador para o tipo de imposto informado
     */
    String getIdentificador(String sTipo)
	    throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
	    RemoteException, ExcecaoCADSemPermissaoDeEscrita;
	    
}
