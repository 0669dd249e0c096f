/*
 * Registers the product currently held in the CMOS manager as a sale item. processa reads the
 * product, quantity, price and sale context from CMOS and resolves the state (UF) used for fiscal
 * lookups. It builds sub-product sets for aggregate or basket products, derives a
 * ProdutoTransacaoExtensivel through geraCodigoAutomacao, and fills its fiscal fields through
 * preencheProdutoTransacao. It then wraps that in an ItemTransacaoExtensivel and a registered-item
 * event and stores the event in CMOS at the current event counter. Two static fields are shared by
 * every call: a running promotion total and the external-EAN flag, which processa copies from CMOS
 * just before geraCodigoAutomacao reads it. Each failure is reported through
 * componente.trataExcecaoMic with a message code, and processa returns 1; it returns 0 only after
 * the event is stored and the counter advanced.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.Codigo26;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoExtensivel;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.produtos.AnalisadorProdutos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Uses helpers inherited from MicVendaProduto (isEmPromocao, buscaUF, buscaPercentual,
 * buscaEntrada and the generic error fields) for every promotion, state and fiscal lookup done
 * here.
 */
public class MicIncluiItem extends MicVendaProduto
{

    /**
     * Running sum of the undiscounted totals of items judged to be on promotion, shared by all
     * instances and calls; this class only adds to it and never resets it.
     */
    static CSIBigDecimal totProdutosEmPromocao = CSIBigDecimal.ZERO;


	/**
	 * Parameter key whose value, trimmed and compared ignoring case with "true", turns on copying
	 * the CEST code when the printer is not in emulated fiscal mode.
	 */
	public static final String ATIVACAO_CONVENIO_25_ECF = "ATIVACAO_CONVENIO_25_ECF";
	
	//TIPO_PRODUTO
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";
	
	/**
	 *  Instala dados na CMOS referentes a um novo registro de item, atribuindo um
	 *  tipo de estado para esta mensagem.
	 * 
	 * @param componente Classe que tem todos os componentes do microterminal
	 * @param eventoTransicao
	 * @param macroOperacao
	 * @return 0 em caso de sucesso, 1 em caso de erro
	 */
	public int processa( Componente componente, 
                         EventoTransicaoEstado eventoTransicao, 
                         ParametroMacroOperacao macroOperacao )
	{
		// The CMOS peripheral must be a GerenciadorCMOS; if the cast fails, the error is reported
		// as ERRO18 and 1 is returned before any CMOS state is read or changed.
		GerenciadorCMOS cmos;
		try
		{
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transErroDadoInv = 
				TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
													        new ExcecaoObjetoInvalido(),
													        componente.getEstadoMacroOperacao(),
													        new String[] {getClass().getName()},
													        componente.getNumeroTransacao(),
													        componente.getConfiguracao().getNumeroComponente(),
													        componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transErroDadoInv, 
                                            "ERRO18" );
			return 1;
		}
		
		// The product here is whatever an earlier step left in CMOS; every later step builds the
		// transaction item from it.
		Produto prod = cmos.getProduto();
		boolean emPromocao = false;
        
		// Promotion is first decided by date through isEmPromocao, then forced to true when the
		// CMOS product type equals the TIPOS_PRODUTOS_COM_DESCONTO parameter; for example, a type
		// matching that parameter counts as on promotion even if the date check said no.
		if(prod != null) {
            emPromocao = isEmPromocao(prod, componente.getDataMovimento());
            // Efetua nova verificacao, utilizando o tipo do produto para determinar promocao
            String tipoProd = cmos.getInformacoesProduto().getTipoProduto();

            CSIDebug.println("MicIncluiItem::Tipo_produto->" + tipoProd);
           
            if ( ( !emPromocao ) & ( tipoProd.equals(ParametrosGeraisPDV.getDescricao("TIPOS_PRODUTOS_COM_DESCONTO") ) ) ) {
                emPromocao = true;
            }
        }
		
					prod.apagaAtributos();
		
					CSIBigDecimal quantidade = cmos.getQuantidade();
					CSIBigDecimal precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
					// Undiscounted total from the CMOS unit price, e.g. 2.50 × 3 = 7.50; this
					// value feeds the promotion total and the item, and any per-unit discount is
					// added back later.
					CSIBigDecimal precoTotal = precoUnitario.multiply( quantidade );
					// Points are always zero for items created here and are passed as such to
					// every item constructor below.
					CSIBigDecimal pontos = CSIBigDecimal.ZERO;
					CSIBigDecimal valTributos =  cmos.getInformacoesTributo().getValorTributos();
		       
		CSIDebug.println("MicIncluiItem -> cmos.getQuantidade() = " + cmos.getQuantidade());
		CSIDebug.println("MicIncluiItem -> precoTotal = precoUnitario.multiply(quantidade) = " + precoTotal);
	            
		if(emPromocao) {
			// Accumulates into the static total, so the value carries over from earlier items and
			// earlier calls.
			totProdutosEmPromocao=totProdutosEmPromocao.add(precoTotal);
			CSIDebug.println("MicIncluiItem -> totProdutosEmPromocao = " + totProdutosEmPromocao);
        }
		                                         
