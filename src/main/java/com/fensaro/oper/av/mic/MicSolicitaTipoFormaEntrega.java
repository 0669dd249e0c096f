/*
 * Sets one delivery form on every item of the order kept in the CMOS. Two general parameters
 * decide whether the operator is asked: the dialog opens when future delivery is off, or when it
 * is on and store pickup is allowed; otherwise "RD" is used without asking. Each item is copied
 * into a new item set after its form code is set, and that set replaces the order's items before
 * the order is stored back in the CMOS. The method always returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.screens.RetornoTelaOpcaoFormaEntrega;
import com.fensaro.components.av.screens.TelaOpcaoFormaEntrega;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicSolicitaTipoFormaEntrega extends MicroOperacao {

	public int processa(Componente componente,
					    EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// Boolean.valueOf gives true only for the text "true" in any case; any other description,
		// including a not-found text, gives false.
		boolean permiteRetiradaLoja = (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("PERM_RET_LOJA_ENT_FUT")).booleanValue());

		boolean entregaFuturaHabilitada = (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("ENTREGA_FUTURA")).booleanValue());

		String tipoFormaEntrega = ParametrosGeraisPDV.getDescricao("TIPO_FORMA_ENTREGA");

		// Default code, kept whenever the dialog is not shown.
		String codFormaEscolhida = "RD";

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos   = (GerenciadorCMOSAv) control.getCmos();

		PedidoVenda pedidoVenda =
					cmos.getPedido();

		CSIDebug.println("permiteRetiradaLoja " + permiteRetiradaLoja);
		CSIDebug.println("entregaFuturaHabilitada " + entregaFuturaHabilitada);

		// Equivalent to !entregaFuturaHabilitada || permiteRetiradaLoja.
		if ( !entregaFuturaHabilitada ||  (entregaFuturaHabilitada && permiteRetiradaLoja) ) {

			GerenciadorFramesCSI gerFrame  = componente.getGerenciadorFrames();
			TelaOpcaoFormaEntrega telaOpcaoFormaEntrega =
					new TelaOpcaoFormaEntrega(gerFrame.getFrame(),
											  "Escolha da Forma de Entrega",
							                  true,tipoFormaEntrega);

			RetornoTelaOpcaoFormaEntrega retornoTela = telaOpcaoFormaEntrega.play();

			// Only the option "RL" selects it; any other returned option maps to "RD".
			String opcao = retornoTela.getOpcao();

			if (opcao.equals("RL")) {
				codFormaEscolhida = "RL";
			} else {
				codFormaEscolhida = "RD";
			}


		}

		// Aplica a forma de entrega escolhida a todos os itens do pedido
		InfoItemProdutos itens = pedidoVenda.getItensProduto();
		InfoItemProdutos itensAlterados =
						 new InfoItemProdutos();

		ItemPedido item;

		for (Enumeration enumeration = itens.elementos(); enumeration.hasMoreElements();) {
			item = (ItemPedido) enumeration.nextElement();
			// An item whose form rejects the code with ExcecaoDadoInvalido keeps its previous code
			// but is still copied into the new set.
			try {
			   item.getFormaEntrega().setCodForma(codFormaEscolhida);
			} catch (ExcecaoDadoInvalido e) {
			}
			itensAlterados.inserirItemProduto(item);
		}

		// The order's item set is replaced as a whole by the set built in the loop.
		pedidoVenda.setItensProduto(itensAlterados);

		cmos.setPedido(pedidoVenda);

		return 0;
	}
}
