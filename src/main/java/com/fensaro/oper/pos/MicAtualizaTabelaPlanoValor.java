/*
 * Applies the amount carried by the incoming event to the per-item table of values still to be
 * received, building that table first when the CMOS manager holds none or an empty one. The build
 * collects the read items from the CMOS transaction events and spreads the sale, item and campaign
 * discounts over them with methods inherited from MicInicioRecebimentoEventos. It then values each
 * item at its net price. The table is recalculated by AnalisadorPlanos with the plan, form,
 * amount, movement date and operator, then stored. Errors are reported through trataExcecaoMic and
 * return 2; otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Extends MicInicioRecebimentoEventos to reuse its discount helpers; processa is final, so
 * subclasses cannot change this sequence.
 */
public class MicAtualizaTabelaPlanoValor extends MicInicioRecebimentoEventos  {

	public MicAtualizaTabelaPlanoValor() {
		super();
	}

	/**
	 * Atualiza a tabela de item e  valor
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		GerenciadorCMOS cmos =  null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			componente.getPerifericos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

			// Comando para tratar a excecao atraves de uma mensagem
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		
		AnalisadorPlanos anPlanos = ((PDV)componente).getAnalisadorPlanos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		//Pegando o valor a atualizar no mapItensValorAReceber a partir do evento de
		//Entrada
		String param = (String) evento.getParam();
		// Precondition: the event parameter is the amount as a String in the configured number
		// format; it is parsed and then passed through reduzPotenciaNum.
		CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

		Hashtable mapItensValorAReceber = cmos.getMapItemValorAReceber();
		Data dtMov = componente.getDataMovimento();

		/*
		 * Montando a tabela de item e valor quando ela ainda não existe
		 * ou está vazia
		 */
	
