package com.fensaro.services.consultasOnlineSAP;

import com.wm.app.b2b.client.Context;

/**
 * Um contexto de conexao com o Business Connector do SAP mantido pelo ContextManager, com a
 * indicacao de estar em uso por uma consulta.
 */
public class ContextoStatus
{
	private Context context;
	private boolean emUso;

	ContextoStatus(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return context;
	}

	boolean isEmUso()
	{
		return emUso;
	}

	void setEmUso(boolean emUso)
	{
		this.emUso = emUso;
	}
}
