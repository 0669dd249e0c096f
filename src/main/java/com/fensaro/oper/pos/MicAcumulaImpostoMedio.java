package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Microoperação que calcula o valor aproximado de tributos (total, federal, estadual
 * e municipal) dos itens processados da última transação de venda e grava na
 * transação os valores e percentuais acumulados.
 */
public class MicAcumulaImpostoMedio extends MicroOperacao 
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		ControladorPerifericos perif = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)perif.getCmos();
		ChaveTransacao chaveTransacao = cmos.getChaveUltimaTransacaoVenda();
		
		if (chaveTransacao != null)
		{
			//BD de transações
			CADBancoTransacoes cadBanco = null;
			
			try 
			{
				CSIDebug.println("MicAcumulaImpostoMedio :: cmos.getValorTotal() -> " + cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()));
				
				ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
				
				//pegando instancia do BD de fachada de transações
				cadBanco = concentrador.getCadastroBancoTransacoes();
				// Every read and write of the sale below happens inside this database transaction.
				// Any exception rolls it back, so the item values set during the loops are only
				// saved together with the sale totals.
				cadBanco.beginTransaction(7);
				//recupera transação
				TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
				
				TransVendaComPedidoExtensivel venda = (TransVendaComPedidoExtensivel) tlogVenda.busca(chaveTransacao);
				
				//recupera os itens
				ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();
				Enumeration eventos = conjEventos.elementos();
				
				// Each pass over the items also writes the per-item value into the item objects,
				// so the totals and the item values always come from the same calculation.
				CSIBigDecimal valorTotalAcumulado = processarValorTotalImpostoMedio(eventos, cmos, conjEventos, componente);
				
				// Para percorrer os eventos novamente
				CSIBigDecimal vlAcumImpostoMedFed = processarValorTotalImpostoMedioFed(conjEventos.elementos(), cmos, componente);
				CSIBigDecimal vlAcumImpostoMedEst = processarValorTotalImpostoMedioEst(conjEventos.elementos(), cmos, componente);
				CSIBigDecimal vlAcumImpostoMedMun = processarValorTotalImpostoMedioMun(conjEventos.elementos(), cmos, componente);
				
				
				// Recupera a venda novamente antes de gravar os totais.
				venda = (TransVendaComPedidoExtensivel) tlogVenda.busca(chaveTransacao);
					
				/**
				 * Para cupom não fiscal com pedido de venda, o percentual é calculado sobre
				 * o valor total menos o desconto da venda. Nos demais casos, desconta-se
				 * também o total não fiscal.
				 * */
				if(valorTotalAcumulado != null && valorTotalAcumulado.greater(CSIBigDecimal.ZERO))
				{
					// A total of zero or less leaves both the value and the percentage untouched
					// on the sale, and this also avoids a division by a base that may be zero.
					venda.setValorTotalImpostoMedio(valorTotalAcumulado);
						
					// For a non-fiscal receipt with a sales order the base is total minus
					// discount. Otherwise the non-fiscal total is also subtracted. Example: total
					// 110, non-fiscal 10, discount 10, tax 9 gives 9/90 = 0.1000, so 10.00
					// percent.
					if (cmos.getPedidoVenda() != null 
							&& cmos.getTipoDeOperacao() != null
							&& cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
						venda.setPercentualImpostoMedio
						(valorTotalAcumulado.divide(cmos.getValorTotal().subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));
					else
						venda.setPercentualImpostoMedio
						(valorTotalAcumulado.divide(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()).subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));
			
					trace("Val percentual Aprox Tributos :: " + venda.getPercentualImpostoMedio());
					
					trace("Val total aproximado Tributos :: " + valorTotalAcumulado);
				}
				
				// FEDERAL	
				if (vlAcumImpostoMedFed != null && vlAcumImpostoMedFed.greater(CSIBigDecimal.ZERO) )
				{		
					// This uses the same base rule and the same rounding as the overall
					// percentage. Only the federal accumulated value changes.
					venda.setValorTotalImpostoMedioFederal(vlAcumImpostoMedFed);
					
					if (cmos.getPedidoVenda() != null 
							&& cmos.getTipoDeOperacao() != null
							&& cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
						venda.setPercentualImpostoMedioFederal
						(vlAcumImpostoMedFed.divide(cmos.getValorTotal().subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));
					else		
						venda.setPercentualImpostoMedioFederal
						(vlAcumImpostoMedFed.divide(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()).subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));	

					trace("PERCENTUAL Tributos FEDERAL :: " + venda.getPercentualImpostoMedioFederal());
					trace("VALOR Tributos FEDERAL      :: " + vlAcumImpostoMedFed);
				}
				
				// ESTADUAL
				if( vlAcumImpostoMedEst != null && vlAcumImpostoMedEst.greater(CSIBigDecimal.ZERO))
				{		
					// This uses the same base rule and the same rounding as the overall
					// percentage. Only the state accumulated value changes.
					venda.setValorTotalImpostoMedioEstadual(vlAcumImpostoMedEst);
					
					if (cmos.getPedidoVenda() != null 
							&& cmos.getTipoDeOperacao() != null
							&& cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
						venda.setPercentualImpostoMedioEstadual
						(vlAcumImpostoMedEst.divide(cmos.getValorTotal().subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));
					else		
						venda.setPercentualImpostoMedioEstadual
						(vlAcumImpostoMedEst.divide(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()).subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));	

					trace("PERCENTUAL Tributos ESTADUAL :: " + venda.getPercentualImpostoMedioEstadual());
					trace("VALOR Tributos ESTADUAL      :: " + vlAcumImpostoMedEst);
				}
				
				// MUNICIPAL
				if ( vlAcumImpostoMedMun != null && vlAcumImpostoMedMun.greater(CSIBigDecimal.ZERO) )
				{		
					// This uses the same base rule and the same rounding as the overall
					// percentage. Only the municipal accumulated value changes.
					venda.setValorTotalImpostoMedioMunicipal(vlAcumImpostoMedMun);
					
					if (cmos.getPedidoVenda() != null 
							&& cmos.getTipoDeOperacao() != null
							&& cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
						venda.setPercentualImpostoMedioMunicipal
						(vlAcumImpostoMedMun.divide(cmos.getValorTotal().subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));
					else		
						venda.setPercentualImpostoMedioMunicipal
						(vlAcumImpostoMedMun.divide(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()).subtract(cmos.getDescontoVenda()), 
								4, 7).multiply(CSIBigDecimal.CEM).setScale(2, 7));	

					trace("PERCENTUAL Tributos MUNICIPAL :: " + venda.getPercentualImpostoMedioMunicipal());
					trace("VALOR Tributos MUNICIPAL      :: " + vlAcumImpostoMedMun);
				}
				
				// The item values set while accumulating belong to the first copy of the sale, and
				// only this reloaded copy is written.
				tlogVenda.atualiza(venda);
				cadBanco.commitTransaction();
				
			}
			//Tratando exceção de rollback
			catch (Exception e) 
			{
				//rollback
				try {
					// Any failure in the block, including an invalid cast or a division by zero,
					// ends up here. The microoperation still returns 0.
					cadBanco.rollbackTransaction();
				} 
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					e1.printStackTrace();
				} 
				catch (ExcecaoCADFatal e1) 
				{
					e1.printStackTrace();
				}
			}
		}
		
		// The result is 0 both when the calculation succeeds and when it fails, and also when
		// there is no last sale.
		return 0;
	}
	
	
	/**
     * Calcula o valor total dos impostos médios.
     * 
     * @param eventos
     *            O conjunto dos eventos de transação da venda.
     * @return O valor total dos impostos médios.
     */
    private CSIBigDecimal processarValorTotalImpostoMedio(Enumeration eventos,
            GerenciadorCMOS cmos, ConjuntoEventoTransacao conjEventos,
            Componente componente) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Only items with status "processada" count, in any letter case. A sale with no such items
        // gives zero.
        CSIBigDecimal valorTotalAcumulado = CSIBigDecimal.ZERO;

        while (eventos.hasMoreElements()) {
            EventoTransacao eventoTransacao = (EventoTransacao) eventos
                    .nextElement();

            // Itens registrados
            if ((eventoTransacao instanceof ItemRegistradoExtensivel)
                    && ((ItemRegistradoExtensivel) eventoTransacao).getStatus()
                    .equalsIgnoreCase("processada")) {
                // Obtém o valor do item registrado:
            	CSIBigDecimal valorImpostoMedioProduto = processaValorImpostoMedioProduto(
                        (ItemRegistradoExtensivel) eventoTransacao, cmos, componente);

                // Somar ao acumulado do valor do item registrado.
                valorTotalAcumulado = valorTotalAcumulado.add(valorImpostoMedioProduto);
            }
        }

        return valorTotalAcumulado;
    }
	
	/**
     * Calcula o valor do Imposto Médio para TRIBUTOS para um certo Item de Venda, de acordo com os valores dos descontos aplicados aos produtos
     * 
     * @param itemRegistrado
     *            Evento de transação (item registrado).
     * @param cmos Gerenciador CMOS
     * @throws ExcecaoObjetoInexistente 
     * @return O valor do imposto médio.
     */
    private CSIBigDecimal processaValorImpostoMedioProduto(
            ItemRegistradoExtensivel itemRegistrado, GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADNaoHaTransacaoEmAndamento 
    {
        // The product's "margemTeorica" is used as the overall tax percentage. When it is null the
        // item gets zero, yet the value is still written to the item.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        // Obtém o valor total do item registrado:
        CSIBigDecimal precoTotal = itemRegistrado.getItem().getValorTotal()
                .subtract(itemRegistrado.getItem().getDesconto());
        
        // Aplicando sobre o valor do item dos descontos feitos durante o fim do cupom da venda.
        precoTotal = precoTotal.subtract(getValorDescontoFimCupom(cmos, precoTotal, componente));

        ProdutoTransacao prodTrans = itemRegistrado.getItem().getProduto();
        
        // Obtém o percentual de impostos médios específico do produto:
        CSIBigDecimal percentualProduto = prodTrans.getMargemTeorica();

        // Example: net price 50.00 and 12 percent give 50.00 * 0.1200 = 6.00, with the result kept
        // at scale 2.
        if (percentualProduto == null) // se o percentual do produto for nulo,
                                        // o valor é ZERO.
            retorno = CSIBigDecimal.ZERO;
        else
            // retorno = preco * (percentual / 100):
            retorno = precoTotal.multiply(
                    percentualProduto.divide(CSIBigDecimal.CEM, 4, 7)).setScale(2,
                            4);

        // The calculated value is stored on the item, so every call changes the item and not only
        // the total.
        itemRegistrado.setValorImpostoMedio(retorno);

        CSIDebug
                .println("MicAcumulaImpostoMedio :: processaValorImpostoMedioProduto :: Cod. Externo: "
                        + prodTrans.getCodigoExterno() + " Tributos: " + retorno);
        return retorno;
    }
    
    /**
     * Recebendo como parâmetro o valor do item em questão e o GerenciadorCMOS da Operação,
     * retorna a parte do desconto aplicado ao TOTAL da VENDA durante o fim do cupom que deve ser diluida nos valores de impostos médios referentes
     * a cada produto que compõe a venda. Em modo fiscal emulado retorna zero.
     * 
     * @param cmos
     * @param precoProduto
     * @param componente
     * @return
     */
    private CSIBigDecimal getValorDescontoFimCupom(GerenciadorCMOS cmos, CSIBigDecimal precoProduto, Componente componente)
    {
    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;

    	// In emulated fiscal mode the end-of-receipt discount is not spread across the items.
    	if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
    		return retorno;//Se for transação emulada (Cupom Nao Fiscal), nao aplica-se o desconto
    	
    	//Obtendo o percentual sobre o valor total que o valor do produto representa
    	CSIBigDecimal percentual = precoProduto.multiply(CSIBigDecimal.CEM).divide(cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal()), 4);
    	
    	//O percentual é aplicado sobre o desconto dado na venda
    	retorno = cmos.getDescontoVenda().multiply(percentual).divide(CSIBigDecimal.CEM, 4);
    	
    	CSIDebug
        .println("MicAcumulaImpostoMedio :: getValorDescontoFimCupom :: " + retorno);
    	
    	return retorno;
    }
	
    /**
     * Calcula o valor total dos impostos médios federais.
     * 
     * @param eventos
     *            O conjunto dos eventos de transação da venda.
     * @return O valor total dos impostos médios federais.
     */
    private CSIBigDecimal processarValorTotalImpostoMedioFed(Enumeration eventos,
            GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        CSIBigDecimal valorTotalAcumulado = CSIBigDecimal.ZERO;

        while (eventos.hasMoreElements()) {
            EventoTransacao eventoTransacao = (EventoTransacao) eventos
                    .nextElement();

            // Itens registrados
            if ((eventoTransacao instanceof ItemRegistradoExtensivel)
                    && ((ItemRegistradoExtensivel) eventoTransacao).getStatus()
                    .equalsIgnoreCase("processada")) {
                // Obtém o valor do item registrado:
            	CSIBigDecimal valorImpostoMedioProduto = processaValorImpostoMedioProdutoFed(
                        (ItemRegistradoExtensivel) eventoTransacao, cmos, componente);

                // Somar ao acumulado do valor do item registrado.
                valorTotalAcumulado = valorTotalAcumulado.add(valorImpostoMedioProduto);
            }
        }

        return valorTotalAcumulado;
    }
    
    /**
     * Calcula o valor do Imposto Médio e Percentual para o IMPOSTO MÉDIO FEDERAL para um certo Item de Venda, de acordo com os valores dos descontos aplicados aos produtos
     * 
     * @param itemRegistrado
     *            Evento de transação (item registrado).
     * @param cmos Gerenciador CMOS
     * @throws ExcecaoObjetoInexistente 
     * @return O valor do imposto médio.
     */
    private CSIBigDecimal processaValorImpostoMedioProdutoFed(
            ItemRegistradoExtensivel itemRegistrado, GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal
            , ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The federal calculation mirrors the overall one, but the percentage comes only from
        // ProdutoTransacaoExtensivel. Other product types give zero.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        CSIBigDecimal percImpostoMedFed = null;
     
        // Obtém o valor total do item registrado:
        CSIBigDecimal precoTotal = itemRegistrado.getItem().getValorTotal()
                .subtract(itemRegistrado.getItem().getDesconto());
                      
        // Aplicando sobre o valor do item dos descontos feitos durante o fim do cupom da venda.
        precoTotal = precoTotal.subtract(getValorDescontoFimCupom(cmos, precoTotal, componente));
        
        ProdutoTransacao prodTrans = itemRegistrado.getItem().getProduto();
        
        
        if(prodTrans instanceof ProdutoTransacaoExtensivel)
        {
	        percImpostoMedFed = ((ProdutoTransacaoExtensivel)prodTrans).getPercentualImpostoMedioFederal();
        }

        if (percImpostoMedFed == null) // se o percentual do produto for nulo,
                                        // o valor é ZERO.
            retorno = CSIBigDecimal.ZERO;
        else
            // retorno = preco * (percentual / 100):
            retorno = precoTotal.multiply(
                    percImpostoMedFed.divide(CSIBigDecimal.CEM, 4, 7)).setScale(2,
                            4);

        itemRegistrado.setValorImpostoMedioFederal(retorno);
        // The percentage is stored on the item as it was read, which may be null.
        itemRegistrado.setPercentualImpostoMedioFederal(percImpostoMedFed);

        trace("processaValorImpostoMedioProdutoFed :: VALOR DO IMPOSTO MEDIO FEDERAL = " + retorno);
             
        return retorno;
    }
    
    /**
     * Calcula o valor total dos impostos médios estaduais.
     * 
     * @param eventos
     * 			O conjunto dos eventos de transação da venda.
     * @param cmos
     * @return O valor total dos impostos médios estaduais.
     * @throws ExcecaoCADFatal 
     * @throws ExcecaoErroCAD 
     * @throws ExcecaoObjetoInexistente 
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento 
     * @throws ExcecaoCADOpcaoInvalida 
     * @throws ExcecaoCADTransacaoEmAndamento 
     */
    private CSIBigDecimal processarValorTotalImpostoMedioEst(Enumeration eventos,
            GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        CSIBigDecimal valorTotalAcumulado = CSIBigDecimal.ZERO;

        while (eventos.hasMoreElements()) {
            EventoTransacao eventoTransacao = (EventoTransacao) eventos
                    .nextElement();

            // Itens registrados
            if ((eventoTransacao instanceof ItemRegistradoExtensivel)
                    && ((ItemRegistradoExtensivel) eventoTransacao).getStatus()
                    .equalsIgnoreCase("processada")) {
                // Obtém o valor do item registrado:
            	CSIBigDecimal valorImpostoMedioProduto = processaValorImpostoMedioProdutoEst(
                        (ItemRegistradoExtensivel) eventoTransacao, cmos, componente);

                // Somar ao acumulado do valor do item registrado.
                valorTotalAcumulado = valorTotalAcumulado.add(valorImpostoMedioProduto);
            }
        }

        return valorTotalAcumulado;
    }
    
    /**
     * Calcula o valor do Imposto Médio e Percentual para o IMPOSTO MÉDIO ESTADUAL para um certo Item de Venda, de acordo com os valores dos descontos aplicados aos produtos
     * 
     * @param itemRegistrado
     *            Evento de transação (item registrado).
     * @param cmos Gerenciador CMOS
     * @throws ExcecaoObjetoInexistente 
     * @return O valor do imposto médio.
     */
    private CSIBigDecimal processaValorImpostoMedioProdutoEst(
            ItemRegistradoExtensivel itemRegistrado, GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal
            , ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADNaoHaTransacaoEmAndamento{
        // The state calculation follows the same rules as the federal one, using the state
        // percentage of the product.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        CSIBigDecimal percImpostoMedEst = null;
     
        // Obtém o valor total do item registrado:
        CSIBigDecimal precoTotal = itemRegistrado.getItem().getValorTotal()
                .subtract(itemRegistrado.getItem().getDesconto());
                      
        // Aplicando sobre o valor do item dos descontos feitos durante o fim do cupom da venda.
        precoTotal = precoTotal.subtract(getValorDescontoFimCupom(cmos, precoTotal, componente));
        
        ProdutoTransacao prodTrans = itemRegistrado.getItem().getProduto();
        
        
        if(prodTrans instanceof ProdutoTransacaoExtensivel)
        {
	        percImpostoMedEst = ((ProdutoTransacaoExtensivel)prodTrans).getPercentualImpostoMedioEstadual();
        }

        if (percImpostoMedEst == null) // se o percentual do produto for nulo,
                                        // o valor é ZERO.
            retorno = CSIBigDecimal.ZERO;
        else
            // retorno = preco * (percentual / 100):
            retorno = precoTotal.multiply(
                    percImpostoMedEst.divide(CSIBigDecimal.CEM, 4, 7)).setScale(2,
                            4);

        itemRegistrado.setValorImpostoMedioEstadual(retorno);
        itemRegistrado.setPercentualImpostoMedioEstadual(percImpostoMedEst);

        trace("processaValorImpostoMedioProdutoEst :: VALOR DO IMPOSTO MEDIO ESTADUAL = " + retorno);
             
        return retorno;
    }
    
    
	/**
     * Calcula o valor total dos impostos médios municipais.
     * 
     * @param eventos
     * 			O conjunto dos eventos de transação da venda.
     * @param cmos
     *            Gerenciador CMOS
     * @return O valor total dos impostos médios municipais.
     */
    private CSIBigDecimal processarValorTotalImpostoMedioMun(Enumeration eventos,
            GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        CSIBigDecimal valorTotalAcumulado = CSIBigDecimal.ZERO;

        while (eventos.hasMoreElements()) {
            EventoTransacao eventoTransacao = (EventoTransacao) eventos
                    .nextElement();

            // Itens registrados
            if ((eventoTransacao instanceof ItemRegistradoExtensivel)
                    && ((ItemRegistradoExtensivel) eventoTransacao).getStatus()
                    .equalsIgnoreCase("processada")) {
                // Obtém o valor do item registrado:
            	CSIBigDecimal valorImpostoMedioProduto = processaValorImpostoMedioProdutoMun(
                        (ItemRegistradoExtensivel) eventoTransacao, cmos, componente);

                // Somar ao acumulado do valor do item registrado.
                valorTotalAcumulado = valorTotalAcumulado.add(valorImpostoMedioProduto);
            }
        }

        return valorTotalAcumulado;
    }
    
    /**
     * Calcula o valor do Imposto Médio e Percentual para o IMPOSTO MÉDIO MUNICIPAL para um certo Item de Venda, de acordo com os valores dos descontos aplicados aos produtos
     * 
     * @param itemRegistrado
     *            Evento de transação (item registrado).
     * @param cmos Gerenciador CMOS
     * @throws ExcecaoObjetoInexistente 
     * @return O valor do imposto médio.
     */
    private CSIBigDecimal processaValorImpostoMedioProdutoMun(
            ItemRegistradoExtensivel itemRegistrado, GerenciadorCMOS cmos, Componente componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal
            , ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADNaoHaTransacaoEmAndamento{
        // The municipal calculation follows the same rules as the federal one, using the municipal
        // percentage of the product.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        CSIBigDecimal percImpostoMedMun = null;
     
        // Obtém o valor total do item registrado:
        CSIBigDecimal precoTotal = itemRegistrado.getItem().getValorTotal()
                .subtract(itemRegistrado.getItem().getDesconto());
                      
        // Aplicando sobre o valor do item dos descontos feitos durante o fim do cupom da venda.
        precoTotal = precoTotal.subtract(getValorDescontoFimCupom(cmos, precoTotal, componente));
        
        ProdutoTransacao prodTrans = itemRegistrado.getItem().getProduto();
         
        if(prodTrans instanceof ProdutoTransacaoExtensivel)
        {
	        percImpostoMedMun = ((ProdutoTransacaoExtensivel)prodTrans).getPercentualImpostoMedioMunicipal();
        }

        if (percImpostoMedMun == null) // se o percentual do produto for nulo,
                                        // o valor é ZERO.
            retorno = CSIBigDecimal.ZERO;
        else
            // retorno = preco * (percentual / 100):
            retorno = precoTotal.multiply(
                    percImpostoMedMun.divide(CSIBigDecimal.CEM, 4, 7)).setScale(2,
                            4);

        itemRegistrado.setValorImpostoMedioMunicipal(retorno);
        itemRegistrado.setPercentualImpostoMedioMunicipal(percImpostoMedMun);

        trace("processaValorImpostoMedioProdutoMun :: VALOR DO IMPOSTO MEDIO MUNICIPAL = " + retorno);
             
        return retorno;
    }
    
    private void trace(String msg)
    {
    	CSIDebug.println("MicAcumulaImpostoMedio :: " + msg);
    }

}
