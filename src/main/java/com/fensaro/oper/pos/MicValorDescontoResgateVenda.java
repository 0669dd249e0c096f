package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Esta micro-operação calcula o valor de desconto que deve ser aplicado na venda
 * que está sendo realizada.
 * 
 * @see MicroOperacao
 * 
 */
public class MicValorDescontoResgateVenda extends MicroOperacao 
{
	/**
	 * Processa a micro-operação.
	 * 
	 * @param componente
	 *            Interface fornecida ao componente.
	 * @return Saída a ser tomada (através da classe base).
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try
		{
			// If the CMOS is not a GerenciadorCMOS, an error transaction ERRO18 is raised and the
			// method takes exit 2.
			cmos = ((GerenciadorCMOS) control.getCmos());
		}
		catch( ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( 
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()},
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2; 
		}
		
		CSIBigDecimal dValor = cmos.getDescontoVenda();
		/** Inicializa as variáveis e objetos */
		int 						retorno			= 0;
		ParametrosInternacionalizacao inter 		= componente.getConfiguracao().getParametroInternacionalizacao(); 
		CSIBigDecimal 				descParam		= CSIBigDecimal.getZero();
		/** Pega o desconto máximo do cupom da configuração do componente */
		descParam 									= componente.getConfiguracao().getDescontoCupomMax();
		descParam								= inter.reduzPotenciaNum(descParam);		
		InformacoesProduto infoProd				= cmos.getInformacoesProduto();
		cmos.getQuantidade();		
		/** Pega o preço unitário e calcula o percentual de desconto */
		CSIBigDecimal prUnitario				= infoProd.getPrecoUnitario();
		// This converts the sale discount value into a fraction of the unit price. For example, 5
		// off 50 gives 10.00, which becomes 0.10 after moving the point two places.
		CSIBigDecimal descPerc 					= (dValor.multiply(CSIBigDecimal.getCem())).divide(prUnitario, 2);
		descPerc								= descPerc.movePointLeft(2);
		/** Pega o produto que realizou o desconto */
		CSIBigDecimal precoUnitario				= CSIBigDecimal.getZero();	
		Produto produto 						= cmos.getProduto();
		
