/*
 * Sends an asynchronous logoff status message for the current operator to the upload endpoint set
 * by the IP and PORTA parameters, then clears the operator's login time in the CMOS. The message
 * is filled from the CMOS (operator code, login time, authorizer) and from the PDV (store,
 * terminal number, movement date), and is marked with operation 'S'. Results are 0 after a
 * successful send, and 2 when the component is not a PDV or the message controller cannot be
 * obtained. Any send failure or other exception gives 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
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
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Essa micro envia uma mensagem para o serviço de escuta em "EndPoint"
 * informando o "logoff" do operador do PDV no servidor de controle de uso 
 * de acesso do Operador.
 */

public class MicDesfazLoginOperadorPDV extends MicroOperacao {
  private TransacaoErro transacaoErroGenerico;
  
  public TransacaoErro getTransacaoErroGenerico() {
    return transacaoErroGenerico;
  }

  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    	//-------- Instancia da Msg Assíncrona que será enviada ao EP ------//
		MensagemCadastraStatusOperadorPDV msgAssincrona = new MensagemCadastraStatusOperadorPDV();
 
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS   cmos = (GerenciadorCMOS)control.getCmos();
        PDV                 pdv = null; //Componente
      
        //---------- CAST ---------------//
        try {
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            // A non-PDV component is reported with the EX13 object error and returns 2 before
            // anything is sent.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro); 
            return 2;
        }
        
		try
		{
			//--------------- Payload --------//
			String ipEp = ParametrosUploadTransacao.getDescricao("IP");
			String portaEp = ParametrosUploadTransacao.getDescricao("PORTA");
			
			// Any exception raised while the message is built or sent, other than the two
			// messaging exceptions, lands in the last handler, which returns 1.
			msgAssincrona.setChapaOperador(cmos.getOperador().getCodigo());
			msgAssincrona.setLoja(pdv.getConfiguracao().getCodigoLoja());
			msgAssincrona.setPdv(pdv.getConfiguracao().getNumeroComponente());
			msgAssincrona.setDataLogin(cmos.getDataHoraEntradaOperador());
			// The exit time comes from the PDV movement date, carried over through its millisecond
			// value into a new Data.
			Data dataHoraSaida = new Data(pdv.getDataMovimento().valorMilissegundos());
			msgAssincrona.setDataOperacaoSaida(dataHoraSaida);
			msgAssincrona.setOperacao('S');
            //Autorização do Operador
            msgAssincrona.setChapaSuperior(""+cmos.getAutorizacaoUsuario().getAutorizador().getCodigo());
			//------------ Host -----------//
			Host hostEp = new Host(ipEp);
		   
			//----------- Serviço -----------//
			Servico servico = new Servico(hostEp, portaEp);
		   
			//---------- Instancia um Controlador ---//
			ControladorDeMensagens instanciaContrl = ControladorDeMensagens.getInstanciaControladorDeMensagens();

			//----------- Envia a Msg -----//
			instanciaContrl.enviaMensagem(msgAssincrona, servico);

			//----------- Limpa na CMOS a DataHora do login -------//		   
			cmos.setDataHoraEntradaOperador( null );
            // Only this success path also resets the operator-blocked flag to false. The login
            // time is cleared only after the send call has returned.
            cmos.setOperadorBloqueado(false);
		 return 0;
		 
		}
		catch (ExcecaoErroInstanciacaoControlador e1)
		{
		 // Failing to obtain the message controller returns 2, unlike the send failures below,
		 // which return 1. The login time is still cleared, and a CMOS error while clearing it is
		 // only logged.
		 CSIDebug.println("MicCadastraStatusOperadorPDVOFF:: enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 0"+e1.getMessage());
            try{
                cmos.setDataHoraEntradaOperador( null );
            }
            catch(ExcecaoNaoLocal e4)
            {                
                CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 1"+e4.getMessage());
            }
		 return 2;
		}
		catch (ExcecaoErroEnvioMensagem e2)
		{
		 // A failed send is logged, the login time is cleared anyway, and the result is 1.
		 CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 2 "+e2.getMessage());
		 try{
            cmos.setDataHoraEntradaOperador( null );
		 }catch(ExcecaoNaoLocal e4){
		     CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 3"+e4.getMessage());
		 }
		 return 1;
		}	
		catch(Exception e3)
		{
			 // The catch-all also receives CMOS errors raised on the success path. It logs the
			 // error, tries once more to clear the login time and returns 1.
			 CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 4"+e3.getMessage());
			 try {
                cmos.setDataHoraEntradaOperador( null );
			 }catch(ExcecaoNaoLocal e4){
                CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 5"+e4.getMessage());
			 }
			 return 1;
		}
  }
}
