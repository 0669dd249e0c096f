/*
 * Fetches one file from an FTP server, optionally unpacks it, and keeps the previous copy of the
 * final file as a backup that is put back if any later step fails. main reads eleven positional
 * arguments and renames the current target file to a fixed backup name. It then connects, logs in,
 * walks the remote directory, downloads, checks that the download is non-empty, optionally
 * decompresses and checks the result, and disconnects. The instance holds the FTP client that
 * connect creates, so connect must run before login, getFTP and disconnect. main exits with status
 * 0 both on success and on failure.
 */
package com.fensaro.util;

import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.ftp.Ftp;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class DownloaderZippedFile
{
  /**
   * The backup keeps one fixed name in the unzip directory, so each run replaces the backup left
   * by the previous run.
   */
  static final String NOME_ARQ_BACKUP = "esnbk.txt";
  
  /**
   * Local paths use the platform separator, while remote paths use "/" as defined below.
   */
  static final String FILE_SEP = System.getProperty("file.separator");
  static final String REMOTE_FILE_SEP = "/";
  
  //Client
  private Ftp ftpClient;

  // Faz backup da versao antiga do arquivo
  static void backupLocalFile( String dirFile, String nomeFile, String backupName ) throws Exception
  {
    // String.valueOf turns a null directory into the text "null", so a null dirFile produces a
    // path instead of throwing here.
    String camFile = new StringBuffer( String.valueOf( dirFile ) ).append( FILE_SEP ).append( nomeFile ).toString();
    String bkpFile = new StringBuffer( String.valueOf( dirFile ) ).append( FILE_SEP ).append( backupName ).toString();

    File file = new File( camFile );
    if( file.exists() ) 
    {
       System.out.println( new StringBuffer( "     DownloaderSerialNumber : RENAMING " ).append( camFile ).append( " TO " ).append( bkpFile ).append( "..." ).toString() );
       File bkpFl = new File( bkpFile );
       // An existing backup is deleted first, so the rename below targets a free name.
       if( bkpFl.exists() )
       {
           bkpFl.delete();
       }
       file.renameTo( bkpFl );
    }
    else
    {
       // A missing file is only logged, so the first run, with nothing to back up, still goes on,
       // and main still sets backUp to true.
       System.out.println( new StringBuffer( "     DownloaderSerialNumber : FILE " ).append( camFile ).append( " DOES NOT EXIST" ).toString() );
    }
  }

  // Verifica se o arquivo existe e nao possui tamanho 0
  void checkNewFile( String localDir, String localName ) throws Exception
  {
    System.out.println( new StringBuffer( "     DownloaderSerialNumber : CHECKING STATUS AND SIZE TO " ).append( localDir ).append( FILE_SEP ).append( localName ).append( "..." ).toString() );
    File file = new File( new StringBuffer( String.valueOf( localDir ) ).append( FILE_SEP ).append( localName ).toString() );
    if( file.exists() )
    {
      // Both a zero-length file and a missing file raise a bare IOException, which sends main into
      // its restore path.
      if( file.length() == 0 )
      {
        System.out.println( new StringBuffer( "     DownloaderSerialNumber : FILE " ).append( localDir ).append( FILE_SEP ).append( localName ).append( " IS ZERO LENGTH" ).toString() );
        throw new java.io.IOException();
      }
      else
      {
        System.out.println( new StringBuffer( "     DownloaderSerialNumber : FILE " ).append( localDir ).append( FILE_SEP ).append( localName ).append( " IS OK" ).toString() );
      }
    }
    else
    {
      System.out.println( new StringBuffer( "     DownloaderSerialNumber : FILE " ).append( localDir ).append( FILE_SEP ).append( localName ).append( " WAS NOT DOWNLOADED" ).toString() );
      throw new java.io.IOException();
    }
  }

  // Conecta no servidor FTP
  void connect( String ip, int port ) throws Exception
  {
    System.out.println( new StringBuffer( "     DownloaderSerialNumber : CONNECTING TO FTP SERVER " ).append( ip ).append( ":" ).append( port ).append( "..." ).toString() );
    // ftpClient is assigned only here, and login, getFTP and disconnect all use it.
    ftpClient = new Ftp( ip, port );
  }

  // Desconecta do servidor Ftp
  void disconnect()
  {
    // Finaliza a conexao com o servidor
    try
    {
      System.out.println( "     DownloaderSerialNumber : DISCONNECTING SERVER FTP..." );
      // Errors on quit are logged and swallowed, so a failed disconnect does not trigger the
      // backup restore in main.
      ftpClient.quit();
    }
    catch( Exception eDisconnect )
    {
      System.out.println( "     DownloaderSerialNumber : ERROR DISCONNECTING SERVER FTP, SEE TRACE BELOW" );
      eDisconnect.printStackTrace();
    }
  }

  // Efetua o download do arquivo
  void getFTP( String remoteDir, String remoteFileName, String caminhoArqLocal, String nomeArqLocal ) throws Exception
  {
     // Comando para efetuar a mudanca de diretorio no servidor remoto
     System.out.println( new StringBuffer( "     DownloaderSerialNumber : CHANGING REMOTE DIR TO " ).append( remoteDir ).append( "..." ).toString() );

     // StringTokenizer drops empty tokens, so "/pub/data/" and "pub/data" both give the two
     // segments pub and data.
     StringTokenizer st1 = new StringTokenizer( remoteDir, REMOTE_FILE_SEP );

     String[] arquivosLocais = new String[st1.countTokens()];
     // If remoteDir has no segments, the array has length 0 and this assignment throws, which main
     // treats as a failed process.
     arquivosLocais[0] = st1.nextToken();
     int i = 1;
     while( st1.hasMoreTokens() )
     {
        arquivosLocais[i] = st1.nextToken();
        i++;
     }
     for( int k = 0; k < arquivosLocais.length; k++ )
     {
        // Each cwd moves one level relative to the current remote directory, so the path is always
        // walked from wherever the session starts.
        ftpClient.cwd( arquivosLocais[k] );
     }

     // Efetua a copia do arquivo
     System.out.println( new StringBuffer( "     DownloaderSerialNumber : GETTING REMOTE FILE " ).append( remoteDir ).append( REMOTE_FILE_SEP ).append( remoteFileName ).append( " TO " ).append( caminhoArqLocal ).append( FILE_SEP ).append( nomeArqLocal ).append( "..." ).toString() );
     // get receives the local directory but not nomeArqLocal, which is only logged here.
     // checkNewFile later expects the file under that name in caminhoArqLocal.
     ftpClient.get( remoteFileName, caminhoArqLocal );
  }

  // Efetua o login no servidor FTP
  void login( String login, String pwd ) throws Exception
  {
    System.out.println( new StringBuffer( "     DownloaderSerialNumber : LOGGING IN WITH USER " ).append( login ).append( "..." ).toString() );
    ftpClient.login( login, pwd );
  }

  public static void main(String args[])
  {
    // The order of the arguments is: host, port, user, password, remote dir, remote name, local
    // dir, local name, unzip dir, unzip name, unzip flag.
    if( args == null || args.length != 11 )
    {
      System.out.println("DownloaderSerialNumber : INVALID COMMAND LINE PARAMETERS");
      System.exit(0);
    }

    String ip                        = null;
    int porta                        =  0;
    String login                     = null;
    String senha                     = null;
    String caminhoArqRemoto          = null;
    String nomeArqRemoto             = null;
    String caminhoArqLocal           = null;
    String nomeArqLocal              = null;
    String caminhoArqUnzipLocal      = null;
    String nomeArqUnzipLocal         = null;
    String indicadorDescompactacao   = null;

    try
    {
      System.out.println("DownloaderSerialNumber : PARSING PARAMETERS...");
      ip                     = args[0] ;
      // A port that is not numeric makes parseInt throw, which the catch below reports before
      // exiting.
      porta                  = Integer.parseInt( args[1] ) ;
      login                  = args[2] ;
      senha                  = args[3] ;
      caminhoArqRemoto       = args[4] ;
      nomeArqRemoto          = args[5] ;
      caminhoArqLocal        = args[6] ;
      nomeArqLocal           = args[7] ;
      caminhoArqUnzipLocal   = args[8] ;
      nomeArqUnzipLocal      = args[9] ;
      indicadorDescompactacao= args[10];
    }
    catch( Exception eParse )
    {
      System.out.println("DownloaderSerialNumber : INVALID COMMAND LINE PARAMETERS - ERROR PARSING PARAMETERS, SEE TRACE BELOW");
      eParse.printStackTrace();
      System.exit(0);
    }

    boolean backUp = false;
    DownloaderZippedFile dsn = null;

    // Processo de recebimento do arquivo de serial number
    try
    {
      dsn = new DownloaderZippedFile();

      // Faz backup da versao antiga do arquivo
      System.out.println("DownloaderSerialNumber : BACKING UP LOCAL SERIAL NUMBER FILE...");
      // The backup covers the final unzip target, not the downloaded archive. backUp becomes true
      // only after this call returns, so no restore is tried if the backup step itself threw.
      backupLocalFile( caminhoArqUnzipLocal, nomeArqUnzipLocal, NOME_ARQ_BACKUP );
      backUp = true;

      // Conectarse no servidor FTP
      System.out.println("DownloaderSerialNumber : CONNECTING REMOTE SERVER...");
      dsn.connect(ip, porta);

      // Login no servidor FTP
      System.out.println("DownloaderSerialNumber : LOGGING IN REMOTE SERVER...");
      dsn.login(login, senha);

      // Efetua a copia do arquivo de serial number
      System.out.println("DownloaderSerialNumber : GETTING SERIAL NUMBER FILE...");
      dsn.getFTP(caminhoArqRemoto, nomeArqRemoto, caminhoArqLocal, nomeArqLocal);

      // Checa se o arquivo foi baixado corretamente
      System.out.println("DownloaderSerialNumber : VERIFYING STATUS COPY...");
      dsn.checkNewFile(caminhoArqLocal, nomeArqLocal);

      // Executa o unzip do arquivo
      if( indicadorDescompactacao.equals("1") )    // 1 = FLAG ATIVA, ENTAO DESCOMPACTA O ARQUIVO
      {
        System.out.println("DownloaderSerialNumber : UNZIPING FILE...");
        dsn.unzipLocalFile(caminhoArqLocal, nomeArqLocal, caminhoArqUnzipLocal);

        // Checa novamente se o arquivo esta ok apos o unzip
        System.out.println("DownloaderSerialNumber : VERIFYING UNZIPPED FILE...");
        // This repeats the non-empty check on the unpacked file, under the name main expects the
        // archive to produce.
        dsn.checkNewFile(caminhoArqUnzipLocal, nomeArqUnzipLocal);
      }

      // Desconecta no servidor FTP
      System.out.println("DownloaderSerialNumber : FINALIZING PROCESS...");
      // disconnect is reached only on success; the catch below does not call it.
      dsn.disconnect();

      // Apresenta mensagem de OK, processo completado
      System.out.println("DownloaderSerialNumber : PROCESS OK");
    }
    catch( Exception eProcess )
    {
      System.out.println("DownloaderSerialNumber : PROCESS ERROR, SEE TRACE BELOW");
      eProcess.printStackTrace();
      if( backUp )
      {
        try
        {
          System.out.println("DownloaderSerialNumber : RESTORING BACKUP FILE"); 
          // The name arguments come in the reverse order of backupLocalFile: backup name first,
          // then target name.
          restoreBackupLocalFile( caminhoArqUnzipLocal, NOME_ARQ_BACKUP, nomeArqUnzipLocal );
          System.out.println("DownloaderSerialNumber : BACKUP FILE WAS RESTORED SUCCESSFULLY"); 
        }
        catch( Exception eBkp )
        {
          System.out.println("DownloaderSerialNumber : ERROR RESTORING BACKUP FILE, SEE TRACE BELOW");
          eBkp.printStackTrace();
        }
      }
    }

    System.exit(0);
  }

  // Restaura a versao antiga do arquivo
  static void restoreBackupLocalFile( String dirFile, String backupName, String nomeFile ) throws Exception
  {
    String bkpFile = new StringBuffer( String.valueOf( dirFile ) ).append( FILE_SEP ).append( backupName ).toString();
    String oriFile = new StringBuffer( String.valueOf( dirFile ) ).append( FILE_SEP ).append( nomeFile ).toString();

    File file = new File( bkpFile );
    if( file.exists() )
    {
      System.out.println( new StringBuffer( "     DownloaderSerialNumber : RENAMING " ).append( bkpFile ).append( " TO " ).append( oriFile ).append( "..." ).toString() );
      // Unlike backupLocalFile, this does not delete any file already present at oriFile before
      // renaming.
      file.renameTo( new File( oriFile ) );
    }
    else
    {
      System.out.println( new StringBuffer( "     DownloaderSerialNumber : FILE " ).append( bkpFile ).append( " DOES NOT EXIST" ).toString() );
      // A missing backup is raised to main, which logs it as a failed restore.
      throw new IOException();
    }
  }

  // Descompacta o arquivo de serial number
  void unzipLocalFile( String localDir, String localName, String localUnzipDir ) throws Exception
  {
    System.out.println( new StringBuffer( "     DownloaderSerialNumber : UNZIPING " ).append( localDir ).append( FILE_SEP ).append( localName ).append( " TO " ).append( localUnzipDir ).toString() );
    // FachadaCompressao chooses the format from the archive path. The unpacked output goes to
    // localUnzipDir, and its name must match what checkNewFile looks for next.
    FormatoCompressao formato = FachadaCompressao.getFormatoCompressao( new StringBuffer( String.valueOf( localDir ) ).append( FILE_SEP ).append( localName ).toString() );
    formato.setDiretorioDescompactacao( localUnzipDir );
    formato.descompacta();
  }
}
