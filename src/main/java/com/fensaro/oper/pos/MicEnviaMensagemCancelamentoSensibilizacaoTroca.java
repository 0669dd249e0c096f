/*
 * Builds an exchange-transaction update from the original transaction key in the CMOS, adds the
 * cancelling operator and the authorizing user, and sends it to the upload server given by the IP
 * and PORT upload parameters. The authorizer comes from one of two CMOS authorization records,
 * chosen by whether the current macro-operation state requires authorization. After a send, a
 * success screen appears when there are no vouchers or their count matches the expected quantity.
 * It returns 0 on success and 2 on any failure, and a send error also shows a no-communication
 * message on both displays.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaMensagemGeral;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemAtualizaTransacaoTrocaAssincrona;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;

/**
 * Envia mensagem com o status de cancelamento do item de sensibilizacao da troca de mercadorias.
 */
public class MicEnviaMensagemCancelamentoSensibilizacaoTroca extends MicroOperacao
{
	private static final String DEBUG_TEXTO = "MicEnviaMensagemCancelamentoSensibilizacaoTroca :: ";


	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal
	{
		CSIDebug.println(DEBUG_TEXTO + "Montando mensagem para atualização do status");
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		ControladorPerifericos control;

		control = componente.getPerifericos();

		try
		{
			// The server address is read from the upload parameters on every run, so a change to
			// IP or PORT applies to the next call.
			Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")),ParametrosUploadTransacao.getDescricao("PORTA"));
			
			ChaveTransacao chave = cmos.getChaveTransOri();
			CSIDebug.println(DEBUG_TEXTO + "Montando mensagem para atualização do status :: chave transacao :: " + chave);
			
			// The key is cleared before anything is sent, so once this line runs a later failure
			// in this method still leaves no original key in the CMOS.
			cmos.setChaveTransOri(null);
			
			// Number, PDV, date and store come from the original key, while the operator key is
			// the one logged in now.
			TransacaoCancAnulaDevTrocaExtensivel trans = new TransacaoCancAnulaDevTrocaExtensivel(chave.getNumero(), chave.getCodigoPdv(), chave.getData(), componente.getOperadorAtual().getChave(), chave.getCodigoLoja(), 27);
			
			
			trans.setNumeroCupom(0);
			trans.setStatusImpressao(2);
			
			trans.setCodigoOperadorCancelamento(cmos.getOperador().getChaveString());
			trans.setNomeOperadorCancelamento(cmos.getOperador().getNome());

			AutorizacaoUsuario autorizacao = null;
			
			// When the state needs authorization, the supervisor authorization is used; otherwise,
			// the authorization given at operator entry is used.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			{
				autorizacao = cmos.getAutorizacaoUsuario();
			}
			else
			{
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			}

			Usuario usuario = null;
			
			try
			{
				// Any lookup failure is swallowed here, so usuario stays null.
				usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(autorizacao.getChaveString(), (PDV)componente);
			}
			catch (Exception e)
			{
				
			}

			trans.setCodigoOperadorAutorizacaoCancelamento(usuario.getChaveString());
			trans.setNomeOperadorAutorizacaoCancelamento(usuario.getNome());
			
			componente.getControladorDeMensagens().enviaMensagem(new MensagemAtualizaTransacaoTrocaAssincrona(trans), servico);
			CSIDebug.println(DEBUG_TEXTO + "Mensagem de atualização enviada.");
			
			// Example: if 3 vouchers are expected and the list holds 3, the success message is
			// shown; with 2 of 3 nothing is shown.
			if(cmos.getValesTroca() == null || cmos.getQuantidadeValesTroca() == cmos.getValesTroca().size())
			{
				TelaMensagemGeral.exibirMensagemSucesso(MensagensPDV.getDescricao("TROCA_VALES_TROCA_SUCESSO"));
			}
			
			return 0;
		}
		catch (ExcecaoErroEnvioMensagem e)
		{
			CSIDebug.println(DEBUG_TEXTO + "Servidor fora do ar");
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			try
			{
				// A display failure here is only printed; the method still returns 2.
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"),"","");
			}
			catch ( ExcecaoNaoLocal e1 )
			{
				e1.printStackTrace();
			}
			return 2;
		}
		catch (Exception e)
		{
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}
		
		// Reached only through the generic catch, so any other exception returns 2 and is only
		// logged.
		return 2;
	}
}
