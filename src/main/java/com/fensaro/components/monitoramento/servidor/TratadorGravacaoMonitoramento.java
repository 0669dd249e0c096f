/*
 * Receives immediate messages that carry monitoring logs and passes each log to the writer
 * obtained from FactoryGravadorLogMonitoramento. It answers every message with a numeric status
 * response.
 */
package com.fensaro.components.monitoramento.servidor;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.mensagens.MensagemLogMonitoramento;
import com.fensaro.components.monitoramento.mensagens.MensagemRespostaLogMonitoramento;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;

public class TratadorGravacaoMonitoramento extends TratadorDeMensagensImediatas
{
	private IntGravacaoMonitoramento gravMon;
	
	public TratadorGravacaoMonitoramento()
	{
		super();

		try
		{
			// Registers the message type this handler accepts; a registration error is ignored.
			this.incluiTipoDeMensagem(MensagemLogMonitoramento.class);
		}
		catch (Exception e)
		{
		}
		
		gravMon = FactoryGravadorLogMonitoramento.
			getGravadorLogMonitoramento();
	}
	
	public Mensagem trataMensagem(Mensagem mens, Servico serv)
	{
		try
		{
			// Reply codes are 0 when the log was written, 2 for any other message type, and 1 when
			// anything throws, including a null writer.
			if (mens instanceof MensagemLogMonitoramento)
			{
				MensagemLogMonitoramento mensLogMon = (MensagemLogMonitoramento) mens;
	
				gravMon.gravaLogMonitoramento (mensLogMon.getLogMon());

				return new MensagemRespostaLogMonitoramento(0);
			}
			else
			{
				// Tipo de mensagem desconhecido
				return new MensagemRespostaLogMonitoramento(2);
			}
		}
		catch (Throwable t)
		{
			return new MensagemRespostaLogMonitoramento(1);
		}
	}
}
