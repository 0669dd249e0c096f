package com.fensaro.services.apiTef;

import com.fensaro.info.datas.Data;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;

import org.junit.Test;

/**
 * The PDV's TEF API (CxTef, built at its start) loads the Intertef library that ConfAPITEF names
 * and, once the day's TEF is started, sends each request through it; a request the TEF refuses (return code 5) reaches the PDV as
 * ExcecaoOperacaoNaoAutorizada.
 */
public class CxTefTest
{
	@Test(expected = ExcecaoOperacaoNaoAutorizada.class)
	public void cancelamentoRecusadoPeloTef() throws Exception
	{
		CxTef tef = new CxTef();
		tef.inicializaTEF("1", "1", new Data());
		tef.cancelamentoGenerico("123456", "4000000000000002", "3012", "CLIENTE", "");
	}
}
