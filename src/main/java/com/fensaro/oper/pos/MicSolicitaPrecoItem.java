/*
 * Reads a manually typed unit price for the current item and stores the priced item in the CMOS. A
 * loop prompts on the operator display until the operator enters a price that isValida accepts for
 * the CMOS quantity and the configured maximum item value, or presses VOLTA to abandon the item.
 * On acceptance it computes the total, builds the product information, creates a generic product
 * from the CMOS merchandising category when no product is set, checks its tax rate, and writes
 * product, product information and last-product information back to the CMOS. Each device, CMOS or
 * data failure is reported through trataExcecaoMic with its own message code and ends with
 * TRANSIC_ERRO.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicSolicitaPrecoItem extends MicSolicitaPreco
{
    public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
        
	    try
		{ 
	        // Every later step reads and writes the CMOS, so a CMOS that is not a GerenciadorCMOS
	        // stops the step at once with ERRO18.
	        cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
						new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return(TRANSIC_ERRO);
		}
		
	    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        EventoTeclado ev;
        componente.getConfiguracao();
        int retorno = TRANSIC_DEFAULT_OK;
        boolean continua = true;
        // The -1.00 value never reaches the product: the loop leaves with retorno still
        // TRANSIC_DEFAULT_OK only on the accepted ENTRA path, which overwrites it.
        CSIBigDecimal preco = new CSIBigDecimal("-1.00");
        // Pede o preço até receber um valor válido ou o operador voltar
        while(continua == true)
        {
            try
            {
                control.limpaDisplay("Operador");
                // The price is shown with a monetary mask and read as one keyboard event; a
                // failure of either device ends the step with ERRO9.
                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao(PEDE_PRECO), "Z.ZZZ.ZZ9,99");
                ev = (EventoTeclado) control.leDados(new long[]{1L});
            }
            catch(ExcecaoNaoLocal e)
      		{
	         	TransacaoErroPerifericos transacaoErro =
	         		TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado",
	                                                       e, componente.getEstadoMacroOperacao(),
	                                                       new String[]{getClass().getName()}, getNumeroTransacao(componente),
	                                                       componente.getConfiguracao().getNumeroComponente(),
	                                                       componente.getConfiguracao().getCodigoLoja());
	         	componente.trataExcecaoMic(transacaoErro,"ERRO9");
		      	return (TRANSIC_ERRO);
      		}
            // VOLTA abandons the item: the product and both product information entries are
            // cleared in the CMOS, the MENSAGEM_QTD_X_COD prompt is shown again, and the loop ends
            // with TRANSIC_ERRO.
            if(ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				continua = false;
				retorno = TRANSIC_ERRO;
				try
				{
				    cmos.setProduto(null);
					cmos.setInformacoesProduto(null);
					cmos.setInformacoesUltimoProduto(null);
					cmos.setInformacoesProduto(null);
				}
				catch(ExcecaoNaoLocal e)
	      	    {
			        TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
														   e, componente.getEstadoMacroOperacao(),
														   new String[]{getClass().getName()}, getNumeroTransacao(componente),
														   componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			        // A CMOS write failure is reported with ERRO3, the same code used when the
			        // accepted item is stored below.
			        componente.trataExcecaoMic(transacaoErro,"ERRO3");
				    return(TRANSIC_ERRO);
                }
	      	    try
               	{
				    control.limpaDisplay("Operador");
	                control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD), "ZZZZZZZZZZZZZZ");
				}
                catch(ExcecaoNaoLocal e)
                {
	              	TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
                                                               e, componente.getEstadoMacroOperacao(),
    							                               new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                               componente.getConfiguracao().getNumeroComponente(),
                                                               componente.getConfiguracao().getCodigoLoja());
	                componente.trataExcecaoMic(transacaoErro,"ERRO2");
		            return (TRANSIC_ERRO);
                }
            }
            // Keys other than ENTRA and VOLTA fall through both branches, so the loop simply asks
            // for the price again.
            if (ev.getTeclaFinalizadora().equals("ENTRA"))
            {
                String stringLida = ev.getStringLida();
                // Validation uses the quantity already in the CMOS, so the limit applies to the
                // line total, not the unit price. With quantity 2 and a maximum of 100.00, a
                // reduced price of 60.00 is rejected because 120.000 is not lesser than 100.00.
                CSIBigDecimal quant = cmos.getQuantidade();
                System.out.println(quant);
				if( isValida(stringLida,componente.getConfiguracao().getValorItemMax(),quant,inter) )
				{
					// The string is parsed and reduced with the same two calls isValida used, so
					// the stored price equals the value that passed the check.
					preco = inter.stringToNumero(stringLida);
					preco = inter.reduzPotenciaNum(preco);
					continua = false;
                }                    
                else
                {
                    try
                    {
				        control.limpaDisplay("Operador");
			    		control.imprimeDisplayOperador(MensagensPDV.getDescricao( "PDV70" ), "");
			            // A rejected price shows PDV70 and waits for any key before the loop
			            // prompts again; what was typed is discarded.
			            control.leDados(new long[]{1L});
                    }
                    catch ( ExcecaoNaoLocal e )
					{				
						TransacaoErroPerifericos transacaoErro = 
							TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
								e, componente.getEstadoMacroOperacao(), 
								new String[]{getClass().getName()}, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return(TRANSIC_ERRO);
					}
                }
            }
        }
     	try
    	{
    	    // This block runs only after an accepted ENTRA, since VOLTA is the only path in the
    	    // loop that sets TRANSIC_ERRO.
    	    if(retorno != TRANSIC_ERRO)
    	    {
    	        boolean status = true;
    	        CSIBigDecimal precoUnitario = preco;
    	        // The total is quantity times unit price at 2 decimal places with rounding mode 4,
    	        // the value of BigDecimal.ROUND_HALF_UP. For example, quantity 1.5 at 0.99 gives
    	        // 1.485, stored as 1.49.
    	        CSIBigDecimal precoTotal = cmos.getQuantidade().multiply(precoUnitario, 2, 4);
    	        PrecoVenda precoVenda = new PrecoVenda(precoUnitario, TiposOrigensPreco.getConstanteDefault());
    	        InformacoesProduto info = new InformacoesProduto(status, precoUnitario, precoTotal);
    	        // The information is flagged as not registered on every path, including when the
    	        // CMOS already holds a product.
    	        info.setIsNaoCadastrado(true);
    	        Produto prod = cmos.getProduto();

    	        // Produto não cadastrado: monta um produto genérico a partir do mercadológico
    	        if (null == prod)
    	        {
    		        // The generic product takes code 01 and the merchandising category's compact
    		        // description for both its descriptions. It also takes that category's fiscal
    		        // category, a new Data as last change, and a type 01 with description INST097,
    		        // NSCU range 0 to 999999 and modality UN.
    		        Mercadologico mercadologico = cmos.getMercadologico();
                    CodGeral codigo = new CodGeral(STRING_CODIGO_QUALQUER);
                    String descricaoCompacta = mercadologico.getDescricaoCompacta();
                    mercadologico.getDescricaoCompleta();
                    CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja = mercadologico.getCategoriaFiscal();
                    Data data = new Data();
                    TipoProduto t = new TipoProduto(STRING_CODIGO_QUALQUER);
                    t.setDescricao(Mensagens.getDescricao("INST097"));
                    t.setValorMinimoNscu(0);
                    t.setValorMaximoNscu(999999);
                    t.setModalidade("UN");
				    prod = new Produto(codigo);
                    prod.setDescricaoCompacta(descricaoCompacta);
				    prod.setDescricaoCompleta(descricaoCompacta);
                    prod.setCategoriaFiscalFrenteLoja(categoriaFiscalFrenteLoja);
				    prod.setTipoProduto(t);
                    prod.setDataUltimaAlteracao(data);

                    // The value from buscaUF feeds the tax-rate check. If buscaUF fails, the
                    // inherited generic error is reported only when both its transaction and
                    // message code are set; otherwise the step returns TRANSIC_ERRO without a
                    // report.
                    String uf = "";
                    try
                    {
                        uf = buscaUF(componente);
                    }
                    catch(ExcecaoP2k e)
                    {
                        if( transacaoErroGenerico != null && codigoMensagemGenerico != null )
                            componente.trataExcecaoMic(transacaoErroGenerico,codigoMensagemGenerico);
                        return TRANSIC_ERRO;
                    }
                    boolean valida;
                    try
                    {
                        // Both fiscal exceptions from validaAliquota are reported as business-rule
                        // errors with message PDV175.
                        valida = validaAliquota( componente,
                                                 prod,
                                                 cmos,
                                                 uf);
                    }
                    catch (ExcecaoFiguraFiscalInexistente e)
                    {
                        TransacaoErroRN transacaoErro =
                        TransacaoErroRN.getTransacao("Figura Fiscal Inv\u00e1lida",
                                e, componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "PDV175");
                        return TRANSIC_ERRO;
                    }
                    catch (ExcecaoCategoriaFiscalInvalida e)
                    {
                        TransacaoErroRN transacaoErro =
                        TransacaoErroRN.getTransacao("Categoria Fiscal Inv\u00e1lida",
                                e, componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "PDV175");
                        return TRANSIC_ERRO;
                    }
				    // A rejected rate shows ALIQUOTA_INVALIDA and sets retorno to TRANSIC_ERRO,
				    // but execution does not return here, so the generic product and its price are
				    // still stored in the CMOS below.
				    if(valida == false)
    			    {
						try
						{
				    	    control.limpaDisplay("Operador");
					        control.imprimeDisplayOperador(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), "ZZZZZZZZZZZZZZ");
						}
		                catch(ExcecaoNaoLocal e)
        		        {
		                  	TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
                        		                   e, componente.getEstadoMacroOperacao(),
                                		           new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                   componente.getConfiguracao().getNumeroComponente(),
                                                   componente.getConfiguracao().getCodigoLoja());
		                    componente.trataExcecaoMic(transacaoErro,"ERRO2");
			                return (TRANSIC_ERRO);
		                }
                        retorno = TRANSIC_ERRO;
    		        }
                }
                // The typed price becomes the sale price of whichever product is used, either the
                // existing CMOS product or the generic one.
                prod.setPrecoVenda(precoVenda);
                try
                {
    		        // The same InformacoesProduto object is stored as both the current and the
    		        // last product information.
    		        cmos.setProduto(prod);
    			    cmos.setInformacoesProduto(info);
				    cmos.setInformacoesUltimoProduto(info);
                }
				catch(ExcecaoNaoLocal e)
				{
				    TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
															   e, componente.getEstadoMacroOperacao(),
															   new String[]{getClass().getName()}, getNumeroTransacao(componente),
															   componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro,"ERRO3");
				    return (TRANSIC_ERRO);
				}
    	    }
    	}
		catch(ExcecaoLocal e)
      	{
		  	TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao( "Dado inv\u00e1lido",
                                                       e, componente.getEstadoMacroOperacao(),
                                                       new String[]{getClass().getName()}, getNumeroTransacao(componente),
                                                       componente.getConfiguracao().getNumeroComponente(),
                                                       componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro,"ERRO18");
		    return (TRANSIC_ERRO);
		}
		// Returns TRANSIC_DEFAULT_OK for a stored item, and TRANSIC_ERRO after VOLTA or a rejected
		// tax rate.
		return(retorno);
    }
}
