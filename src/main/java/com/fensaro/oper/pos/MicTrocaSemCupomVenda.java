/*
 * Turns the list of exchanged products held in the CMOS into registered transaction items, one per
 * product, and returns 0 when all are processed or 2 when one fails. For each product, processa
 * looks up the product and computes the line total net of discount. It stores the product data in
 * the CMOS before calling the inherited validaAliquota and calcularTributo, then reads the tax
 * result back from the CMOS. It builds the transaction item and, when the store and product
 * require it, asks for and checks an IMEI. It then writes the item as a new CMOS event and adds an
 * IMEI update request to the list kept in the CMOS. buscaProduto and buscaProdutoRemoto supply the
 * product, while limparCmos, exibirMensagemErro and tratarExcecaoNaoLocal handle the shared
 * cleanup and error reporting.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;
import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @see MicCalculaTributo
 */

public class MicTrocaSemCupomVenda extends MicCalculaTributo {

	/**
	 * Prefix for every debug line written by this class.
	 */
	private static final String DEBUG_TEXTO = "MicTrocaSemCupomVenda :: ";

	/**
	 * ParametrosGeraisPDV key whose description is compared with the product type key to decide
	 * whether an item joins the CMOS list of items whose serial number is asked for at the end of
	 * the sale.
	 */
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";

	/**
	 * MensagensPDV key for the first line of the error screens shown to the operator.
	 */
	private static final String TROCA_ERRO = "TROCA_ERRO";

	/**
	 * MensagensPDV key for the second line of the generic error screen shown by
	 * exibirMensagemErro.
	 */
	private static final String POR_FAVOR_AGUARDE = "PDV83";

	/**
	 * Process type written to the exchange history for the ANULACAO_VENDA,
	 * CANCELAMENTO_VENDA_ONLINE and DEVOLUCAO_MERCADORIAS operations.
	 */
	private static final String TIPO_PROCESSO_DEV_ANU_CAN = "DV";
	
	/**
	 * Process type written to the exchange history for the TROCA_NFE, TROCA_SEM_CUPOM_VENDA and
	 * TROCA operations.
	 */
	private static final String TIPO_PROCESSO_TROCA = "TR";

