/*
 * Shows the order's customer code and name on the main AV screen. processa takes the order from
 * the CMOS manager and reads the customer's code and name. It writes them into the CODIGO_CLIENTE
 * and NOME_DO_CLIENTE display fields and redisplays telaprincipalav with the dictionary. It
 * returns 0 when the data is shown, and 2 on a cast, field or data failure, a missing order or a
 * missing customer.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operacao responsavel pela verificacao da existencia do cliente no
 * pedido e a alimentacao do campo correspodente
 */
public class MicVerificaExistenciaClientePedido extends MicroOperacao {

	/**
	 * Processa a micro-operacao. O metodo recupera o codigo e o nome do cliente
	 * do pedido e atualiza os campos correspondentes com os mesmos.
	 * 
	 * @return 0 (sucesso) <br>2 (erro) em caso de excecao no objeto
	 */

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		// A separate result is kept because a missing customer still lets the fields be filled and
		// the screen be shown before the method returns 2.
		int retornoFuncao = 0;

		CSIDebug.println("MicVerificaExistenciaClientePedido:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		/* recuperacao de componentes */
		try {
			// A component or CMOS of the wrong type is reported as invalid data and ends the step
			// with 2.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		/* Obtencao do nome do cliente */
		PedidoVenda pedidoVenda = cmos.getPedido();
		ClienteTransacao cliente = null;
		// The empty defaults mean that an order without a customer writes empty text into both
		// fields.
		String codigoCliente = "";
		String nomeCliente = "";

		if (pedidoVenda != null) {

			cliente = pedidoVenda.getClientePedido();
			if (cliente != null) {
				// The person code must be a Codigo, and its toString is what the field shows.
				codigoCliente = ((Codigo) cliente.getCodigoPessoa()).toString();
				nomeCliente = cliente.getNome();
			} else {
				// caso nao encontre o cliente, avisa ao lojista
				av.trataExcecaoMic("ERRO_CLIENTE_NAO_INFORMADO");
				retornoFuncao = 2;
			}

			GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
			Dicionario dic = av.getDicionario();
			ConjuntoCampo conj = dic.getConjuntoCampos();

			CampoCompleto cCodigoCliente = null;
			CampoCompleto cNomeCliente = null;

			try {
				// Both fields are looked up before either one is set, so if one is missing neither
				// value is written.
				cCodigoCliente = (CampoCompleto) conj.getCampo("CODIGO_CLIENTE");
				cNomeCliente = (CampoCompleto) conj.getCampo("NOME_DO_CLIENTE");
				CSIDebug
						.println(new StringBuffer(
								"MicVerificaExistenciaClientePedido:: processa -> peguei o campo CodigoCliente: ")
								.append(codigoCliente).toString());
				((CampoDisplay) cCodigoCliente).setValorAtual(codigoCliente);
				((CampoDisplay) cNomeCliente).setValorAtual(nomeCliente);
				// The screen is redisplayed only after both values are written; an ExcecaoLocal
				// from this block is reported as invalid data and returns 2.
				gerFrame.exibeTelaInvertida("telaprincipalav", dic);

			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Campo do dicionário não encontrado", e,
								av.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								av.getNumeroTransacao(), av.getConfiguracao()
										.getNumeroComponente(),
								av.getConfiguracao().getCodigoLoja());

				av.trataExcecaoMic(transacaoErro,
						"ERRO_CAMPO_INEXISTENTE");
				CSIDebug.println("MicVerificaExistenciaClientePedido:: processa -> "
								+ "campo nao encontrado");
				return 2;
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inválido", e, av
								.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								av.getNumeroTransacao(), av.getConfiguracao()
										.getNumeroComponente(),
								av.getConfiguracao().getCodigoLoja());

				av.trataExcecaoMic(transacaoErro,
						"ERRO_DADO_INVALIDO");
				return 2;
			}
		}
		else {
			// With no order at all, the error is reported without touching any field or the
			// screen.
			av.trataExcecaoMic("ERRO_DADO_INVALIDO");
			return 2;
		}

		return retornoFuncao;
	}
}
