/*
 * Periodically sends an e-mail alert while a TR1 queue transmission error is flagged. run sleeps a
 * configured number of minutes between checks, and on each wake-up it reads the static flag
 * ocorreuErroTransmissao of GerenciadorTransmissaoTransacaoAssincronoFila. Sender, recipients,
 * subject and body are re-read from ParametrosGeraisPDV on every loop, each with its own default
 * when the lookup throws. The subject gets the store and component from the gerenciador given to
 * the constructor. Recipients are split by formataUsuariosDestino before ClienteEmail.enviaEmail
 * is called.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class ThreadEnviaEmailErroFilaTr1 extends Thread {
	GerenciadorTransmissaoTransacaoAssincronoFila gerenciador;
	
	public void run(){
		
		long tempoDormida = 0;
		try
		{
			// The value is in minutes, so 15 becomes 15 × 60 × 1000 = 900000 ms. Any failure
			// reading or parsing it falls back to 30 minutes (1800000 ms). It is read once, before
			// the loop.
			tempoDormida = Long.parseLong(ParametrosGeraisPDV.getDescricao("TEMPO_ERRO_FILA_TR1"));
			tempoDormida = tempoDormida * 60 * 1000; //transforma em miilisegundos (param = minutos)
		}catch (Exception e) {
			tempoDormida = 30 * 60 * 1000;
			CSIDebug.println("ThreacEnvioEmailErroFilaTr1::run::Constante TEMPO_ERRO_FILA_TR1 nao encontrada");
			CSIDebug.println("ThreacEnvioEmailErroFilaTr1::run::Usando tempoDeDormida default de 30 min");
		}
		
		while(true){
			String userFrom = "";
			try
			{
				userFrom = ParametrosGeraisPDV.getDescricao("USUARIO_FROM_EMAIL_DEFAULT");
			}catch (Exception e) {
				userFrom = "alertas@exemplo.example";
			}
			String usersTo = "";
			try
			{
				usersTo = ParametrosGeraisPDV.getDescricao("USUARIO_TO_EMAIL_DEFAULT");
			}catch (Exception e) {
				usersTo = "suporte@exemplo.example";
			}
			
			String subject = "";
			try
			{
				subject = ParametrosGeraisPDV.getDescricao("SUBJECT_TO_EMAIL_DEFAULT");
			}catch (Exception e) {
				subject = "Erro de transmissao na fila TR1";
			}
			// The suffix is appended directly, with no separator, and reads gerenciador, which
			// only the one-argument constructor sets.
			subject = subject + "Loja: "+gerenciador.getLoja()+" / Componente: "+gerenciador.getComponente();
			
			String mensagem = "";
			try
			{
				mensagem = ParametrosGeraisPDV.getDescricao("MENSAGEM_TO_EMAIL_DEFAULT");
			}catch (Exception e) {
				mensagem = "";
			}
			
			try {
				CSIDebug.println("ThreadEnviaErroFilaTR1::Vou eniar mail? "+GerenciadorTransmissaoTransacaoAssincronoFila.ocorreuErroTransmissao);
				// The flag is not cleared here, so an e-mail goes out every interval for as long
				// as it stays true.
				if(GerenciadorTransmissaoTransacaoAssincronoFila.ocorreuErroTransmissao){
					CSIDebug.println("ThreadEnviaErroFilaTR1::Vou iniciar envio de mail");
					ClienteEmail.enviaEmail(userFrom, formataUsuariosDestino(usersTo), subject, mensagem);
					CSIDebug.println("ThreadEnviaErroFilaTR1::Enviado email...");
				}
			}  catch (ExcecaoLocal e) {
				CSIDebug.println(e);
				CSIDebug.println("Erro no envio de mensgem alertando problemas na fila TR1");
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			try {
				CSIDebug.println("ThreadEnviaErroFilaTR1::Vou dormir por "+(tempoDormida/60000)+" min");
				// An interruption is only logged and the loop resumes.
				Thread.sleep(tempoDormida);
			} catch (InterruptedException ie){
				CSIDebug.println(ie);
			}
		}
	}
	
	public ThreadEnviaEmailErroFilaTr1(){
		CSIDebug.println("ThreadEnviaEmailErroFilaTr1::INICIALIZANDO...");
	}

	public ThreadEnviaEmailErroFilaTr1(GerenciadorTransmissaoTransacaoAssincronoFila ger){
		CSIDebug.println("ThreadEnviaEmailErroFilaTr1::INICIALIZANDO...");
		gerenciador = ger;
	}
	
	/**
	 *   formataUsuariosDestino - formata o string com os emails para um array de Strings de emails. 
	 *   @param  - usuariosDestino -String separada por virgula dos usarios destino do email 
	 *   @return - String[] de usuários destino do email
	 */
	public String[] formataUsuariosDestino(String usuariosDestino){
		String retornoDefault = "suporte@exemplo.example";
		try{
			CSIDebug.println("ThreadEnviaEmailErroFilaTR1::formataUsuariosDestino:: "+ usuariosDestino);
			String[] resposta = null;
			int quantidade = 0;

			// Two passes: the first counts tokens to size the array and the second fills it.
			// StringTokenizer skips empty entries between consecutive commas and keeps surrounding
			// spaces. For example, two entries plus a trailing comma give a count of 2 and a
			// two-element array.
			StringTokenizer st = new StringTokenizer(usuariosDestino, ",");
			while(st.hasMoreTokens()){
				quantidade++;
				st.nextToken();
				CSIDebug.println("ThreadEnviaEmailErroFilaTR1::quantidade:: "+quantidade);
			}
			CSIDebug.println("ThreadEnviaEmailErroFilaTR1::quantidade Final:: "+quantidade);
			if(quantidade >0){
				resposta = new String[quantidade];
				int cont = 0;
				st = new StringTokenizer(usuariosDestino, ",");
				while(st.hasMoreTokens()){
					CSIDebug.println("ThreadEnviaEmailErroFilaTR1::TESTE::");
					resposta[cont] = st.nextToken();
					cont++;
				}
			}else{
				// An empty or comma-only string yields zero tokens and falls back to the single
				// default address.
				resposta = new String[1];
				resposta[0]= "suporte@exemplo.example";
			}
			CSIDebug.println("ThreadEnviaEmailErroFilaTR1::resposta:: "+resposta);
			return resposta;
		}catch(Exception e){
			System.out.println(e);
			CSIDebug.println(e);
			return new String[]{retornoDefault};
		}
	}
}
