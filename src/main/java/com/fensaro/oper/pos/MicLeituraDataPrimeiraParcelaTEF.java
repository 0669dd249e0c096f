/*
 * Asks the operator for the date of the first instalment, checks it and stores it in the CMOS
 * manager. processa loops: it shows the prompt, reads one keyboard event, turns an all-zero entry
 * into the current system date, validates day, month and year through validaData, then rejects
 * dates earlier than the component's business date. Each rejection waits for the operator to
 * acknowledge the message and prompts again. It returns 0 once the date is stored, 1 when the
 * entry ends with a key other than ENTRA or the store fails, and 2 after a display or keyboard
 * error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe responsável pela leitura da Data da primeira parcela
 * 
 */

public class MicLeituraDataPrimeiraParcelaTEF extends MicroOperacao
{
	// constantes do arquivo de mensagens
	private final String ANO_INVALIDO = "PDV256";
	/**
	 * Message keys for validation failures, looked up through MensagensPDV when validaData builds
	 * its message.
	 */
	private final String DATA_INVALIDA = "PDV257";
	private final String DIA_INVALIDO = "PDV254";
	private final String MES_INVALIDO = "PDV255";
	/**
	 * Prompt for the date; MENSAGEM2 is the message shown when the date falls before the business
	 * date.
	 */
	private final static String MENSAGEM1 = "TEF32";
	private final static String MENSAGEM2 = "TEF33";
	
	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		String dataString = "";
		EventoTeclado ev = null;
		Data d = null;
		do
		{
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(MENSAGEM1),
					"99//99//9999",
					0,
					0,
					1,
					10
				);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic (transacaoErro, "ERRO2");
				return 2;
			}
			try
			{
				ev = (EventoTeclado) control.leDados (new long[] { 1L });
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic (transacaoErro, "ERRO8");
				return 2;
			}
			if (!ev.getTeclaFinalizadora().equals("ENTRA"))
				return 1;
			// The entry is read as ddMMyyyy, eight digits with day, month and year in that order,
			// matching the split done below and in validaData.
			dataString = ev.getStringLida();
			
			//Compara se o conteúdo da data da primeira parcela é igual a 0
			if ((Long.parseLong(dataString)) == (long)0) {
				//Obtém a data atual do sistema
				Date data = new Data().toDate();
				//Define o formato da data
				SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
				//Obtém a data atual formatada
				dataString = format.format(data);
			}
			
			// An empty entry skips every check and the loop prompts again.
			if (dataString != null && dataString.length() > 0)
			{
				CSIDebug.println("MicLeituraDataValidadeCartao :: processa() :: data = " + dataString, 3);
				// validaData returns null when the date is acceptable, otherwise the text to show
				// the operator.
				String msg = validaData(dataString);
				if (msg != null)
				{
					try
					{
						control.esperaVolta(msg, "", "");
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic (transacaoErro, "ERRO9");
						return 2;

					}

					// continue goes back to the top of the do-while, which redisplays the prompt.
					continue;
				}
				else
				{

					try {
						// Splits the entry as substring(0,2) for the day, substring(2,4) for the
						// month and the remainder for the year.
						d = new Data(Integer.parseInt (dataString.substring (0, 2)), //Dia
									 Integer.parseInt (dataString.substring (2, 4)), //Mês
									 Integer.parseInt (dataString.substring (4))    );    //Ano
					} catch (ExcecaoDiaInvalido e) {
						//Não verifica a existência de dia inválido (Já validado)
					} catch (ExcecaoMesInvalido e) {
						//Não verifica a existência de mês inválido (Já validado)
					} catch (ExcecaoAnoInvalido e) {
						//Não verifica a existência de ano inválido (Já validado)
					}
					
					Data dataAtual = componente.getDataMovimento();
					
					//Diferença negativa indica data informada anterior à data de movimento
					int diferencaDias = d.subtraiDatas(dataAtual);  
								
					// A difference of zero, the business date itself, is accepted.
					if(diferencaDias < 0){
						msg = MensagensPDV.getDescricao(MENSAGEM2);
						try
						{
							control.esperaVolta(msg, "", "");
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic (transacaoErro, "ERRO9");
							return 2;

						}

						continue;
						

					} else {

						try {			
							// The date is stored before the operator display is cleared; a failure
							// in either step is reported with ERRO10 and ends with 1.
							cmos.setDataPrimeiraParcela(d);
							control.limpaDisplay ("Operador");
							return 0;
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic (transacaoErro, "ERRO10");
							return 1;
						}

					}
					
				}
				
				
			}
		}
		while (true);
	}

	/**
	 * Returns null when the entry builds a valid Data, otherwise a message description. A day,
	 * month or year message replaces the length message because it is assigned afterwards.
	 */
	private String validaData (String data)
	{
		String msg = null;
		// A wrong length sets DATA_INVALIDA, but the parse below still runs and may overwrite it.
		if (data == null || data.length() != 8)
			msg = MensagensPDV.getDescricao(DATA_INVALIDA);
		try
		{
			Data d = new Data (Integer.parseInt (data.substring (0, 2)), Integer.parseInt (data.substring (2, 4)), Integer
					.parseInt (data.substring (4)));
			CSIDebug.println (d);
		}
		catch (ExcecaoDiaInvalido e)
		{
			msg = MensagensPDV.getDescricao(DIA_INVALIDO);
		}
		catch (ExcecaoMesInvalido e)
		{
			msg = MensagensPDV.getDescricao(MES_INVALIDO);
		}
		catch (ExcecaoAnoInvalido e)
		{
			msg = MensagensPDV.getDescricao(ANO_INVALIDO);
		}
		return msg;
	}
}
