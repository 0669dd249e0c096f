/*
 * Asks the store order server to delete a component order whose number arrives as the event
 * parameter, then clears the order info held in CMOS. The component must be a PDV; otherwise an
 * invalid-data error is reported and 1 is returned. The server call happens only when the
 * parameter is a String and CMOS holds order info; otherwise nothing is sent and 0 is returned. A
 * timeout shows PDV439 on the operator display and returns 1, while any other exception is
 * swallowed and the step still returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

public class MicExcluiComponentePedido extends MicroOperacao
{
	private static final String IP_SERVIDOR_CONSULTA    = "IP_SERVIDOR_CONSULTA";
	private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
	/**
	 * Padding character used to bring the order number to ten characters.
	 */
	private static final char ZERO = '0';
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicExcluiComponentePedido.processa - INICIO");

		PDV pdv = null;
		ControladorPerifericos control = null;
		GerenciadorCMOS cmos = null;

		if(componente instanceof PDV)
		{
			pdv = (PDV) componente;
			control = pdv.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		else
		{
			TransacaoErroDadoInvalido transacaoErro	= TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 1; 		
		}	

		InfoPedido infoPedido = null;
		String param = "";
		
		infoPedido = cmos.getInfoPedido();
		// A non-String parameter or missing order info skips the whole deletion and falls through
		// to return 0.
		if(eventoTransicao.getParam() instanceof String)
		{
			if(infoPedido != null)
			{
				param = StringUtil.allTrim((String) eventoTransicao.getParam());
								
				try
				{
					String loja = componente.getConfiguracao().getCodigoLoja();
					String numComponente = componente.getConfiguracao().getNumeroComponente();
					String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
					String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
					
					CSIDebug.println("MicExcluiComponentePedido :: processa() :: ip = "+ipServicoPedido, 3);
					CSIDebug.println("MicExcluiComponentePedido :: processa() :: porta = "+portaServicoPedido, 3);
					CSIDebug.println("MicExcluiComponentePedido :: processa() :: componente = "+numComponente, 3);
					CSIDebug.println("MicExcluiComponentePedido :: processa() :: loja = "+loja, 3);
					CSIDebug.println("MicExcluiComponentePedido :: processa() :: pedido = "+param, 3);
					
					// The trimmed number is padded with '0' to 10 characters, so "123" becomes a
					// 10-character string of zeros and 123.
					param = StringUtil.completaString(param, 10, ZERO , true);

					// The server address and port come from the IP_SERVIDOR_CONSULTA and
					// PORTA_SERVIDOR_CONSULTA parameters.
					GerenciadorBuscaPedido service =	GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido);
					
					// Limpa a fila de eventos do CMOS.
					cmos.limpaFilaEventos();

					// Envia mensagem para o Servidor de Pedidos da Loja com o n\u00famero da loja, id do componente e o n\u00famero do pedido, via XML.
					String tipoPedido = "0";	
					// Type "1" is sent for a cell phone sale redemption, "0" for everything else.
					if(cmos.getEhResgateVendaCelular())
					{
						tipoPedido = "1";
					}					
					// The order's file name from the CMOS order info is sent along with store,
					// component and number.
					service.excluiComponentePedidoXML(numComponente, loja, param, tipoPedido, "0", infoPedido.getNomeArquivo());
					
					// Apaga os dados do pedido do CMOS.
					cmos.setInfoPedido(null);
				}
				catch(TimeoutException e)
				{
					// If the server call times out, setInfoPedido(null) is never reached, so CMOS
					// keeps the order info, while the event queue has already been cleared.
					e.printStackTrace();
					//Realiza a limpeza do display
					try
					{
						// Display failures are ignored so the timeout still returns 1.
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV439"), "");
					}
					catch(ExcecaoNaoLocal exception)
					{
					}						
					return 1;						
				}
				catch(Exception e)
				{
				}
			}
		}
		// Also reached after any non-timeout exception, which is swallowed without logging.
		return 0;
	}
}
