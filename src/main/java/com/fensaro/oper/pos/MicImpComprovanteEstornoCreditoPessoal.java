/*
 * Prints the reversal receipt for a personal-credit or credit-account payment. processa reads the
 * customer id, contract number and value from the CMOS manager, adds a modulo-11 check digit to
 * the contract, and finds a transaction locally and then remotely. It sums the insurance amounts
 * from that transaction's extensible payment items and loads the matching layout through
 * recuperaLayout, which stores it in the layout field. It then fills the dictionary fields and
 * prints two copies, either as a non-fiscal voucher or as plain text. recuperaLayout must run
 * before the dictionary is rendered, because the layout field it fills is what LayoutCupom and the
 * voucher printer read.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Reversal receipt step; the transaction lookups buscaTransacaoLocal and buscaTransacaoRemota are
 * inherited, since this class does not declare them.
 */
public class MicImpComprovanteEstornoCreditoPessoal  extends MicResgataCupom{

    /**
     * Message key passed to trataExcecaoMic when the layout lookup reports that no layout exists
     * for the key.
     */
    private final static String LAYOUT_NAO_ENCONTRADO = "PDV160";

    /**
     * Set only by recuperaLayout. A failed lookup leaves it unchanged, so it can still hold the
     * layout from an earlier call on the same instance, or null.
     */
    private Layout layout = null;

    public MicImpComprovanteEstornoCreditoPessoal() {
    }

