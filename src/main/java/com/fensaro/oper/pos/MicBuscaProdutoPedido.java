/*
 * Loads one item of a sales order into the CMOS manager. It takes the item at the CMOS item
 * counter and resolves its product, either from the product register (locally, then optionally
 * from a remote service) or by building a product from the order's own data. It then checks the
 * tax rate and the price, and writes quantity, discount, price information, product code and
 * serial-number flags into CMOS. When the order carries financial products, or the item carries a
 * complementary warranty, it builds DadosGarantiaComplementar records and adds their value to the
 * CMOS totals. processa drives the whole flow and the private helpers do the lookups and record
 * building; every early exit returns 2 and a fully loaded item returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.DocumentosImpressos;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.tributos.PerfilFiscal;
import com.fensaro.info.tributos.ReducaoSubstituicao;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MicBuscaProdutoPedido extends MicVendaProduto {

	/**
	 * Written into DadosGarantiaComplementar.setTipoVendaFinanciada when the item has a delivery
	 * form whose code is not "RL"; TIPO_VENDA_FISCAL is written when the code is "RL".
	 */
	private static final String TIPO_VENDA_NAO_FISCAL		= "2";
	private static final String TIPO_VENDA_FISCAL					= "1";
	/**
	 * Parameter key whose value is compared with the product's type key to decide how the serial
	 * number is requested.
	 */
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";
	/**
	 * Message key shown to the operator when the unit price or the total price of the item is not
	 * greater than zero.
	 */
	private static final String PRECO_ZERADO = "PDV263";
	private static final String STRING_CODIGO_QUALQUER = "01";
	/**
	 * Message key shown when a product that needs a serial number at the end of the sale has a
	 * quantity greater than one.
	 */
	private static final String QUANTIDADE_INVALIDA = "PDV69";

	/**
	 * Entry point for one order item. It reads the order and the item counter from CMOS, resolves
	 * the product, checks the tax rate and the price, then stores everything the rest of the sale
	 * needs in CMOS, including any warranty and financial-product records. Each failure is
	 * reported through componente.trataExcecaoMic and most are also shown on the display. Those
	 * paths return 2, and so does the case where the counter has passed the last item. Only the
	 * normal path returns 0.
	 */
	public final int processa(
			Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		// The counter is the position of the next item in the order's ordered item list, so the
		// caller must keep it in step with the items already processed.
		PedidoVenda pedidoVenda = cmos.getPedidoVenda();
		int nroItem = cmos.getContadorItemPedidoVenda();
		
		CSIVector produtosFinanceiros = null;
		PDV pdv = null;
		// The PDV reference is needed only for the vendor-name lookup in
		// cadastraProdutosFinanceirosNaCmos. If the cast fails, the error is reported and
		// processing goes on with pdv left null, and that lookup is then skipped.
		try {

			pdv = (PDV) componente;
		} catch (java.lang.ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		}
		
		// The out-of-day check runs only while CMOS is in the order-cancellation state. In any
		// other state the flag stays false and financial products are read as usual.
		boolean isCancelamentoForaDia = false;
		if (pedidoVenda != null
			&& cmos.getEstado() != null
			&& cmos.getEstado().getEstado() != null
			&& cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")) {
			// verificaCancelamentoForaDia returns true when the order's sale transaction cannot be
			// found for the current movement date. In that case financial products are not loaded
			// again for the cancellation.
			isCancelamentoForaDia = this.verificaCancelamentoForaDia(componente, pedidoVenda.getNumeroPedido() + "");
		}
		
		// Only an extensible order carries a list of financial products. For a plain PedidoVenda,
		// produtosFinanceiros stays null and the financial-product step is skipped.
		if(pedidoVenda instanceof PedidoExtensivel && !isCancelamentoForaDia)
		{
			produtosFinanceiros = ((PedidoExtensivel)pedidoVenda).getProdutosFinanceiros();
		}
		
		CSIDebug.println("NroItem = " + nroItem);
		CSIDebug.println("Tamanho = " + pedidoVenda.getItens().tamanho());
		
		if(produtosFinanceiros != null)
		{
			CSIDebug.println("MicBuscaProdutoPedido:: Quantidade de produtos financeiros = " + produtosFinanceiros.size());
		}
		// Stops once the counter reaches the item count. For example, with 3 items the counter
		// values 0, 1 and 2 are processed and the value 3 returns 2 without touching CMOS.
		if (nroItem >= pedidoVenda.getItens().tamanho()) {

			return 2;
		}

		Produto prod = null;
		String uf = "";
		// The state code from buscaUF is needed both to build the product and to check the tax
		// rate. If it cannot be found, the inherited generic error (when both its transaction and
		// its message code are set) is reported and the method returns 2.
		try {

			uf = buscaUF(componente);
		} catch (ExcecaoP2k e) {

			if (transacaoErroGenerico != null
				&& codigoMensagemGenerico != null)
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);

			return 2;
		}

		// Indexes the ordered item list by the CMOS counter, so items are loaded in the list's
		// sort order rather than in insertion order.
		ItemPedido itemPed = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
		ItemTransacao item = itemPed.getItem();
		
		CSIDebug.println("Item transacao = <" + item +">");

        // This flag records which key found the product. It decides both the lookup call and the
        // product code later stored in CMOS.
        boolean buscaPorCodigoAutomacao = false;
		String codigo = item.getProduto().getCodigoExterno();
        
        CSIDebug.println("codigo externo = <" + codigo +">");
            
        // When CONSULTA_CADASTRO_PRODUTOS is "true", the product is read from the product
        // register. Any other value builds the product directly from the order's data through
        // criaProduto.
        if (Boolean.valueOf(ParametrosGeraisPDV.getDescricao("CONSULTA_CADASTRO_PRODUTOS")).booleanValue()) {
            CSIDebug.println("codigo externo = <" + codigo +">");
            // A null or empty external code makes the lookup fall back to the item's automation
            // code.
            if (codigo == null || codigo.length() <= 0) {
                codigo = item.getProduto().getCodigoAutomacao();
                buscaPorCodigoAutomacao = true;
                CSIDebug.println("codigo automacao = <" + codigo +">");
            }

            if (buscaPorCodigoAutomacao) {
                // remove os zeros a esquerda do codigo de automacao
                if (codigo != null && codigo.length() > 0)	{	
                    // Removes leading zeros from the automation code. For example, "0007891"
                    // becomes "7891", and a code with no leading zero is left as it is.
                    int cont = 0;
                    while (codigo.charAt(cont) == '0')   cont++;
                    codigo = codigo.substring(cont);
                }
                
                CSIDebug.println("codigo automacao = <" + codigo +">");
            }
            
            CodAutomacao codAut = null;
            
            // Only a null code is rejected here with ERRO11. An empty code continues to the
            // lookup.
            if (codigo == null) {
                TransacaoErroRN transacaoErro =
                    TransacaoErroRN.getTransacao(
                        "Produto Inválido",
                        new ExcecaoCodigoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                
                componente.trataExcecaoMic(transacaoErro, "ERRO11");
    
                return 2;
            }
            
            // The last character of the automation code is its check digit and is dropped before
            // building CodAutomacao. For example, "78912" gives CodAutomacao("7891"). If the
            // constructor rejects the code, codAut stays null and the lookup runs with null.
            if (buscaPorCodigoAutomacao) {
                // o ultimo caractere e o digito verificador
                try {
                codAut = new CodAutomacao(codigo.substring(0, codigo.length() - 1));
                } catch (ExcecaoCodigoInvalido e) {}
            }
            
            ConcentradorCadastrosComponente ccc = componente.getConcentradorCadastros();
            try {
                // The product lookup runs inside a transaction on the product database, which is
                // committed only when the lookup returns a product.
                ccc.getCadastroBancoProdutos().beginTransaction(6);
                if (buscaPorCodigoAutomacao) {
                    CSIDebug.println("MicBuscaProdutoPedido :: processa() :: Vai buscar o produto por codigo de automacao...",3);
                    prod = ccc.getCadastroProduto().buscaPorCodAutomacaoPDV(codAut);
                } else {
                    CSIDebug.println("MicBuscaProdutoPedido :: processa() :: Vai buscar o produto por codigo externo...",3);
                    prod = ccc.getCadastroProduto().buscaPorCodigoExterno(codigo.trim());
                }
                
                ccc.getCadastroBancoProdutos().commitTransaction();		
            } catch (ExcecaoObjetoInexistente e) {
                // Reached when the register has no product for the key. If CONSULTA_PRODUTO_EP is
                // "true", the remote service is asked using the same kind of key. If that also
                // fails, or the parameter is off, the operator is shown the not-found message and
                // must press a key. prod then stays null, so processing ends in the final else and
                // returns 2.
                if(buscaPorCodigoAutomacao && new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
                {
                    try {
                        prod = buscaProdutoRemoto(componente, codAut);
                    } catch(ExcecaoObjetoInexistente ex) {
                        try {
                            control.limpaDisplay("Operador");
                            control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal exe) {
                            TransacaoErroPerifericos transacaoErro =  
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display",
		                            exe.getExcecaoOriginal(),
		                            componente.getEstadoMacroOperacao(),
		                            new String[] {getClass().getName()},
		                            getNumeroTransacao(componente),
		                            componente.getConfiguracao().getNumeroComponente(),
		                            componente.getConfiguracao().getCodigoLoja());

	                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
	
	                    return 2;
                        }
                    }
                } else if(!buscaPorCodigoAutomacao && new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())
                {
                    try {
                        // The external code is trimmed the same way as in the local lookup, so the
                        // remote service receives the same key.
                        prod = buscaProdutoRemoto(componente, codigo.trim());
                    } catch(ExcecaoObjetoInexistente ex) {
                        try {
                            control.limpaDisplay("Operador");
                            control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal exe) {
                            TransacaoErroPerifericos transacaoErro =  
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display",
		                            exe.getExcecaoOriginal(),
		                            componente.getEstadoMacroOperacao(),
		                            new String[] {getClass().getName()},
		                            getNumeroTransacao(componente),
		                            componente.getConfiguracao().getNumeroComponente(),
		                            componente.getConfiguracao().getCodigoLoja());

	                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
	
	                    return 2;
                        }
                    }			
                    
                } else {	
                    try {
                        control.limpaDisplay("Operador");
                        control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
                    } catch (ExcecaoNaoLocal ex) {
                        TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display",
		                        ex.getExcecaoOriginal(),
		                        componente.getEstadoMacroOperacao(),
		                        new String[] {getClass().getName()},
		                        getNumeroTransacao(componente),
		                        componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
		
	                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
	
	                    return 2;			
                    }
                }		
            } catch (ExcecaoLocal e) {
                try {
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {}
                TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
		                "Erro no acesso ao banco de produtos",
		                e,
		                componente.getEstadoMacroOperacao(),
		                new String[] {getClass().getName()},
		                getNumeroTransacao(componente),
		                componente.getConfiguracao().getNumeroComponente(),
		                componente.getConfiguracao().getCodigoLoja());
		
	            componente.trataExcecaoMic(transacaoErroBd, "ERRO12");

            } catch (ExcecaoNaoLocal e) {
                try {
                    ccc.getCadastroBancoProdutos().rollbackTransaction();
                } catch (Exception ex) {}

                TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
		                "Erro no acesso ao banco de produtos",
		                e,
		                componente.getEstadoMacroOperacao(),
		                new String[] {getClass().getName()},
		                getNumeroTransacao(componente),
		                componente.getConfiguracao().getNumeroComponente(),
		                componente.getConfiguracao().getCodigoLoja());
		
	            componente.trataExcecaoMic(transacaoErroBd, "ERRO12");	
            }
        } else {
            try {
                // The product is built from the order item's own product data. Its tax category is
                // either assembled locally or looked up through buscaCategoriaFiscal, depending on
                // RESGATEPED_MSG.
                prod = criaProduto(componente, item.getProduto(), uf);
            } catch (ExcecaoP2k e) {

                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO18");

                return 2;        
            }

            // In this branch the flag only changes which code is stored in CMOS. With no external
            // code, CMOS later gets the raw automation code from the order, with no zeros
            // stripped.
            if (codigo == null || codigo.length() <= 0) {
                codigo = item.getProduto().getCodigoAutomacao();
                buscaPorCodigoAutomacao = true;
                CSIDebug.println("codigo automacao = <" + codigo +">");
            } 
        }
            
        // A null product at this point means the lookup already failed and reported or displayed
        // its error, so the method just returns 2.
        if (prod != null) {
                        
				boolean aliquotaValida = false;
	
				try {
		                    // validaAliquota checks the product's tax rate against the state. A
		                    // missing tax figure or an invalid tax category is reported, message
		                    // PDV175 is shown and the method returns 2. A plain false result shows
		                    // the inherited ALIQUOTA_INVALIDA message and also returns 2.
		                    aliquotaValida = validaAliquota(componente, prod, cmos, uf);        
     	       		} catch (ExcecaoFiguraFiscalInexistente e) {

                        TransacaoErroRN transacaoErro =
		                    TransacaoErroRN.getTransacao(
		                        "Figura Fiscal Inválida",
		                        e,
		                        componente.getEstadoMacroOperacao(),
		                        new String[] { getClass().getName()},
		                        getNumeroTransacao(componente),
		                        componente.getConfiguracao().getNumeroComponente(),
		                        componente.getConfiguracao().getCodigoLoja());
		
              	        componente.trataExcecaoMic(transacaoErro);
					
						try {
		        	    		control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07") , "ZZZZZZZZZZZZZZ");		
						} catch (ExcecaoNaoLocal ex) {
            	        	TransacaoErroPerifericos transacaoErroUm =
                	    		TransacaoErroPerifericos.getTransacao(
                    	    		"Erro ocorrido no Display ou Teclado",
	                	    		e,
		                    		componente.getEstadoMacroOperacao(),
        		            		new String[] { getClass().getName()},
		        	            	getNumeroTransacao(componente),
		                	    	componente.getConfiguracao().getNumeroComponente(),
		                    		componente.getConfiguracao().getCodigoLoja());
	
		              	     		componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						}

						return 2;
					} catch (ExcecaoCategoriaFiscalInvalida e) {
	
                        TransacaoErroRN transacaoErro =
                            TransacaoErroRN.getTransacao(
                                "Categoria Fiscal Inválida",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

	                    componente.trataExcecaoMic(transacaoErro);
					
						try {
            	    		control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
						} catch (ExcecaoNaoLocal ex) {
                        	TransacaoErroPerifericos transacaoErroUm =
                	    		            TransacaoErroPerifericos.getTransacao(
                    	    		            "Erro ocorrido no Display ou Teclado",
			                	            e,
		        	            		    componente.getEstadoMacroOperacao(),
		                	    	        new String[] { getClass().getName()},
		                    	    	    getNumeroTransacao(componente),
        			            	    	componente.getConfiguracao().getNumeroComponente(),
		            	            		componente.getConfiguracao().getCodigoLoja());

	                    	componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						}
 
						return 2;
					}
	
					if (!aliquotaValida) {
	            	TransacaoErroRN transacaoErro =
	                		TransacaoErroRN.getTransacao(
                	    		"Alíquota Inválida",
   		             			new ExcecaoDadoInvalido("EX39"),
		            			componente.getEstadoMacroOperacao(),
	            				new String[] { getClass().getName()},
     	            			getNumeroTransacao(componente),
   	        	      			componente.getConfiguracao().getNumeroComponente(),
		                    	componente.getConfiguracao().getCodigoLoja());

                    	componente.trataExcecaoMic(transacaoErro);

						try {
    	        			control.esperaVolta(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
						} catch (ExcecaoNaoLocal ex) {
                    		TransacaoErroPerifericos transacaoErroUm =
                	    		TransacaoErroPerifericos.getTransacao(
                    	    		"Erro ocorrido no Display ou Teclado",
	                	    		ex,
		                    		componente.getEstadoMacroOperacao(),
        		            		new String[] { getClass().getName()},
		        	            	getNumeroTransacao(componente),
		                	    	componente.getConfiguracao().getNumeroComponente(),
		                    		componente.getConfiguracao().getCodigoLoja());

		              	    componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
						}

						return 2;
					}
				

                CSIBigDecimal prUnitario;
                CSIBigDecimal prTotal;

                CSIBigDecimal desconto;

                // A "PERCENTUAL" discount lowers the price by price × discount / 100, with the
                // division at scale 7. For example, price 200.00 with discount 10 gives 2000 / 100
                // = 20, so the unit price is 180.00. The discounted price is written back into the
                // order item.
                if (item.getIndicadorDesconto() != null && item.getIndicadorDesconto().equals("PERCENTUAL"))
                {
                    CSIBigDecimal precoPraticado = item.getPrecoPraticado();
                    desconto = item.getDesconto();

                    CSIBigDecimal aux = precoPraticado.multiply(desconto);
                    prUnitario = precoPraticado.subtract(aux.divide(CSIBigDecimal.getCem(), 7));
                    item.setPrecoPraticado(precoPraticado.subtract(aux.divide(CSIBigDecimal.getCem(), 7)));
                }
                else 
                {
                    // With any other discount indicator (or none), the item's price is used as it
                    // is. The discount value is still read so that it can be stored in CMOS.
                    CSIBigDecimal precoPraticado = item.getPrecoPraticado();
                    desconto = item.getDesconto();

                    prUnitario = precoPraticado;
                    item.setPrecoPraticado(precoPraticado);
                }

                // Total = unit price × item quantity. For example, 180.00 × 2 = 360.00. A zero
                // quantity gives a zero total, which the next check rejects.
                prTotal = prUnitario.multiply(item.getQuantidade());
			
			// Rejects any item whose unit or total price is not strictly positive. The
			// PRECO_ZERADO message is shown with no confirmation text, and the method returns 2.
			if (prUnitario == null 
                    || !prUnitario.greater(CSIBigDecimal.getZero())
                    || prTotal == null
                    || !prTotal.greater(CSIBigDecimal.getZero())) {
	
                try {
    	                control.esperaVolta(MensagensPDV.getDescricao(PRECO_ZERADO), "", "");
                } catch (ExcecaoNaoLocal ex) {
            		TransacaoErroPerifericos transacaoErro =
	                	TransacaoErroPerifericos.getTransacao(
                		    "Erro ocorrido no Display ou Teclado",
	                		ex,
		                	componente.getEstadoMacroOperacao(),
        		            new String[] { getClass().getName()},
		        	        getNumeroTransacao(componente),
		                	componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());

		            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                }

				return 2;
			}
				
			// Both prices are stored at two decimal places in the InformacoesProduto kept for the
			// current product and for the last product.
			InformacoesProduto info = new InformacoesProduto(true, prUnitario.setScale(2, 4), prTotal.setScale(2, 4));

            try {
				String tipoProduto = prod.getChaveTipoProduto();
				info.setTipoProduto(tipoProduto);
                cmos.setQuantidade(item.getQuantidade());
                cmos.setDescontoVenda(desconto);
                cmos.setInformacoesProduto(info);

                cmos.setInformacoesUltimoProduto(info);
                // Overwrites the product's sale price with the computed unit price, so later
                // readers of the CMOS product see the discounted value and not the register price.
                prod.getPrecoVenda().setValor(prUnitario);
                cmos.setProduto(prod);

                    //Trecho de código responsável pela validação e cadastro de produtos financeiros na CMOS.
                    if(produtosFinanceiros != null && (itemPed.getSituacao() == null || (itemPed.getSituacao() != null && !itemPed.getSituacao().equals("CA"))))
                    {
                        cadastraProdutosFinanceirosNaCmos(cmos, pdv, produtosFinanceiros, pedidoVenda, componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom(),item);
                    }
                    
                    // The item's own complementary warranty is built only when its value and
                    // description are set, its type and validity are not negative, and the item's
                    // situation is not "CA".
                    if (item instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
                        ItemPedidoTransacaoEntregaFuturaExtensivel  itemExtensivel = (ItemPedidoTransacaoEntregaFuturaExtensivel) item; 
                        if(itemExtensivel != null && itemExtensivel.getValorGarantiaComplementar() != null && itemExtensivel.getDescricaoGarantiaComplementar() != null &&
                                itemExtensivel.getTipoGarantiaComplementar() >= 0 && itemExtensivel.getTempoValidadeGarantiaComplementar() >= 0  && 
                                (itemPed.getSituacao() == null || (itemPed.getSituacao() != null && !itemPed.getSituacao().equals("CA")))) {

                            GarantiaComplementarExtensivel garantiaComplementar = new GarantiaComplementarExtensivel();
                            CSIDebug.println("MicBuscaProdutoPedido::processa::Vou montar Garantia complementar");
        	                garantiaComplementar.setCodigoLoja(pedidoVenda.getCodigoLoja());
        	                garantiaComplementar.setCodigoProduto(prod.getCodigoExterno());
    	                    garantiaComplementar.setDescricaoGarantia(itemExtensivel.getDescricaoGarantiaComplementar());
        	                garantiaComplementar.setTempoGarantia((int)itemExtensivel.getTempoValidadeGarantiaComplementar());
        	                garantiaComplementar.setTipoGarantia(itemExtensivel.getTipoGarantiaComplementar()+"");
        	                garantiaComplementar.setValorGarantia(itemExtensivel.getValorGarantiaComplementar());
                            garantiaComplementar.setSequencial(itemExtensivel.getNumeroSequencial());
        	                
        	                //Setando garantia complementar
                            String vendedorGarantia = null;
                            // The warranty vendor is the warranty's badge number when that is
                            // positive. Otherwise it is the item vendor's value, and if neither
                            // exists it stays null and the warranty record is skipped.
                            if(itemExtensivel.getChapaVendedorGarantiaComplementar()> 0){
                                vendedorGarantia = itemExtensivel.getChapaVendedorGarantiaComplementar() +"";
                                CSIDebug.println("MicBuscaProdutoPedido::processa::Vendedor Garantia complementar - "+vendedorGarantia);
                            } else if(itemPed.getVendedor() != null && itemPed.getVendedor().getValor() != null) {
                                vendedorGarantia = itemPed.getVendedor().getValor();
                                CSIDebug.println("MicBuscaProdutoPedido::processa::Vendedor Garantia complementar - "+vendedorGarantia);
                            }

                            // A record is built only when a vendor was found and the item has a
                            // warranty ticket.
                            if (vendedorGarantia != null && !vendedorGarantia.equalsIgnoreCase("") && itemExtensivel.getBilheteGarantia() != null){
                                String codigoProduto = "";
                                String descricaoProduto = "";
                                CSIBigDecimal valorProduto = CSIBigDecimal.ZERO;
                                if ((item.getProduto() != null?true:false) & (item.getProduto().getCodigoAutomacao() != null?true:false)) {
                                    codigoProduto = item.getProduto().getCodigoAutomacao();
                                }
                                if (item.getProduto() != null
                                    && item.getProduto().getDescricaoCompleta() != null) {
                                    descricaoProduto = item.getProduto().getDescricaoCompleta();
                                    // The product description is cut to its first 23 characters.
                                    // Longer text is truncated and shorter text is kept whole.
                                    if (descricaoProduto.length() > 23) {
                                        descricaoProduto = descricaoProduto.substring(0,23);
                                    }
                                }
                                if (item.getPrecoPraticado() != null) {
                                    valorProduto = item.getPrecoPraticado();
                                }
                                DadosGarantiaComplementar dadosGarantia = new DadosGarantiaComplementar(garantiaComplementar,vendedorGarantia,descricaoProduto,codigoProduto,(int)itemExtensivel.getQtdeGarantiaComplementar());

                                // A printer failure here is reported as ERRO4 and processing
                                // continues with coupon number 0.
                                int numCupom = 0;
                                try { numCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom(); } catch(ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErro =
                                        TransacaoErroPerifericos.getTransacao(
                                            "Erro ocorrido na Impressora Fiscal",
                                            e,
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName()},
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                                    

            	                    componente.trataExcecaoMic(transacaoErro, "ERRO4");                	                
                                }

                                // Starts with the financed-sale type "3". The delivery form below
                                // can replace it with the fiscal or non-fiscal constant.
                                dadosGarantia.setTipoVendaFinanciada("3");
                                // For a non-fiscal coupon sale, the warranty's coupon number is
                                // numCupom + 2 + 4 × (number of CMOS warranties that are not
                                // financial products), and the emulated fiscal mode check gives
                                // the same formula. For example, numCupom 100 with one such
                                // warranty gives 106. Any other operation uses numCupom + 1.
                                if (cmos.getPedidoVenda() != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL") && componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                                    int qtdGarantias = retornaQtdGarantias(cmos.getGarantiasComplementares());
                                    dadosGarantia.setNumeroCupom((numCupom + 2) + (4*qtdGarantias));
                                }else {
                                    if (cmos.getPedidoVenda() != null && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {                                    
                                        int qtdGarantias = retornaQtdGarantias(cmos.getGarantiasComplementares());
                                        dadosGarantia.setNumeroCupom((numCupom + 2) + (4*qtdGarantias));
                                    } else {
                                        dadosGarantia.setNumeroCupom(numCupom + 1);
                                    }
                                }
                                // Delivery code "RL" marks the warranty as fiscal. For any item
                                // number other than "001", the coupon number is reset to the
                                // printer's current number. Any other delivery code marks it as
                                // non-fiscal.
                                if (itemPed.getFormaEntrega() != null && itemPed.getFormaEntrega().getCodForma() != null) {
                                    if (itemPed.getFormaEntrega().getCodForma().equals("RL")) {
                                        dadosGarantia.setTipoVendaFinanciada(TIPO_VENDA_FISCAL);
                                        if (itemPed.getNumeroItem() != null && !itemPed.getNumeroItem().equals("001"))
                                            dadosGarantia.setNumeroCupom(numCupom);
                                    } else {
                                        dadosGarantia.setTipoVendaFinanciada(TIPO_VENDA_NAO_FISCAL);
                                    }
                                }

                                // Each certificate entry maps a coupon key to a String array
                                // holding the number of copies at index 0 and the coupon text at
                                // index 1. It becomes a DocumentosImpressos under the same key. A
                                // copy count that cannot be parsed becomes 0.
                                Map mapDocumentosImpressos = new HashMap();
                                CSIHashMap mapCertificadosPedido = itemExtensivel.getMapCupomsCertificados();
                                if(mapCertificadosPedido != null
                                    && !mapCertificadosPedido.isEmpty())
                                {
                                    Iterator itCert = mapCertificadosPedido.keySet().iterator();
                                    while(itCert.hasNext())
                                    {
                                        String chaveCupom = (String) itCert.next();
                                        String[] dadosCupomGarantia = (String[]) mapCertificadosPedido.get(chaveCupom);
                                        String qtdVias = dadosCupomGarantia[0];
                                        String linhaCupomOri = dadosCupomGarantia[1];
                                        this.trace("LINHA CUPOM ="+linhaCupomOri);

                                        DocumentosImpressos doc = new DocumentosImpressos();
                                        try {
                                            doc.setNumeroDeImpressoes(Integer.parseInt(qtdVias));
                                        } catch(Throwable e) {
                                            e.printStackTrace();
                                            doc.setNumeroDeImpressoes(0);
                                        }
                                        doc.setTextoDocumento(linhaCupomOri);
                                        mapDocumentosImpressos.put(chaveCupom, doc);
                                    }
                                }

                                dadosGarantia.setValorProdutoGarantia(valorProduto);
                                dadosGarantia.setCodigoAutomacaoProduto(itemExtensivel.getProduto().getCodigoAutomacao());
                                dadosGarantia.setMapCupomsCertificados(mapDocumentosImpressos);
                                dadosGarantia.setNomeCliente(pedidoVenda.getNomeCliente());
                                dadosGarantia.setNomeSegurado(pedidoVenda.getNomeCliente());
                                dadosGarantia.setNomeConvidado(pedidoVenda.getNomeCliente());
                                // Address, phone and document number come from the order's client,
                                // while the three name fields all take the order's client name.
                                dadosGarantia.setEndereco(pedidoVenda.getClientePedido().getEndereco());
                                dadosGarantia.setTelefone(pedidoVenda.getClientePedido().getTelefone1());
                                dadosGarantia.setCpfcgc(pedidoVenda.getClientePedido().getCodigoPessoa());
                                dadosGarantia.setCpfcgcSegurado(pedidoVenda.getClientePedido().getCodigoPessoa());
                                dadosGarantia.setCpfcgcConvidado(pedidoVenda.getClientePedido().getCodigoPessoa());
                                dadosGarantia.setBilheteGarantia(itemExtensivel.getBilheteGarantia());
                                dadosGarantia.setCertificadoCodAdesao(itemExtensivel.getCertificadoGarantia());
                                
                                //Atributos de Garantia adicional
                                dadosGarantia.setNsuAutorizacao(itemExtensivel.getNsuAutorizadorGarantia());
                                dadosGarantia.setDataAutorizacao(itemExtensivel.getDataAutorizacaoGarantia());
                                dadosGarantia.setCanalAutorizacao(itemExtensivel.getCanalAutorizacaoGarantia());

                                // The RG is set only for an individual whose identity number is
                                // present. For any other kind of person, or a null person, it is
                                // left unset.
                                if ( pedidoVenda.getClientePedido().getPessoa() instanceof PessoaFisica
                                  && pedidoVenda.getClientePedido().getPessoa() != null
                                  && (((PessoaFisica)pedidoVenda.getClientePedido().getPessoa()).getIdentidade())!= null
                                  && (((PessoaFisica)pedidoVenda.getClientePedido().getPessoa()).getIdentidade()).getNumero() != null) {
                                    dadosGarantia.setRg(((PessoaFisica)pedidoVenda.getClientePedido().getPessoa()).getIdentidade().getNumero() );
                                }     
                                
                                // The record joins the CMOS warranty list only when its offer
                                // indicator is 0. The financial-product counter below is
                                // incremented either way.
                                if (dadosGarantia.getIndicadorOferta() == 0) {
                                	cmos.incluiLinhaGarantiasComplementares(dadosGarantia);
                                }
                                
                                cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() + 1);
                                CSIDebug.println("MicBuscaProdutoPedido::processa::Valor Garantia complementar - "+dadosGarantia.getGarantiaComplementar().getValorGarantia());
                                // The warranty value is added once per unit sold. For example,
                                // value 50.00 with quantity 2 adds 100.00. Outside an order
                                // cancellation it goes to debt, total and non-fiscal total; during
                                // a cancellation it goes to the complementary-warranty total
                                // instead. The payment value is increased in both cases.
                                int quantidadeVendida = 1;
                                try {
                                    quantidadeVendida = (int)itemExtensivel.getQtdeGarantiaComplementar();
                                } catch (Exception e) {}
                                for (int t=0;t<quantidadeVendida;t++) {
                                	if(!cmos.getEmCancPedido()) {
                                        cmos.setTotalDivida(cmos.getTotalDivida().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
                                        cmos.setValorTotal(cmos.getValorTotal().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
                                        cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
                                	}
                                    else {
                                    	cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));                                    	
                                    }
                                	cmos.setValorPagamento(cmos.getValorPagamento().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
                                }

                            }
                        }
                    }
                    
					// The quantity is set again after the warranty and financial-product steps,
					// which may have changed CMOS.
					cmos.setQuantidade(item.getQuantidade());
                	
					// After a lookup by external code, CMOS gets the order's automation code when
					// present. Otherwise it gets a code from the product's own list of automation
					// codes.
					if(buscaPorCodigoAutomacao == false){
	                	String codAutomacao = item.getProduto().getCodigoAutomacao();
						CSIDebug.println("MicBuscaProdutoPedido :: processa() :: CodAutomacao="+codAutomacao);
						if (codAutomacao == null || codAutomacao.equals("")) {
							String codAutomacaoString = "";
							CodAutomacao codAux = null;
							String codigoInterno = prod.getCodigo();
							if (codigoInterno == null)
								codigoInterno = "";
							CSIDebug.println("MicBuscaProdutoPedido :: buscaCodigoAutomacao() :: codigo interno =" + codigoInterno);	    
		            		// Walks the product's automation codes and stops at the first one
		            		// whose code differs from the internal code. For example, with
		            		// internal code "123" and codes "123" then "456", the loop stops at
		            		// "456". If every code equals the internal code, the last one is used.
		            		for (Enumeration enumeration = prod.getCodigosAutomacao().elementos(); enumeration.hasMoreElements();) {
		              			codAux = (CodAutomacao) enumeration.nextElement();	
		
					            if (codAux == null)
			    	     		     continue;
	
			    		        codAutomacaoString = codAux.getCodigo() + codAux.getDigito();
			        	        
			            		CSIDebug.println("MicBuscaProdutoPedido :: buscaCodigoAutomacao() :: codigo temporario do produto ="
			              			                            + codAux.getCodigo() );	
			            	                
					            if (!codAux.getCodigo().equals(codigoInterno))
					 	              break;
						}
						CSIDebug.println("MicBuscaProdutoPedido :: Pegou CodAutomacao ="
			                             + codAutomacaoString);	
	
                    	    // codAux is null when the product has no automation codes or the last
                    	    // element read was null. In that case an empty product code is stored.
                    	    if(codAux != null)
			        	cmos.setCodigoProduto(codAux.getCodigo() + codAux.getDigito());
                            else
                                cmos.setCodigoProduto("");
					} else {
						cmos.setCodigoProduto(codAutomacao);
					}
                }else{
                    // After a lookup by automation code, CMOS gets the code with its leading zeros
                    // removed and its check digit kept.
                    cmos.setCodigoProduto(codigo);
                }

                NumeroSerial numeroSerial = item.getNumeroSerial();
                String serialNumber = "";
                // A serial number that is only blanks is stored as an empty string. A non-blank
                // value is stored untrimmed.
                if (numeroSerial != null) {
                	serialNumber = numeroSerial.toString();
                	if (serialNumber.trim().length() == 0)
                	{
						serialNumber = serialNumber.trim();
                	}
                }
                cmos.setSerialNumber(serialNumber);
	            boolean solicitaSNFimVenda = false;
	            // When SOLICITA_SN_FIM_VENDA is "true" (case and spaces ignored), serial numbers
	            // are collected at the end of the sale instead of while items are entered.
	            solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");	    
                CSIDebug.println("MicBuscaProduto :: processa() :: tipo do produto do banco = "+tipoProduto,3);
                CSIDebug.println("MicBuscaProduto :: processa() :: tipo do produto parametrizado = "+(String)ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO),3);
                CSIBigDecimal quantidade = cmos.getQuantidade();
                // These checks apply only to products whose type equals the TIPO_PRODUTO parameter
                // when serials are collected at the end of the sale.
                if (solicitaSNFimVenda && tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO))) {
                    
                    CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: quantidade = "+quantidade,3);
                                        
                    // The per-coupon limit defaults to 4 and stays 4 if
                    // NUMERO_ITENS_COM_SN_POR_CUPOM is missing or not numeric.
                    int numItensComSNPorCupom = 4;
                    try {
                        numItensComSNPorCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_ITENS_COM_SN_POR_CUPOM"));
                    } catch (Exception e) {
                    }

                    CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: Numero de itens com SN por cupom = "+numItensComSNPorCupom,3);                                

                    ArrayList itensComSN = cmos.getItensComSN();   
                    if (itensComSN == null)
                        itensComSN = new ArrayList();
                    // Adding one more item beyond the limit shows PDV549 and waits for a key, but
                    // does not stop the item. For example, with limit 4 and 4 items already
                    // listed, the warning appears.
                    if (itensComSN.size()+1 > numItensComSNPorCupom) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao("PDV549"), 
                                                MensagensPDV.getDescricao("PDV07"), 
                                                "ZZZZZZZZZZZZZZ");
                        } catch (ExcecaoNaoLocal e) {

                            TransacaoErroPerifericos transacaoErro =  
                                    TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()},
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        }
                   } 

                    // Products needing a serial at the end of the sale must be sold one unit at a
                    // time. A quantity above one shows QUANTIDADE_INVALIDA and returns 2, even
                    // when the message is shown successfully.
                    if (quantidade != null && quantidade.greater(CSIBigDecimal.getUm())) {
                        try {
                            control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA), 
                                                MensagensPDV.getDescricao("PDV07"), 
                                                "ZZZZZZZZZZZZZZ");
                            return 2;
                        } catch (ExcecaoNaoLocal e) {

                            TransacaoErroPerifericos transacaoErro =  
                                    TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        
                            componente.trataExcecaoMic(transacaoErro, "ERRO2");
                            return 2;
                        }
                    }
                }

                // Asks for the serial number while items are entered only for the configured
                // product type when serials are not collected at the end. Every other case clears
                // the flag.
                if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)) && !solicitaSNFimVenda) {// solicita o numero serial durante a digitacao

                    cmos.setSolicitaSerialNumber(true);

                }else{

                    cmos.setSolicitaSerialNumber(false);

                }

            } catch (ExcecaoNaoLocal e) {
                // Any ExcecaoNaoLocal raised while writing CMOS or loading financial products is
                // reported as ERRO3 and returns 2. CMOS may already hold part of the item's data
                // at that point.
                TransacaoErroPerifericos transacaoErroUm =
                    TransacaoErroPerifericos.getTransacao(
	                	"Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroUm, "ERRO3");

                return 2;
            }

		} else {
			return 2;
		}

		return 0;
	}

    /**
     * Returns false when the order's sale transaction is found in the transaction log for this
     * store and movement date. Returns true when the lookup throws anything, including failing to
     * get the transaction register, in which case the rollback attempt is silent. The order number
     * is padded with '0' to 10 characters before the lookup.
     */
    private boolean verificaCancelamentoForaDia(Componente componente, String numeroPedido) {
        boolean retorno = true;
        
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();			
            // Only whether the lookup completes matters; its result is not used.
            tlogVenda.buscaTransacaoPedido(componente.getConfiguracao().getCodigoLoja(), componente.getDataMovimento(), StringUtil.completaString("" + numeroPedido, 10, '0', true));
            cadBanco.commitTransaction();
            retorno = false;
            
        } catch(Exception e) {
            retorno = true;
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ef) {
            }
        }
        
        return retorno;
    }
    
    
	/**
	 * Turns the order's financial products into complementary-warranty records in CMOS. It runs
	 * only while the CMOS warranty list is empty, so a second call for the same order adds
	 * nothing. A product qualifies when it has a value and a description, a non-negative numeric
	 * type and a positive offer indicator. A single DadosClienteProdutoFinanceiro object is filled
	 * for each qualifying product, so the last qualifying product's client fields remain. It is
	 * stored in CMOS together with the collected records even when none qualify.
	 */
	public void cadastraProdutosFinanceirosNaCmos(GerenciadorCMOS cmos, PDV pdv, CSIVector produtosFinanceiros, PedidoVenda pedidoVenda,
	        int numCupom, ItemTransacao item) throws ExcecaoNaoLocal
	{
		GarantiaComplementarExtensivel garantiaComplementar = null;
		Vector colecaoProdutosFinanceiros = new Vector();
		DadosClienteProdutoFinanceiro dados = new DadosClienteProdutoFinanceiro();
		if(cmos.getGarantiasComplementares().size() == 0)
		{
			for(int i = 0; i < produtosFinanceiros.size(); i++)
			{
				ItemGarantiaComplementarExtensivel	prodFinanc = (ItemGarantiaComplementarExtensivel)produtosFinanceiros.elementAt(i);
				garantiaComplementar = new GarantiaComplementarExtensivel();
				if(prodFinanc != null && prodFinanc.getValorGarantia() != null && prodFinanc.getDescricao() != null
					&& Integer.parseInt(prodFinanc.getTipoGarantia()) >= 0 && prodFinanc.getIndicadorOferta() != null && Integer.parseInt(prodFinanc.getIndicadorOferta()) > 0)
				{
					CSIDebug.println("MicBuscaProdutoPedido::processa::Vou montar os produtos financeiros como garantia complementar");
					
					dados.setCodCartao(prodFinanc.getCodigoCartao());
					dados.setDigitoCartao(prodFinanc.getDigitoCartao());
					dados.setCodigoCartaoBand(prodFinanc.getCodigoCartaoBandeirado());
					dados.setUfRG(prodFinanc.getEndereco().getUF());
					// The RG follows the same rule as in processa: only an individual with an
					// identity number sets it.
					if (pedidoVenda.getClientePedido().getPessoa() instanceof PessoaFisica
					        && pedidoVenda.getClientePedido().getPessoa() != null
					        && (((PessoaFisica)pedidoVenda.getClientePedido()
					        		.getPessoa()).getIdentidade()) != null
					        && (((PessoaFisica)pedidoVenda.getClientePedido()
					        		.getPessoa()).getIdentidade()).getNumero() != null)
					{
						dados.setRg(((PessoaFisica)pedidoVenda.getClientePedido().getPessoa()).getIdentidade().getNumero());
					}
					dados.setCpfCgc(prodFinanc.getCpfcgc().getCodigo() + prodFinanc.getCpfcgc().getDigitoVerificador());
					dados.setNomeCliente(prodFinanc.getNomeCliente());

					String nomeVendedor = "";
					// The vendor name is looked up by badge only when a PDV is available.
					// Otherwise the client data gets the badge followed by a space and an empty
					// name.
					if(prodFinanc.getVendedor() != null)
					{
						if(pdv != null)
						{
							nomeVendedor = this.buscaNomeVendedorPelaChapa(prodFinanc.getVendedor().toString(), pdv);
						}
						dados.setNomeVendedor(prodFinanc.getVendedor().toString() + " " + nomeVendedor);
					}
					

					
					dados.setNumeroContrato(prodFinanc.getNumeroContrato());

					Endereco endereco = new Endereco();
					if(dados != null)
					{

						// The address is copied field by field into a new Endereco. A setter that
						// throws stops the copy and is only logged, so the later fields stay
						// empty.
						try
						{
							endereco.setLogradouro("", prodFinanc.getEndereco().getLogradouro());
							endereco.setBairro(prodFinanc.getEndereco().getBairro());
							endereco.setCEP(prodFinanc.getEndereco().getCEP());
							endereco.setCidade(prodFinanc.getEndereco().getCidade());
							endereco.setNumero(prodFinanc.getEndereco().getNumero(), 0);
							endereco.setUF(prodFinanc.getEndereco().getUF());
						}
						catch (Exception e)
						{
							CSIDebug.println(e);
						}
					}
					if(endereco != null)
					{
						dados.setEndereco(endereco.getLogradouro());
						dados.setBairro(endereco.getBairro());
						dados.setCep(endereco.getCEP());
						dados.setCidade(endereco.getCidade());
						dados.setUfEnd(endereco.getUF());
					}

					// The area code and phone number must be numeric. Any parse failure leaves
					// both, or only the number, unset, and no error is raised.
					try
					{
						dados.setNumeroDDD(Integer.parseInt(prodFinanc.getTelefone().getDDD()));

						dados.setNumeroTelefone(Long.parseLong(prodFinanc.getTelefone().getNumero()));
					}
					catch (Exception e) {}
					
					// montando Garantia Complementar
    	            garantiaComplementar.setCodigoLoja(pedidoVenda.getCodigoLoja());
    	            garantiaComplementar.setCodigoProduto(prodFinanc.getCodGeral().getCodigo());
	                garantiaComplementar.setDescricaoGarantia(prodFinanc.getDescricao());
    	            // The warranty time is a fixed 98 and its start date is the current date. The
    	            // end date comes from getDataVigencia when that is 8 characters long.
    	            garantiaComplementar.setTempoGarantia(98);
    	            garantiaComplementar.setTipoGarantia(prodFinanc.getTipoGarantia());
    	            garantiaComplementar.setValorGarantia(prodFinanc.getValorGarantia());
    	            garantiaComplementar.setIndicadorOferta(Integer.parseInt(prodFinanc.getIndicadorOferta()));
    	            garantiaComplementar.setDataInicioVigencia(new Data());
   					String dia = "";
    				String ano = "";
    				String mes = "";
    			    // getDataVigencia is read as day, month, year (ddMMyyyy). An invalid day,
    			    // month, year or non-numeric part is logged and leaves the end date unset.
    			    if (prodFinanc.getDataVigencia().length() == 8) {
    					    dia = prodFinanc.getDataVigencia().substring(0, 2);
    					    mes = prodFinanc.getDataVigencia().substring(2, 4);
        					ano = prodFinanc.getDataVigencia().substring(4, 8);
					        try {
    							garantiaComplementar.setDataFimVigencia(new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano)));
    						} catch (ExcecaoDiaInvalido e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoMesInvalido e) {
	    						CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoAnoInvalido e) {
				    			CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
							catch (NumberFormatException e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
    				}
    			    
    			    String codProdFinanceiro = prodFinanc.getCodGeral().toString();

					// The financial product ID defaults to 0 when it is missing or not numeric.
					// Here it is only traced and passed to the order-item lookup.
					int idProdFinanceiro = 0;
					
					try {
						if(prodFinanc.getIdProdutoFinanceiro() != null) {
							idProdFinanceiro = Integer.parseInt(prodFinanc.getIdProdutoFinanceiro().trim());
						}
					} catch(Throwable e) {
						e.printStackTrace();
						idProdFinanceiro = 0;
					}
					trace("cadastraProdutosFinanceirosNaCmos :: ID DO PRODUTO FINANCEIRO = " + idProdFinanceiro);

					trace("cadastraProdutosFinanceirosNaCmos :: CODIGO DO PRODUTO FINANCEIRO = " + codProdFinanceiro);

					String descricaoProduto = "";
					CSIBigDecimal valorProduto = CSIBigDecimal.ZERO;

					// Finds the order item whose external code matches the financial product's
					// code, for the description and value of the covered product. The method
					// always returns an array, defaulting to an empty description and zero.
					Object[] dadosItemProFin = this.recuperaDadosItemProdutoFinanceiro(idProdFinanceiro, codProdFinanceiro, pedidoVenda);
					if (dadosItemProFin == null) {
						descricaoProduto = "";
						valorProduto = CSIBigDecimal.ZERO;
					} else {
						descricaoProduto = (String)dadosItemProFin[0];
						valorProduto = (CSIBigDecimal)dadosItemProFin[1];
						// As with the item warranty, the covered product's description is cut to
						// 23 characters.
						if (descricaoProduto.length() > 23) {
							descricaoProduto = descricaoProduto.substring(0,23);
						}
					}

					this.trace("cadastraProdutosFinanceirosNaCmos():: DESCRICAO PRODUTO = " +descricaoProduto);
					this.trace("cadastraProdutosFinanceirosNaCmos():: VALOR PRODUTO     = " +valorProduto);

					//	Setando Garantia Complementar
					DadosGarantiaComplementar dadosGarantia = new DadosGarantiaComplementar(garantiaComplementar, prodFinanc.getVendedor().toString(),
					        descricaoProduto, prodFinanc.getCodGeral().getCodigo(), prodFinanc.getQuantidade());
					dadosGarantia.setNomeVendedor(nomeVendedor);
					
					dadosGarantia.setTipoVendaFinanciada("3");
					// Financial-product warranties always take numCupom + 1, without the
					// non-fiscal adjustment used for the item's own warranty.
					dadosGarantia.setNumeroCupom(numCupom + 1);

					dadosGarantia.setValorProdutoGarantia(valorProduto);
					dadosGarantia.setIndicadorOferta(Integer.parseInt(prodFinanc.getIndicadorOferta()));
					dadosGarantia.setDescricaoDano(prodFinanc.getDescricaoDano());
					dadosGarantia.setDescricaoFranquia(prodFinanc.getDescricaoFranquida());
					dadosGarantia.setDescricaoIof(prodFinanc.getDescricaoIof());
					dadosGarantia.setDescricaoRoubo(prodFinanc.getDescricaoRoubo());
					dadosGarantia.setBilheteGarantia(prodFinanc.getNumeroBilhete());
					dadosGarantia.setTelefone(prodFinanc.getTelefone());

					
					CSIDebug.println("MicBuscaProdutoPedido::processa::Valor Garantia complementar(Produto Financeiro Camuflado de garantia) - "+dadosGarantia.getGarantiaComplementar().getValorGarantia());
							
					// monta os documentos impressos a partir dos cupons de certificado
					Map mapDocumentosImpressos = new HashMap();
					// Certificate entries are converted the same way as in processa: index 0 gives
					// the copy count (0 if not numeric) and index 1 gives the text.
					CSIHashMap mapCertificadosPedido = prodFinanc.getMapCupomsCertificados();
					if(mapCertificadosPedido != null
					    && !mapCertificadosPedido.isEmpty())
					{
						Iterator itCert = mapCertificadosPedido.keySet().iterator();
						while(itCert.hasNext())
						{
							String chaveCupom = (String) itCert.next();
							String[] dadosCupomGarantia = (String[]) mapCertificadosPedido.get(chaveCupom);
							String qtdVias = dadosCupomGarantia[0];
							String linhaCupomOri = dadosCupomGarantia[1];
	
							DocumentosImpressos doc = new DocumentosImpressos();
							try {
								doc.setNumeroDeImpressoes(Integer.parseInt(qtdVias));
							} catch(Throwable e) {
								e.printStackTrace();
								doc.setNumeroDeImpressoes(0);
							}
							doc.setTextoDocumento(linhaCupomOri);
							mapDocumentosImpressos.put(chaveCupom, doc);
						}
					}
					
                    
					// Atributos de Garantia Complementar
                    dadosGarantia.setNsuAutorizacao(prodFinanc.getNsuAutorizacao());
                    // Long.parseLong on the warranty type can throw here if it is not numeric,
                    // even though the qualifying check already parsed it as an int.
                    dadosGarantia.setTipoProdutoFinanc(Long.parseLong(prodFinanc.getTipoGarantia()));
                    dadosGarantia.getGarantiaComplementar().setSequencial(prodFinanc.getSequencialGarantia());
                    dadosGarantia.setTipoEntrada(prodFinanc.getTipoEntrada());
                    dadosGarantia.setUfDocumento(prodFinanc.getEndereco().getUF());
                    dadosGarantia.setChapaVendedor(prodFinanc.getChapaVendedor());
                    dadosGarantia.setCanalAutorizacao(prodFinanc.getCanalAutorizacao());
                    dadosGarantia.setDataAutorizacao(prodFinanc.getDataAutorizacao());
                    dadosGarantia.setCpfcgc(prodFinanc.getCpfcgc());
                    dadosGarantia.setCodCartaoBandeirado(prodFinanc.getCodigoCartaoBandeirado());
                    // setNumeroCertificado is called twice, and the later call leaves the contract
                    // number in that field. setNumeroContrato and setTipoProdutoFinanc are also
                    // set more than once with the same values.
                    dadosGarantia.setNumeroCertificado(prodFinanc.getNumeroCertificado());
                    dadosGarantia.setNumeroCertificado(prodFinanc.getNumeroContrato());
					dadosGarantia.setNumeroAdesao(prodFinanc.getNumeroAdesao());
					dadosGarantia.setNumeroContrato(prodFinanc.getNumeroContrato());
					dadosGarantia.setNomeCliente(prodFinanc.getNomeCliente());
					dadosGarantia.setNumeroDocumento(prodFinanc.getCpfcgc().getCodigo() + prodFinanc.getCpfcgc().getDigitoVerificador());
					dadosGarantia.setNumeroContrato(prodFinanc.getNumeroContrato());
					dadosGarantia.setDescricaoTipoProdutoFinanc(prodFinanc.getDescricao());
					dadosGarantia.setEndereco(prodFinanc.getEndereco());
					dadosGarantia.getGarantiaComplementar().setDataInicioVigencia(new Data());
					dadosGarantia.setCodigoCliente(prodFinanc.getCodigoCartao());
					dadosGarantia.setTipoProdutoFinanc(new Long(prodFinanc.getTipoGarantia()));
					// The entry type from the financial product, set earlier, is replaced by the
					// fixed value "D".
					dadosGarantia.setTipoEntrada("D");
					dadosGarantia.setMapCupomsCertificados(mapDocumentosImpressos);
					

					// Montando a data de adesão
					if (prodFinanc.getDataInicioVigencia().length() == 8) {
    					    ano = prodFinanc.getDataInicioVigencia().substring(0, 4);
    					    mes = prodFinanc.getDataInicioVigencia().substring(4, 6);
    					    dia = prodFinanc.getDataInicioVigencia().substring(6, 8);
					        try {
    							dadosGarantia.setDataAdesao(new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano)));
    						} catch (ExcecaoDiaInvalido e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoMesInvalido e) {
	    						CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoAnoInvalido e) {
				    			CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
							catch (NumberFormatException e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
    				}

					// Montando a data de validade da garantia (fim de vigencia)
					if (prodFinanc.getDataFimVigencia().length() == 8) {
    					    ano = prodFinanc.getDataFimVigencia().substring(0, 4);
    					    mes = prodFinanc.getDataFimVigencia().substring(4, 6);
    					    dia = prodFinanc.getDataFimVigencia().substring(6, 8);
					        try {
    							dadosGarantia.setDataFimAdesao(new Data(Integer.parseInt(dia), Integer.parseInt(mes), Integer.parseInt(ano)));
    						} catch (ExcecaoDiaInvalido e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoMesInvalido e) {
	    						CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			} catch (ExcecaoAnoInvalido e) {
				    			CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
							catch (NumberFormatException e) {
			    				CSIDebug.println("MicBuscaProdutoPedido::cadastraProdutosFinanceirosNaCmos():: erro dataVigência " + e.getStackTrace());
			    			}
    				}
								
					colecaoProdutosFinanceiros.add(dadosGarantia);
				
					// Each qualifying product is added to the CMOS list. The financial-product
					// counter is set to the size of the whole input list, not to the number that
					// qualified.
					cmos.incluiLinhaGarantiasComplementares(dadosGarantia);
					cmos.setVendeuGarantiaUltimoProdutoRegist(true);
					cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(produtosFinanceiros.size());
					// Outside an order cancellation, the value is added to debt, non-fiscal total
					// and total. During a cancellation only the payment value grows, and there is
					// no complementary-warranty total as in processa.
					if(!cmos.getEmCancPedido()) {
						cmos.setTotalDivida(cmos.getTotalDivida().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
						cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
						cmos.setValorTotal(cmos.getValorTotal().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
					}
					cmos.setValorPagamento(cmos.getValorPagamento().add(dadosGarantia.getGarantiaComplementar().getValorGarantia()));
				}
			}
			dados.setProdutosFinanceiros(colecaoProdutosFinanceiros);
			cmos.setDadosClienteProdutoFinanceiro(dados);
		}
	}

	/**
	 * Returns the name of the employee user for a vendor badge, or an empty string when no such
	 * user exists or any lookup error occurs. Failing to get the registers is the only error that
	 * is reported and rethrown as ExcecaoNaoLocal.
	 */
	private String buscaNomeVendedorPelaChapa(String chapa, PDV pdv) throws ExcecaoNaoLocal
	{
		String login = chapa;
		boolean loginAlfa = false;
		String nomeVendedor = "";

		CADBancoProdutos cadBanco = null;
		CadastroUsuarios cadastro = null;
		ConcentradorCadastrosComponente concentrador = null;

		try
		{
			concentrador  = pdv.getConcentradorCadastros();
			cadBanco = concentrador.getCadastroBancoProdutos();
			cadastro = concentrador.getCadastroUsuarios();
		}
		catch (ExcecaoCADFatal e)
		{
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e,
						pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());

			pdv.trataExcecaoMic(transacaoErro);
			throw new ExcecaoNaoLocal(e);
		}

		try
		{
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicBuscaProdutoPedido :: buscaNomeVendedorPelaChapa :: login = " + login);
			try
			{
				// A badge that parses as an int is looked up as a PDV login. Anything else, such
				// as letters, is looked up as a plain login.
				Integer.parseInt(login);
			}
			catch (NumberFormatException e)
			{
				loginAlfa = true;
			}
			
			Usuario res = null;
			if(loginAlfa)
			{
				CSIDebug.println("MicBuscaProdutoPedido :: buscaNomeVendedorPelaChapa :: vou buscar por login = " + login);
				res = cadastro.buscaPorLogin(login);	    
			}
			else
			{
				CSIDebug.println("MicBuscaProdutoPedido :: buscaNomeVendedorPelaChapa :: vou buscar por login pdv= " + login);
				res = cadastro.buscaPorLoginPDV(login);
			}
			cadBanco.commitTransaction();

			if (res != null)
			{
				// A user who is not a UsuarioFuncionario raises ExcecaoUsuarioInexistente. The
				// catches below handle it, so the caller receives an empty name.
				if (!(res instanceof UsuarioFuncionario))
				{
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception ex) {
					}			    	
					throw new ExcecaoUsuarioInexistente();
				}
				
				if(res.getNome() != null)
				{
					nomeVendedor = res.getNome();
					CSIDebug.println("MicBuscaProdutoPedido :: buscaNomeVendedorPelaChapa :: nomeVendedor= " + nomeVendedor);
				}
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}  // try/catch de inexistencia do usuario
		catch (Exception e)
		{
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}		    
		}  // try/catch geral (nao esperado)

		return nomeVendedor;
	}	
	
	/**
	 * Builds a Produto from the order item's product data without reading the product register.
	 * When running on a PDV with RESGATEPED_MSG equal to "3", the ICMS tax category is assembled
	 * from the PDV's rate table. Otherwise it comes from the inherited buscaCategoriaFiscal. Every
	 * ExcecaoP2k it raises makes processa report ERRO18 and return 2.
	 */
	private Produto criaProduto(Componente componente, ProdutoTransacao prodTrans, String uf) throws ExcecaoP2k {

        CodGeral codigo = new CodGeral(prodTrans.getCodigo());
        String descricaoCompacta = prodTrans.getDescricaoCompleta();
		String desTributacaoPedidoXML = "T";	
		String codTributacaoPedidoXML = "1";
		String tipoResgatePedido = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");
		CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja;
		if(componente instanceof PDV && tipoResgatePedido != null && tipoResgatePedido.equalsIgnoreCase("3"))
		{	

			Hashtable hash = null;
			try {
				// Printer entry "F" sets tax code "0" and description "F" without consulting the
				// rate table.
				if ((prodTrans.getEntradaImpressora() != null)&&(prodTrans.getEntradaImpressora().equals("F") )) {
					codTributacaoPedidoXML = "0";
					desTributacaoPedidoXML = "F";
					CSIDebug.println("MicBuscaProdutoPedido::entrada impressora=F::");
				} else {
					CSIBigDecimal valorTributacaoProduto = prodTrans.getPercentualTributacao();
					CSIDebug.println("MicBuscaProdutoPedido::valorTributadoProduto::" + valorTributacaoProduto);
					// Finds the rate-table key whose rate equals the product's percentage. A key
					// of one character or less is used whole. A longer key is split into its first
					// character (printer entry and description) and the rest (tax code); for
					// example, key "AB1" gives entry "A" and code "B1". Hashtable enumeration
					// order is unspecified, so with several keys sharing a rate, which one is
					// picked is not fixed.
					hash = ((PDV)componente).getHashAliquotasCodigosValidos();
					Enumeration chaves = hash.keys();		// Recupera as chaves
					while (chaves.hasMoreElements()) {
						String codTributacao = (String)chaves.nextElement();
						CSIDebug.println(codTributacao);
						CSIBigDecimal valorTributacao = (CSIBigDecimal)hash.get(codTributacao);
						CSIDebug.println(valorTributacao);
						if (valorTributacao.equals(valorTributacaoProduto)) {
							if ((codTributacao == null) || (codTributacao.length() <= 1)) {
								prodTrans.setEntradaImpressora(codTributacao);
								desTributacaoPedidoXML = codTributacao;
							} else { 
								prodTrans.setEntradaImpressora(codTributacao.substring(0,1));
								desTributacaoPedidoXML = codTributacao.substring(0,1);
								codTributacaoPedidoXML = codTributacao.substring(1);
							}
							break;
						}
					}
				}
				// No matching rate and no existing printer entry raises TB03. That exception, and
				// any other failure in this block, is rethrown wrapped as ExcecaoLocal with TB03.
				if (prodTrans.getEntradaImpressora() == null)
					throw new ExcecaoLocal(MensagensPDV.getDescricao("TB03"));
			} catch (Exception e) {
				throw new ExcecaoLocal(MensagensPDV.getDescricao("TB03"), e);
			}
			// The locally built figure uses no tax substitution, no invoice split, nature of
			// operation "512", zero reduction and substitution rates, and the product's own ICMS
			// percentage.
			PerfilFiscal perfilFiscal = new PerfilFiscal();
			perfilFiscal.setUsaSubstituicao(false);
			perfilFiscal.setQuebraNF(false);
			NaturezaOperacao naturezaOperacao = new NaturezaOperacao("512");
			naturezaOperacao.setDescricao("DEFAULT");
			ReducaoSubstituicao reducao = new ReducaoSubstituicao();
				reducao.setReducao(CSIBigDecimal.ZERO);
				reducao.setSubstFabr(CSIBigDecimal.ZERO);
				reducao.setSubstFornec(CSIBigDecimal.ZERO);
			PercentualImpostoComCodigo percentualImposto = new PercentualImpostoComCodigo(codTributacaoPedidoXML,"ICMS",prodTrans.getPercentualTributacao());
			String federal = "";
			// The fiscal location is the store's state when every link in the configuration chain
			// is present. Otherwise it is an empty string.
			if ((componente.getConfiguracao() != null)&&(componente.getConfiguracao().getLoja() 
				!= null)&&(componente.getConfiguracao().getLoja().getEndereco() != null)
				&&(componente.getConfiguracao().getLoja().getEndereco().getUF() != null))
				federal = componente.getConfiguracao().getLoja().getEndereco().getUF();
			LocalFiscal localFiscal = new LocalFiscal(federal);
			
			FiguraFiscalICMS figura = new FiguraFiscalICMS(codTributacaoPedidoXML, reducao,
				naturezaOperacao, localFiscal, perfilFiscal, percentualImposto,desTributacaoPedidoXML);
			ConjuntoFiguraFiscalICMS cj = new ConjuntoFiguraFiscalICMS();
			cj.inclui(figura);
			CategoriaFiscalICMS categoria = new CategoriaFiscalICMS(prodTrans.getEntradaImpressora(), cj);
			categoria.setDataInicioValidade(new Data(1,1,1900));
			categoria.setNumeroVersao(0);			
			categoriaFiscalFrenteLoja = categoria;
		}
		else
		{
			categoriaFiscalFrenteLoja = buscaCategoriaFiscal(prodTrans.getPercentualTributacao(),  prodTrans.getEntradaImpressora(), componente, uf);
		}

		Data data = new Data();
		// Every built product gets type "01" with modality "UN" and an NSCU range from 0 to
		// Integer.MAX_VALUE.
		TipoProduto t = new TipoProduto("01");
		t.setDescricao(Mensagens.getDescricao("INST097"));		
		t.setValorMinimoNscu(0);
		t.setValorMaximoNscu(Integer.MAX_VALUE);
		t.setModalidade("UN");

		Produto prod = new Produto(codigo);
		prod.setDescricaoCompacta(descricaoCompacta);
		prod.setDescricaoCompleta(descricaoCompacta);
        prod.setCategoriaFiscalFrenteLoja(categoriaFiscalFrenteLoja);
		prod.setTipoProduto(t);
		// The sale price starts as an empty PrecoVenda. processa later sets its value to the
		// computed unit price.
		prod.setPrecoVenda(new PrecoVenda());
		prod.setDataUltimaAlteracao(data);
		// The external code is copied only when present. The compact and complete descriptions
		// both take the order's complete description.
		if(prodTrans.getCodigoExterno() != null) {
		    prod.setCodigoExterno(prodTrans.getCodigoExterno());
		}

		return prod;
	}

	/**
	 * Asks the remote product service for a full product record by external code. It first shows
	 * PDV83 on the operator display, then sends a synchronous request to the host and port in
	 * IP_EP and PORTA_EP with the TIMEOUT parameter. Every failure (display, a missing or
	 * non-numeric parameter, communication, an unexpected reply type) and a null product all
	 * surface as ExcecaoObjetoInexistente, so the caller cannot tell them apart.
	 */
	private Produto buscaProdutoRemoto(Componente componente, String codigo) throws ExcecaoObjetoInexistente
	{
		Produto prod = null;

		try
		{
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
			
			String ip = (String)ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = (String)ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong((String)ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo, 
						componente.getConfiguracao().getCodigoLoja(), 
						MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			
			RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto)
			SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,
					new Servico(new Host(ip), porta),
					timeout);

			prod = (Produto) respostaSolicitacaoProduto.getProduto();
		}
		catch(Exception ex)
		{
			throw new ExcecaoObjetoInexistente();
		}

		if(prod == null)
			throw new ExcecaoObjetoInexistente();
		return prod;
	}
	
	/**
	 * Same remote query as the external-code overload, but keyed by automation code. processa can
	 * pass a null CodAutomacao here when the code was rejected earlier.
	 */
	private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente
	{
		Produto prod = null;

		try
		{
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
			
			String ip = (String)ParametrosGeraisPDV.getDescricao("IP_EP");
			String porta = (String)ParametrosGeraisPDV.getDescricao("PORTA_EP");
			long timeout = Long.parseLong((String)ParametrosGeraisPDV.getDescricao("TIMEOUT"));
			
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo, 
						componente.getConfiguracao().getCodigoLoja(), 
						MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			
			RespostaSolicitacaoProduto respostaSolicitacaoProduto = (RespostaSolicitacaoProduto)
			SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,
					new Servico(new Host(ip), porta),
					timeout);

			prod = (Produto) respostaSolicitacaoProduto.getProduto();
		}
		catch(Exception ex)
		{
			throw new ExcecaoObjetoInexistente();
		}

		if(prod == null)
			throw new ExcecaoObjetoInexistente();
		return prod;
	}
	/**
	 * Counts the warranties in the list whose type is not one of the configured financial-product
	 * codes. For example, three entries with one financial product give 2. processa uses this
	 * count to offset coupon numbers by 4 per warranty.
	 */
	private int retornaQtdGarantias(Vector garantias){		
		
		int qtdGarantia = 0;
		DadosGarantiaComplementar garantia;				
		for(int i = 0; i < garantias.size(); i++){
			garantia = (DadosGarantiaComplementar)garantias.get(i);
			if(!this.verificaProdutoFinanceiro(garantia.getGarantiaComplementar().getTipoGarantia())){			
				qtdGarantia++;
			}						
		}
		return qtdGarantia;
	}	

	/**
	 * Returns true when the type appears in any of the four comma-separated code lists read from
	 * parameters on every call. The match is exact string equality with no trimming, so a list
	 * written as "10, 20" contains " 20" and not "20".
	 */
	public boolean verificaProdutoFinanceiro(String tipo){
		
        String constantesAssistencia = (String)ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
        List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
        
        String constantesInstalaBem = (String)ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
        List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
        
        String constantesCasaMob = (String)ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
        List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));
        
        String constantesProtecaoMais = (String)ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
        List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));

		if(colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMob != null && colecaoProtecaoMais != null){
			if(colecaoAssistencia.contains(tipo) || colecaoInstalaBem.contains(tipo) || colecaoCasaMob.contains(tipo) || colecaoProtecaoMais.contains(tipo)){ 
				return true;
			}
		}		
		return false; 
	}   
	
	/**
	 * Returns the complete description and the sale price of the first order item whose external
	 * code equals the financial product's code, ignoring case and surrounding spaces. When nothing
	 * matches, or the order or code is null, it returns an empty description and zero. The ID is
	 * only traced.
	 */
	private Object[] recuperaDadosItemProdutoFinanceiro(int idProdFin, String codProdFinanceiro, PedidoVenda pedidoVenda)
	{
		
		trace("recuperaDadosItemProdutoFinanceiro :: INICIO ");
		Object[] retorno = new Object[2];
		retorno[0] = "";
		retorno[1] = CSIBigDecimal.ZERO;
		
		if(pedidoVenda != null && codProdFinanceiro != null) {
			for (Enumeration enumeration = pedidoVenda.getItens().elementos(); enumeration.hasMoreElements();) {
				ItemPedido itemPed = (ItemPedido) enumeration.nextElement();
				if (itemPed != null){
					ItemTransacao itemTran = itemPed.getItem();
					if (itemTran != null) {
						String codigoProd = (String)itemTran.getProduto().getCodigoExterno();
						if(codProdFinanceiro != null && codigoProd != null && codProdFinanceiro.trim().equalsIgnoreCase(codigoProd.trim())) {
							trace("recuperaDadosItemProdutoFinanceiro :: ID SEQUENCIAL DO PRODUTO FINANCEIRO NO PEDIDO = " + idProdFin);
							retorno[0] = itemTran.getProduto().getDescricaoCompleta();
							retorno[1] = itemTran.getProduto().getPrecoVenda();
							trace("recuperaDadosItemProdutoFinanceiro :: ACHOU O PRODUTO VINCULADO AO PFIN ");
							trace("recuperaDadosItemProdutoFinanceiro :: DESCRICAO = " + retorno[0]);
							trace("recuperaDadosItemProdutoFinanceiro :: VALOR     = " + retorno[1]);
							return retorno;
						}
					}
				}
			}
		}
		trace("recuperaDadosItemProdutoFinanceiro :: NAO ACHOU PRODUTO VINCULADO AO PFIN ");
		return retorno;
	}

	/**
	 * Prefixes each debug line with the class name so that traces from the helpers can be told
	 * apart.
	 */
	private void trace(String msg) {
		CSIDebug.println("MicBuscaProdutoPedido :: " + msg);
	}
}
