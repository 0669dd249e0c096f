package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.sdi.layouts.DetalheSDI;

/**
* Esta classe sera utilizada quando a interface nao tiver uma implementacao
* de complementacao de mapeamento especifica.
*/

public class MapeamentoComplementarPadrao implements IntMapeamentoComplementar
{

	public DetalheSDI[] complementaMapeamento(DetalheSDI[] detalhes,
												Object objetoMapeado,
												DetalheSDI[] todosDetalhes)
	{
		// NAO FAZ NADA
		return(detalhes);
	}
}
