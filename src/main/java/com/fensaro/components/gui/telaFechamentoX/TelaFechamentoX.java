/*
 * Builds the fechamento X maintenance screen by passing every client, form array and access flag
 * on to TelaFechamentoXR, with no behaviour of its own added.
 */
package com.fensaro.components.gui.telaFechamentoX;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoXGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Tela de manutencao do fechamento X sem a base relacional: a mesma tela de TelaFechamentoXR, mas
 * as transacoes do browser vem do mesmo data source das demais buscas (como em TelaFechamentoZ).
 */
public class TelaFechamentoX extends TelaFechamentoXR {

	/**
	 * Takes one plain data source and one paged data source, while TelaFechamentoXR takes two of
	 * each; all other arguments are forwarded unchanged.
	 */
	public TelaFechamentoX(
			ParametrosCliente pCliente,
			IntEntradaLoteGui newClienteEntradaLote,
			IntCadastroFechamentoXGui cliFecha,
			IntCadastroFormasRecebimentoGui cliForma,
			IntCadastroLojaGui cliLoja,
			IntCadastroPlanoPagamentoGui cliPlano,
			IntCadastroUsuarioGui cliUsu,
			IntCadastroTransacaoFechamentoLojaPDVGui cliFechamento,
			IntDescricoesGui cliDesc,
			InterfaceDataSourceGui dtSrc,
			InterfaceDataSourceComPaginacaoGui dtSrcPag,
			IntCadastroConfComponenteGui cliConf,
			String[] codFormas,
			String[] descFormas,
			String[] tipFormas,
			String[] idsFormas,
			boolean acessoInc,
			boolean acessoAlt,
			boolean acessoExc,
			boolean acessoBus)
		throws ExcecaoDadoInvalido {
		// dtSrc and dtSrcPag are each passed twice, so both data-source pairs of TelaFechamentoXR
		// receive the same two objects.
		super(pCliente, newClienteEntradaLote, cliFecha, cliForma, cliLoja, cliPlano, cliUsu,
				cliFechamento, cliDesc, dtSrc, dtSrcPag, dtSrc, dtSrcPag, cliConf, codFormas,
				descFormas, tipFormas, idsFormas, acessoInc, acessoAlt, acessoExc, acessoBus);
	}
}
