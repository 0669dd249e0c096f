package com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * <p>Title: IntAcessoMapeamentoLoteBanco</p>
 * <p>Description: Repositório para MapeamentoLoteBanco</p>
 */
public interface IntAcessoMapeamentoLoteBanco  extends IntAcessoCadastroGenerico
{
	
}
