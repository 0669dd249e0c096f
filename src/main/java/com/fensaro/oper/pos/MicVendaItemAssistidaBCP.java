/*
 * Validates the item waiting in the CMOS state manager during a sale, works out its unit price,
 * total price and quantity, then adds it to the operator totals and to the running sale totals
 * kept in CMOS. processa drives the whole step and returns 0 only when the item is accepted.
 * Rejections, cancels and device failures are mostly reported through componente.trataExcecaoMic,
 * usually reset the pending item in CMOS, and return 1. The two calculaPrecoUnitario overloads
 * price a plain product, an aggregate, or a basket whose units are detailed on the receipt, and
 * prompt on the operator display when a price is zero.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * State handler whose int result steers the sale flow: 0 once the item has been priced and booked,
 * 1 when it was refused or cancelled. It relies on inherited helpers (ePesoVariavel, pedePreco,
 * buscaPercentual, buscaUF, getNumeroTransacao) and on the inherited fields transacaoErroGenerico
 * and codigoMensagemGenerico.
 */
public class MicVendaItemAssistidaBCP extends MicVendaProduto {
    private static final String CUPOM_FISCAL = "TP01";
    private static final String DEPOSITO_ENTREGA = "TP09";
    private static final String UNIDADE = "UN";
    private static final String PEDE_PRECO = "ENOP57";
    /**
     * Message key shown when a price resolves to zero, both in the prompt loops of
     * calculaPrecoUnitario and when a known total meets a zero unit price in processa.
     */
    private static final String PRECO_ZERADO = "PDV78";
    /**
     * Message key displayed when the quantity, entered or derived, exceeds the configured maximum
     * quantity.
     */
    private static String MENSAGEM_ERRO_QUANT = "PDV87";
    /**
     * Message key displayed when a variable-weight item arrives with a quantity greater than one.
     */
    private static final String QUANTIDADE_INVALIDA = "PDV69";
    /**
     * Message key that sends the operator back to item entry; it is the second text of the
     * esperaVolta prompts and the text shown after a cancel when the quantity is 1.
     */
    private final static String MENSAGEM_QTD_X_COD = "PDV07";


    /**
     * Returns the unit price of a catalogue product. A Cesta with detailed units is priced by
     * summing, over each component, quantity times (price plus the component's own adjustment and
     * the basket's adjustment). Any other product takes its sale price, and a zero sale price or a
     * zero-priced aggregate sub-product prompts the operator. It throws ExcecaoVolta when the
     * operator presses VOLTA, ExcecaoDadoInvalido when the display or keyboard fails, and
     * ExcecaoNaoLocal carrying code ITEM_CESTA_INVALIDO for a component with zero price or
     * quantity; processa maps each one to its own outcome.
     */
    final private CSIBigDecimal calculaPrecoUnitario
        (Componente componente, Produto prod, ControladorPerifericos control, 
         ParametrosInternacionalizacao inter) throws ExcecaoVolta, ExcecaoDadoInvalido, ExcecaoNaoLocal {

      // Accumulator for the basket sum; in the plain branch it is overwritten with the sale price.
      // A detailed basket with no components therefore returns zero, which processa later refuses
      // as a non-positive unit price.
      CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
      
      // Only baskets flagged to detail their units on the receipt are priced from components;
      // other baskets fall into the plain sale-price branch like any product.
      if(prod instanceof Cesta && ((Cesta)prod).getDetalharUnidadesCupom()) {
    	  CSIBigDecimal precoCesta = prod.getPrecoVenda().getValor();
    	  // The basket-wide adjustment may be a percentage or a value. When both are non-zero the
    	  // value wins, because the value branch inside the loop is tested first.
    	  CSIBigDecimal descontoPerCesta = ((Cesta)prod).getDescontoAcrescimoPercentual();
    	  CSIBigDecimal descontoValCesta = ((Cesta)prod).getDescontoAcrescimo();
    	  // Basket price minus its value adjustment. This is the base used to turn that value into
    	  // a percentage, so it must not be zero whenever descontoValCesta is non-zero.
    	  CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
    	  
    	  // Each element pairs a component product with its quantity and its own
    	  // discount/surcharge; the cast to ProdutoDescontoAcrescimo requires every element to be
    	  // of that type.
    	  Enumeration prodsDescAcresc = ((Cesta)prod).getProdutos().elementos();
    	  while(prodsDescAcresc.hasMoreElements()) {
    		  ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
    		  CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
    		  CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();	
    		  CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
    		  CSIBigDecimal aux = CSIBigDecimal.getZero();
    		  // Component adjustment: a fixed value is preferred, and the percentage is applied to
    		  // the item price only when that value is zero. Example: price 20.00 with percentage
    		  // -10 gives aux -0.10 and descAcresc -2.00. The result is added to the price, so its
    		  // sign decides whether it lowers or raises it.
    		  if(!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.getZero())) {
    			  descAcresc = prodDescAcresc.getDesconto().getValor();
    		  } else if(!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.getZero())) {
    			  aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
    			  descAcresc = aux.multiply(precoItem, 2, 4);
    		  }

    		  if(!descontoValCesta.equals(CSIBigDecimal.getZero())) {
    			  // Converte o desconto em valor da cesta em percentual sobre o preço sem desconto
    			  CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal,2);
    			  aux = descValPerc.movePointLeft(2);
    			  // When the component already has its own adjustment, the basket fraction is
    			  // applied to the already adjusted price, so the two compound. Example: price
    			  // 20.00, own -2.00, basket fraction -0.10: base 18.00 adds -1.80, giving
    			  // descAcresc -3.80 and an effective unit price of 16.20.
    			  if(!descAcresc.equals(CSIBigDecimal.getZero())) {
    				  CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
    				  descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
    			  } else {
    				  descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
    			  }    			  
    		  } else if(!descontoPerCesta.equals(CSIBigDecimal.getZero())) {
    			  aux = descontoPerCesta.movePointLeft(2);
    			  if(!descAcresc.equals(CSIBigDecimal.getZero())) {
    				  CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
    				  descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
    			  } else {
    				  descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
    			  }
    		  } 
    		  
