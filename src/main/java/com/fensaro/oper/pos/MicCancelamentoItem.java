/*
 * Cancels one item already registered in the current sale, found either by its printed line number
 * or by a product code with an optional quantity. processa reads the typed value from the event
 * and turns a code into an automation key through the barcode interpreter and buscaProduto. It
 * then walks the sale events stored in the CMOS from newest to oldest, rebuilding each item's
 * printed line number as it goes. On a match it stores the printed number and the CMOS event index
 * in the CMOS. buscaProduto and the recursive montaProdutoAgrupado replace a grouped product with
 * a priced parent and leave that parent's code in the codigoAutomacao field, which processa reads.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.generic.TecladoPC;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.Codigo26;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Cancellation micro-operation; besides its own helpers it calls the inherited ePesoVariavel,
 * pedePreco, getTipoDadoEtiquetaPrecoInterno and getNumeroTransacao.
 */
public class MicCancelamentoItem extends MicVendaProduto
{
	/**
	 * Status an ItemRegistrado must carry to be matched by either search; items with any other
	 * status still take up their printed line numbers but are never selected.
	 */
	private static final String PROCESSADA = "processada";
	private static final String CANCELADA  = "cancelada";
	// Constantes de mensagens
	private static final String MENSAGEM_PRODUTO_NAO_VENDIDO = "PDV47";
	/**
	 * Prompt key shown each time the display returns to quantity-times-code entry, always with the
	 * same display mask.
	 */
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
	/**
	 * Shown through esperaVolta when the search ends without a mark and achouItem is true.
	 */
	private static final String QUANTIDADE_INVALIDA = "PDV177";
	
	/**
	 * Automation code chosen by buscaProduto when it resolves a grouped product; processa uses its
	 * key instead of the scanned code's key whenever it is not null. Only buscaProduto assigns it,
	 * so it keeps its value between calls on the same instance.
	 */
	private CodAutomacao codigoAutomacao = null;
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";
	/**
	 * Name of the general parameter holding the merchandise-category key of gift vouchers; a
	 * product in that category is refused here.
	 */
	private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE";
	/**
	 * Shown when the cancellation is refused, for Codigo26 codes and for gift vouchers.
	 */
	private static final String MENSAGEM_CANCELAMENTO_INVALIDO = "ENOP76";
	 
