package com.fensaro.services.manutencaoDados;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;

/**
 * Esta interface deve ser implementada por todos aqueles que possuem o controle de banco de dados relacional por cadastros.
 */
public interface IntInstanciadorBancoRelacional {
    /**
     * Retorna a interface do banco de dados relacional.
     * 
     * @param banco
     *            banco que se deseja recuperar
     * @return IntBancoGeral banco de dados especifico
     */
    public IntBancoGeral getIntBanco(int banco) throws ExcecaoCADFatal, ExcecaoBancoInvalido;
}