        // The event counter is both the CMOS slot where this item's event is stored and, as text,
        // its NSU; it is advanced only after the event has been written successfully.
        int contadorEventoTransacao = cmos.getContadorEventoTransacao();
        // Index of the current order item, used to pick the matching element of the ordered order
        // items for delivery form, sequence number and order number.
        int nroItem = cmos.getContadorItemPedidoVenda();
        // Per-unit discount from CMOS; it is multiplied by quantity for the item discount and
        // added back to price and total for items that are not from order origin "05".
        CSIBigDecimal valorDesconto = cmos.getDescontoVenda();
        Hora hora = componente.getDataAtual().getHora();
        ItemLido itemReg = null;
        
		// The state is needed by every percentage, entry and section lookup below; if it cannot be
		// resolved, processa returns 1, reporting an error only when the superclass has set both a
		// generic error and a message code.
		String uf = "";
		try {
			uf = buscaUF(componente);
		} catch ( ExcecaoP2k e ) {
			if ( (transacaoErroGenerico != null) && (codigoMensagemGenerico != null) )
				componente.trataExcecaoMic(transacaoErroGenerico,codigoMensagemGenerico);
            return 1;
        }
                                                         
        try {
            
			// The NSU is the event counter written as a decimal string, e.g. counter 12 gives
			// "12".
			String nsu = String.valueOf(contadorEventoTransacao);
            String fonte = cmos.getFonte();
            String formaLeitura = cmos.getFormaLeitura();
   
            // Delivery form defaults to "RL"; it is replaced only when the sale origin is not
            // "01", an order exists in CMOS, and the order item at nroItem has a delivery form.
            String formaEntrega = "RL";
            String procedenciaVenda = cmos.getProcedenciaVenda();

            if ( !procedenciaVenda.equals( "01" ) )
			{
                PedidoVenda pedidoVenda = null;
                
                pedidoVenda = cmos.getPedidoVenda();
                
                if ( pedidoVenda != null )
				{
                    FormaEntrega fe = ((ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem)).getFormaEntrega();
                    if ( fe != null )
                        formaEntrega = fe.getCodForma();                                              
                }    
            }
                                                         
            // Both sets stay empty for ordinary products and are filled only for aggregates
            // (prodsTrans) or baskets (prodsTransDesc) before being handed to
            // getProdutoTransacaoExtensivel.
            ConjuntoProdutoTransacao prodsTrans = new ConjuntoProdutoTransacao();
			ConjuntoProdutoTransDescAcrescimo prodsTransDesc = new ConjuntoProdutoTransDescAcrescimo();
            
            if(prod instanceof ProdutoAgregado || prod instanceof Cesta) {
				if(prod instanceof ProdutoAgregado) {
					// Each component of an aggregate becomes a transaction product keyed by its
					// first automation code, with its own percentage and entry for the same state;
					// a duplicate aborts with ERRO18 and any fiscal error aborts with PDV175.
					for ( Enumeration e = ((ProdutoAgregado) prod).consultaProduto(); e.hasMoreElements(); ) {
						Produto subProd = (Produto) e.nextElement();
						try {
							prodsTrans.inclui( subProd.getProdutoTransacaoExtensivel( (CodAutomacao) (subProd.getCodigosAutomacao().elementos().nextElement()),
                                                                                          super.buscaPercentual(subProd, uf),
                                                                                          super.buscaEntrada(subProd, uf),
                                                                                          null,
                                                                                          null,
                                                                                          null ) );
						} catch ( ExcecaoObjetoJaExistente ex ) 
						{
							TransacaoErroDadoInvalido transErroDadoInv = 
											TransacaoErroDadoInvalido.getTransacao( "Objeto já existente",
													                                    ex,
													                                    componente.getEstadoMacroOperacao(),
													                                    new String[] {getClass().getName()},
													                                    componente.getNumeroTransacao(),
													                                    componente.getConfiguracao().getNumeroComponente(),
													                                    componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transErroDadoInv, 
                                                            "ERRO18" );
							return 1;                                                                        
						} catch(ExcecaoCategoriaFiscalInvalida ex) 
						{
							TransacaoErroRN transRNErro = 
										TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
										                                  ex,
										                                  componente.getEstadoMacroOperacao(),
										                                  new String[] {getClass().getName()},
										                                  componente.getNumeroTransacao(),
										                                  componente.getConfiguracao().getNumeroComponente(),
										                                  componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transRNErro, 
                                                            "PDV175" );
							return 1;                                                                    
						} catch ( ExcecaoFiguraFiscalInexistente ex ) 
						{
							TransacaoErroRN transRNErro = 
										TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
										                                  ex,
										                                  componente.getEstadoMacroOperacao(),
										                                  new String[] {getClass().getName()},
										                                  componente.getNumeroTransacao(),
										                                  componente.getConfiguracao().getNumeroComponente(),
										                                  componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transRNErro, 
                                                            "PDV175" );
							return 1;                                                                    
						}
                    }
                } else {
					// Each basket element carries a product, a discount, a quantity and a basket
					// description; its transaction product is wrapped with that discount so the
					// basket lines keep their own values. Fiscal exceptions here fall through to
					// the outer handlers.
					for ( Enumeration e = ((Cesta) prod).consultaProduto(); e.hasMoreElements(); ) {
						ProdutoDescontoAcrescimo prodDesc = (ProdutoDescontoAcrescimo) e.nextElement();
                        ProdutoTransacao prodTrans = prodDesc.getProduto().
                                                       getProdutoTransacaoExtensivel( (CodAutomacao) (prodDesc.getProduto().getCodigosAutomacao().elementos().nextElement()),
                                                                                      super.buscaPercentual(prodDesc.getProduto(), uf),
                                                                                      super.buscaEntrada(prodDesc.getProduto(), uf) ,
                                                                                      null,
                                                                                      null,
                                                                                      null );
                        prodTrans.setCodigoExterno(prodDesc.getProduto().getCodigoExterno());
                        ProdutoTransDescAcrescimo prodTransDesc = new ProdutoTransDescAcrescimo(prodTrans, prodDesc.getDesconto());
                        prodTransDesc.setQtde(prodDesc.getQtde());
                        prodTransDesc.setDescricaoCesta(prodDesc.getDescricaoCesta());
                        try {
                            prodsTransDesc.inclui(prodTransDesc);
                        } catch ( ExcecaoObjetoJaExistente ex ) 
						{
							TransacaoErroDadoInvalido transErroDadoInv = 
											TransacaoErroDadoInvalido.getTransacao( "Objeto já existente",
											                                            ex,
											                                            componente.getEstadoMacroOperacao(),
											                                            new String[] {getClass().getName()},
											                                            componente.getNumeroTransacao(),
											                                            componente.getConfiguracao().getNumeroComponente(),
											                                            componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transErroDadoInv, 
                                                            "ERRO18" );
							return 1;                                                                        
						}
                        
                    }
                }
            }
            
            // No special product is supplied, so null is passed as that argument to
            // getProdutoTransacaoExtensivel.
            ProdutoTransacao prodEsp = null;
            CSIBigDecimal perc = CSIBigDecimal.ZERO;
            String entr = "";
            
			// Percentage and entry for the main product; on a fiscal error a basket that details
			// units on the receipt continues with percentage zero and an empty entry, while any
			// other product aborts with PDV175.
			try
			{
                perc = super.buscaPercentual(prod, uf);
                entr = super.buscaEntrada(prod, uf);
            } catch(ExcecaoCategoriaFiscalInvalida e2) {
	            	if ( !(prod instanceof Cesta) || (!((Cesta)prod).getDetalharUnidadesCupom()) ) {
                    TransacaoErroRN transRNErro = 
										TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
										                                  e2,
										                                  componente.getEstadoMacroOperacao(),
										                                  new String[] {getClass().getName()},
										                                  componente.getNumeroTransacao(),
										                                  componente.getConfiguracao().getNumeroComponente(),
										                                  componente.getConfiguracao().getCodigoLoja() );
	            		componente.trataExcecaoMic( transRNErro, 
	                                                    "PDV175" );
	            	return 1;
	            }
        	} catch (ExcecaoFiguraFiscalInexistente e3) {
            	if ( !(prod instanceof Cesta) || (!((Cesta)prod).getDetalharUnidadesCupom()) ) {
            		TransacaoErroRN transRNErro = 
										TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
										                                  e3,
										                                  componente.getEstadoMacroOperacao(),
										                                  new String[] {getClass().getName()},
										                                  componente.getNumeroTransacao(),
										                                  componente.getConfiguracao().getNumeroComponente(),
										                                  componente.getConfiguracao().getCodigoLoja() );
            		componente.trataExcecaoMic( transRNErro, 
                                                    "PDV175" );
            		return 1;
            	}
        	}

            ItemTransacao item = null;
            
            ProdutoTransacaoExtensivel prod1 = null;
            
            // With a product code in CMOS, the automation code is derived from it through
            // geraCodigoAutomacao; without one, a placeholder code "0" is used and the rest of the
            // build is the same.
            String codigoProduto=cmos.getCodigoProduto();
            if(codigoProduto!=null){
					CSIDebug.println("MicIncluiItem :: processa() :: codigo do produto nao eh nulo", 3);
					CodAutomacao codAutomacao=null;
					
					try{
						// The static flag must be set before geraCodigoAutomacao runs, because
						// that method reads it to choose between the full code and the product
						// part of an internal price EAN-13.
						utilizarEANExterno = cmos.getUtilizarEANExterno();
						codAutomacao=geraCodigoAutomacao(codigoProduto);
						CSIDebug.println( "MicIncluiItem :: processa() :: codigo de automacao = " + codAutomacao );
					} catch(ExcecaoCodAutomacaoInvalido e){
						  TransacaoErroRN transRNErro = 
									TransacaoErroRN.getTransacao( "Produto Inválido",
								                                          e,
								                                          componente.getEstadoMacroOperacao(),
								                                          new String[] {getClass().getName()},
								                                          componente.getNumeroTransacao(),
								                                          componente.getConfiguracao().getNumeroComponente(),
								                                          componente.getConfiguracao().getCodigoLoja() );
						  componente.trataExcecaoMic( transRNErro, 
                                                              "ERRO18" );
						  return 1;
					}
					prod1 = prod.getProdutoTransacaoExtensivel( codAutomacao,
							                                    perc,
							                                    entr,
							                                    prodEsp,
							                                    prodsTrans,
							                                    prodsTransDesc);

					// new Boolean(String) is true only for the text "true" ignoring case, so any
					// other value keeps the full description instead of the compact one.
					if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && (new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")).booleanValue()))
					{
						prod1.setDescricaoCompleta(prod.getDescricaoCompacta());
					}
					prod1.setCodigoExterno(prod.getCodigoExterno());
			} else {
				CSIDebug.println("MicIncluiItem :: processa() :: codigo do produto eh nulo", 3);
							
            	prod1 = prod.getProdutoTransacaoExtensivel( new CodAutomacao("0"),
						                                    perc,
						                                    entr,
						                                    prodEsp,
						                                    prodsTrans,
						                                    prodsTransDesc);
	
				if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && (new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")).booleanValue()))
				{
					prod1.setDescricaoCompleta(prod.getDescricaoCompacta());
				}
				prod1.setCodigoExterno(prod.getCodigoExterno());
            }
		
			// In emulated fiscal mode the CFOP, CEST, PIS/COFINS CSTs and rates are copied onto
			// the transaction product; the CSTs are padded with '0' to two characters before the
			// rate rule is applied.
			if((componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) && (prod instanceof com.fensaro.info.produtos.ProdutoExtensivel)) {

			CSIDebug.println("MicIncluiItem :: processa() :: SETANDO VALORES DE CFOP,CSTPIS,CSTCOFINS,APIS,ACOFINS NO PRODUTO TRANS ::");
			
			CSIBigDecimal aliquotaPIS=null;
			CSIBigDecimal aliquotaCOFINS=null;
			
			String cfop                = "";
			String cstPis              = "";
			String cstCofins           = "";
			String flagKit             = null;
			String codCest 			   = "";
			
			cfop=((com.fensaro.info.produtos.ProdutoExtensivel) prod).getCfop();
			codCest=((com.fensaro.info.produtos.ProdutoExtensivel) prod).getCodCest();
			cstPis=com.fensaro.util.StringUtil.completaString(((com.fensaro.info.produtos.ProdutoExtensivel) prod).getCstPis(), 2, '0', true);
			cstCofins=com.fensaro.util.StringUtil.completaString(((com.fensaro.info.produtos.ProdutoExtensivel) prod).getCstCofins(), 2, '0', true);			

			HashMap hashPisCofins = AnalisadorProdutos.getMyInstance().buscaPisCofinsProduto(prod);
			// CST "04" or "06" forces a zero rate without using the looked-up map; for example,
			// cstPis "06" gives PIS zero, while "01" takes the "PIS" entry from
			// buscaPisCofinsProduto.
			aliquotaPIS = (cstPis !=null && (cstPis.equalsIgnoreCase("04")||(cstPis.equalsIgnoreCase("06")))) ?
	    				  	com.fensaro.util.CSIBigDecimal.ZERO : (CSIBigDecimal)hashPisCofins.get("PIS");
			aliquotaCOFINS = (cstCofins !=null && (cstCofins.equalsIgnoreCase("04")||(cstCofins.equalsIgnoreCase("06")))) ?
	    			  		 com.fensaro.util.CSIBigDecimal.ZERO : (CSIBigDecimal)hashPisCofins.get("COFINS");				

			flagKit=((com.fensaro.info.produtos.ProdutoExtensivel) prod).getFlagKit();
			
			prod1.setAliquotaPis(aliquotaPIS);
			prod1.setAliquotaCofins(aliquotaCOFINS);
			prod1.setCfop(cfop);
			prod1.setCstPis(cstPis);
			prod1.setCstCofins(cstCofins);
			prod1.setFlagKit(flagKit);
			prod1.setCodCest(codCest);

			}
				
			// The parameter is read on every call, whatever the printer mode, and must exist for
			// the trim below.
			String convenioAtivo=ParametrosGeraisPDV.getDescricao(ATIVACAO_CONVENIO_25_ECF);
			
			// Outside emulated mode only the CEST is copied, and only when the agreement parameter
			// is "true"; in emulated mode the block above already set it.
			if(!(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
				&& (prod instanceof com.fensaro.info.produtos.ProdutoExtensivel) 
				&& convenioAtivo.trim().equalsIgnoreCase("true")) {
				String codCest = "";
				codCest=((com.fensaro.info.produtos.ProdutoExtensivel) prod).getCodCest();
				CSIDebug.println("MicIncluiItem :: processa() :: SETANDO O VALOR CEST NO PRODUTO TRANS ::"+codCest);
				prod1.setCodCest(codCest);
			}
		
			// Preenche campos fiscais do ProdutoTransacao
            preencheProdutoTransacao(prod,prod1);
	
			/*********************************************************************************\
			*  Inserção do Indicador de Codigo Impresso no Produto Transacao ja' com
			*  valor que esta' na constante TIPO_CODIGO_IMPRESSAO
			\*********************************************************************************/
	
			if (prod1 != null) {
			   // Printed-code indicator: 1 gives "A", 2 gives "I", and 3 (also used when the
			   // constant is missing or not numeric) gives "E"; any other number leaves the
			   // indicator unset.
			   int tipoCodigoImpressao = 3; // valor padrao caso a constante TIPO_CODIGO_IMPRESSAO nao exista
			   if(ParametrosGeraisPDV.existeConstante("TIPO_CODIGO_IMPRESSAO")){
					try {
		
						tipoCodigoImpressao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CODIGO_IMPRESSAO"));
		
					} catch(NumberFormatException e) { // Caso o valor da constante nao seja numerico
					   tipoCodigoImpressao = 3;	 	
					}
				}
			
				switch(tipoCodigoImpressao) {
					case 1: {
						prod1.setIndicadorCodigoImpresso("A");
						break;
					}
					case 2: {
						prod1.setIndicadorCodigoImpresso("I");
						break;
					}
					case 3: {
						prod1.setIndicadorCodigoImpresso("E");
						break;
					}
					default: break;
				}
			}
	
		   // The item starts with the undiscounted unit price and total; discount type, sequence,
		   // order number and price corrections are applied afterwards.
		   item = new ItemTransacaoExtensivel( prod1,
                                                        quantidade,
                                                        precoUnitario,
                                                        precoTotal );
		   
			// Inserção do tipo de desconto
			if ( cmos.getTipoDesconto() != null ) {
				((ItemTransacaoExtensivel)item).setTipoDesconto( cmos.getTipoDesconto() );
				((ItemTransacaoExtensivel)item).setFlagDescontoAutomatico( cmos.getFlagDescontoAutomatico() );
				((ItemTransacaoExtensivel)item).setValorDescontoProduto( cmos.getDescontoVenda().multiply( quantidade)  );
			}
			
			try 
			{
				// The discount type is cleared in CMOS after it has been copied, so the next item
				// does not inherit it; a CMOS failure here is only logged.
				cmos.setTipoDesconto( null );
			} catch( ExcecaoNaoLocal e) 
				{ CSIDebug.println( e ); }
            
            ChaveString vendedorPedido = null;
            // For origin "05" the item takes the sequence number of the matching order item and
            // the order number, and the order's operator becomes the seller recorded when CMOS has
            // no seller.
            if ( (procedenciaVenda != null) && (procedenciaVenda.equals("05")) )
			{
                PedidoVenda pedidoVenda = cmos.getPedidoVenda();
                ItemPedido itemPed = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
                ItemTransacao itemTransacao = itemPed.getItem();
                vendedorPedido = pedidoVenda.getOperador();
                
                item.setNumeroSequencial( itemTransacao.getNumeroSequencial() );
                item.setNumeroPedido( pedidoVenda.getNumeroPedido()+"" );                                                                    
            } 
            else 
            {
                // For other origins, unless CMOS is in overlay mode, the per-unit discount is
                // added back: a practiced price of 9.00 with discount 1.00 becomes 10.00, and a
                // total of 27.00 for quantity 3 becomes 27.00 + 3.00 = 30.00, rounded half-up to 2
                // decimals.
                item.setNumeroSequencial(0);
                item.setNumeroPedido("0");                        
                CSIBigDecimal precoPraticado = item.getPrecoPraticado();
                CSIBigDecimal valorTotal = item.getValorTotal();
            
                if ( (quantidade != null) && ( valorDesconto != null ) && !cmos.getEmSobreposicao() ) 
                {
                    if ( precoPraticado != null) 
                    {    
                        item.setPrecoPraticado( precoPraticado.add(valorDesconto) );
                    }
                    if (valorTotal != null) 
                    {    
                        item.setValorTotal( valorTotal.add(valorDesconto.multiply(quantidade,2,BigDecimal.ROUND_HALF_UP)) );
                    }
                }    
            }
            
			// A non-empty serial number creates a NumeroSerial with its SAP counterpart and
			// increments the CMOS serial-number count; a CMOS failure aborts with ERRO3.
			String serialNumber = cmos.getSerialNumber(); 
	  		NumeroSerial numeroSerial = null;	
			if ( serialNumber != null && serialNumber.length() > 0) 
			{
                
				CSIDebug.println( "MicIncluiItem :: processa() :: Vai inclui o serial number" + serialNumber + " no item transacao" );
				numeroSerial = new NumeroSerial(serialNumber);
				numeroSerial.setNumeroSerialSAP(cmos.getSerialNumberSAP());
	  			try 
				{
					int quantidadeSerialNumber = cmos.getFlagSerialNumber();
					cmos.setFlagSerialNumber(quantidadeSerialNumber + 1);
					CSIDebug.println("MicIncluiItem :: processa() :: Atualizei a flag serialNumber na CMOS para " + quantidadeSerialNumber, 3);
				}catch(ExcecaoNaoLocal e1) 
				{
					TransacaoErroPerifericos transErro = 
						TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
							                                       e1,
							                                       componente.getEstadoMacroOperacao(),
							                                       new String[] {getClass().getName()},
							                                       componente.getNumeroTransacao(),
							                                       componente.getConfiguracao().getNumeroComponente(),
							                                       componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transErro, 
                                                    "ERRO3" );
					return 1;                                                                            
				 }         
			} 
			else 
			{
				// An empty NumeroSerial is attached when CMOS has no serial number, so the item
				// always has one and the IMEI lookup below always has a key.
				numeroSerial = new NumeroSerial("");
			}
			
			// When the IMEI map holds this serial number's key, its stored value is copied as the
			// IMEI typing indicator of the item's transaction product.
			if( cmos.getHashCodigoImeiDigitacao() != null && 
				cmos.getHashCodigoImeiDigitacao().containsKey(numeroSerial.getChaveString()) )
			{
				((ProdutoTransacaoExtensivel)item.getProduto()).setIndDigitacaoIMEI((String) cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString()));
				CSIDebug.println( "MicIncluiItemPedido :: processa :: FLAG se foi digitado" + cmos.getHashCodigoImeiDigitacao().get(numeroSerial.getChaveString()) );
			}	
			
			item.setNumeroSerial( numeroSerial );
			
			String tipoProduto = prod.getChaveTipoProduto();
			
			CSIDebug.println( "MicIncluiItem :: processa() :: tipo do produto do banco = " + tipoProduto, 3 );
			CSIDebug.println( "MicIncluiItem :: processa() :: tipo do produto parametrizado = " + ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO), 3 );

			// True only when the parameter, trimmed and lowercased, equals "true"; together with a
			// matching product type, it queues this event number so the serial number can be asked
			// at the end of the sale.
			boolean solicitaSNFimVenda =
									        ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
			
			if(tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)) && solicitaSNFimVenda)
			{
				ArrayList itensComSN = cmos.getItensComSN();
				if(itensComSN == null)
					itensComSN = new ArrayList();
								
				// The list read from CMOS, or a new one if CMOS has none, gets this event number
				// appended and is written back; a write failure aborts with ERRO3.
				itensComSN.add(new Integer(contadorEventoTransacao));
				
				try {
					cmos.setItensComSN(itensComSN);
				} catch(ExcecaoNaoLocal e1) {
					TransacaoErroPerifericos transErro = 
								TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
													                       e1,
													                       componente.getEstadoMacroOperacao(),
													                       new String[] {getClass().getName()},
													                       componente.getNumeroTransacao(),
													                       componente.getConfiguracao().getNumeroComponente(),
													                       componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transErro, 
                                                    "ERRO3" );
					return 1;                                                                            
				}
			}
		
		
            // The item discount is the per-unit discount times quantity, e.g. 1.00 × 3 = 3.00; the
            // indicator is "ABSOLUTO" when the per-unit discount is not equal to zero, and empty
            // otherwise.
            item.setDesconto( valorDesconto.multiply(quantidade));
            String tipoDesconto = "";
            if ( !valorDesconto.equals(CSIBigDecimal.ZERO) ) 
            {
                tipoDesconto = "ABSOLUTO";
            }
            
            item.setIndicadorDesconto(tipoDesconto);
            
        	// Four cases follow: with or without a CMOS seller, crossed with an unregistered or a
        	// registered product. Without a seller, a registered item records the order's operator
        	// when there is one.
        	Usuario vendedor = cmos.getVendedor();
        	
        	boolean isNaoCadastrado = cmos.getInformacoesProduto().getIsNaoCadastrado();
            
        	if(vendedor == null) 
				{
        		if(isNaoCadastrado) 
				{
					// Unregistered items are built from the CMOS merchandise section, its
					// transaction form for the state, quantity and unit price, rather than from
					// the item built above.
					Mercadologico secao = cmos.getMercadologico();
					String codMercadologico = secao.getCodMercadologico();
        			itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte,
        										 pontos, valTributos, codMercadologico,
										                     secao.getMercadologioTransacao(uf),
								                         quantidade, precoUnitario);
        			((ItemNaoCadastrado)itemReg).setEntrada( super.buscaEntrada(prod, uf) );
        		} else 
				{
        			if(vendedorPedido != null) 
					{
        				itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte,pontos, valTributos, CSIBigDecimal.ZERO, item, emPromocao, vendedorPedido);
        			} else 
					{
        				itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte,pontos, valTributos, CSIBigDecimal.ZERO, item, emPromocao);
        			}
        		}
				}
			else 
			{
					ChaveString chave = null;
					// When GRAVAR_LOGIN_ALFA is "true" (ignoring case) the seller is recorded by
					// login; otherwise by the user's key. Both paths cast the seller to
					// UsuarioFuncionario.
					boolean gravarVendedorAlfa = new Boolean(ParametrosGeraisPDV.getDescricao("GRAVAR_LOGIN_ALFA")).booleanValue();
					if(gravarVendedorAlfa) 
					{
							chave = new ChaveString( ((UsuarioFuncionario) vendedor).getLogin()); // a gravacao do vendedor ocorre via codigo alfanumerico				
					} else 
					{
							chave = new ChaveString( ((UsuarioFuncionario) vendedor).getChaveString() ); // a gravacao do vendedor ocorre via chave do usuario
					}
					
					if(isNaoCadastrado) 
					{
						Mercadologico secao = cmos.getMercadologico();
						String codMercadologico = secao.getCodMercadologico();
						itemReg = new ItemNaoCadastrado(nsu, hora, formaLeitura, fonte, pontos, valTributos, codMercadologico,
																		 secao.getMercadologioTransacao(uf), quantidade, precoUnitario, chave);
						((ItemNaoCadastrado)itemReg).setEntrada( buscaEntrada(prod, uf) );
					} else 
					{
						itemReg = new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonte, pontos, valTributos, CSIBigDecimal.ZERO, item, emPromocao, chave);
					}
			}			
			CSIDebug.println("VOU INSERIR O MOTIVO DA DEVOLUCAO...");
			
			// The registered item is wrapped in its extensible form, passing null as the second
			// argument, before the return reason is attached.
			itemReg = new ItemRegistradoExtensivel((ItemRegistrado) itemReg, null);
	
			// A return reason is attached only when return data exists and the reason is
			// non-empty, and only its first character is kept; the CMOS reason is then cleared so
			// it applies to this item alone.
			if((itemReg instanceof ItemRegistrado)&&(cmos.getDadosDevolucaoMercadorias() != null) && 
						(cmos.getMotivoDevolucao() != null) && (cmos.getMotivoDevolucao().length() >= 1)) {
				CSIDebug.println("MOTIVO DA DEVOLUCAO = " + cmos.getMotivoDevolucao().charAt(0));
				 ((ItemRegistradoExtensivel)itemReg).setMotivoDevolucao(cmos.getMotivoDevolucao().charAt(0));
							try {
								 cmos.setMotivoDevolucao(null);
								  } catch(ExcecaoNaoLocal e) {
                                     TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e ,componente.getEstadoMacroOperacao()
								                                                                         ,new String[] {getClass().getName()}  ,componente.getNumeroTransacao()
								                                                                         ,componente.getConfiguracao().getNumeroComponente()
								                                                                         ,componente.getConfiguracao().getCodigoLoja() );
								  componente.trataExcecaoMic( transErro, "ERRO3" );
								  return 1;
                                  
        }
    } 
		} catch(ExcecaoCategoriaFiscalInvalida e) 
		{
			TransacaoErroRN transRNErro = 
							TransacaoErroRN.getTransacao( "Categoria Fiscal Inválida",
							                                  e,
							                                  componente.getEstadoMacroOperacao(),
							                                  new String[] {getClass().getName()},
							                                  componente.getNumeroTransacao(),
							                                  componente.getConfiguracao().getNumeroComponente(),
							                                  componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transRNErro, 
                                            "PDV175" );
			return 1;                                                                    
		} catch ( ExcecaoFiguraFiscalInexistente e ) 
		{
			TransacaoErroRN transRNErro = 
							TransacaoErroRN.getTransacao( "Figura Fiscal Inválida",
							                                  e,
							                                  componente.getEstadoMacroOperacao(),
							                                  new String[] {getClass().getName()},
							                                  componente.getNumeroTransacao(),
							                                  componente.getConfiguracao().getNumeroComponente(),
							                                  componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transRNErro, 
                                            "PDV175" );
			return 1;                                                                    
		} catch ( ExcecaoLocal e ) 
		{
			TransacaoErroDadoInvalido transErroDadoInv = 
										TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
													                                e,
													                                componente.getEstadoMacroOperacao(),
													                                new String[] {getClass().getName()},
													                                componente.getNumeroTransacao(),
													                                componente.getConfiguracao().getNumeroComponente(),
													                                componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transErroDadoInv, 
                                            "ERRO18" );
			return 1;                                                                        
		}
 
		         try
				{
                    		    // The four return and exchange operation types store the event
                    		    // with setEventoTransacaoNovo, and every other operation uses
                    		    // setEventoTransacao; both write the same counter slot.
                    		    if( (cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS")
				     		  									                                || cmos.getTipoDeOperacao().equals("TROCA")
				     		  									                          || cmos.getTipoDeOperacao().equals("TROCA_NFE")
                                                              || cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")))
				      cmos.setEventoTransacaoNovo( contadorEventoTransacao, itemReg);
				    else
                         cmos.setEventoTransacao( contadorEventoTransacao, itemReg);
                                                           
			// The last sale transaction, the counter increment and the external-EAN reset run in
			// this order after the event is stored; a CMOS failure at any step returns 1 with
			// ERRO3 and skips the steps after it, including the increment.
			cmos.setUltimaTransVenda(contadorEventoTransacao);
 
			cmos.setContadorEventoTransacao( contadorEventoTransacao + 1 );

			// Only the CMOS flag is reset; the static utilizarEANExterno keeps its last value
			// until the next call with a product code copies it again.
			cmos.setUtilizarEANExterno(false);

			return 0;
		} catch ( ExcecaoNaoLocal e1 ) 
		{
			TransacaoErroPerifericos transErro = 
						TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
							                                       e1,
							                                       componente.getEstadoMacroOperacao(),
							                                       new String[] {getClass().getName()},
							                                       componente.getNumeroTransacao(),
							                                       componente.getConfiguracao().getNumeroComponente(),
							                                       componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transErro, 
                                            "ERRO3" );
			return 1;                                                                            
		}
	}

    /**
     * Copies fiscal fields from a ProdutoExtensivel onto the transaction product: CST, average tax
     * percentages, CEST, origin and NCM. Other product types are left untouched. Any exception is
     * logged and swallowed, so fields set before the failure stay set.
     */
    private void preencheProdutoTransacao(Produto prod,ProdutoTransacaoExtensivel prodTransExtensivel) 
    {
        try
        {
            if (prod instanceof ProdutoExtensivel)
            {
                ProdutoExtensivel prodExtensivel = (ProdutoExtensivel) prod;
                prodTransExtensivel.setCST(prodExtensivel.getCST());
                prodTransExtensivel.setPercentualImpostoMedio(prodExtensivel.getPercentualImpostoMedio());
                prodTransExtensivel.setPercentualImpostoMedioFederal(prodExtensivel.getPercentualImpostoMedioFederal());
                prodTransExtensivel.setPercentualImpostoMedioEstadual(prodExtensivel.getPercentualImpostoMedioEstadual());
                prodTransExtensivel.setPercentualImpostoMedioMunicipal(prodExtensivel.getPercentualImpostoMedioMunicipal());
                prodTransExtensivel.setCodCest(prodExtensivel.getCodCest());
                try{
	                // Origin defaults to "0" when the product has none or reading it throws, so
	                // the transaction product always gets some origin.
	                if( prodExtensivel.getTipoOrigem() != null)
	                {
	                	String tipoOrigem = prodExtensivel.getTipoOrigem();
	                	CSIDebug.println("MicIncluiItem:: preencheProdutoTransacao:: prodExtensivel.getTipoOrigem():: "+tipoOrigem);
	                	prodTransExtensivel.setTipoOrigem(tipoOrigem);
	                }else{
	                	prodTransExtensivel.setTipoOrigem("0");
	                }
                }catch(Exception e){
                	prodTransExtensivel.setTipoOrigem("0");
                	CSIDebug.println(e);
                }
                
                // When UTILIZA_CATEGORIA_FISCAL_COMO_NCM exists and is exactly "true"
                // (case-sensitive), the NCM comes from the fiscal category code with dots removed,
                // e.g. "8471.30.12" becomes 84713012. A zero or non-numeric result leaves the NCM
                // unset, and the product's own NCM is not used in that case.
                if (prodExtensivel.getCategoriaFiscalFrenteLoja()!=null
                  && ParametrosGeraisPDV.existeConstante("UTILIZA_CATEGORIA_FISCAL_COMO_NCM")
                  && "true".equals(ParametrosGeraisPDV.getDescricao("UTILIZA_CATEGORIA_FISCAL_COMO_NCM")))
                {
                   CSIDebug.println("MicIncluiItem :: preencheProdutoTransacao :: Utilizando categoria fiscal como NCM.");
                   String ncm = StringUtil.removeChar(prodExtensivel.getCategoriaFiscalFrenteLoja().getCodigo(),'.').trim();
                   try 
                   {
                       long ncm_long = Long.parseLong(ncm);
                       if(ncm_long > 0) {
                           prodTransExtensivel.setNCM(ncm_long);
                       }
                   } 
                   catch (java.lang.NumberFormatException e1) 
                   {
                       CSIDebug.println(e1);
                   }
                } else {
                    prodTransExtensivel.setNCM(prodExtensivel.getNCM());
                }
            }
        } catch (Exception e)
        {
            CSIDebug.println(e);
        }
    }
    
	/**
	 * Turns a scanned code into an automation code according to its barcode type. Internal price
	 * EAN-13: the code without check digit (external EAN flag) or just the product part, with a
	 * recomputed check digit appended. Codigo26: the embedded EAN without digit. CODIGO22: the
	 * first 12 characters. Anything else: the code as read. Type and code errors are rethrown as
	 * ExcecaoCodAutomacaoInvalido carrying the same code.
	 */
	protected static CodAutomacao geraCodigoAutomacao(String codigo) throws ExcecaoCodAutomacaoInvalido {
		CodAutomacao codAutomacao=null;
		
		try {
	        String tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);
	     
			CodigoBarras codBarra = InterpretadorCodigosBarras.constroiCodigos(codigo);
					
			if(codBarra instanceof EAN13InternoPreco)
			{
				if(utilizarEANExterno) {
					codigo = ((EAN13InternoPreco)codBarra).getCodigoSemDigito();
				} else {
					codigo = ((EAN13InternoPreco)codBarra).getProduto();
				}	   	
				
				try{
				    // This placeholder instance exists only so calculaValor can be called; the
				    // result is replaced by the code built with the appended check digit.
				    codAutomacao = new CodAutomacao("0");
				}catch(Exception e){
				    e.printStackTrace();
				}
				
				// Acrescenta o digito verificador ao codigo
				codigo += codAutomacao.calculaValor(codigo,tipo);
				CSIDebug.println("MicIncluiItem.geraCodigoAutomacao :: EAN13InternoPreco="+codigo+" Tipo="+tipo);
				codAutomacao = new CodAutomacao(codigo, tipo);
			}				
			else if(codBarra instanceof Codigo26)
			{
				codAutomacao = new CodAutomacao(((Codigo26)codBarra).getEAN().getCodigoSemDigito());
			}
			else if(tipo.equals("CODIGO22"))
			{
				// Keeps the first 12 characters, so this branch requires the code to have at least
				// 12 characters.
				codAutomacao = new CodAutomacao(codigo.substring(0,12));
			} 
			else 
				codAutomacao = new CodAutomacao(codigo, tipo);		
		}catch(ExcecaoTipoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido( e.getCodigo() );
		}catch(ExcecaoCodigoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido( e.getCodigo() );
		}
		return codAutomacao;
	}
	
	/**
	 * Static switch read by geraCodigoAutomacao and shared by all callers; processa sets it from
	 * CMOS just before each call that has a product code.
	 */
	protected static boolean utilizarEANExterno = false;
}
