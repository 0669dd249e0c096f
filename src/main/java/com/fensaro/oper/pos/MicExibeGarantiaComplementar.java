/*
 * Decides which complementary guarantee, if any, is attached to the product currently in the sale,
 * and records it in the CMOS state. processa either passes phase 2 ListaCasamento orders to
 * buscarGarantiaComplementarLC2, or loads the currently valid guarantees through
 * buscarGarantiaComplementar. In that second path it prices each guarantee by value band, shows
 * them on TelaExibeGarantiaComplementar and turns the chosen one into a DadosGarantiaComplementar
 * line. Standalone guarantee sales (state VENDA_GARANTIA) also add the guarantee value to the sale
 * totals, and for grouped products they resolve a parent product and ask a remote server for its
 * minimum and maximum prices. processa must run first on an instance, because it stores the
 * componente and the store code that the other methods read.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeGarantiaComplementar;
import com.fensaro.components.pointOfSale.screens.TelaExibeGarantiaComplementar;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.mensagens.valeTroca.MensagemConsultaVigenciaPreco;
import com.fensaro.info.mensagens.valeTroca.MensagemRespostaConsultaVigenciaPreco;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.DocumentosImpressos;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Micro que exibe as garantias complementares do produto em venda
 * e registra a garantia escolhida no CMOS.
 */
public class MicExibeGarantiaComplementar extends MicVendaItem {
	/**
	 * Prefix for debug log lines.
	 */
	private static final String DEBUG_TEXTO = "MicExibeGarantiaComplementar :: ";
	/**
	 * Resolved once, when the class loads; buscarPrecoMinimoMaximo shows it when the price query
	 * times out.
	 */
	private static final String SERVIDOR_SEM_COMUNICACAO = MensagensPDV
			.getDescricao("SERVIDOR_SEM_COMUNICACAO");

	/**
	 * Set at the start of every processa call. montaProdutoAgrupado, buscarGarantiaComplementarLC2
	 * and buscarPrecoMinimoMaximo read it, so they need processa to have run on this instance
	 * first.
	 */
	private Componente componente;
	/**
	 * Static recursion counter for montaProdutoAgrupado. It is only ever incremented, so it keeps
	 * growing across calls and instances, and it serves only the debug log.
	 */
	private static int nivelAgrupamento = 0;
	/**
	 * Store code copied from the configuration in processa and stamped on the guarantee built by
	 * buscarGarantiaComplementarLC2.
	 */
	private String codigoLoja="";

	/**
	 * Field separator inside each coupon string of a phase 2 guarantee, which holds id, number of
	 * copies and text, in that order.
	 */
	private static final String MARCADOR_LINHA_CUPOM = "<#>";