    /**
	 * @return int
	 * @param componente Componente
	 * @param evento EventoTransicaoEstado
	 * @param macroOperacao ParametroMacroOperacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		// Returns 2 on a cast failure, a missing ANF or a print/dictionary error. It returns 0
		// after printing, and also when the CMOS data is incomplete, in which case nothing is
		// printed.
		CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: processa - INICIO" );

        GerenciadorCMOS cmos = null;
        GerenciadorImpressoraPDV imp = null;
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = null;
        Dicionario dic = null;
        
        String codigoCliente 	   = "";
        String contrato 		   = "";
        CSIBigDecimal valorEstorno = CSIBigDecimal.ZERO;        
        boolean ehEstornoCreditoPessoal = false;

        //Recupera a imp. e o dic. do componente
        try{
            // A ClassCastException here, for the CMOS manager or for a componente that is not a
            // PDV, returns 2 before anything is read or printed.
            cmos = (GerenciadorCMOS)control.getCmos();
            imp = control.getGerenciadorImpressora();
            pdv = (PDV) componente;
            dic = pdv.getDicionario();
        }catch(ClassCastException e) {
            return 2;
        }

        try{
        		// Customer id and document number must both be non-empty, and the value non-null
        		// and non-zero; otherwise the whole block is skipped and processa returns 0
        		// silently.
        		if(cmos.getIdentificacaoCliente()!= null && !cmos.getIdentificacaoCliente().equalsIgnoreCase("") &&
        		    cmos.getNumDoctoPagamento()!= null && !cmos.getNumDoctoPagamento().equalsIgnoreCase("") &&
        		    cmos.getValor() != null && !cmos.getValor().equals(CSIBigDecimal.ZERO)){
        		    
        		    // This flag picks which transaction key is searched and how insurance is
        		    // collected, and whether that insurance is added to the reversal value below.
        		    if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CREDITO_PESSOAL")){
        		        ehEstornoCreditoPessoal = true;
        		    }
        		    
                    //Atualiza o dicionario com os dados necessarios
        			codigoCliente 	= cmos.getIdentificacaoCliente();
        			contrato 		= cmos.getNumDoctoPagamento();
        			//Cria o dígito verificador e a adiciona na última posição da string
        			AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
        			// The digit is appended after a hyphen, so a contract "12345" with digit d is
        			// stored for the receipt as "12345-d"; the raw CMOS number is still used for
        			// the receivable lookup below.
        			int digito = algoritmo.criaDigitoVerificador(contrato);
        			contrato = contrato+"-"+Integer.toString(digito);

        			//Busca a transacao para recuperar o seguro acumulado
        			Transacao trans = null;
        			// A personal-credit reversal looks up the original transaction through
        			// getChaveTransOri; any other case uses the current transaction key.
        			if(ehEstornoCreditoPessoal){
        			    trans = buscaTransacaoLocalRemota(componente,cmos.getChaveTransOri());
        			}else{
        			    trans = buscaTransacaoLocalRemota(componente,cmos.getChaveTransacao());
        			}
        			CSIBigDecimal valorSeguroAcumulado = CSIBigDecimal.ZERO;

        			// The three branches below run the same loop over the event set; only the
        			// transaction type they accept differs. The cancellation branch applies only
        			// while getEmCompraProtegida is true.
        			if(trans != null && trans instanceof TransacaoPagamento){

        			    TransacaoPagamento transPagto = (TransacaoPagamento) trans;

						if (transPagto.getConjuntoEventoTransacoes() != null) {

	        				Enumeration conjuntoEventoTransacao = transPagto.getConjuntoEventoTransacoes().elementos();
	
	        				while (conjuntoEventoTransacao.hasMoreElements()) {
	        					
	        					EventoTransacao eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement();
	        					
		        				if(eventoTransacao instanceof ItemPagamentoExtensivel){
		        					if(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro() != null &&
		        							((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro().greater(CSIBigDecimal.ZERO)){
		        						
		        						// For a personal-credit reversal the item's own insurance
		        						// value is summed. Otherwise the insurance is taken from
		        						// the matching receivable, and only for items whose
		        						// getValorSeguro is already positive.
		        						if(ehEstornoCreditoPessoal){
		        							valorSeguroAcumulado = valorSeguroAcumulado.add(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro());
		        						}else{
		        							// Compra protegida: o seguro eh buscado no rec pelo numero do contrato
		        							// e somado ao valor inicial
		        							CSIBigDecimal valorCompraProtegidaTemp = buscarValorCompraProtegida(((ItemPagamentoExtensivel) eventoTransacao).getRecebimento(),cmos.getNumDoctoPagamento()); 

			        						if(valorCompraProtegidaTemp != null && valorCompraProtegidaTemp.greater(CSIBigDecimal.ZERO)){
			        							valorSeguroAcumulado = valorSeguroAcumulado.add(valorCompraProtegidaTemp);
			        						}
		        						}
		        					}
		        				}
	        				}
	        			}
        			} else if(trans != null && trans instanceof TransacaoVenda){
        			    
        			    TransacaoVenda transVenda = (TransacaoVenda) trans;

						if (transVenda.getConjuntoEventoTransacoes() != null) {

	        				Enumeration enumConjuntoEventoTransacao = transVenda.getConjuntoEventoTransacoes().elementos();
	
	        				while (enumConjuntoEventoTransacao.hasMoreElements()) {
	        					
	        					EventoTransacao eventoTransacao = (EventoTransacao) enumConjuntoEventoTransacao.nextElement();
	        					
		        				if(eventoTransacao instanceof ItemPagamentoExtensivel){
		        					if(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro() != null &&
		        							((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro().greater(CSIBigDecimal.ZERO)){
		        						
		        						if(ehEstornoCreditoPessoal){
		        							valorSeguroAcumulado = valorSeguroAcumulado.add(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro());
		        						}else{
		        							// Compra protegida: o seguro eh buscado no rec pelo numero do contrato
		        							// e somado ao valor inicial
		        							CSIBigDecimal valorCompraProtegidaTemp = buscarValorCompraProtegida(((ItemPagamentoExtensivel) eventoTransacao).getRecebimento(),cmos.getNumDoctoPagamento()); 

			        						if(valorCompraProtegidaTemp != null && valorCompraProtegidaTemp.greater(CSIBigDecimal.ZERO)){
			        							valorSeguroAcumulado = valorSeguroAcumulado.add(valorCompraProtegidaTemp);
			        						}
		        						}
		        					}
		        				}
	        				}
	        			}
        			}else if(trans != null && trans instanceof TransacaoCancAnulaDevTrocaExtensivel && cmos.getEmCompraProtegida()){
        			    
        			    // The type test uses the extensible subclass, but only the base type's
        			    // event set is needed, so the cast goes to TransacaoCancAnulaDevTroca.
        			    TransacaoCancAnulaDevTroca transCanc = (TransacaoCancAnulaDevTroca) trans;
        			    
	        			if (transCanc.getConjuntoEventoTransacoes() != null) {
	
	        				Enumeration enumConjuntoEventoTransacao = transCanc.getConjuntoEventoTransacoes().elementos();
	        				
	        				while (enumConjuntoEventoTransacao.hasMoreElements()) {
	        					
	        					EventoTransacao eventoTransacao = (EventoTransacao) enumConjuntoEventoTransacao.nextElement();
	        					
		        				if(eventoTransacao instanceof ItemPagamentoExtensivel){
		        					if(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro() != null &&
		        							((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro().greater(CSIBigDecimal.ZERO)){
		        						
		        						if(ehEstornoCreditoPessoal){
		        							valorSeguroAcumulado = valorSeguroAcumulado.add(((ItemPagamentoExtensivel) eventoTransacao).getValorSeguro());
		        						}else{
		        							// Compra protegida: o seguro eh buscado no rec pelo numero do contrato
		        							// e somado ao valor inicial
		        							CSIBigDecimal valorCompraProtegidaTemp = buscarValorCompraProtegida(((ItemPagamentoExtensivel) eventoTransacao).getRecebimento(),cmos.getNumDoctoPagamento()); 

			        						if(valorCompraProtegidaTemp != null && valorCompraProtegidaTemp.greater(CSIBigDecimal.ZERO)){
			        							valorSeguroAcumulado = valorSeguroAcumulado.add(valorCompraProtegidaTemp);
			        						}
		        						}
		        					}
		        				}
	        				}
	        			}
        			}
        			
        			//Seta o valor corresponde ao campo {VALOR_ESTORNO}
    			    if(ehEstornoCreditoPessoal){
    			        // Example: CMOS value 100.00 with 15.00 insurance gives a reversal value
    			        // of 100.00 for personal credit and 115.00 otherwise, since only the
    			        // non-personal case adds the insurance.
    			        valorEstorno = cmos.getValor(); 
    			    }else{
    			        valorEstorno = cmos.getValor().add(valorSeguroAcumulado); 
    			    }
        			
        			// Labeled block with no break inside; it only groups the printing steps.
        			impressoraTipoComprovante: {
        			    
	        			String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
	    				String[] anfs = cmos.getAcumuladoresValidos();
	    				String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
	    				boolean emiteComprovante = true;
	    				// When the printer emits the LX report in gerencial mode, the receipt goes
	    				// through a voucher on accumulator ANF05, which must be among the CMOS
	    				// valid accumulators or the step fails with 2. Otherwise the receipt is
	    				// printed as plain text.
	    				if (imp.getEmiteLXEmGerencial()) {
	    					emiteComprovante = true;
	    					if (!validaANF(ANF, anfs)) {
	    				        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    		                componente.trataExcecaoMic(transacaoErro);
	    						return 2;
	    					}
	    				} else{
	    				    emiteComprovante = false;
	    				}
	
	    				if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("ESTORNO_CREDITO_PESSOAL")) {
	    				    // The return code is ignored. A failed lookup has already been
	    				    // reported through trataExcecaoMic, and processing goes on with
	    				    // whatever the layout field holds.
	    				    recuperaLayout(componente, true);
	    				} else {
	    				    recuperaLayout(componente, false);
	    				}
	    				
	        			String[] linhas = null;
	
	    				int numeroTransacao = cmos.getNumeroTransacao();
	
	    				String nsuOperAut[] = { "", "", "" };
	
	    				// With no transaction number the NSU, operator and authorization stay as
	    				// three empty strings.
	    				if (numeroTransacao > 0) {
	    					nsuOperAut = pdv.getNsuOperAut(numeroTransacao);
	    				}
	
	    				// Positions 0, 1 and 2 of the getNsuOperAut result are used as NSU,
	    				// operator and authorization, in that order.
	    				String nsu = nsuOperAut[0];
	    				String oper = nsuOperAut[1];
	    				String aut = nsuOperAut[2];
	    				
			        	//Atualiza o dicionario com os dados do comprovante
	        			atualizaCamposParaEstornoCreditoPessoal(dic, codigoCliente,contrato, valorEstorno,nsu,oper,aut,valorSeguroAcumulado);

	        			// Scale factors are the reciprocals of the printer's vertical and
	        			// horizontal densities; a zero density would make them infinite.
	        			LayoutCupom lc = new LayoutCupom(layout,dic, 1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(),1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeHorizontalCupom());
	    				linhas = lc.retornaComoLinhas();
	
	    				// Line index 1 is retrimmed, suffixed by event type 1, 2 or 4, and
	    				// recentred to the printer width. Any other type, or a layout of two lines
	    				// or fewer, leaves it unchanged.
	    				if(linhas.length > 2){
	    					if(cmos.getTipoEventoSelecionado() == 1){
	    						linhas[1] = StringUtil.centraliza(StringUtil.allTrim(linhas[1])+" - CDC",imp.getTamanhoMaximoLinhaTexto());
	    					}else if(cmos.getTipoEventoSelecionado() == 2){
	    						linhas[1] = StringUtil.centraliza(StringUtil.allTrim(linhas[1])+" - NOVO ROTATIVO",imp.getTamanhoMaximoLinhaTexto());
	    					}else if(cmos.getTipoEventoSelecionado() == 4){
	    						linhas[1] = StringUtil.centraliza(StringUtil.allTrim(linhas[1])+" - BANDEIRADO",imp.getTamanhoMaximoLinhaTexto());
	    					}
	    				}
						if(imp.isModoFiscalEmulada()){
							if(linhas.length > 17){
								linhas[16] = StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto(),'-',false);
								linhas[17] = ((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(),imp.getTamanhoMaximoLinhaTexto());
							}
						}
						
						// Two identical copies are printed. The voucher path renders again from
						// layout and dic, so the edits made to linhas above affect only the text
						// path.
						for (int i = 1; i <= 2; i++) {
						    if (emiteComprovante){
								// The same fixed 0.01 amount, form description and ANF are passed
								// to opening the voucher and to printing its lines.
								imp.abreComprovante(false, true, new CSIBigDecimal("0.01"),formaUsada,ANF);
								imp.imprimeLinhasComprovante(layout, dic, false, true, new CSIBigDecimal("0.01"),formaUsada,ANF);
								imp.finalizaComprovante(false, true);
						    } else{
						    	imp.imprimeCupomTexto(linhas);
						    }
						}
    				
						// The NSU from getNsuOperAut is parsed back into the CMOS transaction
						// number after both copies print.
						cmos.setNumeroTransacao(Integer.parseInt(nsu));
        			}
    		}
        } catch(ExcecaoCampoNaoEncontrado e) {
            CSIDebug.println(e);
            try {
                control.imprimeDisplayOperador("Erro na imp.","ZZZZZZZZZZZZZZ");
                control.esperaVolta("Tecla[VOLTA]" ,"","ZZZZZZZZZZZZZZ");
            } catch(ExcecaoNaoLocal excecaoNaoLocal) {
                CSIDebug.println(excecaoNaoLocal);
            }
            return 2;
        } catch (ExcecaoP2k e) {
            // Same handling as the missing-field case, for other exceptions of this type raised
            // while printing or filling the receipt.
            CSIDebug.println(e);
            try {
                control.imprimeDisplayOperador("Erro na imp.","ZZZZZZZZZZZZZZ");
                control.esperaVolta("Tecla[VOLTA]" ,"","ZZZZZZZZZZZZZZ");
            } catch(ExcecaoNaoLocal excecaoNaoLocal) {
                CSIDebug.println(excecaoNaoLocal);
            }
            return 2;
        }
        CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: processa - FIM" );
        return 0;
    }
	
    /**
     * @param componente Componente
     * @param chave ChaveTransacao
     * @return Transacao
     */
    private Transacao buscaTransacaoLocalRemota(Componente componente, ChaveTransacao chave) {
        // Tries the local store first. Either a not-found or a non-local error falls back to the
        // remote store, and both outcomes of the remote call are swallowed, so the caller gets
        // null when neither store finds the key.
        Transacao transacao = null;
        try {
            transacao = buscaTransacaoLocal(componente, chave);
        }
        catch (ExcecaoObjetoInexistente eoi) {
            try {
                transacao = buscaTransacaoRemota(componente, chave);
            }
            catch (ExcecaoObjetoInexistente e) {
            }
            catch (ExcecaoNaoLocal e) {
                // Only this path prints a stack trace; the other remote failures leave no trace.
                e.printStackTrace();
            }
        }
        catch (ExcecaoNaoLocal enl) {
            try {
                transacao = buscaTransacaoRemota(componente, chave);
            }
            catch (ExcecaoObjetoInexistente e) {
            }
            catch (ExcecaoNaoLocal e2) {
            }

        }
        return transacao;
    }
    
   
    /**
     * Metodo para buscar o layout no banco de cadastros
     * @param componente Componente
     * @param creditoPessoal boolean
     * @return int
     */
    private final int recuperaLayout(Componente componente, boolean creditoPessoal) {

        // Returns 0 on success or when no layout is found, and 1 when the key cannot be built or
        // the product database fails.
        CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: recuperaLayout - INICIO" );

        CADBancoProdutos cadLayout = null;
        ChaveString chaveLayout = null;
        try{
            cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        	// Database transaction opened here; each failing path below rolls it back except a
        	// failure while building the key.
        	cadLayout.beginTransaction(6);
    		try {
    		    // The layout type depends only on the flag: personal-credit reversal versus
    		    // credit-account reversal.
    		    if (creditoPessoal){
    		        chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_ESTORNO_CREDITO_PESSOAL"));
    		    }else{
    		        chaveLayout = new ChaveString(TiposLayout.getDescricao("LAYOUT_ESTORNO_CREDIARIO"));
    		    }
    			CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: recuperaLayout - chaveLayout = " + chaveLayout);
            } catch (ExcecaoLocal e) {
                // A failure while building the key returns 1 without rolling back the transaction
                // opened above.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            try {
            	// Reads through the layout registry while the product database transaction is
            	// open; the result replaces the layout field only on success.
            	layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
            } catch (ExcecaoCADFatal e) {
            	try {
            		cadLayout.rollbackTransaction();
            	} catch (ExcecaoLocal g) {}
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            } catch (ExcecaoObjetoInexistente e) {
            	try {
            		cadLayout.rollbackTransaction();
            	} catch (ExcecaoLocal g) {}
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
            } 
    		cadLayout.commitTransaction();
        } catch (ExcecaoP2k e) {
        	try {
        		cadLayout.rollbackTransaction();
        	} catch (ExcecaoLocal g) {}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }  
        CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: recuperaLayout - FIM" );
        return 0;
    }

