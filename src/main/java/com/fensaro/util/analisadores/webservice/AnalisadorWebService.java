/*
 * Builds a tax calculation request from the current sale, sends it to an external calculation web
 * service, and copies the returned PIS and COFINS codes and rates back onto the sale's products.
 * calcularImposto first loads the store through recuperaLoja to fill the document's party and
 * state fields. It then walks the transaction events once to build request items from kit-flagged
 * registered items, and a second time to match each event against the returned items by NCM and
 * NSU. Matching products are updated in place, and their registered item is flagged with
 * INDICADOR_CONSULTA_WEBSERVICE. When the service yields no output document the method throws and
 * leaves the products untouched.
 */
package com.fensaro.util.analisadores.webservice;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.belrelia.model.bean.RequisicaoCalculoImposto;
import com.belrelia.model.bean.altsa.calculoFiscal.DocumentoFiscal;
import com.belrelia.model.bean.altsa.calculoFiscal.DocumentoFiscalSaida;
import com.belrelia.model.bean.altsa.calculoFiscal.Item;
import com.belrelia.model.bean.altsa.calculoFiscal.ItemSaida;
import com.belrelia.model.bean.altsa.calculoFiscal.RespostaCalculoImposto;
import com.belrelia.service.FachadaComunicacaoWS;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

public class AnalisadorWebService {

