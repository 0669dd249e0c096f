package com.fensaro.info.menufiscal;

import com.fensaro.info.lancamentoCupomManual.LancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.ProdutoLancamentoCupomManual;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfaces.fiscal.IntRepositorioFiscal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Accumulates per-payment-method totals of sales and change into the fiscal menu tables via the
 * fiscal repository obtained in the constructor.
 */
public class AnalisadorMenuFiscMeiosPagto 
{	
	private IntRepositorioFiscal repFiscalRelacional;
	
	/**
	 * Document type passed to the cancellation lookup so only fiscal coupon sales are considered.
	 */
	private static final String cupomFiscal = "CF";
	
	public AnalisadorMenuFiscMeiosPagto() throws ExcecaoErroCAD
	{
		criaRepositorio();
	}
	
	/**
	 * inserirOuAtualizarMeiosPagto
	 * Método que insere valores na tabela MenuFiscMeiosPagto e MenuFiscTrocoMeiosPagto.
	 * 
	 * @param conjunto ConjuntoEventoTransacao que passou para o fluxo. Os dados necessários para montar o menu fiscal são obtidos
	 * do ConjuntoEventoTransacao.
	 * @param meiosPagto MenuFiscMeiosPagto que contém os dados correspondentes aos meios de pagamento do menu fiscal, a ser preenchido.
	 * @param troco Troco a ser adicionado ao menu fiscal de troco. 
	 * 
	 * @throws ExcecaoObjetoInexistente, caso ocorra um erro utilizando a tabela MenuFiscMeiosPagto ou MenuFiscTrocoMeiosPagto.
	 * @throws ExcecaoErroCAD, caso ocorra um erro utilizando a tabela MenuFiscMeiosPagto ou MenuFiscTrocoMeiosPagto.  
	 */
	public void inserirOuAtualizarMeiosPagto(ConjuntoEventoTransacao conjunto, MenuFiscMeiosPagto meiosPagto, Troco troco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente
	{
		BigDecimal valorBD = null;
		Iterator itTotalAcumulado;
		Integer codigoForma;
		BigDecimal valor;
		
		if( conjunto != null )
		{
			// Returns null when the set is empty, so no payment rows are written in that case.
			Map mapTotalPorForma = acumularValorPorForma( conjunto );
			if( mapTotalPorForma != null )
			{
				itTotalAcumulado = mapTotalPorForma.keySet().iterator();
				while( itTotalAcumulado.hasNext() )
				{
					codigoForma = (Integer)itTotalAcumulado.next();
					valor  = (BigDecimal)mapTotalPorForma.get(codigoForma);
					// The same meiosPagto object is reused and overwritten for every payment
					// method; callers should not rely on its value and code after the call.
					meiosPagto.setValorAcumulado(valor);
					meiosPagto.setCodigoForma(codigoForma.intValue());
					valorBD = repFiscalRelacional.consultaValorMeiosPagto(meiosPagto);
					if( valorBD == null )
					{
						repFiscalRelacional.incluiMeiosPagto(meiosPagto);
					}
					else
					{
						// Adds the new total to the stored one, e.g. 30.00 stored plus 20.00 from
						// this sale gives 50.00.
						meiosPagto.setValorAcumulado(meiosPagto.getValorAcumulado().add(valorBD));
						repFiscalRelacional.atualizaMeiosPagto(meiosPagto);
					}
				}
			}	
		}
		
		// Change is handled even when conjunto is null or has no payments.
		BigDecimal valorTroco = null;
		if( troco != null && troco.getValor() != null )
		{
			valorTroco = new BigDecimal( troco.getValor().toString() );
			// Only change strictly greater than zero is recorded; zero or negative change is
			// ignored.
			if( valorTroco.compareTo(new BigDecimal(0)) == 1 )
			{
				int formaTroco = troco.getFormaTroco();
				meiosPagto.setValorAcumulado(valorTroco);
				meiosPagto.setCodigoForma(formaTroco);
				valorBD = repFiscalRelacional.consultaValorTrocoMeiosPagto(meiosPagto);
				if( valorBD == null )
				{
					repFiscalRelacional.incluiMeiosPagtoTroco(meiosPagto);
				}
				else
				{
					// Unlike the payment rows, the existing change value is not added here;
					// meiosPagto carries only this sale's change.
					repFiscalRelacional.atualizaMeiosPagtoTroco(meiosPagto);
				}				
			}
		}		
	}

	/**
	 * inserirOuAtualizarMeiosPagto
	 * Método que insere valores na tabela MenuFiscMeiosPagto. Este método aplica-se somente ao
	 * LancamentoCupomManual.
	 * 
	 * @param lancamentoCupomManual LancamentoCupomManual que contém os dados para o menu fiscal. A forma de pagamento usada é a de código 1.
	 * @param meiosPagto MenuFiscMeiosPagto que corresponde ao MenuFiscal criado e que identifica os meios de pagamento.
	 * 
	 * @throws ExcecaoObjetoInexistente, caso ocorra um erro utilizando a tabela MenuFiscMeiosPagto.
	 * @throws ExcecaoErroCAD, caso ocorra um erro utilizando a tabela MenuFiscMeiosPagto.
	 */
	public void inserirOuAtualizarMeiosPagto(LancamentoCupomManual lancamentoCupomManual, MenuFiscMeiosPagto meiosPagto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente
	{
		BigDecimal valorBD = null;
		if( lancamentoCupomManual != null && lancamentoCupomManual.getListaProdutos() != null )
		{
			// Sums the totals of all manual-coupon products, skipping entries that are not
			// ProdutoLancamentoCupomManual or have a null total.
			CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
			for( int i=0; i<lancamentoCupomManual.getListaProdutos().size(); i++ )
			{
				if( lancamentoCupomManual.getListaProdutos().get(i) instanceof ProdutoLancamentoCupomManual )
				{
					ProdutoLancamentoCupomManual produtoLancamentoCupomManual = (ProdutoLancamentoCupomManual)lancamentoCupomManual.getListaProdutos().get(i);
					if( produtoLancamentoCupomManual != null && produtoLancamentoCupomManual.getTotal() != null )
					{
						valorTotal = valorTotal.add(produtoLancamentoCupomManual.getTotal());	
					}			
				}
			}
			// All manual coupon value is booked under payment method 1.
			meiosPagto.setValorAcumulado(new BigDecimal(valorTotal.toString()));
			meiosPagto.setCodigoForma(1);
			valorBD = repFiscalRelacional.consultaValorMeiosPagto(meiosPagto);
			if( valorBD == null )
			{
				repFiscalRelacional.incluiMeiosPagto(meiosPagto);
			}
			else
			{
				// Accumulates onto the stored value, as in the transaction version.
				meiosPagto.setValorAcumulado(meiosPagto.getValorAcumulado().add(valorBD));
				repFiscalRelacional.atualizaMeiosPagto(meiosPagto);
			}
		}	
	}
	
	private void criaRepositorio() throws ExcecaoErroCAD
	{
		repFiscalRelacional = FabricaDALEP.getCadastroFiscal();
	}
	
	/**
	 * Método que gera um mapa indicando as formas de recebimento e respectivos valores, considerando
	 * todos os itens de pagamento do ConjuntoEventoTransacao.
	 * 
	 * @param conjunto ConjuntoEventoTransacao necessário para efetuar a totalização dos pagamentos.
	 * @return mapRetorno, mapa com os totais, ou null se o conjunto estiver vazio.
	 */
	private Map acumularValorPorForma(ConjuntoEventoTransacao conjunto)
	{
		Map mapRetorno = null;
		if( conjunto.tamanho() > 0 )
		{
			mapRetorno = new HashMap();
			Enumeration enumer = conjunto.elementos();
			while( enumer.hasMoreElements() )
			{
				Object obj = enumer.nextElement();
				if( obj instanceof ItemPagamento )
				{
					ItemPagamento ip = (ItemPagamento)obj;	
					if( ip.getRecebimento() != null )
					{
						// Assumes the associated receiving method is a ChaveInteira; any other key
						// type causes a ClassCastException.
						Integer codigoForma =  new Integer(( (ChaveInteira) ip.getRecebimento().getFormaRecebimentoAssociada()).getValor());
						// Converted through toString so the amount becomes a java.math.BigDecimal
						// for the map.
						BigDecimal valor = new BigDecimal(ip.getRecebimento().getValorRecebimento().toString());
						if( mapRetorno.containsKey(codigoForma) )
						{
							BigDecimal valorAtual = (BigDecimal)mapRetorno.get(codigoForma);
							// Several payments with the same method are merged, e.g. two cash
							// payments of 10.00 and 5.00 give 15.00 under one key.
							mapRetorno.put(codigoForma, valorAtual.add(valor));
						}
						else
						{
							mapRetorno.put(codigoForma, valor);
						}
					}
				}
			}
		}
		return mapRetorno;
	}
	
	/**
	 * Reverses a cancelled sale by subtracting, per payment method, the values found for the given
	 * nsu from the accumulated totals.
	 */
	public void cancelarVendaMenuFiscMeiosPagto( MenuFiscMeiosPagto meiosPagto, String nsu ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		Map mapValoresCancelamento = repFiscalRelacional.buscaDadosCancelamentoVenda( meiosPagto.getNumeroLoja(), meiosPagto.getCodigoComponente(), cupomFiscal, meiosPagto.getDataAcumulacao(), nsu );
		if( mapValoresCancelamento != null && !mapValoresCancelamento.isEmpty() )
		{	
			Iterator itValorCancelado = mapValoresCancelamento.keySet().iterator();
			while( itValorCancelado.hasNext() )
			{	
				Integer codigoForma = (Integer)itValorCancelado.next();
				BigDecimal valor = (BigDecimal)mapValoresCancelamento.get(codigoForma);
				meiosPagto.setCodigoForma(codigoForma.intValue());
				BigDecimal valorBD = repFiscalRelacional.consultaValorMeiosPagto(meiosPagto);						
				// Methods with no stored accumulated row are skipped rather than inserted with a
				// negative value.
				if( valorBD != null )
				{
					// The result can go negative if the cancelled value exceeds what was
					// accumulated; nothing here prevents it.
					meiosPagto.setValorAcumulado( valorBD.subtract( valor ));
					repFiscalRelacional.atualizaMeiosPagto(meiosPagto);			
				}			
			}
		}
	}
}
