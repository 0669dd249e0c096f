/*
 * Takes a sales order stored as a fixed-width text file, parses it into a PedidoVenda, publishes
 * it, hands it to a PDV and reports a two-character status in a result file. recuperaPedido drives
 * the parse and sends header ("01"), item ("02") and payment ("03") records to the three recupera
 * methods. uploadPedido then serializes the order, updates the order-query server and sends the
 * serialized copy by FTP. A synchronous MensagemResgatePedido asks the PDV to take the order, and
 * renomeiaPedido gives the order a .pag name that recuperaPedido refuses later. main runs this
 * with three arguments, locating the PDV through the EP, or starts a server with "/s";
 * processaPedido first downloads the order by FTP, sends it to a PDV on the local host and uploads
 * the result file. Settings come from the shared static parametrosIntegradorPedido, and failures
 * travel as ExcecaoNaoLocal whose code becomes the status written by geraArquivoSaida.
 */
package com.fensaro.services.integracaoPedido;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.constantesBD.ConstanteBDTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.componentes.MensagemConsultaComponente;
import com.fensaro.info.mensagens.componentes.MensagemRespostaServicoComponente;
import com.fensaro.info.mensagens.resgatePedido.MensagemResgatePedido;
import com.fensaro.info.mensagens.resgatePedido.RespostaResgatePedido;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * O integrador de pedidos e um componente CSI do tipo comando(executavel) e da
 * assistencia de venda. Seu proposito e o de comunicar o servidor de pedidos ao
 * PDV em que o pedido vai ser processado.
 */
public class IntegradorPedido {