    		  // A component with zero price or zero quantity aborts the whole basket. The error is
    		  // reported as ERRO1, then ExcecaoNaoLocal wraps code ITEM_CESTA_INVALIDO, which
    		  // processa recognises in order to show that message and wait for VOLTA. The check
    		  // runs before the add below, so nothing of the refused component reaches the sum.
    		  if(precoItem.equals(CSIBigDecimal.getZero()) || qtdeItem.equals(CSIBigDecimal.getZero())) {
    			  TransacaoErroRN transacaoErro  = 
    			      TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
    			                                   componente.getEstadoMacroOperacao(), 
    			                                   new String[] { this.getClass().getName() }, 
    			                                   this.getNumeroTransacao(componente), 
    			                                   componente.getConfiguracao().getNumeroComponente(), 
    			                                   componente.getConfiguracao().getCodigoLoja());
    			  componente.trataExcecaoMic(transacaoErro, "ERRO1");
    			  throw new ExcecaoNaoLocal(new ExcecaoLocal("ITEM_CESTA_INVALIDO"));
    		  }
    		  
    		  // Adds quantity times adjusted price, kept at two decimal places. Example:
    		  // components 2 x 5.00 and 1 x 3.00 with no adjustments give a basket unit price of
    		  // 13.00.
    		  precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc),2,4));
    	  }
      } else {
	      // Plain or aggregate product with zero sale price: the zero-price message is shown and
	      // keyboard events are read one at a time.
	      if( prod.getPrecoVenda().getValor().equals(CSIBigDecimal.getZero()) ){
	    	  precoUnitario = CSIBigDecimal.getZero();
	        CSIBigDecimal dispPrecos = CSIBigDecimal.getZero();
	        
	        // Exits through ExcecaoVolta when the event read ends with VOLTA, or through
	        // ExcecaoDadoInvalido after a display or keyboard failure has been reported as ERRO9.
	        while( precoUnitario.equals(dispPrecos) ){
	          EventoTeclado ev;
	          try {
	            // The operator display is cleared before each prompt so the zero-price message is
	            // drawn on an empty screen on every pass.
	            control.limpaDisplay("Operador");
	            control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PRECO_ZERADO),"");
	            ev = (EventoTeclado)control.leDados(new long []{1L});
	          } catch(ExcecaoNaoLocal e) {
	            TransacaoErroPerifericos transacaoErro = 
	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
	                     e, componente.getEstadoMacroOperacao(), 
	             new String[]{ this.getClass().getName() }, 
	             this.getNumeroTransacao(componente), 
	             componente.getConfiguracao().getNumeroComponente(), 
	             componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO9");
	            throw new ExcecaoDadoInvalido();
	          }
	          if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	             throw new ExcecaoVolta();
	          }   
	        }
	      } else {
	    	  // A non-zero sale price is taken as the unit price as it stands.
	    	  precoUnitario = prod.getPrecoVenda().getValor();
	      }
	      // For an aggregate, each sub-product with zero sale price runs the same prompt loop.
	      // Sub-product prices are not added to precoUnitario here, so the result stays the
	      // aggregate's own price.
	      if (prod instanceof ProdutoAgregado) {
	        Enumeration prods = ((ProdutoAgregado) prod).getProdutos().elementos();
	        while (prods.hasMoreElements()) {
	    	  Produto subProd = (Produto) prods.nextElement();
			  if(subProd.getPrecoVenda().getValor().equals(CSIBigDecimal.getZero())){
	            CSIBigDecimal precoItem = CSIBigDecimal.getZero();
	            CSIBigDecimal dispPrecos = CSIBigDecimal.getZero();
	            while (precoItem.equals(dispPrecos)) {
	              EventoTeclado ev;
	              try {
	                control.limpaDisplay("Operador");
	                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PRECO_ZERADO),"");
	                ev =(EventoTeclado) control.leDados(new long [] {1L});                
	              } catch(ExcecaoNaoLocal e) {
	            	  TransacaoErroPerifericos transacaoErro = 
	                      TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
	                           e, componente.getEstadoMacroOperacao(), 
	                   new String[]{ this.getClass().getName() }, 
	                   this.getNumeroTransacao(componente), 
	                   componente.getConfiguracao().getNumeroComponente(), 
	                   componente.getConfiguracao().getCodigoLoja());
	                  componente.trataExcecaoMic(transacaoErro,"ERRO9");
	            	  throw new ExcecaoDadoInvalido();
	              }
	              if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	                 throw new ExcecaoVolta();
	              }   
	            }
	          }
	        }
	      }
      }
	  // Returns the basket sum or the product's sale price; callers must still check the value is
	  // positive, as processa does before booking.
	  return precoUnitario;	  
    }

    /**
     * Same pricing for a product that is already part of the transaction, with three differences:
     * there is no basket-wide adjustment; a component's percentage is applied whenever its value
     * adjustment is zero, a zero percentage simply yielding zero; and components with a negative
     * or zero price are refused, not only zero. getPrecoVenda here yields the amount directly,
     * without getValor.
     */
    final private CSIBigDecimal calculaPrecoUnitario
        (Componente componente, ProdutoTransacao prod, ControladorPerifericos control, 
         ParametrosInternacionalizacao inter) throws ExcecaoVolta, ExcecaoDadoInvalido, ExcecaoNaoLocal {

      CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
      
      // Detailed-unit baskets of the transaction are summed from their components; every other
      // product uses its sale price.
      if(prod instanceof CestaTransacao && ((CestaTransacao)prod).getDetalharUnidadesCupom()) {
    	  
    	  Enumeration prodsDescAcresc = ((CestaTransacao)prod).getProdutos().elementos();
    	  while(prodsDescAcresc.hasMoreElements()) {
    		  ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
    		  CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
    		  CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();	
    		  CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
    		  if(!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.getZero())) {
    			  descAcresc = prodDescAcresc.getDesconto().getValor();
    		  } else {
    			  // The percentage is turned into a fraction and applied to the component price,
    			  // e.g. -5 on 40.00 gives -2.00.
    			  CSIBigDecimal aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
    			  descAcresc = aux.multiply(precoItem, 2, 4);
    		  }

    		  // lesserOrEquals also refuses negative component prices; the ERRO1 report and the
    		  // ITEM_CESTA_INVALIDO code match the catalogue overload, so processa can handle both
    		  // alike.
    		  if(precoItem.lesserOrEquals(CSIBigDecimal.getZero()) || qtdeItem.equals(CSIBigDecimal.getZero())) {
    			  TransacaoErroRN transacaoErro  = 
    			      TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
    			                                   componente.getEstadoMacroOperacao(), 
    			                                   new String[] { this.getClass().getName() }, 
    			                                   this.getNumeroTransacao(componente), 
    			                                   componente.getConfiguracao().getNumeroComponente(), 
    			                                   componente.getConfiguracao().getCodigoLoja());
    			  componente.trataExcecaoMic(transacaoErro, "ERRO1");
    			  throw new ExcecaoNaoLocal(new ExcecaoLocal("ITEM_CESTA_INVALIDO"));
    		  }
    		  // Same accumulation as the catalogue overload: quantity times adjusted price at two
    		  // decimal places.
    		  precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc),2,4));
    	  }
      } else {
	      // A zero transaction price leads to the zero-price prompt, left through ExcecaoVolta on
	      // VOLTA or ExcecaoDadoInvalido on a device failure.
	      if( prod.getPrecoVenda().equals(CSIBigDecimal.getZero()) ){
	    	  precoUnitario = CSIBigDecimal.getZero();
	        CSIBigDecimal dispPrecos = CSIBigDecimal.getZero();
	        
	        while( precoUnitario.equals(dispPrecos) ){
	          // Initialised to null so the compiler sees it assigned; the catch always throws, so
	          // ev holds an event whenever it is dereferenced.
	          EventoTeclado ev = null;
	          try {
	            control.limpaDisplay("Operador");
	            control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PRECO_ZERADO),"");
	            ev = (EventoTeclado)control.leDados(new long []{1L});
	          } catch(ExcecaoNaoLocal e) {
	            TransacaoErroPerifericos transacaoErro = 
	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
	                     e, componente.getEstadoMacroOperacao(), 
	             new String[]{ this.getClass().getName() }, 
	             this.getNumeroTransacao(componente), 
	             componente.getConfiguracao().getNumeroComponente(), 
	             componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO9");
	            throw new ExcecaoDadoInvalido();
	          }
	          if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	             throw new ExcecaoVolta();
	          }   
	        }
	      } else {
	    	  precoUnitario = prod.getPrecoVenda();
	      }
	      // Zero-priced sub-products of a transaction aggregate are prompted for one by one,
	      // exactly as in the catalogue overload.
	      if (prod instanceof ProdutoAgregadoTransacao) {
	        Enumeration prods = ((ProdutoAgregadoTransacao) prod).getProdutos().elementos();
	        
	        while (prods.hasMoreElements()) {
	    	  Produto subProd = (Produto) prods.nextElement();
	    	  
	    	  if(subProd.getPrecoVenda().getValor().equals(CSIBigDecimal.getZero())){
	            CSIBigDecimal precoItem = CSIBigDecimal.getZero();
	            CSIBigDecimal dispPrecos = CSIBigDecimal.getZero();
	            while (precoItem.equals(dispPrecos)) {
	              EventoTeclado ev = null;
	              try {
	                control.limpaDisplay("Operador");
	                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PRECO_ZERADO),"");
	                ev =(EventoTeclado) control.leDados(new long [] {1L});
	              } catch(ExcecaoNaoLocal e) {
	            	  TransacaoErroPerifericos transacaoErro = 
	                      TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
	                           e, componente.getEstadoMacroOperacao(), 
	                   new String[]{ this.getClass().getName() }, 
	                   this.getNumeroTransacao(componente), 
	                   componente.getConfiguracao().getNumeroComponente(), 
	                   componente.getConfiguracao().getCodigoLoja());
	                  componente.trataExcecaoMic(transacaoErro,"ERRO9");
	            	  throw new ExcecaoDadoInvalido();
	              }
	              if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	                 throw new ExcecaoVolta();
	              }   
	            }
	          }
	        }
	      }
      }
  
	  return precoUnitario;	  
    }
    
    /**
    * Estado responsável por validar a quantidade e ou preço, o calcula total do item e atualizar as variaveis
    * relativas ao mesmo.
    */
    @Override
    public final int processa( Componente componente,
                               EventoTransicaoEstado evento, 
                               ParametroMacroOperacao macroOperacao)
    {
        // Working values for the item. precoTotal, precoUnitario and quantidade start from CMOS
        // and, for sale origin 01, are recomputed before being written back.
        Produto prod;
        CSIBigDecimal quantMax;
        CSIBigDecimal precoTotal;
        CSIBigDecimal perc;
        CSIBigDecimal precoUnitario;
        CSIBigDecimal quantidade;
        
        // Configuration, peripherals and internationalisation parameters are fetched once and
        // passed on to the inherited price helpers.
        ConfComponente conf = componente.getConfiguracao();
        ControladorPerifericos control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        // Recuperando o componente CMOS
        GerenciadorCMOS cmos;
        try {
            // CMOS holds the shared sale state for this step. If the object is not a
            // GerenciadorCMOS, the step reports ERRO18 and returns 1 before touching anything.
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch( ClassCastException e ) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
                                                                                             new ExcecaoObjetoInvalido(), 
                                                                                             componente.getEstadoMacroOperacao(), 
                                                                                             new String[] { this.getClass().getName() }, 
                                                                                             this.getNumeroTransacao(componente), 
                                                                                             componente.getConfiguracao().getNumeroComponente(), 
                                                                                             componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,"ERRO18");
                                return 1;
            
            
        }
        
        try {

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // Items already on the receipt are the transaction event counter minus the items that were
        // only consulted. Example: counter 52 and 2 consulted give 50; with a printer limit of 50
        // the new item is refused.
        int contItensImpressos = cmos.getContadorEventoTransacao()-cmos.getNumItensConsultados();
        // At the limit the operator gets PDV426 through esperaVolta, and the step returns 1
        // without resetting CMOS. A display failure is reported as ERRO2 and also returns 1.
        if (contItensImpressos >= imp.getNumeroMaximoItensCupom()) {
          control.esperaVolta(MensagensPDV.getDescricao("PDV426"), MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
          return 1;
        }
        } catch(ExcecaoNaoLocal e) {
        	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                e, componente.getEstadoMacroOperacao(), 
        new String[]{ this.getClass().getName() }, 
        this.getNumeroTransacao(componente), 
        componente.getConfiguracao().getNumeroComponente(), 
        componente.getConfiguracao().getCodigoLoja());
       componente.trataExcecaoMic(transacaoErro,"ERRO2");
            return 1;
        }

        // Informações do produto         
        InformacoesProduto infProd = cmos.getInformacoesProduto();
        // precoTotal and precoUnitario may hold -1. The sale branch treats -1 as a marker for a
        // value it must derive, and which of the two is set decides how the price is obtained.
        precoTotal = infProd.getPrecoTotal();
        precoUnitario = infProd.getPrecoUnitario();
        // quantidade is the quantity entered for the item; it is replaced by a derived value
        // whenever a total price is known or asked for.
        quantidade = cmos.getQuantidade(); 
        prod = cmos.getProduto();
        perc = CSIBigDecimal.getZero();
        
        // Início da validação

        // VERIFICA SE PRODUTO É PESO VARIAVEL SENDO QUANTIDADE > 1

        try {
          // A variable-weight item cannot be sold with quantity above one. The operator gets
          // QUANTIDADE_INVALIDA and the pending item is reset, and the step returns 1 even if the
          // display call failed. ePesoVariavel may throw ExcecaoProdutoInconsistente, handled by
          // the outer catch.
          if(ePesoVariavel(prod, cmos) && quantidade.greater(CSIBigDecimal.getUm())) {
        	  try {
            	control.limpaDisplay("Operador");
            	control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA), MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
              } catch(ExcecaoNaoLocal e) {
            		  TransacaoErroRN transacaoErro  = 
          			      TransacaoErroRN.getTransacao("Quantidade Invalida", 
          			                                   e, componente.getEstadoMacroOperacao(), 
          			                                   new String[] { this.getClass().getName() }, 
          			                                   this.getNumeroTransacao(componente), 
          			                                   componente.getConfiguracao().getNumeroComponente(), 
          			                                   componente.getConfiguracao().getCodigoLoja());
          			  componente.trataExcecaoMic(transacaoErro, "PDV176");
              }
        	  
        	  // Standard reset of the pending item, repeated on most refusal paths: quantity back
        	  // to 1, unit and total price zero, infProd stored again, sale discount zero and the
        	  // three power-off display fields cleared. prod = null clears only the local
        	  // variable. A CMOS failure during the reset is reported as ERRO3 and the step still
        	  // returns 1.
        	  try {
              	// Zera Informações do Produto e limpa a Macro
        		cmos.setQuantidade(CSIBigDecimal.getUm());
          		infProd.setPrecoUnitario(CSIBigDecimal.getZero());
          		infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);                        
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod=null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null); 
              } catch(ExcecaoNaoLocal e) {
            	  TransacaoErroPerifericos transacaoErro = 
              	                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                    e, componente.getEstadoMacroOperacao(), 
                    new String[]{ this.getClass().getName() }, 
                    this.getNumeroTransacao(componente), 
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
              	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
              }       
              return 1;
              }
            }catch( ExcecaoProdutoInconsistente e ) {
                // An inconsistent product is reported as ERRO1, PDV174 is shown on the operator
                // display, and the standard reset follows.
                TransacaoErroRN transacaoErro = 
                    TransacaoErroRN.getTransacao("Produto Inválido", e, 
                                                 componente.getEstadoMacroOperacao(), 
                                                 new String[] { this.getClass().getName() }, 
                                                 this.getNumeroTransacao(componente), 
                                                 componente.getConfiguracao().getNumeroComponente(), 
                                                 componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO1");
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV174"), "ZZZZZZZZZZZZZZ");
                } catch( ExcecaoNaoLocal ex ) {
                    TransacaoErroPerifericos transacaoErroPerif = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex, 
                                                                                                        componente.getEstadoMacroOperacao(), 
                                                                                                        new String[]{ this.getClass().getName() }, 
                                                                                                        this.getNumeroTransacao(componente), 
                                                                                                        componente.getConfiguracao().getNumeroComponente(), 
                                                                                                        componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroPerif, "ERRO2");
                }
                // The step ends here whether or not the display and the reset succeeded.
                prod=null;
                try {
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod = null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch( ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErro2 = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, 
                                                                                                    componente.getEstadoMacroOperacao(), 
                                                                                                    new String[]{ this.getClass().getName() }, 
                                                                                                    this.getNumeroTransacao(componente), 
                                                                                                    componente.getConfiguracao().getNumeroComponente(), 
                                                                                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro2, "ERRO3");
                }
                return 1;
            }
        // FIGURA FISCAL
        String uf= "";
        // buscaUF supplies the state code used by the fiscal percentage lookup below. On
        // ExcecaoP2k the item is reset and the step returns 1.
        try{
        	uf = buscaUF(componente);
        }catch( ExcecaoP2k e ) {
        	// The inherited transacaoErroGenerico and codigoMensagemGenerico are reported only
        	// when both are set; otherwise the failure goes unreported and only the reset happens.
        	if(transacaoErroGenerico != null && codigoMensagemGenerico != null) {
        		componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
        	}
			   try {
				cmos.setQuantidade(CSIBigDecimal.getUm());
				infProd.setPrecoUnitario(CSIBigDecimal.getZero());
				infProd.setPrecoTotal(CSIBigDecimal.getZero());
				cmos.setInformacoesProduto(infProd);
				cmos.setDescontoVenda(CSIBigDecimal.getZero());
				prod = null;
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
			} catch( ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = 
				    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, 
				                                          componente.getEstadoMacroOperacao(), 
				                                          new String[]{ this.getClass().getName() }, 
				                                          this.getNumeroTransacao(componente), 
				                                          componente.getConfiguracao().getNumeroComponente(), 
				                                          componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
			}
        	return 1;
        }
        try{
        	// The fiscal lookup must succeed for most products. A missing fiscal figure or an
        	// invalid category resets the item and returns 1.
        	perc = super.buscaPercentual(prod,uf);
        }catch(ExcecaoFiguraFiscalInexistente e){
        	// Baskets that detail their units are exempt: for them this exception is ignored and
        	// processing continues to pricing.
        	if (!(prod instanceof Cesta) || !((Cesta)prod).getDetalharUnidadesCupom()) {
        	  TransacaoErroRN.getTransacao("Figura Fiscal Inválida", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	  // Reset of the pending item after a missing fiscal figure, followed by return 1.
        	  try {
                  // Zera Informações do Produto e limpa a Macro
              	  cmos.setQuantidade(CSIBigDecimal.getUm());
                  infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                  infProd.setPrecoTotal(CSIBigDecimal.getZero());
                  cmos.setInformacoesProduto(infProd);                        
                  cmos.setDescontoVenda(CSIBigDecimal.getZero());
                  prod=null;
                  cmos.setMsgDiplayPowerOff(null);
                  cmos.setTipoMsgDiplayPowerOff(null);
                  cmos.setMascaraDiplayPowerOff(null);
              } catch(ExcecaoNaoLocal ex) {
            	  TransacaoErroPerifericos transacaoErro = 
              	                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      ex, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
              	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
              }       
            	  return 1;
        	}
        }catch( ExcecaoCategoriaFiscalInvalida e ) {
        	// An invalid fiscal category is reported as PDV175 for non-exempt products and
        	// followed by the reset; detailed-unit baskets continue as in the previous catch.
        	if (!(prod instanceof Cesta) || !((Cesta)prod).getDetalharUnidadesCupom()) {
        	  TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inválida", e, 
        	                                                               componente.getEstadoMacroOperacao(), 
        	                                                               new String[] { this.getClass().getName() }, 
        	                                                               this.getNumeroTransacao(componente), 
        	                                                               componente.getConfiguracao().getNumeroComponente(), 
        	                                                               componente.getConfiguracao().getCodigoLoja());
        	  componente.trataExcecaoMic(transacaoErro, "PDV175");
        	  try {
                  // Zera Informações do Produto e limpa a Macro
            	cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);                        
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod=null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch(ExcecaoNaoLocal ex) {
          	  TransacaoErroPerifericos transacaoErro2 = 
            	                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                    ex, componente.getEstadoMacroOperacao(), 
                    new String[]{ this.getClass().getName() }, 
                    this.getNumeroTransacao(componente), 
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
            }       
          return 1;
        	}
        }
        // Pricing and limit checks run only when the sale origin code is 01. Other origins skip
        // straight to booking the item with the prices and quantity read from CMOS.
        if(cmos.getProcedenciaVenda().equals("01")){ //VENDA
          
          // Define preco unitario independente do que vem de P. P.
          if( !(precoTotal.equals(new CSIBigDecimal("-1"))) ){
            // A total price is known, so the unit price comes from the practiced price when
            // tipoVenda is 1 and from the catalogue sale price otherwise; the quantity is then
            // derived from the two.
            if( cmos.getTipoVenda() == 1 ){
              precoUnitario = cmos.getPrecoPraticado();
            } else { 
              precoUnitario = prod.getPrecoVenda().getValor();
            }
              // VALIDA SE O PRODUTO TEM PREÇO
              if( precoUnitario.equals(CSIBigDecimal.getZero()) ) {
                // A zero unit price cannot divide the known total. ERRO24 is reported,
                // PRECO_ZERADO is shown through esperaVolta, and the item is reset.
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido", new ExcecaoObjetoInvalido(), 
                                                                             componente.getEstadoMacroOperacao(), 
                                                                             new String[] { this.getClass().getName() }, 
                                                                             this.getNumeroTransacao(componente), 
                                                                             componente.getConfiguracao().getNumeroComponente(), 
                                                                             componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO24");
                try {
                  control.esperaVolta(MensagensPDV.getDescricao(PRECO_ZERADO), MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                } catch(ExcecaoNaoLocal e) {
                  TransacaoErroPerifericos transacaoErro2 = 
    	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
                        e, componente.getEstadoMacroOperacao(), 
                        new String[]{ this.getClass().getName() }, 
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO9");
                }
                try {
                    // Zera Informações do Produto e limpa a Macro
                	cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);                        
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod=null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch(ExcecaoNaoLocal e) {
                	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      e, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
                }       
                  return 1;
              }
              // Quantity derived as total over unit price at three decimal places. Example: total
              // 7.50 and unit 2.99 give 2.508.
              quantidade = precoTotal.divide(precoUnitario,3,4) ;
          } else if ( !(precoUnitario.equals(new CSIBigDecimal("-1"))) ){
            // SE PREÇO UNITÁRIO VINDO DE P.P. É VÁLIDO 
            if( !infProd.getStatus() ) {
                //Invoca mensagem produto inválido
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
                                                                             componente.getEstadoMacroOperacao(), 
                                                                             new String[] { this.getClass().getName() }, 
                                                                             this.getNumeroTransacao(componente), 
                                                                             componente.getConfiguracao().getNumeroComponente(), 
                                                                             componente.getConfiguracao().getCodigoLoja());
                // A unit price was supplied but infProd reports a false status. ERRO25 is
                // reported, CONSIT02 is shown with TODAS_TECLAS, and the item is reset.
                componente.trataExcecaoMic(transacaoErro,"ERRO25");
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("CONSIT02"), "ZZZZZZZZZZZZZZ",ConstantesComponentes.TODAS_TECLAS);
                } catch( ExcecaoNaoLocal e) {
                	TransacaoErroPerifericos transacaoErro2 = 
    	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                        e, componente.getEstadoMacroOperacao(), 
                        new String[]{ this.getClass().getName() }, 
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                }
                try {
                    // Zera Informações do Produto e limpa a Macro
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);                        
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod=null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch( ExcecaoNaoLocal e) {
                	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      e, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
                }       
                return 1;
            }else{
              // Reference price: the practiced price for tipoVenda 1, otherwise the catalogue sale
              // price.
              CSIBigDecimal prUnitario = CSIBigDecimal.getZero();
              if( cmos.getTipoVenda() == 1 )
                prUnitario = cmos.getPrecoPraticado();
              else 
                prUnitario = prod.getPrecoVenda().getValor();
              // A supplied unit price is capped at the reference price when the reference is
              // non-zero. Example: supplied 5.00 with reference 4.50 becomes 4.50; supplied 4.00
              // stays 4.00; a zero reference leaves the supplied price untouched.
              if( !prUnitario.equals(CSIBigDecimal.getZero()) ){
                if (precoUnitario.greater(prUnitario)){
                  precoUnitario = prUnitario;
                }
              }
              //Associa o preço Unitário vindo da P.P.
              quantidade=cmos.getQuantidade() ;
              // Total at two decimal places from the possibly capped unit price and the CMOS
              // quantity, e.g. 4.50 x 3 = 13.50.
              precoTotal=precoUnitario.multiply(quantidade,2,4) ;
              try {
                // For variable weight the total is asked from the operator through pedePreco, and
                // the quantity is then derived from it. If the prompt fails with ExcecaoNaoLocal,
                // the failure is reported as ERRO2 and the total computed just above is the one
                // divided.
                if( super.ePesoVariavel(prod, cmos) ) {
            		try {
            			precoTotal = super.pedePreco(prod, conf, inter, control, cmos); // INVOCA MENSAGEM DE PEDE PREÇO
            		  } catch(ExcecaoNaoLocal e) {
            			  TransacaoErroPerifericos transacaoErro2 = 
            	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
            	                     e, componente.getEstadoMacroOperacao(), 
            	             new String[]{ this.getClass().getName() }, 
            	             this.getNumeroTransacao(componente), 
            	             componente.getConfiguracao().getNumeroComponente(), 
            	             componente.getConfiguracao().getCodigoLoja());
            	            componente.trataExcecaoMic(transacaoErro2,"ERRO2"); 
            		  }
                    quantidade = precoTotal.divide(precoUnitario,3,4) ;           
                }
              } catch (ExcecaoProdutoInconsistente e) {
                  // Inconsistent product: ERRO1 and PDV174. The reset that follows is partial: it
                  // clears the power-off fields and restores quantity 1, but leaves the infProd
                  // prices and the sale discount as they are.
                  TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
                                                                               componente.getEstadoMacroOperacao(), 
                                                                               new String[] { this.getClass().getName() }, 
                                                                               this.getNumeroTransacao(componente), 
                                                                               componente.getConfiguracao().getNumeroComponente(), 
                                                                               componente.getConfiguracao().getCodigoLoja());
                  componente.trataExcecaoMic(transacaoErro,"ERRO1");
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV174"), "ZZZZZZZZZZZZZZ");
                } catch( ExcecaoNaoLocal ex ) {
                	TransacaoErroPerifericos transacaoErro2 = 
    	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                        ex, componente.getEstadoMacroOperacao(), 
                        new String[]{ this.getClass().getName() }, 
                        this.getNumeroTransacao(componente), 
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                }
                prod=null;
                try {
                	cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                } catch( ExcecaoNaoLocal ex) {
                	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      ex, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
                }       
                  return 1;
              }catch(ExcecaoVolta e2) {
                // ExcecaoVolta from pedePreco. The CMOS quantity, taken with intValue, chooses the
                // message. With quantity 1 only MENSAGEM_QTD_X_COD is shown and CMOS is left
                // alone. Otherwise the quantity followed by ENOP20 is shown and the pending item
                // is reset. Either way the step returns 1.
                int quant = cmos.getQuantidade().intValue();
                try {
                    control.limpaDisplay("Operador");
                    if( quant == 1 ) {
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                    } else {
                        control.imprimeDisplayOperador(quant+" "+MensagensPDV.getDescricao("ENOP20"), "ZZZZZZZZZZZZZZ");
                        control.getDisplay().getTexto(); 
                        //LIMPA VARIÁVEIS DA MACRO 
                        try {
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod=null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch( ExcecaoNaoLocal e) {
                        	TransacaoErroPerifericos transacaoErro = 
                        	                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                              e, componente.getEstadoMacroOperacao(), 
                              new String[]{ this.getClass().getName() }, 
                              this.getNumeroTransacao(componente), 
                              componente.getConfiguracao().getNumeroComponente(), 
                              componente.getConfiguracao().getCodigoLoja());
                        	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
                        }       

                    }
                } catch( ExcecaoNaoLocal ex ) {
                	TransacaoErroPerifericos transacaoErro = 
	                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                             ex, componente.getEstadoMacroOperacao(), 
                     new String[]{ this.getClass().getName() }, 
                     this.getNumeroTransacao(componente), 
                     componente.getConfiguracao().getNumeroComponente(), 
                     componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO2");
                } catch(ExcecaoPerifericos ex) {
                	TransacaoErroPerifericos transacaoErro = 
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                         ex, componente.getEstadoMacroOperacao(), 
                 new String[]{ this.getClass().getName() }, 
                 this.getNumeroTransacao(componente), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO2");
                    
                }
              
                return 1;
              }
              
            }
          }// FIM DO SE PREÇO UNITÁRIO VINDO DE P.P. É VÁLIDO
          else{
            // CALCULA O PREÇO TOTAL
            if (cmos.getTipoVenda() == 1) {
              // Neither a total nor a unit price was supplied. tipoVenda 1 takes the practiced
              // price; any other sale computes the price from the product, which may prompt the
              // operator.
              precoUnitario = cmos.getPrecoPraticado();
            } else {
              try { 
                // The three exceptions of calculaPrecoUnitario map to three outcomes.
                // ExcecaoDadoInvalido only resets, ExcecaoVolta shows MENSAGEM_QTD_X_COD and
                // resets, and ExcecaoNaoLocal is reported as ERRO1 and then handled by its message
                // code.
                precoUnitario = calculaPrecoUnitario(componente, prod, control, inter);
              } catch (ExcecaoDadoInvalido e) {

                // ExcecaoDadoInvalido means the device failure was already reported as ERRO9
                // inside calculaPrecoUnitario, so only the reset is done here.
                try {
                    // Zera Informações do Produto e limpa a Macro
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);                        
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod=null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch( ExcecaoNaoLocal ex) {
                	TransacaoErroPerifericos transacaoErro = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      ex, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
                }       
                  return 1;
              }catch(ExcecaoVolta e) {
                //Invoca mensagem "Digite quant x comando"

                try {
                    // The operator pressed VOLTA at the zero-price prompt and is sent back to item
                    // entry; a display failure is reported through the single-argument
                    // trataExcecaoMic, without a message code.
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                } catch( ExcecaoNaoLocal ex ) {
                	TransacaoErroPerifericos transacaoErro = 
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                         ex, componente.getEstadoMacroOperacao(), 
                 new String[]{ this.getClass().getName() }, 
                 this.getNumeroTransacao(componente), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());
                	  componente.trataExcecaoMic(transacaoErro);
                }

                // Zera Informações do Produto e limpa a Macro
                try {
                    // Zera Informações do Produto e limpa a Macro
                    cmos.setQuantidade(CSIBigDecimal.getUm());
                    infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                    infProd.setPrecoTotal(CSIBigDecimal.getZero());
                    cmos.setInformacoesProduto(infProd);                        
                    cmos.setDescontoVenda(CSIBigDecimal.getZero());
                    prod=null;
                    cmos.setMsgDiplayPowerOff(null);
                    cmos.setTipoMsgDiplayPowerOff(null);
                    cmos.setMascaraDiplayPowerOff(null);
                } catch( ExcecaoNaoLocal ex ) {
                	TransacaoErroPerifericos transacaoErro = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      ex, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
                }       
                  return 1;
              }catch(ExcecaoNaoLocal e) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
                                                                             componente.getEstadoMacroOperacao(), 
                                                                             new String[] { this.getClass().getName() }, 
                                                                             this.getNumeroTransacao(componente), 
                                                                             componente.getConfiguracao().getNumeroComponente(), 
                                                                             componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO1");
                // The code comes from the wrapped ExcecaoLocal. ITEM_CESTA_INVALIDO is the code
                // calculaPrecoUnitario sets for a refused basket component.
                String codigo = e.getExcecaoOriginal().getCodigoMensagem();

                try {
                  // For a refused basket component, the message named by that code is shown and
                  // keyboard events are read until one ends with VOLTA. VOLTA also redraws
                  // MENSAGEM_QTD_X_COD before the item is reset and the step returns 1.
                  if ((codigo != null) && (codigo.equals("ITEM_CESTA_INVALIDO"))) {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(codigo), "ZZZZZZZZZZZZZZ");
                    boolean continua = true;
             
                    while (continua) {
                      // aguarda a tecla VOLTA para sair
                      EventoTeclado evt = (EventoTeclado) control.leDados(new long [] {1L});
                      if(evt.getTeclaFinalizadora().equals("VOLTA")) {
                        continua = false;
                        
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                      }
                    }
                    
                    // Zera Informações do Produto e limpa a Macro
                    try {
                        // Zera Informações do Produto e limpa a Macro
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);                        
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod=null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch( ExcecaoNaoLocal ex ) {
                    	TransacaoErroPerifericos transacaoErro2 = 
                                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                          ex, componente.getEstadoMacroOperacao(), 
                          new String[]{ this.getClass().getName() }, 
                          this.getNumeroTransacao(componente), 
                          componente.getConfiguracao().getNumeroComponente(), 
                          componente.getConfiguracao().getCodigoLoja());
                    	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
                    }       

                      return 1;
                  }
                } catch( ExcecaoNaoLocal ex ) {
                	// A display or keyboard failure while showing the basket message is reported
                	// as ERRO2 and still ends in a reset and return 1.
                	TransacaoErroPerifericos transacaoErro2 = 
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                         ex, componente.getEstadoMacroOperacao(), 
                 new String[]{ this.getClass().getName() }, 
                 this.getNumeroTransacao(componente), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());
                	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                    // Zera Informações do Produto e limpa a Macro
                    try {
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);                        
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod=null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch( ExcecaoNaoLocal exc ) {
                    	TransacaoErroPerifericos transacaoErro3 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      exc, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
                    	        componente.trataExcecaoMic(transacaoErro3,"ERRO3");
                    }       
                      return 1;
                    
                }
              }  
            }
            // Variable-weight items ask the operator for the total price, unless the label data
            // type is configured as quantidade; the quantity then becomes total over unit price.
            // Other items get total = unit price x quantity at two decimal places, e.g. 3.49 x 3 =
            // 10.47.
            try {
              // CALCULA O PREÇO
              if( !conf.getTipoDadoEtiqueta().equals("quantidade") && 
                  super.ePesoVariavel(prod, cmos) ) {
                try {
                  precoTotal = super.pedePreco(prod, conf, inter, control, cmos); // INVOCA MENSAGEM DE PEDE PREÇO
                } catch(ExcecaoNaoLocal e) {
                	TransacaoErroPerifericos transacaoErro2 = 
    	                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                         e, componente.getEstadoMacroOperacao(), 
                 new String[]{ this.getClass().getName() }, 
                 this.getNumeroTransacao(componente), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());
                	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                }
                // Example: an entered total of 5.00 with unit price 2.00 gives quantity 2.500.
                quantidade=precoTotal.divide(precoUnitario,3,4) ;           
              } else {  
                precoTotal=precoUnitario.multiply(quantidade,2,4);
              }  
            
            
            } catch (ExcecaoProdutoInconsistente e) {
              // Inconsistent product during the weight check: ERRO1, the standard reset, and
              // return 1.
              TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido", new ExcecaoObjetoInvalido(), 
                                                                           componente.getEstadoMacroOperacao(), 
                                                                           new String[] { this.getClass().getName() }, 
                                                                           this.getNumeroTransacao(componente), 
                                                                           componente.getConfiguracao().getNumeroComponente(), 
                                                                           componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO1");

              // Zera Informações do Produto e limpa a Macro
              try {
                  // Zera Informações do Produto e limpa a Macro
                  cmos.setQuantidade(CSIBigDecimal.getUm());
                  infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                  infProd.setPrecoTotal(CSIBigDecimal.getZero());
                  cmos.setInformacoesProduto(infProd);                        
                  cmos.setDescontoVenda(CSIBigDecimal.getZero());
                  prod=null;
                  cmos.setMsgDiplayPowerOff(null);
                  cmos.setTipoMsgDiplayPowerOff(null);
                  cmos.setMascaraDiplayPowerOff(null);
              } catch( ExcecaoNaoLocal ex ) {
            	  TransacaoErroPerifericos transacaoErro2 = 
                          TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                   ex, componente.getEstadoMacroOperacao(), 
                   new String[]{ this.getClass().getName() }, 
                   this.getNumeroTransacao(componente), 
                   componente.getConfiguracao().getNumeroComponente(), 
                   componente.getConfiguracao().getCodigoLoja());
            	        componente.trataExcecaoMic(transacaoErro2,"ERRO3");
              }       
                return 1;
            }catch(ExcecaoVolta e2) {
                // Cancel from the price prompt. If clearing the display fails, the step returns 1
                // at once without resetting. With quantity 1, MENSAGEM_QTD_X_COD is shown and CMOS
                // is kept, unless that display call fails, in which case the item is reset. With
                // any other quantity, the quantity and ENOP20 are shown and the item is always
                // reset.
                int quant = cmos.getQuantidade().intValue();
                try {
                    control.limpaDisplay("Operador");
                } catch( ExcecaoNaoLocal ex ) {
                	TransacaoErroPerifericos transacaoErro2 = 
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                         ex, componente.getEstadoMacroOperacao(), 
                 new String[]{ this.getClass().getName() }, 
                 this.getNumeroTransacao(componente), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());
                	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                    return 1;
                }
                if( quant == 1 ) {
                    try {
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
                    } catch( ExcecaoNaoLocal ex ) {
                    	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                             ex, componente.getEstadoMacroOperacao(), 
                     new String[]{ this.getClass().getName() }, 
                     this.getNumeroTransacao(componente), 
                     componente.getConfiguracao().getNumeroComponente(), 
                     componente.getConfiguracao().getCodigoLoja());
                    	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                        try {
                            // Zera Informações do Produto e limpa a Macro
                            cmos.setQuantidade(CSIBigDecimal.getUm());
                            infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                            infProd.setPrecoTotal(CSIBigDecimal.getZero());
                            cmos.setInformacoesProduto(infProd);                        
                            cmos.setDescontoVenda(CSIBigDecimal.getZero());
                            prod=null;
                            cmos.setMsgDiplayPowerOff(null);
                            cmos.setTipoMsgDiplayPowerOff(null);
                            cmos.setMascaraDiplayPowerOff(null);
                        } catch( ExcecaoNaoLocal e ) {
                        	TransacaoErroPerifericos transacaoErro3 = 
                                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                          e, componente.getEstadoMacroOperacao(), 
                          new String[]{ this.getClass().getName() }, 
                          this.getNumeroTransacao(componente), 
                          componente.getConfiguracao().getNumeroComponente(), 
                          componente.getConfiguracao().getCodigoLoja());
                        	      componente.trataExcecaoMic(transacaoErro3,"ERRO3");
                        }       
                          return 1;
                        
                    }
                } else {
                    String txt = "";
                    try {
                        control.imprimeDisplayOperador(quant+" "+MensagensPDV.getDescricao("ENOP20"), "ZZZZZZZZZZZZZZ");
                        txt = control.getDisplay().getTexto();
                    } catch( ExcecaoPerifericos e ) {
                    	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                             e, componente.getEstadoMacroOperacao(), 
                     new String[]{ this.getClass().getName() }, 
                     this.getNumeroTransacao(componente), 
                     componente.getConfiguracao().getNumeroComponente(), 
                     componente.getConfiguracao().getCodigoLoja());
                    	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                    } catch( ExcecaoNaoLocal e ) {
                    	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                             e, componente.getEstadoMacroOperacao(), 
                     new String[]{ this.getClass().getName() }, 
                     this.getNumeroTransacao(componente), 
                     componente.getConfiguracao().getNumeroComponente(), 
                     componente.getConfiguracao().getCodigoLoja());
                    	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
                    }
                    try {
                        // Zera Informações do Produto e limpa a Macro
                        cmos.setQuantidade(CSIBigDecimal.getUm());
                        infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                        infProd.setPrecoTotal(CSIBigDecimal.getZero());
                        cmos.setInformacoesProduto(infProd);                        
                        cmos.setDescontoVenda(CSIBigDecimal.getZero());
                        prod=null;
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                    } catch( ExcecaoNaoLocal e ) {
                    	TransacaoErroPerifericos transacaoErro2 = 
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                          e, componente.getEstadoMacroOperacao(), 
                          new String[]{ this.getClass().getName() }, 
                          this.getNumeroTransacao(componente), 
                          componente.getConfiguracao().getNumeroComponente(), 
                          componente.getConfiguracao().getCodigoLoja());
                    	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
                    }       
                      return 1;
                }
                
                return 1;
            }
          } 
          // VALIDA PRODUTO SE TODOS OS PREÇOS SÃO VALIDOS
          if(precoTotal.greater(componente.getConfiguracao().getValorItemMax())) {
            
            //ERRO
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV70"), "ZZZZZZZZZZZZZZ");
            } catch( ExcecaoNaoLocal ex ) {
            	TransacaoErroPerifericos transacaoErro2 = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                     ex, componente.getEstadoMacroOperacao(), 
             new String[]{ this.getClass().getName() }, 
             this.getNumeroTransacao(componente), 
             componente.getConfiguracao().getNumeroComponente(), 
             componente.getConfiguracao().getCodigoLoja());
            	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
            }

            // Zera Informações do Produto e limpa a Macro
            try {
                // Zera Informações do Produto e limpa a Macro
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);                        
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod=null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch( ExcecaoNaoLocal e ) {
            	TransacaoErroPerifericos transacaoErro2 = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                  e, componente.getEstadoMacroOperacao(), 
                  new String[]{ this.getClass().getName() }, 
                  this.getNumeroTransacao(componente), 
                  componente.getConfiguracao().getNumeroComponente(), 
                  componente.getConfiguracao().getCodigoLoja());
            	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
            }       
              return 1;
          }
          // A quantity, entered or derived, above the configured maximum is refused with
          // MENSAGEM_ERRO_QUANT and the standard reset. Example: maximum 99.000 with a derived
          // 100.500 is refused.
          quantMax = componente.getConfiguracao().getQuantidadeMax();
          if( quantidade.greater(quantMax) ){
            // ERRO
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_ERRO_QUANT), "ZZZZZZZZZZZZZZ");
            } catch( ExcecaoNaoLocal ex ) {
            	TransacaoErroPerifericos transacaoErro2 = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
                     ex, componente.getEstadoMacroOperacao(), 
             new String[]{ this.getClass().getName() }, 
             this.getNumeroTransacao(componente), 
             componente.getConfiguracao().getNumeroComponente(), 
             componente.getConfiguracao().getCodigoLoja());
            	  componente.trataExcecaoMic(transacaoErro2,"ERRO2");
            }

            // Zera Informações do Produto e limpa a Macro
            try {
                // Zera Informações do Produto e limpa a Macro
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);                        
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod=null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch( ExcecaoNaoLocal e ) {
            	TransacaoErroPerifericos transacaoErro2 = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                  e, componente.getEstadoMacroOperacao(), 
                  new String[]{ this.getClass().getName() }, 
                  this.getNumeroTransacao(componente), 
                  componente.getConfiguracao().getNumeroComponente(), 
                  componente.getConfiguracao().getCodigoLoja());
            	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
            }       
              return 1;
          }
                
          // VALIDA SE PREÇO TOTAL E PREÇO UNITÁRIO SÃO POSITIVOS
          if(precoTotal.lesserOrEquals( CSIBigDecimal.ZERO) || 
              precoUnitario.lesserOrEquals( CSIBigDecimal.ZERO)){ 

    		  
              // A total or unit price of zero or below stops the item here, reported as ERRO24
              // with ExcecaoPrecoInvalido and followed by the reset. This is the last check of the
              // sale branch before booking.
              TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido", new ExcecaoPrecoInvalido(), 
                                                                           componente.getEstadoMacroOperacao(), 
                                                                           new String[] { this.getClass().getName() }, 
                                                                           componente.getNumeroTransacao(), 
                                                                           componente.getConfiguracao().getNumeroComponente(), 
                                                                           componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO24");
              // Zera Informações do Produto e limpa a Macro
              try {
                  // Zera Informações do Produto e limpa a Macro
                  cmos.setQuantidade(CSIBigDecimal.getUm());
                  infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                  infProd.setPrecoTotal(CSIBigDecimal.getZero());
                  cmos.setInformacoesProduto(infProd);                        
                  cmos.setDescontoVenda(CSIBigDecimal.getZero());
                  prod=null;
                  cmos.setMsgDiplayPowerOff(null);
                  cmos.setTipoMsgDiplayPowerOff(null);
                  cmos.setMascaraDiplayPowerOff(null);
              } catch( ExcecaoNaoLocal e ) {
            	TransacaoErroPerifericos transacaoErro2 = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                  e, componente.getEstadoMacroOperacao(), 
                  new String[]{ this.getClass().getName() }, 
                  this.getNumeroTransacao(componente), 
                  componente.getConfiguracao().getNumeroComponente(), 
                  componente.getConfiguracao().getCodigoLoja());
            	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
              }       
                return 1;
            }

        //Fim do SE É PROCEDENCIA DO PRODUTO É VENDA
        }  

        // Atualiza o número de itens do total do operador
        TotalOperador tOperador = null;
        // The operator total is found by operator key and the CMOS diferenciador. Its
        // VENDA_CUPOM_NAO_FISCAL operation total gains one item when present; when that operation
        // total is absent, the count is simply not changed.
        TotalOperacao tOperacao = null;
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        int diferenciador = cmos.getDiferenciadorChave();
        try {
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
            if (tOperacao != null) {
            	tOperacao.setNumeroItens(tOperacao.getNumeroItens() + 1);
            }
        } catch (ExcecaoLocal e) {
        	// The counter is incremented only after both lookups succeed, so a lookup failure
        	// leaves it untouched. The failure is reported as ERRO18, the item is reset, and the
        	// step returns 1.
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
                                         componente.getEstadoMacroOperacao(), 
                                         new String[]{ this.getClass().getName() }, 
                                         this.getNumeroTransacao(componente), 
                                         componente.getConfiguracao().getNumeroComponente(), 
                                         componente.getConfiguracao().getCodigoLoja());
                             componente.trataExcecaoMic(transacaoErro,"ERRO18");
            try {
                // Zera Informações do Produto e limpa a Macro
                cmos.setQuantidade(CSIBigDecimal.getUm());
                infProd.setPrecoUnitario(CSIBigDecimal.getZero());
                infProd.setPrecoTotal(CSIBigDecimal.getZero());
                cmos.setInformacoesProduto(infProd);                        
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                prod=null;
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
            } catch( ExcecaoNaoLocal ex) {
            	TransacaoErroPerifericos transacaoErro2 = 
                            TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                      ex, componente.getEstadoMacroOperacao(), 
                      new String[]{ this.getClass().getName() }, 
                      this.getNumeroTransacao(componente), 
                      componente.getConfiguracao().getNumeroComponente(), 
                      componente.getConfiguracao().getCodigoLoja());
            	      componente.trataExcecaoMic(transacaoErro2,"ERRO3");
            }       
              return 1;
        }
        // The final prices are placed into infProd here; they are saved to CMOS together with the
        // other updates below.
        infProd.setPrecoUnitario(precoUnitario);
        infProd.setPrecoTotal(precoTotal);
        
        // Atualiza TOTAIS DO OPERADOR
        try {
            // The changed operator total is written back into the set; an ExcecaoLocal here does
            // not stop the booking.
            totais.atualizaElemento(tOperador, diferenciador);
          } catch(ExcecaoLocal e) {  
          }
        // Atualiza DADOS DA MACRO

        try {
            // From here CMOS is updated in sequence. A CMOS failure part way through keeps the
            // updates already made, reports ERRO3, and returns 1.
            cmos.setConjuntoTotalOperador(totais);

            // The line discount is the per-unit sale discount times the quantity still stored in
            // CMOS, which is read before the derived quantity is written below. Example: discount
            // 0.50 with stored quantity 2 gives 1.00. A null or non-positive discount leaves it at
            // zero.
            CSIBigDecimal desconto= CSIBigDecimal.getZero();
            if(cmos.getDescontoVenda()!=null &&
               cmos.getDescontoVenda().greater(CSIBigDecimal.getZero())){
                desconto=cmos.getDescontoVenda().multiply(cmos.getQuantidade());
            }

            // Debt and sale total both grow by the net item value. Example: total 10.47 minus
            // discount 1.00 adds 9.47 to each.
            cmos.setTotalDivida(cmos.getTotalDivida().add(precoTotal.subtract(desconto)));
            cmos.setValorTotal(cmos.getValorTotal().add(precoTotal.subtract(desconto)));
            cmos.setInformacoesProduto(infProd);
            // Quantity is normalised to three decimal places before being stored, e.g. 2.5 becomes
            // 2.500.
            quantidade = quantidade.setScale(3,4);
            cmos.setQuantidade(quantidade);
            // The running item quantity adds the value just stored, so a weighed 2.508 adds 2.508
            // and a counted 3 adds 3.000.
            cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().add(cmos.getQuantidade()));
            // The product is stored last, and 0 tells the caller the item was accepted.
            cmos.setProduto(prod);
            return 0;
        } catch( ExcecaoNaoLocal ex ) {
        	TransacaoErroPerifericos transacaoErro = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
                  ex, componente.getEstadoMacroOperacao(), 
                  new String[]{ this.getClass().getName() }, 
                  this.getNumeroTransacao(componente), 
                  componente.getConfiguracao().getNumeroComponente(), 
                  componente.getConfiguracao().getCodigoLoja());
        	      componente.trataExcecaoMic(transacaoErro,"ERRO3");
        }       
          // Reached only after a CMOS failure during booking.
          return 1;
    }	

}
