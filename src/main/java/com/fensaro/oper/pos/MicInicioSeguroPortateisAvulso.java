/*
 * Starts a standalone insurance operation for portable items. If CMOS is in state
 * DISPONIVEL_PENDENTE, it refuses with message PDV862, unless TIPOS_OPERACAO_PENDENTES lists
 * GARANTIA_COMPLEMENTAR_AVULSA. Otherwise it picks the operation type from the event id, zeroes
 * prices, totals and customer data in CMOS, and clears the transaction events. pertence does the
 * comma-separated membership test used for the pending check. It returns 0 when started, and 2
 * when refused or after a CMOS error reported as ERRO3.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.StringTokenizer;

public class MicInicioSeguroPortateisAvulso extends MicroOperacao {
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		// No handler covers this cast, so a ClassCastException here propagates to the caller
		// instead of being reported.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();

		try {

			// Não permite solicitar tela de seguros de portáteis
			// caso algum produto esteja pendente
			if ((cmos.getEstado() != null)
					&& (cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE"))) {

				// For example, "A,GARANTIA_COMPLEMENTAR_AVULSA" lets the operation proceed despite
				// the pending product, while null or a blank value always blocks it.
				String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
				if(!pertence("GARANTIA_COMPLEMENTAR_AVULSA", tiposOperacoes)){
					try {
						control.limpaDisplay("Ambos");
						// The operator gets PDV862. The method returns 2 both after the message
						// and when a display call fails.
						control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
						return 2;
					} catch (ExcecaoNaoLocal e) {
						return 2;
					}
				}	
			}
			
			// A null event or id, or any id other than these three, selects
			// GARANTIA_COMPLEMENTAR_AVULSA.
			if (evento != null && evento.getIdEvento() != null 	&& (evento.getIdEvento().equals("REPETE")
					|| evento.getIdEvento().equals("SEGURO_PORTATEIS_AVULSO") || evento.getIdEvento().equals("TECLA_ESCOLHA_SEGURO_PORTATEIS_AVULSO"))) {
				cmos.setTipoDeOperacao("ASSISTENCIA_COMPUTADOR_AVULSO");
			} else {
				cmos.setTipoDeOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
			}

			cmos.setEhSeguroPortateis(true);
			cmos.setOperacaoOff(false);
			cmos.setProduto(null);
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setValorGarantiaComplementar(CSIBigDecimal.getZero());
			cmos.setValorAssistenciaComputador(CSIBigDecimal.getZero());
			cmos.setValorInstalaBem(CSIBigDecimal.getZero());
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
			cmos.excluiLinhaGarantiasComplementares();
			cmos.setCpfCgc(null);
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);

			// The events are cleared last. If any earlier setter throws, the remaining fields keep
			// their old values and 2 is returned.
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);

			return 0;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(), new String[]{getClass()
							.getName()}, componente.getNumeroTransacao(),
							componente.getConfiguracao()
									.getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

	}
	
	/**
	 * Splits conjunto on commas and compares each token exactly, without trimming or ignoring
	 * case. For example, valor "B" is found in "A,B" but not in "A, B", because the token there is
	 * " B". A null or blank conjunto gives false.
	 */
	public boolean pertence(String valor,String conjunto){
        if ((conjunto == null) || (conjunto.trim().equals("")))
            return false;
        
        StringTokenizer parametros = new StringTokenizer(conjunto,",");
        while(parametros.hasMoreTokens()){
        	if (parametros.nextToken().equals(valor))
                return true;
        }
        return false;
    }

}
