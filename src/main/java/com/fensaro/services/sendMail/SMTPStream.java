/*
 * Speaks SMTP directly over a socket, without a mail library. conecta opens the socket, wraps its
 * streams in the in and out fields and runs the greeting and HELO exchange. The enviaMensagem
 * overloads then send MAIL FROM, RCPT TO and DATA on that connection, and desconecta sends QUIT
 * and closes everything, so calls must follow that order on one instance. Inputs are checked
 * before any byte is written, and expect checks every server reply against the code each step
 * needs.
 */
package com.fensaro.services.sendMail;

import com.fensaro.info.parametrizacoes.ExcecaoEncerrandoSessao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.sendMail.excecoes.ExcecaoAssuntoInvalido;
import com.fensaro.services.sendMail.excecoes.ExcecaoCabecalhoInvalido;
import com.fensaro.services.sendMail.excecoes.ExcecaoMensagemInvalida;
import com.fensaro.services.sendMail.excecoes.ExcecaoNoEnvioDaMail;
import com.fensaro.services.sendMail.excecoes.ExcecaoReceptorInvalido;
import com.fensaro.services.sendMail.excecoes.ExcecaoRespostaInvalida;
import com.fensaro.services.sendMail.excecoes.ExcecaoTransmissorInvalido;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;

public class SMTPStream {		

	private Socket s;
	private BufferedReader in;
	private DataOutputStream out;	
	private String strReply;
	/**
	 * Holds the last reply line read by expect, which is also put into the exception text when a
	 * reply code doesn't match.
	 */
	private String lastline;

	/**
	 * A null subject, or one holding CR or LF, is rejected, since a line break would end the
	 * Subject header and start more header lines.
	 */
	private void checaAssunto(String assunto) throws ExcecaoAssuntoInvalido{
		if (assunto == null || contemQuebraDeLinha(assunto)) {
			throw new ExcecaoAssuntoInvalido("CGMA06");
		}
	}

	private static boolean contemQuebraDeLinha(String texto) {
		return texto.indexOf('\r') >= 0 || texto.indexOf('\n') >= 0;
	}

	/**
	 * Doubles a dot at the start of the text and after every CR or LF, so no body line is a lone
	 * "." that would end DATA early. For example, "a\n.b" becomes "a\n..b" and ".x" becomes "..x".
	 */
	private static String duplicaPontosIniciais(String texto) {
		StringBuffer buf = new StringBuffer(texto.length());
		boolean inicioDeLinha = true;
		for (int k = 0; k < texto.length(); k++) {
			char c = texto.charAt(k);
			if (inicioDeLinha && c == '.') {
				buf.append('.');
			}
			buf.append(c);
			inicioDeLinha = (c == '\n' || c == '\r');
		}
		return buf.toString();
	}

	/**
	 * Only null is rejected here; line breaks are allowed, so the block may carry several header
	 * lines.
	 */
	private void checaCabecalho(String header) throws ExcecaoCabecalhoInvalido{
		if (header == null) {
			throw new ExcecaoCabecalhoInvalido("CGMA07");
		}
	}

	private void checaMensagem(String msg) throws ExcecaoMensagemInvalida{
		if (msg == null) {
			throw new ExcecaoMensagemInvalida("CGMA08");
		}
	}

	/**
	 * Rejects a null array or a blank first entry, then any non-null entry with a line break; null
	 * entries after the first are not checked.
	 */
	private void checaReceptor(String[] receptor) throws ExcecaoReceptorInvalido{
		if (receptor == null || receptor[0].trim().equals("")) {
			throw new ExcecaoReceptorInvalido("CGMA09");
		}
		for (int k = 0; k < receptor.length; k++) {
			if (receptor[k] != null && contemQuebraDeLinha(receptor[k])) {
				throw new ExcecaoReceptorInvalido("CGMA09");
			}
		}
	}

	private void checaReceptor(String receptor) throws ExcecaoReceptorInvalido{
		if (receptor == null || receptor.trim().equals("") || contemQuebraDeLinha(receptor)) {
			throw new ExcecaoReceptorInvalido("CGMA09");
		}
	}

	private void checaTransmissor(String transmissor) throws ExcecaoTransmissorInvalido{
		if (transmissor == null || transmissor.trim().equals("") || contemQuebraDeLinha(transmissor)) {
			throw new ExcecaoTransmissorInvalido("CGMA10");
		}
	}