	/** 
	 * processa com a macro operacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		// The CMOS manager is the state shared with the superclass: it supplies the products,
		// operation type and counters, and it carries each item's product data into the tax
		// calculation.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		Usuario usuario = null;

		// A single request object and a single history object are created for the whole loop. Each
		// item with a serial number rewrites their fields and adds the same request reference to
		// this vector.
		CSIVector produtosTrocadosComIMEI = new CSIVector(); 
		RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI(); 
		HistoricoTrocaDevolucao historicoTrocaDevolucao = new HistoricoTrocaDevolucao(); 
		boolean consultaIMEI = false;
		
		// IMEI capture is enabled only when the store flags exist and ConsultaWebServiceIMEI is
		// exactly "S". A null flag object or a null field leaves it disabled.
		if ( cmos.getLojasFlags() != null &&
			 cmos.getLojasFlags().getConsultaWebServiceIMEI() != null &&
			 cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S") ) {
			
			consultaIMEI = true;
		}
		
		CSIDebug.println(DEBUG_TEXTO + "processa(): Inicializando a tela de itens vendidos sem cupom de venda...");

		// Each element is cast to ProdutoTroca and provides the code, quantity, unit price and
		// optional discount of one returned product.
		CSIVector produtosTroca = cmos.getProdutosTrocados();
		Iterator iter = produtosTroca.iterator();
		ProdutoTroca produtoTroca;
		Produto prod = null;

		CSIBigDecimal valorTotalTrocado = CSIBigDecimal.ZERO;
		
		// The operation type chooses how the product is looked up and which process type goes into
		// the IMEI history.
		String tipoDeOperacao = cmos.getTipoDeOperacao();

		// Used only to number products in the debug output.
		int i = 1;
		CSIDebug.println(DEBUG_TEXTO + "processa(): Começando o laço para recuperar os produtos...");

		try {
			while (iter.hasNext()) {
				produtoTroca = (ProdutoTroca) iter.next();

				CSIDebug.println(DEBUG_TEXTO + "Produto " + (i++) + ": " + produtoTroca.getDescricao());
				
				prod = null;

				// TROCA_NFE looks the product up through AnalisadorProdutos. Every other type uses
				// the local-then-remote lookup in buscaProduto. If the lookup yields null, the
				// dereferences below throw, and the generic catch turns that into the error screen
				// and a return of 2.
				if(tipoDeOperacao.equals("TROCA_NFE")){
					prod = AnalisadorProdutos.buscaProduto(componente, produtoTroca.getCodigo());
				}else{
					prod = buscaProduto(componente, produtoTroca.getCodigo());
				}

				// The event counter doubles as the item's NSU and is incremented at the end of
				// each iteration. With a counter of 15, this item gets NSU "15" and the next one
				// gets 16.
				int contadorEventoTransacao = cmos.getContadorEventoTransacao();
				String nsu = String.valueOf(contadorEventoTransacao);
				String fonte = cmos.getFonte();
				String formaLeitura = cmos.getFormaLeitura();
				String formaEntrega = "RL";

				// The line total is unit price times quantity, less the discount when it is
				// positive. For example, 2 × 50.00 with a 10.00 discount gives 90.00, which is
				// added to valorTotalTrocado.
				CSIBigDecimal quantidade = new CSIBigDecimal(produtoTroca.getQuantidade());
				CSIBigDecimal precoUnitario = produtoTroca.getValorUnitario();
				CSIBigDecimal precoTotal = precoUnitario.multiply(quantidade);
				CSIBigDecimal desconto = produtoTroca.getValorDesconto();
				
				// A null discount becomes zero so it can be added and compared safely further
				// down. The subtraction below checks the original value separately.
				if (produtoTroca.getValorDesconto() == null) {
					desconto = CSIBigDecimal.ZERO;
				}
				
				if (produtoTroca.getValorDesconto() != null && produtoTroca.getValorDesconto().greater(CSIBigDecimal.ZERO)) {
					precoTotal = precoTotal.subtract(produtoTroca.getValorDesconto());
				}
				
				valorTotalTrocado = valorTotalTrocado.add(precoTotal);

				CodAutomacao codigoAutomacao;
				// Uses the product's first automation code if it has any, otherwise builds one
				// from the product code.
				if (prod.getCodigosAutomacao().elementos().hasMoreElements()) {
					codigoAutomacao = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
				} else {
					codigoAutomacao = new CodAutomacao(prod.getCodigo());
				}

				// These values are stored in the CMOS before validaAliquota and calcularTributo
				// run. Those calls receive no item data directly, and their result is read back
				// through cmos.getInformacoesTributo().
				InformacoesProduto infoProdutos = new InformacoesProduto(true, precoUnitario, precoTotal);

				infoProdutos.setCodigoAutomacao(codigoAutomacao.toString());
				infoProdutos.setTipoProduto(prod.getTipoProduto().getCodigo());
				// The sale price stored on the product is the net line total, not the unit price.
				PrecoVenda precoVenda = new PrecoVenda();
				precoVenda.setValor(precoTotal);
				prod.setPrecoVenda(precoVenda);

				cmos.setInformacoesProduto(infoProdutos);
				cmos.setQuantidade(quantidade);
				cmos.setProduto(prod);
				cmos.setCodigoProduto(codigoAutomacao.toString());

				// The store's state (UF) drives the tax-rate validation, the percentage and the
				// entry value used for the item.
				Loja loja = buscaLoja(componente);
				String uf = loja.getEndereco().getUF();
				validaAliquota(componente, prod, cmos, uf);
				
				calcularTributo(componente, evento, macroOperacao);

				// Exchanged items are registered with zero points.
				CSIBigDecimal pontos = CSIBigDecimal.ZERO;
				CSIBigDecimal valTributos = cmos.getInformacoesTributo().getValorTributos();

				Hora hora = componente.getDataAtual().getHora();
				ItemLido itemReg = null;

				CSIBigDecimal perc = CSIBigDecimal.ZERO;
				String entr = "";
				Mercadologico mercadologico;

				boolean emPromocao = false;

				if (prod != null) {

					// After this expression, emPromocao is true only when isEmPromocao reports no
					// promotion and the product type description equals the
					// TIPOS_PRODUTOS_COM_DESCONTO parameter.
					emPromocao = isEmPromocao(prod, componente.getDataMovimento());
					
					String tipoProd = prod.getTipoProduto().getDescricao();
					CSIDebug.println(DEBUG_TEXTO + "Tipo de produto -> " + tipoProd);
					emPromocao = !emPromocao & tipoProd.equals(ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO"));
				}

				perc = super.buscaPercentual(prod, uf);
				entr = super.buscaEntrada(prod, uf);

				ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
				ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();

				// Freshly created empty sets are passed for this item alone, so no data carries
				// over from earlier items.
				ProdutoTransacao prodTransacao = prod.getProdutoTransacao(codigoAutomacao, perc, entr, null, prodsTrans, prodsTransDesc);

				if (ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && new Boolean(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA"))) {
					prodTransacao.setDescricaoCompleta(prod.getDescricaoCompacta());
				}

				prodTransacao.setCodigoExterno(prod.getCodigoExterno());
				// The item receives the gross value, net total plus discount. In the example
				// above, 90.00 + 10.00 gives 100.00. The discount itself is recorded separately,
				// and only when it is positive.
				ItemTransacao item = new ItemTransacao(prodTransacao, quantidade, precoUnitario, precoTotal.add(desconto));
				item.setNumeroSequencial(0);
				if(desconto != null && desconto.greater(CSIBigDecimal.ZERO)) {
					item.setDesconto(desconto);
				}
				item.setNumeroPedido("0");
				
				String serialNumber;
				// Starts from the serial number already in the CMOS. IMEI capture may replace it
				// or set it to null, and the result decides whether a NumeroSerial is attached
				// below.
				serialNumber = cmos.getSerialNumber();
				NumeroSerial numeroSerial = null;
				
				// Operation types not listed in either branch leave the process type empty.
				String tipoProcesso = "";
				if(tipoDeOperacao.equals("TROCA_NFE") || tipoDeOperacao.equals("TROCA_SEM_CUPOM_VENDA") || tipoDeOperacao.equals("TROCA")){
					tipoProcesso = TIPO_PROCESSO_TROCA;
				}else if(cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA") || 
						 cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE") || 
						 cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")){
					tipoProcesso = TIPO_PROCESSO_DEV_ANU_CAN;
				}
				
				ProdutoExtensivel prodExtensivel = (ProdutoExtensivel) prod;
				// Products flagged to require an IMEI accept only quantity one while the
				// web-service check is enabled. A larger quantity shows an error and returns 2
				// straight away, without running limparCmos.
				if (prodExtensivel.getSolicitaIMEI().equals("S") && consultaIMEI){
					if(quantidade.greater(CSIBigDecimal.UM)){
						control.esperaVolta(MensagensPDV.getDescricao(TROCA_ERRO), MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT),
								"");
						
						return 2;
					} else {
						//Seta dados do componente, loja e NSU na requisicao
						requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
						requestAtualizarVendaIMEI.setDataTransacao(new Date());
						requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
						requestAtualizarVendaIMEI.setNsu(new BigInteger(nsu));
						requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(nsu));
						requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
						requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(nsu));
						requestAtualizarVendaIMEI.setCodigoEmpresa("00001");
						
						//setando dados no historico de troca/devolucao
						historicoTrocaDevolucao.setCodigoArtigo(prodTransacao.getCodigo());
						historicoTrocaDevolucao.setCpf(cmos.getClienteTrocaExtensivel().getCpfCnpjCliente().getValor());
						historicoTrocaDevolucao.setTransmissao("ON");
						historicoTrocaDevolucao.setTipoProcesso(tipoProcesso);
						historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
						historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
						
						boolean pedeImei = true;
						boolean imeiValido = false;
						String mensagem = ""; 
						// The prompt text has "#1" replaced by the product code and is shown as
						// the second line of every IMEI prompt and error screen in the loop.
						mensagem = MensagensPDV.getDescricao("IMEI_DO_PRODUTO");
				    	String codigoProduto =  prodTransacao.getCodigo();
				    	mensagem = mensagem.replaceAll("#1", codigoProduto);
						
						// Keeps asking until an IMEI is accepted or the operator answers "VOLTA".
						// That answer clears serialNumber, so no serial number is attached to the
						// item.
						while ( pedeImei ) {
							
							serialNumber = AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(cmos, componente, false, true, codigoProduto, "");
							if ( serialNumber.equals("VOLTA") ) {
								pedeImei = false;
								serialNumber = null;
								break;
							}
							
				    		ResponseBuscarEanPorArtigo retornoBuscaEan = null;
							String mensagemRetornoWSIMEI = "";
							try {
								// When the web service answers, isImeiValido checks the IMEI
								// against the "VE" situation. A rejected IMEI shows the service's
								// message, which is replaced by IMEI_NAO_VENDIDO when a situation
								// is present and differs from "VE", and then the prompt repeats.
								retornoBuscaEan = AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, serialNumber, codigoProduto);
								if ( retornoBuscaEan != null ) {
									imeiValido = AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan, control, serialNumber,codigoProduto, "VE", mensagem, componente.getConfiguracao().getCodigoLoja());
									if ( imeiValido ) {
										pedeImei = false;
									} else {
										pedeImei = true;
										mensagemRetornoWSIMEI = AnalisadorIdentificacaoIMEI.obterMensagemRetornoEAN(retornoBuscaEan,componente.getConfiguracao().getCodigoLoja());
										
										if ( retornoBuscaEan.getEanArtigoDTO().getSituacao() != null && 
												!retornoBuscaEan.getEanArtigoDTO().getSituacao().equals("VE") ) {
											
											mensagemRetornoWSIMEI = MensagensPDV.getDescricao("IMEI_NAO_VENDIDO");
										}
										
										control.esperaVolta(mensagemRetornoWSIMEI, mensagem, "ZZZZZZZZZZZZZZZ");				
										CSIDebug.println(DEBUG_TEXTO + "  - Imei invalido: " + mensagem);
									}
								} else {
									// With no answer from the service, only the format of the
									// typed IMEI is checked locally.
									imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
									
									if (!imeiValido) {
										try {
											control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
										} catch (ExcecaoNaoLocal e2) {
											CSIDebug.println(e2);
										}
									
										pedeImei = true;
									} else {
										pedeImei = false;
									}
								}
							} catch (Exception e1) {
								// If the service call throws, the code falls back to the local
								// format check. An invalid IMEI shows IMEI_INVALIDO and asks
								// again.
								imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);
								
								if (!imeiValido) {
									try {
										control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
									} catch (ExcecaoNaoLocal e2) {
										CSIDebug.println(e2);
									}
								
									pedeImei = true;
								}								
							}
						}
					}
				}
				
				// An empty or null serial number results in an empty NumeroSerial. Otherwise, the
				// serial and its SAP counterpart are attached and the CMOS serial-number counter
				// is raised by one.
				if (serialNumber != null && serialNumber.length() > 0) {
					CSIDebug.println(DEBUG_TEXTO + "Incluindo o serial number " + serialNumber + " no item transacao...");
					numeroSerial = new NumeroSerial(serialNumber);
					numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());

					int quantidadeSerialNumber = cmos.getFlagSerialNumber();
					cmos.setFlagSerialNumber(++quantidadeSerialNumber);
					CSIDebug.println(DEBUG_TEXTO + "Atualizada a flag serialNumber na CMOS para " + (quantidadeSerialNumber - 1), 3);
					
					List imeis = new ArrayList();
					// The entry type becomes "1" only when the typing map records "S" for this
					// serial. A missing map or a missing key gives "2".
					String tipoEntradaEscaneado = "N";
					if (cmos.getHashCodigoImeiDigitacao() != null && cmos.getHashCodigoImeiDigitacao().containsKey(numeroSerial.getChaveString())) {
						tipoEntradaEscaneado = (String) cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString());
					}
					
					IMEI imei = new IMEI();
					
					if ( tipoEntradaEscaneado.equals("S") ) {
						imei.setTipoEntrada("1");
					} else {
						imei.setTipoEntrada("2");
					}
						
					imei.setNumero(serialNumber);
					imeis.add(imei);
					
					// The history carries a list holding just this IMEI and is set as the envelope
					// of the request added to the vector.
					historicoTrocaDevolucao.setImeis(imeis);
					requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
					produtosTrocadosComIMEI.add(requestAtualizarVendaIMEI);
					
				} else {
					numeroSerial = new NumeroSerial("");
				}
				
				item.setNumeroSerial(numeroSerial);
								
				String tipoProduto = prod.getChaveTipoProduto();
				
				// The end-of-sale serial request is on only when SOLICITA_SN_FIM_VENDA, trimmed
				// and lower-cased, equals "true".
				boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
				
				if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)) && solicitaSNFimVenda) {
					// The CMOS list is created if it is absent. It then receives this item's event
					// counter, so the item can be found later by that number.
					ArrayList itensComSN = cmos.getItensComSN();
					
					// Caso não exista a lista ela e criada
					if(itensComSN==null){
						itensComSN = new ArrayList();
					}

					// Adicionando na lista o inteiro correspondente ao item
					itensComSN.add(new Integer(contadorEventoTransacao));
					cmos.setItensComSN(itensComSN);
				} 
				
				item.setIndicadorDesconto("");

				// Four item shapes are possible: without or with a salesperson, crossed with a
				// product that is not registered or is registered. A salesperson is keyed by login
				// when GRAVAR_LOGIN_ALFA parses as true, otherwise by the salesperson's own key
				// string.
				Usuario vendedor = cmos.getVendedor();
				// Read back from the CMOS after the tax calculation rather than from the local
				// infoProdutos.
				boolean isNaoCadastrado = cmos.getInformacoesProduto().getIsNaoCadastrado();
				if (vendedor == null) {
					if (isNaoCadastrado) {
						mercadologico = cmos.getMercadologico();
						String codMercadologico = mercadologico.getCodMercadologico();

						itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico, mercadologico
								.getMercadologioTransacao(uf), quantidade, precoUnitario);
						((ItemNaoCadastrado) itemReg).setEntrada(super.buscaEntrada(prod, uf));
					} else {
						itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.ZERO, item,
								emPromocao);
					}
				} else {
					boolean gravarVendedorAlfa = new Boolean(ParametrosGeraisPDV.getDescricao("GRAVAR_LOGIN_ALFA")).booleanValue();
					ChaveString chave = (gravarVendedorAlfa) ? new ChaveString(((UsuarioFuncionario) vendedor).getLogin()) : new ChaveString(
							((UsuarioFuncionario) vendedor).getChaveString());
					if (isNaoCadastrado) {
						mercadologico = cmos.getMercadologico();
						String codMercadologico = mercadologico.getCodMercadologico();
						itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico, mercadologico
								.getMercadologioTransacao(uf), quantidade, precoUnitario, chave);
						((ItemNaoCadastrado) itemReg).setEntrada(buscaEntrada(prod, uf));
					} else {
						itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.ZERO, item,
								emPromocao, chave);
					}
				}

				CSIDebug.println(DEBUG_TEXTO + "Inserindo o motivo da devolução...");
				// Registered items are wrapped in ItemRegistradoExtensivel when return data exists
				// in the CMOS. The first character of the return reason is stored and then
				// cleared, so only the first wrapped item in this run gets it.
				if (itemReg instanceof ItemRegistrado && cmos.getDadosDevolucaoMercadorias() != null) {
					itemReg = new ItemRegistradoExtensivel((ItemRegistrado) itemReg, null);
					if (cmos.getMotivoDevolucao() != null && cmos.getMotivoDevolucao().length() >= 1) {
						CSIDebug.println(DEBUG_TEXTO + "MOTIVO DA DEVOLUCAO = " + cmos.getMotivoDevolucao().charAt(0));
						((ItemRegistradoExtensivel) itemReg).setMotivoDevolucao(cmos.getMotivoDevolucao().charAt(0));
						cmos.setMotivoDevolucao(null);
					}
				}
				
				// The history's staff code and name come from the item's salesperson, or else from
				// CODIGO_VENDEDOR_DEFAULT, which is an empty string when that constant is absent.
				// They are set only when the user's code and name are both non-null.
				if (itemReg.getVendedor() != null && !itemReg.getVendedor().toString().trim().equals("")) {
					usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(itemReg.getVendedor().toString(), (PDV) componente);
					if (usuario.getCodigo() != null && usuario.getNome() != null) {
						historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
						historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
					}
				} else {
					String codVendedorDefault = "";

					if (ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT")) {
						codVendedorDefault = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
					}

					usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codVendedorDefault, (PDV) componente);
					
					if (usuario.getCodigo() != null && usuario.getNome() != null) {
						historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
						historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
					}
				}

				// The item is stored as the event at the current counter and marked as the last
				// sale transaction before the counter moves on.
				cmos.setEventoTransacaoNovo(contadorEventoTransacao, itemReg);
				cmos.setUltimaTransVenda(contadorEventoTransacao);

				if(tipoDeOperacao != null && (!tipoDeOperacao.equals("TROCA_NFE") 
						|| !tipoDeOperacao.equals("TROCA_SEM_CUPOM_VENDA") 
						|| !tipoDeOperacao.equals("TROCA")) ){
					// The vector is stored again after each item, so the CMOS always holds every
					// request gathered so far.
					cmos.setProdutosTrocadosComIMEI(produtosTrocadosComIMEI);
				}
				
				cmos.setContadorEventoTransacao(contadorEventoTransacao + 1);
				// The external-EAN flag is reset after each item so it does not carry over to the
				// next product.
				cmos.setUtilizarEANExterno(false);
			}
		} catch (ExcecaoNaoLocal e) {
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
			return 2;
		} catch (ExcecaoCodigoInvalido e) {
			exibirMensagemErro(control, cmos, componente, e);
			return 2;
		} catch (Exception e) {
			exibirMensagemErro(control, cmos, componente, e);
			return 2;
		}

		// After all items succeed, the exchange customer data receives the summed net total and
		// the current date. A CMOS failure here is reported, but the method still returns 0.
		ClienteTrocaExtensivel dadosClienteTroca = cmos.getClienteTrocaExtensivel();
		try {
			if (dadosClienteTroca != null) {
				DadoCSIBigDecimal dadoValorTotalTrocado = new DadoCSIBigDecimal();
				dadoValorTotalTrocado.setValor(valorTotalTrocado);
				dadosClienteTroca.setValor(dadoValorTotalTrocado);
				DadoData data = new DadoData();
				data.setValor(new Data());
				dadosClienteTroca.setDataEmissao(data);
				cmos.setClienteTrocaExtensivel(dadosClienteTroca);
			}
		} catch (ExcecaoNaoLocal e) {
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
		}

		// Clears the product list and the current-product fields so the next operation does not
		// reuse them.
		limparCmos(componente, cmos);
		return 0;
	}
	
	/**
	 * Gera a mensagem a ser exibida para o operador informando 
	 * sobre a ocorrência de uma exceção durante a transação.
	 * 
	 * @param per
	 * @param cmos
	 * @param componente
	 * @param erro
	 */
	private void exibirMensagemErro(ControladorPerifericos per, GerenciadorCMOS cmos, Componente componente, Exception erro){
		// Logs the error and shows the exchange error screen, waiting for the operator. If the
		// screen cannot be shown, an error transaction is recorded instead. In both cases the CMOS
		// fields are cleared.
		try {
			CSIDebug.println(erro.getMessage() + " >> " + erro.getStackTrace().toString());
			per.esperaVolta(MensagensPDV.getDescricao(TROCA_ERRO), MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(erro.getMessage() + " >> " + erro.getStackTrace().toString());
			tratarExcecaoNaoLocal(componente, e);
		}
		limparCmos(componente, cmos);
	}
	
	/**
	 * Sets the product list and the three current-product fields to null. A CMOS failure while
	 * doing so is reported through tratarExcecaoNaoLocal and not rethrown.
	 */
	private void limparCmos(Componente componente, GerenciadorCMOS cmos) {
		try{
			cmos.setProdutosTrocados(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
		}catch (ExcecaoNaoLocal e1) {
			tratarExcecaoNaoLocal(componente, e1);
		}
	}
	
	/**
	 * Builds a peripheral-error transaction from the current macro-operation state, transaction
	 * number, component number and store code, and hands it to the component with the "ERRO3"
	 * code.
	 */
	private void tratarExcecaoNaoLocal(Componente componente, ExcecaoNaoLocal e){
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", e,
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());																	

		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	}

	/**
	 * Tries the local product bank first and falls back to buscaProdutoRemoto when that yields
	 * nothing. It returns null when both fail.
	 */
	private Produto buscaProduto(Componente componente, String codigo) {
		CSIDebug.println(DEBUG_TEXTO + "Buscando produto localmente: " + codigo);

		Produto prod = null;

		boolean rollBack = false;
		boolean buscaRemoto = false;

		CodAutomacao codigoAutomacao = null;
		CADBancoProdutos cadBanco = null;

		try {
			// If the product bank cannot be obtained, the local attempt is skipped entirely.
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e1) {
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca local pelo produto: " + codigo);
			buscaRemoto = true;
		}
		
		if (!buscaRemoto) {
			CSIDebug.println(DEBUG_TEXTO + "Buscando o produto remotamente: " + codigo);

			// The local lookup runs inside a bank transaction opened with argument 6. Any
			// exception marks it for rollback, and success commits it.
			try {
				codigoAutomacao = new CodAutomacao(codigo);

				CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
				cadBanco.beginTransaction(6);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
			} catch (ExcecaoObjetoInexistente eoi) {
				rollBack = true;
				CSIDebug.println(eoi);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca remota pelo produto: " + codigo);
			} catch (Exception ex) {
				rollBack = true;
				CSIDebug.println(ex);
				CSIDebug.println(DEBUG_TEXTO + "Erro na busca remota pelo produto: " + codigo);
			}

			// Errors raised by the commit or rollback are only logged. They never abort the
			// lookup.
			try {
				if (rollBack) {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando rollback... ");
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} else {
					CSIDebug.println(DEBUG_TEXTO + "Efetuando commit... ");
					cadBanco.commitTransaction();
				}
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				CSIDebug.println(e);
			} catch (ExcecaoCADFatal e) {
				CSIDebug.println(e);
			}
		}

		// A null local result triggers the remote query with the same automation code.
		if (prod == null) {
			CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado. Fazer busca remota: " + codigo);

			prod = buscaProdutoRemoto(codigoAutomacao, componente.getConfiguracao().getCodigoLoja());
		}

		if (prod == null) {
			CSIDebug.println(DEBUG_TEXTO + "Produto não encontrado: " + codigo);
		} else {
			CSIDebug.println(DEBUG_TEXTO + "Produto encontrado: " + prod.getDescricaoCompacta());
		}

		return prod;
	}

	/**
	 * Reads the IP_EP, PORTA_EP and TIMEOUT parameters and sends a full product query
	 * synchronously, then takes the product from the reply. Any exception, including a non-numeric
	 * TIMEOUT, a failed send or a reply of another type, is logged and yields null.
	 */
	private Produto buscaProdutoRemoto(CodAutomacao codigoAutomacao, String codigoLoja) {
		CSIDebug.println(DEBUG_TEXTO + "Busca remota do produto: " + codigoAutomacao.getCodigo());

		Produto prod = null;

		try {
			String ip = ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));

			CSIDebug.println(DEBUG_TEXTO + "Preparando mensagem: MensagemSolicitacaoProduto");
			MensagemSolicitacaoProduto mensagemSolicitacao = new MensagemSolicitacaoProduto(codigoAutomacao, codigoLoja, MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto) SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, new Servico(new Host(ip), porta), timeout);

			CSIDebug.println(DEBUG_TEXTO + "Resposta recebida. ");
			prod = respostaSolicitacaoProduto.getProduto();
		} catch (Exception e) {
			CSIDebug.println(e);
			CSIDebug.println(DEBUG_TEXTO + "Erro na busca remota pelo produto: " + codigoAutomacao.getCodigo());
		}

		return prod;
	}

}
