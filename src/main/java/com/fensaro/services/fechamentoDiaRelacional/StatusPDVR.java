package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.checaMovimento.MensagemChecaMovComponente;
import com.fensaro.info.mensagens.checaMovimento.RespostaChecaMovComponente;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.TransmissorTemporizadoMensagens;

/**
 * Asks a PDV over the network whether it has movement for the closing date.
 */
public class StatusPDVR {
	private TransmissorTemporizadoMensagens transTempMens;
	
	/**
	 * Used as the wait limit for every send made by this instance.
	 */
	private int tempoEsperaComponente = 60000;
	
	public StatusPDVR(){
		transTempMens = new TransmissorTemporizadoMensagens();
	}
	
	/**
	 * Envia uma mensagem de checagem de movimento para o PDV e retorna
	 * o resultado da resposta; em caso de erro no envio retorna true
	 * @param componente = Componente que vai ser enviado a mensagem 
	 * @param dataFec = Data para qual e feito o fechamento
	 * @return resultado da resposta do PDV, ou true em caso de erro
	 */
	public boolean buscaStatusPDV(ConfComponente componente, Data dataFec){
		CSIDebug.println("StatusPDV.buscaStatusPDV : INICIO");
		// Starts as true, so each of the three handled send failures returns the same value as a
		// true answer from the PDV.
		boolean resposta = true;
		//Pegando o IP e a porta do PDV
		String ip = componente.getConfComunicacao().getNomeComponente();
		String porta = componente.getConfComunicacao().getPortaComponente() + "";
		CSIDebug.println("StatusPDV.buscaStatusPDV : ip : " + ip + " -- Porta: " + porta );
		try{
			Host host = new Host(ip);

			MensagemChecaMovComponente menChecaMovComp = new MensagemChecaMovComponente(dataFec);
			
			CSIDebug.println("StatusPDV.buscaStatusPDV : VAI ENVIAR MENSAGEM PARA O PDV");
			Servico servico = new Servico(host,porta); 
			
			// Only the three exceptions below become true. Anything else, such as a reply of
			// another type failing this cast, reaches the caller.
			RespostaChecaMovComponente respostaChecaMovComp = (RespostaChecaMovComponente)transTempMens.enviaMensagem(menChecaMovComp,servico,tempoEsperaComponente);			
			CSIDebug.println("StatusPDV.buscaStatusPDV : RETORNOU RESPOSTA DO PDV");
			resposta = respostaChecaMovComp.getResultado();
			CSIDebug.println("StatusPDV.buscaStatusPDV : Setou resposta: " + resposta);
			
		} catch (ExcecaoParametroInvalido e){
			e.printStackTrace();
            CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoParametroInvalido");
            resposta = true;
		} catch (ExcecaoErroEnvioMensagem e){
			e.printStackTrace();
            CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoErroEnvioMensagem");
            resposta = true;
		} catch (ExcecaoTimeout e){
			e.printStackTrace();
            CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoTimeout");
            resposta = true;
		}
		CSIDebug.println("StatusPDV.buscaStatusPDV : FIM : resposta : " + resposta);
		return resposta;
	}
}
