package com.fensaro.services.ftp;

import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;

import java.io.File;
import java.io.IOException;

/**
 * The prepare methods only record arguments and an operation code. Nothing is sent until start()
 * runs run() on a new thread.
 */
public final class ClienteFtpAssinc extends ClienteFtp  implements Runnable{

   /**
    * The operation codes are: 0 download, 1 upload, 2 size, 3 rename. GET, PUT, SIZE and RENAME
    * are never assigned or read.
    */
   private int operacao, GET;

   private int PUT;

   /**
    * This is non-null while a thread is running. It is cleared at the end of run(), and start()
    * checks it to avoid launching a second thread.
    */
   private Thread ftpAssinc;
   private String arquivo,diretorio;
   private boolean compac=false;
   private String arquivoDepois;
   private int RENAME;

   /**
   *   Monta executavel ftp.
   */
   ClienteFtpAssinc()
   {
      ftpAssinc = null;
   }

   /**
   *  Monta o objeto ClienteFtp especificado o host e a porta
   *  de coneccao.
   */
   public ClienteFtpAssinc(String hostRemoto, int porta)
      throws ExcecaoDeLigacao, ExcecaoPortaInvalida,
                  ExcecaoHostInvalido, IOException
   {
      super(hostRemoto, porta);
      ftpAssinc = null;
   }

   /**
   *  Prepara o download de um arquivo do host remoto, que sera executado
   * pelo Thread disparado em start().
   *
   * @param nomeRemoto string que especifica o nome do arquivo a ser buscado
   *        no host.
   * @param nomeLocal string que especifica o diretorio local onde o arquivo
   *         contido no host deve ser gravado.
   */
   public void download(String nomeRemoto, String nomeLocal)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,ExcecaoNomeArquivoInvalido,
   			ExcecaoDiretorioInvalido
   {
      //verifica se o nome do arquivo é nulo ou não.
      if ((nomeRemoto != null) && !(nomeRemoto.trim().equals("")))
      {
         //verifica se o nome do diretorio é nulo ou não.
         if (nomeLocal == null)
         {
            throw new ExcecaoDiretorioInvalido("FTP08");
         }
         else
         {
            this.arquivo = nomeRemoto;
            this.diretorio = nomeLocal;
            // Preparing a new operation overwrites the previous one. If the thread has not started
            // yet, only the last one prepared runs.
            this.operacao = 0;
         }
      }
      else{ throw new ExcecaoNomeArquivoInvalido("FTP07"); }
   }


	/** 
	 * Realiza o download, do diretorio origem para o diretorio destino,
	 * sem que seja necessario definir o diretorio atual.
	 * Nao implementado.
	 * @param nomeRemoto 		Nome do arquivo remoto
	 * @param diretorioRemoto 	Diretorio de origem do arquivo remoto
	 * @param diretorioLocal 	Diretorio de destino onde o arquivo deverah ser gravado.
	 */

	public void download(String nomeRemoto, String diretorioRemoto, String diretorioLocal)
		throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, ExcecaoNomeArquivoInvalido,
				ExcecaoDiretorioInvalido, ExcecaoDeDownload, IOException {

	  // These checks only validate the arguments. Nothing is recorded for run(), so start()
	  // repeats whatever operation was prepared before.
	  if ((nomeRemoto == null) || (nomeRemoto.trim().equals("")))
      	throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ( diretorioLocal == null ) {
         throw new ExcecaoDiretorioInvalido("FTP08");
      }

	}

