/*
 * Static helpers for the servlet layer: padding and truncation for HTML tables, pt-BR number
 * formatting, file reading and word replacement, append-only logs under Constants.mainPath, random
 * passwords, and request and session checks. readFile feeds getFile and the replace methods, which
 * apply replaceWord. The geraLog overloads share the class lock and are called from urlExiste,
 * validateAccess and validateSession, which also keeps SessionCounter in step with sessions.
 */
package com.fensaro.components.sp.servlet.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Library {
	// Used to generate passwords, so it must be cryptographically strong
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Fits trimmed text to tamanho characters for HTML. Shorter text gets one &nbsp; per missing
	 * character, e.g. "abc" with 5 gives abc&nbsp;&nbsp;. Text of length tamanho or more is cut. A
	 * null str throws before the try.
	 */
	public static String ajustaString(String str, int tamanho) {
		String ret = "";
		String original = str.trim();
		try {

			int ts = original.length();
			if (ts < tamanho) {
				ret = original;
				for (int i = 0; i < (tamanho - ts); i++) {
					ret += "&nbsp;";
				}
				return ret;
			}
			// For widths above 4, the cut keeps tamanho-5 characters plus an ellipsis and a space,
			// e.g. "abcdefgh" with 8 gives abc...&nbsp;. A width of zero or less makes substring
			// throw, and the catch then returns an empty string.
			if (tamanho > 4) {
				ret += original.substring(0, tamanho - 5);
				ret += "...&nbsp;";
			} else
				ret += original.substring(0, tamanho - 1);

			return ret;
		} catch (Exception e) {
			for (int j = 0; j < tamanho; j++) {
				ret += "?";
			}
			return ret;
		}
	}

	/**
	 * Joins the lines of aux with the two characters backslash and n, which a JavaScript string
	 * literal reads as a line break. Runs of CR and LF count as one break, e.g. "a\r\n\r\nb" gives
	 * a\nb; empty input gives an empty string.
	 */
	public static String ajusteString(String aux) {
		StringTokenizer stoken = new StringTokenizer(aux, "\n\r");
		aux = "";
		while (stoken.hasMoreTokens()) {
			aux += stoken.nextToken() + "\\n";
		}

		if (aux.length() < 3)
			return aux;

		return aux.substring(0, aux.length() - 2);
	}

	/**
	 * Strips trailing zeros, e.g. "12.500" gives "12.5" and "100" gives "1". The string must hold
	 * a character other than '0', or the scan passes index 0 and charAt throws.
	 */
	public static String filterNumber(String number) {

		int pos = number.length() -1;

		while (number.charAt(pos) == '0')
			pos--;

		number = number.substring(0,pos+1);
		
		return number;
	}



	/**
	 * Lays out every field but the last in fixed-width columns with &nbsp; padding, then appends
	 * the last field unchanged. tamanhos needs an entry per padded field, and an empty campos
	 * array throws on index -1.
	 */
	public static String formataDescricao(String[] campos, int[] tamanhos) {
		String descricao_formatada = "";
		int ultimo_indice_campos = campos.length - 1;

		for (int i = 0; i < ultimo_indice_campos; ++i)
		{
			int tamanho_campo = campos[i].length();
			int espacos_adicionais = 0;

			if (! campos[i].trim().equals("") )
			{
				for (int j = tamanho_campo - 1; j >= 0 && campos[i].charAt(j) == ' '; --j)
				{
					++espacos_adicionais;
				}
			}

			if (tamanho_campo <= tamanhos[i])
			{
				descricao_formatada +=	campos[i];
				// Adds tamanhos[i]-length+2 marks, e.g. "ab" in width 5 gets 5. Truncated fields
				// also reach width+2 characters in total, and each trailing space past the first
				// adds one more mark.
				for (int j = 0; j <= (tamanhos[i] - (tamanho_campo - 1) ); ++j)
				{
					descricao_formatada +=	"&nbsp;";
				}
			}
			else
			{
				descricao_formatada +=	campos[i].substring	(0, tamanhos[i] - 3) +
													"...&nbsp;&nbsp;";
			}



			for (int j = 1; j < espacos_adicionais; ++j)
			{
				descricao_formatada += "&nbsp;";
			}
		}
		descricao_formatada += campos[ultimo_indice_campos];
		return descricao_formatada;
	}

	/**
	 * Uses the same column layout as formataDescricao, but pads with plain spaces and adds no
	 * marks for trailing spaces.
	 */
	public static String formataDescricaoEspaco(String[] campos, int[] tamanhos) {
		String descricao_formatada = "";
		int ultimo_indice_campos = campos.length - 1;

		for (int i = 0; i < ultimo_indice_campos; ++i)
		{
			int tamanho_campo = campos[i].length();

			if (tamanho_campo <= tamanhos[i])
			{
				descricao_formatada +=	campos[i];
				for (int j = 0; j <= (tamanhos[i] - (tamanho_campo - 1) ); ++j)
				{
					descricao_formatada +=	" ";
				}
			}
			else
			{
				descricao_formatada +=	campos[i].substring	(0, tamanhos[i] - 3) +
									"...  ";
			}

		}
		descricao_formatada += campos[ultimo_indice_campos];
		return descricao_formatada;
	}


	/**
	 * Formats with exactly casas decimals in the pt-BR locale, e.g. 1234.5 with 2 gives 1.234,50.
	 */
	public static String formataDouble (double numero, int casas) {
		NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "BR"));
		nf.setMaximumFractionDigits(casas);
		nf.setMinimumFractionDigits(casas);
		return nf.format(numero);
	}

	public synchronized static void geraLog(Object o, HttpServletRequest req, Exception ex) {

	}
	public synchronized static void geraLog(String err) {
		geraLog(err, "log/errorlog.txt");
	}

	/**
	 * Appends a dated entry at the end of logFileName under Constants.mainPath; an IOException is
	 * swallowed and the caller carries on.
	 */
	public synchronized static void geraLog(String err, String logFileName) {
		try {
			String texto = "\n********ERRO (" + new Date() + ")";
			texto += "\n" + err;
			RandomAccessFile logFile = new RandomAccessFile(Constants.mainPath + logFileName, "rw");
			logFile.seek(logFile.length());
			logFile.writeBytes(texto + "\n");
			logFile.close();
		} catch (IOException e) {}
  	}

	public synchronized static void geraLog(HttpServletRequest req) {
		geraLog(req, "log/log.txt");
	}

	/**
	 * Logs host, address, URI and time on one line, plus a line naming the login parameter when
	 * the request has one.
	 */
	public synchronized static void geraLog(HttpServletRequest req, String logFileName) {
		try {
			String texto = req.getRemoteHost()+" ("+req.getRemoteAddr()+") acessou "+req.getRequestURI()+" em "+(new java.util.Date()).toString();
			String login = req.getParameter("login");
			if (login != null) {
				texto += "\nUtilizando o login "+login+"\n";
			}
			RandomAccessFile logFile = new RandomAccessFile(Constants.mainPath + logFileName, "rw");
			logFile.seek(logFile.length());
			logFile.writeBytes(texto + "\n");
			logFile.close();
		} catch (IOException e) {}
  	}

	public static String getFile(String file) throws java.io.FileNotFoundException{

		return Library.readFile(file);

	}

  public static String getFileListReplace(String[] keywords, String[] newWords, String file)
                        throws FileNotFoundException {

    String texto = readFile(file);

    return getWordListReplace(keywords, newWords, texto);
  }

  public static String getFileReplace(String keyWord, String newWord, String file)
                         throws FileNotFoundException {

    String texto = readFile(file);
    texto = replaceWord(keyWord, newWord, texto);


    return texto;
  }

  /**
   * Applies the pairs in order and stops at the shorter array, so a later keyword sees text
   * already changed, e.g. {a→b, b→c} turns "a" into "c".
   */
  public static String getWordListReplace(String[] keywords, String[] newWords, String text) {
    int menorTamanho;

    String texto2 = new String(text);
	menorTamanho = keywords.length;
	if (menorTamanho > newWords.length)
		menorTamanho = newWords.length;
    for (int i=0; i< menorTamanho; i++) {
      texto2 = replaceWord(keywords[i], newWords[i], texto2);
    }
    return texto2;
  }

	public static void main(String args[]) throws Exception {
		writeFile("Fulano Beltrano da Silva J\u00fanior", "Teste.xxx");
	}

	/**
	 * Builds 6 characters: exactly 2 digits and 4 letters in random order. Draws outside 0-9, A-Z
	 * and a-z are retried, as are digits once 2 are used and letters once i-qtdNumeros reaches 4.
	 */
	public static String newPassword() {

	  int passwordLength = 6;
	  String pwd = "";
	  int maxNumeros = 2;

	  int qtdNumeros = 0;


	  for (int i=0; i<passwordLength; ) {
		  int auxNumber=randomNumber(48, 122);


		  if ((auxNumber >= 48 && auxNumber <= 57) && qtdNumeros < maxNumeros) {
		    pwd += (char)auxNumber;
		    i++;
		    qtdNumeros++;
	      }
	      else
    	  if ((((auxNumber >= 65 && auxNumber <= 90) || (auxNumber >= 97 && auxNumber <= 122))) &&
       	  (i-qtdNumeros+1 <= passwordLength-maxNumeros)) {
	          pwd += (char)auxNumber;
      		  i++;
    	  }

  }
  return pwd;
	}

	public static String notacaoMonetaria(double d) {
		NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		return nf.format(d);
	}

	/**
	 * Redraws from 0 to 999 until the value lies in [min_value, max_value] inclusive, so that
	 * range must overlap 0 to 999 or the loop never ends.
	 */
	private static int randomNumber(int min_value, int max_value) {

		int aux;

		do {
			aux=random.nextInt(1000);
			aux=random.nextInt(1000);
		} while (aux < min_value || aux > max_value);

	return aux;
	}

	/**
	 * Returns the text with every line ending in \n, so CRLF becomes LF and a final newline is
	 * added. A missing file throws from FileReader; a later read error returns what was read so
	 * far.
	 */
	public static String readFile(String file) throws java.io.FileNotFoundException{

		String aux = null;
		FileReader fr = null;
		BufferedReader bf = null;
		fr = new FileReader(file);
		bf = new BufferedReader(fr);
		String context = new String();
		try {
		  aux = bf.readLine();
		  while (aux != null) {
			aux += "\n";
			context += aux;
			aux = bf.readLine();
		  }

		  fr.close();
		  bf.close();
		  return context;
		} catch (java.io.IOException e) {
		   return context;
		}

	}


  /**
   * Replaces non-overlapping matches from left to right, e.g. "aa" in "aaa" with "b" gives "ba".
   * keyword must be non-empty, since indexOf("") is 0 on every pass and the loop would not end.
   */
  public static String replaceWord(String keyword, String newWord, String texto) {

    String texto2 = new String(texto);
    String newText = new String();

    int indice = texto2.indexOf(keyword);

    while (indice != -1) {
      newText += texto2.substring(0, indice) + newWord;

      texto2 = texto2.substring(indice + keyword.length());

      indice = texto2.indexOf(keyword);
    }

    newText += texto2;

    return newText;
  }

	/**
	 * Writes hours, minutes and seconds and leaves out zero parts, e.g. 3725 gives 1h2m5s and 3600
	 * gives 1h.
	 */
	public static String secondsToHours(int secs) {
		if (secs == 0)
			return "0";
		int[] ret = new int[3];
		ret[0] = secs / 3600;
		secs = secs % 3600;

		ret[1] = secs / 60;
		secs =  secs % 60;

		ret[2] = secs;

		String rs = "";
		if (ret[0] != 0)
			rs += ret[0] + "h";
		if (ret[1] != 0)
			rs += ret[1] + "m";
		if (ret[2] != 0)
			rs += ret[2] + "s";
		return rs;
	}

	public static String[] separaDescricaoCampos(String descricao, String delim) {
		StringTokenizer descricao_tokenizer = new StringTokenizer(descricao, delim);

		String[] campos = new String[descricao_tokenizer.countTokens()];
		int count = 0;
		while (descricao_tokenizer.hasMoreTokens()) {
			campos[count]=  descricao_tokenizer.nextToken();
			++count;
		}

		return campos;
	}

	/**
	 * Concatenates year, month+1, day, hour+1, minute and second without padding or separators, so
	 * the length varies and hours run from 1 to 24.
	 */
	public static String timestamp() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());

		String timestamp = "";
		timestamp+=calendar.get(Calendar.YEAR);
		timestamp+=calendar.get(Calendar.MONTH)+1;
		timestamp+=calendar.get(Calendar.DAY_OF_MONTH);
		timestamp+=calendar.get(Calendar.HOUR_OF_DAY)+1;
		timestamp+=calendar.get(Calendar.MINUTE);
		timestamp+=calendar.get(Calendar.SECOND);

		return timestamp;
	}

	/**
	 * Returns true only when the input stream opens. An IOException logs the path to the error
	 * log, other Throwables are ignored, and a malformed path throws before the try.
	 */
	public static boolean urlExiste(String path) throws MalformedURLException{
		URL url = new URL(path);
		URLConnection urlConnection = null;
		InputStream stream = null;
		boolean urlExiste = false;

		try {
			urlConnection = url.openConnection();
			stream = urlConnection.getInputStream();
			urlExiste = true;

		} catch (IOException e) {
			Library.geraLog(path);
		} catch (Throwable t) {
		} finally {
			try {
				stream.close();
				urlConnection = null;
			} catch (Exception a)  {};
		}

		return urlExiste;
	}

	/**
	 * Returns only when the Referer starts with an entry of Constants.authorizedServers; otherwise
	 * it logs the request to NotAuthorizedAccessLog.txt and throws NotAuthorizedAccessException.
	 */
	public static void validateAccess (HttpServletRequest req) throws com.fensaro.components.sp.servlet.util.NotAuthorizedAccessException {
		String referer = "";
		String auxClient = "";
		String[] server;
		Exception e=null;

		try {
			referer = req.getHeader("Referer");
			auxClient = referer;

			server = Constants.authorizedServers;
			if (referer != null)
			for (int i=0; i<server.length; i++) {
				// A referer shorter than an entry makes substring throw, which leaves the loop and
				// is kept in e, so later entries are not tried.
				auxClient = referer.substring(0,server[i].length());
				if (auxClient.equals(server[i])) {
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			e=ex;
		}

		try {
			String msgBody="Referer: "+referer;
			msgBody+="\n\nServidor: Covest";
			msgBody+="\nData e hora do servidor: "+new java.util.Date();
			msgBody+="\n\n"+req.getRemoteHost()+" ("+req.getRemoteAddr()+") tentou acessar "+req.getRequestURI();
			if (e != null) {
				msgBody+="\n\nExceção:\n"+e.getMessage()+"\n\n\n"+e.toString();
			}
			Library.geraLog(req, "log/NotAuthorizedAccessLog.txt");
		} catch (Exception anotherE) {
		}

		throw new NotAuthorizedAccessException();
	}

	public static HttpSession validateSession(HttpServletRequest request) throws com.fensaro.components.sp.servlet.util.NotAuthorizedAccessException {
			return validateSession(request, false);
	}

	/**
	 * Logs every call to logacesso.txt. With criarSessao, it replaces any session and updates
	 * SessionCounter. Without it, it returns the existing session, or logs the request and throws
	 * when there is none.
	 */
	public static HttpSession validateSession(HttpServletRequest request, boolean criarSessao) throws com.fensaro.components.sp.servlet.util.NotAuthorizedAccessException {
		String referer = "";
		Exception e=null;
		HttpSession session= null;

		Library.geraLog(request, "log/logacesso.txt");

		if (criarSessao) {
			session = request.getSession(false);

			if (session != null) {
				session.invalidate();
				SessionCounter.releaseSession();
			}

			session = request.getSession(true);
			SessionCounter.incrementSession();
			return session;
		}

		try {

			session = request.getSession(false);

			if (session != null) {
				return session;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			e=ex;
		}

		try {
			String msgBody="Referer: "+referer;
			msgBody+="\n\nServidor: Covest";
			msgBody+="\nData e hora do servidor: "+new java.util.Date();
			msgBody+="\n\n"+request.getRemoteHost()+" ("+request.getRemoteAddr()+") tentou acessar "+request.getRequestURI();
			if (e != null) {
				msgBody+="\n\nExceção:\n"+e.getMessage()+"\n\n\n"+e.toString();

			}
			Library.geraLog(request, "log/NotAuthorizedAccessLog.txt");
		} catch (Exception anotherE) {
		}
		throw new NotAuthorizedAccessException();
	}

	public static void writeFile(String text, String file) throws IOException{
		FileWriter fr = null;
		fr = new FileWriter(file);

		fr.write(text);
		fr.flush();
		fr.close();
    }


}
