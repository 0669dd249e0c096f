/*
 * Prepares the CMOS for a standalone contract operation. processa zeroes the debt, total and
 * payment values. In the DISPONIVEL_PENDENTE state it refuses the operation unless pertence finds
 * CONTRATO_AVULSO in the TIPOS_OPERACAO_PENDENTES list. Otherwise it returns 1 if the operation
 * type is already CONTRATO_AVULSO, or sets that type and clears the payment, document, value,
 * transaction keys and number. A CMOS ExcecaoNaoLocal yields 2.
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

public class MicInicioContratoAvulso extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) 
	throws ExcecaoNaoLocal
	{

		// The cast sits outside any try, so a CMOS of another type throws ClassCastException to
		// the caller instead of returning 2.
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();

		try	{
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setValorPagamento(CSIBigDecimal.getZero());

			if(cmos.getEstado() != null){
				if(cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE")){
					String tiposOperacoes =  ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
					if(!pertence("CONTRATO_AVULSO", tiposOperacoes))	{
						try{
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("PDV862"),"", "");
						}catch(ExcecaoNaoLocal e){}
						// This path returns 0 after showing PDV862, leaving the operation type and
						// payment fields untouched; display errors are ignored.
						return 0;
					}
				}
			}

			//Dados para venda,caso ja tenha sido inicializado esse dado, nao sera desenicializado
			if(cmos.getTipoDeOperacao() != null &&
					cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")){
				// Returning 1 keeps the payment, key and transaction data already set for this
				// operation instead of reinitialising them.
				return 1;
			}
			cmos.setInformacoesPagamento(null);
			cmos.setTipoDeOperacao("CONTRATO_AVULSO");
			cmos.setNumDoctoPagamento("");
			cmos.setValor(CSIBigDecimal.getZero());
			cmos.setChaveTransVendaCanc(null);
			cmos.setChaveTransacao(null);
			cmos.setNumeroTransacao(0);
		} catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		return 0;
	}

	/**
	 * Splits conjunto on commas and compares each token exactly, with no trimming. For
	 * "VENDA,CONTRATO_AVULSO" it returns true, but for "VENDA, CONTRATO_AVULSO" the token is "
	 * CONTRATO_AVULSO", so it returns false. A null or blank conjunto gives false.
	 */
	public boolean pertence(String valor, String conjunto)
	{
		String parametro;
		boolean retorno = false;
		if(conjunto == null || conjunto.trim().equals(""))
			return retorno;
		StringTokenizer parametros = new StringTokenizer(conjunto,",");
		while(parametros.hasMoreTokens())
		{
			parametro = parametros.nextToken();
			if(parametro.equals(valor))
			{
				retorno = true;
				break;
			}
		}
		return retorno;
	}

} // MicInicioContratoAvulso
