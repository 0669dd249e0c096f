/*
 * Applies the amount carried by the incoming event to the per-item table of values still to be
 * received, using the pending receipt event. The amount is parsed with the store's
 * internationalization settings. The table is read from the CMOS manager, recalculated by
 * AnalisadorPlanos and written back. Returns 0 when no receipt event is counted and 1 when at
 * least one is. A cast, data or CMOS error is reported through trataExcecaoMic and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Hashtable;

public class MicAtualizaTabelaEventoValor extends MicroOperacao{

    public MicAtualizaTabelaEventoValor() {
        super();
    }

	/**
	 * Atualiza a tabela de item e  recebimento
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


		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		AnalisadorPlanos anPlanos = ((PDV)componente).getAnalisadorPlanos();
		
		//Pegando o valor a atualizar no mapItemvalorAreceber a partir do evento de
		//Entrada
		String param = (String) evento.getParam();
		// Precondition: the event parameter is the amount as a String in the configured number
		// format; it is parsed and then passed through reduzPotenciaNum.
		CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

		Hashtable maptemValorAReceber = cmos.getMapItemValorAReceber();
		Data dtMov = componente.getDataMovimento();
		
		/*
		 * Verificando se tem itens para atualizar e que este atributo
		 * não é nullo
		 */
		if (cmos.getContadorEventoRecebimento() != 0){
			if(maptemValorAReceber != null){
				try{
					// The analyzer receives the pending receipt event, the current table, the
					// amount, the movement date and the operator with its role, and returns the
					// table to store. An ExcecaoP2k from it is reported as invalid data, and
					// nothing is stored.
					maptemValorAReceber = anPlanos.atualizaMapItemValor(cmos.getEventoRecebimento(), maptemValorAReceber, valor, dtMov, cmos.getOperador().getFuncaoExercida(), cmos.getOperador());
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
					// The recalculated table reaches the CMOS only through this setter; if it
					// throws, the error is reported and 2 is returned.
					cmos.setMapItemValorAReceber(maptemValorAReceber);
				}catch (ExcecaoNaoLocal e){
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
			return 1;
		}
		return 0;
	}
}