	/**
	 * Used as the document CFOP and as the fallback for items whose product has no CFOP.
	 */
	private static final String CODIGO_CFOP = "5.102";
	private static final String ESPECIE_DOCUMENTO = "NFE";
	private static final String INDICADOR_ENTRADA_SAIDA = "S";
	private static final String TIPO_ITEM_MERCADORIA = "M";
	private static final String COD_INTERNO_LOCALIDADE = "01";
	/**
	 * Stored on each registered item whose PIS and COFINS values were taken from the service.
	 */
	private static final Integer INDICADOR_CONSULTA_WEBSERVICE = 2;
	
	
	/**
	 * Efetua calculo de imposto via webservice
	 *
	 * @param componente
	 * @param cmos
	 * @param transacao
	 * @throws Exception
	 */
	 public static void calcularImposto(Componente componente, GerenciadorCMOS cmos, Transacao transacao)
	        throws Exception {
		
		RequisicaoCalculoImposto requisicao = new RequisicaoCalculoImposto();
		RespostaCalculoImposto resposta = new RespostaCalculoImposto();
		
		DocumentoFiscal documentoFiscalEntrada = new DocumentoFiscal();
		
		// A store is required here; a null result from recuperaLoja fails on the next line with
		// NullPointerException.
		Loja loja = recuperaLoja(componente);

		// The CNPJ is the base code followed by its check digits, and it identifies the store as
		// establishment, emitter, sender and recipient alike.
		String cnpj = new StringBuffer().append(loja.getCGC().getCodigo()).append(loja.getCGC().getDigitoVerificador()).toString();	            
		
		documentoFiscalEntrada.setCodEstabelecimento(cnpj);
		documentoFiscalEntrada.setCodEspecieDocumento(AnalisadorWebService.ESPECIE_DOCUMENTO);
		documentoFiscalEntrada.setIndicEntradaSaida(AnalisadorWebService.INDICADOR_ENTRADA_SAIDA);
		documentoFiscalEntrada.setDatEmissao(new Date());
	    documentoFiscalEntrada.setDatFatoGeradorImposto(new Date());
	    documentoFiscalEntrada.setCodInternoEmitente(cnpj);
	    documentoFiscalEntrada.setCodInternoLocalidadeEmitente(AnalisadorWebService.COD_INTERNO_LOCALIDADE);
	    documentoFiscalEntrada.setCodInternoRemetente(cnpj);
	    documentoFiscalEntrada.setCodInternoLocalidadeRemetente(AnalisadorWebService.COD_INTERNO_LOCALIDADE);
	    documentoFiscalEntrada.setCodInternoDestinatario(cnpj);
	    documentoFiscalEntrada.setCodInternoLocalidadeDestinatario(AnalisadorWebService.COD_INTERNO_LOCALIDADE);
	    documentoFiscalEntrada.setCodCFOP(AnalisadorWebService.CODIGO_CFOP);
	    // All four state fields take the store's own state, so the document describes an operation
	    // within one state.
	    documentoFiscalEntrada.setCodUfDestino(loja.getEndereco().getUF());
	    documentoFiscalEntrada.setCodUfEmitente(loja.getEndereco().getUF());
	    documentoFiscalEntrada.setCodUfEntrega(loja.getEndereco().getUF());
	    documentoFiscalEntrada.setCodUfOrigem(loja.getEndereco().getUF());
	       
	    // Assumes the transaction is a TransacaoVenda; any other type fails the cast with
	    // ClassCastException.
	    Enumeration enumeration = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();

	    Object object = null;
	    ArrayList colecaoItens = new ArrayList();
	    ItemRegistradoExtensivel itemRegistradoExtensivel = null;
	    ProdutoTransacaoExtensivel produtoTransacaoExtensivel = null;

	    while (enumeration.hasMoreElements()) {
	    	
	    	Item item = new Item();
	    	object = enumeration.nextElement();

	    	if (object instanceof ItemRegistradoExtensivel) {
	    		itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
	    		produtoTransacaoExtensivel = (ProdutoTransacaoExtensivel) itemRegistradoExtensivel
	    				.getItem()
	    				.getProduto();

	    		// The condition reduces to flagKit being non-null and equal to "S"; items with any
	    		// other flag are left out of the request.
	    		if ((produtoTransacaoExtensivel.getFlagKit() != null)
	    						&& ((produtoTransacaoExtensivel.getFlagKit() == null) || (produtoTransacaoExtensivel
	    								.getFlagKit().equals("S")))) {
	    			
	    			// The net value is the item's total less its discount when the discount is
	    			// positive, e.g. a total of 30.00 with a discount of 5.00 gives 25.00.
	    			CSIBigDecimal valorProduto = itemRegistradoExtensivel.getItem().getValorTotal();	    			
	    			
	    			if(itemRegistradoExtensivel.getItem().getDesconto() != null){
	    				if(itemRegistradoExtensivel.getItem().getDesconto().greater(CSIBigDecimal.ZERO)){
	    	    			valorProduto = valorProduto.subtract(itemRegistradoExtensivel.getItem().getDesconto());	    				    			
	    	    			trace("Valor do desconto aplicado: " +  itemRegistradoExtensivel.getItem().getDesconto());
	    	    			trace("Valor total do item apos descontos: " + valorProduto);
	    				}
	    			}
	    			
                    item.setTipItem(AnalisadorWebService.TIPO_ITEM_MERCADORIA);
					// Unit value and total are both set to the net line total, not to a per-unit
					// price.
					item.setValUnitario(new BigDecimal(valorProduto.toString()));
					// longValue drops any fractional part of the quantity, so 1.5 becomes 1.
					item.setQuantidade(BigInteger.valueOf(((itemRegistradoExtensivel.getItem().getQuantidade()).longValue())));
		            // The NSU must be a numeric string, because the service echoes it back as
		            // CodIdf for matching. A non-numeric NSU throws NumberFormatException out of
		            // this method.
		            item.setNumSequencialItem(new BigInteger(itemRegistradoExtensivel.getNsu()));
		            
		            if(produtoTransacaoExtensivel.getCfop() != null && (!produtoTransacaoExtensivel.getCfop().equals(""))){
	                	item.setCodCFOP(produtoTransacaoExtensivel.getCfop());	                	
	                }else {
	                	item.setCodCFOP(AnalisadorWebService.CODIGO_CFOP);
	                }  	
		            
	                // Only CST 0 and 60 map to fixed operation codes; for any other CST no NOP is
	                // set on the item.
	                if(produtoTransacaoExtensivel.getCST() == 0){
	                	item.setCodNOP("S102.01");
	                }
	                else if(produtoTransacaoExtensivel.getCST() == 60){
	                	item.setCodNOP("S405.01");                	
	                }  	
	                trace("Código NOP :: " + item.getCodNOP());
	                
	                item.setValTotal(new BigDecimal(valorProduto.toString()));
					
					// The NCM is formatted the same way as in the matching step below, so the two
					// comparisons agree.
					String ncm = String.valueOf(produtoTransacaoExtensivel.getNCM());
					
					ncm = StringUtil.formataCodigoNCM(ncm);
					
					trace("Codigo NCM :: " + ncm);
	                
	                item.setCodNCM(ncm);
	                
	                String codigoOrigem = "";
	                
	                if(produtoTransacaoExtensivel.getTipoOrigem() != null){
	                	codigoOrigem = produtoTransacaoExtensivel.getTipoOrigem();
	                }
	                item.setCodOrigemMercadoria(codigoOrigem);
	                
	                trace("Valor de origem do produto: " + codigoOrigem);
	                
	                item.setFlgMPdoBem(new Boolean(true));
	                
	                colecaoItens.add(item);
	              	  	
	    		}
	    	}
	    }
	    
	    Item[] arrayItensEntrada = (Item[]) colecaoItens.toArray(new Item[colecaoItens.size()]);
	    
	    documentoFiscalEntrada.setItem(arrayItensEntrada);
	    
	    requisicao.setDocumentoFiscal(documentoFiscalEntrada);
	    
	    // Service errors are only logged; resposta then keeps the empty instance created above,
	    // and the check after this block decides whether to throw.
	    try{     
			
	    	resposta = FachadaComunicacaoWS.getInstance().calcularImposto(requisicao);
		           
	    	if(resposta.getDocumentoFiscalSaida() != null){
	    		CSIDebug.println("AnalisadorWebService.calculaImposto :: Imposto calculado no WebService com sucesso");	    		
	    	}
	    	else{
	    		CSIDebug.println("AnalisadorWebService.calculaImposto :: WebService retornou nulo, o imposto será calculado via base local");							
	    	}
	    	
	    }
	    catch(Exception e){
	    	CSIDebug.println(e);
	    }   
	
		DocumentoFiscalSaida documentoFiscalSaida = new DocumentoFiscalSaida();	
	    ArrayList itensUtilizados = new ArrayList();
	    
	    // Without an output document nothing is changed, and the else branch throws.
	    if(resposta.getDocumentoFiscalSaida() != null){
	    	
	    	documentoFiscalSaida = resposta.getDocumentoFiscalSaida();
	    	
	    	ItemSaida[] itemSaidaWS;
	    	    	
	    	// Walks the same events again; each ItemRegistradoExtensivel becomes the current item
	    	// and product, and all returned items are scanned against it.
	    	Enumeration enumerationEntrada = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
	    	
	    	while (enumerationEntrada.hasMoreElements()) {
	    		object = enumerationEntrada.nextElement();
	    		
	    		if (object instanceof ItemRegistradoExtensivel) {
	    			itemRegistradoExtensivel = (ItemRegistradoExtensivel) object;
	    			
	    			produtoTransacaoExtensivel = (ProdutoTransacaoExtensivel) itemRegistradoExtensivel.getItem().getProduto();
	    		}
	    		
	    		if(documentoFiscalSaida.getListaItem() != null){
	    			
	    			itemSaidaWS = documentoFiscalSaida.getListaItem();		    			
	    			
	    			// Every returned item is compared with the current event, so non-matching
	    			// pairs are traced on each pass.
	    			for(int i=0;i < itemSaidaWS.length; i++){	    				
	    				CSIBigDecimal aliquotaPIS = null;
	    				CSIBigDecimal aliquotaCOFINS = null;
	    				
	    				String codNCM = StringUtil.formataCodigoNCM(String.valueOf(produtoTransacaoExtensivel.getNCM()));
	    				
							String cstPis = "";
							String cstCofins = "";
								    					    						    				
	    					// A returned item matches when its NBM equals the product's formatted
	    					// NCM and its CodIdf, as text, equals the NSU sent in the request.
	    					if(itemSaidaWS[i].getCodNBM().equals(codNCM) && itemSaidaWS[i].getCodIdf().toString().equals(itemRegistradoExtensivel.getNsu())){ 
	    						
	    						// itensUtilizados records the applied CodIdf values, so each
	    						// returned item updates at most one product.
	    						if(!itensUtilizados.contains(itemSaidaWS[i].getCodIdf())){  
	    							
									if(itemSaidaWS[i].getCodSTA() != null){  
										// CST codes are completed to two characters with '0'; a
										// missing code leaves an empty string, which is still
										// stored on the product.
										cstPis = StringUtil.completaString(itemSaidaWS[i].getCodSTA(),2,'0',true);	    						
									}
									if(itemSaidaWS[i].getCodSTN() != null){  
										cstCofins = StringUtil.completaString(itemSaidaWS[i].getCodSTN(),2,'0',true);	    						
									}
									// Rates are converted through their string form; a missing
									// rate stays null and overwrites the local rate.
									if(itemSaidaWS[i].getValAliquotaPIS() != null){  
										aliquotaPIS =  new CSIBigDecimal(String.valueOf(itemSaidaWS[i].getValAliquotaPIS()));						
									}
									if(itemSaidaWS[i].getValAliquotaCOFINS() != null){                                    
										aliquotaCOFINS = new CSIBigDecimal(String.valueOf(itemSaidaWS[i].getValAliquotaCOFINS()));
									}
														    											                				                					
									CSIDebug.println("AnalisadorWebService.calculaImposto :: Codigo Produto = " + produtoTransacaoExtensivel.getCodigoAutomacao() + " - NCM Produto = " + produtoTransacaoExtensivel.getNCM());
									
									// Reads the local values only for logging. If that read
									// throws, continue skips this returned item without storing
									// anything or marking it used.
									try{
										/* Aliquota E CST Do Produto ou Base de Dados Local */
										CSIDebug.println("AnalisadorWebService.calculaImposto :: Aliquota CST PIS Local = " + produtoTransacaoExtensivel.getCstPis() + " - Aliquota CST COFINS Local = " + produtoTransacaoExtensivel.getCstCofins());
										CSIDebug.println("AnalisadorWebService.calculaImposto :: Aliquota PIS Local = " + produtoTransacaoExtensivel.getAliquotaPis() + " - Aliquota COFINS Local = " + produtoTransacaoExtensivel.getAliquotaCofins());
									}catch(Exception excecao1){
										CSIDebug.println("AnalisadorWebService.calculaImposto :: Erro ao recuperar Aliquotas Locais" + (excecao1));																				
										continue;
									}																									

									produtoTransacaoExtensivel.setCstPis(cstPis);
									produtoTransacaoExtensivel.setCstCofins(cstCofins);	                				                    
									produtoTransacaoExtensivel.setAliquotaPis(aliquotaPIS);	
									produtoTransacaoExtensivel.setAliquotaCofins(aliquotaCOFINS);	        
									itemRegistradoExtensivel.setIndicadorConsultaWebService(AnalisadorWebService.INDICADOR_CONSULTA_WEBSERVICE);
									
									CSIDebug.println("AnalisadorWebService.calculaImposto :: Aliquota CST PIS WebService = " + cstPis + " - Aliquota CST COFINS WebService = " + cstCofins);
									CSIDebug.println("AnalisadorWebService.calculaImposto :: Aliquota PIS WebService = " + aliquotaPIS + " - Aliquota COFINS WebService = " + aliquotaCOFINS);
									CSIDebug.println("AnalisadorWebService.calculaImposto :: Fim Produto");
									        		            								            								            
									// The item is marked only after the product was updated, so a
									// skipped item can still match a later event.
									itensUtilizados.add(itemSaidaWS[i].getCodIdf());  
	    						}
	    					}
	    					else{
	    						AnalisadorWebService.trace("O codigo NCM(" + codNCM + ") do produto com NSU(" + itemRegistradoExtensivel.getNsu() + ") nao e igual ao retornado pelo web service NCM(" +	    										
	    										itemSaidaWS[i].getCodNBM() + ") de indice (" + itemSaidaWS[i].getCodIdf() + ")");
	    					}
	    			}
	    		}
	    	}  
	    	   
	    }  
	    
		else{
			// Raised both when the service returned no output document and when the call failed
			// before the empty response was replaced.
			throw new Exception("Não obteve resposta do WebService");	    	
	    }   
	    		    	   
	}
    
    
    /**
     * Loads the store named in the component's configuration, trying the registry cache before the
     * full lookup, inside a transaction on the store database registry. On failure the transaction
     * is rolled back and the error is logged, so the method returns null, or whatever store was
     * found before the failure, instead of throwing.
     */
    public static Loja recuperaLoja(Componente componente){
    	String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		CADBancoLojas banco = null;
		CadastroLoja cadastro = null;
		Loja loja = null;
		try{						
			banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
			cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			
			// Both lookups run inside this transaction, which is committed after them or rolled
			// back by the catch.
			banco.beginTransaction(6);

			loja = cadastro.buscaCache(new ChaveString(codigoLoja));
			
			// A cache miss falls back to busca; if that also finds nothing, null is returned.
			if(loja == null){
				loja = cadastro.busca(new ChaveString(codigoLoja));
			}
			banco.commitTransaction();
		}catch(Exception e){
			try{
				// banco may still be null if fetching it failed; the resulting exception is
				// swallowed like any rollback error.
				banco.rollbackTransaction();
			}catch(Exception el){
			}
			CSIDebug.println(e);
		}
	    return loja;
    }
    
    /**
     * Prefixes debug messages with the class name.
     */
    private static void trace(String msg){
    	CSIDebug.println("AnalisadorWebService :: " + msg);	
    }
}
