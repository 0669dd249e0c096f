/*
 * Sends an SMS by starting an external program as a separate process. The arguments are the words
 * of "java sms" followed by the destination number, the message and the subject. The sender name
 * and sender phone are accepted but not passed on. Any failure to start the process becomes
 * ExcecaoErroEnvioMensagemCelular with an empty code.
 */
package com.fensaro.services.communication.cellular.bcp;

import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.communication.cellular.EmissorMensagemCelular;
import com.fensaro.services.communication.cellular.ExcecaoErroEnvioMensagemCelular;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class EmissorDigimemoSMSBCP extends EmissorMensagemCelular
{	
	private static final char   ASPAS                 = '"';
	private static final String COMANDO_PROG_SMS      = "java sms ";

	public EmissorDigimemoSMSBCP (AutenticacaoProxy proxy)
	{
		super(proxy);
	}
	
    public void enviaMsg (int  codAreaDestino
            , int  foneDestino
            , String     remetente
            , int  codAreaRemetente
            , int  foneRemetente
            , String     assunto
            , String     mensagem)
				throws ExcecaoErroEnvioMensagemCelular, ExcecaoParametroInvalido
	{
		// A message made only of blanks is rejected here, although the base class check lets it
		// through; this exception carries no code.
		if (codAreaDestino <= 0 || foneDestino <= 0 || mensagem == null || mensagem.trim().equals(""))
			throw new ExcecaoParametroInvalido();

	    try
		{
			// Digits are joined with no padding: area 11 and phone 98765432 give 1198765432.
			String telefone = new StringBuffer("").append(codAreaDestino).append(foneDestino).toString();
			String subject = assunto == null ? "" : assunto.trim();
			   
		    List comando = new ArrayList();
		    StringTokenizer partes = new StringTokenizer(COMANDO_PROG_SMS);
		    while (partes.hasMoreTokens())
		    	comando.add(partes.nextToken());
		    comando.add(telefone);
		    comando.add(mensagem);
		    comando.add(subject);
		
		   // Passing an array keeps a message with spaces as a single argument. The process is not
		   // waited for, so success only means that it started.
		   Runtime.getRuntime().exec((String[]) comando.toArray(new String[comando.size()]));
		}
	    catch (Exception erro)
	    {
	    	throw new ExcecaoErroEnvioMensagemCelular("", erro);
	    }
	}
}
