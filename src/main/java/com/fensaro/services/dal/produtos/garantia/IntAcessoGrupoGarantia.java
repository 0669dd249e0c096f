/*
 * Adds no members to IntAcessoCadastroGenerico; AcessoGrupoGarantiaODI and its stub implement it.
 */
package com.fensaro.services.dal.produtos.garantia;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoGrupoGarantia extends IntAcessoCadastroGenerico
{
}
