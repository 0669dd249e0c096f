package com.fensaro.services.ftp;

import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeUpload;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Cliente FTP que realiza as operacoes de forma sincrona.
 * 
 */

public final class ClienteFtpSinc extends ClienteFtp {

	/**
	 * This constructor leaves clienteFtp null. It is private so that every instance goes through
	 * the host and port constructor.
	 */
	private ClienteFtpSinc()
	{
		// para nao permitir que alguem instancie esta classe.
	}

   /**
   *  Monta o objeto ClienteFtp especificado o host e a porta
   *  de coneccao.
   */
   public ClienteFtpSinc(String destino, int porta)
      throws ExcecaoDeLigacao, ExcecaoPortaInvalida,
                               ExcecaoHostInvalido, IOException
   {
      super(destino, porta);
   }

	/** Realiza o download do servidor remoto.
	 * 
	 * @param nomeRemoto 			Nome do arquivo remoto
	 * @param diretorioLocal		Diretorio local onde o arquivo remoto serah gravado.
	 */
   public void download(String nomeRemoto, String diretorioLocal, IntMonitorDownloadFtp monitor)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
				ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException {

      //verifica se o nome do arquivo é nulo ou não.
      if ((nomeRemoto == null) || nomeRemoto.trim().equals("")) {throw new ExcecaoNomeArquivoInvalido("FTP07");}

      //verifica se o nome do diretorio é nulo ou não.
      if ( diretorioLocal == null ) {throw new ExcecaoDiretorioInvalido("FTP08");}
		  //realiza o download do aquivo remoto
        
		  if (monitor != null)
			  clienteFtp.get(nomeRemoto, diretorioLocal, monitor);
		  else
			  clienteFtp.get(nomeRemoto, diretorioLocal);
	}


	/** 
	 * Realiza o download, do diretorio origem para o diretorio destino,
	 * sem que seja necessario definir o diretorio atual.
	 * 
	 * @param nomeRemoto 		Nome do arquivo remoto
	 * @param diretorioRemoto 	Diretorio de origem do arquivo remoto
	 * @param diretorioLocal 	Diretorio de destino onde o arquivo deverah ser gravado.
	 */

	public void download(String nomeRemoto, String diretorioRemoto, String diretorioLocal, 
							IntMonitorDownloadFtp monitor)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
				ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException {
	  
		//verifica se o nome do arquivo é nulo ou não.
		if ((nomeRemoto == null) || (nomeRemoto.trim().equals("")))
			throw new ExcecaoNomeArquivoInvalido("FTP07");

		//verifica se o nome do diretorio é nulo ou não.
		if ( diretorioLocal == null )
			throw new ExcecaoDiretorioInvalido("FTP08");
		else {
			//realiza o download do aquivo remoto do diretorio especificado

			String caractereSeparador = "\\";

			// The separator is chosen once for the whole path. If it contains any backslash, only
			// backslashes split it, so mixed "a\b/c" yields segments "a" and "b/c".
			if(diretorioRemoto.indexOf(caractereSeparador)<0) {
				caractereSeparador = "/";
			}

			// A null diretorioRemoto throws NullPointerException here, because only the local
			// directory is checked above.
			StringTokenizer separador = new StringTokenizer(diretorioRemoto, caractereSeparador);
			
			// If the path has no tokens, for example "" or only separators, nextToken throws
			// NoSuchElementException before any cd.
			String dir = separador.nextToken();
			
			while (dir != null) {
				// Each segment goes through cd, which splits again on the local file separator.
				// The working directory stays changed after the download.
				cd(dir);
				try {
					dir = separador.nextToken();
				} catch(NoSuchElementException e) {
					dir =  null;
				}
			}

			if (monitor != null)
				clienteFtp.get(nomeRemoto, diretorioLocal, monitor);
			else
				clienteFtp.get(nomeRemoto, diretorioLocal);
		}
	}
	

   public void download(String nomeRemoto, String diretorioLocal)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
 					ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException {
 					
		// The cast selects the overload that takes a monitor. This call ends up in clienteFtp.get
		// without a monitor.
		download( nomeRemoto, diretorioLocal, (IntMonitorDownloadFtp) null);

   }

	/** 
	 * Realiza o download, do diretorio origem para o diretorio destino,
	 * sem que seja necessario definir o diretorio atual.
	 * 
	 * @param nomeRemoto 		Nome do arquivo remoto
	 * @param diretorioRemoto 	Diretorio de origem do arquivo remoto
	 * @param diretorioLocal 	Diretorio de destino onde o arquivo deverah ser gravado.
	 */

	public void download(String nomeRemoto, String diretorioRemoto, String diretorioLocal)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
				ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException {
	  
		// This passes a null monitor, so the file is fetched with the plain get.
		download( nomeRemoto,diretorioRemoto,diretorioLocal, null);
	}
	
