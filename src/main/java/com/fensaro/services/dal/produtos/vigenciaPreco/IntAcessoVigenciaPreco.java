/*
 * Access contract for price validity records, adding to the generic access interface the operation
 * codes that CADVigenciaPreco sends with its parameter arrays, and an insert that takes an
 * existence-check flag.
 */
package com.fensaro.services.dal.produtos.vigenciaPreco;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;

public interface IntAcessoVigenciaPreco
    extends IntAcessoCadastroGenerico {

    int BUSCA_VIGENCIA_PRECO_NA_DATA_ATUAL = 100;
    int INSERE_SEM_VERIFICACAO = 101;
    int BUSCA_VIGENCIAS_PRECO = 102;

    public void inclui(ObjetoCadastro intVigenciaPreco, boolean verificaExistencia)
        throws ExcecaoCADObjetoJaExistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;

}