    /**
	 * @param dic Dicionario
	 * @param codigoCliente String
	 * @param contrato String
     * @param valorEstorno CSIBigDecimal
	 * @param nsu String
	 * @param oper String
	 * @param aut String
	 * @param valorCompProtegida CSIBigDecimal
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 */
    private final void atualizaCamposParaEstornoCreditoPessoal(Dicionario dic, String codigoCliente, String contrato, CSIBigDecimal valorEstorno, 
            														   String nsu, String oper, String aut,
            														   CSIBigDecimal valorCompProtegida)
                                                                       throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {

        CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - INICIO");
        
        // Fields are looked up by name; a missing one throws ExcecaoCampoNaoEncontrado, which
        // propagates to processa's error display.
        ConjuntoCampo campos = dic.getConjuntoCampos();

        ((CampoCompleto)campos.getCampo("NSU")).setValorAtual(nsu);
        ((CampoCompleto)campos.getCampo("OPER")).setValorAtual(oper);
        ((CampoCompleto)campos.getCampo("AUT")).setValorAtual(aut);

        ((CampoCompleto)campos.getCampo("NUMERO_CARTAO")).setValorAtual(codigoCliente);
        ((CampoCompleto)campos.getCampo("CONTRATO")).setValorAtual(contrato);

        //Ajustando o campo de valor para a impressora
        String valorPrincipal = "";
        // The main line shows the reversal value minus the insurance, formatted with two decimals
        // and padded to 11 characters. Example: personal credit 100.00 minus 15.00 insurance shows
        // 85,00, and non-personal 115.00 minus 15.00 shows 100,00.
        valorPrincipal = StringUtil.completaString(
        				StringUtil.numeroToString(
	        							valorEstorno.subtract(valorCompProtegida), 2, 0, ",", ".", false
        								),
        								11 , ' ', 3);
      
        ((CampoCompleto)campos.getCampo("VALOR_ESTORNO")).setValorAtual(valorPrincipal);
        
        String valorCompraProtegida  = "";
        // The insurance line gets the summed insurance in the same 11-character format; with no
        // insurance it shows zero.
        valorCompraProtegida = StringUtil.completaString(
        				 StringUtil.numeroToString(
        						 	valorCompProtegida, 2, 0, ",", ".", false
        						 ),
								11 , ' ', 3);
        ((CampoCompleto)campos.getCampo("LINHA_COMPRA_PROTEGIDA")).setValorAtual(valorCompraProtegida);
        
        String valorTotal = "";
        CSIBigDecimal totalTempGeral = CSIBigDecimal.ZERO; 
    	// The grand total is the reversal value itself, so it equals the main line plus the
    	// insurance line.
    	totalTempGeral = valorEstorno;        
        valorTotal = StringUtil.completaString(StringUtil.numeroToString(totalTempGeral, 2, 0, ",", ".", false),
        									11 , ' ', 3);
        ((CampoCompleto)campos.getCampo("LINHA_TOTAL_GERAL")).setValorAtual(valorTotal);
        CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: atualizaCamposParaCreditoPessoalSemSeguro - FIM");
    }

