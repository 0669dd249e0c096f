/*
 * Command-line driver that exercises order retrieval against a server given by IP and port. main
 * parses four arguments and builds a Host and Servico, then runs a loop that, each iteration,
 * lists orders through GerenciadorBuscaPedido, fetches the first one and then unmarks it, logging
 * each outcome. When the fourth argument is true, a second loop of the same length sends a
 * clear-order message for the first listed order through SyncEnviaMensagem on that Servico. Fatal
 * conditions go through saidaErro, which ends the process with status 1; a run that reaches the
 * end exits with 0.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores.tests;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaLimpaPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaRetornoPedido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TesteTratadorPedidos {

	///////////////////////////////////////////////////////////////////////////
	public static void saidaErro(int codigoErro, Exception e) {

		switch (codigoErro) {
			case 0:
				System.out.println("*******************************************************\n");
				System.out.println("ERRO!! PASSE OS PARAMETROS CORRETAMENTE:\n");
				System.out.println("1: IP DO SP (FORMATO NN.NN.NN.NN) \n");
				System.out.println("2: PORTA DO SP (FORMATO NUMERICO) \n");
				System.out.println("3: NUMERO DE ITERACOES DO PROGRAMA PARA MARCAR E DESMARCAR OS XMLS (FORMATO NUMERICO)\n");
				System.out.println("4: INDICADOR DE REMOCAO DOS PEDIDOS (TRUE / FALSE) \n");
				System.out.println("*******************************************************\n");
				break;

			case 1:
				System.out.println("*******************************************************\n");
				System.out.println("ERRO!! PROBLEMA NA CRIACAO DO SERVICO:\n");
				System.out.println("VEJA SE O IP ESTA CORRETO OU A PORTA ESTAO EM USO");
				System.out.println("*******************************************************\n");
				break;

			case 2:
				System.out.println("*******************************************************\n");
				System.out.println("ERRO!! PROBLEMA NO ENVIO DA MENSAGEM :\n");
				System.out.println("*******************************************************\n");
				break;

			case 3:
				System.out.println("*******************************************************\n");
				System.out.println("ERRO!! CONSULTA NAO RETORNOU NENHUM PEDIDO!!!!!\n");
				System.out.println("*******************************************************\n");
				break;

			default:
				System.out.println("*******************************************************\n");
				System.out.println("ERRO GENERICO!!!!!!!\n");
				System.out.println("*******************************************************\n");
				break;
		}

		if (e != null) {

			e.printStackTrace();

		}

		System.exit(1);
	}

	///////////////////////////////////////////////////////////////////////////
	public static void main(String[] args) {

		// Fewer than four arguments is fatal, and saidaErro exits before the indexing below can
		// fail.
		if ((args == null) || (args.length < 4))
			saidaErro(0, null);

		String ip = "";
		String porta = "";
		int iteracoes = 0;
		boolean deletaPedidos = false;

		try {

			ip = args[0];
			porta = args[1];
			// A non-numeric count throws NumberFormatException, which the catch below treats as a
			// usage error.
			iteracoes = Integer.parseInt(args[2]);
			System.out.println("deletapedido = [" + args[3].toLowerCase() + "]");

			// Boolean.valueOf yields true only for "true" in any letter case; any other text, such
			// as "yes", leaves the removal loop disabled.
			deletaPedidos = Boolean.valueOf(args[3]).booleanValue();

		}
		catch (Exception es) {

			saidaErro(0, null);
		}

		String componente = new String("777");
		List resultado;
		Host host;
		Servico servico;
		host = null;
		servico = null;

		try {

			// Host and Servico are built once and used only by the removal loop; a failure here
			// exits through saidaErro code 1.
			host = new Host(ip);
			servico = new Servico(host, porta);

		}
		catch (Exception exxx) {

			saidaErro(1, null);
		}

		try {

			resultado = new ArrayList();

			// Each iteration repeats the listing, so the same first order can be fetched and
			// unmarked again and again; a count of zero skips the loop.
			for (int i = 0; i < iteracoes; i++) {

				try {

					GerenciadorBuscaPedido service = null;

					try {

						// A failure to obtain the manager or to query the list exits through code
						// 2 with the stack trace.
						service = GerenciadorBuscaPedido.getMyInstance(ip, porta);
						resultado = service.recuperaInfoPedidos("0010", "777", 0);

					}
					catch (Exception e) {

						saidaErro(2, e);
					}

					// A null or empty list is fatal (code 3) rather than skipped.
					if ((resultado != null) && (resultado.size() > 0)) {

						InfoPedido infoPedido = (InfoPedido) resultado.get(0);

						CSIDebug.println("[BUSCA-PEDIDO] Pedido a ser buscado = [" + infoPedido.getChaveString() + "]\n");

						// The key goes through StringUtil.completaString with length 10 and fill
						// '0', and that same value feeds both the fetch and the unmark calls.
						String param = StringUtil.completaString(infoPedido.getChaveString(), 10, '0', true);

						MensagemRespostaRetornoPedido retorno = service.resgataPedidoExternoMsg(componente, "0010", param, "0", "0", "3", infoPedido.getNomeArquivo());

						// A failed fetch is only logged; a null reply or one carrying an exception
						// does not stop the unmark step that follows.
						if ((retorno != null) && (retorno.getExcecaoGerada() == null)) {

							CSIDebug.println("[BUSCA-PEDIDO] Pedido retornado");

						}
						else {

							CSIDebug.println("[BUSCA-PEDIDO] Pedido NAO retornado");
						}

						CSIDebug.println("[DESMARCA-PEDIDO] Vai desmarcar Pedido = " + infoPedido.getChaveString() + "\n");

						retorno = service.excluiComponentePedidoXML(componente, "0010", param, "0", "0", infoPedido.getNomeArquivo());

						if ((retorno != null) && (retorno.getExcecaoGerada() == null)) {

							CSIDebug.println("[DESMARCA-PEDIDO] Pedido desmarcado");

						}
						else {

							CSIDebug.println("[DESMARCA-PEDIDO] Pedido NAO desmarcado");
						}

					}
					else {

						saidaErro(3, null);
					}

				}
				catch (Exception ex) {

					// Anything else thrown inside an iteration exits with the generic message
					// through code 4.
					saidaErro(4, ex);
				}
			}

			System.out.println("deletapedido = " + deletaPedidos);

			if (deletaPedidos) {

				for (int i = 0; i < iteracoes; i++) {

					// Exceptions in one removal iteration are swallowed, so the loop goes on to
					// the next one.
					try {

						GerenciadorBuscaPedido service = null;
						InfoPedido infoPedido;

						try {

							service = GerenciadorBuscaPedido.getMyInstance(ip, porta);
							resultado = service.recuperaInfoPedidos("0010", "777", 0);

						}
						catch (Exception e) {

							saidaErro(2, e);
						}

						infoPedido = (InfoPedido) resultado.get(0);

						if ((resultado != null) && (resultado.size() > 0)) {

							CSIDebug.println("[REMOVE-PEDIDO] Pedido a ser buscado = [" + infoPedido.getChaveString() + "]\n");

							String param = StringUtil.completaString(infoPedido.getChaveString(), 10, '0', true);

							MensagemLimpaPedidos msg = new MensagemLimpaPedidos();
							MensagemRespostaLimpaPedidos respPedido;

							msg.setNumeroPedido(param);

							msg.setTipoOperacao("I");

							// Sent synchronously over the Servico built at startup, waiting up to
							// 5000 ms; a null reply is treated as fatal code 3.
							respPedido = (MensagemRespostaLimpaPedidos) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, 5000L);

							if (respPedido != null) {

								if (!respPedido.pedidoFoiDeletado()) {

									CSIDebug.println("[REMOVE-PEDIDO] Nao consegui deletar o pedido");

								}
								else {

									CSIDebug.println("[REMOVE-PEDIDO] Consegui deletar o pedido");
								}

							}
							else {

								saidaErro(3, null);
							}
						}

					}
					catch (Exception ex) {
					}
				}
			}

		}
		catch (Exception exx) {

			exx.printStackTrace();
		}

		// Status 0 is returned even when the outer catch has printed an exception.
		System.exit(0);

	}

}