		if (mapItensValorAReceber == null || (mapItensValorAReceber.size() == 0)){
			// A stored non-empty table skips this whole build, so discounts are spread over the
			// items only while no such table exists.
			ConjuntoItemLido conj = new ConjuntoItemLido();

			// Events are read by index from 0 to the CMOS counter minus one; a read failure is
			// reported with message ERRO3 and stops the operation.
			for (int i = 0; i < cmos.getContadorEventoTransacao(); i++){
				EventoTransacao ev;
				try{
					ev = cmos.getEventoTransacao(i);
				}catch (ExcecaoNaoLocal e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								e, componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}	
				// Only ItemLido events enter the set and all others are skipped. Adding the same
				// item twice raises ExcecaoObjetoJaExistente, which is reported with ERRO18.
				if ((ev instanceof ItemLido)){
						try {
							conj.inclui((ItemLido)ev);
						} catch (ExcecaoObjetoJaExistente e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
									e, componente.getEstadoMacroOperacao(),
									new String[]{getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
						// Comando para tratar a excecao atraves de uma mensagem
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						return 2;
					}
				}
			}

			
			
			CSIBigDecimal descontoCampanhas = CSIBigDecimal.getZero();

			// vemos se este parametro esta ativado
			// e se sim, calcula valor do desconto das campanhas
			boolean usaCampanhas = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();
			if (usaCampanhas) {			
				descontoCampanhas = calculaTotalDescontoCampanhas(cmos.getDescontosCampanhas(), cmos.getConjuntoCampanhas());
			}
		
			// obtendo valor total do cupom e descontos done item + venda
			CSIBigDecimal valorCupom = cmos.getValorTotal();
			// The discount spread proportionally is the sale discount plus the total discount,
			// less the campaign share, which is spread separately below.
			CSIBigDecimal descontoTotal = (cmos.getDescontoVenda().add(cmos.getTotalDesconto()));
			CSIBigDecimal descontoAbsoluto = descontoTotal.subtract(descontoCampanhas);
			CSIDebug.println("MicInicioRecebimentoEventos :: DescontoVenda()-> " + cmos.getDescontoVenda() + " TotalDesconto=" + cmos.getTotalDesconto());
			CSIBigDecimal descontoPercentual = CSIBigDecimal.getZero();

			// regra de 3 para calcular os descontos percentuais
			descontoPercentual = descontoAbsoluto.multiply(CSIBigDecimal.getCem()).divide(valorCupom,4);
			// The auxiliary tables are generated from the item set before any discount is
			// distributed, and the general discount is spread before the campaign one.
			descontoPercentual = descontoPercentual.movePointLeft(2);
			CSIDebug.println("MicInicioRecebimentoEventos :: -> valor do cupom " + valorCupom);
			CSIDebug.println("MicInicioRecebimentoEventos :: -> desconto sem campanha de " + descontoPercentual + "% = " + descontoAbsoluto);
			
			// coloca itens em tabelas temporarias
			geraTabelasAuxiliares(cmos, conj);				

			// efetua "deducao" do valor do desconto do total do cupom nos itens
			distribuiDescontoItens(valorCupom, descontoAbsoluto, descontoPercentual, cmos);

			// colocar o desconto devido as campanhas de forma especial
			if (usaCampanhas) {
				
				// Campaign distribution runs only when campaigns are on and their discount is
				// positive, using the same proportion rule on the campaign amount.
				if (descontoCampanhas.greater(CSIBigDecimal.getZero())) {
					CSIBigDecimal descontoPercCamp = CSIBigDecimal.getZero();
					
					// regra de 3 para calcular os descontos percentuais das campanhas
					descontoPercCamp = descontoCampanhas.multiply(CSIBigDecimal.getCem()).divide(valorCupom,4);
					descontoPercCamp = descontoPercCamp.movePointLeft(2);					
					CSIDebug.println("MicInicioRecebimentoEventos :: -> desconto com campanha de " + descontoPercCamp + "% = " + descontoCampanhas);
										
					distribuiDescontoItensComCampanha(valorCupom, descontoCampanhas, descontoPercCamp, cmos);					
				}
			}

			//Criando conjunto de item e Valor
			mapItensValorAReceber = new Hashtable();
			ItemLido item = null;
			
			// Keys are the ItemLido objects themselves, so items equal under equals share one
			// entry.
			Enumeration enumeration = conj.elementos();
			
			while (enumeration.hasMoreElements()){
				item = (ItemLido)enumeration.nextElement();
				CSIBigDecimal valorItem = CSIBigDecimal.getZero();
				// A registered item is worth quantity × practised price − absolute discount,
				// rounded half-up to two decimals: 3 × 2.50 − 0.75 = 6.75. An unregistered item
				// has no discount subtracted, and any other ItemLido type is entered at zero.
				if(item instanceof ItemRegistrado) {
					ItemTransacao itemVenda = ((ItemRegistrado)item).getItem();
					
					// valor do item: quantidade x preco praticado - desconto absoluto
					valorItem = ((ItemGenerico)itemVenda).getQuantidade().multiply(((ItemGenerico)itemVenda).getPrecoPraticado()).
									subtract(((ItemGenerico)itemVenda).getDescontoAbsoluto());
					// 4 = arredondamento HALF_UP
					valorItem = valorItem.setScale(2, 4);
				} else if(item instanceof ItemNaoCadastrado) {
					ItemNaoCadastrado itemeNaoCadastrado  = (ItemNaoCadastrado)item;
					valorItem = itemeNaoCadastrado.getQuantidade().multiply(itemeNaoCadastrado.getPrecoPraticado());
					valorItem = valorItem.setScale(2, 4);
				}
				
				//********************** Teste *******************************
				System.out.println("item " + item);
				System.out.println("valorItem" + valorItem);
				//************************************************************
				
				//Atualiza-se o valor
				mapItensValorAReceber.put(item, valorItem);
			}

			// The built table is stored before the recalculation, so the CMOS keeps it even if the
			// later store fails; a failure here returns 2 before any recalculation.
			try{
				cmos.setMapItemValorAReceber(mapItensValorAReceber);
			} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							e, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
    			return 2;
			}			
		}
		
		// Both paths leave the table non-null here, either the stored non-empty one or the newly
		// built one, so the recalculation always runs.
		if (mapItensValorAReceber != null) {
			
			try{
				// The analyzer receives the payment plan and form from the CMOS, the table, the
				// amount, the movement date and the operator with its role. An ExcecaoP2k is
				// reported as invalid data, and the returned table is not stored.
				mapItensValorAReceber = anPlanos.atualizaMapItemValor(cmos.getPlanoPagamento(), cmos.getForma(), mapItensValorAReceber, valor, dtMov, cmos.getOperador().getFuncaoExercida(), cmos.getOperador());
			}catch (ExcecaoP2k e){
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
							e, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);
	    		return 2;
			}
			
			try{
				cmos.setMapItemValorAReceber(mapItensValorAReceber);
			} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							e, componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
    			return 2;
			}
		}
		return 0;
	}
}