	/**
	 * Executa o processamento (processa_pedidos) e gera arquivo de saida para
	 * a assistencia de venda, ou sobe o servidor do integrador com "/s".
	 *
	 * @param args [numloja numpedido numpdv] para processamentos externos ou
	 * [/s porta_servidor]
	 */
	public static void main(String args[]) {

		// "00" is the status written to the result file when every step returns normally; an
		// ExcecaoNaoLocal caught below replaces it with its internal code.
		String statusProcessamento = "00";
		// Server mode needs exactly "/s" plus a port; any other argument count falls to the batch
		// branch, which then demands exactly three arguments.
		if (args.length == 2 && args[0].equals("/s")) {
			try {
				String idServico = "";
				if (args.length == 2) {
					idServico = args[1];
				}
				else {
					System.out.println("Uso:");
					System.out.println("[comando.bat] /s [porta_servidor]");
					System.out.println("Exemplo:");
					System.out.println("intped /s 6003");
					System.exit(0);
				}
				// The service is bound to the address InetAddress reports for the local machine,
				// with args[1] as the service identifier; unlike the batch branch, this branch
				// does not call System.exit once the server instance is obtained.
				String endServidor =
					InetAddress.getLocalHost().getHostAddress();
				Host hostLocal = new Host(endServidor);
				Servico servicoLocal = new Servico(hostLocal, idServico);
				GerenciadorDeAcesso.getInstanciaServidor(
					"TCP/IP",
					servicoLocal,
					new TratadorIntegracaoPedido(),
					500);
				System.out.println("Integrador de pedidos no ar!");
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else {
			if (args.length != 3) {
				System.out.println("Parametros corretos: <loja> <pedido> <pdv>");
				System.exit(0);
			}
			// The store number gets width 4 and the order number width 8, filled with '0', the
			// same widths used to build the order, .pag and result file names; the PDV number is
			// used unchanged as the cash register number.
			String numLoja = args[0];
			numLoja = StringUtil.completaString(numLoja, 4, '0', true);
			String numPedido = args[1];
			numPedido = StringUtil.completaString(numPedido, 8, '0', true);
			String numPdv = args[2];
			String numCaixa = numPdv;

			try {
				// Each step is timed with a pair of currentTimeMillis readings logged in
				// milliseconds; the timing has no effect on control flow.
				long t1 = System.currentTimeMillis();

				PedidoVenda pedido = null;

				try {
					// A failed read is logged with its code and original cause and then rethrown,
					// so the outer catch still records its internal code as the status.
					pedido = recuperaPedido(numLoja, numPedido);
				}
				catch (ExcecaoNaoLocal exl) {
					CSIDebug.println(
						"IntegradorPedido.main - erro na recuperacao do pedido");
					CSIDebug.println(
						"IntegradorPedido.main - codigo da excecao = "
							+ exl.getCodigo());
					CSIDebug.println(exl.getExcecaoOriginal());
					throw exl;
				}

				long t2 = System.currentTimeMillis();
				CSIDebug.println("IntegradorPedido.main - tempo de recuperacao do pedido = " + (t2 - t1));
				t1 = System.currentTimeMillis();

				// Each step runs only if the previous one returned; the first ExcecaoNaoLocal
				// skips all later steps, including the rename, so no .pag file is created and
				// recuperaPedido will not refuse the order on a later run.
				uploadPedido(pedido, numLoja);
				t2 = System.currentTimeMillis();
				CSIDebug.println("IntegradorPedido.main - tempo de upload do pedido = " + (t2 - t1));
				t1 = System.currentTimeMillis();

				// The EP reply carries the PDV's address and port, which enviaMensagemComponente
				// uses to send the resgate message.
				MensagemRespostaServicoComponente respMsgComponente =
					enviaMensagemEP(numCaixa, numLoja);
				t2 = System.currentTimeMillis();
				CSIDebug.println(
					"IntegradorPedido.main - tempo de envio de mensagem ao EP = "
						+ (t2 - t1));
				t1 = System.currentTimeMillis();

				enviaMensagemComponente(respMsgComponente, numPedido);

				t2 = System.currentTimeMillis();
				CSIDebug.println(
					"IntegradorPedido.main - tempo de envio de mensagem ao componente = "
						+ (t2 - t1));

				t1 = System.currentTimeMillis();
				try {
					// The rename is what makes recuperaPedido refuse a second run with code 02; a
					// failure here is only logged and leaves the status at "00", since the PDV has
					// already answered with "00".
					renomeiaPedido(numLoja, numPedido);
				}
				catch (Exception ex) {
					CSIDebug.println(ex);
					CSIDebug.println("Erro na renomeacao do pedido processado");
				}

				t2 = System.currentTimeMillis();
				CSIDebug.println(
					"IntegradorPedido.main - tempo de renomear o pedido = "
						+ (t2 - t1));
			}
			catch (ExcecaoNaoLocal exl) {
				CSIDebug.println(exl);
				// The code taken here is the one geraArquivoSaida writes into the result file.
				statusProcessamento = exl.getCodigoInterno();
			}
			long t1 = System.currentTimeMillis();
			try {
				// The result file is written on success and on failure alike, so the caller always
				// gets a status; a failure to write it is only logged.
				geraArquivoSaida(
					numLoja,
					numCaixa,
					numPedido,
					statusProcessamento);
			}
			catch (Exception ex) {
				CSIDebug.println(ex);
				CSIDebug.println("Erro na geracao do arquivo de saida");
			}
			long t2 = System.currentTimeMillis();
			CSIDebug.println("IntegradorPedido.main - tempo de gerar arquivo de saida = " + (t2 - t1));
			System.exit(0);
		}
	}

	/**
	 * Recupera os dados gerais do pedido
	 *
	 * @param linha linha com os dados gerais do pedido
	 * @return Objeto PedidoVenda com o obter setado com informacoes que nao
	 * sejam relatiavas a item ou pagamento
	 */
	private static PedidoVenda recuperaDadosGeraisPedido(String linha)
		throws ExcecaoNaoLocal {

		// Fields come from fixed, 0-based, end-exclusive substring positions of the header record.
		// A line shorter than 282 characters makes substring throw, and the final Throwable catch
		// turns that into code 03, like every other parse failure in this method.
		PedidoVenda pedido = new PedidoVenda();

		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		try {
			// Store code is columns 3-6 (4 characters) and the order number columns 7-16 (10
			// characters) parsed as a long, so blanks or letters in that field fail with code 03.
			pedido.setCodigoLoja(linha.substring(3, 7));
			CSIDebug.println("IntegradorPedido.recuperaDadosGeraisPedido - loja = " + linha.substring(3, 7));
			pedido.setNumeroPedido(
				Long.parseLong(linha.substring(7, 17)));
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - pedido = "
					+ linha.substring(7, 17));
			// The status is always set to the fixed value "LIBERADO_CAIXA"; the character at
			// column 17 is only logged.
			pedido.setStatus("LIBERADO_CAIXA");
			CSIDebug.println("IntegradorPedido.recuperaDadosGeraisPedido - status = " + linha.substring(17, 18));
			pedido.setNumeroComponente(linha.substring(18, 23));
			CSIDebug.println("IntegradorPedido.recuperaDadosGeraisPedido - componente = " + linha.substring(18, 23));
			// The Data constructor receives columns 29-30 first, then 27-28, then 23-26, so the
			// record holds the date as a four-digit year followed by two-digit month and day;
			// invalid parts raise the day, month or year exceptions, each mapped to code 03.
			pedido.setData(
				(new Data(
					Integer.parseInt(linha.substring(29, 31)),
					Integer.parseInt(linha.substring(27, 29)),
					Integer.parseInt(linha.substring(23, 27)))));

			CSIDebug.println("IntegradorPedido.recuperaDadosGeraisPedido - data = " + pedido.getData().toString());

			// Column 281 selects the document: "1" builds a CPF from columns 57-65 plus 75-76, "2"
			// a CGC from columns 57-68 plus 75-76, and any other value, including a blank, throws
			// ExcecaoCodigoInvalido, reported as code 03.
			String tipoCpfCgc = linha.substring(281, 282);
			String vendedor = linha.substring(276, 281);
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - tipocpf cgc = "
					+ linha.substring(281, 282));
			Pessoa pessoa = null;
			if (tipoCpfCgc.equals("1")) {
				CSIDebug.println(
					"IntegradorPedido.recuperaDadosGeraisPedido - cpf 1 = "
						+ linha.substring(57, 66));
				CSIDebug.println(
					"IntegradorPedido.recuperaDadosGeraisPedido - cpf 2 = "
						+ linha.substring(75, 77));
				CPF cpf =
					new CPF(linha.substring(57, 66), linha.substring(75, 77));
				pessoa = new PessoaFisica(cpf);
			}
			else {
				if (tipoCpfCgc.equals("2")) {
					CGC cgc =
						new CGC(
							linha.substring(57, 69),
							linha.substring(75, 77));
					pessoa = new PessoaJuridica(cgc);
				}
				else {
					throw new ExcecaoCodigoInvalido();
				}
			}
			ClienteTransacao cliente = new ClienteTransacao(pessoa);

			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - numero = "
					+ linha.substring(147, 152));
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - logradouro = "
					+ linha.substring(117, 147));
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - cidade = "
					+ linha.substring(187, 222));
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - estado = "
					+ linha.substring(222, 225));
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - cep = "
					+ linha.substring(228, 238));

			// The address number in columns 147-151 must parse as an int; street (117-146), city
			// (187-221), state (222-224) and postal code (228-237) are passed untrimmed.
			Endereco endereco =
				new Endereco(
					Integer.parseInt(linha.substring(147, 152)),
					linha.substring(117, 147),
					linha.substring(187, 222),
					linha.substring(222, 225),
					linha.substring(228, 238));
			cliente.setEndereco(endereco);
			pedido.setClientePedido(cliente);

			// Customer name is columns 77-116, kept with its padding spaces.
			pedido.setNomeCliente(linha.substring(77, 117));

			// Only "1" in column 238 selects discount type 1; any other character, blank included,
			// gives type 0.
			if (linha.substring(238, 239).equals("1")) {
				pedido.setTipoDesconto(1);
				CSIDebug.println(
					"IntegradorPedido.recuperaDadosGeraisPedido - desc 1 = "
						+ linha.substring(238, 239));
			}
			else {
				pedido.setTipoDesconto(0);
				CSIDebug.println(
					"IntegradorPedido.recuperaDadosGeraisPedido - desc 2 = "
						+ linha.substring(238, 239));
			}
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - vendedor = "
					+ vendedor);
			// The seller in columns 276-280 becomes the order's operator; uploadPedido later sends
			// its value in the InfoPedido summary.
			pedido.setOperador(new ChaveString(vendedor));

		}
		catch (ExcecaoDadoInvalido exd) {
			// Every specific exception is wrapped directly with code 03; the Throwable branch
			// wraps the cause in an ExcecaoLocal carrying the same code.
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - dado invalido");
			throw new ExcecaoNaoLocal(exd, "03");
		}
		catch (ExcecaoMesInvalido exm) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - mes invalido");
			throw new ExcecaoNaoLocal(exm, "03");
		}
		catch (ExcecaoAnoInvalido exa) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - ano invalido");
			throw new ExcecaoNaoLocal(exa, "03");
		}
		catch (ExcecaoDiaInvalido exdia) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - dia invalido");
			throw new ExcecaoNaoLocal(exdia, "03");
		}
		catch (ExcecaoDigitoInvalido exdig) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - digito invalido");
			throw new ExcecaoNaoLocal(exdig, "03");
		}
		catch (ExcecaoCodigoInvalido excod) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - codigo invalido");
			throw new ExcecaoNaoLocal(excod, "03");
		}
		catch (Throwable t) {
			CSIDebug.println(
				"IntegradorPedido.recuperaDadosGeraisPedido - Throwable");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("03", t));
		}
		return pedido;
	}

	/**
	 * Recupera um item do pedido
	 *
	 * @param linha String com informacoes sobre o item
	 * @return Objeto do tipo ItemPedido
	 */
	private static ItemPedido recuperaItemPedido(String linha)
		throws ExcecaoNaoLocal {

		// Parses an item record, which needs at least 196 characters; every failure, including a
		// short line or a non-numeric field, ends as code 03.
		ItemPedido itemPedido = new ItemPedido();
		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		try {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - numero = "
					+ linha.substring(17, 23));
			// Item number is columns 17-22, kept as text.
			itemPedido.setNumeroItem(linha.substring(17, 23));

			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - loja item entrega = "
					+ linha.substring(130, 135));
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - deposito item entrega = "
					+ linha.substring(135, 140));

			// Delivery form is always "RL", with the delivery store taken from columns 130-134 and
			// the depot from columns 135-139.
			FormaEntrega formaEntrega =
				new FormaEntrega(
					"RL",
					linha.substring(130, 135),
					linha.substring(135, 140));
			itemPedido.setFormaEntrega(formaEntrega);

			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - vendedor = "
					+ linha.substring(28, 33));
			// Item seller is columns 28-32, separate from the operator on the header record.
			itemPedido.setVendedor(new ChaveString(linha.substring(28, 33)));

			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - unidade venda = "
					+ linha.substring(75, 77));

			// The two-character unit code in columns 75-76 is used as both the code and the
			// description of the Constante; this one packaging object is later passed to the
			// product in two argument positions.
			EmbalagemQuantidadeTransacao embalagemVenda =
				new EmbalagemQuantidadeTransacao(
					new Constante(
						linha.substring(75, 77),
						linha.substring(75, 77)));

			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - embalagem venda - codigo = "
					+ ((ConstanteBDTransacao) embalagemVenda.getUnidade()).getCodigo());

			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - embalagem venda - descricao = "
					+ ((ConstanteBDTransacao) embalagemVenda.getUnidade()).getDescricao());

			// Packaging quantity (columns 77-89) is built with a second argument of 2, as are
			// price (90-102), unit quantity (67-74) and unit discount (117-129); the tax
			// percentage (151-155) is built without that argument.
			embalagemVenda.setQuantidade(
				new CSIBigDecimal(linha.substring(77, 90), 2));

			CSIBigDecimal precoVenda =
				new CSIBigDecimal(linha.substring(90, 103), 2);
			CSIBigDecimal qtdeUnitaria =
				new CSIBigDecimal(linha.substring(67, 75), 2);
			CSIBigDecimal descontoUnitario =
				new CSIBigDecimal(linha.substring(117, 130), 2);
			CSIBigDecimal percTributacao =
				new CSIBigDecimal(linha.substring(151, 156));

			// Price, unit quantity, unit discount and tax percentage all pass through
			// reduzPotenciaNum before use; the packaging quantity set above does not.
			precoVenda = inter.reduzPotenciaNum(precoVenda);
			qtdeUnitaria = inter.reduzPotenciaNum(qtdeUnitaria);
			descontoUnitario = inter.reduzPotenciaNum(descontoUnitario);
			percTributacao = inter.reduzPotenciaNum(percTributacao);
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - precoVenda = "
					+ precoVenda);
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - qtdeUnitaria = "
					+ qtdeUnitaria);
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - descontoUnitario = "
					+ descontoUnitario);

			// Codes from columns 33-52 and 53-66 are trimmed before zerosEsquerda, so padding
			// spaces never reach it.
			String codGeral = linha.substring(33, 53).trim();
			String codAutomacao = linha.substring(53, 67).trim();
			codGeral = StringUtil.zerosEsquerda(codGeral);
			codAutomacao = StringUtil.zerosEsquerda(codAutomacao);

			// Product description is columns 156-195, trimmed; the single character at column 150
			// is the last constructor argument.
			ProdutoTransacao produto =
				new ProdutoTransacao(
					new CodGeral(codGeral),
					codAutomacao,
					CSIBigDecimal.getZero(),
					linha.substring(156, 196).trim(),
					embalagemVenda,
					embalagemVenda,
					CSIBigDecimal.getZero(),
					null,
					percTributacao,
					CSIBigDecimal.getZero(),
					precoVenda,
					qtdeUnitaria,
					null,
					linha.substring(150, 151));

			// The item total is the reduced price times the reduced unit quantity, for example
			// price 10 and quantity 3 give 30; the unit discount is not subtracted here but stored
			// separately on the ItemPedido.
			ItemTransacao item =
				new ItemTransacao(
					produto,
					qtdeUnitaria,
					precoVenda,
					precoVenda.multiply(qtdeUnitaria));
			itemPedido.setItem(item);
			itemPedido.setDescontoItem(descontoUnitario);
			item.setProduto(produto);

		}
		catch (ExcecaoStringInvalido exsi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - string invalida");
			throw new ExcecaoNaoLocal(exsi, "03");
		}
		catch (ExcecaoCodigoInvalido excod) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - codigo invalido");
			throw new ExcecaoNaoLocal(excod, "03");
		}
		catch (ExcecaoDigitoInvalido exdi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - digito invalido");
			throw new ExcecaoNaoLocal(exdi, "03");
		}
		catch (ExcecaoProdutoInvalido exp) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - produto invalido");
			throw new ExcecaoNaoLocal(exp, "03");
		}
		catch (ExcecaoItemInvalido exi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - item invalido");
			throw new ExcecaoNaoLocal(exi, "03");
		}
		catch (ExcecaoDadoInvalido exdi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - dado invalido");
			throw new ExcecaoNaoLocal(exdi, "03");
		}
		catch (ExcecaoEmbalagemQuantidadeInvalida exe) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - embalagem quantidade invalida");
			throw new ExcecaoNaoLocal(exe, "03");
		}
		catch (ExcecaoConstanteInvalida exc) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - constante invalida");
			throw new ExcecaoNaoLocal(exc, "03");
		}
		catch (Throwable t) {
			CSIDebug.println(
				"IntegradorPedido.recuperaItemPedido - Throwable");
			CSIDebug.println(t);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("03", t));
		}

		return itemPedido;
	}

	/**
	 * Recupera um pagamento do pedido
	 *
	 * @param linha String com informacoes sobre o pagamento
	 * @return Objeto do tipo PagamentoPedido
	 */
	private static PagamentoPedido recuperaPagamentoPedido(String linha)
		throws ExcecaoNaoLocal {

		// Parses a payment record, which needs at least 30 characters; every failure maps to code
		// 03.
		PagamentoPedido pagamentoPedido = new PagamentoPedido();
		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		try {
			// Every payment uses the default currency code with a factor of CSIBigDecimal.getUm().
			MoedaTransacao moeda =
				new MoedaTransacao(
					MoedaSimples.COD_MOEDA_PADRAO,
					CSIBigDecimal.getUm());

			// Payment form id is columns 7-11, trimmed; it must be numeric because it becomes an
			// integer key and is also passed on as the raw string.
			String idForma = linha.substring(7, 12).trim();
			ChaveInteira chaveForma =
				new ChaveInteira(Integer.parseInt(idForma));
			// Value is columns 17-29, built without a scale argument and then reduced; it is
			// passed as both gross and net amount, with discount and charge fixed at zero.
			CSIBigDecimal valorBruto = new CSIBigDecimal(linha.substring(17, 30));
			valorBruto = inter.reduzPotenciaNum(valorBruto);
			// The first argument comes from columns 12-16 as an int; the status constant "1" and
			// the final argument 3 are the same for every payment.
			RecebimentoAVista recebimento =
				new RecebimentoAVista(
					Integer.parseInt(linha.substring(12, 17)),
					moeda,
					TiposStatusRecebimento.getConstante("1"),
					valorBruto,
					CSIBigDecimal.getZero(),
					CSIBigDecimal.getZero(),
					valorBruto,
					chaveForma,
					idForma,
					3);
			((Recebimento) recebimento).setCodigo(
				Integer.parseInt(linha.substring(2, 7).trim()));

			// Before this, the payment code from columns 2-6 (trimmed, parsed as an int) is set on
			// the receivable.
			pagamentoPedido.setRecebimento(recebimento);

		}
		catch (ExcecaoMoedaInvalida exm) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - moeda invalida");
			throw new ExcecaoNaoLocal(exm, "03");
		}
		catch (ExcecaoDescontoInvalido exdi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - desconto invalido");
			throw new ExcecaoNaoLocal(exdi, "03");
		}
		catch (ExcecaoFormasRecebimentoInvalida expf) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - forma invalido");
			throw new ExcecaoNaoLocal(expf, "03");
		}
		catch (ExcecaoTiposStatusRecebimentoInvalido expsi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - tipo status recebimento invalido");
			throw new ExcecaoNaoLocal(expsi, "03");
		}
		catch (ExcecaoEncargoInvalido expe) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - encargo invalido");
			throw new ExcecaoNaoLocal(expe, "03");
		}
		catch (ExcecaoObjetoInexistente exoi) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - objeto inexistente");
			throw new ExcecaoNaoLocal(exoi, "03");
		}
		catch (com.fensaro.services.exceptions.ExcecaoCodigoInvalido excod) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - codigo invlaido");
			throw new ExcecaoNaoLocal(excod, "03");
		}
		catch (ExcecaoValorInvalido exv) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - valor invalido");
			throw new ExcecaoNaoLocal(exv, "03");
		}
		catch (Throwable t) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPagamentoPedido - Throwable");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("03", t));
		}

		return pagamentoPedido;
	}

	/**
	 * Recupera um pedido do disco
	 *
	 * @param numLoja String com o numero da loja
	 * @param numPedido String com o numero do pedido
	 * @return PedidoVenda obejto relativo ao pedido
	 */
	private static PedidoVenda recuperaPedido(
		String numLoja,
		String numPedido)
		throws ExcecaoNaoLocal {

		// Placeholder only: parsing the header record replaces it, and a file without a header is
		// rejected before this object is returned.
		PedidoVenda pedido = new PedidoVenda();
		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		String pathPedidos = "";

		try {
			// A missing PATH_PEDIDOS_LOCAIS key ends as code 12, as in every method here that
			// reads configuration.
			pathPedidos =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");
		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}

		// A separator is appended only when missing, so the names below join correctly whether or
		// not the configured path ends with one.
		if (!pathPedidos.endsWith(File.separator))
			pathPedidos += File.separator;

		// With already padded inputs such as store 0012 and order 00000345, the names become
		// pd001200000345.csi for the order and PD001200000345.pag for the marker.
		String nomeArqPedido = pathPedidos + "pd" +
			StringUtil.completaString(numLoja, 4, '0', true)
			+ StringUtil.completaString(numPedido, 8, '0', true) + ".csi";

		String nomeArqPedidoPago = pathPedidos + "PD" +
			StringUtil.completaString(numLoja, 4, '0', true)
			+ StringUtil.completaString(numPedido, 8, '0', true) + ".pag";
		File f = new File(nomeArqPedidoPago);
		// An existing .pag file means renomeiaPedido already ran for this order, so the order is
		// refused with code 02 before its file is opened.
		if (f.exists()) {
			CSIDebug.println("IntegradorPedido.recuperaPedido - pedido ja pago");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("02"));
		}

		// Both flags are checked after the loop: the header must appear exactly once and at least
		// one item must appear.
		boolean registroUmLido = false;
		boolean registroDoisLido = false;

		try {

			FileReader fileReader = new FileReader(nomeArqPedido);
			BufferedReader bufferedReader = new BufferedReader(fileReader);

			String linha;
			ConjuntoItemPedido itensPedido = new ConjuntoItemPedido();
			ConjuntoPagamentoPedido pagamentosPedido =
				new ConjuntoPagamentoPedido();

			CSIBigDecimal	desctoItem	= CSIBigDecimal.getZero();
			CSIBigDecimal	desctoPedido	= CSIBigDecimal.getZero();

			// Blank lines are skipped; the record type is the first two characters, and lines of
			// any other type are ignored without error.
			while ((linha = bufferedReader.readLine()) != null) {

				if (linha.trim().equals("")) {
					continue;
				} 

				if (linha.substring(0, 2).equals("01")) {
					// A second header record makes the file invalid, reported as code 03.
					if (registroUmLido) {
						throw new ExcecaoArquivoInvalido();
					}
					pedido = recuperaDadosGeraisPedido(linha);
					CSIDebug.println(
						"IntegradorPedido.recuperaPedido - recuperaDadosGeraisPedido OK");
													

					// Order discount is header columns 239-251, reduced like other amounts; it is
					// kept in a local and set after the loop because the header parse creates a
					// new PedidoVenda.
					desctoPedido =
						new CSIBigDecimal(linha.substring(239, 252));
					desctoPedido = inter.reduzPotenciaNum(desctoPedido);	
					CSIDebug.println("IntegradorPedido.recuperaPedido - desconto pedido = " + desctoPedido);

					registroUmLido = true;
				}

				if (linha.substring(0, 2).equals("02")) {
					ItemPedido itemPedido = recuperaItemPedido(linha);
					CSIDebug.println("IntegradorPedido.recuperaPedido - recuperaItemPedido OK");
					// A duplicate item reported by inclui is ignored and reading continues; items
					// and payments are collected in locals, so records may appear before or after
					// the header.
					try {
						itensPedido.inclui(itemPedido);						
					} catch (ExcecaoObjetoJaExistente existente) {
						
					}
					registroDoisLido = true;
				}

				if (linha.substring(0, 2).equals("03")) {
					PagamentoPedido pagamentoPedido =
						recuperaPagamentoPedido(linha);
					CSIDebug.println("IntegradorPedido.recuperaPedido - recuperaPagamentoPedido OK");
					try {						
						pagamentosPedido.inclui(pagamentoPedido);
					} catch (ExcecaoObjetoJaExistente existente) {
						
					}
				}
			}
			
			// Payments are optional, but a missing header or an order with no items is rejected
			// with code 03.
			if (!registroUmLido || !registroDoisLido)
				throw new ExcecaoArquivoInvalido();
			pedido.setItens(itensPedido);
			
			pedido.setDesconto(desctoPedido);
			
			pedido.setPagamentos(pagamentosPedido);

			fileReader.close();
		}
		catch	(ExcecaoArquivoInvalido exa) {
			CSIDebug.println("IntegradorPedido.recuperaPedido - arquivo invalido");
			throw new ExcecaoNaoLocal(exa, "03");				
		}
		catch	(ExcecaoDadoInvalido exo) {
			CSIDebug.println("IntegradorPedido.recuperaPedido - desconto invalido");
			throw new ExcecaoNaoLocal(exo, "03");				
		}
		catch (FileNotFoundException fnf) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPedido - arquivo inexistente");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("01", fnf));
		}
		catch (IOException ioe) {
			CSIDebug.println(
				"IntegradorPedido.recuperaPedido - erro de leitura no arquivo");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("03", ioe));
		}

		return pedido;
	}

	/**
	 * Envia arquivo para a assistencia de venda
	 *
	 * @param pedido PedidoVenda a ser enviado
	 * @param loja String com o nuero da loja
	 */
	private static void uploadPedido(PedidoVenda pedido, String loja)
		throws ExcecaoNaoLocal {

		// Every setting is read before any work starts, so a missing key fails with code 12 before
		// the order is serialized or sent.
		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		String maquina = "";
		String porta = "";
		String pathOrigem = "";
		String pathDestino = "";
		String logFTP = "";
		String senhaFTP = "";
		int portaFTP;
		int timeout;

		try {
			maquina =
				(String) parametrosIntegradorPedido.getDescricao(
					"IP_SERVER_CONSULTA_PEDIDO");

			porta =
				(String) parametrosIntegradorPedido.getDescricao(
					"PORTA_SERVER_CONSULTA_PEDIDO");

			pathOrigem =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");

			pathDestino =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_REMOTOS");

			portaFTP =
				(int) Integer
					.parseInt(
						(String) parametrosIntegradorPedido.getDescricao(
							"PORTA_FTP"));

			logFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"USUARIO_FTP");

			senhaFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"SENHA_FTP");

			timeout =
				(int) Integer
					.parseInt(
						(String) parametrosIntegradorPedido.getDescricao(
							"TIMEOUT_FTP"));

		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}

		// Both paths get a trailing separator; pathOrigem is joined with the file name here, and
		// pathDestino is the FTP directory.
		if (!pathOrigem.endsWith(File.separator))
			pathOrigem += File.separator;
		if (!pathDestino.endsWith(File.separator))
			pathDestino += File.separator;

		try {

			GerenciadorServicosComponente	gerenciador	= new GerenciadorServicosComponente();
			GerenciadorConsultasInfoPedidos infoPedidos = new GerenciadorConsultasInfoPedidos(maquina, porta);

			String numeroPedido = pedido.getNumeroPedido() + "";
			numeroPedido = StringUtil.completaString(numeroPedido, 8, '0', true);
			// The serialized name is store plus the 8-digit order number with no "pd" prefix, so
			// it does not overwrite the order file recuperaPedido read; for example store 0012 and
			// order 345 give 001200000345.csi.
			String nomeArquivo = loja + numeroPedido + ".csi";
			
			String nomeEnvio = "";
			
			
			// Guarda a infoPedido no servidor de consulta de pedidos
			CSIDebug.println("IntegradorPedido.uploadPedido - maquina = " + maquina, 3);
			CSIDebug.println("IntegradorPedido.uploadPedido - porta = " + porta, 3);
			CSIDebug.println("IntegradorPedido.uploadPedido - portaFTP = " + portaFTP, 3);
			CSIDebug.println("IntegradorPedido.uploadPedido - confcom.getLoginFTP() = " + logFTP, 3);
			
			
			// Only a fixed mask is logged in place of the password.
			CSIDebug.println("IntegradorPedido.uploadPedido - confcom.getSenhaFTP() = " + "****", 3);
			CSIDebug.println("IntegradorPedido.uploadPedido - pathDestino = " + pathDestino, 3);
			CSIDebug.println("IntegradorPedido.uploadPedido - pathOrigem = " + pathOrigem, 3);

			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - Timeout = " + timeout, 3);
			
			// The summary sent to the order-query server carries the date as dd/mm/yyyy via
			// dataToString and the total formatted by numeroToString.
			InfoPedido infoAtualizacao =
				new InfoPedido(
					pedido.getNomeCliente(),
					pedido.getStatus(),
					nomeArquivo,
					String.valueOf(pedido.getNumeroPedido()),
					pedido.getOperador().getValor(),
					dataToString(pedido.getData()),
					inter.numeroToString(pedido.getTotalPedido()));
			MensagemAtualizacaoInfoPedidos msgAtualizacao =
				new MensagemAtualizacaoInfoPedidos(infoAtualizacao);

			// The order object is written into the local orders directory first, because the FTP
			// upload below sends that file.
			GerenciadorServicosComponente.escreveObjetoNoArquivo(
				pathOrigem,
				nomeArquivo,
				pedido);

			// The order-query server is updated before the FTP transfer begins; a later FTP
			// failure does not undo this update.
			infoPedidos.atualizaInfoPedidos(msgAtualizacao);

			// Envia o arquivo com os itens do pedido para o Ftp
			ClienteFtpComTimeout clienteftpsinc =
				new ClienteFtpComTimeout(maquina, portaFTP,timeout);
			CSIDebug.println(
				"IntegradorPedido.uploadArquivoSaida - apos Instanciar");
			clienteftpsinc.login(logFTP, senhaFTP,timeout);
			CSIDebug.println(
				"IntegradorPedido.uploadArquivoSaida - apos apos Login");
			clienteftpsinc.cd(pathDestino,timeout);
			CSIDebug.println(
				"IntegradorPedido.uploadArquivoSaida - apos CD");

			nomeEnvio = pathOrigem + nomeArquivo;
			CSIDebug.println(
				"IntegradorPedido.uploadPedido - nomeEnvio = " + nomeEnvio, 3);
				
			clienteftpsinc.upload(nomeEnvio, false,timeout);
			clienteftpsinc.close(timeout);

			// Exclui o arquivo
			File f = new File(nomeEnvio);
			f.delete();
		}
		catch (ExcecaoNaoLocal exl) {
			CSIDebug.println(exl);
			throw new ExcecaoNaoLocal(exl.getExcecaoOriginal(), "06");
		}
		catch (ExcecaoLocal exl) {
			CSIDebug.println(exl.getExcecaoOriginal());
			throw new ExcecaoNaoLocal(exl, "06");
		}
		catch (IOException ioe) {
			CSIDebug.println(ioe);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", ioe), "06");
		}
	}

	/**
	 * Envia uma mensagem contendo o pedido para o processamento no PDV.
	 */
	private static void enviaMensagemComponente(
		MensagemRespostaServicoComponente respMsgComponente,
		String numPedido)
		throws ExcecaoNaoLocal {

		try {
			// The PDV's port from the EP reply becomes the service identifier and its address the
			// host.
			String idServico = String.valueOf(respMsgComponente.getPortaComponente());
			
			String endServidor = respMsgComponente.getEnderecoComponente();

			// TIMEOUT bounds how long the synchronous send waits for the PDV's reply.
			long timeoutResgate =
				Long
					.parseLong(
						(String) parametrosIntegradorPedido.getDescricao(
							"TIMEOUT"));

			Host hostLocal = new Host(endServidor);

			CSIDebug.println(
				"IntegradorPedido.main - Endereco do pdv = "
					+ endServidor);
			CSIDebug.println(
				"IntegradorPedido.main - Identificador(porta) do pdv = "
					+ idServico);
			Servico servicoLocal = new Servico(hostLocal, idServico);
			MensagemResgatePedido mensagem =
				new MensagemResgatePedido(numPedido);
			// The reply is cast to RespostaResgatePedido, so the PDV must answer with that message
			// type.
			RespostaResgatePedido resposta =
				(RespostaResgatePedido) SyncEnviaMensagem
					.enviaMensagemImediata(
					mensagem,
					servicoLocal,
					timeoutResgate);
			// Any status other than "00" is raised as an ExcecaoNaoLocal carrying the PDV's own
			// status as its code.
			if (!resposta.getStatusProcessamento().equals("00")) {
				throw new ExcecaoNaoLocal(
					new ExcecaoLocal(""),
					resposta.getStatusProcessamento());
			}
		}
		catch (ExcecaoLocal el) {
			// Communication errors and timeouts both become code 07.
			CSIDebug.println(el);
			throw new ExcecaoNaoLocal(el, "07");
		}
		catch (TimeoutException te) {
			CSIDebug.println(te);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", te), "07");
		}

	}

	/**
	 * Consulta o EP para obter o endereco e a porta do componente do PDV.
	 */
	private static MensagemRespostaServicoComponente enviaMensagemEP(
		String numCaixa,
		String numLoja)
		throws ExcecaoNaoLocal {
		MensagemRespostaServicoComponente respMsgComponente = null;
		// Default code for every failure in this method, replaced only when the EP reports an
		// exception with its own message code.
		String codigoErro = "10";

		try {
			// Address, port and timeout of the EP all come from configuration; a non-numeric
			// TIMEOUT_CONSULTA fails like any other error here.
			String ip =
				(String) parametrosIntegradorPedido.getDescricao("IP_EP");
			String porta =
				(String) parametrosIntegradorPedido.getDescricao("PORTA_EP");

			long timeoutConsulta =
				Long
					.parseLong(
						(String) parametrosIntegradorPedido.getDescricao(
							"TIMEOUT_CONSULTA"));

			CSIDebug.println(
				"IntegradorPedido.enviaMensagemEP - Endereco do ep = "
					+ ip);
			CSIDebug.println(
				"IntegradorPedido.enviaMensagemEP - Identificador(porta) do ep = "
					+ porta);

			// The EP is asked which component serves the given store and cash register.
			MensagemConsultaComponente msgComponente =
				new MensagemConsultaComponente(numLoja, numCaixa);
			respMsgComponente =
				(MensagemRespostaServicoComponente) SyncEnviaMensagem
					.enviaMensagemImediata(
					msgComponente,
					new Servico(new Host(ip), porta),
					timeoutConsulta);

			CSIDebug.println(
				"IntegradorPedido.enviaMensagemEP - Endereco do pdv = "
					+ respMsgComponente.getEnderecoComponente());
			CSIDebug.println(
				"IntegradorPedido.enviaMensagemEP - Identificador(porta) do pdv = "
					+ respMsgComponente.getPortaComponente());

			// An error flag counts only with an exception object attached; in that case the code
			// becomes its codigoMensagem when not null, so a null message code still reports 10,
			// and the plain Exception only carries control to the catch below.
			if ((respMsgComponente.isOcorreuErro())
				&& (respMsgComponente.getExcecaoOcorrida() != null)) {

				CSIDebug.println(
					respMsgComponente
						.getExcecaoOcorrida()
						.getNomeExcecao());
				codigoErro =
					(respMsgComponente.getExcecaoOcorrida().getCodigoMensagem()
						!= null)
						? respMsgComponente
							.getExcecaoOcorrida()
							.getCodigoMensagem()
						: codigoErro;

				throw new Exception();
			}
		}
		catch (Exception e) {
			// Everything thrown in this block, from configuration, casting, communication or an EP
			// error reply, becomes an ExcecaoNaoLocal whose inner ExcecaoLocal holds codigoErro.
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal(codigoErro, e));
		}

		return respMsgComponente;
	}

	/**
	 * Escreve o arquivo de saida com o status de processamento do pedido.
	 *
	 * @param nomeArquivo nome do arquivo a ser criado
	 * @param linha string com o conteudo do arquivo
	 */
	private static void escreveArquivo(String nomeArquivo, String linha) {
		// Any existing file is deleted and recreated, so the result replaces earlier content; the
		// text is written with the platform default charset via getBytes(), errors are only logged
		// so the caller cannot detect them, and the stream is closed in finally.
		FileOutputStream fos = null;
		try {
			File f = new File(nomeArquivo);
			if (f.exists())
				f.delete();

			boolean sucesso = f.createNewFile();
			fos = new FileOutputStream(f);
			fos.write(linha.getBytes());

		}
		catch (Exception ex) {
			CSIDebug.println(ex);
			CSIDebug.println("IntegradorPedido :: escreveArquivo :: Nao foi escrever o arquivo da saida");
		}finally {
			if (fos != null) 
				try{fos.close();}
					catch (Exception ex) {}
		}
	}

	/**
	 * Gera arquivo de saida indicando o status de processamento
	 *
	 * @param loja String com o numero da loja
	 * @param pdv String com o numero do caixa
	 * @param numPedido String com o numero do pedido
	 * @param statusProcessamento String com o status de processamento
	 */
	private static void geraArquivoSaida(
		String loja,
		String pdv,
		String numPedido,
		String statusProcessamento)
		throws ExcecaoNaoLocal {

			CSIDebug.println("IntegradorPedido.geraArquivoSaida");

		// The result line has four fields with no separators or line end: store width 5, PDV width
		// 5 and order width 10, filled with '0', then the status width 2, filled with spaces and
		// called with the false flag.
		String saida = StringUtil.completaString(loja, 5, '0', true);
		saida
			+= StringUtil.completaString(pdv, 5, '0', true);
		saida
			+= StringUtil.completaString(numPedido, 10, '0', true);
		saida
			+= StringUtil.completaString(
				statusProcessamento,
				2,
				' ',
				false);
		String nomeArquivo = "";

		try {
			// The result file goes into the same local orders directory; a missing key gives code
			// 12.
			nomeArquivo =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");
		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}
		if (!nomeArquivo.endsWith(File.separator)) {
			nomeArquivo += File.separator;
		}

		// The name follows the order file pattern with an "rs" prefix and widths 4 and 8, which is
		// how uploadArquivoSaida rebuilds it to find the file.
		nomeArquivo
			+= "rs"
				+ StringUtil.completaString(loja, 4, '0', true)
				+ StringUtil.completaString(numPedido, 8, '0', true)
				+ ".csi";

		CSIDebug.println("IntegradorPedido.geraArquivoSaida - nomeArquivo = " + nomeArquivo);

		escreveArquivo(nomeArquivo, saida);
	}

	/**
	 * Renomeia o pedido para que possa ser evitado o seu pagamento
	 *
	 * @param numLoja String com o numero da loja
	 * @param numPedido String com o numero do pedido
	 */
	private static void renomeiaPedido(String numLoja, String numPedido)
		throws ExcecaoNaoLocal {

		// The .csi file is renamed to .pag in the same directory, producing the marker that
		// recuperaPedido checks before reading an order.
		String nomeArquivo = "";

		try {
			nomeArquivo =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");
		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}
		if (!nomeArquivo.endsWith(File.separator))
			nomeArquivo += File.separator;
		nomeArquivo +=
			"PD"
				+ StringUtil.completaString(numLoja, 4, '0', true)
				+ StringUtil.completaString(numPedido, 8, '0', true);

		File f = new File(nomeArquivo + ".csi");
		f.renameTo(new File(nomeArquivo + ".pag"));

	}

	/**
	 * Shared by every method: each step reads its keys at call time, and a missing key raises
	 * ExcecaoObjetoInexistente, which callers map to code 12.
	 */
	private static final ConstantesConfiguracao
		parametrosIntegradorPedido =
		new ConstantesConfiguracao("parametrosIntegradorPedido");

	private static String dataToString(Data data) {

		// A null date gives an empty string instead of an error, so the InfoPedido summary still
		// gets built.
		if (data == null) {
			ExcecaoDadoInvalido exc = new ExcecaoDadoInvalido();
			return "";
		}

		// Each part is padded with '0', giving dd/mm/yyyy; for example day 5 and month 3 start the
		// text with "05/03/".
		int dia = data.getDia();
		int mes = data.getMes();
		int ano = data.getAno();
		String diaStr = "" + dia;
		diaStr = StringUtil.completaString(diaStr, 2, '0', true);
		String mesStr = "" + mes;
		mesStr = StringUtil.completaString(mesStr, 2, '0', true);
		String anoStr = "" + ano;
		anoStr = StringUtil.completaString(anoStr, 4, '0', true);
		return diaStr + "/" + mesStr + "/" + anoStr;
	}

	private static void downloadPedidoExterno(
		String loja,
		String numPedido)
		throws ExcecaoNaoLocal {

		// Downloads the order file by FTP from IP_SERVER_PEDIDOS_EXTERNOS into
		// PATH_PEDIDOS_LOCAIS, where recuperaPedido then reads it.
		ParametrosInternacionalizacao inter =
			new ParametrosInternacionalizacao();

		String maquina = "";
		String porta = "";
		String pathLocal = "";
		String pathRemoto = "";
		String userFTP = "";
		String passFTP = "";
		int portaFTP;
		int timeout;

		try {
			maquina =
				(String) parametrosIntegradorPedido.getDescricao(
					"IP_SERVER_PEDIDOS_EXTERNOS");

			pathLocal =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");

			// The remote directory uses the same path text as the local one.
			pathRemoto = pathLocal;
			
			portaFTP =
				Integer.parseInt(
					(String) parametrosIntegradorPedido.getDescricao(
						"PORTA_FTP"));

			userFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"USUARIO_FTP");

			passFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"SENHA_FTP");

			timeout =
				Integer.parseInt(
					(String) parametrosIntegradorPedido.getDescricao(
						"TIMEOUT_FTP"));

		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}

		if (!pathLocal.endsWith(File.separator))
			pathLocal += File.separator;
		if (!pathRemoto.endsWith(File.separator))
			pathRemoto += File.separator;

		try {
		
			// Same "pd" name recuperaPedido opens, so the downloaded file is picked up without
			// renaming.
			String nomeArquivo =
			"pd" + StringUtil.completaString(loja, 4, '0', true)
					+ StringUtil.completaString(numPedido, 8, '0', true)
					+ ".csi";

			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - maquina = " + maquina, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - porta = " + porta, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - portaFTP = " + portaFTP, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - login = " + userFTP, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - senha = " + "****", 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - pathLocal = " + pathLocal, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - pathRemoto = " + pathRemoto, 3);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - timeout = " + timeout, 3);
			
			// Baixa o arquivo do pedido via Ftp
			ClienteFtpComTimeout clienteftpsinc =
				new ClienteFtpComTimeout(maquina, portaFTP,timeout);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - instanciou FTP");
			clienteftpsinc.login(userFTP, passFTP,timeout);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - realizou login");
			clienteftpsinc.cd(pathRemoto,timeout);

			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - nomeEnvio = " + nomeArquivo, 3);

			// The file is fetched from the remote directory into the local one with the shared FTP
			// timeout.
			clienteftpsinc.download(nomeArquivo, pathRemoto, pathLocal, timeout);
			clienteftpsinc.close(timeout);
			CSIDebug.println("IntegradorPedido.downloadPedidoExterno - fez o download");
		}
		catch (ExcecaoLocal exl) {
			// Connection and transfer failures become code 06.
			CSIDebug.println(exl.getExcecaoOriginal());
			throw new ExcecaoNaoLocal(exl, "06");
		}
		catch (IOException ioe) {
			CSIDebug.println(ioe);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", ioe), "06");
		}
	}


	/**
	 * Executa o processamento (processa_pedidos) e gera arquivo de saida para
	 * a assistencia de venda.
	 *
	 * @param numLoja String com o numero da loja
	 * @param numPdv String com o numero do pdv
	 * @param numPedido String com o numero do pedido
	 */
	public static void processaPedido(String numLoja,
																	String numPdv,
																	String numPedido) {

		// Store and order numbers get widths 4 and 8 here; the PDV number is handled after the
		// upload.
		String statusProcessamento = "00";
		numLoja = StringUtil.completaString(numLoja, 4, '0', true);
		numPedido = StringUtil.completaString(numPedido, 8, '0', true);

		try {
			long t1 = System.currentTimeMillis();
			// Unlike main, this path fetches the order file by FTP first; a download failure skips
			// every later step and goes straight to the result file.
			downloadPedidoExterno(numLoja, numPedido);
			
			long t1_2 = System.currentTimeMillis();
			CSIDebug.println("IntegradorPedido.processaPedido - tempo de download do pedido externo = " + (t1_2 - t1));
			PedidoVenda pedido = null;

			try {
				pedido = recuperaPedido(numLoja, numPedido);
			}
			catch (ExcecaoNaoLocal exl) {
				CSIDebug.println(
					"IntegradorPedido.processaPedido - erro na recuperacao do pedido");
				CSIDebug.println(
					"IntegradorPedido.processaPedido - codigo da excecao = "
						+ exl.getCodigo());
				CSIDebug.println(exl.getExcecaoOriginal());
				throw exl;
			}

			long t2 = System.currentTimeMillis();
			CSIDebug.println(
				"IntegradorPedido.processaPedido - tempo de recuperacao do pedido = "
					+ (t2 - t1_2));
			t1 = System.currentTimeMillis();

			uploadPedido(pedido, numLoja);
				t2 = System.currentTimeMillis();
				CSIDebug.println(
					"IntegradorPedido.processaPedido - tempo de upload do pedido = "
						+ (t2 - t1));
				t1 = System.currentTimeMillis();

			// Remove os zeros a esquerda do numero do pdv
			try {numPdv = ""+Integer.parseInt(numPdv);	}
			catch (Exception e){}
			// numPdv has just had its leading zeros removed by parseInt, for example "007" becomes
			// "7"; a non-numeric value is left as passed. geraArquivoSaida pads it back to width
			// 5.
			CSIDebug.println("IntegradorPedido.processaPedido - numLoja = " + numLoja);
			CSIDebug.println("IntegradorPedido.processaPedido - numPdv = " + numPdv);
			CSIDebug.println("IntegradorPedido.processaPedido - numPedido = " + numPedido);	

				t2 = System.currentTimeMillis();
				CSIDebug.println(
					"IntegradorPedido.processaPedido - tempo de envio de mensagem ao EP = "
						+ (t2 - t1));
				// No EP query happens on this path: the one-argument enviaMensagemComponente
				// targets the local host on PORTAPDV.
				t1 = System.currentTimeMillis();
				
			// Envia pedido direto para o pdv local
			enviaMensagemComponente(numPedido);

			t2 = System.currentTimeMillis();
			CSIDebug.println(
				"IntegradorPedido.processaPedido - tempo de envio de mensagem ao componente = "
					+ (t2 - t1));

			t1 = System.currentTimeMillis();
			try {
				// As in main, a rename failure is only logged and keeps the status at "00".
				renomeiaPedido(numLoja, numPedido);
			}
			catch (Exception ex) {
				CSIDebug.println(ex);
				CSIDebug.println(
					"Erro na renomeacao do pedido processado");
			}

			t2 = System.currentTimeMillis();
			CSIDebug.println(
				"IntegradorPedido.processaPedido - tempo de renomear o pedido = "
					+ (t2 - t1));
		}
		catch (ExcecaoNaoLocal exl) {
			CSIDebug.println(exl);
			// The code of the first failing step becomes the reported status.
			statusProcessamento = exl.getCodigoInterno();
		}catch (Throwable t) {
			CSIDebug.println(t);
			// Any other failure, such as a runtime exception from parsing configuration, is
			// reported as "09" so the result file is still written.
			statusProcessamento = "09";
		}
		long t1 = System.currentTimeMillis();
		long t1_2 = 0;
		try {
			// The result file is uploaded right after it is written; escreveArquivo only logs its
			// own errors, so the upload is attempted even if writing failed.
			geraArquivoSaida(numLoja, numPdv, numPedido, statusProcessamento);
			t1_2 = System.currentTimeMillis();
			CSIDebug.println(
				"IntegradorPedido.processaPedido - tempo de gerar arquivo de saida = "
					+ (t1_2 - t1));
			uploadArquivoSaida(numPedido, numLoja);
		}
		catch (Exception ex) {
			CSIDebug.println(ex);
			CSIDebug.println("Erro na geracao do arquivo de saida");
		}
		long t2 = System.currentTimeMillis();
		CSIDebug.println(
			"IntegradorPedido.processaPedido - tempo de upload do arquivo de saida = "
				+ (t2 - t1_2));


	}


	/**
	 * Envia o arquivo de saida que conterah o resultado do processamento do
	 * pedido, para que a assistencia de venda possa ser informada.
	 *
	 * @param numPedido String com o numero do pedido
	 * @param loja String com o numero da loja
	 * @throws ExcecaoNaoLocal ocorrencia de um erro/execao
	 */
	private static void uploadArquivoSaida(String numPedido, String loja)throws ExcecaoNaoLocal {

		// Sends the result file to the same server the order was downloaded from, into the same
		// directory path used locally.
		ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();

		String maquina = "";
		String pathOrigem = "";
		String pathDestino = "";
		String logFTP = "";
		String senhaFTP = "";
		int portaFTP;
		int timeout;

		try {
			maquina =
				(String) parametrosIntegradorPedido.getDescricao(
					"IP_SERVER_PEDIDOS_EXTERNOS");

			pathOrigem =
				(String) parametrosIntegradorPedido.getDescricao(
					"PATH_PEDIDOS_LOCAIS");

			// Remote and local directories use the same path text.
			pathDestino = pathOrigem;

			portaFTP =
				Integer.parseInt(
					(String) parametrosIntegradorPedido.getDescricao(
						"PORTA_FTP"));

			logFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"USUARIO_FTP");

			senhaFTP =
				(String) parametrosIntegradorPedido.getDescricao(
					"SENHA_FTP");
			timeout =
				(int) Integer.parseInt(
					(String) parametrosIntegradorPedido.getDescricao(
						"TIMEOUT_FTP"));
		}
		catch (ExcecaoObjetoInexistente exoi) {
			throw new ExcecaoNaoLocal(exoi, "12");
		}
		if (!pathOrigem.endsWith(File.separator))
			pathOrigem += File.separator;
		if (!pathDestino.endsWith(File.separator))
			pathDestino += File.separator;

		try {

			String nomeEnvio = "";
			// Same name geraArquivoSaida built: "rs" plus store width 4 plus order width 8 plus
			// ".csi".
			String nomeArquivo =
				"rs" + StringUtil.completaString(loja, 4, '0', true)
					+ StringUtil.completaString(numPedido, 8, '0', true)
					+ ".csi";

			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - maquina = " +maquina, 3);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - portaFTP = " + portaFTP, 3);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - portaFTP = " + portaFTP, 3);
			
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - login = " +	logFTP, 3);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - pathDestino = " + pathDestino, 3);		
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - pathOrigem = " + pathOrigem	, 3);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - Timeout = " + timeout, 3);
			// Envia o arquivo de saida para o Ftp
			ClienteFtpComTimeout clienteftpsinc = new ClienteFtpComTimeout(maquina, portaFTP,timeout);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - apos Instanciar");
			clienteftpsinc.login(logFTP, senhaFTP,timeout);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - apos apos Login");
			clienteftpsinc.cd(pathDestino,timeout);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - apos CD");

			nomeEnvio = pathOrigem + nomeArquivo;
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - nomeEnvio = " + nomeEnvio, 3);
			// Upload uses the shared FTP timeout, like the other FTP calls.
			clienteftpsinc.upload(nomeEnvio, false,timeout);
			CSIDebug.println("IntegradorPedido.uploadArquivoSaida - apos Upload = ");

			clienteftpsinc.close(timeout);

			// Exclui o arquivo
			File f = new File(nomeEnvio);
			// The local result file is deleted only after upload and close return; on failure it
			// stays on disk.
			f.delete();
		}
		catch (ExcecaoLocal exl) {
			// Connection and transfer failures become code 06.
			CSIDebug.println(exl.getExcecaoOriginal());
			throw new ExcecaoNaoLocal(exl, "06");
		}
		catch (IOException ioe) {
			CSIDebug.println(ioe);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", ioe), "06");
		}
	}




	/**
	 * Envia uma mensagem contendo o pedido para o processamento no PDV.
	 */
	private static void enviaMensagemComponente(String numPedido)
		throws ExcecaoNaoLocal {

		try {
			// The PDV port comes from PORTAPDV and the address is the local machine's, so this PDV
			// must run on the same host.
			String idServico = parametrosIntegradorPedido.getDescricao("PORTAPDV");
			
			String endServidor = InetAddress.getLocalHost().getHostAddress();

			// TIMEOUT bounds the wait for the PDV's reply, as in the two-argument version.
			long timeoutResgate =
				Long.parseLong((String) parametrosIntegradorPedido.getDescricao("TIMEOUT"));

			Host hostLocal = new Host(endServidor);

			CSIDebug.println("IntegradorPedido.main - Endereco do pdv = " + endServidor);
			CSIDebug.println("IntegradorPedido.main - Identificador(porta) do pdv = " + idServico);
			
			Servico servicoLocal = new Servico(hostLocal, idServico);
			MensagemResgatePedido mensagem = new MensagemResgatePedido(numPedido);
			RespostaResgatePedido resposta =
				(RespostaResgatePedido) SyncEnviaMensagem
					.enviaMensagemImediata(
					mensagem,
					servicoLocal,
					timeoutResgate);
			// A non-"00" reply is raised with the PDV's status as its code.
			if (!resposta.getStatusProcessamento().equals("00")) {
				throw new ExcecaoNaoLocal(
					new ExcecaoLocal(""),
					resposta.getStatusProcessamento());
			}
		}
		catch (ExcecaoLocal el) {
			CSIDebug.println(el);
			throw new ExcecaoNaoLocal(el, "07");
		}
		catch (TimeoutException te) {
			CSIDebug.println(te);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", te), "07");
		}catch (UnknownHostException e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "07");
		}

	}



}
