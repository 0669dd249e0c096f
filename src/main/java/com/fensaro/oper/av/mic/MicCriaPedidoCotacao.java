/*
 * Starts a new quotation order. The flow is the same as the sales-order micro: type checks,
 * dictionary fields, next order number, filling the order and storing it in the CMOS flagged as a
 * first elaboration, then updating the fields and redrawing "telaprincipalav". The status is set
 * to "COTACAO" and the description field shows the "COTACAO" message. Each failing step builds a
 * TransacaoErroDadoInvalido, passes it to trataExcecaoMic and returns 2; success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicCriaPedidoCotacao extends MicroOperacao {
	/**
	 * Returns 0 on success and 2 after any handled failure. Errors are reported through
	 * trataExcecaoMic and never thrown.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		//Recuperando o CMOS correspondente ao pedido de venda
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try {
			// Both casts share one try, so a non-AV component and a non-AV CMOS both end in the
			// "Cast inválido" path.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			// A new ExcecaoObjetoInvalido is recorded in place of the caught ClassCastException.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		//Recuperando o gerenciador de frames
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

		//Recuperando o dicionario
		Dicionario dic = av.getDicionario();

		ConjuntoCampo conj = dic.getConjuntoCampos();

		//Inicializando campos
		CampoCompleto cNumeroPedido = null;
		CampoCompleto cDescPedido = null;

		//Recuperando campos a serem desenhados
		try {
			// Both display fields are resolved before any order state is created, so a missing
			// field aborts with ERRO_CAMPO_INEXISTENTE and leaves the CMOS unchanged.
			cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
			((CampoDisplay) cNumeroPedido).getValorAtual();
			cDescPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return 2;
		}

		//Construindo o objeto pedido
		PedidoExtensivel pedidoVenda = new PedidoExtensivel();

		//Recuperando o proximo numero do pedido disponivel
		long numero = 0;
		try {
			// The next number is fetched before the CMOS is touched. If it fails, the method
			// returns 2 with the CMOS's current order unchanged.
			numero = av.getProximoNumeroPedido();
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A failure to get the number is reported under MSG_ERR_COMUNICACAO.
			componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
			return 2;
		}

		Usuario vendedor;
		String codLojaComponente; //Código da loja do componente
		// Any ExcecaoLocal from the setters, the seller lookup or the CMOS updates is reported
		// here as ERRO_DADO_INVALIDO, where the sales-order micro uses ERRO_ACESSO_BD.
		try {

			((PedidoVenda) pedidoVenda).setNumeroComponente(componente.getConfiguracao().getNumeroComponente());

			codLojaComponente = componente.getConfiguracao().getCodigoLoja();//codigo da loja do componente

			((PedidoVenda) pedidoVenda).setNumeroPedido(numero);

			((PedidoVenda) pedidoVenda).setStatus("COTACAO");//cotação

			((PedidoVenda) pedidoVenda).setCodigoLoja(codLojaComponente); //Código da loja

			// The seller's key, cast to ChaveString, and the seller's name become the order's
			// operator fields.
			vendedor = cmos.getVendedorPedido();

			((PedidoVenda) pedidoVenda).setOperador((ChaveString)vendedor.getChave());

			((PedidoVenda) pedidoVenda).setNomeOperador(vendedor.getNome()); //Nome do vendedor

			//Informando o CMOS sobre o novo pedido
			((PedidoVenda) pedidoVenda).setData(componente.getDataMovimento());
			// The order is handed to the CMOS only after all its fields are set. Even for a
			// quotation, the first-elaboration flag is then set to true.
			cmos.setPedido(pedidoVenda);
			//marcando o pedido como primeira elaboração
			cmos.setPrimeiraElaboracao(true);
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}

		//Exibindo informações corretas para o display
		MensagensAV mensagens = new MensagensAV();

		//Modificando campos para os valores corretos
		((CampoDisplay) cNumeroPedido).setValorAtual(
				String.valueOf(
						((PedidoVenda) pedidoVenda).getNumeroPedido()));
		((CampoDisplay) cDescPedido).setValorAtual(mensagens.getMsg("COTACAO", ""));

		//Desenhando a tela principal
		try {
			// The main screen is drawn from the dictionary after its fields received the new
			// number and the "COTACAO" text, so the screen shows the new quotation.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
					av.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(),
					av.getConfiguracao().getCodigoLoja());
			// This path passes no message key, and it takes its context data from av, which is the
			// same object as componente.
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Success: the quotation is in the CMOS and displayed.
		return 0;
	}
}
