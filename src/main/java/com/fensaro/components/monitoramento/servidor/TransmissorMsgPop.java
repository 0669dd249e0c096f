package com.fensaro.components.monitoramento.servidor;

/**
 * Placeholder executor; every event succeeds with no action, so queued entries are simply removed.
 */
class TransmissorMsgPop extends ExecutorEventoMonitoramento
{

	public TransmissorMsgPop()
	{
	}

	// Envio de mensagem para servidor POP ainda nao implementado.
	public void executaEventoMonitoramento(Object object) throws Throwable
	{
	}

	public String getIdfProcessoMonitoramento()
	{
		return "Envio de mensagem para servidor POP";
	}
}