	/**
	 * A assinatura deste método é definida no pai para contemplar a necessidade
	 * de uso do objeto Componente que contenha os objetos gerenciadores e dados
	 * da aplicação e de um EventoTransicaoEstado que pode conter informações
	 * para definir as transições de estados.
	 *
	 * @return código da execução da MIC para identificar o próximo estado.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		// Stores the component first so the helper methods can reach the configuration and the
		// registries. Returns 1 when the flow ends without a new guarantee (blocked, cancelled or
		// nothing offered) and 2 when the band lookup fails. Returns 0 after a guarantee is
		// recorded, or whenever the phase 2 path runs.
		this.componente = componente;
		GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos()
				.getCmos());
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = componente.getPerifericos();
		int qtdOuvinte = control.getGerenciadorImpressora()
				.getQtdOuvinteTextImpressao();

		codigoLoja = componente.getConfiguracao().getCodigoLoja();

		String param = ParametrosGeraisPDV
				.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		// The PDV is registered as print-text listener only when no listener exists yet and
		// EXIBE_ESPELHO_CUPOM_VENDA parses as true through Boolean, which ignores case. Repeated
		// calls therefore do not register it twice.
		if (qtdOuvinte == 0 && new Boolean(param).booleanValue())
			control.getGerenciadorImpressora()
					.adicionaOuvinteTextoImpressao(pdv);

		Vector vetor = null;

		// When a ListaCasamento order is loaded, the phase 2 path may take over; otherwise the
		// guarantees come from the local registry.
		if(cmos.getPedidoListaCasamento() != null) {
			//verifica se a campanha está fora do ar e se é lista casamento fase 2
			if((!cmos.getFlagPedidoLCOff() || AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(), cmos))
					&& !AnalisadorListaCasamentoFase2.isListaCasamentoFase1(cmos.getPedidoListaCasamento(),cmos) ) {
			// Taken together, the two tests send the order here only when it is not flagged off
			// and is not phase 1. Any other order (phase 1, or flagged off) falls back to the
			// registry lookup.
			return buscarGarantiaComplementarLC2((PedidoListaCasamentoExtensivel)cmos.getPedidoListaCasamento(), cmos);
			} else {
				vetor = buscarGarantiaComplementar(componente);
			}
		} else {
		vetor = buscarGarantiaComplementar(componente);
		}

		TelaExibeGarantiaComplementar telaCadastro = null;
		RetornoTelaExibeGarantiaComplementar retornoTela = null;
		Produto produto = cmos.getProduto();
		boolean verificaGarantiaAvulsa = false;
		String codigoProduto = "";
		String descricao = "";
		CSIBigDecimal valorProduto = CSIBigDecimal.ZERO;

		// Nothing below runs for a null or empty vector; the last else block then handles the case
		// of no guarantee.
		if (vetor != null && vetor.size() >= 1) {
			// Defaults to zero when CMOS has no quantity; it is only passed to the standalone-sale
			// screen.
			CSIBigDecimal quant = CSIBigDecimal.getZero();
			if (cmos.getQuantidade() != null) {
				quant = cmos.getQuantidade();
			}
			if (produto != null && produto.getDescricaoCompacta() != null) {
				descricao = produto.getDescricaoCompacta();
			}

			// codigoProduto stays empty when the product information has no automation code; the
			// standalone branch later strips its last character.
			if (cmos.getInformacoesProduto() != null
					&& cmos.getInformacoesProduto().getCodigoAutomacao() != null) {
				codigoProduto = cmos.getInformacoesProduto()
						.getCodigoAutomacao();
			}
			// Com o parâmetro ativo, a garantia só pode ser vendida de forma
			// avulsa (estado VENDA_GARANTIA)
			if (ParametrosGeraisPDV.getDescricao(
					"BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").equals("true")
					&& cmos.getEstado() != null
					&& cmos.getEstado().getEstado() != null
					&& !cmos.getEstado().getEstado().equals("VENDA_GARANTIA")) {
				// With BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL set to "true", any state other than
				// VENDA_GARANTIA is refused: the message is shown, and the operator must press
				// VOLTA before the micro ends with 1. A null state or a null state name skips this
				// block.
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("VENDA_GARANTIA_SOMENTE_AVULSA"), "",
						0, 0);
				control
						.imprimeDisplayOperador(MensagensPDV
								.getDescricao("PDV148"), "",
								1, 0);
				String tecla = null;
				// Keys are read one at a time, and every key other than VOLTA is ignored.
				do {
					tecla = ((EventoTeclado) control
							.leDados(new long[] { 1L }))
							.getTeclaFinalizadora();
				} while (!tecla.equals("VOLTA"));

				return 1;
			}
			GarantiaComplementarExtensivel garantia = null;
			if (vetor != null && vetor.size() > 0) {
				// precoUnitario is the total price from the product information. In a standalone
				// sale, a negative value is replaced by the result of recuperaPrecoVigencia. Any
				// exception there, including one from a null state, is swallowed and the original
				// value is kept.
				CSIBigDecimal precoUnitario = cmos.getInformacoesProduto()
						.getPrecoTotal();
				try {
					if (precoUnitario.lesser(CSIBigDecimal.ZERO)
							&& cmos.getEstado().getEstado().equals(
									"VENDA_GARANTIA")) {
						precoUnitario = recuperaPrecoVigencia(componente, cmos
								.getInformacoesProduto(), precoUnitario);
					}
				} catch (Exception e) {

				}
				CSIBigDecimal quantidade = cmos.getQuantidade();
				int n = 0;
				// Items are removed in place, so n only advances after a guarantee is kept, and
				// after a remove the next element has moved into index n. Example: removing
				// element 1 of [a,b,c] leaves [a,c], and c is then examined at index 1.
				while (vetor != null && n < vetor.size()) {
					// Recomputed for each guarantee, because a discount is subtracted for some of
					// them. Example: price 100.00 times quantity 2 gives 200.00; with a 15.00 sale
					// discount, a guarantee that uses the discount is banded on 185.00. After the
					// loop, valorProduto holds the last value computed, and that is what gets
					// stored with the chosen guarantee.
					valorProduto = precoUnitario.multiply(quantidade, 2, 4);
					garantia = (GarantiaComplementarExtensivel) vetor
							.elementAt(n);
					// garantia sem grupo é descartada
					if (garantia.getCodigoGrupo() == 0) {
						CSIDebug
								.println("MicExibeGarantiaComplementar :: processa ::Grupo está zerado, passa para proximo");
						vetor.remove(n);
						continue;
					}

					FaixaValorProdutoFinanceiro faixa = null;
					ValorVigenciaGrupoFaixa grupoFaixa = null;

					// Trata Desconto x Valor do produto x Garantia que se
					// encontra dentro de um item de Desconto
					if (garantia.isUtilizaDesconto()) {
						if (cmos.getDescontoVenda() != null
								&& cmos.getDescontoVenda().greater(
										CSIBigDecimal.ZERO)) {
							valorProduto = valorProduto.subtract(cmos
									.getDescontoVenda());
						}
					}
					CSIDebug.println("MicExibeGarantiaComplementar:: "
							+ "descProduto " + cmos.getDescontoVenda());
					CSIDebug.println("MicExibeGarantiaComplementar:: "
							+ "ValorProduto " + valorProduto);
					CSIDebug.println("MicExibeGarantiaComplementar:: "
							+ "CodigoGrupo " + garantia.getCodigoGrupo());

					try {
					// The band lookup has two steps: first the band collection of the guarantee's
					// group, then the band within it that contains valorProduto.
					ArrayList colecaoGrupoFaixa = AnalisadorProdutoFinanceiro
							.getInstancia().buscaGrupoFaixaProdutoFinanceiro(
									componente,
									cmos,
									new Long(garantia.getCodigoGrupo() + ""));
					CSIDebug.println(DEBUG_TEXTO + "processa :: Grupo Faixa "
							+ grupoFaixa);

					faixa = AnalisadorProdutoFinanceiro.getInstancia()
							.buscaFaixaProdutoFinanceiro(componente,
									valorProduto, colecaoGrupoFaixa);
					CSIDebug.println(DEBUG_TEXTO + "processa :: Faixa " + faixa);
					// caso não identifique o grupo Faixa, a garantia é
					// descartada para não cancelar o fluxo
					if (faixa == null || colecaoGrupoFaixa == null) {
						CSIDebug
								.println("MicExibeGarantiaComplementar:: "
										+ "Faixa ou GrupoFaixa == null "
										+ "Faixa: " + faixa + " "
										+ "GrupoFaixa" + grupoFaixa);
						CSIDebug
								.println("MicExibeGarantiaComplementar:: "
										+ "pula a garantia no laço e remove do array");
						vetor.remove(n);
						continue;
					}

					// The price of the matched band is written onto the guarantee object in the
					// vector, so the screen shows band-priced guarantees; setIndicadorOferta(1)
					// marks each one that is kept.
					grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia()
							.getGrupoFaixa(
									new Long(garantia.getCodigoGrupo() + ""),
									new Long(faixa.getCodigo() + ""),
									colecaoGrupoFaixa);

					((GarantiaComplementarExtensivel) vetor.elementAt(n))
							.setValorGarantia(grupoFaixa.getValor());
					((GarantiaComplementarExtensivel) vetor.elementAt(n))
							.setIndicadorOferta(1); // indicador de oferta
					} catch (Exception e) {
						CSIDebug
						.println("MicExibeGarantiaComplementar:: Erro na busca de Faixa e Grupo Faixa");
				CSIDebug.println("MicExibeGarantiaComplementar:: erro "
						+ "Exception" + e);
				// Any exception while banding aborts the whole micro with 2, even if other
				// guarantees were already priced.
				return 2;
					}
					n++;
				}
			}
			// The loop may have removed every guarantee, which leads to the no-guarantee else
			// below.
			if (vetor != null && vetor.size() >= 1) {
				// verifica se é a captura de Garantia por Venda.
				if (cmos.getEstado() != null
						&& cmos.getEstado().getEstado().equalsIgnoreCase(
								"VENDA_GARANTIA")) {
					// The standalone sale uses the richer screen constructor, with quantity,
					// description and a true flag. verificaGarantiaAvulsa records that this path
					// was taken, for the data-building step.
					telaCadastro = new TelaExibeGarantiaComplementar(componente
							.getGerenciadorFrames().getFrame(), true, vetor,
							componente, quant.intValue(), descricao, true);
					retornoTela = telaCadastro.play();
					verificaGarantiaAvulsa = true;
				} else {
					telaCadastro = new TelaExibeGarantiaComplementar(
							componente.getGerenciadorFrames().getFrame(), true,
							vetor, componente);
					retornoTela = telaCadastro.play();
				}

				// Only an OK return that carries a selected guarantee records anything.
				if (retornoTela != null
						&& retornoTela.getGarantiaComplementarExtensivel() != null
						&& retornoTela.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK) {
					GarantiaComplementarExtensivel garantiaSelecionada = retornoTela
							.getGarantiaComplementarExtensivel();
					try {
						// Re-creates the value at scale 2 from its string form; if that fails, the
						// value is left as it was.
						garantiaSelecionada.setValorGarantia(new CSIBigDecimal(garantiaSelecionada
								.getValorGarantia().toString(), 2));
					} catch (Exception e) {
					}

					// Defaults to one unit when CMOS has no quantity.
					int quantidadeVendida = 1;
					if (cmos.getQuantidade() != null) {
						quantidadeVendida = cmos.getQuantidade().intValue();
					}

					CSIDebug
							.println("MicExibeGarantiaComplementar :: processa :: "
									+ "Valor da garantia para ser adicionado::"
									+ garantiaSelecionada.getValorGarantia());
					CSIDebug
							.println("MicExibeGarantiaComplementar :: processa :: "
									+ "Quantidade Vendida"
									+ quantidadeVendida);
					if (cmos.getEstado() != null
							&& cmos.getEstado().getEstado() != null
							&& cmos.getEstado().getEstado().equalsIgnoreCase(
									"VENDA_GARANTIA")) {
						// Only a standalone sale changes the totals here. It adds the guarantee
						// value once per unit to the debt, the non-fiscal total, the sale total,
						// the payment value and the guarantee total. Example: 30.00 with 3 units
						// raises each of the five by 90.00.
						for (int i = 0; i < quantidadeVendida; i++) {
							cmos.setTotalDivida(cmos.getTotalDivida().add(
									garantiaSelecionada.getValorGarantia()));
							cmos
									.setTotalNaoFiscal(cmos.getTotalNaoFiscal()
											.add(garantiaSelecionada.getValorGarantia()));
							cmos
									.setValorTotal(cmos.getValorTotal().add(
											garantiaSelecionada.getValorGarantia()));
							cmos.setValorPagamento(cmos.getValorPagamento()
									.add(garantiaSelecionada.getValorGarantia()));
							cmos.setValorGarantiaComplementar(cmos
									.getValorGarantiaComplementar().add(
											garantiaSelecionada.getValorGarantia()));
						}
					}

					// codigoVendedor stays empty when CMOS has no vendor or the vendor has no key.
					String codigoVendedor = "";

					if (cmos.getVendedor() != null
							&& cmos.getVendedor().getChaveString() != null) {
						codigoVendedor = cmos.getVendedor().getChaveString();
					}

					DadosGarantiaComplementar dados = null;
					// A guarantee bound to a product in the same sale gets type "1", the coupon
					// number as read from the printer, an NSU taken from the event counter, and
					// the product code from produto.
					if (!verificaGarantiaAvulsa) {
						dados = new DadosGarantiaComplementar(garantiaSelecionada,
								codigoVendedor, descricao, produto.getCodigo(),
								quantidadeVendida);

						int numCupom = 0;
						try {
							numCupom = componente.getPerifericos()
									.getGerenciadorImpressora()
									.getLeituraNumeroCupom();
						} catch (ExcecaoNaoLocal e) {
							// A printer failure is reported through trataExcecaoMic with "ERRO4";
							// if that call returns, numCupom stays 0.
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao(
											"Erro ocorrido na Impressora Fiscal",
											e,
											componente
													.getEstadoMacroOperacao(),
											new String[] { this.getClass()
													.getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
									"ERRO4");
						}
						dados.setNumeroCupom(numCupom);
						dados.setTipoVendaFinanciada("1");

						dados.setValorProdutoGarantia(valorProduto);
						dados.setCodigoProduto("" + garantiaSelecionada.getSequencial());
						dados
								.setCodigoAutomacaoProduto(((CodAutomacao) produto
										.getCodigosAutomacao().elementos()
										.nextElement()).getCodigo());
					dados.setNsuItem(String.valueOf(cmos.getContadorEventoTransacao()));
					} else {
						// A standalone guarantee is built from the codigoProduto the operator
						// entered rather than from the product's own code, and gets type "2".
						dados = new DadosGarantiaComplementar(garantiaSelecionada,
								codigoVendedor, descricao, codigoProduto,
								quantidadeVendida);

						// valorPraticadoProduto ends as the server's maximum price when the price
						// query succeeds, as the product's unit price when it fails, or as zero
						// when there is no product. Any exception keeps it at zero.
						CSIBigDecimal valorPraticadoProduto = CSIBigDecimal.ZERO;

						try {
							// código de automação sem o dígito verificador
							String codigoPreco = codigoProduto.substring(0, codigoProduto.length()-1);
							if (produto != null) {
								Produto produtoPai = null;
								// When getPaisFabricacao() returns "9", the product is treated as
								// grouped, as the log says, and montaProdutoAgrupado walks up to a
								// parent. Failures there are logged, and the product itself is
								// kept.
								if(produto.getPaisFabricacao().equals("9")){
									CSIDebug.println("MicExibeGarantiaComplementar :: Produto agrupado: " + codigoProduto + ". Pesquisando o produto pai...");
									try {
										produtoPai = montaProdutoAgrupado(produto);

										// montaProdutoAgrupado can return the product itself when
										// no parent exists, so a non-null result does not prove
										// that a parent was found; codigoPreco then takes that
										// product's first automation code.
										if (produtoPai != null) {
											codigoPreco = ((CodAutomacao)produtoPai.getCodigosAutomacao().elementos().nextElement()).getCodigo();
										} else {
											CSIDebug.println("MicExibeGarantiaComplementar :: Produto pai não encontrado");
										}
									} catch (Exception e) {
										this.gravarTraceErro(e);
									}
								}
								// From here on produto refers to the parent, so the automation
								// code stored at the end of this branch also comes from the
								// parent.
								if(produtoPai!=null){
									produto=produtoPai;
									CSIDebug.println("MicExibeGarantiaComplementar :: Produto digitado: " + codigoProduto);
									CSIDebug.println("MicExibeGarantiaComplementar :: Produto pai.....: " + codigoPreco);
									codigoProduto = codigoPreco;
								}
								// ProdutoTroca wraps the product, possibly the parent, under the
								// code actually priced; its minimum and maximum are then filled
								// from the server reply.
								ProdutoTroca prod = new ProdutoTroca(produto);
								prod.setCodigo(codigoProduto);
								// The minimum and maximum prices come from a synchronous server
								// query; null means the query failed or timed out.
								MensagemRespostaConsultaVigenciaPreco precos = buscarPrecoMinimoMaximo(codigoPreco);
								if (precos != null && !precos.isOcorreuErro()) {
									// A zero minimum only shows a warning dialog; the flow
									// continues with the returned prices.
									if (precos.getDadosVigenciaPrecoProduto().getPrecoMinimo().equals(CSIBigDecimal.ZERO)) {
										CSIDebug.println("MicExibeGarantiaComplementar :: Preço menor ou igual a ZERO: " + prod.getCodigo());
										this.exibirMensagemErro("Preço menor ou igual a ZERO");
									}
									prod.setValorMinimo(precos.getDadosVigenciaPrecoProduto().getPrecoMinimo().getValor());
									prod.setValorMaximo(precos.getDadosVigenciaPrecoProduto().getPrecoMaximo().getValor());
									CSIDebug.println("MicExibeGarantiaComplementar :: Valores Mínimo e Máximo para: " + prod.getCodigo());
									CSIDebug.println("MicExibeGarantiaComplementar :: Valor Mínimo: " + prod.getValorMinimo());
									CSIDebug.println("MicExibeGarantiaComplementar :: Valor Máximo: " + prod.getValorMaximo());
									valorPraticadoProduto = prod.getValorMaximo();
								} else {
									if (precos == null) {
										CSIDebug.println("MicExibeGarantiaComplementar :: Preço não encontrado para o produto: " + prod.getCodigo());
									} else {
										CSIDebug.println("MicExibeGarantiaComplementar :: Erro ao pesquisar o preço do produto: " + prod.getCodigo());
									}
									valorPraticadoProduto = prod.getValorUnitario();
								}
							} else {
								valorPraticadoProduto = CSIBigDecimal.ZERO;
							}
						} catch (Exception e) {
						}

						// Same printer read and error handling as in the bound-product branch.
						int numCupom = 0;
						try {
							numCupom = componente.getPerifericos()
									.getGerenciadorImpressora()
									.getLeituraNumeroCupom();
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao(
											"Erro ocorrido na Impressora Fiscal",
											e,
											componente
													.getEstadoMacroOperacao(),
											new String[] { this.getClass()
													.getName() },
											componente.getNumeroTransacao(),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro,
									"ERRO4");
						}
						// Counts the guarantees already recorded in CMOS before this one is added.
						int qtdGarantias = cmos.getGarantiasComplementares()
								.size();
						// The coupon number is offset past the printed coupon by two for each
						// guarantee already in CMOS, plus two. Example: if the printer reports 100
						// and 3 guarantees exist, the result is 2*3 + 102 = 108.
						dados.setNumeroCupom(2 * qtdGarantias + (numCupom + 2));

						dados.setValorProdutoGarantia(valorProduto);

						dados
								.setTipoVendaFinanciada("2");
						dados.setCodigoProduto("" + garantiaSelecionada.getSequencial());
						dados
								.setCodigoAutomacaoProduto(((CodAutomacao) produto
										.getCodigosAutomacao().elementos()
										.nextElement()).getCodigo());
					}
					// Every guarantee recorded on this path uses authorization channel "01".
					dados.setCanalAutorizacao("01");
					// Marks that the last registered product got a guarantee, and counts one more
					// financial product for it.
					cmos.setVendeuGarantiaUltimoProdutoRegist(true);
					cmos
							.setQtdProdutoFinanceiroUltimoProdutoRegist(cmos
									.getQtdProdutoFinanceiroUltimoProdutoRegist() + 1);

					// Sequential numbers are 1-based and follow the list size: with 2 guarantees
					// already recorded, the new one gets 3. A failure to add the line is only
					// logged, and processa still returns 0.
					try {
						if (cmos.getGarantiasComplementares() == null
								|| cmos.getGarantiasComplementares().isEmpty()) {
							dados.getGarantiaComplementar().setSequencial(1);
						} else {
							dados.getGarantiaComplementar().setSequencial(
									cmos.getGarantiasComplementares().size() + 1);
						}

						cmos.incluiLinhaGarantiasComplementares(dados);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug
								.println("MicExibeGarantiaComplementar :: processa :: "
										+ "ExcecacaoNaoLocal ::" + e);
					}

				} else if (retornoTela.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL) {
					CSIDebug.println("------  Cancelou a tela que exibe "
							+ "as garantias de compra garantia -----");

					// Cancelling a standalone sale also clears the product and its code from CMOS;
					// errors from those setters are ignored.
					if (cmos.getEstado() != null
							&& cmos.getEstado().getEstado().equalsIgnoreCase(
									"VENDA_GARANTIA")) {
						try {
							cmos.setProduto(null);
							cmos.setCodigoProduto(null);
						} catch (ExcecaoNaoLocal e) {

						}
					}
					if (!cmos.getVendeuGarantiaUltimoProdutoRegist()) {
						cmos.setVendeuGarantiaUltimoProdutoRegist(false);
					}
					return 1;
				} else {
					cmos.setVendeuGarantiaUltimoProdutoRegist(false);
					return 1;
				}

			} else {
				// The banding loop removed every offered guarantee. A standalone sale then clears
				// the product and waits for the operator to acknowledge PRODUTO_SEM_GARANTIA.
				if (cmos.getEstado() != null
						&& cmos.getEstado().getEstado().equalsIgnoreCase(
								"VENDA_GARANTIA")) {
					try {
						cmos.setProduto(null);
						cmos.setCodigoProduto(null);
						control.limpaDisplay("Ambos");
						control
								.esperaVolta(MensagensPDV
										.getDescricao("PRODUTO_SEM_GARANTIA"),
										"", "");
					} catch (ExcecaoNaoLocal e) {
					}
				}
				return 1;
			}

		} else {
			// No guarantee was found at all; the handling is the same as in the block above.
			if (cmos.getEstado() != null
					&& cmos.getEstado().getEstado().equalsIgnoreCase(
							"VENDA_GARANTIA")) {
				try {
					cmos.setProduto(null);
					cmos.setCodigoProduto(null);
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV
							.getDescricao("PRODUTO_SEM_GARANTIA"), "", "");
				} catch (ExcecaoNaoLocal e) {
				}
			}
			return 1;
		}
		// Reached only after a guarantee was selected and recorded.
		return 0;
	}

	/**
	 * Registra a garantia vinculada ao item da lista de casamento fase 2
	 * que está em venda.
	 */
	public int buscarGarantiaComplementarLC2(
			PedidoListaCasamentoExtensivel pedidoLista,
			GerenciadorCMOS cmos) throws ExcecaoNaoLocal {

		// Builds the guarantee from the phase 2 order item at the CMOS auxiliary counter and
		// records it without showing any screen. Returns 0 on every path that ends normally. It
		// does nothing when the order has no items, when the counter is past the end, when the
		// item has no guarantee, or when the item's product differs from the product in the sale.
		if(pedidoLista.getItensPedidoExtensivel() == null) {
			return 0;
		}

		// nomeSegurado and cpfConvidado default to empty strings, so the later blocks that use
		// them always run.
		String nomeSegurado = "";
		if(pedidoLista.getNomeSeguradoLC() != null) {
			nomeSegurado = pedidoLista.getNomeSeguradoLC().getValor();
		}
		String cpfConvidado = "";
		if(pedidoLista.getCpfConvidado() != null) {
			cpfConvidado = pedidoLista.getCpfConvidado().getValor();
		}

		Vector itensExtensiveis = pedidoLista.getItensPedidoExtensivel().getValor();
		int contador = cmos.getContadorAuxiliar();
		// The counter is used as a 1-based position: 3 reads element index 2. It is only bounded
		// from above, so it must be at least 1.
		if(contador <= itensExtensiveis.size()) {
			Produto produto = cmos.getProduto();
			String descricao = null;

			if (produto != null && produto.getDescricaoCompacta() != null) {
				descricao = produto.getDescricaoCompacta();
			}
			ItemPedidoListaCasamentoExtensivel item = (ItemPedidoListaCasamentoExtensivel)itensExtensiveis.get(contador -1);
			GarantiaComplementar garantia = new GarantiaComplementar();

			GarantiaItemPedidoListaCasamento garantiasLC2 = item.getGarantiaPedidoLC();
			// The comparison below uses the first automation code of the product currently in
			// CMOS.
			CodAutomacao codigoAutomacao = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();

			// Item sem garantia associada: nada a registrar.
			if(garantiasLC2 == null) {
				return 0;
			}

			// verifica qual item a garantia esta ligada, se este for o item em
			// venda, seta a garantia nele.
			if(!item.getCodigoProduto().getValor().equals(codigoAutomacao.getCodigo())) {
				return 0;
			}

			garantia.setCodigoLoja(codigoLoja);

			garantia.setCodigoProduto(garantiasLC2.getCodigoProduto().getValor());
			garantia.setDescricaoGarantia(garantiasLC2.getDescricaoGarantia().getValor());
			garantia.setTempoGarantia(garantiasLC2.getTempoGarantia().getValor());
			garantia.setTipoGarantia(garantiasLC2.getTipoGarantia().getValor() + "");
			garantia.setValorGarantia(garantiasLC2.getValorGarantia().getValor());

			// The number of charges comes from the order's guarantee quantity, not from the
			// quantity sold, which is only logged.
			int qtdGarantia = garantiasLC2.getQuantidadeGarantia().getValor();
			CSIDebug.println(DEBUG_TEXTO + "processa :: buscarGarantiaComplementarLC2() :: "
					+ " Quantidade Na Garantia" + qtdGarantia);

			int quantidadeVendida = 1;
			if (cmos.getQuantidade() != null) {
				quantidadeVendida = cmos.getQuantidade().intValue();
			}

			CSIDebug.println(DEBUG_TEXTO + "processa :: buscarGarantiaComplementarLC2()"
					+ " :: da garantia na Lista Casamento 2 para ser adicionado::" +
					garantia.getValorGarantia());
			CSIDebug.println(DEBUG_TEXTO + "processa :: buscarGarantiaComplementarLC2()"
					+ " :: "
					+ " Quantidade Vendida" + quantidadeVendida);
			// Example: a value of 25.00 with quantity 2 adds 50.00 to each of the five totals.
			for (int i = 0; i < qtdGarantia; i++) {
				cmos.setTotalDivida(cmos.getTotalDivida().add(
						garantia.getValorGarantia()));
				cmos
						.setTotalNaoFiscal(cmos.getTotalNaoFiscal()
								.add(garantia.getValorGarantia()));
				cmos
						.setValorTotal(cmos.getValorTotal().add(
								garantia.getValorGarantia()));
				cmos.setValorPagamento(cmos.getValorPagamento()
						.add(garantia.getValorGarantia()));
				cmos.setValorGarantiaComplementar(cmos
						.getValorGarantiaComplementar().add(
								garantia.getValorGarantia()));
			}

			String codigoVendedor = "";

			// codigoVendedor stays empty when the order's vendor value is null.
			if (pedidoLista != null
					&& pedidoLista.getCodigoVendedor().getValor() != null) {
				codigoVendedor = pedidoLista.getCodigoVendedor().getValor();
			}

			DadosGarantiaComplementar dados = null;
			CSIBigDecimal valorPraticadoProduto = CSIBigDecimal.ZERO;

			try {
				// The product's net price is read from the event whose NSU equals the event
				// counter minus one; any failure leaves it at zero.
				valorPraticadoProduto = buscaValorProduto(cmos.getContadorEventoTransacao()-1,
						cmos.getConjuntoEventoTransacao());

			} catch (Exception e) {
			}

			// Começa a montar o objeto da garantia
			dados = new DadosGarantiaComplementar(garantia,
					codigoVendedor, descricao, produto.getCodigo(),
					qtdGarantia);

			int numCupom = 0;
			try {
				numCupom = componente.getPerifericos()
						.getGerenciadorImpressora().getLeituraNumeroCupom();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na Impressora Fiscal",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO4");
			}

			// Unlike the standalone path in processa, the coupon number is used as read; type "1"
			// matches the bound-product case there.
			dados.setNumeroCupom(numCupom);
			dados.setTipoVendaFinanciada("1");
			dados.setValorProdutoGarantia(valorPraticadoProduto);
			dados.setCodigoAutomacaoProduto(((CodAutomacao) produto
					.getCodigosAutomacao().elementos().nextElement())
					.getCodigo());

			// Only the extensible form carries the insured-party, certificate and authorization
			// data copied below; a plain guarantee is recorded with the basic fields only.
			if (garantiasLC2 != null && garantiasLC2 instanceof GarantiaItemPedidoListaCasamentoExtensivel) {
				// trata para setar Dados da garantia
				dados.setTipoEntrada("D");
				// Entry type "D" and adhesion number "0" are fixed on this path.
				dados.setNumeroAdesao("0");
				GarantiaItemPedidoListaCasamentoExtensivel garantiasLC2Ext = (GarantiaItemPedidoListaCasamentoExtensivel)garantiasLC2;

				if(garantiasLC2Ext.getDtInicioVigencia() != null){
					dados.setDtInicioVigencia(garantiasLC2Ext.getDtInicioVigencia().getValor());
				}

				// cupons dos certificados
				if(garantiasLC2Ext.getCupomsPedido() != null){
					DadoVetor dadosVetorCupomPedido = garantiasLC2Ext.getCupomsPedido();
					Vector cupoms = dadosVetorCupomPedido.getValor();
					if (cupoms != null && !cupoms.isEmpty()) {
						// Each coupon string becomes one DocumentosImpressos keyed by its id, and
						// a later string with the same id replaces the earlier one. Example:
						// "A<#>2<#>text" gives id "A", 2 copies and text "text". A non-numeric
						// copy count falls back to 0 copies.
						Map mapCupomsCertificados = new HashMap();
						Iterator iterator = cupoms.iterator();
						while (iterator.hasNext()) {
							DadoString dadosCupom = (DadoString) iterator.next();
							if (dadosCupom != null) {
								String dadosLinhaCupom = dadosCupom.getValor();
								if (dadosLinhaCupom != null) {
									// "<#>" contains no regex metacharacters, so split matches it
									// literally.
									String[] arrayDadosLinhaCupom = dadosLinhaCupom.split(MARCADOR_LINHA_CUPOM);
									if (arrayDadosLinhaCupom != null) {
										String idCupom = arrayDadosLinhaCupom[0];
										String qtdVias = arrayDadosLinhaCupom[1];
										String textoCupom = arrayDadosLinhaCupom[2];

										DocumentosImpressos doc = new DocumentosImpressos();
										try {
											doc.setNumeroDeImpressoes( Integer.parseInt(qtdVias) );
										} catch (Throwable e) {
											e.printStackTrace();
											doc.setNumeroDeImpressoes(0);
										}
										doc.setTextoDocumento(textoCupom);

										mapCupomsCertificados.put(idCupom, doc);
									}
								}
							}
						}
						dados.setMapCupomsCertificados( mapCupomsCertificados );
					}
				}

				//adiciona dtFimVigencia
				if(garantiasLC2Ext.getDtFimVigencia() != null){
					dados.setDtFimVigencia(garantiasLC2Ext.getDtFimVigencia().getValor());
				}
				if(nomeSegurado != null) {
					dados.setNomeSegurado(nomeSegurado);
					dados.setNomeCliente(nomeSegurado);
				}
				if(garantiasLC2Ext.getNomeSegurado() != null) {
					dados.setNomeConvidado(garantiasLC2Ext.getNomeSegurado().toString());
				}
				if(garantiasLC2Ext.getNumeroBilhete() != null) {
					dados.setBilheteGarantia(garantiasLC2Ext.getNumeroBilhete().toString());
				}

				if(garantiasLC2Ext.getNumeroCertificado() != null) {
					dados.setNumeroCertificado(garantiasLC2Ext.getNumeroCertificado().toString());
				}

				if(garantiasLC2Ext.getDataAutorizado() != null) {
					String dtAut = garantiasLC2Ext.getDataAutorizado().toString();
					CSIDebug.println(DEBUG_TEXTO + "processa :: buscarGarantiaComplementarLC2()"
							+ " ::  DATA DO AUTORIZADOR=" + dtAut);
					// Only a 10-character value with a slash after the first position is
					// rearranged: dd/mm/yyyy becomes yyyymmdd, padded with '0' to 14 characters.
					// Any other value is stored unchanged.
					if(dtAut.indexOf("/") > 0 && dtAut.length() == 10) {
						String dia= dtAut.substring(0, 2);
						String mes= dtAut.substring(3, 5);
						String ano= dtAut.substring(6, 10);
						dados
						.setDataAutorizacao(StringUtil.completaString(
								ano+mes+dia, 14, '0', false));
					} else {
						dados.setDataAutorizacao(garantiasLC2Ext.getDataAutorizado().toString());
					}
				}
				if(garantiasLC2Ext.getNsuAutorizador() != null) {
					dados.setNsuAutorizacao(garantiasLC2Ext.getNsuAutorizador().toString());
				}
				if(garantiasLC2Ext.getNomeSegurado() != null) {
				}
				if(garantiasLC2Ext.getCanal() != null) {
					dados.setCanalAutorizacao((garantiasLC2Ext.getCanal().getValor()));
				}

				// The address is attached even if a setter throws; the exception is printed, and
				// the setters after it are skipped.
				if(garantiasLC2Ext.getEnderecoSegurado() != null) {
					String logradouro = garantiasLC2Ext.getEnderecoSegurado().toString();
					String cidade = "";
					String estado = "";
					String cep = "";
					if(garantiasLC2Ext.getCidadeSegurado() != null) {
						cidade = garantiasLC2Ext.getCidadeSegurado().toString();
					}
					if(garantiasLC2Ext.getEstadoSegurado() != null) {
						estado = garantiasLC2Ext.getEstadoSegurado().toString();
						dados.setUfDocumento("00");
					} else {
						dados.setUfDocumento("00");
					}
					if(garantiasLC2Ext.getCepSegurado() != null) {
						cep = garantiasLC2Ext.getCepSegurado().toString();
					}

					Endereco endereco = new Endereco();
					try {
						endereco.setLogradouro("", logradouro);
						endereco.setCidade(cidade);
						endereco.setUF(estado);
						endereco.setCEP(cep);
					} catch (ExcecaoCEPLogradouroInvalido e) {
						e.printStackTrace();
					} catch (ExcecaoCEPCidadeInvalida e) {
						e.printStackTrace();
					} catch (ExcecaoCEPUFInvalido e) {
						e.printStackTrace();
					}

					dados.setEndereco(endereco);
				}
				// The CPF is trimmed and zero-padded to 11 characters, then split into 9 code
				// digits and 2 check digits; for example, a 10-character value gets one zero. When
				// CPF rejects the digits, null is stored as both the insured and the customer
				// document. Values longer than 11 characters are skipped.
				if(garantiasLC2Ext.getCpfSegurado() != null) {
					String cpf = garantiasLC2Ext.getCpfSegurado().toString().trim();
					if(cpf.length() < 11) {
						cpf = StringUtil.completaString(cpf, 11, '0', true);
					}

					if(cpf.length() == 11) {
						String codigo = cpf.substring(0, 9);
						String digito = cpf.substring(9);
						CPF codigoPessoa = null;
						try {
							codigoPessoa = new CPF(codigo, digito);
						} catch (ExcecaoDigitoInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoCodigoInvalido e) {
							e.printStackTrace();
						}
						dados.setCpfcgcSegurado(codigoPessoa);
						dados.setCpfcgc(codigoPessoa);
					}
				}
				// The guest CPF goes through the same split, but padding happens before trimming,
				// so surrounding spaces count toward the 11 characters.
				if(cpfConvidado != null) {
					if(cpfConvidado.length() < 11) {
						cpfConvidado = StringUtil.completaString(cpfConvidado, 11, '0', true);
					}
					String cpf = cpfConvidado.toString().trim();

					if(cpf.length() == 11) {
						String codigo = cpf.substring(0, 9);
						String digito = cpf.substring(9);
						CPF codigoPessoa = null;
						try {
							codigoPessoa = new CPF(codigo, digito);
						} catch (ExcecaoDigitoInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoCodigoInvalido e) {
							e.printStackTrace();
						}
						dados.setCpfcgcConvidado(codigoPessoa);
					}
				}
			}

			// The flag and counter updates mirror those in processa; exceptions here are only
			// logged.
			try {
				cmos.setVendeuGarantiaUltimoProdutoRegist(true);
				cmos
						.setQtdProdutoFinanceiroUltimoProdutoRegist(cmos
								.getQtdProdutoFinanceiroUltimoProdutoRegist() + 1);
			} catch (Exception e) {
				CSIDebug.println("MicExibeGarantiaComplementar :: processa :: "
						+ "Excecacao ::" + e);
			}

			// Same 1-based sequential rule as in processa.
			try {
				if (cmos.getGarantiasComplementares() == null
						|| cmos.getGarantiasComplementares().isEmpty()) {
					dados.getGarantiaComplementar().setSequencial(1);
				} else {
					dados.getGarantiaComplementar().setSequencial(
							cmos.getGarantiasComplementares().size() + 1);
				}

				cmos.incluiLinhaGarantiasComplementares(dados);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicExibeGarantiaComplementar :: processa :: "
						+ "ExcecacaoNaoLocal ::" + e);
			}
		}


		return 0;
	}

	/**
	 * Método responsável por buscar as garantias complementares no Cadastro
	 *
	 * @param componente
	 *            informação necessário para buscar a GarantiaComplementar(Cadastro)
	 *
	 * @return Vetor com todas as garantias que o produto contem
	 */
	public Vector buscarGarantiaComplementar(Componente componente) {
		// Returns null when the order action is "L", so processa treats the product as having no
		// guarantees.
		GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos()
				.getCmos());

		if(cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equals("L")) {
			return null;
		}

		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

		try {
			// The query runs inside a registry transaction. On failure the transaction is rolled
			// back, and when the failure came before the query returned, the method continues with
			// a null vector and returns null.
			cadBanGarantiaComplementar = componente
					.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente
					.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();

			CSIDebug.println("MicExibeGarantiaComplementar::"
					+ " buscaGarantiaComplementar:: ChaveString: "
					+ produto.getChaveString());

			// The transaction's date, not the current clock, decides which guarantees count as
			// valid.
			Data data = cmos.getChaveTransacao().getData();

			cadBanGarantiaComplementar
					.beginTransaction(6);

			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(
					produto.getNscu().getCodigo(), data);

			cadBanGarantiaComplementar.commitTransaction();
		} catch (Exception e) {
			CSIDebug.println("MicExibeGarantiaComplementar::"
					+ " Excecao:: buscaGarantiaComplementar ::" + e);
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception ex) {

			}

		}
		GarantiaComplementar garantia = null;

		// Remove tipos de garantias de complementares de capturar pelo POS
		String constantesAssistencia = ParametrosGeraisPDV
				.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia
				.split(","));

		String constantesInstalaBem = ParametrosGeraisPDV
				.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem
				.split(","));

		String constantesCasaMobiliada = ParametrosGeraisPDV
				.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada
				.split(","));

		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));

		String constantesSeguroPortateis = ParametrosGeraisPDV
				.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis
				.split(","));

		// Same in-place removal pattern as in processa: n only advances when an entry is kept.
		int n = 0;
		while (vetorGarantiaComplementar != null
				&& n < vetorGarantiaComplementar.size()) {
			garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);

			if (garantia instanceof GarantiaComplementarExtensivel
					&& (colecaoAssistencia
							.contains(((GarantiaComplementarExtensivel) garantia)
									.getTipoGarantia())
							|| colecaoInstalaBem
									.contains(((GarantiaComplementarExtensivel) garantia)
											.getTipoGarantia())
							|| colecaoCasaMobiliada
									.contains(((GarantiaComplementarExtensivel) garantia)
											.getTipoGarantia())
							|| colecaoProtecaoMais
									.contains(((GarantiaComplementarExtensivel) garantia)
											.getTipoGarantia()) || colecaoSeguroPortateis
								.contains(((GarantiaComplementarExtensivel) garantia)
										.getTipoGarantia()))) {
				vetorGarantiaComplementar.remove(n);
			} else {
				n++;
			}

		}

		return vetorGarantiaComplementar;
	}

	/**
	 * Método que busca o valor do produto que foi registrado no cupom
	 */
	private CSIBigDecimal buscaValorProduto(int nsu,
			ConjuntoEventoTransacao conjuntoEventoTransacao) {
		// Scans every event. For each ItemRegistrado whose NSU string equals nsu, the net value is
		// the price charged minus the discount, and the last match wins. Example: 199.90 with a
		// 20.00 discount gives 179.90. Returns zero when nothing matches.
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		Enumeration enumerationConjuntoEvento = conjuntoEventoTransacao
				.elementos();
		while (enumerationConjuntoEvento.hasMoreElements()) {
			EventoTransacao ev = (EventoTransacao) enumerationConjuntoEvento
					.nextElement();
			if (ev instanceof ItemRegistrado) {
				ItemRegistrado itemRegistrado = (ItemRegistrado) ev;
				if (itemRegistrado.getNsu().equals(nsu + "")) {
					valor = itemRegistrado.getItem().getPrecoPraticado()
							.subtract(itemRegistrado.getItem().getDesconto());
				}
			}
		}
		return valor;
	}

	/**
	 * Walks recursively from a grouped product to the first composite that owns it, stopping at
	 * the first parent with a non-zero current price. Returns prod itself when it has no parent or
	 * when a lookup fails, so callers cannot tell that case from a real parent by nullness alone.
	 * Each lookup uses its own registry transaction, rolled back on error.
	 */
	private Produto montaProdutoAgrupado(Produto prod) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - Nível: " + ++nivelAgrupamento + " Codigo: " + prod.getCodigo());
		Produto produtoPai = null;
		String loja = componente.getConfiguracao().getLoja().getCodigo();

		VigenciaPreco vigenciaPreco = new VigenciaPreco();
		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
		CADBancoVigenciaPreco cadBancoVigPreco = componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco();
		CadastroVigenciaPreco cadVigPreco = componente.getConcentradorCadastros().getCadastroVigenciaPreco();
		try {
			cadBanco.beginTransaction(6);

			CodGeral[] relsProdutoComposto = cadRel.buscaCompostosDoElemento(prod.getNscu(), loja);

			cadBanco.commitTransaction();

			// The else pairs with the inner if, so it runs when the array is non-null and its
			// first entry is present.
			if(relsProdutoComposto != null)
				if ((relsProdutoComposto.length <= 0) || (relsProdutoComposto[0] == null) ) {
					CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - Produto sem produto pai associado!");
					return prod;
				}
			else {
				CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - iniciando busca do produto pai.");
				CodGeral relProdutoComposto = relsProdutoComposto[0];

				cadBanco.beginTransaction(6);

				produtoPai = cad.buscaPDV(relProdutoComposto);

				cadBanco.commitTransaction();

				cadBancoVigPreco.beginTransaction(6);
				// Only the parent's first automation code is priced. With no code the price stays
				// unset, and the check below moves the search up another level.
				CodAutomacao cod = null;
				if (produtoPai.getCodigosAutomacao().elementos().hasMoreElements()) {
					cod = (CodAutomacao)produtoPai.getCodigosAutomacao().elementos().nextElement();
				}
				try {
					if(cod != null) {
						try {
							CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - cod. automacao (produto pai) = " + cod.getCodigo());
							CSIDebug.println("MicExibeGarantiaComplementar :: Consultando precoVigencia - codSemDig: " + cod.getCodigo());
						vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(),cod.getCodigo()+"");
						}
						catch(ExcecaoNaoLocal e) {
							//Não existe preço para o código com D. Buscar pelo semDeclinação.
						String codigoSDeclinado = cod.getCodigo().substring(0, 6) + "000";
						// The fallback code is the first six characters plus "000", completed with
						// a modulo-11 check digit; for example, "12345678" becomes "123456000"
						// followed by its check digit.
						codigoSDeclinado += "" + al.criaDigitoVerificador(codigoSDeclinado);
						CSIDebug.println("MicExibeGarantiaComplementar ::  .CodigoSemDeclinacao - " + codigoSDeclinado);
							vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(),codigoSDeclinado);
						}
					}
					else {
						CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - cod. automacao (produto pai) = null");
					}
				} catch (ExcecaoObjetoInexistente e) {
					try {
						cadBancoVigPreco.rollbackTransaction();
					} catch (Exception ex) {
						this.gravarTraceErro(ex);
					}
				}

				cadBancoVigPreco.commitTransaction();
			}
		} catch (Exception e) {
			// Any failure not caught inside rolls back both transactions, traces each rollback
			// error, and returns the product unchanged.
			try {
				cadBancoVigPreco.rollbackTransaction();
			} catch (Exception ex) {
				this.gravarTraceErro(ex);
			}
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
				this.gravarTraceErro(ex);
			}
			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Produto sem produto pai associado!");
			return prod;
		}
		// A null or zero price makes the search continue one level up from this parent.
		if (vigenciaPreco.getPreco() == null || ((vigenciaPreco.getPreco() != null) && (vigenciaPreco.getPreco().equals(CSIBigDecimal.ZERO)))) {
			CSIDebug.println("MicExibeGarantiaComplementar :: montaProdutoAgrupado - Realizando busca recursiva.");
			produtoPai = montaProdutoAgrupado(produtoPai);
		}
		return produtoPai;
	}

	/**
	 * Writes the exception's text, then the exception itself, to the debug log.
	 */
	private void gravarTraceErro(Exception e) {
		CSIDebug.println("MicExibeGarantiaComplementar :: " + e.toString());
		CSIDebug.println(e);
	}

	/**
	 * Sends a synchronous price-range query for this store and code to the host and port named in
	 * the upload parameters, waiting at most TIMEOUT_TX. Returns the reply, or null after any of
	 * the listed failures; only a timeout also shows a dialog. A non-numeric TIMEOUT_TX raises
	 * NumberFormatException, which is not caught here.
	 */
	private MensagemRespostaConsultaVigenciaPreco buscarPrecoMinimoMaximo(String codigoProduto) {
		try {
			Servico servico = new Servico(new Host(ParametrosUploadTransacao
					.getDescricao("IP")),
					ParametrosUploadTransacao
							.getDescricao("PORTA"));

			MensagemConsultaVigenciaPreco msg = new MensagemConsultaVigenciaPreco(
					componente.getConfiguracao().getCodigoLoja(), codigoProduto);

			return (MensagemRespostaConsultaVigenciaPreco) SyncEnviaMensagem
					.enviaMensagemImediata(
							msg,
							servico,
							Long.parseLong(ParametrosUploadTransacao
									.getDescricao("TIMEOUT_TX")));

		} catch (ExcecaoParametroInvalido e) {
			this.gravarTraceErro(e);
		} catch (ExcecaoDadoInvalido e) {
			this.gravarTraceErro(e);
		} catch (TimeoutException e) {
			this.gravarTraceErro(e);
			this.exibirMensagemErro(SERVIDOR_SEM_COMUNICACAO);
		} catch (ExcecaoObjetoInexistente e) {
			this.gravarTraceErro(e);
		} catch (ExcecaoErroEnvioMensagem e) {
			this.gravarTraceErro(e);
		}

		return null;
	}

	/**
	 * Shows a modal warning dialog with no parent frame; the caller blocks until the operator
	 * closes it.
	 */
	private void exibirMensagemErro(String msg) {
		JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.WARNING_MESSAGE);
	}

}
