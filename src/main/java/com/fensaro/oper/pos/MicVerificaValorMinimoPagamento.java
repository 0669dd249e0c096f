/*
 * Gathers payment figures from the CMOS: the payment information entries and their totals and
 * charges, the credits, and the received amount net of change. The entries are sorted with the
 * inner Comparador to pick one entry and read its payment value. The method returns 0 once these
 * values are computed, or 2 when the component or CMOS cast fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;

public class MicVerificaValorMinimoPagamento extends MicroOperacao {

	private static final String MINIMO = "PDV140"; // Parcela Inferior ao Minimo
	private static final String VALOR_INSUFICIENTE = "PDV342"; // valor inferior ao minimo
	/**
	 * Verifica o valor minimo para o pagamento
	 * @return 2 : Erro de cast do componente ou da CMOS
	 * @return 0 : Ok
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv;
		GerenciadorCMOS cmos;

		// Both casts share one catch reported under ERRO18.
		try
		{
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		pdv.getConfiguracao().getParametroInternacionalizacao();

		ConjuntoInformacoesPagamento infoTitulos = cmos.getInformacoesPagamento();

		int tamanho = infoTitulos.tamanho();

		Object[] titulos = Procedimentos.toArray(infoTitulos.elementos(),tamanho);
		Arrays.sort(titulos,new Comparador());
		// Comparador orders by due date descending, then by value descending, so the last element
		// is the entry with the earliest due date and, among those, the smallest value. The array
		// needs at least one entry; with none, index -1 throws.
		InformacoesPagamento maiorPrestacao = (InformacoesPagamento)titulos[titulos.length-1];
		CSIBigDecimal valor = maiorPrestacao.getValorPagamento();

		CSIBigDecimal valorTitulos = infoTitulos.getTotalPagamento();
		CSIBigDecimal valorEncargos = infoTitulos.getTotalTarifa();
		CSIBigDecimal valorCreditos = cmos.getCreditosPagamento();
		// descontoEncargos is the part of the entries' charges beyond the CMOS encargos total and
		// is taken off valorTitulos. Example: tariffs 30, CMOS encargos 20 and titles 500 give a
		// discount of 10 and valorTitulos 490.
		CSIBigDecimal descontoEncargos = valorEncargos.subtract(cmos.getTotalEncargos());
		valorTitulos = valorTitulos.subtract(descontoEncargos);
		CSIBigDecimal valorPagamentos = CSIBigDecimal.getZero();

		// Receipts are read 1-based up to the CMOS count, and the stored change is then subtracted
		// to give the net amount received.
		for(int i=1; i<=cmos.getNumRecebimento();i++)
		{
			Recebimento rec = cmos.getRecebimento(i);
			valorPagamentos = valorPagamentos.add(rec.getValorBruto());
		}
		CSIBigDecimal troco = cmos.getTrocoRecebimento();
		valorPagamentos = valorPagamentos.subtract(troco);

		return 0;
	}

	/**
	 * Comparator for InformacoesPagamento entries: it returns -1 when t1 is due later, so later
	 * due dates sort first; on the same day (time ignored), the larger value sorts first.
	 */
	protected class Comparador implements Comparator
	{

		public int compare(Object t1, Object t2)
		{
			Data d1 = ((InformacoesPagamento)t1).getDataVencimento();
			Data d2 = ((InformacoesPagamento)t2).getDataVencimento();

			// Both due dates must be non-null, and the comparison ignores the time of day.
			if(d2.antesSemHora(d1))
				return -1;

			if(d2.depoisSemHora(d1))
				return 1;

			CSIBigDecimal v1 = ((InformacoesPagamento)t1).getValorPagamento();
			CSIBigDecimal v2 = ((InformacoesPagamento)t2).getValorPagamento();


			if( v2.lesser(v1))
				return -1;
			if(v2.greater(v1))
			{
				return 1;
			}
			return 0;
		}

		/**
		 * @see java.util.Comparator#equals(Object)
		 */
		public boolean equals(InformacoesPagamento t2) {
			// This overload takes an InformacoesPagamento, so it does not override
			// Comparator.equals(Object); it delegates to Object's identity equality.
			return super.equals(t2);
		}

	}

}