   /**
   *  Executa, no Thread disparado por start(), a operacao preparada
   * anteriormente: download, tamanho, renomeacao ou upload.
   * Os erros sao ignorados.
   */
   public void run()
   {
   	 // Every exception is discarded. The caller cannot tell whether the operation succeeded except
   	 // through getSize() or the remote state.
   	 if (operacao == 0)
      {
         try
         {
            clienteFtp.get(this.arquivo, this.diretorio);
         }
         catch (Exception e) {  }
      }
      else if (operacao == 2)
      {
         try
         {
            // The size is queried on the current remote directory. The diretorio field is stored
            // but not used for this operation.
            this.size = clienteFtp.size(arquivo);
         }
         catch (Exception e) {  }
      }
      else if (operacao == 3)
      {
         try
         {
            clienteFtp.rename(diretorio, arquivo, arquivoDepois);
         }
         catch (Exception e) {  }
      }
      else if (compac)
      {
         try
         {
             FormatoCompressao arqZip = FachadaCompressao.getFormatoCompressao(this.arquivo);
             arqZip.compacta();
             clienteFtp.put(arqZip.getNomeFinalArquivo());
             // The compressed temporary file is removed only after put succeeds. If put throws,
             // the exception is swallowed and the file stays.
             arqZip.removeArquivoFinal();
          }
         catch (Exception e) {  }
      }
      else
      {
         try
         {
            clienteFtp.put(arquivo);
         }
         catch (Exception e) {  }
      }
      // This is written without synchronization, so a start() call on another thread may still see
      // the old value and skip launching.
      ftpAssinc = null;
   }

   /**
   *  Dispara o Thread que executa a operacao preparada, caso nenhum
   * esteja em andamento.
   */
   public void start()
   {
      if (ftpAssinc == null)
      {
         ftpAssinc = new Thread(this);
         ftpAssinc.start();
      }
   }

   /**
   *  Prepara um upload para o host remoto, que sera executado pelo Thread
   * disparado em start(). Dependendo do valor de compac, o arquivo eh
   * compactado antes do envio.
   *
   * @param nomeLocal cadeia que representa o nome do arquivo local que deve ser
   *  enviado ao servidor.
   * @param compac valor lógico que define se o arquivo deve ser compactado ou
   *  não.
   * @throws ExcecaoArquivoNaoExiste O arquivo local especificado não foi
   *        encontrado para upload.
   */
   public void upload(String nomeLocal, boolean compac)
      throws ExcecaoDeConexao, ExcecaoArquivoNaoExiste,
      	ExcecaoNomeArquivoInvalido, ExcecaoSemRotaParaHost
   {

      if ((nomeLocal != null) && !(nomeLocal.trim().equals("")))
      {
         // Local existence is checked now, when the upload is prepared, not when the thread runs.
         // The file may have changed by then.
         if (!(new File(nomeLocal).exists()))
            throw new ExcecaoArquivoNaoExiste("FTP09");
         else
         {
            this.arquivo = nomeLocal;
            this.compac = compac;
            this.operacao = 1;
         }
      }
      else
      	throw new ExcecaoNomeArquivoInvalido("FTP07");
   }

   /**
    * This holds the result of the last size operation that completed. It stays 0, or keeps an
    * older value, until run() finishes operacao 2.
    */
   private long size = 0;
   private int SIZE;

   public long getSize() {return this.size;}

   /** Prepara a alteracao do nome de arquivo remoto. 
    */
   public void rename(String diretorio,
            String nomeAnteriorArquivo, String nomePosteriorArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost,
         ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido
   {
      if ((nomeAnteriorArquivo == null) ||
      		nomeAnteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ((nomePosteriorArquivo == null) ||
      		   nomePosteriorArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ( diretorio == null )
         throw new ExcecaoDiretorioInvalido("FTP08");

      this.arquivo = nomeAnteriorArquivo;
      this.arquivoDepois = nomePosteriorArquivo;
      this.diretorio = diretorio;
      this.operacao = 3;
   }

   /** Prepara a consulta do tamanho de arquivo remoto; o valor fica
    * disponivel em getSize() apos a execucao. Retorna sempre 0.
    */
   public long size(String diretorio, String nomeArquivo)
      throws ExcecaoDeConexao, ExcecaoSemRotaParaHost, 
        ExcecaoNomeArquivoInvalido, ExcecaoDiretorioInvalido
   {
      if ((nomeArquivo == null) ||
            nomeArquivo.trim().equals(""))
         throw new ExcecaoNomeArquivoInvalido("FTP07");

      if ( diretorio == null )
         throw new ExcecaoDiretorioInvalido("FTP08");

      this.arquivo = nomeArquivo;
      this.diretorio = diretorio;
      this.operacao = 2;
      // The return value is always 0 because the query has not run yet. The real size must be read
      // with getSize() after the thread ends.
      return 0L;
   }

}
