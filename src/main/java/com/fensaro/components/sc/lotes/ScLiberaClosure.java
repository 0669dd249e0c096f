/*
 * Runs on its own thread to notify each configured component that a new base is being released.
 * One MensagemCargaDeBase is built up front from the chosen date, the bank name and its last
 * generated lot, and is reused for every component. For each component the bank status is set to
 * EMLIBERACAO, and the message is sent only if the component has permission. The status becomes
 * BASEPENDENTE once a send succeeds. All of this work goes through the ScLibera passed in.
 */
package com.fensaro.components.sc.lotes;

import com.fensaro.info.base.InfoBase;
import com.fensaro.info.mensagens.cargaDeBase.MensagemCargaDeBase;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;

import java.util.Vector;

class ScLiberaClosure extends Thread {
    private final boolean hoje;
    private final String nomeBanco;
    private final Vector componentes;
    private final int banco;
    private final ScLibera scLibera;
    
    ScLiberaClosure(ScLibera scLibera, boolean hoje, String nomeBanco, Vector componentes, int banco) {
        this.scLibera = scLibera;
        this.hoje = hoje;
        this.nomeBanco = nomeBanco;
        this.componentes = componentes;
        this.banco = banco;
    }
    
    public void run() {
        try {
            // Any exception while building the base info or inside the loop lands in the outer
            // catch, which logs it and skips every remaining component. A Vector element that
            // isn't a ConfComponente ends the loop the same way.
            InfoBase info = this.scLibera.getInfoBase(this.scLibera.getData(this.hoje),nomeBanco,this.scLibera.getControladorNumeroLote().getUltimoLoteGerado(nomeBanco));
            MensagemCargaDeBase mensagem = new MensagemCargaDeBase(info);
			for(int j=0;j<componentes.size();j++){
				scLibera.logger("notificaBaseComponentes() -> busca o componente na CACHE");
				ConfComponente comp = (ConfComponente)componentes.get(j);
				scLibera.logger("notificaBaseComponentes() -> busca componente OK");	
				scLibera.logger("notificaBaseComponentes() -> atualiza status do banco para EM LIBERACAO");
				scLibera.atualizaStatusDoBanco(banco,"EMLIBERACAO",comp);
				scLibera.logger("notificaBaseComponentes() -> atualiza status do banco OK");
                scLibera.atualizaLoteBanco(scLibera.getControladorNumeroLote().getUltimoLoteGerado(this.nomeBanco),0);
				// Components without permission keep the EMLIBERACAO status set just above.
				if(!scLibera.verificaPermissaoEnvioMensagemBase(comp)){
					scLibera.logger("notificaBaseComponentes() -> sem permissao para"
			      				+ "enviar mensagem de carga de base para o componente ["+comp.getChaveString()+"]");
				}else{
					scLibera.logger(
							"notificaBaseComponentes() -> enviando mensagem de carga de base para o "
							+"componente ["+comp.getChaveString()+"]");
					boolean erro = false;
					try{
					    scLibera.enviaMensagemSincrona(mensagem, comp);
					}catch(ExcecaoErroEnvioMensagem e){
						scLibera.logger("notificaBaseComponentes() -> erro envio mensagem carga de base "
						  		  +"sincrona para o componente ["+comp.getChaveString()+"]");
						scLibera.logger(e);
						erro = true;
					}catch(Exception e){
						scLibera.logger(e);
						// Other failures skip to the next component without a fallback send, so
						// that component's status stays at EMLIBERACAO.
						continue;
					}
					// falhou o envio sincrono: tenta o envio assincrono prioritario
					if(erro){
						erro = false;
						try{
							scLibera.getScComunicacao().enviaMensagemPrioritariaComponente
							(mensagem, comp, 64800000L);
						}catch(ExcecaoErroEnvioMensagem e){
						  	scLibera.logger("notificaBaseComponentes() -> erro envio mensagem carga de base "
							  	   +"assincrona prioritaria para o componente ["+comp.getChaveString()+"]");
						  	scLibera.logger(e);
						  	erro = true;
					  	}
				    }
					// Reached with erro false when either the synchronous send or the priority
					// send succeeded.
					if(!erro){
						scLibera.logger("notificaBaseComponentes() -> atualiza status do banco para "
							  	  +"PENDENTE");
						scLibera.atualizaStatusDoBanco(banco,"BASEPENDENTE",comp);
						scLibera.logger("notificaBaseComponentes() -> atualizacao status do banco OK");
					}
				}
			}
        } catch (Exception e) {
            scLibera.logger(e);
        }
    }
}
