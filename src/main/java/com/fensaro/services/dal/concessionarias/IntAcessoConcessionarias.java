package com.fensaro.services.dal.concessionarias;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 *  Interface de acesso ao cadastro de concessionarias.
 */
interface IntAcessoConcessionarias extends IntAcessoCadastroGenerico
{
}
