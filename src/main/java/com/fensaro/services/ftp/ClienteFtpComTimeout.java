/*
 * Wraps a ClienteFtpSinc so that each FTP operation is limited by a timeout the caller passes in.
 * Each public method puts a command key and its arguments into a Vector and hands it, with the
 * timeout, to a SynchronizerEmulator that was built with this object as its Synchronizeable.
 * executeProcess reads the same Vector layout and calls the matching ClienteFtpSinc method on the
 * shared cliFtp field. A TimeoutException becomes ExcecaoTimeout, and a ProcessException's nested
 * exception is rethrown as one of the method's declared types or wrapped in an IOException. The
 * constructor must create the emulator first, because the client itself is built through that same
 * request path.
 */
package com.fensaro.services.ftp;

import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.util.syncProcessEmulator.ProcessException;
import com.fensaro.util.syncProcessEmulator.Synchronizeable;
import com.fensaro.util.syncProcessEmulator.SynchronizerEmulator;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.IOException;
import java.util.Vector;

/**
 * As a Synchronizeable, this object plays two roles: it is the API callers use, and through
 * executeProcess it is also the code that runs each request sent to its own emulator.
 */
public class ClienteFtpComTimeout 
	implements Synchronizeable
{

	/**
	 * Set once by the constructor from the result of the INSTANCIA request, and every other branch
	 * of executeProcess runs on it. It is still null while that first request runs, but the
	 * INSTANCIA branch never reads it.
	 */
	private ClienteFtpSinc cliFtp;
	/**
	 * Built with this object as its target before cliFtp exists; every public method and getCliFtp
	 * send their requests through it.
	 */
	private SynchronizerEmulator sincEmul;

	/**
	 * Command keys stored as element 0 of each request Vector. executeProcess compares them with
	 * equals in a fixed order, so each key must be distinct. A new operation needs a key here, a
	 * wrapper method and a branch in executeProcess.
	 */
	private static final String DOWNLOAD0 = "DOWNLOAD0";
	private static final String DOWNLOAD1 = "DOWNLOAD1";
	private static final String RENAME = "RENAME";
	private static final String SIZE = "SIZE";
	private static final String STOP_DOWNLOAD = "STOP_DOWNLOAD";
	private static final String UPLOAD = "UPLOAD";

	/**
	 * The 0/1 and OK1/OK2 suffixes tell overloads apart by argument count: a LIST0 request holds 2
	 * elements and LIST1 holds 3, and LIST_OK1 and LIST_OK2 differ the same way.
	 */
	private static final String CD = "CD";
	private static final String CDUP = "CDUP";
	private static final String CLOSE = "CLOSE";
	private static final String DELETE = "DELETE";
	private static final String LIST0 = "LIST0";
	private static final String LIST1 = "LIST1";
	private static final String LOGIN = "LOGIN";
	private static final String INSTANCIA = "INSTANCIA";
	private static final String CD_OK = "CD_OK";
	private static final String LIST_OK1 = "LIST_OK1";
	private static final String LIST_OK2 = "LIST_OK2";
	
	private static final String MK_DIR = "MK_DIR";
	private static final String RENAME_OK = "RENAME_OK";




	/**
	 * The timeout given here limits only the creation of the ClienteFtpSinc; each later operation
	 * takes its own timeout.
	 */
	public ClienteFtpComTimeout (String destino, int porta, int timeout)
		throws ExcecaoDeLigacao,
		       ExcecaoPortaInvalida,
		       ExcecaoHostInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		// If building the emulator fails, the error is dropped and sincEmul stays null. The call
		// in getCliFtp then raises a NullPointerException, which its catch-all turns into an
		// IOException.
		try
		{	
			sincEmul = new SynchronizerEmulator (this);
		}
		catch (Exception ex)
		{
		}
		
		// Must come after the emulator is created, because the client is built by sending an
		// INSTANCIA request through it.
		this.cliFtp = getCliFtp (destino, porta, timeout);
	}


	/**
	 * Sends a two-element request [CD, diretorio] and passes the timeout to the emulator
	 * unchanged.
	 */
	public void cd (String diretorio, int timeout)
		throws ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (CD);
			vec.add (diretorio);
			
			// The returned value is ignored, since executeProcess returns null for CD.
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			// The exception raised by the operation itself arrives wrapped. It is held as a plain
			// Throwable and sorted after the try, because only the types this method declares may
			// be thrown.
			nested = pcEx.getNestedException();
		}
		catch (TimeoutException tmEx)
		{
			// A timeout drops the TimeoutException and raises a new ExcecaoTimeout with no message
			// or cause.
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			// Any other Throwable, including runtime errors, becomes an IOException whose message
			// ends with that Throwable's toString.
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// Each branch rethrows the same object, so the order of the tests decides only which
			// cast is used; the caller still sees the original exception class. A new IOException
			// replaces the exception only when it matches none of the listed types.
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * A one-element request [CDUP]. Only an IOException or a timeout can reach the caller.
	 */
	public void cdup (int timeout)
		throws IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (CDUP);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * Sends CLOSE but does not clear cliFtp, so a later request on this object still goes to the
	 * same ClienteFtpSinc.
	 */
	public void close (int timeout)
		throws IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (CLOSE);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * The request layout is [DELETE, nomeArq, diretorio], matching the indices executeProcess
	 * reads: 1 for the file name and 2 for the directory.
	 */
	public void delete (String nomeArq, String diretorio, int timeout)
		throws ExcecaoDiretorioInvalido, 
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (DELETE);
			vec.add (nomeArq);
			vec.add (diretorio);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * The three-element request [DOWNLOAD0, arquivo, diretorio] is forwarded to the two-argument
	 * ClienteFtpSinc.download.
	 */
	public void download (String arquivo, String diretorio, int timeout)
		throws ExcecaoDeConexao, 
		       ExcecaoSemRotaParaHost,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoDiretorioInvalido,
		       ExcecaoDeDownload,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (DOWNLOAD0);
			vec.add (arquivo);
			vec.add (diretorio);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// Six declared failure types are tried in order before falling back to wrapping; for
			// example, a nested ExcecaoDeDownload passes the first four tests and is rethrown by
			// the fifth.
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * A four-element DOWNLOAD1 request. The source directory sits at index 2 and the destination
	 * at index 3, and executeProcess passes them to ClienteFtpSinc.download in that order.
	 */
	public void download (String arquivo, String diretorioFonte, String diretorioDestino, int timeout)
		throws ExcecaoDeConexao,
		       ExcecaoSemRotaParaHost,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoDiretorioInvalido,
		       ExcecaoDeDownload,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (DOWNLOAD1);
			vec.add (arquivo);
			vec.add (diretorioFonte);
			vec.add (diretorioDestino);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	// Dispatches the command named in the first element of the vector to the synchronous FTP client
	public Object executeProcess (Object par)
		throws Throwable
	{
		// The cast assumes every request is a Vector built by a method of this class; any other
		// type raises ClassCastException to the caller of executeProcess.
		Vector parsExec = (Vector)par;
		// Element 0 always holds the key, and the elements after it are read by fixed index per
		// key. A request with fewer elements than its branch reads raises
		// ArrayIndexOutOfBoundsException.
		String com1 = (String)parsExec.elementAt (0);
		
		// Stays null for every command that produces no value, so the wrappers that ignore the
		// result get null back.
		Object ret = null;
		
		if (com1.equals (DOWNLOAD0))
		{
			String arquivo    = (String)parsExec.elementAt (1);
			String diretorio  = (String)parsExec.elementAt (2);

			this.cliFtp.download (arquivo, diretorio);
		}
		else if (com1.equals (DOWNLOAD1))
		{
			String arquivo           = (String)parsExec.elementAt (1);
			String diretorioFonte    = (String)parsExec.elementAt (2);
			String diretorioDestino  = (String)parsExec.elementAt (3);

			this.cliFtp.download (arquivo, diretorioFonte, diretorioDestino);
		}
		else if (com1.equals (RENAME))
		{
			// The order is directory, old name, new name, the same order rename() uses to build
			// the request and the order passed on to ClienteFtpSinc.rename.
			String diretorio             = (String)parsExec.elementAt (1);
			String nomeAnteriorArquivo   = (String)parsExec.elementAt (2);
			String nomePosteriorArquivo  = (String)parsExec.elementAt (3);

			this.cliFtp.rename (diretorio, nomeAnteriorArquivo, nomePosteriorArquivo);
		}
		
		else if (com1.equals (RENAME_OK))
		{
			String diretorio             = (String)parsExec.elementAt (1);
			String nomeAnteriorArquivo   = (String)parsExec.elementAt (2);
			String nomePosteriorArquivo  = (String)parsExec.elementAt (3);

			this.cliFtp.rename_ok (diretorio, nomeAnteriorArquivo, nomePosteriorArquivo);
		}
		else if (com1.equals (SIZE))
		{
			// The order here is directory then file, matching size(); swapping them in either
			// place would send the file name as the directory.
			String diretorio  = (String)parsExec.elementAt (1);
			String arquivo    = (String)parsExec.elementAt (2);

			// The primitive size is boxed so it can come back as an Object; size() casts it to
			// Long and unboxes it.
			ret = new Long (this.cliFtp.size (diretorio, arquivo));
		}
		else if (com1.equals (STOP_DOWNLOAD))
		{
			// Takes no arguments; nothing after index 0 is read.
			this.cliFtp.stopDownload ();
		}
		else if (com1.equals (UPLOAD))
		{
			String arquivo  = (String)parsExec.elementAt (1);
			// Element 2 must be a Boolean, as upload() stores it, because a Vector cannot hold a
			// primitive boolean.
			boolean compac  = ((Boolean)parsExec.elementAt (2)).booleanValue();

			this.cliFtp.upload (arquivo, compac);
		}
		else if (com1.equals (CD))
		{
			String diretorio = (String)parsExec.elementAt (1);
			
			this.cliFtp.cd (diretorio);
		}
		
		else if (com1.equals (CD_OK))
		{
			String diretorio = (String)parsExec.elementAt (1);
			
			this.cliFtp.cd_ok (diretorio);
		}
		else if (com1.equals (CDUP))
		{
			this.cliFtp.cdup ();
		}
		else if (com1.equals (CLOSE))
		{
			this.cliFtp.close ();
		}
		else if (com1.equals (DELETE))
		{
			String nomeArq   = (String)parsExec.elementAt (1);
			String diretorio = (String)parsExec.elementAt (2);

			this.cliFtp.delete (nomeArq, diretorio);
		}
		else if (com1.equals (LIST0))
		{
			String diretorio = (String)parsExec.elementAt (1);
			
			// The String[] from ClienteFtpSinc.list is returned as is; list() casts it back
			// without copying.
			ret = this.cliFtp.list (diretorio);
		}
		else if (com1.equals (LIST1))
		{
			String diretorio = (String)parsExec.elementAt (1);
			String mask      = (String)parsExec.elementAt (2);

			ret = this.cliFtp.list (diretorio, mask);
		}
		
		else if (com1.equals (LIST_OK1))
		{
			String diretorio = (String)parsExec.elementAt (1);
			
			ret = this.cliFtp.list_ok (diretorio);
		}
		else if (com1.equals (LIST_OK2))
		{
			String diretorio = (String)parsExec.elementAt (1);
			String mask      = (String)parsExec.elementAt (2);

			ret = this.cliFtp.list_ok (diretorio, mask);
		}
		else if (com1.equals (LOGIN))
		{
			String user = (String)parsExec.elementAt (1);
			String pwd  = (String)parsExec.elementAt (2);

			// The user name is at index 1 and the password at index 2, the order login() adds
			// them.
			this.cliFtp.login (user, pwd);
		}
		
		else if (com1.equals (MK_DIR))
		{
			String path = (String)parsExec.elementAt (1);

			this.cliFtp.mkdir (path);
		}
		else if (com1.equals (INSTANCIA))
		{
			String destino = (String)parsExec.elementAt (1);
			// The port arrives as an Integer because getCliFtp boxes it; it is unboxed before the
			// ClienteFtpSinc constructor is called.
			int    porta   = ((Integer)parsExec.elementAt (2)).intValue ();

			// Builds a new client and returns it without assigning cliFtp; the constructor stores
			// it through getCliFtp.
			ret = new ClienteFtpSinc (destino, porta);
		}
		else
		{
			// An unknown key ends here, and the IOException is thrown to whatever called
			// executeProcess.
			throw new IOException ("OPCAO INVALIDA PARA AS OPERACOES DO FTP");
		}
		
		return ret;
	}


	/**
	 * Used only by the constructor. It routes client creation through the emulator so that even
	 * connecting is limited by the timeout.
	 */
	private ClienteFtpSinc getCliFtp (String destino, int porta, int timeout)
		throws ExcecaoDeLigacao,
		       ExcecaoPortaInvalida,
		       ExcecaoHostInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		ClienteFtpSinc ret = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add(INSTANCIA);
			vec.add(destino);
			// The port is boxed as an Integer because executeProcess reads it back with intValue.
			vec.add(new Integer (porta));
			
			// The Object result is cast back to the ClienteFtpSinc that the INSTANCIA branch
			// created.
			ret = (ClienteFtpSinc)sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// The three connection-related types are tried first, then IOException, and any other
			// type is wrapped. As in the other methods, the same object is rethrown, so the order
			// only picks the cast.
			if (nested instanceof ExcecaoDeLigacao)
			{
				throw (ExcecaoDeLigacao)nested;
			}
			else if (nested instanceof ExcecaoPortaInvalida)
			{
				throw (ExcecaoPortaInvalida)nested;
			}
			else if (nested instanceof ExcecaoHostInvalido)
			{
				throw (ExcecaoHostInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		// Null only if the emulator hands back null instead of the created client.
		return ret;
	}


	/**
	 * Sends [LIST0, diretorio]. The array from ClienteFtpSinc.list, or null if that method returns
	 * null, reaches the caller unchanged.
	 */
	public String[] list (String diretorio, int timeout)
		throws ExcecaoDeDownload,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		String[] ret = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (LIST0);
			vec.add (diretorio);
			
			ret = (String[])sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// ExcecaoDiretorioInvalido, IOException and ExcecaoDeDownload are rethrown as the same
			// object; any other type is wrapped.
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		return ret;
	}


	/**
	 * Adds the mask as element 2, making LIST1 a three-element request dispatched to the
	 * two-argument ClienteFtpSinc.list.
	 */
	public String[] list (String diretorio, String mask, int timeout)
		throws ExcecaoDeDownload,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		String[] ret = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (LIST1);
			vec.add (diretorio);
			vec.add (mask);
			
			ret = (String[])sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		return ret;
	}


	/**
	 * Sends [LOGIN, usuario, senha]. executeProcess reads the user at index 1 and the password at
	 * index 2.
	 */
	public void login (String usuario, String senha, int timeout)
		throws ExcecaoNomeUsuarioInvalido,
		       ExcecaoSenhaInvalida,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (LOGIN);
			vec.add (usuario);
			vec.add (senha);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// ExcecaoSenhaInvalida comes from the usuarios package but is passed through the same
			// way as the FTP exceptions.
			if (nested instanceof ExcecaoNomeUsuarioInvalido)
			{
				throw (ExcecaoNomeUsuarioInvalido)nested;
			}
			else if (nested instanceof ExcecaoSenhaInvalida)
			{
				throw (ExcecaoSenhaInvalida)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * Builds [RENAME, diretorio, old name, new name]; executeProcess reads indices 1 to 3 in that
	 * order.
	 */
	public void rename (String diretorio, String nomeAnteriorArquivo, String nomePosteriorArquivo, int timeout)
		throws ExcecaoDeConexao,
		       ExcecaoSemRotaParaHost,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (RENAME);
			vec.add (diretorio);
			vec.add (nomeAnteriorArquivo);
			vec.add (nomePosteriorArquivo);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * Gets the size from ClienteFtpSinc.size as a boxed Long and returns it as a primitive long.
	 */
	public long size (String diretorio, String arquivo, int timeout)
		throws ExcecaoDeConexao,
		       ExcecaoSemRotaParaHost,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Long size = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (SIZE);
			vec.add (diretorio);
			vec.add (arquivo);
			
			size = (Long)sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		// A null result is reported as 0, which callers cannot tell apart from a real size of 0.
		return (size==null)?0:size.longValue ();
	}

	
	/**
	 * Only ExcecaoTimeout is declared, so every other outcome has to be handled inside the method.
	 */
	public void stopDownload (int timeout)
		throws ExcecaoTimeout
	{
		// Every failure except a timeout is dropped, including a ProcessException from
		// ClienteFtpSinc.stopDownload, so the method returns normally even when stopping failed.
		try
		{
			Vector vec = new Vector ();
			vec.add(STOP_DOWNLOAD);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
		}
	}


	/**
	 * Declares the widest set of failures, including ExcecaoCompressao and
	 * ExcecaoArquivoNaoExiste. When any of these arrives nested, it is rethrown unchanged.
	 */
	public void upload (String arquivo, boolean compac, int timeout)
		throws ExcecaoDeConexao,
		       ExcecaoArquivoNaoExiste,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoSemRotaParaHost,
		       ExcecaoDeUpload,
		       ExcecaoCompressao,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (UPLOAD);
			vec.add (arquivo);
			// Boxed because the Vector holds objects; executeProcess calls booleanValue on it to
			// recover compac.
			vec.add(new Boolean (compac));
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// Seven types are tried before wrapping. Because the matched object itself is
			// rethrown, one that also passes the IOException test still reaches the caller with
			// its own class.
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else if (nested instanceof ExcecaoArquivoNaoExiste)
			{
				throw (ExcecaoArquivoNaoExiste)nested;
			}
			else if (nested instanceof ExcecaoDeUpload)
			{
				throw (ExcecaoDeUpload)nested;
			}
			else if (nested instanceof ExcecaoCompressao)
			{
				throw (ExcecaoCompressao)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * Same request shape as cd, but the key is CD_OK, so executeProcess dispatches to
	 * ClienteFtpSinc.cd_ok.
	 */
	public void cd_ok (String diretorio, int timeout)
		throws ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (CD_OK);
			vec.add (diretorio);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * The two-element LIST_OK1 request goes to the one-argument ClienteFtpSinc.list_ok; the array
	 * comes back without being copied.
	 */
	public String[] list_ok (String diretorio, int timeout)
		throws ExcecaoDeDownload,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		String[] ret = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (LIST_OK1);
			vec.add (diretorio);
			
			ret = (String[])sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		return ret;
	}


	/**
	 * The three-element LIST_OK2 request carries the mask at index 2 and goes to the two-argument
	 * ClienteFtpSinc.list_ok.
	 */
	public String[] list_ok (String diretorio, String mask, int timeout)
		throws ExcecaoDeDownload,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		String[] ret = null;
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (LIST_OK2);
			vec.add (diretorio);
			vec.add (mask);
			
			ret = (String[])sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else if (nested instanceof ExcecaoDeDownload)
			{
				throw (ExcecaoDeDownload)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
		
		return ret;
	}


	/**
	 * Sends [MK_DIR, caminho]; executeProcess passes the path at index 1 to ClienteFtpSinc.mkdir.
	 */
	public void mkdir (String caminho, int timeout)
		throws ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (MK_DIR);
			vec.add (caminho);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}


	/**
	 * Same layout as rename, [RENAME_OK, diretorio, old name, new name], but dispatched to
	 * ClienteFtpSinc.rename_ok.
	 */
	public void rename_ok (String diretorio, String nomeAnteriorArquivo, String nomePosteriorArquivo, int timeout)
		throws ExcecaoDeConexao,
		       ExcecaoSemRotaParaHost,
		       ExcecaoNomeArquivoInvalido,
		       ExcecaoDiretorioInvalido,
		       IOException,
		       ExcecaoTimeout
	{
		Throwable nested = null;
		
		try
		{
			Vector vec = new Vector ();
			vec.add (RENAME_OK);
			vec.add (diretorio);
			vec.add (nomeAnteriorArquivo);
			vec.add (nomePosteriorArquivo);
			
			sincEmul.executeSyncOperation (vec, timeout);
		}
		catch (ProcessException pcEx)
		{
			nested = pcEx.getNestedException ();
		}
		catch (TimeoutException tmEx)
		{
			throw new ExcecaoTimeout ();
		}
		catch (Throwable th)
		{
			throw new IOException ("Excecao desconhecida "+ th);
		}
		
		if (nested != null)
		{
			// Failures are handled exactly as in rename: four declared types, then IOException,
			// and any other type is wrapped with its toString in the message.
			if (nested instanceof ExcecaoDeConexao)
			{
				throw (ExcecaoDeConexao)nested;
			}
			else if (nested instanceof ExcecaoSemRotaParaHost)
			{
				throw (ExcecaoSemRotaParaHost)nested;
			}
			else if (nested instanceof ExcecaoNomeArquivoInvalido)
			{
				throw (ExcecaoNomeArquivoInvalido)nested;
			}
			else if (nested instanceof ExcecaoDiretorioInvalido)
			{
				throw (ExcecaoDiretorioInvalido)nested;
			}
			else if (nested instanceof IOException)
			{
				throw (IOException)nested;
			}
			else
			{
				throw new IOException ("Excecao desconhecida "+ nested);
			}
		}
	}
}