	/**
	 * Returns 1 when an item was marked for cancellation, 0 when the operator was sent back to the
	 * prompt without a mark, and 2 after an error was handed to trataExcecaoMic. The quantity is
	 * read from the CMOS before the code is parsed; a value other than one changes the lookup path
	 * below.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
	    ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        CSIBigDecimal quant = cmos.getQuantidade();
        // Count of sale events in the CMOS; both searches read indexes numTrans - 1 down to 0.
        int numTrans = cmos.getContadorEventoTransacao();
		String codigoString = "";
        boolean achou = false;
        boolean achouItem = false;
		CodigoBarras codBarras = null;
		ProdutoTransacao prod = null;
        
        CodAutomacao codAut = null;
        try
        {
            // Placeholder that setCodigo and setDigito overwrite from the parsed barcode; the
            // constructor declares a checked exception, converted here to ErroP2k.
            codAut = new CodAutomacao("0");
        }
        catch(Exception e)
        {
            throw new ErroP2k("Impossível de ocorrer.");
        }
        try
        {
        	// A missing event parameter raises NullPointerException on toString and is reported as
        	// invalid data with ERRO18 and return 2.
        	codigoString = evento.getParam().toString();
        }
        catch(NullPointerException e)
        {
            // Every error report in this class passes the same context: macro-operation state,
            // class name, transaction number, component number and store code.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
		codigoString = codigoString.trim();
		// After this loop i is the index of the first non-zero character, or the string length
		// when every character is zero; for "000789", i is 3.
		int i;
		for(i = 0; i < codigoString.length(); i++)
			if(codigoString.charAt(i) != '0')
			 break;
		   
                CSIDebug.println("MicCancelamentoItem::processa - evento.getIdEvento() = " + evento.getIdEvento());
                // The two cancel-by-number events pass the string with its leading zeros to
                // buscaItemACancelar, where Integer.parseInt reads "007" as 7. Every other event
                // id is handled as a product code.
                if(evento.getIdEvento().equalsIgnoreCase("CANCELA_QUALQUER_ITEM") || evento.getIdEvento().equalsIgnoreCase("CANCELA_ITEM"))
                {
                  achou = buscaItemACancelar(codigoString,componente);

                }
                else
                {
                   
                   // For "000789" this gives "789"; an all-zero entry gives an empty string, which
                   // is rejected below with return 2.
                   String codigoStringSemZero = codigoString.substring(i);

			/**
			 * <b>Extraindo o digito do codigo de barras do produto<b>
			 */
			CSIDebug.println("MicBuscaProduto::Evento ID - " + evento.getSource());
			String indicador = null;
			indicador = ParametrosGeraisPDV.getDescricao("LE_PRODUTO_SEM_DIGITO");
			/**
			 * <b>Caso o indicador seja true (Verdadeiro) significa que o codigo de produto foi digitado sem o digito,
			 * desta forma sera utilizado o metodo: <code>CodigoBarras.calculaDigito(codigo)<code> para extrair o digito de
			 * verificacao, como podemos ver esta etapa somente sera executada, caso o indicador LE_PRODUTO_SEM_DIGITO seja true
			 * e o codigo seja digitado pelo usuario.<b>
			 */
			if((indicador != null) && (indicador.equalsIgnoreCase("true")) && ((evento.getSource() != null) && (evento.getSource() instanceof TecladoPC || evento.getSource() instanceof EntradaDeDados)))
			{
				CSIDebug.println("MicBuscaProduto::Codigo produto (sem zeros) - " +codigoStringSemZero);
				CodigoBarras codBarra = new CodigoBarras(codigoStringSemZero);
				String digito = codBarra.calculaDigito(codigoStringSemZero);
				CSIDebug.println("MicBuscaProduto::Digito - "+digito);
				codigoStringSemZero+=digito;
				CSIDebug.println("MicBuscaProduto::Codigo produto (com digito gerado) - "+codigoStringSemZero);
			}
                   
