/*
 * Turns the plan chosen on the credit-sale screen into processing state on the sales assistant
 * returned by getAV(). Each atualizaPedido method reduces the discounted order total by the down
 * payment, has the plan compute installments and their due dates, copies both into arrays, and
 * stores installments, payment form, plan, down payment and dates in getConfigProc(). It then sets
 * the assistant's current plan to the first cash plan of the plan's percentual portion when there
 * is one, or else to the selected plan. Checked value and date exceptions are rethrown as
 * ExcecaoTelaAbend with code "005".
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class SaidaTelaVendaAPrazo extends SaidaDadosTela
implements	IntSaidaTelaVendaAPrazo {

	/**
	 * Hands av to SaidaDadosTela; this class adds no fields, so all state it changes lives on the
	 * assistant and its order.
	 */
	public SaidaTelaVendaAPrazo(AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}

	/**
	 * Due dates come from the plan's own installment templates, one calculaData call per template
	 * from the movement date, and are then passed to calculaParcelas together with the remaining
	 * value.
	 */
	public void atualizaPedidoPlanoNumParcFixas(PlanoNumeroParcelasFixas planoSelecionado, FormasRecebimento formaSelecionada, CSIBigDecimal entrada) throws ExcecaoTelaGenerica {
		Vector						datas;
		CSIBigDecimal				valorTotalPedido;
		Enumeration					enumeracaoParcelas;
		ConjuntoParcela				conjuntoParcelas;
		Parcela[]					arrayParcelas;
		Data[]							arrayData;
		// The plan must also be a PlanosAPrazo; otherwise a ClassCastException is raised before
		// anything is written.
		PlanosAPrazo planosAPrazo = (PlanosAPrazo) planoSelecionado;
		// True only when the plan has a percentual cash portion; an empty portion still counts
		// here and is handled by the hasMoreElements check below.
		boolean temEntrada = (planosAPrazo.getPercentualValorAVista()!=null);

		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - inicio");
		
		datas = new Vector();		
		// With a discounted total of 500.00 and entrada 100.00, 400.00 is split into installments;
		// entrada must be non-null.
		valorTotalPedido = getAV().getPedido().getTotalPedidoDesconto().subtract(entrada);
		for (enumeracaoParcelas = planoSelecionado.buscaParcelas(); enumeracaoParcelas.hasMoreElements(); ) {
			Parcela parcela = (Parcela) enumeracaoParcelas.nextElement();

			// Dates keep the order in which buscaParcelas yields the templates, so datas[i] lines
			// up with the i-th template.
			datas.addElement(planoSelecionado.calculaData (parcela, getAV().getDataMovimento()));
			CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido:: Data " + getAV().getDataMovimento() );
			// Calls calculaData a second time only to log the same result.
			CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido:: DataCalculada " +planoSelecionado.calculaData (parcela, getAV().getDataMovimento()));
		}

		// Both caught exceptions abort the screen through ExcecaoTelaAbend; any setter already
		// called before the failure keeps its value.
		try {
			conjuntoParcelas = planoSelecionado.calculaParcelas(	datas, valorTotalPedido, getAV().getDataMovimento(), getAV().getConfiguracao().getParametroInternacionalizacao());
			enumeracaoParcelas = conjuntoParcelas.elementos();
			// The array is sized from tamanho() and filled from elementos(), so the two must agree
			// on the number of installments.
			arrayParcelas = new Parcela[conjuntoParcelas.tamanho()];

			for (int i=0; enumeracaoParcelas.hasMoreElements(); i++)
				arrayParcelas[i] = (Parcela)enumeracaoParcelas.nextElement();

			arrayData = new Data[datas.size()];
			datas.copyInto(arrayData);			
			// All five values are written together so that installments, dates, plan, form and
			// down payment in the processing config describe the same selection.
			getAV().getConfigProc().setParcelas						(arrayParcelas);
			getAV().getConfigProc().setFormaPlanoAPrazo				(formaSelecionada);
			getAV().getConfigProc().setPlanoAPrazo					(planoSelecionado);
			getAV().getConfigProc().setEntrada						(entrada);
			getAV().getConfigProc().setDatasParcelas				(arrayData);

			// com entrada, o plano a vista da entrada passa a ser o plano corrente
			if (temEntrada && planosAPrazo.getPercentualValorAVista().consultaPlanos().hasMoreElements()) {
				CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - 2");
				getAV().setPlanoCorrente(
						(PlanoAVista)planosAPrazo.getPercentualValorAVista().consultaPlanos().nextElement());
			} else {
				getAV().setPlanoCorrente(planoSelecionado);
			}
			CSIDebug.println("Plano Numero Parcelas Fixas - Atualizando o ConfigProc");
			CSIDebug.println("Plano Selecionado: "+ ((PlanoPagamento) getAV().getConfigProc().getPlanoAPrazo()).getNome());
			CSIDebug.println("Forma Selecionada: "+ getAV().getConfigProc().getFormaPlanoAPrazo() );
			Parcela[] aux = getAV().getConfigProc().getParcelas();
			Data[] aux5 = getAV().getConfigProc().getDatasParcelas();
			// The debug loop reads the dates array with the installment index, so it assumes at
			// least as many dates as installments.
			for (int y = 0; y<aux.length; y++){
				CSIDebug.println("Parcela "+y+" "+aux[y].getValor());
				CSIDebug.println("Data "+y+" "+aux5[y].toString());
			}
			CSIDebug.println("Entrada: "+getAV().getConfigProc().getEntrada());
		} catch (ExcecaoCSIBigDecimalInvalido	edo) {throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", edo);
		} catch (ExcecaoDataInvalida			eda) {throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", eda);
		}
		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - fim");
	}

	/**
	 * Unlike the fixed kind, the dates come from a single calculaDatas call for qteParcelas
	 * installments, and the count is passed again to calculaParcelas.
	 */
	public void atualizaPedidoPlanoNumParcVar(	PlanoNumeroParcelasVariaveis 	planoSelecionado, FormasRecebimento formaSelecionada, CSIBigDecimal entrada, int qteParcelas) throws ExcecaoTelaGenerica {
		Vector						datas;
		CSIBigDecimal				valorTotalPedido;
		Enumeration					enumeracaoParcelas;
		ConjuntoParcela				conjuntoParcelas;
		Parcela[]					arrayParcelas;
		Data[]							arrayDatas;
		PlanosAPrazo planosAPrazo = (PlanosAPrazo) planoSelecionado;
		boolean temEntrada = (planosAPrazo.getPercentualValorAVista()!=null);

		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - inicio");

		datas				= planoSelecionado.calculaDatas(getAV().getDataMovimento(), qteParcelas);
		// Same remaining value as in the fixed kind: discounted total minus entrada.
		valorTotalPedido	= getAV().getPedido().getTotalPedidoDesconto().subtract(entrada);

		enumeracaoParcelas = null;
		try {
			// The installment count, date vector and remaining value must be consistent, since the
			// dates vector is copied as is into the config.
			conjuntoParcelas = planoSelecionado.calculaParcelas(valorTotalPedido, qteParcelas, datas, getAV().getDataMovimento(), getAV().getConfiguracao().getParametroInternacionalizacao());
			enumeracaoParcelas = conjuntoParcelas.elementos();
			arrayParcelas = new Parcela[conjuntoParcelas.tamanho()];

			for (int i=0; enumeracaoParcelas.hasMoreElements(); i++)
				arrayParcelas[i] = (Parcela)enumeracaoParcelas.nextElement();

			arrayDatas = new Data[datas.size()];
			datas.copyInto(arrayDatas);
			
			getAV().getConfigProc().setParcelas							(arrayParcelas);
			getAV().getConfigProc().setFormaPlanoAPrazo					(formaSelecionada);
			getAV().getConfigProc().setPlanoAPrazo						(planoSelecionado);
			getAV().getConfigProc().setEntrada							(entrada);
			getAV().getConfigProc().setDatasParcelas					(arrayDatas);
			// Same current-plan rule as the fixed kind: first cash plan of the percentual portion
			// if present, otherwise the selected plan.
			if (temEntrada && planosAPrazo.getPercentualValorAVista().consultaPlanos().hasMoreElements()) {
				CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - 2");
				getAV().setPlanoCorrente((PlanoAVista)planosAPrazo.getPercentualValorAVista().consultaPlanos().nextElement());
			}
			else{
				getAV().setPlanoCorrente(planoSelecionado);
			}
			
		} catch (ExcecaoCSIBigDecimalInvalido	edo) {	throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", edo);
		} catch (ExcecaoDataInvalida			eda) {	throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", eda);
		}
		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - fim");
	}

	/**
	 * No date vector is built up front; the plan computes installments from the given
	 * first-installment date. The stored down payment then includes the first installment: entrada
	 * 100.00 and a first installment of 150.00 store 250.00.
	 */
	public void atualizaPedidoPlanoPorFaixa(PlanoNumeroParcelasFixasPorFaixa planoSelecionado, FormasRecebimento formaSelecionada, CSIBigDecimal entrada, Data data) throws ExcecaoTelaGenerica {
		ConjuntoParcela								conjuntoParcelas;
		Enumeration									enumeracaoParcelas;
		Parcela[]									arrayParcelas;
		CSIBigDecimal								totalPedido;
		Data[]							arrayDatas;
		
		PlanosAPrazo planosAPrazo = (PlanosAPrazo) planoSelecionado;
		boolean temEntrada = (planosAPrazo.getPercentualValorAVista()!=null);
		
		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - inicio");

		// Kept whole here because entrada is subtracted inline in the calculaParcelas call below.
		totalPedido		= getAV().getPedido().getTotalPedidoDesconto();

		try {
			enumeracaoParcelas	= null;
			// The internationalization parameter is read from getConfAV() cast to ConfComponente,
			// not from getConfiguracao() as in the other two kinds.
			conjuntoParcelas	= planoSelecionado.calculaParcelas(data, totalPedido.subtract(entrada), getAV().getDataMovimento(), ((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao());
			enumeracaoParcelas	= conjuntoParcelas.elementos();
			// An empty installment set leaves this array empty, and reading its first element
			// below then throws an uncaught ArrayIndexOutOfBoundsException.
			arrayParcelas		= new Parcela[conjuntoParcelas.tamanho()];
			CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - tamanho "+conjuntoParcelas.tamanho());
			for (int i=0; enumeracaoParcelas.hasMoreElements(); i++)
				arrayParcelas[i] = (Parcela)enumeracaoParcelas.nextElement();
	
			getAV().getConfigProc().setParcelas					(arrayParcelas);
			getAV().getConfigProc().setFormaPlanoAPrazo			(formaSelecionada);
			getAV().getConfigProc().setPlanoAPrazo				(planoSelecionado);
			// a primeira parcela entra no valor da entrada
			getAV().getConfigProc().setEntrada					(entrada.add(arrayParcelas[0].getValor()));
			// The dates array has one entry per installment, with the chosen first-installment
			// date at index 0.
			arrayDatas = new Data[conjuntoParcelas.tamanho()];
			arrayDatas[0] = data;
			for (int i=1;i<conjuntoParcelas.tamanho();i++){
				arrayDatas[i] = data.somaDias(30);		
			}
			getAV().getConfigProc().setDatasParcelas(arrayDatas);
			CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - 1");
			// Current-plan selection follows the same rule as the other two kinds.
			if (temEntrada && planosAPrazo.getPercentualValorAVista().consultaPlanos().hasMoreElements()) {
				CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - 2");
				getAV().setPlanoCorrente(
						(PlanoAVista)planosAPrazo.getPercentualValorAVista().consultaPlanos().nextElement());
			} else {
				getAV().setPlanoCorrente(planoSelecionado);
			}
		} catch (ExcecaoCSIBigDecimalInvalido	edo) {	throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", edo);
		} catch (ExcecaoDataInvalida			eda) {	throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", eda);
		} catch (ExcecaoDiaInvalido				edi) {	throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", edi);
		}
		
		CSIDebug.println("SaidaTelaVendaAPrazo::atualizaPedido - fim");
	}

	/**
	 * Delegates entirely to the order; no processing-config value set by the update methods is
	 * cleared here.
	 */
	public void limpaTudo() {
		getAV().getPedido().limpaPagamentoPedido();
	}
	
	/**
	 * Starts at false, so an order without a credit receipt reports no difference.
	 */
	public boolean planoDiferente(PlanosAPrazo plano, FormasRecebimento forma){
		boolean res = false; 

		if (getAV().getPedido().getRecAPrazo() != null){
			// Returns false only when both the receipt's plan code matches the plan's code and its
			// printer form id equals the form's id; any mismatch gives true. plan must be a
			// PlanoPagamento and forma non-null.
			if ((((Recebimento)getAV().getPedido().getRecAPrazo()).getPlanoUtilizado() == 
					(((PlanoPagamento)plano).getCodigo()) ) &&
					( ((Recebimento)getAV().getPedido().getRecAPrazo()).getIdFormaImpressora().equals(forma.getIdForma()) )){
				res = false;
			} else {
				res = true;
			}
		}
		
		return res;
	}
}
