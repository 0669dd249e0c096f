/*
 * Sends an asynchronous operator-status message for the point of sale to the host named in the
 * upload parameters, then records the login time in the CMOS manager. processa casts the component
 * to PDV, reads its CMOS manager and fills the message from the operator, store, PDV number,
 * movement date and authorizing user. It then hands the message to the controller singleton. The
 * result is 0 on success, 1 when sending fails or another exception occurs, and 2 when a cast
 * fails or the controller cannot be instantiated.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.status.MensagemCadastraStatusOperadorPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;


public class MicCadastraStatusOperadorPDVOFF extends MicroOperacao
{	
	private TransacaoErro transacaoErroGenerico = null;
		
	public TransacaoErro getTransacaoErroGenerico()
	{
		return transacaoErroGenerico;
	}
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		MensagemCadastraStatusOperadorPDV msgAssincrona = new MensagemCadastraStatusOperadorPDV();
		
		GerenciadorCMOS cmos = null;
		PDV pdv = null;

		// Both casts must succeed before anything is sent. On failure an invalid-data error
		// transaction goes to the component's exception handler and the host is never contacted.
		try 
		{
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(), 
					new String[]{this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
							
			componente.trataExcecaoMic(transacaoErro);
			
			return 2;
		}
	
		try 
		{
			// Host address and port come from the upload-transaction parameter descriptions, not
			// from the component's configuration.
			String ipEp 		= ParametrosUploadTransacao.getDescricao("IP");
			String portaEp 		= ParametrosUploadTransacao.getDescricao("PORTA");
			
			msgAssincrona.setChapaOperador(cmos.getOperador().getCodigo());
			msgAssincrona.setLoja(pdv.getConfiguracao().getCodigoLoja());
			msgAssincrona.setPdv(pdv.getConfiguracao().getNumeroComponente());
			// The login stamp keeps the day of the PDV's movement date but takes its time from a
			// newly constructed Hora.
			Data dataHoralogin = new Data(pdv.getDataMovimento().valorMilissegundos());
			dataHoralogin.setHora(new Hora());
			msgAssincrona.setDataLogin(dataHoralogin);
			msgAssincrona.setOperacao('E');
			// Concatenating with an empty string turns the authorizer's code into text.
			msgAssincrona.setChapaSuperior("" + cmos.getAutorizacaoUsuario().getAutorizador().getCodigo());

			msgAssincrona.setConcorreEntOFF(true);
			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp, portaEp);

			ControladorDeMensagens instanciaContrl = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			
			instanciaContrl.enviaMensagem(msgAssincrona, servico);

			// The entry time is stored only after enviaMensagem returns, so a failed send leaves
			// the CMOS entry time untouched.
			cmos.setDataHoraEntradaOperador(msgAssincrona.getDataLogin());
		} 
		catch (ExcecaoErroInstanciacaoControlador e)
		{
			CSIDebug.println("MicCadastraStatusOperadorPDVOFF::" + "" +
						" enviaMensagem(" +
						"Erro no envio da mensagem. Ver conexão com o servidor) 1" + e.getMessage());	
					return 2; 
		}
		catch (ExcecaoErroEnvioMensagem e)
		{
			CSIDebug.println("enviaMensagem(" +
			"Erro no envio da mensagem. Ver conexão com o servidor) 2 " + e.getMessage());	
			return 1; 
		}
		catch (Exception e)
		{
			CSIDebug.println("enviaMensagem(" +
			"Erro no envio da mensagem. Ver conexão com o servidor) 3" + e.getMessage());	
			return 1; 
		}
		
		return 0;
	}
}