	/**
	 * Any port of 0 or above passes to the Socket. A SecurityException maps to CGMA03 and an I/O
	 * failure to CGMA02, while a bad greeting or HELO reply becomes CGMA05 in meet.
	 */
	public void conecta(String SMTPhost, int SMTPport) 
	throws ExcecaoHostInvalido, ExcecaoPortaInvalida, ExcecaoDeConexao, ExcecaoRespostaInvalida{	
		if (SMTPhost == null || SMTPhost.trim().equals("")) {
			throw new ExcecaoHostInvalido("COM17");
		}
		else {	
			if (SMTPport < 0) {
				throw new ExcecaoPortaInvalida("COM18");
			}
			else {
				try {			
					s = new Socket(SMTPhost, SMTPport);
					in = new BufferedReader(new InputStreamReader(s.getInputStream()));			
					out = new DataOutputStream(s.getOutputStream());
				}
				catch (SecurityException e){
					throw new ExcecaoDeConexao("CGMA03");
				}
				catch (IOException e) {
					throw new ExcecaoDeConexao("CGMA02");
				}
				
				meet();				
			}
		}
	}

	/**
	 * Needs a 221 reply to QUIT before the reader, writer and socket are closed; any exception
	 * along the way is reported as CGMA04.
	 */
	public void desconecta() throws ExcecaoEncerrandoSessao {
		try	{
			out.writeBytes("QUIT\r\n");	
			expect("221", "SMTPStream.Disconnect: QUIT");
			in.close();
			out.close();
			s.close();
		}
		catch(Exception e){
			throw new ExcecaoEncerrandoSessao("CGMA04");

		} 			
	}
	/**
	 * Sends a notice with the given subject and an empty body. Connection and send failures are
	 * each caught and printed to standard output, and nothing is thrown to the caller.
	 */
	public static void enviaEmail(String mailhost, 
										String de, 
										String para, 
										String assunto,
										int porta) {
		
		SMTPStream message_SMTP = new SMTPStream();
	   try {
			message_SMTP.conecta(mailhost, porta);
		} 
		catch (Exception e) {
			System.out.println("Erro de conexão ao servidor de mail.");
		}
		
		try {
			message_SMTP.enviaMensagem(
				de,
				para, 
				assunto,
				"",
				"");
				
			message_SMTP.desconecta();
		}
		catch (Exception e) {
			System.out.println("Excecao no envio da mail de início de processamento.");
		}

	}
	/**
	 * Sends to several recipients in one transaction, with one RCPT TO per entry and each needing
	 * 250, then a single DATA. Any exception after validation, including an unexpected reply,
	 * becomes CGMA01.
	 */
	public void enviaMensagem(String sender, 
										String[] recipient, 
										String subject, 
										String extraheaders, 
										String message) 
	throws ExcecaoTransmissorInvalido, ExcecaoReceptorInvalido, ExcecaoAssuntoInvalido, 
	ExcecaoCabecalhoInvalido, ExcecaoMensagemInvalida, ExcecaoNoEnvioDaMail {
		checaTransmissor(sender);
		checaReceptor(recipient);
		checaAssunto(subject);
		checaCabecalho(extraheaders);
		checaMensagem(message);
		

		try {
		int i;
			// dot-stuffing: a line starting with "." is sent with the dot doubled
			message = duplicaPontosIniciais(message);
			out.writeBytes("MAIL FROM: <" + sender +">\r\n");
			expect("250", "SMTPStream.SendMessage: MAIL FROM");
			for (i=0; i < recipient.length; i++) {
				out.writeBytes("RCPT TO: <" + recipient[i] +">\r\n");
				expect("250", "SMTPStream.SendMessage: RCPT TO");
			}
			out.writeBytes("DATA\r\n");
			expect("354", "SMTPStream.SendMessage: DATA");
			out.writeBytes("Subject: " + subject + "\r\n");
			out.writeBytes("From: " + sender + "\r\n");
			out.writeBytes("To:");
			// Every recipient but the last ends with a comma and CRLF, and the next one starts
			// with a space, folding the header. For {"a","b"} this writes "To: a,\r\n b\r\n".
			for (i=0; i < recipient.length-1; i++) {
				out.writeBytes(" " + recipient[i] + ",\r\n");
			}
			out.writeBytes(" " + recipient[recipient.length-1] + "\r\n");
			out.writeBytes(duplicaPontosIniciais(extraheaders)+"\r\n");
			out.writeBytes("\r\n");
			out.writeBytes(message+"\r\n");
			// A CRLF, a lone dot and a CRLF end the DATA body, and the server answers 250 once it
			// accepts the message.
			out.writeBytes("\r\n.\r\n");
			expect("250", "SMTPStream.SendMessage: EOM");
		}
		catch (Exception e) {
			throw new ExcecaoNoEnvioDaMail("CGMA01");
		}
	}	

