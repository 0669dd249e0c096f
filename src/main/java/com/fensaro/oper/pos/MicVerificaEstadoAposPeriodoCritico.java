package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * MicroOperação verifica se deve transitar para estado desabilitado após um período crítico.
 */
public class MicVerificaEstadoAposPeriodoCritico extends MicVerificaPeriodoCritico
{
	/**
	 * Verifica o estado da impressora e o estado do pdv para verificar se está
	 * em período crítico.
	 * @return inteiro dependendo dos parâmetros do componente e do estado: Retorna a
	 * alternativa correspondente ao evento que deve ser gerado pela máquina
	 */
	
	public int processa( Componente componente,
						 EventoTransicaoEstado evento,
						 ParametroMacroOperacao parametros )
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos;

		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
														new ExcecaoObjetoInvalido(),
														componente.getEstadoMacroOperacao(),
														new String[]{getClass().getName() },
														componente.getNumeroTransacao(),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja() ) ;

			componente.trataExcecaoMic( transacaoErro, "ERRO18" ) ;

			// Unlike the sibling steps, a cast failure here returns 0, which is the same result as
			// "not critical".
			return 0 ;
		}
		try
		{
			int status = verificaPeridoCritico( cmos.getEstado().getEstado() ,
												componente.getDataMovimento(),
										    	imp.getEstadoFiscal() ,
                           						imp.getLeituraDataAtual(), 
                           						imp.getLeituraDataUltimaAbertura(),
												cmos.getContadorEventoTransacao() ) ;

			// Only status 2 from verificaPeridoCritico maps to 1; every other status maps to 0.
			if(status != 2)
				return 0;
			else
				return 1;
		}
		catch(Exception e)
		{
			return 0;
		}
	}
}
