package com.fensaro.services.ftp;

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
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Define uma interface para a comunicacao com servidores FTP.
 */
public abstract class ClienteFtp {
	String destino;
	int porta;
	/**
	 * Created once in the public constructor. The protected no-argument constructor leaves it
	 * null, so any method called on such an instance fails with NullPointerException.
	 */
	Ftp clienteFtp;
	static int timeout;

	protected ClienteFtp()
	{
		// para nao permitir que alguem instancie esta classe.
	}

	/** Cria um FTPClient com o host e porta especificados.
	 */
	public ClienteFtp(String hostRemoto, int porta)
		throws ExcecaoDeLigacao, ExcecaoHostInvalido, ExcecaoPortaInvalida, IOException {

		// A blank host such as "   " is rejected the same way as null. Any positive port is
		// accepted, with no upper bound checked here.
		if (hostRemoto == null || hostRemoto.trim().equals(""))
			throw new ExcecaoHostInvalido("FTP01");
		if (porta <= 0)
			throw new ExcecaoPortaInvalida("FTP02");

		this.destino = hostRemoto;
		this.porta = porta;
		try
		{
			// Only UnknownHostException is wrapped. Any other IOException from opening the
			// connection reaches the caller unchanged.
			this.clienteFtp = new Ftp(hostRemoto, porta);
		}
		catch (UnknownHostException e)
		{
			throw new ExcecaoDeLigacao("FTP03",e);
		}
	}

  	public void cd(String diretorio)
		throws ExcecaoDiretorioInvalido, IOException {
	
		// Paths are split on the local platform separator, so on Windows "a\b\" becomes cwd("a")
		// and then cwd("b"). A '/' on Windows is not split.
		String separador = System.getProperties().getProperty("file.separator");
		if (diretorio == null) throw new ExcecaoDiretorioInvalido("FTP04");
		// Only one trailing separator is removed, so "a//" still leaves an empty final segment,
		// which is then passed to cwd.
		if (diretorio.endsWith(separador)) {
			diretorio = diretorio.substring(0, diretorio.length()-1);
		}
		
		int pos = diretorio.indexOf(separador);
		if (pos >= 0) {
			// Each pass changes into the segment before the first separator and keeps the rest.
			// The remainder left after the loop is handled by the final cwd.
			for( ;(pos = diretorio.indexOf(separador)) >= 0; 
 				diretorio = diretorio.substring(pos+1, diretorio.length()) ) {
				clienteFtp.cwd(diretorio.substring(0, pos));
			}
		}
		clienteFtp.cwd(diretorio);
	}   

	/** Retorna ao diretorio acima. */
	public void cdup() throws IOException {
		clienteFtp.cdup();
	}

    public void close() throws IOException {
       clienteFtp.quit();
    }

   public abstract void download(String nomeRemoto, String nomeLocal)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
   			ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException;


	/** 
	 * Realiza um download, do diretorio origem para o diretorio destino,
	 * sem que seja necessario definir o diretorio atual.
	 * 
	 * @param nomeRemoto 		Nome do arquivo remoto
	 * @param diretorioRemoto 	Diretorio de origem do arquivo remoto
	 * @param diretorioLocal 	Diretorio de destino onde o arquivo deverah ser gravado.
	 */

	public abstract void download(String nomeRemoto, String diretorioRemoto, String diretorioLocal)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
				ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException;

   public void login(String usuario, String senha) throws ExcecaoNomeUsuarioInvalido,
														ExcecaoSenhaInvalida, IOException
   {
      if (usuario == null || usuario.trim().equals("")) {throw new ExcecaoNomeUsuarioInvalido("FTP05");}
      if ( senha == null ) {throw new ExcecaoSenhaInvalida("FTP06");}
      
      clienteFtp.login(usuario, senha);
   }
   
