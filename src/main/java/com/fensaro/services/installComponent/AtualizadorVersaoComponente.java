/*
 * Updates a local component from an FTP server, one listed version at a time. main first checks
 * through a lock file that no other instance is running, the constructor loads every setting from
 * the configuration constants, and processa logs in and downloads the remote version list. While
 * temNovaVersao finds a listed version newer than the local one that names the general part or
 * this component, atualizaComponente downloads that part's script and package, unpacks the
 * package, runs the script and scans its output for configured error texts; setVersaoLocal then
 * records the version. The methods pass state through fields: versaoRemota, idVersaoRemota,
 * arquivoAtualizacao and arquivoBatAtualizacao are set by one step and read by the next, so the
 * call order in processa and atualizaComponente matters.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.constantes.ConstantesAtualizadorVersaoComponente;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.MonitorDownloadFtpSwing;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

public class AtualizadorVersaoComponente
{

  /**
   * Created and logged in by inicializa, replaced by a fresh connection whenever realizaDownload
   * retries, and closed by finaliza.
   */
  private ClienteFtpSinc ftp;

  /**
   * After the constructor, diretorioRemoto has its first '*' replaced by the store code. Remote
   * paths are built by plain concatenation, so the configured directories need their trailing
   * separators.
   */
  private String servidorFTP, loginFTP, senhaFTP, diretorioLocal, diretorioRemoto;

  /**
   * Numeric ids parsed from the version strings; temNovaVersao compares them, and setVersaoLocal
   * uses them to decide whether to write a backup.
   */
  private int portaFTP, idVersaoLocal, idVersaoRemota;

  /**
   * versaoRemota first holds a whole line from the remote list, with the component names after the
   * last '-', and is then cut down to the version part that setVersaoLocal writes.
   */
  private String versaoLocal, versaoRemota;

  private String  arqVersaoLocal, arqVersaoRemota;

  private LeitorArquivo leitorArquivo;

  /**
   * The two file names start as templates read from the configuration and are replaced by concrete
   * names built from the part name and idVersaoRemota before each download.
   */
  private String arquivoAtualizacao, pastaDescompactacao, arquivoBatAtualizacao, loja;
  
  /**
   * Substrings that mark a failed script run; this stays null when the configured list has no
   * tokens.
   */
  private String [] errosPossiveis;

  /**
   * geral is the general part's directory name and also the token in the version list that marks a
   * general update.
   */
  private String sistemaOperacional, arquivoJarTemp, arquivoJarVersao, geral;

  /**
   * Selects the version format: true means a text ending in '_' plus a number; false means a
   * dotted version that capturaIdVersaoLocal and capturaIdVersaoRemota feed through
   * StringUtil.removeChar before parsing.
   */
  private boolean padraoVersaoAntigo = true;
  
  private static final String 

    WINDOWS95 = "Windows 95",
    WINDOWS98 = "Windows 98",
    WINDOWSNT = "Windows NT",
    WINDOWS2000 = "Windows 2000",
    WINDOWSXP = "Windows XP",
    LINUX = "LINUX",
    FRAME_PROGRESSO_MENSAGEM = "FRAME_PROGRESSO_MENSAGEM";

  private String arquivoFlagAtualizacao;
  private String arquivoFlagCxFechado;
  
  /**
   * The first two are reset for each remote line by setTemVersaoPara. When atualizacaoEmBackground
   * is true, the script and package are expected to be in diretorioLocal already and are not
   * downloaded here.
   */
  private boolean  temVersaoEspecifica, 
                   temVersaoGeral,
                   atualizacaoEmBackground;  

  private String tipoComponente, diretorioFlags;
  private static final String ESTADO = "est";

  /**
   * Deletes depth first and stops at the first child that cannot be removed, so a partial failure
   * leaves the rest of the tree in place. For a plain file this is just delete(), and a path that
   * does not exist gives false.
   */
  public static boolean apagaDiretorio(File dir)
  {

    if (dir.isDirectory())
    {
      String[] children = dir.list();

      for (int i = 0; i < children.length; i++)
      {
        boolean sucesso = apagaDiretorio(new File(dir, children[i]));

        if (!sucesso)
        {
          return false;
        }
      }

    }

    // The directory is now empty so delete it
    return dir.delete();
  }

  /**
    * Executa um comando do terminal
    *
    * @param cmd o comando com os parametros separados por espaco
    * @return Vector uma lista com a saida do terminal, linha a linha
    */
  private Vector /* of String */ cmdExec(String cmd) throws java.io.IOException
  {
    // Standard output is read to its end before the error stream, so the vector holds every stdout
    // line followed by every stderr line. The exit code is not read.
    Vector retorno = new Vector();
    Process p;
    String line;
    // Runtime.exec(String) splits the command on whitespace without any shell quoting, so a script
    // path that contains spaces is broken into several arguments.
    p = Runtime.getRuntime().exec(cmd);
    BufferedReader input =
      new BufferedReader(new InputStreamReader(p.getInputStream()));

    while ((line = input.readLine()) != null)
    {
      retorno.add(line);
    }
    input.close();

    input = new BufferedReader(new InputStreamReader(p.getErrorStream()));
    while ((line = input.readLine()) != null)
    {
      retorno.add(line);
    }
    input.close();

    return retorno;
  }

  /**
   * Returns false when the process cannot be started or any output line contains a configured
   * error text; otherwise it returns true, whatever the script's exit code.
   */
  private boolean executaAtualizacao()
  {

    // arquivoBatAtualizacao must already hold the concrete name set by getInstrucoesAtualizacao in
    // this same pass.
    String comando = diretorioLocal+arquivoBatAtualizacao;
    
       //=================================
       // inicio de bloco para versao LINUX
       //=================================
       if (sistemaOperacional.equalsIgnoreCase(LINUX))
       {
         System.out.println("AVC:: executaAtualizacao:: iniciando processo de PERMISSAO para arquivos batch LINUX.");
         try  
         {
           // Ajusta as fimalizacoes de linha para os arquivos batch de atualizacao de versao
           System.out.println( "AVC:: executaAtualizacao:: Comando do2unix === dos2unix "+comando );
           // The script may arrive with DOS line endings, which the shell would misread; the
           // output of both commands is ignored, and only an exception is reported.
           cmdExec ( "dos2unix "+comando );
        
           // Seta como executavel os arquivos batch de atualizacao de versao
           System.out.println("AVC:: executaAtualizacao:: Comando chmod === /bin/chmod 777 "+comando );
           cmdExec("/bin/chmod 777 "+comando);
         }
         catch (Exception e) 
         {
           e.printStackTrace();
           System.out.println("AVC:: executaAtualizacao:: Erro: Permissao nao foi dada ao arquivo." );          
         }
         // Running the script through /bin/sh means it does not depend on the executable bit that
         // chmod may have failed to set.
         comando = "/bin/sh "+comando;
       }
       //=================================
       // final de bloco para versao LINUX
       //=================================
       
    System.out.println(
      "AVC:: executaAtualizacao:: Aplicando instrucoes em ["
        + comando
        + "]");

    try
    {
      Vector result = cmdExec(comando);
      System.out.println(
        "AVC:: executaAtualizacao:: RETORNO DA EXECUCAO DO PROGRAMA");
      System.out.println(
        "##########################################################");

      // Output is printed line by line, and the scan stops at the first matching line, so any
      // output after it is not shown.
      for (int i = 0; i < result.size(); i++) {
        String linha = (String) result.get(i);
        System.out.println(linha);
        if (ocorreuErro(linha)) {
          return false;
        }
      }
      System.out.println(
        "##########################################################");
      return true;
    } catch (Throwable e1)
    {
      System.out.println(
        "AVC:: executaAtualizacao:: ERRO: O arquivo ["
          + comando
          + "] nao existe.");
      return false;
    }
  }

  public static void main(String[] args)
  {
    // With no argument the component name defaults to "PDV"; the constructor upper-cases whatever
    // is given.
    String componente = null;
    if (args.length == 0)
    {
      componente = "PDV";
    }
    else {
      componente = args[0];
    }

    AtualizadorVersaoComponente atualizador =
      new AtualizadorVersaoComponente(componente);

    // existePDV also creates or reopens the lock file, so it must run before any update is
    // attempted.
    if (!atualizador.existePDV())
    {
      atualizador.processa();
    }
    else
    {
      System.out.println(
        "AVC:: main:: existe um PDV no ar. N\u00e3o \u00e9 possivel atualizar a vers\u00e3o.");
    }
    // Exits with status 0 whether or not anything was updated.
    System.exit(0);
  }

  /**
   * Each pass applies one remote version: the general part first, then the specific part only if
   * the general step did not fail. When a version lists only one of the two, atualizou keeps its
   * value from the earlier step, so that step counts as passed.
   */
  public void processa()
  {
    // If the FTP login or the list download fails, processa returns before finaliza, so the
    // connection is not closed here.
    if (!inicializa())
    {
      return;
    }

    boolean atualizou = true;
    // temNovaVersao rereads the local version file on each pass, which is why setVersaoLocal must
    // write it before the next pass.
    while (atualizou && temNovaVersao())
    {
    	
      if (temVersaoGeral) 
      {
        atualizou = atualizaComponente(geral);
      }
      else
      {
        System.out.println("AVC:: processa:: Nao existe versao geral para "+tipoComponente);
      }
      
      if(atualizou && temVersaoEspecifica) 
      {
    	atualizou = atualizaComponente(tipoComponente);
      }
      else
      {
        System.out.println("AVC:: processa:: Nao existe versao especifica para "+tipoComponente);
      }
      
      if ( atualizou )
      {
        // Writing the new version here makes the next temNovaVersao call start after this version
        // in the list.
        setVersaoLocal();
      }
    }
    // After the loop, atualizou is true only if the loop ended because no newer version was left,
    // so the flag is removed only after every pending version was applied.
    if( atualizacaoEmBackground && atualizou)
    {
      System.out.println("AVC:: processa:: Apagando flags");
      try
      {
        File f2 = new File(diretorioFlags+arquivoFlagAtualizacao);
        f2.delete();
      }
      catch(Exception e)
      {
        System.out.println("AVC:: processa:: Nao conseguiu apagar as flags");
      }
      
    }
    finaliza();
  }
  
  /**
   * Writes a baseline version to arqVersaoLocal, used as given without diretorioLocal.
   * createNewFile returns false when the file already exists, and that case is reported as an
   * IOException. The old-format baseline "b19v004_001" gives id 1, because capturaIdVersaoLocal
   * parses "001" after the last '_'.
   */
  private String criaArquivoVersaoLocal() throws IOException {
    if (padraoVersaoAntigo) {
      versaoLocal = "b19v004_001";
      File f = new File(arqVersaoLocal);
      if (!f.createNewFile()) {
        throw new IOException(
          "AVC:: criaArquivoVersaoLocal:: ERRO: Nao foi possivel criar o arquivo de versao local");
      }
      FileWriter fw = new FileWriter(f);
      BufferedWriter bw = new BufferedWriter(fw);
      bw.write(versaoLocal);
      bw.flush();
      bw.close();
      System.out.println(
        "AVC:: criaArquivoVersaoLocal:: Criei o arquivo de versao local com versao b19v004_001.");
    } else {
      versaoLocal = "05.00.00";
      File f = new File(arqVersaoLocal);
      if (!f.createNewFile()) {
        throw new IOException(
          "AVC:: criaArquivoVersaoLocal:: ERRO: Nao foi possivel criar o arquivo de versao local");
      }
      FileWriter fw = new FileWriter(f);
      BufferedWriter bw = new BufferedWriter(fw);
      bw.write(versaoLocal);
      bw.flush();
      bw.close();
      System.out.println(
        "AVC:: criaArquivoVersaoLocal:: Criei o arquivo de versao local com versao 000.");      
    }
    return versaoLocal;

  }

  /**
   * Sets versaoLocal, idVersaoLocal, versaoRemota, idVersaoRemota and both flags for the next
   * version to apply, and returns true if one exists. Listed versions that name neither the
   * general part nor this component are skipped.
   */
  private boolean temNovaVersao()
  {
    try
    {
      System.out.println(
        "AVC:: temNovaversao:: verificando versao local em: "
          + arqVersaoLocal);
      leitorArquivo = new LeitorArquivo(arqVersaoLocal);
      // Only the first line of the local version file is used.
      versaoLocal = leitorArquivo.getProximaLinha();
    } catch (Exception e)
    {
      System.out.println(
        "AVC:: temNovaversao:: O arquivo de versao local nao existe, criando-o...");
      try {
        versaoLocal = criaArquivoVersaoLocal();
      } catch (IOException ioe) {
        e.printStackTrace();
        System.out.println(
          "AVC:: temNovaversao:: ERRO: Nao foi possivel criar o arquivo de versao local.");
        return false;
      }
    }
    
    try  
    {
      // A malformed local version falls back to id 0, so every listed version with a positive id
      // counts as newer.
      idVersaoLocal = capturaIdVersaoLocal();
    }
    catch(NumberFormatException e)
    {
      System.out.println("AVC:: temNovaversao:: O formato da versao local("+versaoLocal+") no arquivo de versao nao e um numero valido\n Depois do _ deve vir um numero.");
      idVersaoLocal = 0;
    }
    catch(StringIndexOutOfBoundsException e)
    {
      System.out.println("AVC:: temNovaversao:: O formato da versao local("+versaoLocal+") no arquivo de versao nao e valido\nDepois do _ deve vir um numero.");
      idVersaoLocal = 0;
    }
    System.out.println("AVC:: temNovaversao:: ID da Versao LOCAL = " + idVersaoLocal);

    try
    {
      // le a lista de versao remota
      leitorArquivo =
        new LeitorArquivo(diretorioLocal + arqVersaoRemota);

    } catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(
        "AVC:: temNovaversao:: ERRO: Ocorreu um erro na leitura do numero da nova versao do PDV.");
      System.out.println(
        "AVC:: temNovaversao:: A versao local NAO pode ser atualizada");
      return false;
    }

    // Starting at 0 makes the inner loop read at least one line whenever the local id is 0 or
    // more.
    idVersaoRemota = 0;
    String versaoRemotaTemp = "";

    boolean continuar = true;
    while (continuar)
    {
      // Skips every line whose id is not above the local id. The reader's "EOF" line is taken as
      // the end of the list.
      while (idVersaoLocal >= idVersaoRemota
        && !versaoRemotaTemp.equals("EOF"))
      {
        try
        {
          versaoRemotaTemp = leitorArquivo.getProximaLinha();
        } catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
        if (!versaoRemotaTemp.equals("EOF"))
        {
          versaoRemota = versaoRemotaTemp;

            // A blank line ends the search with false, just as reaching the end does.
            if (versaoRemota.trim().equals(""))
                return false;

            try {
                // Old format example: "b19v004_005 - GERAL,PDV" gives "005 " between the last '_'
                // and the last '-', trimmed and parsed to 5.
                idVersaoRemota = capturaIdVersaoRemota();
            } catch (NumberFormatException e) {
                System.out.println("AVC:: temNovaVersao:: ERRO: O formato da versao remota("+versaoRemota+") no arquivo de versao nao e um numero valido\nDepois do _ deve vir um numero  e depois a lista de componentes que esta versao atualiza.");
                return false;
            } catch (StringIndexOutOfBoundsException e) {
                System.out.println("AVC:: temNovaVersao:: ERRO: O formato da versao remota("+versaoRemota+") no arquivo de versao nao e valido\n Depois do _ deve vir um numero e depois a lista de componentes que esta versao atualiza.");
                return false;
            }
        }
      }

      if (versaoRemotaTemp.equals("EOF"))
      {
        System.out.println(
          "AVC:: temNovaVersao:: A versao local esta' atualizada com a versao do servidor");
        return false;
      }

      // The text after the last '-' is the comma-separated list of parts this version updates; in
      // the example it is " GERAL,PDV", and setTemVersaoPara trims each token.
      setTemVersaoPara(
        versaoRemota.substring(
          versaoRemota.lastIndexOf("-") + 1,
          versaoRemota.length()));

      if (!temVersaoGeral && !temVersaoEspecifica)
      {
        System.out.println(
          "AVC:: temNovaversao:: Versao ["
            + versaoRemota
            + "] sem atualizacao para ["
            + tipoComponente
            + "]");
        // Raising the local id by one per pass walks it up to this line's id. Once the two are
        // equal, the inner loop reads the next line, so the unrelated version is skipped without
        // rereading the file.
        idVersaoLocal++;
        continuar = true;
      }
      else
      {
        // Keeps only the version part, for example "b19v004_005", which is what setVersaoLocal
        // writes to the local file.
        versaoRemota =
          versaoRemota.substring(
            0,
            versaoRemota.lastIndexOf("-")).trim();

        System.out.println(
          "AVC:: temNovaversao:: Versao Remota = ["
            + versaoRemota
            + "]. Versao Local = [" + versaoLocal + "]");
        continuar = false;
      }
    }
    return true;
  }

  /**
   * Compares os.name without regard to case. Each value matches at most one branch; any other
   * system gets "", so the remote script path is then diretorioRemoto plus the part name only.
   * Example: "Windows XP" gives "/WINXP/".
   */
  private String getDiretorioPlataforma(){
    String diretorio = "";
    if(sistemaOperacional.equalsIgnoreCase(WINDOWS95)){
      diretorio = "/WIN95/";
    }
    if(sistemaOperacional.equalsIgnoreCase(WINDOWS98)){
      diretorio = "/WIN98/";
    }
    if(sistemaOperacional.equalsIgnoreCase(WINDOWS2000)){
      diretorio = "/WIN2000/";
    }
    if(sistemaOperacional.equalsIgnoreCase(WINDOWSNT)){
      diretorio = "/WINNT/";
    }     
    if(sistemaOperacional.equalsIgnoreCase(LINUX)){
      diretorio = "/LINUX/";
    }
    if(sistemaOperacional.equalsIgnoreCase(WINDOWSXP)){
    	diretorio = "/WINXP/";
    }    
      System.out.println("AtualizadorVersaoComponente::getDireotorioPlataforma::"+diretorio+"::");
      return diretorio;
  }

  /**
   * The JVM reports "Linux" on Linux, which equalsIgnoreCase matches with LINUX; every other
   * system gets ".bat".
   */
  private String getExtensaoPlataforma(){
      String extensao = "";
      if(sistemaOperacional.equalsIgnoreCase(LINUX)){
        extensao = ".sh";
      }
      else{
        extensao = ".bat";
      }

      System.out.println("AVC:: getExtensaoPlataforma:: extensao = "+extensao);
      return extensao;
  }
  
  public AtualizadorVersaoComponente(String tipoComponente)
  {
    // The name is upper-cased before use, so the remote directory and file names built from it are
    // upper case.
    this.tipoComponente = tipoComponente.toUpperCase();
    sistemaOperacional = System.getProperty("os.name");

    System.out.println(
      "AVC:: inicio:: TipoComponente: ["
        + this.tipoComponente
        + "] Sistema Operacional: ["
        + sistemaOperacional
        +"]\n");

    // A missing key makes getDescricao throw ExcecaoObjetoInexistente, and the process exits with
    // status 1. A non-numeric portaFTP throws NumberFormatException, which this catch does not
    // handle.
    try
    {

      loja = ConstantesLoja.getDescricao("codigoLoja");
      loginFTP =
        ConstantesAtualizadorVersaoComponente.getDescricao("loginFTP");
      senhaFTP =
        ConstantesAtualizadorVersaoComponente.getDescricao("senhaFTP");
      portaFTP =
        Integer.parseInt(
          ConstantesAtualizadorVersaoComponente.getDescricao(
            "portaFTP"));
      servidorFTP =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "servidorFTP");
      diretorioRemoto =
        ConstantesAtualizadorVersaoComponente.getDescricao("diretorioRemoto");

      int asterisco = diretorioRemoto.indexOf("*");
      if (asterisco != -1) {
        diretorioRemoto = diretorioRemoto.substring(0, asterisco) +
                          loja +
                          diretorioRemoto.substring(asterisco + 1);
      }
        
      diretorioLocal =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "diretorioLocal");
      geral =
        ConstantesAtualizadorVersaoComponente.getDescricao("diretorioGeral");

      pastaDescompactacao =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "pastaDescompactacao");

      arqVersaoLocal =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "arqVersaoLocal");
      arqVersaoRemota =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "arqVersaoRemota");

      arquivoJarVersao =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "arquivoJarVersao");

      arquivoJarTemp =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "arquivoJarTemp");

      // Both switches are true only when the value, trimmed and lower-cased, is exactly "true";
      // any other text means false.
      atualizacaoEmBackground =
    	ConstantesAtualizadorVersaoComponente.getDescricao("ATUALIZACAO_EM_BACKGROUND").toLowerCase().trim().equals("true");
      
      arquivoFlagAtualizacao = ConstantesAtualizadorVersaoComponente.getDescricao("arquivoFlagNovaVersao");
      arquivoFlagCxFechado = ConstantesAtualizadorVersaoComponente.getDescricao("arquivoFlagCaixaFechado");
      diretorioFlags = ConstantesAtualizadorVersaoComponente.getDescricao("diretorioFlags");
      
      padraoVersaoAntigo =
         ConstantesAtualizadorVersaoComponente.getDescricao("PADRAO_VERSAO_ANTIGO").toLowerCase().trim().equals("true");
      System.out
         .println("POSSUI VERSAO PADRAO ANTIGO??? " + padraoVersaoAntigo);
      
      String tmpErrosPossiveis =
          ConstantesAtualizadorVersaoComponente.getDescricao(
            "ERROS_POSSIVEIS");
      // Tokens are not trimmed, so a space after a comma becomes part of the text that ocorreuErro
      // searches for.
      StringTokenizer s = new StringTokenizer(tmpErrosPossiveis,",");
      if(s.countTokens()>0){
        errosPossiveis = new String[s.countTokens()];
        int cont = 0;
        while(s.hasMoreTokens()){
          errosPossiveis[cont] = s.nextToken();
          cont++;
        }
      }
     }
     catch (ExcecaoObjetoInexistente e)
     {
        System.out.println(
          "AVC:: inicio:: O arquivo "
            + "ConstantesaAtualizadorVersaoComponente"
            + " estah incompleto.");
        System.out.println(
          "AVC:: inicio:: A versao local NAO pode ser atualizada");
        apagaArquivosTemporarios();
        System.exit(1);
     }

    // se o diretorio local nao existir, cria-lo
    File file = new File(diretorioLocal);
    // mkdir creates only the last level and its result is ignored. Because pastaDescompactacao is
    // appended directly, diretorioLocal must end with a separator.
    file.mkdir();

    // se o diretorio local de descompactacao nao existir, cria-lo
    file = new File(diretorioLocal + pastaDescompactacao);
    file.mkdir();
  }

  /**
   * Runs one part through four steps in order: fetch the script, fetch and unpack the package, run
   * the script, clean up. The result is that of the script run.
   */
  private boolean atualizaComponente(String componente)
  {
    boolean retorno = false;
		// podeAtualizarNoEstadoAtual returns true in every case, so this check does not stop the
		// update.
		if(!podeAtualizarNoEstadoAtual()) return(retorno);
		
    System.out.println(
      "AVC:: atualizaComponente:: Iniciando a atualizacao da parte ["
        + componente
        + "]");

    // This must run before temPacoteAtualizacao: it sets arquivoBatAtualizacao, which
    // executaAtualizacao and apagaArquivosTemporarios use.
    getInstrucoesAtualizacao( componente );
    
    // A missing package is only logged; the script still runs.
    if(!temPacoteAtualizacao(componente)){
      System.out.println(
        "O pacote de atualizacao nao foi baixado em"+
        diretorioRemoto+tipoComponente+arquivoAtualizacao);
    }

    if (executaAtualizacao())
    {
      System.out.println(
        "AVC:: atualizaComponente:: ----------------------------------");
      System.out.println(
        "AVC:: atualizaComponente:: Atualizacao realizada com SUCESSO.");
      System.out.println(
        "AVC:: atualizaComponente:: ----------------------------------");
      retorno = true;
    }
    else
    {

      System.out.println(
        "AVC:: atualizaComponente:: -----------------------------------------");
      System.out.println(
        "AVC:: atualizaComponente:: ERRO na execucao do batch de atualizacao!");
      System.out.println(
        "AVC:: atualizaComponente:: A versao NAO foi atualizada!");
      System.out.println(
        "AVC:: atualizaComponente:: -----------------------------------------");

      retorno = false;
    }

    // Cleanup runs after success and after failure, so files from one part do not carry over into
    // the next.
    apagaArquivosTemporarios();

    return retorno;
  }

  
  /**
   * File.delete returns false for a missing file instead of throwing, so the catch blocks handle
   * only other runtime errors. In background mode this also removes the package that was already
   * downloaded.
   */
  private void apagaArquivosTemporarios()
  {
    String tmpArqBatAtualizacao = diretorioLocal+arquivoBatAtualizacao;
    String tmpArqAtualizacao = diretorioLocal+arquivoAtualizacao;
    String tmpDescompactacao = diretorioLocal+pastaDescompactacao;
    
    // Apaga arquivo de instrucoes de atualizacao.
     
     System.out.println("AVC:: atualizaComponente:: apagando arquivos temporarios");
    try
    {
      File arqDel = new File( tmpArqBatAtualizacao );
      arqDel.delete();
    }
    catch ( Exception e )
    {
        System.out.println("AVC:: atualizaComponente:: erro apagando '"+tmpArqBatAtualizacao+"'");
        e.printStackTrace();
    }

    //  Apaga o pacote de atualizacao deste componente
     try
     {
       File arqDel = new File( tmpArqAtualizacao );
       arqDel.delete();
     }
     catch ( Exception e )
     {
         System.out.println("AVC:: atualizaComponente:: erro apagando '"+tmpArqAtualizacao+"'");
         e.printStackTrace();
     }

     // Apagar o diretorio de descompactacao
     if(!apagaDiretorio( new File( tmpDescompactacao )))
       System.out.println("AVC:: atualizaComponente:: erro apagando '"+tmpDescompactacao+"'");
         

  }
  
  /**
   * Closes the FTP session; an IOException is only logged.
   */
  private void finaliza()
  {
    try
    {
      ftp.close();
    } catch (IOException e)
    {
      System.out.println("Excecao ao encerrar sessao FTP");
    }

    System.out.println("Fim do atualizadorComponente");
  }

  /**
   * The remote path is diretorioRemoto plus the part name plus the platform directory. Example:
   * part "GERAL" on Linux gives diretorioRemoto + "GERAL/LINUX/". Any failure ends the process
   * with status 1.
   */
  private void getInstrucoesAtualizacao(String complemento)
  {
    try
    {
      System.out.println(
        "AVC: getInstrucoesAtualizacao:: recuperando template do arquivo de atualizacao.");

      arquivoBatAtualizacao =
      ConstantesAtualizadorVersaoComponente.getDescricao(
          "arquivoBatAtualizacao");
      // Define o nome do arquivo de atualizacao de acordo com
      // o sistema operacional e a versao do componente.
      arquivoBatAtualizacao = capturaArquivoBatAtualizacao(complemento);
      String dirRemotoCompleto = diretorioRemoto+complemento+getDiretorioPlataforma();

      System.out.println(
        "AVC: getInstrucoesAtualizacao:: buscando arquivo de instrucoes de atualizacao :"
          + dirRemotoCompleto
          + arquivoBatAtualizacao );
      
      // se a versao estiver em background, ja foi baixado e extraido e
      // nao precisa baixar o arquivo de instrucoes em tempo real.
      if ( !atualizacaoEmBackground )
        realizaDownload(arquivoBatAtualizacao, dirRemotoCompleto, diretorioLocal, null);
              
    } catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(
        "Ocorreu um erro na busca das instrucoes de atualizacao.");
      System.out.println("A versao local NAO pode ser atualizada");
      apagaArquivosTemporarios();
      System.exit(1);
    }
  }

  /**
   * Opens the FTP session used by the later downloads and fetches the version list into
   * diretorioLocal. Returns false on any failure.
   */
  private boolean inicializa()
  {
    System.out.println(
      "AVC:: inicializa:: Servidor FTP = ["
        + servidorFTP
        + ":"
        + portaFTP
        + "]");
    System.out.println(
      "AVC:: inicializa:: Diretorio Remoto = ["
        + diretorioRemoto
        + "]");
    System.out.println(
      "AVC:: inicializa:: Diretorio Local = ["
        + diretorioLocal
        + "]");

    try
    {

      ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
      ftp.login(loginFTP, senhaFTP);
      ftp.download(arqVersaoRemota, diretorioRemoto, diretorioLocal);

      System.out.println(
        "AVC:: inicializa:: Lista de versao remota baixada.");
      return true;
    } catch (Exception e)
    {
      e.printStackTrace();
      System.out.println(
        "Ocorreu um erro na busca de uma nova vers\u00e3o do Componente."
          + "\nDiretorio Local="
          + diretorioLocal
          + "\nDiretorio Remoto="
          + diretorioRemoto
          + "\nA versao local NAO pode ser atualizada");
      return false;
    }
  }

  /**
   * Both flags are reset first, so they describe only the current remote line. A token can set
   * both flags when geral and tipoComponente hold the same name.
   */
  private void setTemVersaoPara(String componentes)
  {
    StringTokenizer conjunto = new StringTokenizer(componentes, ",");
    temVersaoEspecifica = false;
    temVersaoGeral = false;
    while (conjunto.hasMoreTokens())
    {
      String token = conjunto.nextToken().trim();
      if (token.equalsIgnoreCase(geral))
      {
        temVersaoGeral = true;
      }
      if (token.equalsIgnoreCase(tipoComponente))
      {
        temVersaoEspecifica = true;
      }
    }

  }

  /**
   * Writes the version only after a successful pass. An IOException is printed and nothing else
   * happens, so the same version would be found again on the next check.
   */
  private void setVersaoLocal()
  {
    try
    {
      System.out.println(
        "AVC:: setVersaoLocal:: Atualizando arquivo de versao local.");
      
      // A backup is made only when the id went up. Its name is the configured local file name with
      // ".dat" removed and ".bkp" added, for example "versao.dat" gives "versao.bkp".
      if (idVersaoLocal < idVersaoRemota)
      {
        String arqVersaoLocalTmp = arqVersaoLocal;

        // cria um backup da versao anterior, sem a extensao .dat
        arqVersaoLocalTmp = arqVersaoLocalTmp.replaceAll(".dat", "");

        FileWriter fw = new FileWriter(  diretorioLocal + arqVersaoLocalTmp + ".bkp" );
        fw.write( versaoLocal );
        fw.close();
      }
      FileWriter fw =
        new FileWriter(diretorioLocal + arqVersaoLocal);
      fw.write(versaoRemota);

      fw.close();

    } catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Gets the package into diretorioLocal, either by downloading it or by checking for a background
   * copy, and unpacks it into the unpack folder. Errors while resolving the name, downloading or
   * unpacking end the process with status 1; a missing background copy only returns false.
   */
  private boolean temPacoteAtualizacao(String complemento)
  {
    boolean temPacote = false;
    try
    {
      System.out.println(
        "AVC:: temPacoteAtualizacao:: buscando o template do nome do arquivo de atualizacao.");
      
      arquivoAtualizacao =
        ConstantesAtualizadorVersaoComponente.getDescricao(
          "arquivoAtualizacao");

      // Define o nome do arquivo de atualizacao de acordo com
      // o componente e a versao remota.
      arquivoAtualizacao = capturaArquivoAtualizacao(complemento);
      System.out.println(
        "AVC:: temPacoteAtualizacao:: nome do arquivo de atualizacao = "+arquivoAtualizacao);
 
    } catch (Exception e)
    {
      System.out.println(
        "Nao foi possivel recuperar o nome do arquivo de atualizacao.");
      apagaArquivosTemporarios();
      System.exit(1);
    }
    if(!atualizacaoEmBackground){
	 try
	 {
	   System.out.println(
	     "AVC:: temPacoteAtualizacao:: nome do arquivo de atualizacao = "+arquivoAtualizacao);
	   System.out.println(
	     "AVC:: temPacoteAtualizacao:: Buscando o pacote de atualizacao: "
	       + diretorioRemoto
	       + complemento
	       +"/"
	       + arquivoAtualizacao);
	   
	   // Frame para exibir o progresso do download.
	   MonitorDownloadFtpSwing monitor = null;
	   // The progress frame is optional: if it cannot be built, monitor stays null and
	   // realizaDownload uses the plain download.
	   try{
		   String mensagemFrameProgresso = MensagensPDV.getConstante(FRAME_PROGRESSO_MENSAGEM).getDescricao();
		   monitor = new MonitorDownloadFtpSwing();
		   monitor.setMensagem(mensagemFrameProgresso+" "+arquivoAtualizacao+"...");
	   }
	   catch(Exception e){
		   System.out.println("AVC:: temPacoteAtualizacao:: Problemas na exibicao do frame de progresso");
	   }
	   //Realiza o download do pacote de atualizacao.
	   System.out.println("AVC:: temPacoteAtualizacao:: Realizando o download do pacote");
	   
	   realizaDownload(arquivoAtualizacao, diretorioRemoto+complemento, diretorioLocal, monitor);

	   System.out.println("AVC:: temPacoteAtualizacao:: Download do pacote realizado com sucesso.");
	   temPacote = true;
	 } catch (Exception e)
	 {
	   System.out.println(
	       "Erro no download do pacote de atualizacao"+
	       "\nA versao local NAO pode ser atualizada"+
	       "\n**************************************************************"+
	       "Atencao: O pacote de atualizacao pode estar sem permissao de leitura para o FTP."+
	       "Confira no seu servidor FTP("+servidorFTP+") os atributos do arquivo "
	       + diretorioRemoto+complemento+"/"+arquivoAtualizacao);
	   apagaArquivosTemporarios();
	   System.exit(1);
	 }
    }
    else{
      System.out.println("AVC:: temPacoteAtualizacao:: Download do pacote realizado em background.");
      System.out.println("AVC:: temPacoteAtualizacao:: Verificando se o pacote "+diretorioLocal+arquivoAtualizacao+" ja foi baixado");
      // In background mode the package is only looked for in diretorioLocal; nothing is
      // downloaded.
      File f = new File(diretorioLocal+arquivoAtualizacao);
      temPacote = f.exists();
      System.out.println("AVC:: temPacoteAtualizacao:: resultado = "+temPacote);
    }

    if(temPacote)
    {
      // The existing jar is moved aside to the temp name before unpacking, so that afterwards the
      // code can tell whether the package brought a new jar.
      String nomeComponenteJar = diretorioLocal+pastaDescompactacao+arquivoJarVersao;
      String nomeComponenteJarTemp = diretorioLocal+pastaDescompactacao+arquivoJarTemp;
      System.out.println("AVC:: temPacoteAtualizacao:: Verificando se o arquivo "+nomeComponenteJar+"  existe para renomea-lo.");
      File componenteJar = new File(nomeComponenteJar);
      if(componenteJar.exists())
      {
        System.out.println("AVC:: temPacoteAtualizacao:: Renomeando arquivo [" + nomeComponenteJar + "] para [" + nomeComponenteJarTemp + "]");
        File componenteJarTmp = new File(nomeComponenteJarTemp);
        // Any earlier temp file is deleted first, because renameTo can fail when the target
        // already exists.
        if(componenteJarTmp.exists())
        {
          System.out.println("AVC:: temPacoteAtualizacao:: Arquivo temporario ja existe, deve ser apagado.");
          if(componenteJarTmp.delete())
          {
            System.out.println("AVC:: temPacoteAtualizacao:: Arquivo temporario foi apagado.");
          }
          else
          {
            System.out.println("AVC:: temPacoteAtualizacao:: ERRO: Arquivo temporario nao foi apagado.");
          }
        }
        System.out.println("AVC:: temPacoteAtualizacao:: Renomeando arquivo [" + nomeComponenteJarTemp + "] para [" + nomeComponenteJar + "]" );
        
        if(componenteJar.renameTo(componenteJarTmp))
        {
          System.out.println("AVC:: temPacoteAtualizacao:: Arquivo ["+nomeComponenteJar+"] foi renomeado.");
        }
        else
        {
          System.out.println("AVC:: temPacoteAtualizacao:: ERRO: Arquivo ["+nomeComponenteJar+"] nao foi renomeado.");
        }
        
      }
      else
      {
        System.out.println("AVC:: temPacoteAtualizacao:: Arquivo [" + nomeComponenteJar + "] nao existe.");
      }
    	
      System.out.println("AVC:: temPacoteAtualizacao:: iniciando a descompactacao do arquivo de atualizacao");

      try 
      {
        
        // FachadaCompressao chooses the format from the package file, and its output goes into the
        // unpack folder.
        FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(diretorioLocal+arquivoAtualizacao);
        formato.setDiretorioDescompactacao(diretorioLocal+pastaDescompactacao);
        formato.descompacta();
        System.out.println("AVC:: temPacoteAtualizacao:: Pacote descompactado com sucesso em: "+diretorioLocal+pastaDescompactacao);
      }
      catch (Throwable e) {
        e.printStackTrace();
        // o arquivo eh corrompido, apaga o diretorio local para 
        //garantir que isso nao ocorra novamente.
        File f = new File(diretorioLocal);
        try
        {
          // Only direct entries of diretorioLocal are deleted; File.delete fails on a non-empty
          // directory, so subfolders with content stay.
          String[] arquivos = f.list();
          for (int i = 0; i < arquivos.length; i++)
          {
            File aux = new File(diretorioLocal+arquivos[i]);
            aux.delete();    
          }
          // retira a flag de nova versao.
          File f2 = new File(diretorioFlags+arquivoFlagAtualizacao);
          // Removing the new-version flag keeps the same broken package from being taken as a
          // pending update.
          f2.delete();
                    
          f.mkdir();
        }
        catch(Throwable ex)
        {
          ex.printStackTrace();
        }
        System.out.println("Erro na descompactacao");
        System.out.println("A versao local NAO pode ser atualizada");
        apagaArquivosTemporarios();
        System.exit(1);
      }
      
        
      
      
      // If the package did not contain the jar, the earlier one is moved back from the temp name,
      // so the unpack folder still has a jar for the script.
      componenteJar = new File(nomeComponenteJar);
      
      if(componenteJar.exists())
      {
        System.out.println("AVC:: temPacoteAtualizacao:: Um novo componente.jar foi encontrado.");
      }
      else
      {
        System.out.println("AVC:: temPacoteAtualizacao:: Nao existe componente.jar, renomeando o componente.tmp");
        File componenteJarTmp = new File(nomeComponenteJarTemp);
        if(componenteJarTmp.exists())
        {
          System.out.println("AVC:: temPacoteAtualizacao:: Existe componente.tmp, renomeando para .jar" );
          if(componenteJarTmp.renameTo(componenteJar))
          {
            System.out.println("AVC:: temPacoteAtualizacao:: Componente.tmp renomeado com sucesso.");
          }
          else
          {
            System.out.println("AVC:: temPacoteAtualizacao:: Erro: Componente.tmp nao foi renomeado.");
          }
        }      
      }
    }  
    return temPacote;
  }
  
  /**
   * Cria arquivo denominado pdvLocker para ser
   * lockado pelo pdv localmente, devendo ser verificado
   * previamente a nao existencia de um arquivo com mesmo 
   * nome
   * @return <bold>boolean</bold> com o valor true indicando
   *         que existe um PDV no sistema e viceversa
   */
  private boolean existePDV()
  {
    boolean existePDV = false;
    try
    {
      File file = new File( "pdvLocker.dat" );
      if ( file.exists() )
      {
        if ( file.delete() )
        {
          new RandomAccessFile( file, "rw" );
        }
        else
        {
          existePDV = true;
        }
      }
      else
      {
        new RandomAccessFile( file, "rw" );
      }
    } catch ( IOException e )
    {
      System.out.println(
        "-----------------------------------------------------------------------------");
      System.out.println(
        "          Erro na verificao da exist\u00eancia de outro PDV nesta m\u00e1quina");
      System.out.println(
        "-----------------------------------------------------------------------------");
    }
    CSIDebug.println("Existe PDV = " + existePDV);
    return existePDV;
  }  
  
  /**
   *  Verifica se o estado do componente permite a atualizacao de versao.
   */
  private boolean podeAtualizarNoEstadoAtual()
  {
    // No state is checked here; the result is true in every case.
    boolean  atualiza = true;
    return  (atualiza);
  }  
  
  /**
   * Makes up to three attempts, each logging in again before the download. After a failed attempt
   * it drops the session and opens a new one. If that reconnection throws, the exception leaves
   * the method at once, since it is raised inside the catch.
   */
  private void realizaDownload(String arquivo, String dirRemoto, String dirLocal, MonitorDownloadFtpSwing monitor) throws Exception{
    boolean erro = true;
      for(int i=0;i<3&&erro;i++){
        try{
          ftp.login(loginFTP, senhaFTP);
          if(monitor != null)
            ftp.download(arquivo, dirRemoto ,dirLocal,monitor);
          else
            ftp.download(arquivo, dirRemoto, dirLocal);
          
          erro = false;
        }
        catch(Exception e){
          e.printStackTrace();
          try{
            ftp.close();
          }catch(Exception e2){}
          System.out.println( "AVC:: getInstrucoesAtualizacao:: Erro no download, tentando reconectar" );      
          ftp = new ClienteFtpSinc(servidorFTP, portaFTP);
          System.out.println( "AVC:: getInstrucoesAtualizacao:: Fazendo login no serivdor FTP" );
          ftp.login(loginFTP, senhaFTP);
          System.out.println( "AVC:: getInstrucoesAtualizacao:: Login no servidor FTP realizado." );
        }
      }
    
  }
  
  /**
   * Matches without regard to case anywhere in the line. Example: the configured text "erro"
   * matches the output line "ERRO ao copiar". With no configured texts, every line passes.
   */
  private boolean ocorreuErro (String linhaOutput){
   
    if(errosPossiveis != null){
      for(int i=0;i<errosPossiveis.length;i++){
        if((linhaOutput.toLowerCase()).indexOf(errosPossiveis[i].toLowerCase())>=0){
          return true;
        }
      }
    }
    
    return false;
    
  }
  
  /**
   * Old format takes the digits after the last '_' ("b19v004_001" gives 1). New format passes the
   * dotted text through StringUtil.removeChar with '.' and parses the result. A missing or
   * non-numeric part throws, and temNovaVersao catches that.
   */
  private int capturaIdVersaoLocal() {
    if (padraoVersaoAntigo) {
      return Integer.parseInt(
        versaoLocal.substring(
          versaoLocal.lastIndexOf("_") + 1).trim());
    }
    else {
      return Integer.parseInt(
        StringUtil.removeChar(versaoLocal, '.'));
    }
  } 
  
  /**
   * The same rules applied to a remote list line. Old format reads between the last '_' and the
   * last '-', or up to the end when there is no '-'. New format uses only the text before the last
   * '-', trimmed.
   */
  private int capturaIdVersaoRemota(){
    if (padraoVersaoAntigo) {
       int fim = versaoRemota.lastIndexOf('-');
       if(fim < 0)
          fim = versaoRemota.length();
       return Integer.parseInt(
         versaoRemota.substring(
            versaoRemota.lastIndexOf('_')+1,fim).trim());
    }
    else {
        return Integer.parseInt(
        StringUtil.removeChar(
            versaoRemota.substring(
                    0, versaoRemota.lastIndexOf('-')).trim(), '.'));
        
    }
  }

  /**
   * Inserts the part name and version id before the template's extension. Old format example:
   * template "pacote.zip", part "PDV", id 5 gives "pacotePDV5.zip". New format passes the id
   * through StringUtil.completaString with 6, '0' and true first.
   */
  private String capturaArquivoAtualizacao(String complemento) {
  if (padraoVersaoAntigo) {
    return
      arquivoAtualizacao.substring(
        0,
        arquivoAtualizacao.lastIndexOf("."))
        + complemento
        + idVersaoRemota
        + arquivoAtualizacao.substring(arquivoAtualizacao.lastIndexOf("."));
  }
  else {
    return
      arquivoAtualizacao.substring(
        0,
        arquivoAtualizacao.lastIndexOf("."))
        + complemento
        + StringUtil.completaString(
               String.valueOf(idVersaoRemota), 6, '0', true
            )
        + arquivoAtualizacao.substring(arquivoAtualizacao.lastIndexOf("."));
        
    }
    
  }    
  
  /**
   * Built like the package name, but the template's extension is replaced by the platform's.
   * Example: template "atualiza.bat", part "GERAL", id 5 on Linux gives "atualizaGERAL5.sh".
   */
  private String capturaArquivoBatAtualizacao(String complemento) {
  if (padraoVersaoAntigo) {
    return
      arquivoBatAtualizacao.substring(
        0,
        arquivoBatAtualizacao.lastIndexOf("."))
        + complemento
        + idVersaoRemota
        + getExtensaoPlataforma();
  }
  else {
    return
      arquivoBatAtualizacao.substring(
        0,
        arquivoBatAtualizacao.lastIndexOf("."))
        + complemento
        + StringUtil.completaString(
               String.valueOf(idVersaoRemota), 6, '0', true
            )
        + getExtensaoPlataforma();
        
    }        
  }  
  

}
