/*
 * Turns the exchanged products held in the CMOS into sale-transaction events and then into one
 * payment event for the total exchanged value. processa walks the CMOS product list and, for each
 * product, looks it up, computes its net price and tax, asks for and checks an IMEI when required,
 * and registers an item event at the current transaction counter. After the loop,
 * criaRecebimentoAnulacaoDevolucao adds a cash receipt at the next counter. Every step shares the
 * CMOS, so the order of writes and counter increments matters. limparCmos and
 * tratarExcecaoNaoLocal handle cleanup and error reporting on every exit path.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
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
 * Relies on the inherited validaAliquota, calcularTributo, buscaPercentual, buscaEntrada and
 * buscaLoja, which read and write the same CMOS this class fills per product.
 */
public class MicValidaItensNFe extends MicCalculaTributo
{
	/**
	 * Prefix for every debug line written by processa, so its log output can be told apart from
	 * that of other steps.
	 */
	private static final String DEBUG_TEXTO = "MicValidaItensNFe :: ";

	/** Nome do parâmetro que indica o tipo de produto que solicita SerialNumber. */
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";

	/** Mensagem de erro da troca. */
	private static final String TROCA_ERRO = "TROCA_ERRO";

	/** Mensagem possível de ser apresentada: Por favor, aguarde. */
	private static final String POR_FAVOR_AGUARDE = "PDV83";

	/**
	 * Returns 0 when all products and the payment were registered, 1 when the operator backs out
	 * of the IMEI prompt, and 2 on a quantity above one for an IMEI product or on any exception.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos 				 = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ControladorPerifericos control  	 = componente.getPerifericos();
		Usuario usuario 					 = null;
		// Collects one IMEI update request per product that ends up with a serial number; it is
		// stored in the CMOS after the loop for later sending.
		CSIVector produtosTrocadosComIMEI 	 = new CSIVector();
		RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI();

		/** Busca no flag da loja a consulta ao WS. */
        boolean consultaIMEI = false;
        // Only the exact value "S" turns on the web-service IMEI check; a null flag object or a
        // null value leaves it off.
        if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S"))
        	consultaIMEI = true;

		CSIDebug.println(DEBUG_TEXTO + "processa(): Inicializando a tela de itens vendidos sem cupom de venda...");
		CSIVector produtosTroca 	= cmos.getProdutosTrocados();
		Iterator iter 				= produtosTroca.iterator();
		// Running sum of net line values (unit price times quantity, less discount), which becomes
		// both the payment amount and the client exchange value.
		CSIBigDecimal valorTotalTrocado = CSIBigDecimal.ZERO;
		HistoricoTrocaDevolucao historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
		int i = 1;

		CSIDebug.println(DEBUG_TEXTO + "processa(): Começando o laço para recuperar os produtos...");

