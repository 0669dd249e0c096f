/*
 * Applies the amount carried by the incoming event to the table of payment values still to be
 * received, held by the CMOS manager. If that table is missing or empty, it is first rebuilt from
 * the CMOS payment list and stored. It is then passed with the current payment form and the amount
 * to AnalisadorPlanos, and the returned table is stored again. Cast or CMOS errors are reported
 * through trataExcecaoMic and return 2; otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.Hashtable;

public class MicAtualizaTabelaPagamentoValor extends MicroOperacao{

    public MicAtualizaTabelaPagamentoValor() {
        super();
    }

	/**
	 * Atualiza a tabela de pagamento e valor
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
		
		//Pegando o valor a atualizar no mapPagamentoValorAReceber a partir do evento de
		//Entrada
		String param = (String) evento.getParam();
		// Precondition: the event parameter is the amount as a String in the configured number
		// format; it is parsed and then passed through reduzPotenciaNum.
		CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

		Hashtable mapPagamentoValorAReceber = cmos.getMapPagamentoValorAReceber();
		componente.getDataMovimento();
		ArrayList listaPagamentos = cmos.getListaPagamentos();

		/*
		 * Montando a tabela de pagamento e valor a partir da lista de
		 * pagamentos quando ela ainda não existe ou está vazia
		 */
		if ((mapPagamentoValorAReceber == null || mapPagamentoValorAReceber.size() == 0) && listaPagamentos != null){
			mapPagamentoValorAReceber = new Hashtable();
			DadosPagamentoCrediario dadosPagamento = null;
			CSIBigDecimal valorPagamento = null;
			for (int i = 0; i < listaPagamentos.size(); i++){
				// Every element of the payment list must be a DadosPagamentoCrediario for this
				// cast to succeed.
				dadosPagamento = (DadosPagamentoCrediario) listaPagamentos.get(i);
				// Each payment becomes its own key, starting at its paid value. Payments equal
				// under equals share one entry, and since Hashtable rejects nulls, a payment with
				// a null value throws NullPointerException.
				valorPagamento = dadosPagamento.getValorPagamento();
				//********************** Teste *******************************
				System.out.println("dadosPagamento " + dadosPagamento);
				System.out.println("valorPagamento" + valorPagamento);
				//************************************************************
				//Atualiza-se o valor
				mapPagamentoValorAReceber.put(dadosPagamento, valorPagamento);
			}
			try{
				// Storing the rebuilt table here, before the recalculation, puts it in the CMOS
				// even if the store after the recalculation fails.
				cmos.setMapPagamentoValorAReceber(mapPagamentoValorAReceber);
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
		if (mapPagamentoValorAReceber != null){

			// The analyzer receives the payment form currently selected in the CMOS, the table and
			// the amount. Its returned table replaces the local one and is what gets stored.
			mapPagamentoValorAReceber = anPlanos.atualizaMapPagamentoValor(cmos.getForma(), mapPagamentoValorAReceber, valor);

			try{
				cmos.setMapPagamentoValorAReceber(mapPagamentoValorAReceber);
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
