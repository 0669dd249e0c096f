/*
 * Decides whether paper reduction applies to a credit installment payment or to a sales order,
 * from a PDV parameter and the operation and state held by the GerenciadorCMOS. It also collects
 * receipts, either from the CMOS receipt list or from the payment events sorted by numeric NSU. It
 * finds the first receipt whose form type is 4 or 5, sums the optional extra charges, and prorates
 * that sum across a receipt list by lowering each gross value. All callers share one lazily
 * created instance through getMyInstance.
 */
package com.fensaro.util.analisadores.reducaoPapel;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class AnalisadorReducaoPapel
{
	/**
	 * The class has no other fields, so sharing this one instance carries no per-call state.
	 */
	private static AnalisadorReducaoPapel myInstance = null;
	
	/**
	 * Synchronized so that two threads making the first call at once still create only one
	 * instance.
	 */
	public static synchronized AnalisadorReducaoPapel getMyInstance()
	{
		if (myInstance == null)
		{
			myInstance = new AnalisadorReducaoPapel();
		}
		
		return myInstance;
	}
			
	/**
	 * Returns true only when the parameter reads "true", the operation is PAGAMENTO_CREDIARIO and
	 * the state is one of the two receipt states. Any exception while reading the parameter or the
	 * CMOS leaves the answer false.
	 */
	public boolean isPagPrestacaoCartaoDebitoReduzido(GerenciadorCMOS cmos) 
	{
		boolean isPagPrestacaoCartaoDebitoReduzido = false, debitoReduzido = false;
		
		try 
		{
			// The Boolean string constructor is true only for "true" in any letter case, so a
			// missing or differently spelled parameter gives false.
			debitoReduzido = new Boolean(ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_PAGAMENTO_PRESTACAO_CARTAO_DEBITO")).booleanValue();
		}
		catch(Exception e)
		{}
		
		CSIDebug.println("AnalisadorReducaoPapel :: isPagPrestacaoCartaoDebitoReduzido() :: debitoReduzido ="+debitoReduzido);
		
		try 
		{
			// Short-circuit order matters: the CMOS is not queried when the parameter is off, and
			// the null check on the operation type comes before equals.
			isPagPrestacaoCartaoDebitoReduzido = debitoReduzido 			
										      && (cmos.getTipoDeOperacao() != null) 
										           && (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")) 
										      && (cmos.getEstado().getEstado().equals("REC_PAGTO_CREDIARIO") 		
											   || cmos.getEstado().getEstado().equals("RECEBIMENTO_PAGTO_PENDENTE"));
		}
		catch(Exception e)
		{}
		
		CSIDebug.println("AnalisadorReducaoPapel :: isPagPrestacaoCartaoDebitoReduzido() :: isPagPrestacaoCartaoDebitoReduzido ="+isPagPrestacaoCartaoDebitoReduzido);
		
		return isPagPrestacaoCartaoDebitoReduzido;				
	}
	
	/**
	 * Same pattern as the installment check, but it needs state RECEBIMENTO and a non-null sales
	 * order.
	 */
	public boolean isPedidoVendaCartaoPernambDebitoReduzido(GerenciadorCMOS cmos) 
	{
		boolean isPagPrestacaoCartaoDebitoReduzido = false, reduzido = false;
		
		try 
		{
			reduzido = new Boolean(ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_PEDIDO_VENDA_PFIN_CARTAO_PERNAM_DEBITO")).booleanValue();
		}
		catch(Exception e)
		{}
		
		CSIDebug.println("AnalisadorReducaoPapel :: isPedidoVendaCartaoPernambDebitoReduzido() :: debitoReduzido ="+reduzido);
		
		try 
		{
			isPagPrestacaoCartaoDebitoReduzido = reduzido && (cmos.getEstado().getEstado().equals("RECEBIMENTO") && (cmos.getPedidoVenda() != null));
		}
		catch(Exception e)
		{}
		
		CSIDebug.println("AnalisadorReducaoPapel :: isPedidoVendaCartaoPernambDebitoReduzido() :: isPedidoVendaCartaoPernambDebitoReduzido ="+isPagPrestacaoCartaoDebitoReduzido);
		
		return isPagPrestacaoCartaoDebitoReduzido;				
	}
	
	/**
	 * CMOS receipts are numbered from 1 up to and including getNumRecebimento, so a count of zero
	 * yields an empty list.
	 */
	public List getConjuntoRecebimentos(GerenciadorCMOS cmos)
	{
		List recebimentos = new ArrayList();
		
		for (int i=1; i<=cmos.getNumRecebimento(); i++) 
		{
			recebimentos.add(cmos.getRecebimento(i));
		}
		
		return recebimentos;
	}
	
	/**
	 * Only ItemPagamento events are kept; their receipts come back in ascending NSU order, not in
	 * event order.
	 */
	public List getRecebimentosEventoTransacao(GerenciadorCMOS cmos)
	{
		List recebimentos = new ArrayList();		
				
		EventoTransacao evto = null;
		Vector eventosItemPagamento = new Vector(); 
		
		for (Enumeration enumeration = cmos.getEventosTransacao(); enumeration.hasMoreElements();) 
	    {
			evto = (EventoTransacao)enumeration.nextElement();
	    	            	                        	            	    		    		    	    	
	    	if (evto instanceof ItemPagamento)
	    	{
	    		CSIDebug.println("AnalisadorReducaoPapel :: getRecebimentosEventoTransacao() :: evtoAntesOrdenacao ="+evto.getNsu());
				eventosItemPagamento.add(evto);
	    	}	    
	    }
		
		// Arrays.sort on an object array is stable, so events whose NSUs compare equal keep their
		// enumeration order.
		Object[] arraysort = eventosItemPagamento.toArray();		
		Arrays.sort(arraysort, new Comparador());

		ItemPagamento item = null;
				
		for (int i = 0, tamanho = arraysort.length; i < tamanho; i++)
	    {
			evto = (EventoTransacao)arraysort[i];
	    	
	    	if (evto instanceof ItemPagamento) 
	    	{
	    		item = (ItemPagamento)evto;
	    		CSIDebug.println("AnalisadorReducaoPapel :: getRecebimentosEventoTransacao() :: itemOrdenado ="+item.getNsu());
	    		recebimentos.add(item.getRecebimento());
	    	}	    
	    }
				
		return recebimentos;
	}	
	
	/**
	 * Compares NSUs as integers, so "9" sorts before "10", which a string comparison would
	 * reverse.
	 */
	private class Comparador implements Comparator
	{
		public int compare(Object dados1, Object dados2)
	    {
	            try 
	            {
	                int nsu1 = Integer.parseInt(((EventoTransacao)dados1).getNsu());
	                int nsu2 = Integer.parseInt(((EventoTransacao)dados2).getNsu());
	                // A smaller first NSU gives -1, equal NSUs give 0 and a larger first NSU gives
	                // 1.
	                if (nsu2 > nsu1) {
	                    return -1;
	                } else if (nsu2 >= nsu1) {
	                    return 0;
	                } else {
	                    return 1;
	                }
	            } catch (Exception e) {
	                // A null or non-numeric NSU on either side makes the pair count as equal.
	                return 0;
	            }
	    }
	}
	
	/**
	 * Returns the first match in index order, or null when no receipt has form type 4 or 5.
	 */
	public Recebimento getRecebimentoCVEmConjuntoRecebimentos(GerenciadorCMOS cmos)
	{
		Recebimento recCV = null;
		
		for (int i=1; i<=cmos.getNumRecebimento(); i++) 
		{
			Recebimento rec = cmos.getRecebimento(i);
			
			// Tipos de forma 4 e 5 identificam o recebimento CV
			if (rec.getTipoForma() == 4 || rec.getTipoForma() == 5)
			{
				recCV = rec;
				break;
			}
		}
		
		return recCV;
	}
	
	/**
	 * Same search as above, but over the payment events in their unsorted enumeration order.
	 */
	public Recebimento getRecebimentoCVEmEventosTransacao(GerenciadorCMOS cmos)
	{
		Recebimento recCV = null;
		
		EventoTransacao evto = null;
		
		for (Enumeration enumeration = cmos.getEventosTransacao(); enumeration.hasMoreElements();) 
	    {
			evto = (EventoTransacao)enumeration.nextElement();
	    	            	                        	            	    		    		    	    	
	    	if ((evto instanceof ItemPagamento))
	    	{
	    		ItemPagamento item = (ItemPagamento)evto;
	    		Recebimento rec = item.getRecebimento();    		
	    		
	    		if (rec.getTipoForma() == 4 || rec.getTipoForma() == 5)
				{
					recCV = rec;
					break;
				}
	    	}	    
	    }
		
		return recCV;
	}
	
	/**
	 * Each receipt's share is its gross value divided by items plus PFIN (scale 4). That share
	 * times totalPFIN (scale 2) is subtracted from the receipt. Example: items 100, PFIN 20 and
	 * two receipts of 60 give a share of 0.5000 each, so 10.00 is taken from each and both become
	 * 50.00. The receipts passed in are modified in place.
	 */
	public CSIBigDecimal rateiaPFIN(List recebimentos, CSIBigDecimal totalItens, CSIBigDecimal totalPFIN) throws ExcecaoValorInvalido
	{
		CSIBigDecimal totalRateado = CSIBigDecimal.getZero();		
		
		CSIBigDecimal valorTotal = totalItens.add(totalPFIN); 
			
		// With PFIN zero or negative, nothing is changed and zero is returned.
		if  ((totalPFIN.greater(CSIBigDecimal.getZero())) && (valorTotal != null) && (valorTotal.greater(CSIBigDecimal.getZero())))
		{
			for (int i=0; i<recebimentos.size(); i++) 
			{
				CSIBigDecimal percentualRelativo = CSIBigDecimal.getZero(), valorRateado = CSIBigDecimal.getZero(), valorItem = CSIBigDecimal.getZero();
				
				Recebimento totRecebimento = (Recebimento)recebimentos.get(i);
				
				// Para cada recebimento
				valorItem = totRecebimento.getValorBruto() ;
				
				CSIDebug.println("AnalisadorReducaoPapel :: rateiaPFIN -> valor Recebimento Antes = "+valorItem);
				
				// Calcula o percentual relativo ao item
				percentualRelativo = valorItem.divide(valorTotal, 4, 1);  
				
				// Calcula o valor relativo do PFIN ao item
				valorRateado = (totalPFIN.multiply(percentualRelativo, 2, 1));
				
				// Atualiza o valor do item
				totRecebimento.setValorBruto(valorItem.subtract(valorRateado));
				
				CSIDebug.println("AnalisadorReducaoPapel :: rateiaPFIN -> valor Recebimento Depois = "+totRecebimento.getValorBruto());
				
				// Calcula o somatório para conferência com o total de PFIN
				totalRateado = totalRateado.add(valorRateado);
			}
		
			 // Rounding can make the shares miss the total, for instance 19.99 against 20.00. The
			 // leftover 0.01 is then taken from the first receipt. With positive PFIN the list
			 // must not be empty, or get(0) throws.
			 if (!totalRateado.equals(totalPFIN))
			 {
				 CSIBigDecimal diferenca = totalPFIN.subtract(totalRateado);
				 Recebimento totRecebimento = (Recebimento)recebimentos.get(0);
				 totRecebimento.setValorBruto(totRecebimento.getValorBruto().subtract(diferenca));
				 totalRateado = totalRateado.add(diferenca);
			 }
		}
		
		// After the correction this equals totalPFIN, or zero when no proration happened.
		return totalRateado;
	}
	
	/**
	 * Adds five optional charges from the CMOS, skipping any that are null or not positive, so the
	 * result is zero when none apply.
	 */
	public CSIBigDecimal getTotalPFIN(GerenciadorCMOS cmos)
	{
		CSIBigDecimal totalPFINs = CSIBigDecimal.ZERO;
		
		if ((cmos.getValorAssistenciaComputador() != null) && (cmos.getValorAssistenciaComputador().greater(CSIBigDecimal.ZERO))) 
		{
			totalPFINs = totalPFINs.add(cmos.getValorAssistenciaComputador());
		}
		if ((cmos.getValorGarantiaComplementar() != null) && (cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))) 
		{
			totalPFINs = totalPFINs.add(cmos.getValorGarantiaComplementar());
		}
		if ((cmos.getValorInstalaBem() != null) && (cmos.getValorInstalaBem().greater(CSIBigDecimal.ZERO))) 
		{
			totalPFINs = totalPFINs.add(cmos.getValorInstalaBem());
		}
		if ((cmos.getValorSeguroRouboPortateis() != null) && (cmos.getValorSeguroRouboPortateis().greater(CSIBigDecimal.ZERO))) 
		{
			totalPFINs = totalPFINs.add(cmos.getValorSeguroRouboPortateis());
		}
		if ((cmos.getValorFrete() != null) && (cmos.getValorFrete().greater(CSIBigDecimal.ZERO))) 
		{
			totalPFINs = totalPFINs.add(cmos.getValorFrete());
		}
					
		return totalPFINs;
	}
}
