/*
 * Adds no members to IntAcessoCadastroGenerico; GerConexoesBdOperacoes uses it for
 * CADASTRO_ESTADOPDV access.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoEstados  extends IntAcessoCadastroGenerico {}
