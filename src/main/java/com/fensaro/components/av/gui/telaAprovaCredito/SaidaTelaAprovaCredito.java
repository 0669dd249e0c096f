/*
 * Moves the sales assistant's current order to LIBERADO_CAIXA once credit is approved or a cheque
 * is released. Each method changes the status only when the order is in the pending status for its
 * mode. No current order, a wrong status or a rejected setStatus all raise ExcecaoTelaAbend with
 * MSG_ERRO_PROG and code 005.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public class SaidaTelaAprovaCredito 
		extends SaidaDadosTela 
		implements IntSaidaTelaAprovaCredito 
{			
	public SaidaTelaAprovaCredito(AssistenteVendas av)
		throws ExcecaoDadoInvalido
	{
		super(av);
	}	
	
	public void setarEstadoAprovado()
		throws ExcecaoTelaGenerica 
	{
		if (getAV().getPedido()!=null)
		{
			// Only PENDENTE_APROVACAO_CREDITO may be approved; an order already at LIBERADO_CAIXA
			// falls into the error branch.
			if (getAV().getPedido().getStatus().equals("PENDENTE_APROVACAO_CREDITO"))
			{
				try 
				{
					getAV().getPedido().setStatus("LIBERADO_CAIXA");
				}
				catch(ExcecaoDadoInvalido e2)
				{
					throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e2);					
				}		
			}
			else	
				throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005");                                                                                     
		}
		else
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005");	
	}	
	
		
	public void setarEstadoLiberado()
		throws ExcecaoTelaGenerica 
	{	
		
		if (getAV().getPedido()!=null)
		{
			// Makes the same transition as setarEstadoAprovado, but starting from PENDENTE_CHEQUE.
			if (getAV().getPedido().getStatus().equals("PENDENTE_CHEQUE"))
			{
				try 
				{
					getAV().getPedido().setStatus("LIBERADO_CAIXA");
				}
				catch(ExcecaoDadoInvalido e2)
				{
					throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005", e2);					
				}					
			}
			else	
				throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005");		
		}
		else
			throw new ExcecaoTelaAbend("MSG_ERRO_PROG", "005");					
	}	

}
