/*
 * Sends a text message by driving the operator's web form the way a browser would. enviaMsg checks
 * number ranges and reads the home page's Set-Cookie to get an ASPSESSIONID session. It then posts
 * the logon form and the message form through postBCP, and reads envia.asp looking for SUCESSO or
 * ERRO. postBCP writes a raw HTTP/1.1 POST over ConectorTCPIP, sent to the proxy's service or
 * straight to the site. main is a command-line driver.
 */
package com.fensaro.services.communication.cellular.bcp;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.communication.access.AutenticacaoProxyTCPIP;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.cellular.EmissorMensagemCelular;
import com.fensaro.services.communication.cellular.ExcecaoErroEnvioMensagemCelular;
import com.fensaro.services.communication.cellular.GerenciadorEmissorMensagemCelular;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

/**
 * @todo Melhorar estrutura de tratamento de erros e timeout.
 */
public class EmissorDigimemoWWW extends EmissorMensagemCelular
{	
	/**
	 * Expects ddd, phone and a quoted message, plus an optional proxy IP and port; any other
	 * argument count prints the usage line and exits with status 1. The numbers are parsed outside
	 * the try block, so non-numeric input ends in an uncaught NumberFormatException.
	 */
	public static void main(String[] args)
	{
		char aspas = 34;
		int ddd = 0, fone = 0;
		String mensagem = null;
		if ((args.length != 3) && (args.length != 5))
		{
			System.out.println(new StringBuffer("Sintaxe: EmissorDigimemoWWW ddd telefone ").append(aspas).append("mensagem").append(aspas).append(" [IP_Proxy Porta_Proxy]").toString());
			System.exit(1);
		}
		else
		{
			ddd = Integer.parseInt(args[0]);
			fone = Integer.parseInt(args[1]);
			mensagem = args[2];
		}
		try
		{
			AutenticacaoProxy proxy = null;
			if (args.length == 5)
			{
				Servico servicoProxy = new Servico(new StringBuffer(args[3]).append(":").append(args[4]).toString()); 
				proxy = new AutenticacaoProxyTCPIP(servicoProxy, new String(""), new String(""));
			}
			String tipoEmissor = GerenciadorEmissorMensagemCelular.EMISSOR_BCP_WWW;
			EmissorMensagemCelular emissor = GerenciadorEmissorMensagemCelular.getInstanciaEmissorMensagemCelular(tipoEmissor, proxy);
			// The sender area code is 0, which enviaMsg treats as absent, so only the sender phone
			// goes into the contact field.
			emissor.envia(ddd, fone, null, 0, 32246014, new String("Msg Teste"), mensagem);
			System.out.println(new String("A mensagem foi enviada com sucesso"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void enviaMsg (int  codAreaDestino
                        , int  foneDestino
                        , String     remetente
                        , int  codAreaRemetente
                        , int  foneRemetente
                        , String     assunto
                        , String     mensagem)
								throws ExcecaoErroEnvioMensagemCelular, ExcecaoParametroInvalido
	{
		// The destination area code must have two digits: 11 passes, while 9 or 100 raise COM101.
		if (codAreaDestino < 10 || codAreaDestino > 99)
			throw new ExcecaoParametroInvalido ("COM101");
		// The destination phone has only a lower bound: 91234567 passes, while 81234567 or any
		// seven-digit number raises COM102.
		if (foneDestino < 90000000)
		    throw new ExcecaoParametroInvalido ("COM102");
		// For the sender, 0 means not given and skips the check; otherwise the area code must be
		// 10 to 99 and the phone 9000000 to 999999999.
		if ((codAreaRemetente != 0) && (codAreaRemetente < 10 || codAreaRemetente > 99))
			throw new ExcecaoParametroInvalido ("COM101");
	    if ((foneRemetente != 0) && (foneRemetente < 9000000 || foneRemetente > 999999999))
	        throw new ExcecaoParametroInvalido ("COM102");
	    if (mensagem == null || mensagem.equals ("")) 
	        throw new ExcecaoParametroInvalido ("COM104");
	    
	    URL url = null;
	    HttpURLConnection httpCon = null;
	    BufferedReader entrada = null;
	    
	    String str = null, dados = null;
	    
		String regiao = new String("1");
	
	    CSIDebug.println(new String("------> Obtendo ID da sessao"));
		try
		{
		   url = new URL("http://www.bcp.com.br");		
		   // setFollowRedirects is static and affects every HttpURLConnection in the JVM. It is
		   // switched off so the home page's own Set-Cookie header is read rather than the
		   // redirect target's, and switched back on once the header is read.
		   HttpURLConnection.setFollowRedirects(false);
		   httpCon = (HttpURLConnection)url.openConnection();
		}
		catch(Exception e)
		{
			// @todo mudar codigo e description
			throw new ExcecaoErroEnvioMensagemCelular("COM108", e);
		}
 	   if(proxy != null) httpCon.setRequestProperty("Proxy-Authorization", proxy.getAutorizacao());
	   httpCon.setRequestProperty("User-Agent", "Mozilla/4.0");
	   httpCon.setRequestProperty("Cookie", new StringBuffer("Regiao=").append(regiao).toString());
	   String cookie = httpCon.getHeaderField("Set-Cookie");
	   httpCon.disconnect();
	   HttpURLConnection.setFollowRedirects(true);
	   if (cookie == null) throw new ExcecaoErroEnvioMensagemCelular("COM108");
	   // The cookie is split on ';' and the token that starts with ASPSESSIONID is kept word for
	   // word for later Cookie headers. Tokens after a ';' keep their leading space, so a token
	   // matches only if it has none, and the last match wins.
	   StringTokenizer tokenizer = new StringTokenizer(cookie, ";");
	   String idSessao = null;
	   while (tokenizer.hasMoreElements())
	   {
	       str = tokenizer.nextToken();
	       if ((str.length() >= 12) && str.substring(0,12).equals("ASPSESSIONID")) idSessao = str;
	   }
	   if (idSessao == null) throw new ExcecaoErroEnvioMensagemCelular("COM108");

	   CSIDebug.println(new String("------> Verificando cliente (logon)"));
	   // Logon form with an empty r field, the destination number and area code; its reply is read
	   // but not checked.
	   dados = "r=";
	   dados += "&numeroa=" + URLEncoder.encode(String.valueOf(foneDestino));
	   dados += "&ddd=" + URLEncoder.encode(String.valueOf(codAreaDestino));
	   postBCP("http://www.bcp.com.br/bcpdigimemo/verifica_cliente.asp", "http://www.bcp.com.br/bcpdigimemo/digimemo.asp",idSessao,regiao,dados.toString());
	
	   CSIDebug.println(new StringBuffer("------> Enviando mensagem para (").append(codAreaDestino).append(") ").append(foneDestino).toString());
	   
	   // The text is cut to 130 characters and lentxt carries the number left unused: a
	   // 100-character message sends lentxt=30, and a 200-character one sends its first 130
	   // characters with lentxt=0.
	   int tamMsg = mensagem.length() > 130 ? 130 : mensagem.length();
	   String msg = mensagem.substring(0,tamMsg);
	   
	   dados = "r=1";
	   dados += "&ddd=" + URLEncoder.encode(String.valueOf(codAreaDestino));
	   dados += "&lentxt=" + URLEncoder.encode(new StringBuffer("").append(130-tamMsg).toString());
	   dados += "&texto=" + URLEncoder.encode(msg);
	   dados += "&contato=";
	   // The contact is the sender area code and phone joined with no separator: 21 and 9123456
	   // give 219123456. The area code is added only when positive, and nothing is added when the
	   // phone is 0.
	   if (foneRemetente > 0)
	   {
	   		if (codAreaRemetente > 0)
	   			dados += URLEncoder.encode(String.valueOf(codAreaRemetente));	   		
	   		dados += URLEncoder.encode(String.valueOf(foneRemetente));
	   }
	   dados += "&senderb=";
	   
	   if (remetente != null)
	   {
		   dados += URLEncoder.encode(remetente);
	   }
	   else
	   {
	   		dados += URLEncoder.encode("P2K");
	   }
	   postBCP("http://www.bcp.com.br/bcpdigimemo/calcula.asp", "http://www.bcp.com.br/bcpdigimemo/digiform.asp",idSessao,regiao,dados.toString());
	
	
	   boolean sucesso = false;
	   try
	   {
		   CSIDebug.println(new String("------> recebendo status do envio"));
	   	   // The result page is fetched with a GET carrying the same Regiao and session cookies;
	   	   // redirects are followed again by this point.
	   	   url = new URL("http://www.bcp.com.br/bcpdigimemo/envia.asp");
	   	   httpCon = (HttpURLConnection)url.openConnection();
	   	   httpCon.setUseCaches(false);
	       if(proxy != null) httpCon.setRequestProperty("Proxy-Authorization", proxy.getAutorizacao());
	       httpCon.setRequestProperty("Accept",
	    		   									 "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-powerpoint, application/vnd.ms-excel, application/msword, */*");
	       httpCon.setRequestProperty("Referer","http://www.bcp.com.br/bcpdigimemo/digiform.asp");
	       httpCon.setRequestProperty("User-Agent", "Mozilla/4.0");
	       httpCon.setRequestProperty("Proxy-Connection", "Keep-Alive");
	       httpCon.setRequestProperty("Pragma", "no-cache");
	       httpCon.setRequestProperty("Cookie", new StringBuffer("Regiao=").append(regiao).append("; ").append(idSessao).toString());
	       entrada = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
	       while ((str = entrada.readLine()) != null)
	       {
                // SUCESSO is tested before ERRO, so a line holding both counts as success. Reading
                // stops at the first hit, and a page holding neither ends in COM110.
                if (str.toUpperCase().indexOf("SUCESSO") != -1)
                {
                	sucesso = true; break;
                }

                if (str.toUpperCase().indexOf("ERRO") != -1)
                {
                	break;
                }
	       }
	       httpCon.disconnect();   
	   }
	   catch (Exception e)
	   {
	   		throw new ExcecaoErroEnvioMensagemCelular("COM110", e);
	  	}

		if (! sucesso)
			throw new ExcecaoErroEnvioMensagemCelular("COM110");

   }

   /**
    * Sends one form POST and reads the reply page. Any failure, including DNS lookup, connect or
    * write errors, becomes COM110; the reply content is never inspected.
    */
   private void postBCP(String urlStr, String urlReferer, String idSessao, String regiao, String dados) throws ExcecaoErroEnvioMensagemCelular
   {
	   try
	   {
		   URL url = null;
		   BufferedReader entrada = null;
		   OutputStream saida = null;
		   
		   String str = null;
		   
		   url = new URL(urlStr);
		   Servico serv = null;
		   if(proxy != null)
			   serv = proxy.getServico();
		   else
		   {
			   // Without a proxy, the host is resolved and the port is taken from the URL; getPort
			   // gives -1 when the URL has no port, and the range check turns that into 80.
			   String endereco = InetAddress.getByName(url.getHost()).getHostAddress();
			   int porta = url.getPort();
			   if (porta < 1 || porta > 65535) porta = 80;
			   serv = new Servico(new StringBuffer(endereco).append(":").append(porta).toString()); 
		   }
		   ConectorTCPIP con = new ConectorTCPIP(serv);
		   con.abreConexao();
		   saida = con.getFluxoSaida();
		   // The request line carries the absolute URL, the form a proxy needs, while the Host
		   // header is fixed to the site name whatever urlStr holds.
		   str = new StringBuffer("POST ").append(urlStr).append(" HTTP/1.1\r\n").toString();
		   if(proxy != null) str = new StringBuffer(str).append("Proxy-Authorization: ").append(proxy.getAutorizacao()).append("\r\n").toString();
		   str = new StringBuffer(str).append("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/vnd.ms-powerpoint, application/vnd.ms-excel, application/msword, */*\r\n").toString();
		   str = new StringBuffer(str).append("Referer: ").append(urlReferer).append("\r\n").toString();
		   str += "User-Agent: Mozilla/4.0\r\n";
		   str += "Proxy-Connection: Keep-Alive\r\n";
		   str += "Host: www.bcp.com.br\r\n";
		   str += "Content-type: application/x-www-form-urlencoded\r\n";
		   // The character count equals the byte count because URL-encoded form data is ASCII; the
		   // CRLF written after the body is not counted.
		   str = new StringBuffer(str).append("Content-length: ").append(dados.length()).append("\r\n").toString();
		   str += "Pragma: no-cache\r\n";
		   str += new StringBuffer("Cookie: Regiao=").append(regiao).append("; ").append(idSessao).append("\r\n").toString();
		   str += "\r\n";
		   str += dados + "\r\n";
		   saida.write(str.getBytes());
		   saida.flush();
		   entrada = new BufferedReader(new InputStreamReader(con.getFluxoEntrada()));
		   // Lê a resposta até o fim do corpo da página
		   while ((str = entrada.readLine()) != null)
		   {
				// Reading stops at the first line containing </BODY>, in any case, or at end of
				// stream, so a connection kept open does not hold the loop until it closes.
				if (str.toUpperCase().indexOf("</BODY>") >= 0) 
					break;
		   }
		   con.fechaConexao();
	   }
	   catch(Exception e)
	   {
			// @todo mudar codigo e description
			throw new ExcecaoErroEnvioMensagemCelular("COM110", e);
	   }
   }

	/**
	 * This constructor must stay public and take exactly AutenticacaoProxy, since the factory
	 * finds it through getConstructor.
	 */
	public EmissorDigimemoWWW (AutenticacaoProxy proxy)
	{
		super(proxy);
	}
	
}
