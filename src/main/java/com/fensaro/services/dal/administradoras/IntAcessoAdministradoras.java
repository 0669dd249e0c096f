package com.fensaro.services.dal.administradoras;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Interface de acesso ao banco de dados das administradoras
 */
interface IntAcessoAdministradoras extends IntAcessoCadastroGenerico
{

}