		// Aggregated products and baskets that list their sub-items have their unit price rebuilt
		// from their components.
		if ( produto instanceof ProdutoAgregado || ((produto instanceof Cesta) && ( ((Cesta)produto).getDetalharUnidadesCupom() ) ) )
		{
			/** Trata Cestas onde os sub-itens serão listados */ 
			if( produto instanceof Cesta && ( ((Cesta)produto).getDetalharUnidadesCupom() ) )
			{
				prUnitario.subtract( dValor );
				CSIBigDecimal precoCesta = ((Preco) produto.getPrecoVenda()).getValor();
				CSIBigDecimal descontoPerCesta = ( (Cesta)produto ).getDescontoAcrescimoPercentual();
				CSIBigDecimal descontoValCesta = ( (Cesta)produto ).getDescontoAcrescimo();
				CSIBigDecimal precoSemDescVal = precoCesta.subtract( descontoValCesta );
				CSIBigDecimal descValPerc;
				
				/** Navega pelos itens da cesta calculando os descontos associados */				
				Enumeration prodsDescAcresc = ((Cesta)produto).getProdutos().elementos();
				while( prodsDescAcresc.hasMoreElements() )
				{
					ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement();
					CSIBigDecimal precoItem = ((Preco) prodDescAcresc.getProduto().getPrecoVenda()).getValor();
					CSIBigDecimal qtdeItem	= prodDescAcresc.getQtde();
					CSIBigDecimal descAcresc = CSIBigDecimal.getZero();	
					CSIBigDecimal aux = CSIBigDecimal.getZero();
					
					/** Calcula os descontos de valor e percentual já associados ao item */
					if( ! (prodDescAcresc.getDesconto().getValor()).equals( CSIBigDecimal.getZero() ) )
					{
						descAcresc = prodDescAcresc.getDesconto().getValor();
					}
					else if ( ! (prodDescAcresc.getDesconto().getValorPercentual()).equals( CSIBigDecimal.getZero() ) )
					{
						aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
						descAcresc = aux.multiply(precoItem, 2, 4);
					}
					
					/** Calcula o desconto associado a cesta */
					if( ! descontoValCesta.equals( CSIBigDecimal.getZero() ) )
					{
						/** Calcula a porcentagem que representa o valor do desconto para a cesta */
						descValPerc = ( descontoValCesta.multiply(CSIBigDecimal.getCem()) ).divide( precoSemDescVal, 2);
						/** Calcula o desconto percentual para o item */
						aux = descValPerc.movePointLeft(2);
						// When the item already has an adjustment, the basket percentage is
						// applied to the price plus that adjustment, so the adjustments compound.
						if( ! descAcresc.equals( CSIBigDecimal.getZero() ) ) {
							CSIBigDecimal precoItemTemp = precoItem.add( descAcresc );
							descAcresc = descAcresc.add( aux.multiply(precoItemTemp, 2, 4) );
						} else {
							descAcresc = descAcresc.add( aux.multiply(precoItem, 2, 4) );
						}						
					} else if ( !descontoPerCesta.equals( CSIBigDecimal.getZero() ) ) {
						/** Calcula o desconto percentual associado a cesta para o item */
						aux = descontoPerCesta.movePointLeft(2);
						if( ! descAcresc.equals( CSIBigDecimal.getZero() ) ) {
							CSIBigDecimal precoItemTemp = precoItem.add( descAcresc );
							descAcresc = descAcresc.add( aux.multiply(precoItemTemp, 2, 4) );
						} else {
							descAcresc = descAcresc.add( aux.multiply(precoItem, 2, 4) );
						}						
					}
					
					/** Calcula o desconto que foi associado a compra do item */
					aux = descPerc.negative();

					if( ! descAcresc.equals( CSIBigDecimal.getZero() ) ) {
						CSIBigDecimal precoItemTemp = precoItem.add( descAcresc );
						descAcresc = descAcresc.add( aux.multiply(precoItemTemp, 2, 4) );
					} else {
						descAcresc = descAcresc.add( aux.multiply(precoItem, 2, 4) );
					}
					
					// An item with zero price or zero quantity is rejected with ERRO1 and exit 2.
					// This check runs only after that item's adjustments have been computed.
					if( precoItem.equals(CSIBigDecimal.getZero() ) || qtdeItem.equals( CSIBigDecimal.getZero() ) )
					{
						/** Cria a transação de erro para o produto inválido */ 
						TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( 
							"Produto Inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), 
							new String[] {getClass().getName()},
							getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja() );
					
						/** Trata uma exceção */
						componente.trataExcecaoMic(transacaoErro, "ERRO1");
						return 2;
					}
					/** Calcula o total de produtos */
					precoUnitario = precoUnitario.add( qtdeItem.multiply( precoItem.add( descAcresc ), 2, 4) );			
				}
			}
			else
			{
				/** Trata agregados de item principal e agregado */
				descPerc = CSIBigDecimal.getUm().subtract( descPerc );	
				CSIBigDecimal precoPai = ((Preco) ((ProdutoAgregado)produto).getPrecoVenda() ).getValor();
				CSIBigDecimal precoAgregado = CSIBigDecimal.getZero();
				CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
				Produto prodAgreg = null;
			
				for (Enumeration e =  ((ProdutoAgregado)produto).consultaProduto(); e.hasMoreElements(); )
				{
					prodAgreg		= (Produto) e.nextElement();
					precoAgregado	= ((Preco) prodAgreg.getPrecoVenda()).getValor();
					precoUnitario	= precoUnitario.add( precoAgregado.multiply( descPerc, 2, 4 ) );
					precoAgregados	= precoAgregados.add( precoAgregado );					
				}			
				// The parent keeps only its own share: its price minus the sum of its aggregates'
				// prices. That share is then scaled by the same multiplier.
				precoPai 										= precoPai.subtract( precoAgregados );
				precoUnitario									= precoUnitario.add( precoPai.multiply( descPerc, 2, 4 ) );				
			
			}
			prUnitario.subtract( precoUnitario );
			
		}
		
		/** Calcula o preço unitário com o descontou aplicado */	
		CSIBigDecimal prUnitarioDes							= prUnitario.subtract( dValor );
		
		/** Arredonda o preço total */ 
		CSIBigDecimal precoTotal							= infoProd.getPrecoTotal();
		// The total price is stored rounded to two decimal places.
		precoTotal 											= precoTotal.setScale(2, 4);

		/** Atualiza o objeto que contém os valores corretos de preço unitário e preço total */
		infoProd.setPrecoUnitario( prUnitarioDes );
		// Both the discounted unit price and the rounded total are written back to the CMOS
		// product information that was read above.
		infoProd.setPrecoTotal( precoTotal );
		
		/** Valor para o funcionamento do evento */
		retorno = 1;

		/** Retorna a transição corresponde à saída */
		return retorno;
	}
}