			// The interpreter returns the barcode subclass that picks the branch below.
			codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoStringSemZero);
            if(codigoStringSemZero.length() <= 0)
            {
				CSIDebug.println("CancelamentoItem : processa() : Codigo invalido!!!", 3);
                return 2;
            }
            try
            {
                // Each branch fills codAut from a different layout; a Codigo22 wraps an EAN whose
                // code and check digit are copied.
                if(codBarras instanceof Codigo22)
                {
                    Codigo22 cod22 = (Codigo22)codBarras;
                    codAut.setCodigo(cod22.getEAN().getCodigoSemDigito());
                    codAut.setDigito(cod22.getEAN().getDC());                    
                }
                else if(codBarras instanceof EAN13InternoPreco)
				{
					EAN13InternoPreco codEAN = (EAN13InternoPreco)codBarras;
					codAut.setCodigo(codEAN.getProduto());
				}
                else if (codBarras instanceof Codigo26)
                {
                   try
                    {
                        //Esperando a volta
                        control.esperaVolta(MensagensPDV.getDescricao(MENSAGEM_CANCELAMENTO_INVALIDO),
                            MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                        return 0;
                    }
                    catch (ExcecaoNaoLocal exn)
                    {
			            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
				               new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
				               new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                }
				/*Em caso de qquer outro codigo valido*/
                else 
                {
                    // Any other layout is handled as an EAN and supplies its code without digit
                    // and its check digit.
                    EAN codEAN = (EAN)codBarras;
                    codAut.setCodigo(codEAN.getCodigoSemDigito());
                    codAut.setDigito(codEAN.getDC());
                }
            }
            catch(ExcecaoLocal p2kExc)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Código inválido",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO11");
                return 2;
            }
            // Key searched for in the CMOS; buscaProduto may replace it with codigoAutomacao's key
            // below.
            Chave chave = codAut.getChave();
            // Overwritten with each registered item's quantity during the search.
            CSIBigDecimal quantItem = CSIBigDecimal.getUm();
            int numItem = 0;
            EventoTransacao evt = null;
            boolean status = false;
    		try
    		{
                // With a quantity other than one, only the product lookup runs here, with no
                // gift-voucher check and no weight capture. With quantity one, internal-price
                // labels skip this block entirely, because their quantity comes from the label.
                if (!quant.equals(CSIBigDecimal.getUm()))
                {
			        buscaProduto(codAut, componente, cmos);
                    if(codigoAutomacao != null)
                    {
                    	chave = codigoAutomacao.getChave();
                    }
                }
				else if(!(codBarras instanceof EAN13InternoPreco))
				{
					// When buscaProduto resolved a grouped product, produto is the parent it
					// returned.
					Produto produto = buscaProduto(codAut, componente, cmos);
					if(codigoAutomacao != null)
					{
						chave = codigoAutomacao.getChave();
					}
                    
                String mercadologico = "";
                String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
		
                if (produto != null)
                  mercadologico = produto.getChaveMercadologico();
						
                CSIDebug.println("MicVerificaProdutoValePresente -> mercProd = " + mercadologico);
                CSIDebug.println("MicVerificaProdutoValePresente -> mercVale = " + mercadologicoVale);
                //Verifica se o produto lido é um vale presente
                if (mercadologicoVale.equals(mercadologico))
                {
                    try
                    {
                        //Esperando a volta
                        control.esperaVolta(MensagensPDV.getDescricao(MENSAGEM_CANCELAMENTO_INVALIDO),
                            MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                        return 0;
                    }
                    catch (ExcecaoNaoLocal exn)
                    {
		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
			new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
			new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 2;
                    }
                }
                  
                        // For variable-weight products pedePreco runs and the quantity is read
                        // back from the CMOS into quant, which is the value compared with the
                        // registered quantity below.
                        if( ePesoVariavel(produto, cmos) )
                        {
                            ConfComponente conf = componente.getConfiguracao();
			                ParametrosInternacionalizacao inter = 
                          		componente.getConfiguracao().getParametroInternacionalizacao();

                            try
                            {
                             	pedePreco(produto, conf, inter, control, cmos);
                                quant = cmos.getQuantidade();
                                CSIDebug.println("MicCancelamentoItem :: processa -> Quantidade Peso Variavel= " + quant.toString());
                            }
                            catch(ExcecaoVolta excec)
                            {
			                    try
			                    {
				                    control.limpaDisplay("Operador");
					                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), 
                          		    "ZZZZZZZZZZZZZZ");
                          		}
				                catch(ExcecaoNaoLocal ex2)
				                {
                  			        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                          			    new ExcecaoDadoInvalido(),componente.getEstadoMacroOperacao(),
                          			    new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                  			        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                          		    return 2;
                          		}
                              	return 0;
                            }	
                        }
                  //Termina a captura de peso
				}
	        }
	        catch(Exception e)
	        {
	        	CSIDebug.println("MicCancelamentoItem :: processa -> Erro no tratamento de produto com peso variavel=" + e.getMessage());
	        }
            // Inicia busca do item na CMOS
            numItem = cmos.getNumItensVendidos() + 1;
            // Walking from newest to oldest means the most recent matching item is marked first.
            for(int cont = (numTrans - 1); cont >= 0; cont--)
            {
                try
                {
                	evt = cmos.getEventoTransacao(cont);
                }
                catch(ExcecaoNaoLocal exnl)
                {
        		    // A CMOS read failure stops the search with ERRO3 and return 2.
        		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
    				    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
        		    	new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                if(evt instanceof ItemRegistrado)
	            {
        	        ItemTransacao itemTransacao = ((ItemRegistrado)evt).getItem();
	                prod        = itemTransacao.getProduto();
	                quantItem   = ((ItemRegistrado)evt).getItem().getQuantidade();
	                status = ((ItemRegistrado)evt).getStatus().equals(PROCESSADA);
	                // Line counting: a basket detailed per unit prints one line per component, an
	                // aggregated product prints its own line plus one per component, and anything
	                // else prints one line.
	                if (prod instanceof CestaTransacao && ((CestaTransacao)prod).getDetalharUnidadesCupom())
	                {
	                    Enumeration e = ((CestaTransacao)prod).getProdutos().elementos();
	                    while (e.hasMoreElements())
	                    {
		                    numItem--;
	                        e.nextElement();
	                    }
	                }
	                else if (prod instanceof ProdutoAgregadoTransacao)
	                {
	                    numItem--;
	                    Enumeration e = ((ProdutoAgregadoTransacao)prod).getProdutos().elementos();
	                    while (e.hasMoreElements())
	                    {
		                    numItem--;
	                        e.nextElement();
	                    }
	                }
	                else
	                	numItem--;
	                // The stored automation code without its last character is compared with the
	                // key's text, and the item's status must be PROCESSADA.
	                int tam = prod.getCodigoAutomacao().length();
	                CSIDebug.println("MicCancelamentoItem :: processa -> CodigoAutomacao =" + prod.getCodigoAutomacao());
	                if ((prod.getCodigoAutomacao().substring(0, tam - 1).equals(chave.toString())) && ((status)))
	                {
	                    // For an internal-price label the quantity to cancel is derived from the
	                    // label value and the item's practiced unit price instead of the CMOS
	                    // quantity.
	                    if(codBarras instanceof EAN13InternoPreco)
	                    {
	                        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
	                        String precoOuQuant = ((EAN13InternoPreco)codBarras).getPrecoOuQuantidade();
	                        String tipo = this.getTipoDadoEtiquetaPrecoInterno();
	                        CSIBigDecimal prUnidade = itemTransacao.getPrecoPraticado();
	                        CSIBigDecimal prTotal = CSIBigDecimal.getZero();
	                        // With "preco_sem_decimais" the label value is the total and is
	                        // divided by the unit price at 3 decimals; a total of 10.00 over a
	                        // unit price of 4.00 gives 2.500.
	                        if(tipo.equals("preco_sem_decimais"))
	                        {
	                            prTotal = inter.stringToNumero(precoOuQuant);
		                        quant = prTotal.divide(prUnidade, 3);
	                        }
	                        else if(tipo.equals("preco_com_decimais"))
	                        {
	                            // With "preco_com_decimais" the converted value first goes through
	                            // reduzPotenciaNum, then is divided the same way with the rounding
	                            // argument 4.
	                            prTotal = inter.reduzPotenciaNum(inter.stringToNumero(precoOuQuant));
	                    	    CSIDebug.println("MicCancelamentoItem :: processa ->prTotal " + prTotal + " prUnidade " + prUnidade);
	                            quant = prTotal.divide(prUnidade, 3, 4);
	                        }
	                        else if(tipo.equals("quantidade"))
	                        {
	                            // With "quantidade" the label value counts thousandths; a value
	                            // converting to 1500 gives 1.500.
	                            quant = inter.stringToNumero(precoOuQuant).divide(new CSIBigDecimal("1000"), 3, 4);
	                        }
	                    	CSIDebug.println("MicCancelamentoItem :: processa -> EAN13InternoPreco. Quantidade= " + quant.toString());
	                    }
	
	                    // The item is marked only when the quantity to cancel equals the
	                    // registered quantity.
	                    if(quant.equals(quantItem))
	                    {
	                        // An item whose order number parses to a positive integer is an order
	                        // item; a null or non-numeric order number counts as not an order
	                        // item.
	                        boolean itemPedido = false;	                        
	                        // Itens de pedido nao encerram a busca
	                        if(itemTransacao != null)
	                        {
	                            String numeroPedido = itemTransacao.getNumeroPedido();
	                            
	                            if(numeroPedido != null)
	                            {
	                                try
	                                {
	                                    int numero = Integer.parseInt(itemTransacao.getNumeroPedido());

	                                    if(numero > 0 )
	                                    {
	                                        itemPedido = true;
	                                    }	                                
	                                }
	                                catch(NumberFormatException numEx)
	                                {
	                                    itemPedido = false;
	                                }
	                            }
	                        }
	                        
	                        
	                        try
	                        {
				                try
				                {
					                // This second lookup feeds only the footer-message counter:
					                // when the product's store fiscal category equals the text
					                // before the first comma of CATEGORIA_COM_MENSAGEM_NO_RODAPE,
					                // the CMOS category counter drops by one. Any failure here is
					                // only logged and does not stop the mark.
					                Produto produto = buscaProduto(codAut, componente, cmos);
				                    CSIDebug.println("\tNOME PRODUTO => " + produto.getDescricaoCompleta());						
													
					                // recupera a categoria da frente de loja do produto
					                CategoriaFiscalFrenteLoja catLoja = produto.getCategoriaFiscalFrenteLoja();

				                	if (catLoja != null)
									{
					         			CSIDebug.println("\tCATEGORIA FISCAL DO PRODUTO => " +  catLoja.getCodigo());
				                	    CSIDebug.println("\tContadorCategoriaFiscal => " + catLoja.getCodigo());

										// Recuperando a categoria da Frente de Loja que deverá possuir mensagem no rodapé
										if (ParametrosGeraisPDV.existeConstante("CATEGORIA_COM_MENSAGEM_NO_RODAPE"))										{
											String strParametro = ParametrosGeraisPDV.getDescricao("CATEGORIA_COM_MENSAGEM_NO_RODAPE");
							
											if (strParametro != null && strParametro.trim().length() > 0)
											{
												int ind = strParametro.indexOf(",");
												
												// The condition ind > 0 needs a comma after at least
												// one character; for "12,..." the code compared is
												// "12", and a value without a comma leaves the
												// counter unchanged.
												if (ind > 0)
												{
													String strCod = strParametro.substring(0, ind);
							
													if (catLoja.getCodigo().trim().equalsIgnoreCase(strCod.trim()))
													{
														int num = cmos.getContadorCategoriaFrenteLoja();
														num--;
														cmos.setContadorCategoriaFrenteLoja(num);
													}
												}
											}
										}
									}
								}
								catch(Exception e)
								{
									CSIDebug.println(e);
								}
								
	                            // The mark itself is the printed line number and the CMOS event
	                            // index; a failed write is reported as ERRO3.
	                            cmos.setNumItemCanceladoImp(numItem);
	                            cmos.setNumItemCanceladoCmos(cont);
	                        }
	                        catch(ExcecaoNaoLocal exnl)
	                        {
				            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					            	new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
					            	new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	        				    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			            		return 2;
			        		}
	                        achou = true;

	                        // An order item does not end the loop, so an older matching item with
	                        // the same quantity overwrites the mark and the last one written
	                        // stays.
	                        if (itemPedido == false) {
	                            break;
	                            }
	                    }
	                }
	                else if((prod.getCodigoAutomacao().substring(0, tam - 1).equals(chave.toString())) && ((status)))
	                {
	                    achouItem = true;
	                }
	            }
	            else if(evt instanceof ItemNaoCadastrado)
	            {
					// Unregistered items take one printed line but are never matched.
					CSIDebug.println("MicCancelamentoItem :: processa -> Entrei em Item NAO registrado",3);
	                numItem--;
	            }
	        }
        }
        // Cancels by number and by code both end here, with achou set by whichever search ran.
        if(achou)
        {
            try
            {
                // The item was marked, so the display goes back to the prompt and 1 is returned.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                return 1;
            }
            catch(ExcecaoNaoLocal exnl)
            {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
	            	new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
	            	new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
        }
        else
        {
            try
            {
                // No mark: the quantity is reset to one and the power-off display message fields
                // are cleared before the operator is told.
                cmos.setQuantidade(CSIBigDecimal.getUm() );
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                if(achouItem)
                {
                    control.limpaDisplay("Operador");
                    control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA), 
                        MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                }
                else
                {         
                    control.limpaDisplay("Operador");
                    // Product-not-sold message offering VOLTA; leDados is then called with {1}
                    // before the prompt is restored, and 0 is returned.
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PRODUTO_NAO_VENDIDO), "", new String [] {"VOLTA"});
                    control.leDados(new long [] {1});
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                }
                return 0;
            }
        	catch(ExcecaoNaoLocal exnl)
            {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }
	}
	
    /**
     * Loads the product for an automation code inside a products-database transaction, rolling
     * back and rethrowing on failure. When getPaisFabricacao returns "9", the product is replaced
     * by montaProdutoAgrupado's result, and the last automation code of that product goes to the
     * CMOS product code and to codigoAutomacao. Other products leave both unchanged.
     */
    private Produto buscaProduto(CodAutomacao codigo, Componente componente, GerenciadorCMOS cmos) throws Exception
    {
    	Produto prod = null;
    	CodAutomacao cod = null;
    	String tipoProduto = null;
    	ProdutoTransacao prodTrans = null;
    	CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
    	try
    	{
    		cadBanco.beginTransaction(6);
	    	prod = cad.buscaPorCodAutomacaoPDV(codigo);
			cadBanco.commitTransaction();
		}
		catch(Exception e)
		{
			try
			{
				// Rollback errors are ignored so that the lookup's own exception is the one
				// rethrown.
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (Exception exceptNoUse)
			{
			}
			throw e;
		}
		
		tipoProduto = prod.getPaisFabricacao();
		
		if(tipoProduto != null && tipoProduto.equals("9"))
		{
			// montaProdutoAgrupado returns prod itself when no parent is found or a lookup fails,
			// and a null result also keeps prod.
			Produto prodTemp = montaProdutoAgrupado(prod, componente);
			
			if(prodTemp != null)
				prod = prodTemp;
			
			// The loop keeps the last code in the enumeration; with no codes, cod stays null.
			Enumeration enumeration = prod.getCodigosAutomacao().elementos();
			
			while(enumeration.hasMoreElements())
			{
				cod = (CodAutomacao)enumeration.nextElement();
			}
			cmos.setCodigoProduto(cod + "");
			codigoAutomacao = cod;	
		}
		
		return prod;
    }

    /**
     * Finds the registered item whose printed line number equals nItem, using the same backward
     * line counting as processa. It returns true when found and stores both numbers in the CMOS.
     * It returns false when nothing matches or nItem is not numeric, and also after a CMOS error
     * handed to trataExcecaoMic as ERRO3.
     */
    private boolean buscaItemACancelar(String nItem, Componente componente)
    {
      	ControladorPerifericos control = componente.getPerifericos() ;
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        int numTrans = cmos.getContadorEventoTransacao();
        boolean achou = false;
        // With 4 items sold and events A (plain), B (aggregated, one component) and C (plain) from
        // oldest to newest, numItem starts at 5 and becomes 4 at C, 2 at B and 1 at A, so "4"
        // selects C and "1" selects A.
        int numItem = cmos.getNumItensVendidos() + 1 ;
        CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - nItem = " + nItem);
        CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - numItem = " + numItem);
        boolean status = false;
        EventoTransacao evt = null;
        ProdutoTransacao prod = null;
        for(int cont = (numTrans - 1); cont >= 0; cont--)
        {
            CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - cont = " + cont);
            try
            {
                evt = cmos.getEventoTransacao(cont);
            }
            catch(ExcecaoNaoLocal exnl)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return false;
            }
            if(evt instanceof ItemRegistrado)
            {
                ItemTransacao itemTransacao = ((ItemRegistrado)evt).getItem();
                prod = itemTransacao.getProduto();
                status = ((ItemRegistrado)evt).getStatus().equals(PROCESSADA);
                CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - prod.getDescricaoCompleta() = " + prod.getDescricaoCompleta());
                CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - status = " + status);
                // Baskets and aggregated products are only counted here; only the plain-item
                // branch compares numbers, so a line number inside a basket or aggregated product
                // never selects it.
                if(prod instanceof CestaTransacao && ((CestaTransacao)prod).getDetalharUnidadesCupom())
                {
                    Enumeration e = ((CestaTransacao)prod).getProdutos().elementos();
                    while (e.hasMoreElements())
                    {
                        numItem--;
                        e.nextElement();
                    }
                }
                else if (prod instanceof ProdutoAgregadoTransacao)
                {
                    numItem--;
                    Enumeration e = ((ProdutoAgregadoTransacao)prod).getProdutos().elementos();
                    while (e.hasMoreElements())
                    {
                        numItem--;
                        e.nextElement();
                    }
                }
                else
                {
                    numItem--;
                    try
                    {
                    	// The number must match and the status must be PROCESSADA; a non-numeric
                    	// nItem throws inside the try, the exception is ignored, and achou stays
                    	// false.
                    	if((numItem == Integer.parseInt(nItem)) && (status))
                   		{
                        	achou = true;
                        }
                    }
                    catch(Exception e)
                    {
                    }
                }
                // Itens de pedido nao encerram a busca
                boolean itemPedido = false;
                
                if(itemTransacao != null)
                {
                	String numeroPedido = itemTransacao.getNumeroPedido();
                	if(numeroPedido != null)
                	{
                		try
                		{
                			int numero = Integer.parseInt(itemTransacao.getNumeroPedido());
                			if(numero > 0)
                			{
                				itemPedido = true;
                			}
                		}
                		catch (NumberFormatException numEx)
                		{
                      		itemPedido = false;
                		}
                	}
                }
                
                if(achou)
                {
                    try
                    {
                    	// The stored printed number is the typed one, which equals numItem at the
                    	// match.
                    	cmos.setNumItemCanceladoImp(Integer.parseInt(nItem));
                        cmos.setNumItemCanceladoCmos(cont);
                        CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - cmos.getNumItemCanceladoImp() = " + cmos.getNumItemCanceladoImp());
                        CSIDebug.println("MicCancelamentoitem::buscaItemACancelar - cmos.getNumItemCanceladoCmos() = " + cmos.getNumItemCanceladoCmos());
                    }
                    catch(ExcecaoNaoLocal exnl)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
			                new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
			            return false;
                    }
                    // Order items do not end the search; other matches stop the loop here.
                    if(itemPedido == false)
                    	break;

                }
            }
            else if(evt instanceof ItemNaoCadastrado)
            {
				CSIDebug.println("MicCancelamentoItem :: processa -> Entrei em Item NAO registrado",3);
                numItem--;
            }
        }
        CSIDebug.println("MicCancelamentoItem :: processa -> achou = " + achou);
        return achou;
    }

	// Recursivo
    private Produto montaProdutoAgrupado(Produto prod, Componente componente) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		// Climbs from a product to its composite parent. It takes the first composite relation
		// listing prod as an element for this store, loads that parent and looks up the parent's
		// current price validity for the movement date. When that price is null or zero it
		// recurses on the parent. It returns prod itself when the relation array is empty or its
		// first entry is null, or when an exception reaches the outer catch.
		Produto produtoPai = null;
		String loja = componente.getConfiguracao().getLoja().getCodigo();
		VigenciaPreco vigenciaPreco = null;
		// The mod-11 validator is used only to rebuild a check digit for the fallback price code.
		AlgoritmoValidacaoModulo11 al = new AlgoritmoValidacaoModulo11();

		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		CadastroRelProdutoComposto cadRel = componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
		CADBancoVigenciaPreco cadBancoVigPreco = componente.getConcentradorCadastros().getCadastroBancoVigenciaPreco();
	    CadastroVigenciaPreco cadVigPreco = componente.getConcentradorCadastros().getCadastroVigenciaPreco();

        try
        {
       		cadBanco.beginTransaction(6);
			CodGeral[] relsProdutoComposto = cadRel.buscaCompostosDoElemento(prod.getNscu(), loja);
			cadBanco.commitTransaction();
		    
			if (relsProdutoComposto != null)
	  	    {	
       			if ((relsProdutoComposto.length <= 0) || (relsProdutoComposto[0] == null))
       			{
       				CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Produto sem produto pai associado!");
       				return prod;	
       			}
       			else
       			{
       				CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - iniciando busca do produto pai.");
       				// When several composites contain the product, only the first relation is
       				// followed.
       				CodGeral relProdutoComposto = relsProdutoComposto[0];
				    cadBanco.beginTransaction(6);
       				produtoPai = cad.buscaPDV(relProdutoComposto);
				    cadBanco.commitTransaction();

				    cadBancoVigPreco.beginTransaction(6);
					Enumeration enumeration = produtoPai.getCodigosAutomacao().elementos();
					CodAutomacao cod = null;
					
					// Only the parent's first automation code is used here, whereas buscaProduto
					// keeps the last one.
					if(enumeration.hasMoreElements())
					{
						cod = (CodAutomacao)enumeration.nextElement();
					}
					
					try
					{
						CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - cod. automacao (produto pai) = " + cod);
						
						if(cod != null)
						{
							try
							{
								String codSemDig = cod.getCodigo();
								CSIDebug.println("MicPreco.precoVigencia - codSemDig" + codSemDig + "");
								
								// The price validity is searched with the code without digit; when
								// found, its price becomes the parent's sale price.
								vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), codSemDig + "");
								produtoPai.getPrecoVenda().setValor(vigenciaPreco.getPreco());
								CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - setou preco de vigencia = " + ((vigenciaPreco.getPreco() != null) ? vigenciaPreco.getPreco().toString() : "null"));
							}
							catch (ExcecaoNaoLocal e) 
							{
								// If that search throws ExcecaoNaoLocal, a second search uses the
								// first six characters plus "000" and a new mod-11 digit, so
								// "123456789" becomes "123456000" followed by its digit. That
								// result is not copied into the parent's sale price but still
								// drives the recursion test below.
								String codigoSDeclinado = cod.getCodigo().substring(0,6) + "000";
								codigoSDeclinado = codigoSDeclinado + "" + al.criaDigitoVerificador(codigoSDeclinado);
									
								CSIDebug.println("MicCancelamentoitem.CodigoSemDeclinacao - " + codigoSDeclinado);
								vigenciaPreco = cadVigPreco.buscaVigenciaPrecoNaDataAtual(componente.getDataMovimento(), codigoSDeclinado);
							}                    
						}
					} 
					catch (ExcecaoObjetoInexistente eoi)
					{
						try
						{
							// A missing price-validity record only rolls back that transaction;
							// the parent found so far is still returned or climbed from.
							cadBancoVigPreco.rollbackTransaction();
						}
						catch (Exception exceptNoUse)
						{
						}
					}				    		
					cadBancoVigPreco.commitTransaction();
				}
	       	}
        }
        catch(Exception e)
		{
			// Both transactions are rolled back with their errors ignored, and the product passed
			// in is returned unchanged.
			try
			{
				cadBancoVigPreco.rollbackTransaction();
			}
			catch (Exception exceptNoUse)
			{
			}
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception exceptNoUse)
			{
			}
			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Produto sem produto pai associado!");
			return prod;
		}
		
		// A null or zero price means the parent is unpriced too, so the climb continues from it; a
		// priced parent ends the recursion.
		if((vigenciaPreco.getPreco() == null) || 
		   (vigenciaPreco.getPreco() != null) && (vigenciaPreco.getPreco().equals(CSIBigDecimal.ZERO)))
		{
			CSIDebug.println("MicBuscaProduto.montaProdutoAgrupado - Realizando busca recursiva.");
			produtoPai = montaProdutoAgrupado(produtoPai, componente);
		}
		
		return produtoPai;
	}
}