   /** Envia um arquivo 'nomeLocal' olhando o seu diretorio local.
    */
   public void upload(String nomeLocal, boolean compac)
      throws ExcecaoDeConexao, ExcecaoArquivoNaoExiste,
      	ExcecaoNomeArquivoInvalido, ExcecaoSemRotaParaHost,
           ExcecaoDeUpload, ExcecaoCompressao,
           IOException
   {
      if (compac)
      {
        FormatoCompressao arqZip = null;
        try {
           // Only ExcecaoLocal is converted to ExcecaoDeUpload. Errors from compacta or put
           // propagate unchanged.
           arqZip = FachadaCompressao.getFormatoCompressao(nomeLocal);
        }
        catch(ExcecaoLocal ex) {
            throw new ExcecaoDeUpload(ex.getMessage());
           }
        arqZip.compacta();
        clienteFtp.put(arqZip.getNomeFinalArquivo());
        // The compressed file is removed only after put succeeds. If put fails, it is left on the
        // local disk.
        arqZip.removeArquivoFinal();
      }
      else
      {
        clienteFtp.put(nomeLocal);
      }
   }


   public void uploadMFDE(String caminhoLocal, String caminhoArquivoRemoto, String arquivo, boolean compac)
                throws ExcecaoDeConexao, ExcecaoArquivoNaoExiste,
      	               ExcecaoNomeArquivoInvalido, ExcecaoSemRotaParaHost,
                       ExcecaoDeUpload, ExcecaoCompressao,
                       IOException {

      if (compac)
      {
        FormatoCompressao arqZip = null;
        try {
           // The path is made by plain concatenation, so caminhoLocal must already end with a
           // separator. For example, "dir/" + "a.txt" gives "dir/a.txt".
           arqZip = FachadaCompressao.getFormatoCompressao(
                                                    caminhoLocal + arquivo);
        }
        catch(ExcecaoLocal ex) {
            throw new ExcecaoDeUpload(ex.getMessage());
           }
        arqZip.compacta();
        // The name given here is the compressed file's final name, not arquivo, while caminhoLocal
        // is passed unchanged.
        clienteFtp.putMFDE(caminhoLocal, caminhoArquivoRemoto, arqZip.getNomeFinalArquivo());
        arqZip.removeArquivoFinal();
      }
      else
      {
        clienteFtp.putMFDE(caminhoLocal, caminhoArquivoRemoto, arquivo);
      }
                           
                       
   }

   public void rename(String diretorio,
   			String nomeAnteriorArquivo, String nomePosteriorArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,
         ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido,
         IOException
   {
      //verifica se os nomes do arquivos são nulos ou não.
      if ((nomeAnteriorArquivo == null) ||
      		nomeAnteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ((nomePosteriorArquivo == null) ||
      		   nomePosteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      // Verifica se o nome do diretorio é nulo ou não.
      if ( diretorio == null )
         throw new ExcecaoDiretorioInvalido("FTP08");
      

		//entra no diretorio remoto especificado
		StringTokenizer separador = new StringTokenizer(diretorio, "\\");
			
		// This splits only on backslash, so "a/b" is a single cd argument that cd may split again
		// by the local separator. An empty diretorio throws NoSuchElementException.
		String dir = separador.nextToken();
      CSIDebug.println("ClienteFtpSinc::rename() -> diretorio = "+ diretorio);
			
		while (dir != null) {
         CSIDebug.println("ClienteFtpSinc::rename() -> cd '"+ dir +"'");
			cd(dir);
			try {
				dir = separador.nextToken();
			} catch(NoSuchElementException e) {
				dir =  null;
			}
		}
      // The full diretorio is passed again after the cd calls, so the Ftp rename receives both the
      // path and the changed working directory.
      clienteFtp.rename(diretorio, nomeAnteriorArquivo, 
      		nomePosteriorArquivo);
   }

   public long size(String diretorio, String nomeArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,
         ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido,
         IOException
   {
      //verifica se os nomes do arquivos são nulos ou não.
      if ((nomeArquivo == null) ||
            nomeArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      // Verifica se o nome do diretorio é nulo ou não.
      if ( diretorio == null )
         throw new ExcecaoDiretorioInvalido("FTP08");
            
		//entra no diretorio remoto especificado
		StringTokenizer separador = new StringTokenizer(diretorio, "\\");
		// This is the same traversal as rename. Because the working directory is left changed, a
		// second call with a relative path starts from the new place.
		String dir = separador.nextToken();
		while (dir != null) {
			cd(dir);
			try {
				dir = separador.nextToken();
			} catch(NoSuchElementException e) {
				dir =  null;
			}
		}
      return clienteFtp.size(nomeArquivo);
   }

   public void stopDownload () {
      // This only sets a flag on the shared Ftp object. A download that is in progress stops only
      // if Ftp checks the flag.
      this.clienteFtp.setContinuarDownload(false);
   }

   public void rename_ok(String diretorio,
   			String nomeAnteriorArquivo, String nomePosteriorArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,
         ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido,
         IOException
   {
      //verifica se os nomes do arquivos são nulos ou não.
      if ((nomeAnteriorArquivo == null) ||
      		nomeAnteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ((nomePosteriorArquivo == null) ||
      		   nomePosteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      // Verifica se o nome do diretorio é nulo ou não.
      if ( diretorio == null )
         throw new ExcecaoDiretorioInvalido("FTP08");
      
      // Unlike rename, this does no cd first, and the whole path goes to Ftp.rename_ok.
      clienteFtp.rename_ok(diretorio, nomeAnteriorArquivo, 
      		nomePosteriorArquivo);
   }
}