	/**
	 * Faz upload do arquivo olhando o seu diretorio local.
	 * 
     * @param nomeLocal Nome local do arquivo.
	 * 
	 */
   public abstract void upload(String nomeLocal, boolean compactado)
      throws ExcecaoDeConexao, ExcecaoArquivoNaoExiste, 
      ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
      ExcecaoDeUpload, ExcecaoCompressao,
      IOException;

   /** Altera o nome de arquivo remoto. 
    */
   public abstract void rename(String diretorio,
            String nomeAnteriorArquivo, String nomePosteriorArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,
         ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido,
         IOException;

   /** Retona o tamanho de arquivo remoto. 
    */
   public abstract long size(String diretorio, String nomeArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, 
        ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido,
         IOException;

	/** Deleta arquivo do diretorio Atual. */
	public void delete(String nomeArq, String diretorio) throws ExcecaoDiretorioInvalido,
																	IOException {

		// The result always ends with '/'. For example, with '\' as the separator, "\x\y" becomes
		// "/x/y/" and "x" becomes "x/". Empty segments are dropped by the tokenizer.
		if (diretorio == null) {throw new ExcecaoDiretorioInvalido("FTP08");}

		//transforma um diretorio passado em uma estrutura valida
		StringTokenizer strToken = new StringTokenizer(diretorio, File.separator);
		StringBuffer dir = new StringBuffer(diretorio.length());
		if (diretorio.startsWith(File.separator)) { dir.append("/"); }

		while (strToken.hasMoreTokens())
		{
			dir.append(strToken.nextToken());
			dir.append("/");
		}
		clienteFtp.delete(nomeArq, dir.toString());
	}

	/** Realiza um list do diretorio passado como parametro e retorna um array
	 * contendo a lista dos arquivos contidos. 
	 */
	public String[] list(String diretorio)
        	throws ExcecaoDeDownload, ExcecaoDiretorioInvalido, IOException  {
		return list(diretorio, null);
	}

	public String[] list(String diretorio, String filtros)
    	 throws ExcecaoDeDownload, ExcecaoDiretorioInvalido, IOException  {

		if (diretorio == null) {throw new ExcecaoDiretorioInvalido("FTP08");}

		//transforma um diretorio passado em uma estrutura valida
		StringTokenizer strToken = new StringTokenizer(diretorio, File.separator);

		// This changes the remote working directory one segment at a time. It is not undone
		// afterwards, so later relative operations start from the listed directory.
		while (strToken.hasMoreTokens()){
			cd(strToken.nextToken());
		}

			// The original diretorio string is still passed after the cd calls, so the Ftp list
			// receives both the path and a working directory that has already moved.
			return clienteFtp.list(diretorio, filtros);
	}

   public void mkdir(String diretorio) throws IOException {
      clienteFtp.mkdir(diretorio);
   }
   
  	public void cd_ok(String diretorio)
		throws ExcecaoDiretorioInvalido, IOException {
		
		if ((diretorio == null) || (diretorio.length() == 0)) {
		   throw new ExcecaoDiretorioInvalido("FTP04");
		}
		// Unlike cd, this sends the whole path in a single cwd. It trims surrounding spaces and
		// turns every backslash into '/'.
		diretorio = diretorio.trim().replace('\\', '/');
		clienteFtp.cwd( diretorio );
	}   

   public String[] list_ok(String diretorioRemoto)
   	 throws ExcecaoDeDownload, ExcecaoDiretorioInvalido, IOException  {
		return list_ok(diretorioRemoto, null);
   }

   public String[] list_ok(String diretorioRemoto, String filtros)
     throws ExcecaoDeDownload, ExcecaoDiretorioInvalido, IOException  {

   	if (diretorioRemoto == null) { throw new ExcecaoDiretorioInvalido("FTP08"); }
   	// Unlike list, this does not change the working directory before listing.
   	return clienteFtp.list_ok(diretorioRemoto, filtros);
   }

   public int getTimeoutRecebimento() {
		return clienteFtp.getTimeoutRecebimento();
   }
   
   public void setTimeoutRecebimento(int timeout) {
		clienteFtp.setTimeoutRecebimento(timeout);
   }


}
