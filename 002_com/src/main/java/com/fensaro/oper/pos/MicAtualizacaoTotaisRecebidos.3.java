/*
 * Reconciles, one cent at a time, the receipt totals held in the current operator's per-operation
 * totals, so that each operation's added amount matches its target field and each form's added
 * amount matches its entry in totaisFormas. ajustaCentavos reads the operator total from the CMOS
 * manager, measures what each operation and each form gained by subtracting the recorded
 * originals, then runs three passes: remove excess per operation, remove excess per form, add
 * missing cents per operation. The instance fields are the inputs to that method, and the updated
 * operator total set is written back to the CMOS manager at the end.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ExcecaoTipoInvalido;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MicAtualizacaoTotaisRecebidos extends MicroOperacao
{
	/**
	 * Target for the operation passed as sOperacaoNFiscal; index 5 in the arrays built by
	 * ajustaCentavos.
	 */
	CSIBigDecimal valorNaoFiscal = CSIBigDecimal.ZERO ;
	/**
	 * Target for the operation passed as sOperacao (index 4); lowered by the undelivered change
	 * for the avulsa and avulso operation types.
	 */
	CSIBigDecimal valorFiscal = CSIBigDecimal.ZERO ;
	/**
	 * Target for the garantia operation (index 0); raised by the undelivered change when the
	 * operation type is GARANTIA_COMPLEMENTAR_AVULSA.
	 */
	CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO ;
	/**
	 * Target at index 1; it receives the undelivered change for any of the five avulso types
	 * checked in ajustaCentavos, not only ASSISTENCIA_COMPUTADOR_AVULSO.
	 */
	CSIBigDecimal valorAssistenciaComputador = CSIBigDecimal.ZERO ;
	/**
	 * This and the next four targets sit at indices 2, 3, 6, 7 and 8 in the order InstalaBem,
	 * CasaMobiliada, SeguroProtecaoMais, SeguroRouboPortateis, Frete.
	 */
	CSIBigDecimal valorInstalaBem = CSIBigDecimal.ZERO ;
	CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO ;
	CSIBigDecimal valorSeguroProtecaoMais = CSIBigDecimal.ZERO ;
	CSIBigDecimal valorSeguroRouboPortateis = CSIBigDecimal.ZERO ;
	CSIBigDecimal valorFrete = CSIBigDecimal.ZERO ;
	/**
	 * Maps each form key (ChaveInteira) to the total that form must add up to across all
	 * operations. Its key iteration order defines indice for valoresTotaisRecebimentosAcumulado,
	 * so the map must not be structurally changed while ajustaCentavos runs.
	 */
	Map totaisFormas = new HashMap();
	/**
	 * Currency string per form key, passed with the key whenever a receipt total is looked up.
	 */
	Map moedaFormas = new HashMap();
	/**
	 * One map per operation, in the same order as totaisOperacao, from a receipt's associated form
	 * to its value before this transaction; subtracting it leaves only what the transaction added.
	 */
	Map[] totaisFormasOperacoesOriginais = { new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap(),
											 new HashMap() };

	/*
	 * Distribui os centavos de arredondamento entre os totais de recebimento
	 * das operacoes, para que batam com os totais das formas e das operacoes
	 */
	private void ajustaCentavos( Componente componente, String sOperacao, String sOperacaoNFiscal, String sOperacaoGarantiaComplementar, String sOperacaoAssistenciaComputador, String sOperacaoInstalaBem, String sOperacaoCasaMobiliada, String sOperacaoSeguroProtecaoMais, String sOperacaoSeguroRouboPortateis, String sOperacaoFrete ) throws ExcecaoObjetoInexistente, ExcecaoMoedaInvalida,
	ExcecaoFormasRecebimentoInvalida, ExcecaoNaoLocal, ExcecaoUsuarioInvalido, ExcecaoStringInvalido, ExcecaoTipoInvalido
	{
		// Looks up the operator's total by operator key and differentiator; the same
		// differentiator is needed for atualizaElemento at the end.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		int diferenciador = cmos.getDiferenciadorChave();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		TotalOperador tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(), diferenciador );
		TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao( sOperacao );
		TotalOperacao tOperacaoNFiscal = tOperador.buscaOtimizadaTotalOperacao( sOperacaoNFiscal );
		TotalOperacao tOperacaoGarantiaComplementar = tOperador.buscaOtimizadaTotalOperacao( sOperacaoGarantiaComplementar );
		TotalOperacao tOperacaoAssistenciaComputador = tOperador.buscaOtimizadaTotalOperacao( sOperacaoAssistenciaComputador );
		TotalOperacao tOperacaoInstalaBem = tOperador.buscaOtimizadaTotalOperacao( sOperacaoInstalaBem );
		TotalOperacao tOperacaoCasaMobiliada = tOperador.buscaOtimizadaTotalOperacao( sOperacaoCasaMobiliada );
		TotalOperacao tOperacaoSeguroProtecaoMais = tOperador.buscaOtimizadaTotalOperacao( sOperacaoSeguroProtecaoMais );
		TotalOperacao tOperacaoSeguroRouboPortateis = tOperador.buscaOtimizadaTotalOperacao( sOperacaoSeguroRouboPortateis );
		TotalOperacao tOperacaoFrete = tOperador.buscaOtimizadaTotalOperacao( sOperacaoFrete );
		CSIBigDecimal trocoDevolvido = cmos.getTrocoRecebimento();
		
		// Undelivered change is removed only when it is positive and not larger than the change,
		// e.g. change 5.00 with 0.30 undelivered leaves 4.70 to take off form key 1.
		if( cmos.getTrocoNaoDevolvido() != null && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO) && trocoDevolvido.greaterOrEquals( cmos.getTrocoNaoDevolvido() ) )
			trocoDevolvido = trocoDevolvido.subtract( cmos.getTrocoNaoDevolvido() );
	
		// The position of each operation here fixes its index in valoresTotaisOperacoes,
		// valoresTotaisOperacoesAcumulado and totaisFormasOperacoesOriginais.
		TotalOperacao[] totaisOperacao = { tOperacaoGarantiaComplementar, tOperacaoAssistenciaComputador, tOperacaoInstalaBem, tOperacaoCasaMobiliada, tOperacao, tOperacaoNFiscal, tOperacaoSeguroProtecaoMais, tOperacaoSeguroRouboPortateis, tOperacaoFrete };
		CSIBigDecimal[] valoresTotaisOperacoesAcumulado = { CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO };
		
		// These reassignments must come before valoresTotaisOperacoes is built, since that array
		// holds the values current at that moment.
		if( cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") )
		{
			this.valorGarantia = this.valorGarantia.add( cmos.getTrocoNaoDevolvido() );
			this.valorFiscal = this.valorFiscal.subtract( cmos.getTrocoNaoDevolvido() );
		}
		
		if( cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") || cmos.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO") || cmos.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO") || cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO") || cmos.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO") )
		{
			this.valorAssistenciaComputador = this.valorAssistenciaComputador.add( cmos.getTrocoNaoDevolvido() );
			this.valorFiscal = this.valorFiscal.subtract( cmos.getTrocoNaoDevolvido() );
		}
		
		// Same order as totaisOperacao, not the field declaration order: garantia 0, assistencia
		// 1, instala 2, casa 3, fiscal 4, nao fiscal 5, protecao 6, roubo 7, frete 8.
		CSIBigDecimal[] valoresTotaisOperacoes = { this.valorGarantia, this.valorAssistenciaComputador, this.valorInstalaBem,this.valorCasaMobiliada, this.valorFiscal, this.valorNaoFiscal, this.valorSeguroProtecaoMais, this.valorSeguroRouboPortateis, this.valorFrete };
		Iterator it = this.totaisFormas.keySet().iterator();
		// The form keyed 1 has the net change subtracted from its target, so that target excludes
		// the change.
		ChaveInteira chaveFormaDinheiro = new ChaveInteira( 1 );
		if( this.totaisFormas.containsKey(chaveFormaDinheiro) )
		{		
			CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveFormaDinheiro);
			this.totaisFormas.put( chaveFormaDinheiro, valorForma.subtract(trocoDevolvido) );
		}
		
		// Sums, per operation, what this transaction added to its receipts.
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			Enumeration enumeration = totaisOperacao[i].listaTotaisRecebimentos();
			while( enumeration.hasMoreElements() )
			{
				TotalRecebimento totalRecebimento = (TotalRecebimento) enumeration.nextElement();
				if( totalRecebimento != null && totalRecebimento.getValor() != null )
					valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].add( totalRecebimento.getValor() );
				
				// A receipt with no original entry for its form counts in full; otherwise only its
				// increase counts, e.g. value 30.00 with original 20.00 adds 10.00.
				CSIBigDecimal valorRecebimentoOriginal = null;
				valorRecebimentoOriginal = (CSIBigDecimal)this.totaisFormasOperacoesOriginais[i].get(totalRecebimento.getFormaAssociada());
				if( valorRecebimentoOriginal == null  )
					continue;
				valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract( valorRecebimentoOriginal );
			}
			CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"totalOperacaoAcumulado "+i+valoresTotaisOperacoesAcumulado[i] );
		}
		
		// Builds the added amount per form across all operations; indice follows the key order of
		// totaisFormas and every later pass relies on that same order.
		int numRecebimentos = this.totaisFormas.size();
		it = this.totaisFormas.keySet().iterator();
		int indice = 0;
		CSIBigDecimal[] valoresTotaisRecebimentosAcumulado = new CSIBigDecimal[numRecebimentos];
		while( it.hasNext() )
		{
			ChaveInteira chaveForma = (ChaveInteira)it.next();
			valoresTotaisRecebimentosAcumulado[indice] = CSIBigDecimal.ZERO;
			for( int j = 0; j < totaisOperacao.length; j++ )
			{
				// Fetches, in operation j, the receipt for this form and its currency.
				TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[j].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
				valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].add(tReceb.getValor());
				
				CSIBigDecimal valorRecebimentoOriginal = null;
				valorRecebimentoOriginal = (CSIBigDecimal)this.totaisFormasOperacoesOriginais[j].get(tReceb.getFormaAssociada());
				if( valorRecebimentoOriginal != null )
					valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(valorRecebimentoOriginal);
				CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"totalRecebimentoAcumulado "+chaveForma+" -> "+valoresTotaisRecebimentosAcumulado[indice] );
			
			}
			indice++;
		}
		
		// All corrections move exactly this step, so differences are assumed to be whole cents.
		CSIBigDecimal umCentavo = new CSIBigDecimal( "0.01" );
		
		/*
		 * Retira das formas os centavos que sobram nas operacoes cujo acumulado passou do total
		 */
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			// Example: target 10.00, accumulated 10.02 gives diferenca 0.02, taken one cent per
			// form.
			if( valoresTotaisOperacoesAcumulado[i].greater(valoresTotaisOperacoes[i]) )
			{
				// // SUBTRAI
				CSIBigDecimal diferenca = valoresTotaisOperacoesAcumulado[i].subtract(valoresTotaisOperacoes[i]);
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);

					// First pass takes cents only from forms already above their own target and
					// still positive, so both sides move toward balance.
					if( valorForma.lesser(valoresTotaisRecebimentosAcumulado[indice]) && valoresTotaisRecebimentosAcumulado[indice].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
					}
						
					// The iterator restarts from the first form only if the last form was just
					// adjusted and cents remain; otherwise the pass ends and the next pass takes
					// over.
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;
					}
					else 
						indice++;
				}
				// // SUBTRAI
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				// Second pass takes any remaining cents from every form with a positive added
				// amount, whatever its target.
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					if( valoresTotaisRecebimentosAcumulado[indice].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
					}
					
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;	
					}
					else
						indice++;
				}
				
				// Writes the corrected operation back into the operator total after both passes.
				tOperador.atualizaTotalOperacao( totaisOperacao[i] );
			}
		}
		
		// Per-form pass: any form still above its target gives back cents, one per operation with
		// a positive added amount.
		it = this.totaisFormas.keySet().iterator();
		indice = 0;
		while( it.hasNext() )
		{
			ChaveInteira chaveForma = (ChaveInteira)it.next();
			boolean houveAjuste = false;
			CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);
			
		
			// Example: form accumulated 7.01 against a total of 7.00 leaves 0.01 to remove from
			// the first eligible operation.
			CSIBigDecimal diferenca = valoresTotaisRecebimentosAcumulado[indice].subtract(valorForma);
			
			
			if( diferenca.greater(CSIBigDecimal.ZERO) )
			{
				for( int i = 0; diferenca.greater(CSIBigDecimal.ZERO) && i < totaisOperacao.length; i++ )
				{
					// Each cent is removed from a different operation in index order, and the
					// operator total is updated after each one.
					if( valoresTotaisOperacoesAcumulado[i].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
						tOperador.atualizaTotalOperacao( totaisOperacao[i] );
					}
					
					// Setting i to -1 restarts at operation 0 after the loop's increment, but only
					// when the last operation was adjusted.
					if( houveAjuste && i == totaisOperacao.length - 1 && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						i = -1;
					}
				}	
			}
			indice++;
		}
		
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			// distribui os centavos que faltam na operacao 'i' entre as suas formas,
			// sem passar do total de cada forma
			if( valoresTotaisOperacoesAcumulado[i].lesser(valoresTotaisOperacoes[i]) )
			{
				// // SOMA
				CSIBigDecimal diferenca = valoresTotaisOperacoes[i].subtract(valoresTotaisOperacoesAcumulado[i]);
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);
					// Adds cents to one form until its added amount reaches its target or the
					// operation reaches its own; e.g. target 10.00 at 9.98, form A 5.99 of 6.00
					// and form B 3.99 of 4.00 each get one cent.
					while( diferenca.greater(CSIBigDecimal.ZERO) && valorForma.greater(CSIBigDecimal.ZERO) && valorForma.greater(valoresTotaisRecebimentosAcumulado[indice]) && valoresTotaisOperacoesAcumulado[i].lesser(valoresTotaisOperacoes[i]) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().add(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].add(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].add(umCentavo);
						houveAjuste = true;
					}
					
					// Wraps to the first form only if the last form received a cent and a
					// difference remains.
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;	
					}
					else 
						indice++;
				}
				
				// Persists the operation once its missing cents are placed.
				tOperador.atualizaTotalOperacao( totaisOperacao[i] );
			}
		}
		
		// A failure to find the operator total in the set is only logged; the set is still stored
		// in the CMOS manager below.
		try
		{
			totais.atualizaElemento( tOperador, diferenciador );
		}
		catch( ExcecaoObjetoInexistente e )
		{
			CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"nao conseguiu atualizar o TotalOperador no conjunto" );
		}
		
		// Stores the set back so the CMOS manager holds the adjusted totals.
		cmos.setConjuntoTotalOperador(totais);
		CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"atualizou a cmos com o conj total operador" );
	}
}
