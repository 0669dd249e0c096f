/*
 * Resets the debt and non-fiscal totals in the CMOS, then takes one of two paths. If a cell-phone
 * sale redemption or return is marked, it shows ENOP80, queues a VOLTA transition event and clears
 * both flags. Otherwise it asks for an order number until at least one character is typed and
 * stores it as the offline order number. When the event id is TECLA_CANCELAMENTO_PEDIDO_OFF, the
 * order-cancel flag is set. It returns 0 once the number is stored and 1 on VOLTA, the cell-phone
 * path, or a cast, peripheral or CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaNumeroPedido extends MicroOperacao 
{
	public int processa(Componente componente, 
						EventoTransicaoEstado evento, 
						ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
        ControladorPerifericos per = componente.getPerifericos();
		EventoTeclado ev;

		TransacaoErroPerifericos transacaoErroP;
		TransacaoErroDadoInvalido transacaoErro;
		
		GerenciadorCMOS cmos;
		

		try 
		{
			PDV pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)per.getCmos();
			// The totals are zeroed before any branch, so they are zero even when the method
			// returns 1.
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
		} 
		catch (ClassCastException cce)
		{
			transacaoErro = TransacaoErroDadoInvalido.getTransacao
							("Cast inválido",
							 new ExcecaoObjetoInvalido(), 
							 componente.getEstadoMacroOperacao(), 
							 new String[]{getClass().getName()},
							 getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
							 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;			
		}
        
        CSIDebug.println("MicSolicitaNumeroPedido::processa - Eh resgate venda celular :: " + cmos.getEhResgateVendaCelular());
        // The message is shown and the VOLTA event is queued for the state machine; clearing both
        // flags means the next run of this step prompts for an order.
        if(cmos.getEhResgateVendaCelular() || cmos.getEhDevolucaoVendaCelular())
        {
            //esperaVolta
            try
			{
                per.limpaDisplay("Ambos");
                per.esperaVolta(MensagensPDV.getDescricao("ENOP80"), "", "");                
            }
            catch (Exception e) 
			{
                CSIDebug.println(e);
            }
            // The new event takes its source from the incoming event, so this cast requires that
            // source to be a GerenciadorEventoTransicaoEstado.
            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado
	                            ((GeradorEventoTransicaoEstado)evento.getSource(),
                                 "VOLTA", "");
            
            cmos.incluiElementoFilaEventos(eventoTransicao);
            
            cmos.setEhResgateVendaCelular(false);
            cmos.setEhDevolucaoVendaCelular(false);
            return 1;
        }

        do{
			try
			{
				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV.getDescricao
	                                   ("PDV731"),	
	                                   "ZZZZZZZZZZ",
	                                   new String[]{"VOLTA", "ENTRA"});
                
				ev = (EventoTeclado) per.leDados(new long[]{1});

			}
            catch(ExcecaoNaoLocal e)
			{
			 	transacaoErroP = TransacaoErroPerifericos.getTransacao
							("Erro ocorrido no Display ou Teclado",
							 e,
							 componente.getEstadoMacroOperacao(), 
							 new String[]{getClass().getName()},
							 getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
							 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroP, "ERRO9");
				return 1;
			}
            
            // VOLTA queues a VOLTA transition, clears the cancel-order flag set by an earlier run,
            // and returns 1 without storing a number.
            if(ev.getTeclaFinalizadora().equals("VOLTA"))
            {
                EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado
        	                            ((GeradorEventoTransicaoEstado)evento.getSource(),
                                         "VOLTA", "");
                
                cmos.incluiElementoFilaEventos(eventoTransicao);
                CSIDebug.println("MicSolicitaNumeroPedido :: processa - TECLA_VOLTA - " +
                    "(Gerando evento para maquina de estados!)");
                cmos.setEmCancPedido(false);
                return 1;
            }
            
            CSIDebug.println("MicSolicitaNumeroPedido :: processa :: Qtd caracteres digitados :: " +
                ev.getNumCaracteresDigitados());
		} while (ev.getNumCaracteresDigitados() <= 0);

        // The id is checked for null first because equalsIgnoreCase is called on it.
        if(evento.getIdEvento()!=null)
            if(evento.getIdEvento().equalsIgnoreCase("TECLA_CANCELAMENTO_PEDIDO_OFF"))
                cmos.setEmCancPedido(true);

		String numeroPedidor = ev.getStringLida();

		try
		{
			// A CMOS failure while storing the number becomes an ERRO3 peripheral error and
			// returns 1, after the cancel flag may already have been set.
			cmos.setNumeroPedidoOff(numeroPedidor);
		}
		catch(ExcecaoNaoLocal e)
		{
			transacaoErroP = TransacaoErroPerifericos.getTransacao
							("Erro ocorrido na CMOS",
							 e,
							 componente.getEstadoMacroOperacao(), 
							 new String[]{getClass().getName()},
							 getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
							 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroP, "ERRO3");
			return 1;
		}
		return 0;
	}
}
