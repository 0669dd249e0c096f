/*
 * Asks the operator for a security code and appends it to the card number held in the CMOS
 * manager. processa first gets the GerenciadorCMOS from the peripheral controller. It then loops,
 * showing message PDV881 and reading input, until the operator presses VOLTA, which returns 1, or
 * confirms a non-empty entry with ENTRA, which stores the combined number and returns 0. Cast or
 * peripheral failures are reported through trataExcecaoMic and also return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraCodigoSegurancaNovoCartaoPresente extends MicroOperacao
{
	private static final String MENSAGEM1 = "PDV881";
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
            // The CMOS must be a GerenciadorCMOS; any other type is reported with code ERRO18 and
            // ends the operation with 1 before anything is displayed.
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException excecaoCast)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
		// Keeps prompting until one of the returns is reached; a non-keyboard event, or a keyboard
		// event ended by a key other than VOLTA or ENTRA, just redraws the prompt.
		while (true)
		{
            EventoDispositivoEntrada evento;
            try
            {
            	control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "ZZZ", new String[]{"VOLTA", "ENTRA"});
            	evento = control.leDados(new long[]{1L});
            }
            catch (ExcecaoNaoLocal excecaoNaoLocalPerifericos)
            {
                // A display or keyboard failure at any pass of the loop is reported as ERRO9 and
                // ends the operation with 1.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecaoNaoLocalPerifericos, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");	
                return 1;
            }
            
			CSIDebug.println("MicLeituraCodigoSeguranca:: --> tipoOperacao::" + cmos.getTipoDeOperacao());
            
			if (evento instanceof EventoTeclado)
			{   
				EventoTeclado ev = (EventoTeclado) evento;
				CSIDebug.println("MicLeituraCodigoSeguranca:: --> evento::" + evento.getRepresentacaoString());
				
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
					return 1;
				else if (ev.getTeclaFinalizadora().equals("ENTRA"))
				{
					// apenas os caracteres digitados no fim da string lida
					int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
					// Keeps only the characters the operator typed at the end of the read string:
					// for a read string "PDV45" with 2 typed characters, num is 3 and digitos is
					// "45".
					String digitos = ev.getStringLida().substring(num);
					
					CSIDebug.println("MicLeituraCodigoSeguranca::digitos ---> " + digitos);
					// An empty confirmation is ignored, so the prompt is shown again rather than
					// storing a card number with an empty code.
					if (digitos.equals(""))
						continue;
					else
					{
						String numeroTemp = cmos.getNumeroCartaoConveniado();
						// completeStringZERO fills the code with zeros to three characters and a
						// hyphen joins it to the current card number, so a one-digit entry still
						// gives three characters after the hyphen.
						digitos = numeroTemp + "-" + StringUtil.completeStringZERO(digitos, 3);
						cmos.setNumeroCartaoConveniado(digitos);
						return 0;
					}
				}
            }
        }
	}
}
