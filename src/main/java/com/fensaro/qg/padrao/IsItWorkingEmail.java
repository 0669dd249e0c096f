/*
 * Sends a fixed test message by email, using the subject and the semicolon-separated recipient
 * list read from the ImportacaoAutomatica message file.
 */
package com.fensaro.qg.padrao;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.emailClient.ClienteEmail;

import java.util.StringTokenizer;

/**
 * Classe que tenta enviar um email para testes
 */

public class IsItWorkingEmail
{
	public static void main(String[] args) 
	{
		System.out.println ("IsItWorkingEmail - INICIO");
		String[] emailNotificacao;
		
		try
		{
			emailNotificacao = new String[0];
			String mensagem,assuntoNotificacao = "";
			
			MensagensPorArquivo arquivoMens = new MensagensPorArquivo("ImportacaoAutomatica");
			
			assuntoNotificacao = arquivoMens.getDescricao("SUBJECT_NOTIFICACAO");
			
			// StringTokenizer drops empty tokens, so "a;;b" gives two recipients, and sizing the
			// array by countTokens first guarantees a token for each nextToken call.
			StringTokenizer emails = new StringTokenizer(arquivoMens.getDescricao("EMAIL_NOTIFICACAO"), ";", false);
			
			emailNotificacao = new String[emails.countTokens()];
			
			for(int i =0; i<emailNotificacao.length; i++)
			{
				emailNotificacao[i] = emails.nextToken();
			}

			mensagem = "E-MAIL TEST: It's working!";

			System.out.println ("IsItWorkingEmail - Vai enviar e-mail...");
			ClienteEmail.enviaEmail(emailNotificacao, assuntoNotificacao, mensagem);
			System.out.println ("IsItWorkingEmail - e-mail enviado!");
		}
		catch(Throwable e)
		{
			// Any failure from reading the file or sending is only printed; the FIM line and exit
			// status 0 follow either way.
			System.out.println (e);
		}
		System.out.println ("IsItWorkingEmail - FIM");
		System.exit(0);
	}
}
