/*
 * Checks whether the terminal can reach the upload server before a transaction that needs it. When
 * the component reports the server as unreachable, the PDV507 message is stored in the CMOS as the
 * authorization message and the method returns 1. A failure writing to the CMOS is reported under
 * ERRO3 and returns 2. When the server is reachable, the method returns 0 and leaves the CMOS
 * untouched.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro-operacao <b>MicVerificaPDVOnline</b>.
 * Verifica se o PDV esta on-line para realizacao de transacoes com o processador de requisicoes.
 */
public class MicVerificaPDVOnline extends MicroOperacao
{
	/**
	 * Construtor da MicVerificaPDVOnline.
	 */
	public MicVerificaPDVOnline()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;
		
		// Unlike the other steps, this cast is unguarded, so a CMOS of another type makes the
		// exception propagate.
		cmos = (GerenciadorCMOS) control.getCmos();
		
		/*
		 * Se PDV estiver off-line a transacao nao pode ser realizada, entao retorna erro.
		 */
		if (!componente.getStatusUploadServer())
		{
			try 
			{
				// The message is stored in the CMOS rather than shown on a display, so this step
				// draws nothing itself.
				cmos.setMensagemAutorizacao(MensagensPDV.getDescricao("PDV507"));
				
				return 1;
			}
			catch (ExcecaoNaoLocal e) 
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] {this.getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja()
									);
			
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				return 2;
			}
		}
		
		// Online: the method returns 0 without writing anything.
		return 0;
	}
}