	/**
	 * Single recipient and no extra headers, with the same command order and error mapping as the
	 * array overload.
	 */
	public void enviaMensagem(String sender, String recipient, String subject, String message) 
	throws ExcecaoTransmissorInvalido, ExcecaoReceptorInvalido, ExcecaoAssuntoInvalido, 
	ExcecaoMensagemInvalida, ExcecaoNoEnvioDaMail {
		checaTransmissor(sender);
		checaReceptor(recipient);
		checaAssunto(subject);
		checaMensagem(message);

		try {
			message = duplicaPontosIniciais(message);
			out.writeBytes("MAIL FROM: <" + sender +">\r\n");
			expect("250", "SMTPStream.SendMessage: MAIL FROM");
			out.writeBytes("RCPT to: <" + recipient +">\r\n");
			expect("250", "SMTPStream.SendMessage: RCPT TO");
			out.writeBytes("DATA\r\n");
			expect("354", "SMTPStream.SendMessage: DATA");
			out.writeBytes("Subject: " + subject + "\r\n");
			out.writeBytes("From: " + sender + "\r\n");
			out.writeBytes("To: " + recipient + "\r\n");
			out.writeBytes("\r\n");
			out.writeBytes(message+"\r\n");
			out.writeBytes("\r\n.\r\n");
			expect("250", "SMTPStream.SendMessage: EOM");
		}
		catch (Exception e) {
			throw new ExcecaoNoEnvioDaMail("CGMA01");
		}
	}

	/**
	 * Single recipient, with the extra header lines written after To and before the blank line
	 * that starts the body.
	 */
	public void enviaMensagem(String sender, 
										String recipient, 
										String subject, 
										String extraheaders, 
										String message) 
	throws ExcecaoTransmissorInvalido, ExcecaoReceptorInvalido, ExcecaoAssuntoInvalido, 
	ExcecaoCabecalhoInvalido, ExcecaoMensagemInvalida, ExcecaoNoEnvioDaMail {
	
		checaTransmissor(sender);
		checaReceptor(recipient);
		checaAssunto(subject);
		checaCabecalho(extraheaders);
		checaMensagem(message);

		try {
			message = duplicaPontosIniciais(message);
			out.writeBytes("MAIL FROM: <" + sender +">\r\n");
			expect("250", "SMTPStream.SendMessage: MAIL FROM");
			out.writeBytes("RCPT TO: <" + recipient +">\r\n");
			expect("250", "SMTPStream.SendMessage: RCPT TO");
			out.writeBytes("DATA\r\n");
			expect("354", "SMTPStream.SendMessage: DATA");
			out.writeBytes("Subject: " + subject + "\r\n");
			out.writeBytes("From: " + sender + "\r\n");
			out.writeBytes("To: " + recipient + "\r\n");
			out.writeBytes(duplicaPontosIniciais(extraheaders) + "\r\n");
			out.writeBytes("\r\n");
			out.writeBytes(message+"\r\n");
			out.writeBytes("\r\n.\r\n");
			expect("250", "SMTPStream.SendMessage: EOM");
		} 
		catch (Exception e) {
			throw new ExcecaoNoEnvioDaMail("CGMA01");
		}
	}	

	/**
	 * Reads one reply line and requires it to start with the expected code. In a multi-line reply
	 * every line but the last has the code followed by "-". For "250-host", "250-SIZE", "250 OK"
	 * the loop reads on to "250 OK", leaving the stream at the next reply.
	 */
	private void expect(String expected, String msg) throws Exception{
			lastline = in.readLine();												
			if (!lastline.startsWith(expected))
			{
					throw new Exception(msg+": "+lastline);							
			} 
			else 
			{
				// skip the continuation lines of a multi-line reply
				while (lastline.startsWith(expected+"-"))	
				{ 
					lastline = in.readLine();											
				} 
			}
	}

	/**
	 * Resolves the local host name for HELO: the name part of getLocalHost is looked up again, and
	 * getHostName gives the name that is sent.
	 */
	private void meet() throws ExcecaoRespostaInvalida {

		try {
			// local host name taken from the "name/address" form of InetAddress.toString()
			String clienthost = java.net.InetAddress.getLocalHost().toString(); 
			InetAddress ip = java.net.InetAddress.getByName(clienthost.substring(0, clienthost.indexOf("/")));
			String resolvedhost = ip.getHostName();
	
			expect("220", "SMTPStream.Meet: greeting");
			out.writeBytes("HELO "+resolvedhost+"\r\n");
			expect("250", "SMTPStream.Meet: HELO");
		}
		catch (Exception e) {
			throw new ExcecaoRespostaInvalida("CGMA05");
		}	
	}
	
	/**
	 * The same greeting and HELO exchange, but sending a name given by the caller instead of the
	 * resolved local one.
	 */
	private void meet(String heloHost) throws ExcecaoRespostaInvalida {
		try {
			expect("220", "SMTPStream.Meet: greeting");
			out.writeBytes("HELO "+heloHost+"\r\n");
			expect("250", "SMTPStream.Meet: HELO");
		}
		catch (Exception e) {
			throw new ExcecaoRespostaInvalida("CGMA05");
		}	
	}
}
