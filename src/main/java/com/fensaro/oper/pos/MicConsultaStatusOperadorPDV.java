/*
 * Asks the server whether the operator stored in CMOS may log in on this PDV, and turns the answer
 * into a result code. The component is cast to PDV and its CMOS manager first. A query is then
 * built from the operator code, store, PDV number and login date-time, and sent at once to the
 * host and port taken from the upload-transaction parameters. An enabled answer records the login
 * time and returns 0. A refusal that names another store and PDV is shown until VOLTA, clears the
 * operator and returns 2. Other answers and send failures show a communication error and return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.status.MensagemConsultaStatusOperadorPDV;
import com.fensaro.info.mensagens.status.MensagemRespostaStatusOperadorPDV;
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
 * 
 * Comunicação da nova Mensagem com servidor para comparar os operadores do PDV com a operadora do servidor
 * 
 */
public class MicConsultaStatusOperadorPDV extends MicroOperacao {

	/**
	 * Resolved once when the class loads and shared by both communication-error paths that call
	 * esperaVolta.
	 */
	private static final String MSG_ERRO_COMUNICACAO = MensagensPDV.getDescricao("MSG_ERRO_COMUNIC_SERVIDOR");
	private TransacaoErro transacaoErroGenerico;


	public TransacaoErro getTransacaoErroGenerico() {
		return transacaoErroGenerico;
	}


	/**
	 * Returns 0 for normal, 1 for non-recoverable and 2 for recoverable, as the inline comments
	 * label them; the caller decides the next state from this code.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		MensagemConsultaStatusOperadorPDV msg = null;
		MensagemRespostaStatusOperadorPDV resposta = null;
		GerenciadorCMOS cmos = null;
		PDV pdv = null;
		ControladorPerifericos control;
		try {    
			msg = new MensagemConsultaStatusOperadorPDV();
			resposta = new MensagemRespostaStatusOperadorPDV();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();		
			control = componente.getPerifericos();
			pdv = (PDV) componente;
		}
		catch (ClassCastException e) {
			// A ClassCastException here means the component is not a PDV or its CMOS is not a
			// GerenciadorCMOS. The error is handed to trataExcecaoMic with the class name,
			// transaction number, component number and store, and the micro-operation ends as
			// recoverable.
			TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), 
							new String []{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2; //TRATO_RECUPERAVEL
		}

		// Envia mensagem de consulta do operador na nova base
		try {
			String ipEp = ParametrosUploadTransacao.getDescricao("IP");
			String portaEp = ParametrosUploadTransacao.getDescricao("PORTA");

			msg.setChapaOperador(cmos.getOperador().getCodigo());
			msg.setLoja(pdv.getConfiguracao().getCodigoLoja());
			msg.setPdv(pdv.getConfiguracao().getNumeroComponente());

			Data dataHoralogin = null;
			// The login date is the PDV's movement date rather than today's date, joined with the
			// current time of day. The same object is later stored in CMOS, so the server and the
			// PDV record one value.
			dataHoralogin = new Data(pdv.getDataMovimento().valorMilissegundos());
			dataHoralogin.setHora(new Hora());
			msg.setDataLogin(dataHoralogin);
			msg.setOperacao('E');
			msg.setConcorreEntOFF(true);

			Host hostEp = new Host(ipEp);
			Servico servico = new Servico(hostEp,portaEp);

			//instancia da classe responsável pela mensagem com o servidor
			ControladorDeMensagens instanciaContrl = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			// A blocking send whose reply is cast to the status response type; failures arrive as
			// the exceptions handled below.
			resposta = (MensagemRespostaStatusOperadorPDV) instanciaContrl.enviaMensagemImediata (msg, servico);			
			// The login time is written to CMOS only when the server enables the operator.
			if(resposta.isHabilitado()){
				cmos.setDataHoraEntradaOperador((com.fensaro.info.datas.Data)dataHoralogin);
				return 0; //TRATO_NORMAL
			}

			// A refusal carrying a store and a PDV means the operator is logged in elsewhere. For
			// example, PDV 3 in store 10 shows "Oper logado PDV 3" and "Loja 10 [VOLTA]".
			if((resposta.getLoja()!=null) && (resposta.getPdv()!=null) && (!resposta.isHabilitado())){
				EventoTeclado ev = null;
				boolean continua = true;
				while(continua) {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador("Oper logado PDV "+resposta.getPdv(), "", 0, 0);
					control.imprimeDisplayOperador("Loja "+resposta.getLoja()+" [VOLTA]", "", 1, 0);

					// Reads one keyboard event on each pass; any finishing key other than VOLTA
					// redraws the two lines and waits again.
					ev = (EventoTeclado)control.leDados(new long[]{1});
					if(ev.getTeclaFinalizadora().equals("VOLTA")) {
						continua = false;
						control.limpaDisplay("Operador");						
					}
				}
				// Clearing the operator forces a new login before the sale can continue.
				cmos.setOperador(null);
				return 2; //TRATO_RECUPERAVEL
			}
			else{
				try {
					// A refusal without a store or PDV is treated as a server-side database
					// failure. A display error is only logged, so the result stays 1.
					CSIDebug.println("MicConsultaStatusOperadorPDV:: erro no acesso ao banco de dados!");
					control.limpaDisplay("Ambos");
					control.esperaVolta(MSG_ERRO_COMUNICACAO,"","");
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println("MicConsultaStatusOperadorPDV:: erro no componente.");
				}
				return 1; // TRATO_NAO_RECUPERAVEL
			}

		}  catch (ExcecaoErroInstanciacaoControlador e) {
			// When the message controller cannot be obtained, the operator is cleared and the
			// failure is recoverable, without showing anything on the display.
			CSIDebug.println("MicConsultaStatusOperadorPDV:: enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 1"+e.getMessage());
			try {
				cmos.setOperador(null);
			} catch (ExcecaoNaoLocal e1) {
				CSIDebug.println(e1);
			}
			return 2; //TRATO_RECUPERAVEL
		} catch (ExcecaoErroEnvioMensagem e) {
			// A failed send shows the communication message and waits for VOLTA before returning
			// non-recoverable.
			CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 2 "+e.getMessage());
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MSG_ERRO_COMUNICACAO,"","");
				} catch (ExcecaoNaoLocal e1) {
					CSIDebug.println("MicConsultaStatusOperadorPDV:: erro no componente.");
				}
			return 1; // TRATO_NAO_RECUPERAVEL
		}
		catch (Exception e) {
			// Any other exception, including runtime errors from parameter lookup or the reply
			// cast, returns 1 with nothing shown on the display.
			CSIDebug.println("enviaMensagem(Erro no envio da mensagem. Ver conexão com o servidor) 3"+e.getMessage());
			return 1; // TRATO_NAO_RECUPERAVEL
		}
	}
}
