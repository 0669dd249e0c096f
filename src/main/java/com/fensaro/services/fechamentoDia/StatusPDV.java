/*
 * Asks a remote point-of-sale component, through a timed message exchange, whether it reports
 * movement for a given closing date, and returns its boolean answer. A single
 * TransmissorTemporizadoMensagens is built with the object and reused by every call to
 * buscaStatusPDV. That method takes host and port from the component's communication
 * configuration, sends a MensagemChecaMovComponente and reads getResultado from the reply. A
 * parameter, send or timeout failure is logged and turned into true, so the caller cannot tell it
 * apart from a true reply.
 */
package com.fensaro.services.fechamentoDia;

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

public class StatusPDV {
    private TransmissorTemporizadoMensagens transTempMens;

    /**
     * Timeout argument handed to the transmitter on every request; nothing in the class changes it
     * after construction.
     */
    private int tempoEsperaComponente = 60000;
    

    
    public StatusPDV() {
        transTempMens = new TransmissorTemporizadoMensagens();
    }


    
    public boolean buscaStatusPDV(ConfComponente componente,Data dataFec) {
        CSIDebug.println("StatusPDV.buscaStatusPDV : INICIO");        
        // Starts as true and each catch sets true again, so false can only come from a reply that
        // actually arrived.
        boolean resposta = true;
        RespostaChecaMovComponente respostaChecaMovComp;
		// The component name is used as the host address, and the numeric port is turned into text
		// with +"" because Servico receives it as a String.
		String ip = componente.getConfComunicacao().getNomeComponente();
		String porta = componente.getConfComunicacao().getPortaComponente()+""; 
		CSIDebug.println("StatusPDV.buscaStatusPDV : ip : "+ip+" -- Porta: "+porta);        
        try {
            Host host = new Host(ip);
            MensagemChecaMovComponente menChecaMovComp = new MensagemChecaMovComponente(dataFec);
            CSIDebug.println("StatusPDV.buscaStatusPDV : VAI ENVIAR MENSAGEM PARA O PDV");

			Servico servico = new Servico(host, porta);
			
			// The cast requires the reply to be a RespostaChecaMovComponente; any other reply type
			// raises ClassCastException, which none of the catches below handle.
			respostaChecaMovComp = (RespostaChecaMovComponente) transTempMens
					.enviaMensagem(menChecaMovComp, servico, tempoEsperaComponente);
            
            CSIDebug.println("StatusPDV.buscaStatusPDV : RETORNOU RESPOSTA DO PDV");                            
            resposta = respostaChecaMovComp.getResultado();
            CSIDebug.println("StatusPDV.buscaStatusPDV : Setou resposta: " + resposta);
        }catch(ExcecaoParametroInvalido e){
            e.printStackTrace();                    
            CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoParametroInvalido");
            resposta = true;
        }catch(ExcecaoErroEnvioMensagem e){
            e.printStackTrace();     
            CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoErroEnvioMensagem");
            resposta = true;
        } catch (ExcecaoTimeout e) {
			e.printStackTrace();
			CSIDebug.println("StatusPDV.buscaStatusPDV : ExcecaoTimeout");
			resposta = true;
		}
        CSIDebug.println("StatusPDV.buscaStatusPDV : FIM : resposta : "+resposta);        
        return resposta;
    }

}