		try
		{
			while(iter.hasNext())
			{
				ProdutoTroca produtoTroca = (ProdutoTroca)iter.next();
				CSIDebug.println(DEBUG_TEXTO + "Produto " + i++ + ": " + produtoTroca.getDescricao());

				/* Recuperando o código de barras. */
				String codigo = produtoTroca.getCodigo().substring(0, produtoTroca.getCodigo().length() - 2);
				/* Recuperando o dígito verificador. */
				String digito = produtoTroca.getCodigo().substring(produtoTroca.getCodigo().length() - 2, produtoTroca.getCodigo().length());

				Produto prod = AnalisadorProdutos.buscaProduto(componente, codigo + digito);

				// The current counter value is this item's event position and its NSU; it is
				// incremented only at the end of the iteration, so items get consecutive numbers.
				int contadorEventoTransacao = cmos.getContadorEventoTransacao();
				String nsu = String.valueOf(contadorEventoTransacao);
				String fonte = cmos.getFonte();
				String formaLeitura = cmos.getFormaLeitura();
				String formaEntrega = "RL";
				CSIBigDecimal quantidade = new CSIBigDecimal(produtoTroca.getQuantidade());
				CSIBigDecimal precoUnitario  = produtoTroca.getValorUnitario();
				// Example: unit 10.00, quantity 3 and discount 5.00 give a net total of 25.00; a
				// null or zero discount leaves 30.00.
				CSIBigDecimal precoTotal = precoUnitario.multiply(quantidade);
				CSIBigDecimal desconto = produtoTroca.getValorDesconto();
				if(produtoTroca.getValorDesconto() == null)
				{
					desconto = CSIBigDecimal.ZERO;
				}
				if(produtoTroca.getValorDesconto() != null && produtoTroca.getValorDesconto().greater(CSIBigDecimal.ZERO))
				{
					precoTotal = precoTotal.subtract(produtoTroca.getValorDesconto());
				}

				valorTotalTrocado = valorTotalTrocado.add(precoTotal);

				CodAutomacao codigoAutomacao;
				// Uses the product's first automation code when it has one, otherwise builds one
				// from the product code itself.
				if (prod.getCodigosAutomacao().elementos().hasMoreElements())
					codigoAutomacao = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
				else
					codigoAutomacao = new CodAutomacao(prod.getCodigo());

				InformacoesProduto infoProdutos = new InformacoesProduto(true, precoUnitario, precoTotal);
				infoProdutos.setCodigoAutomacao(codigoAutomacao.toString());
				infoProdutos.setTipoProduto(prod.getTipoProduto().getCodigo());

				PrecoVenda precoVenda = new PrecoVenda();
				precoVenda.setValor(precoTotal);

				prod.setPrecoVenda(precoVenda);

				// These CMOS fields must be set before validaAliquota and calcularTributo run,
				// because both work from the product and quantity stored here rather than from
				// parameters.
				cmos.setInformacoesProduto(infoProdutos);
				cmos.setQuantidade(quantidade);
				cmos.setProduto(prod);
				cmos.setCodigoProduto(codigoAutomacao.toString());
				Loja loja = buscaLoja(componente);
				String uf = loja.getEndereco().getUF();

				validaAliquota(componente, prod, cmos, uf); //PREENCHE TRIB NA CMOS

				calcularTributo(componente, evento, macroOperacao); //CALCULA TRIBUTOS

				CSIBigDecimal pontos 	  		 = CSIBigDecimal.getZero();
				// Read only after calcularTributo, since that call is what fills the tribute
				// information in the CMOS.
				CSIBigDecimal valTributos 		 = cmos.getInformacoesTributo().getValorTributos();
				Hora hora 						 = componente.getDataAtual().getHora();
				ItemLido itemReg 				 = null;
				
				CSIBigDecimal perc 	 			 = CSIBigDecimal.getZero();
				String entr 				 	 = "";
				boolean emPromocao 				 = false;

				/** Verifica se o produto está em promoção. */
				if (prod != null)
				{
					emPromocao = isEmPromocao(prod, componente.getDataMovimento());

					String tipoProd = prod.getTipoProduto().getDescricao();
					CSIDebug.println(DEBUG_TEXTO + "Tipo de produto -> " + tipoProd);

					// The result is true only when isEmPromocao was false and the type description
					// equals TIPOS_PRODUTOS_COM_DESCONTO; any other combination gives false.
					emPromocao = !emPromocao & tipoProd.equals(ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO"));
				}

				perc = super.buscaPercentual(prod, uf);
				entr = super.buscaEntrada(prod, uf);

				/** Setando o código de barras no produto transação. */
				ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
				ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();
				ProdutoTransacao prodTransacao = prod.getProdutoTransacao(codigoAutomacao, perc, entr, null, prodsTrans, prodsTransDesc);

				/* A descrição compacta é utilizada quando o parâmetro USA_DESCRICAO_PRODUTO_COMPACTA for true. */
				if ((ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA")) &&
						(new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")).booleanValue()))
				{
					prodTransacao.setDescricaoCompleta(prod.getDescricaoCompacta());
				}

				prodTransacao.setCodigoExterno(prod.getCodigoExterno());
				// The item is built with the gross value (net plus discount), and the discount is
				// set separately below, so the item carries both figures.
				ItemTransacao item = new ItemTransacao(prodTransacao, quantidade, precoUnitario, precoTotal.add(desconto));

				item.setNumeroSequencial(0);

				if (desconto!=null && desconto.greater(CSIBigDecimal.ZERO))
				{
					item.setDesconto(desconto);
				}

				item.setNumeroPedido("0");

				// Starts from the serial already in the CMOS; the IMEI prompt below replaces it
				// when the product requires an IMEI.
				String serialNumber = cmos.getSerialNumber();
				NumeroSerial numeroSerial = null;

				//Recupera o tipo de processo do IMEI.
				String tipoProcesso = AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos);

				/** Solicita o IMEI quando o produto o exige e a consulta ao WS está ativa. */
		    	ProdutoExtensivel prodExtensivel = (ProdutoExtensivel)prod;
		    	// The IMEI path applies only when the product is flagged "S" and the store enables
		    	// the web-service check.
		    	if (prodExtensivel.getSolicitaIMEI().equals("S") && consultaIMEI)
		    	{
		    		// One IMEI identifies one unit, so a line with more than one unit is refused
		    		// and the whole processing stops with return 2.
		    		if(quantidade.greater(CSIBigDecimal.UM))
		    		{
		    			control.esperaVolta(MensagensPDV.getDescricao(TROCA_ERRO),
				                MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), "");

		    			return 2;
		    		}

		    		// The component number and the NSU are parsed as BigInteger; a non-numeric
		    		// value throws and is caught by the outer generic catch.
		    		requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
		    		requestAtualizarVendaIMEI.setDataTransacao(new Date());
		    		requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
		    		requestAtualizarVendaIMEI.setNsu(new BigInteger(nsu));
		    		requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(nsu));
		    		requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
		    		requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(nsu));
		    		/** Código da empresa fixo. */
		    		requestAtualizarVendaIMEI.setCodigoEmpresa("00001");

		    		historicoTrocaDevolucao.setCodigoArtigo(prodTransacao.getCodigo());
		    		// The CPF/CNPJ comes from the client exchange data in the CMOS, which must
		    		// already be present at this point.
		    		historicoTrocaDevolucao.setCpf(cmos.getClienteTrocaExtensivel().getCpfCnpjCliente().getValor());
		    		historicoTrocaDevolucao.setTransmissao("ON");
		    		historicoTrocaDevolucao.setTipoProcesso(tipoProcesso);
		    		historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
		    		historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());

		    		boolean imeiValido = false;
		    		ResponseBuscarEanPorArtigo retornoBuscaEan = null;
		    		String mensagemRetornoWSIMEI = "";
		    		boolean pedeImei = true;
		    		String mensagem = "";

			    	mensagem = MensagensPDV.getDescricao("IMEI_DO_PRODUTO");
			    	String codigoProduto = prodTransacao.getCodigo();
			    	// Every "#1" in the message template is replaced by the product code before
			    	// the message is shown with each prompt.
			    	mensagem = mensagem.replaceAll("#1", codigoProduto);

		    		// Repeats until an IMEI is accepted or the operator answers "VOLTA", which
		    		// leaves with return 1 before any item for this product is registered.
		    		while(pedeImei)
		    		{
		    			serialNumber = AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(cmos, componente, false, true, codigoProduto, "");

		    			if(serialNumber.equals("VOLTA"))
		    			{
		    				return 1;
		    			}

		    			try
		    			{
		    				// When the web service returns a response, it decides validity; a null
		    				// response or an exception falls back to checking the typed IMEI
		    				// format locally.
		    				retornoBuscaEan = AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, serialNumber, codigoProduto);

		    				if (retornoBuscaEan != null)
		    				{
		    					imeiValido = AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan, control, serialNumber, codigoProduto, "VE", mensagem, componente.getConfiguracao().getCodigoLoja());

		    					if(imeiValido)
		    					{
		    						pedeImei = false;
		    					}
		    					else
		    					{
		    						pedeImei = true;
		    						//Obtem a mensagem de retorno do WS EAN.
		    						mensagemRetornoWSIMEI = AnalisadorIdentificacaoIMEI.obterMensagemRetornoEAN(retornoBuscaEan, componente.getConfiguracao().getCodigoLoja());

		    						// When the web service reports a status other than "VE", its
		    						// message is replaced by IMEI_NAO_VENDIDO before the error is
		    						// shown.
		    						if(retornoBuscaEan.getEanArtigoDTO().getSituacao() != null && !retornoBuscaEan.getEanArtigoDTO().getSituacao().equals("VE"))
		    						{
		    							mensagemRetornoWSIMEI = MensagensPDV.getDescricao("IMEI_NAO_VENDIDO");
		    						}

		    	    				control.esperaVolta(mensagemRetornoWSIMEI, mensagem, "ZZZZZZZZZZZZZZZ");
		    	    				CSIDebug.println("MicExibeTelaItensvendidos::  - Imei invalido: " + mensagem);
		    					}
		    				}
		    				else
		    				{
			    				imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);

		    					if(imeiValido)
		    					{
		    						pedeImei = false;
		    					}
		    					else
		    					{
		    						try
		    						{
				    					//Recupera mensagem de IMEI Inválido.
				    					control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
		    						}
		    						catch(ExcecaoNaoLocal e2)
		    						{
		    							CSIDebug.println(e2);
		    						}
		    						pedeImei = true;
		    					}
		    				}
		    			}
		    			catch (Exception e1)
		    			{
		    				imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(serialNumber);

	    					if(imeiValido)
	    					{
	    						pedeImei = false;
	    					}
	    					else
	    					{
	    						try
	    						{
			    					//Recupera mensagem de IMEI Inválido.
			    					control.esperaVolta("IMEI_INVALIDO", mensagem, "ZZZZZZZZZZZZZZZ");
	    						}
	    						catch(ExcecaoNaoLocal e2)
	    						{
	    							CSIDebug.println(e2);
	    						}
	    						pedeImei = true;
	    					}
		    			}
		    		}
		    	}
				
				// Any non-empty serial, whether typed above or already in the CMOS, is attached to
				// the item and produces an IMEI update request.
				if (serialNumber!= null && serialNumber.length()>0)
				{
					CSIDebug.println(DEBUG_TEXTO + "Incluindo o serial number "+ serialNumber + " no item transacao...");
					numeroSerial = new NumeroSerial(serialNumber);
					numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());

					List imeis = new ArrayList();
					String tipoEntradaEscaneado = "N";
					// The digitation map records whether each IMEI was scanned; "S" becomes entry
					// type "1". A missing map or key keeps the default "N", which becomes type
					// "2".
					if ((cmos.getHashCodigoImeiDigitacao() != null) && 
							(cmos.getHashCodigoImeiDigitacao().containsKey(numeroSerial.getChaveString())))
					{
						tipoEntradaEscaneado = (String) cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString());
					}
					IMEI imei = new IMEI();
					if (tipoEntradaEscaneado.equals("S"))
					{
						imei.setTipoEntrada("1");
					}
					else
					{
						imei.setTipoEntrada("2");
					}
		    		imei.setNumero(serialNumber);
		    		imeis.add(imei);

		    		historicoTrocaDevolucao.setImeis(imeis);

		    		requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);

		    		produtosTrocadosComIMEI.add(requestAtualizarVendaIMEI);

					// Counts the serials attached in this CMOS; the debug line prints the value
					// before the increment.
					int quantidadeSerialNumber = cmos.getFlagSerialNumber();
					cmos.setFlagSerialNumber(quantidadeSerialNumber + 1);
					CSIDebug.println(DEBUG_TEXTO + "Atualizada a flag serialNumber na CMOS para " + quantidadeSerialNumber, 3);
				}
				else
				{
					//Grava NumeroSerial vazio
					numeroSerial = new NumeroSerial("");
				}
				item.setNumeroSerial(numeroSerial);

				//Solicita o serialNumber apenas na próxima tela
				String tipoProduto = prod.getChaveTipoProduto();

				// The parameter is trimmed and compared without case, so " TRUE " enables asking
				// for the serial later.
				boolean solicitaSNFimVenda = (ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true"));
				// se o tipo de produto for igual ao que pede SerialNumber ...
				if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)) &&
					solicitaSNFimVenda)
				{
					ArrayList itensComSN = cmos.getItensComSN();
					if ( itensComSN == null )
						itensComSN = new ArrayList();

					// Stores the item's event position so that a later screen can find which items
					// still need a serial number.
					itensComSN.add(new Integer(contadorEventoTransacao));
					cmos.setItensComSN(itensComSN);
				}

				item.setIndicadorDesconto(""); // indicador de desconto para todos os itens

				Usuario vendedor = cmos.getVendedor();

				boolean isNaoCadastrado = cmos.getInformacoesProduto().getIsNaoCadastrado();

				//cria item correspondente baseado no vendedor e no tipo de produto
				if (vendedor == null) // Não há vendedor...
				{
					if (isNaoCadastrado)// Produto não cadastrado...
					{
						Mercadologico secao = cmos.getMercadologico();
						String codMercadologico = secao.getCodMercadologico();
						itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte,pontos, valTributos, codMercadologico, secao.getMercadologioTransacao(uf), quantidade, precoUnitario);
						((ItemNaoCadastrado)itemReg).setEntrada(super.buscaEntrada(prod, uf));
					}
					else  // Produto válido...
					{
						itemReg = new ItemRegistrado(nsu, hora, formaLeitura,formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.getZero(), item,emPromocao);
					}
				}
				else // Há um vendedor...
				{
					// With GRAVAR_LOGIN_ALFA true the seller key is the login, otherwise the
					// user's key string; a seller that is not a UsuarioFuncionario throws and ends
					// in the generic catch.
					boolean gravarVendedorAlfa = (new Boolean(ParametrosGeraisPDV.getDescricao("GRAVAR_LOGIN_ALFA"))).booleanValue();
					ChaveString chave =	(gravarVendedorAlfa)?
										new ChaveString(((UsuarioFuncionario)vendedor).getLogin()):
										new ChaveString(((UsuarioFuncionario)vendedor).getChaveString());

					if (isNaoCadastrado)// Produto não cadastrado...
					{
						Mercadologico secao = cmos.getMercadologico();
						String codMercadologico = secao.getCodMercadologico();
						itemReg =  new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte,pontos, valTributos, codMercadologico, secao.getMercadologioTransacao(uf), quantidade, precoUnitario, chave);
						((ItemNaoCadastrado)itemReg).setEntrada(buscaEntrada(prod, uf));
					}
					else // Produto válido...
					{
						itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.getZero(), item, emPromocao,chave);
					}
				}

				CSIDebug.println(DEBUG_TEXTO + "Inserindo o motivo da devolução...");

				// Registered items are wrapped in the extended type only when return data exists,
				// so the return reason can be attached.
				if(itemReg instanceof ItemRegistrado &&
			       cmos.getDadosDevolucaoMercadorias() != null )
				{
					//Converte de item registado simples para item registrado extensivel
					itemReg = new ItemRegistradoExtensivel((ItemRegistrado)itemReg, null);

					if(cmos.getMotivoDevolucao() != null && cmos.getMotivoDevolucao().length() >= 1)
					{
						CSIDebug.println(DEBUG_TEXTO + "MOTIVO DA DEVOLUCAO = "+ cmos.getMotivoDevolucao().charAt(0));

						((ItemRegistradoExtensivel)itemReg).setMotivoDevolucao(cmos.getMotivoDevolucao().charAt(0));
						// The reason is cleared after use, so within one run only the first
						// registered item that reaches this point receives it.
						cmos.setMotivoDevolucao(null);
					}
				}

				/** Preenche o colaborador no histórico da troca a partir do vendedor do item ou do vendedor padrão. */
				if(itemReg.getVendedor() != null && !itemReg.getVendedor().toString().trim().equals(""))
				{					
					usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(itemReg.getVendedor().toString(), (PDV)componente);

					if (usuario.getCodigo() != null && usuario.getNome() != null)
					{
						historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
						historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
					}
				}
				else
				{
					String codVendedorDefault = "";

					if (ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT"))
					{
						codVendedorDefault = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
					}

					usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codVendedorDefault, (PDV)componente);

					if (usuario.getCodigo() != null && usuario.getNome() != null)
					{						
						historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
						historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
					}
				}

				// Registers the item at the counter read at the start of this iteration, then
				// moves the counter on, so the next product or the payment uses the next slot.
				cmos.setEventoTransacaoNovo(contadorEventoTransacao, itemReg); // cria um itemRegistrado na CMOS com informações do produto
				cmos.setUltimaTransVenda(contadorEventoTransacao); // atualiza a última transação de venda da CMOS

				// incrementa o contador de transações
				cmos.setContadorEventoTransacao(contadorEventoTransacao + 1);
				cmos.setUtilizarEANExterno(false);
			}

			// The payment event takes the first counter value after all items, so it follows them
			// in sequence.
			String nsuItemPagto = new String(cmos.getContadorEventoTransacao() + "");
			criaRecebimentoAnulacaoDevolucao(componente, cmos, valorTotalTrocado, nsuItemPagto);

			cmos.setProdutosTrocadosComIMEI(produtosTrocadosComIMEI);
		}
		catch (ExcecaoNaoLocal e)
		{
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
			return 2;
		}
		catch (ExcecaoCodigoInvalido e)
		{
			exibirMensagemErro(control, cmos, componente, e);
			return 2;
		}
		catch (Exception e)
		{
			exibirMensagemErro(control, cmos, componente, e);
			return 2;
		}

		ClienteTrocaExtensivel dadosClienteTroca = cmos.getClienteTrocaExtensivel();

		try
		{
			// Records the total exchanged value and today's date as the emission date on the
			// client exchange data, when that data exists.
			if(dadosClienteTroca!=null)
			{
				DadoCSIBigDecimal dadoValorTotalTrocado = new DadoCSIBigDecimal();
				dadoValorTotalTrocado.setValor(valorTotalTrocado);
				dadosClienteTroca.setValor(dadoValorTotalTrocado);

				DadoData data = new DadoData();
				data.setValor(new Data());
				dadosClienteTroca.setDataEmissao(data);

				cmos.setClienteTrocaExtensivel(dadosClienteTroca);
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			tratarExcecaoNaoLocal(componente, e);
			limparCmos(componente, cmos);
		}

		// Runs on the success path as well, so the product list and per-product fields are always
		// reset before returning 0.
		limparCmos(componente, cmos);
		return 0;
	}

	/**
	 * Builds a cash receipt for the whole value, adds it as a payment event and as a receipt, and
	 * advances both counters; any exception is only logged and the caller is not told.
	 */
	private void criaRecebimentoAnulacaoDevolucao(Componente comp, GerenciadorCMOS cmos, CSIBigDecimal valorRecebimento, String nsuItemPagto)
	{
		try
		{
			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::INICIO");

			String planoAvista = "2";

			//monta a moeda
			Moeda moeda = comp.getConfiguracao().getMoedaPadrao();
			MoedaTransacao moedaTransacao = new MoedaTransacao();
			moedaTransacao.setCodigo(moeda.getCodigo());
			moedaTransacao.setValorConversao(moeda.getValorConversao());

			Constante constante = null;
			try
			{
				// A missing status constant is only logged, and the receipt is then built with a
				// null status.
				constante = TiposStatusRecebimento.getConstante("1");
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println(e);
			}

			FormasRecebimento formaRecebimento = null;

			// Exchange operations use the payment form from FORMA_RECEBIMENTO_TROCA; every other
			// operation uses form 1.
			if((cmos.getTipoDeOperacao() != null) &&
				(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") ||
				 cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")))
			{
				/* Verifica se existe a configuração do parâmetro e busca a forma de
				 * recebimento parametrizada. */
				int formaTroca = 25;
				try
				{
					// A missing or non-numeric parameter keeps the default 25; for example, "30"
					// selects form 30.
					formaTroca = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_TROCA"));
				}
				catch(Exception e)
				{
					CSIDebug.println("MicCriaTransCancAnulaDevTroca :: atualizaFormaItensPagamento :: Exception " + e);
				}
				formaRecebimento = buscaFormaRecebimento(comp, new ChaveInteira(formaTroca));
			}
			else
			{
				formaRecebimento = buscaFormaRecebimento(comp, new ChaveInteira(1));
			}

			// Total, net and received amount are all the exchanged value, with zero for both of
			// the other amounts.
			RecebimentoAVista rec = new RecebimentoAVista(planoAvista,
					  									  moedaTransacao,
					  									  constante,
					  									  valorRecebimento,
					  									  CSIBigDecimal.ZERO,
					  									  CSIBigDecimal.ZERO,
					  									  valorRecebimento,
					  									  formaRecebimento.getChave(),
					  									  formaRecebimento.getIdForma(),
					  									  formaRecebimento.getTipo() );

			ItemPagamento item = new ItemPagamento( nsuItemPagto, new Hora(), rec);

			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - contadorEventoTransacao = " + cmos.getContadorEventoTransacao());
			CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao - numRecebimento = " + cmos.getNumRecebimento());

			// Adiciona na lista de transacoes
			cmos.setEventoTransacao(cmos.getContadorEventoTransacao(), item);

			// Registra o recebimento na próxima posição
			cmos.setRecebimento(cmos.getNumRecebimento()+1, rec);

			// Incrementa o numero de recebimentos
			cmos.setNumRecebimento(cmos.getNumRecebimento()+1);

			// Incrementa o numero do EventoTransacao da transacao.
			cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao()+1);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		CSIDebug.println("MicExibeTelaItensVendidos::criaRecebimentoAnulacaoDevolucao::FIM");
	}

	/**
	 * Reads the payment form inside a transaction on the products database; on failure it rolls
	 * back, ignores rollback errors and returns null.
	 */
	private FormasRecebimento buscaFormaRecebimento(Componente comp, ChaveInteira chave)
	{
		FormasRecebimento formaRecebimento = null;
		try
		{
			comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			formaRecebimento = comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
			comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
		}
		return formaRecebimento;
	}

	/**
	 * Logs the error, shows TROCA_ERRO with the "please wait" message, and clears the CMOS whether
	 * or not the display worked.
	 */
	private void exibirMensagemErro(ControladorPerifericos per, GerenciadorCMOS cmos, Componente componente, Exception erro)
	{
    	try
		{
    		CSIDebug.println(erro.getMessage() + " >> " + erro.getStackTrace().toString());
    		per.esperaVolta(MensagensPDV.getDescricao(TROCA_ERRO), MensagensPDV.getDescricao(POR_FAVOR_AGUARDE), "");
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(erro.getMessage() + " >> " + erro.getStackTrace().toString());
			tratarExcecaoNaoLocal(componente, e);
		}
		limparCmos(componente, cmos);
	}

	/**
	 * Resets only the exchanged-product list and the per-product fields; the registered events,
	 * counters and receipts stay in the CMOS.
	 */
	private void limparCmos(Componente componente, GerenciadorCMOS cmos)
	{
		try
		{
			cmos.setProdutosTrocados(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
		}
		catch (ExcecaoNaoLocal e1)
		{
			tratarExcecaoNaoLocal(componente, e1);
		}
	}

	/**
	 * Wraps the CMOS failure with the current macro-operation state, this class name, the
	 * transaction number, the component and the store, and hands it to the component's handler
	 * under "ERRO3".
	 */
	private void tratarExcecaoNaoLocal(Componente componente, ExcecaoNaoLocal e)
	{
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
				componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	}
}