    /**
     * Case-sensitive linear search that stops at the first match. A null accumulator or null list,
     * or an empty list, gives false.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
    	boolean isValido = false;
    	CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
    	if (anf == null || anfs == null) {
    		return isValido;
    	}
    	for(int i=0; i<anfs.length; i++) {
    		CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
    		if (anf.equals(anfs[i])) {
    			isValido = true;
    			return isValido;
    		}
    	}
    	return isValido;
    }

    //Busca o valor referente a compra protegida 
	private CSIBigDecimal buscarValorCompraProtegida(Recebimento rec, String numeroContrato){
		
		// Only RecebimentoAPrazo is searched; any other receivable type, or a missing set or
		// enumeration, returns zero.
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		if(rec instanceof RecebimentoAPrazo){
			
			RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
			ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
			if(cj != null){
				
				Enumeration en = cj.elementos();
				if(en != null){
					
					while(en.hasMoreElements()){
						
						// Every element is cast to RecebimentoGenerico; a null element or one
						// without generic data is skipped.
						RecebimentoGenerico recGenerico = (RecebimentoGenerico)en.nextElement();
						if(recGenerico != null && 
						   recGenerico.getDadosGenericos() != null){
							
							String contrato = "";
							
							// Any exception while reading the contract (missing key, wrong content
							// type, null content) is swallowed and leaves contrato empty. Since
							// processa only passes a non-empty number, that receivable then never
							// matches.
							try{
								
								String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
								DadoGenerico contratoDadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString(NUMERO_CONTRATO));
								contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor(); 
							}catch(Exception e){
								
							}
							
							// The contract comparison ignores case, and the first matching
							// receivable ends the search whether or not it has insurance.
							if(contrato != null &&
							   contrato.equalsIgnoreCase(numeroContrato)){
								
								try{
									
									// Only a missing insurance entry is caught, giving zero. A
									// content of another type throws ClassCastException out of
									// this method.
									DadoGenerico dadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
									retorno =  ((DadoCSIBigDecimal)dadoGenerico.getConteudo()).getValor();
								}catch(ExcecaoObjetoInexistente e1){
									CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal :: buscarValorCompraProtegida :: Esse Rec nao possui seguro compra protegida");	
								}
								CSIDebug.println("MicImpComprovanteEstornoCreditoPessoal::valor seguro associado ao rec - "+retorno);
								return retorno;
							}
						}
					}
				}
			}
		}
		return retorno;
	}
}
