/*
 * Command-line job that finds the newest numbered movement file, compares it with the file
 * processed before, and writes the differences to a new numbered output file. The constructor
 * fills the path and name fields from ParametrosDelta or from its arguments, and every later
 * method reads those fields. processaMovHost picks the current file with
 * arquivoAtualParaProcessamento and reads the previous file's name from the history file in the
 * root directory. Unless the history already names the current file, it runs BalanceLineBCP on the
 * two files. The history file is written only by marcaProcessamentoEntrada, never by
 * processaMovHost, so a file is skipped as already done only after that method has run. main
 * parses a dd/mm/yyyy date, builds the object from parameters, runs processaMovHost and logs the
 * start, any error and the finish under a dated backup directory.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;

public class DeltaMovhost
{
  /**
   * Configuration shared by all methods: the root, originals, output and log directories, the name
   * filter and extension for source files, and the base name of output files.
   */
  private String diretorioRaiz;
  private String diretorioOriginais;
  private String diretorioImportacao;
  private String diretorioLogErros;
  private String rootNomeArquivoOntem;
  private String extensaoNomeArquivoOntem;
  private String nomeArquivoGerado;

  /**
   * When false, logaOperacao returns at once, so no Log.txt is written and the start, finish and
   * error blocks are discarded.
   */
  private boolean loga = true;

  /**
   * Keys looked up through ParametrosDelta.getDescricao by the no-argument constructor; each value
   * is echoed to the console before it is stored.
   */
  private static String DIRETORIO_RAIZ = "DIRETORIO_RAIZ";
  private static String DIRETORIO_ORIGINAL = "DIRETORIO_ORIGINAL";
  private static String DIRETORIO_SAIDA = "DIRETORIO_SAIDA";
  private static String DIRETORIO_LOG_ERROS = "DIRETORIO_LOG_ERROS";
  private static String ROOT_NOME_ARQUIVOS_FONTE = "ROOT_NOME_ARQUIVOS_FONTE";
  private static String EXTENSAO_NOME_ARQUIVOS_FONTE = "EXTENSAO_NOME_ARQUIVOS_FONTE";
  private static String ROOT_NOME_ARQUIVO_SAIDA = "ROOT_NOME_ARQUIVO_SAIDA";

/**
 * setDiretorioRaiz throws DMH001 if the root path does not exist, which aborts construction before
 * the remaining keys are read.
 */
public DeltaMovhost() throws ExcecaoObjetoInexistente,SDIIOException
{
	super();
  String param = ParametrosDelta.getDescricao(DIRETORIO_ORIGINAL);
  System.out.println("DIRETORIO_ORIGINAL="+param);
  setDiretorioOriginais(param);
  
	param = ParametrosDelta.getDescricao(DIRETORIO_RAIZ);
  System.out.println("DIRETORIO_RAIZ="+param);
  setDiretorioRaiz(param);
  

  param = ParametrosDelta.getDescricao(DIRETORIO_SAIDA);
  System.out.println("DIRETORIO_SAIDA="+param);
  setDiretorioImportacao(param);

  param = ParametrosDelta.getDescricao(ROOT_NOME_ARQUIVOS_FONTE);
  System.out.println("ROOT_NOME_ARQUIVOS_FONTE="+param);
  setRootNomeArquivoOntem(param);

  param = ParametrosDelta.getDescricao(EXTENSAO_NOME_ARQUIVOS_FONTE);
  System.out.println("EXTENSAO_NOME_ARQUIVOS_FONTE="+param);
  setExtensaoNomeArquivoOntem(param);

  param = ParametrosDelta.getDescricao(ROOT_NOME_ARQUIVO_SAIDA);
  System.out.println("ROOT_NOME_ARQUIVO_SAIDA="+param);
  setNomeArquivoGerado(param);

  param = ParametrosDelta.getDescricao(DIRETORIO_LOG_ERROS);
  System.out.println("DIRETORIO_LOG_ERROS="+param);
  setDiretorioLogErros(param);
}

/**
 * Takes every setting except the log directory as arguments; the root directory is still checked
 * for existence by setDiretorioRaiz.
 */
public DeltaMovhost(String diretorioRaiz, String diretorioOriginais,String rootNomeSap,String extensaoNomeSap
                   ,String diretorioSaida,String rootnomeArquivoSaida,boolean loga) throws SDIIOException
{
	super();
  setDiretorioRaiz(diretorioRaiz);
  setDiretorioOriginais(diretorioOriginais);
  setRootNomeArquivoOntem(rootNomeSap);
  setExtensaoNomeArquivoOntem(extensaoNomeSap);
  setDiretorioImportacao(diretorioSaida);
  setNomeArquivoGerado(rootnomeArquivoSaida);
  this.loga=loga;
}
/**
 * Retorna o arquivo de origem com o maior sequencial no diretorio de originais.
 */
private File arquivoAtualParaProcessamento() throws SDIIOException
{
  String sDir = getDiretorioOriginais();
  File dir = new File(sDir);
  // Creating the originals directory when it is absent lets listFiles return an empty array
  // instead of null when the directory was missing.
  if(!dir.exists()||!dir.isDirectory())
  {
    dir.mkdirs();
  }
  FilenameFilter filenameFilter = new FiltroArquivo(getRootNomeArquivoOntem());
  File[] files = dir.listFiles(filenameFilter);
  int maiorSequencial = -1;
  File fileMaiorSequencial = null;
  String cp;
  int seq;
  if (files != null)
  {
    for (int i=0; i<files.length; i++)
    {
      try
      {
        cp = files[i].getCanonicalPath();
        // Keeps only files whose canonical path ends with the configured extension; the comparison
        // is case-sensitive, so "TXT" does not match a file ending in "txt".
        if(cp.substring(cp.length()-getExtensaoNomeArquivoOntem().length()).equals(getExtensaoNomeArquivoOntem()))
        {
          // Example: "MOV0012.TXT" yields sequence 12. A name whose last four characters are not
          // numeric yields -1, which never beats the starting -1, so such a file is never chosen.
          seq = getSeqArquivo(files[i]);
          if (seq > maiorSequencial)
          {
            maiorSequencial = seq;
            fileMaiorSequencial = files[i];
          }
        }
      }
      catch(IOException e)
      {}
    }
    // Null when no file passes both the filter and the extension check; on equal sequences the
    // first file listed wins.
    return fileMaiorSequencial;
  }
  else
  {
    return null;
  }
}

private void criaDiretorio(String diretorio) throws SDIIOException
{
  // A null or blank path is ignored, and an existing directory is left as it is.
  if(diretorio!=null && !diretorio.trim().equals(""))
  {
    File dir = new File(diretorio+File.separator);
    if(!(dir.exists() && dir.isDirectory()))
    {
       // mkdirs returns false on failure, which is reported as DMH005 with the requested path.
       boolean b = dir.mkdirs();
       if(!b)
       {
         throw new SDIIOException("DMH005","Nao foi possivel criar o dir["+diretorio+"]");
       }
    }
  }
}

private String getDiretorioImportacao()
{
  return diretorioImportacao;
}

private String getDiretorioLogErros()
{
  return diretorioLogErros;
}

private String getDiretorioOriginais()
{
  return diretorioOriginais;
}

private String getDiretorioRaiz()
{
  return diretorioRaiz;
}

private String getExtensaoArquivo(File arquivo)
{
  // Returns the text after the last dot, or "" when the name has no dot; "MOV0012.TXT" gives
  // "TXT".
  String nome = arquivo.getName();
  int pos = nome.lastIndexOf(".");
  if(pos==-1)
  {
    return "";
  }
  return nome.substring(pos+1);
}

private String getExtensaoNomeArquivoOntem()
{
  return extensaoNomeArquivoOntem;
}

private String getNomeArquivo(File arquivo)
{
  String nome = arquivo.getName();
  int pos = nome.lastIndexOf(".");
  String nomeSemPonto;
  if(pos==-1)
  {
    nomeSemPonto = nome;
  }
  else
  {
    nomeSemPonto = nome.substring(0,pos);
  }
  // Drops the extension and then the last three characters: "MOV0012.TXT" gives "MOV0". A stem of
  // fewer than three characters makes substring throw.
  int tam = nomeSemPonto.length();
  return nomeSemPonto.substring(0,tam-3);
}

private String getNomeArquivoGerado()
{
  return nomeArquivoGerado;
}

private String getRootNomeArquivoOntem()
{
  return rootNomeArquivoOntem;
}
/**
 * Le o sequencial dos quatro ultimos caracteres do nome sem extensao; -1 se nao for numerico.
 */
private int getSeqArquivo(File arquivo)
{
  String nome = arquivo.getName();
  int pos = nome.lastIndexOf(".");
  String nomeSemPonto;
  if(pos==-1)
  {
    nomeSemPonto = nome;
  }
  else
  {
    nomeSemPonto = nome.substring(0,pos);
  }
  int tam = nomeSemPonto.length();
  // A name stem shorter than four characters makes substring throw
  // StringIndexOutOfBoundsException, and that exception is not caught here.
  String sNum = nomeSemPonto.substring(tam-4,tam);
  int ret;
  try
  {
    ret = Integer.parseInt(sNum);
  }
  catch(NumberFormatException e)
  {
    ret = -1;
  }
  return ret;
}

private void logaErros(Data data,Exception e)
{
  try
  {
    // Builds one text block with the current time, the date argument and the full stack trace of
    // e, then appends it through logaOperacao.
    String CR = "\n\r";
    String s = CR;
    s=s+"-------------------------------------------------"+CR;
    s=s+"Erro Ocorrido em["+(new Data())+"]"+CR;
    s=s+"Data parametro["+data+"]"+CR;
    s=s+"Excecao Ocorrida:"+CR;
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    s=s+sw.toString();
    logaOperacao(data,s);
  }
  catch(Exception e1)
  {
    System.out.println("Não foi possível escrever no log de erros:");
    e1.printStackTrace();
  }
}

private void logaFinalizacao(Data data)
{
  try
  {
    String CR = "\n\r";
    String s = "";
    s=s+CR+"Opercao finalizada em["+(new Data())+"]"+CR;
    s=s+"-------------------------------------------------"+CR;
    logaOperacao(data,s);
  }
  catch(Exception e1)
  {
    System.out.println("Não foi possível escrever no log de erros:");
    e1.printStackTrace();
  }
}

private void logaInicioOperacao(Data data)
{
  try
  {
    String CR = "\n\r";
    String s = "";
    s=s+CR+"-------------------------------------------------"+CR;
    s=s+"Opercao iniciada em["+(new Data())+"]"+CR;
    s=s+"Data parametro["+data+"]"+CR;
    logaOperacao(data,s);
  }
  catch(Exception e1)
  {
    System.out.println("Não foi possível escrever no log de erros:");
    e1.printStackTrace();
  }
}

private void logaOperacao(Data data, String operacao)
{
  // Appends to Log.txt under montaDiretorio(log dir, date). Every failure is printed to the
  // console and never propagated, so logging cannot stop processing.
  if(!loga)return;
  try
  {
    String CR = "\n\r";
    String dir = montaDiretorio(getDiretorioLogErros(),data);
    criaDiretorio(dir);
    File file = new File(dir+"\\"+"Log.txt");
    RandomAccessFile pr = new RandomAccessFile(file,"rw");
    long tam = pr.length();
    pr.seek(tam);
    // writeUTF writes a two-byte length prefix before modified UTF-8 bytes, so each entry is
    // binary-prefixed and limited to 65535 encoded bytes.
    pr.writeUTF("["+(new Data())+"]"+operacao+CR);
    pr.close();
  }
  catch(Exception e1)
  {
    System.out.println("Não foi possível escrever no log de erros:");
    e1.printStackTrace();
  }
}

public static void main(String[] args)
{
  System.out.println("*************** Delta 1.0 ********************");

  // Exit codes: -1 for a missing or invalid date, a construction error or a processing error; 0
  // only when processing completes.
  if(args.length < 1)
  {
    System.out.println("Erro: Parâmetro esquecido");
    System.out.println("Forma de utilização:");
    System.out.println("java "+DeltaMovhost.class.getName()+" <data>");
    System.out.println("o parametro <data> deve estar no seguinte formato dd/mm/yyyy, onde");
    System.out.println("<dd> é o dia(númerico) com dois digitos");
    System.out.println("<mm> é o mes(númerico) com dois digitos");
    System.out.println("<yyyy> é o ano(númerico) com quatro digitos");
    System.exit(-1);
  }
  Data data = null;
  try
  {
    data = Data.recuperaData(args[0], "dd/mm/yyyy");
  }
  catch(ExcecaoDataInvalida  edi)
  {
    System.out.println("Erro: Formato da data é inválido");
    System.out.println("Forma de utilização:");
    System.out.println("java com.fensaro.components.sdi.util.DeltaMovhost <data>");
    System.out.println("o parametro <data> deve estar no seguinte formato dd//mm//yyyy, onde");
    System.out.println("<dd> é o dia(númerico) com dois digitos");
    System.out.println("<mm> é o mes(númerico) com dois digitos");
    System.out.println("<yyyy> é o ano(númerico) com quatro digitos");
    System.exit(-1);
  }
  DeltaMovhost dm = null;
  try
  {
    dm = new DeltaMovhost();
  	dm.logaInicioOperacao(data);
    dm.processaMovHost(data);
  }
  catch(SDIIOException e)
  {
    // dm is null only when the constructor failed, so no log directory is known and the error goes
    // to the console.
    if(dm != null)
	  {
    	dm.logaErros(data,e);
    }
    else
    {
      System.out.println(e.getClasseAssociada());
      e.printStackTrace();
    }      
    System.exit(-1);
  }
  catch(ExcecaoObjetoInexistente e)
  {
    System.out.println("Erro Ocorrido:");
    System.out.println("Arquivo de parametrizações não possui todas as constantes necessárias para o funcionamento do sistema:");
    System.exit(-1);
  }
  catch(Exception e)
  {
    if(dm != null)
    {
      dm.logaErros(data,e);
    }
    else
    {
      e.printStackTrace();
    }      
    System.exit(-1);
  }
  // Reached only on success, since every catch above calls System.exit.
  if(dm != null)
  {
    dm.logaFinalizacao(data);
  }  
  System.exit(0);
}
/**
 * Monta <raiz>/BKPaaaammdd/<diretorio>.
 */
private String montaDiretorio(String diretorio,Data data)
{
  // Example: root R, month 3, day 5 and directory "LOG" give R/BKP<year>0305/LOG; month and day
  // are left-padded to two digits, and no separator is added after the last element.
  String dir = getDiretorioRaiz()+File.separator;
  dir=dir+"BKP";
  dir=dir+data.getAno();
  dir=dir+StringUtil.completaString(""+data.getMes(),2,'0',true);
  dir=dir+StringUtil.completaString(""+data.getDia(),2,'0',true)+File.separator;
  dir=dir+diretorio;
  return dir;
}

private File montaNomeArquivoSaida(Data data) throws SDIIOException
{
  // The output directory sits in the same dated backup tree as the log directory, so each date
  // gets its own output folder.
  String dir = montaDiretorio(getDiretorioImportacao(),data);
  {
    dir=dir+File.separator;
  }
  criaDiretorio(dir);
  String ext;
  // Tries extensions 001 through 998 and returns the first name that does not exist yet. If .001
  // and .002 exist, it returns name.003. The file itself is not created here.
  for(int i=1; i<999; i++)
  {
    ext = StringUtil.completaString(""+i , 3 , '0' , true);
    File file = new File(dir+getNomeArquivoGerado() + "." + ext);

    if(!file.exists())
    {
      return file;
    }
  }
  // Raised only when all tried names already exist.
  throw new SDIIOException("DMH004","número de arquivos maior que 999:"+dir);
}

private void setDiretorioImportacao(String newDiretorioImportacao)
{
  diretorioImportacao = newDiretorioImportacao;
}

private void setDiretorioLogErros(String newDiretorioLogErros)
{
  diretorioLogErros = newDiretorioLogErros;
}

private void setDiretorioOriginais(String newDiretorioOriginais)
{
  diretorioOriginais = newDiretorioOriginais;
}

private void setDiretorioRaiz(String newDiretorioRaiz) throws SDIIOException
{
  File file;
  file = new File(newDiretorioRaiz);
  // A path that does not exist is rejected with DMH001; a null argument makes the File constructor
  // throw NullPointerException.
  if(!file.exists())
  {
    throw new SDIIOException("DMH001",newDiretorioRaiz);
  }
  diretorioRaiz = newDiretorioRaiz;
}

private void setExtensaoNomeArquivoOntem(String newExtensaoNomeArquivoOntem)
{
  extensaoNomeArquivoOntem = newExtensaoNomeArquivoOntem;
}

private void setNomeArquivoGerado(String newNomeArquivoGerado)
{
  nomeArquivoGerado = newNomeArquivoGerado;
}

private void setRootNomeArquivoOntem(String newRootNomeArquivoOntem)
{
  rootNomeArquivoOntem = newRootNomeArquivoOntem;
}
/**
 * Le, do arquivo de historico no diretorio raiz, o nome do ultimo arquivo processado.
 */
private File ultimoArquivoProcessado(File arqAtual) throws SDIIOException
{
	String dir;
	FileReader fReader;
	BufferedReader reader;
  	
 	// Placeholder returned when no history file exists or it cannot be read; processaMovHost then
 	// passes its canonical path to the balance line as the previous file.
 	File retorno = new File("ARQUIVO INEXISTENTE");
  	dir = getDiretorioRaiz();
  	criaDiretorio(dir);
  
  	File file = new File(dir +"\\"+ nomeArqHistorico);
	if (file.exists())
	{
		try{
			fReader = new FileReader(file);
			reader = new BufferedReader(fReader);
            	
			String nomeFile = reader.readLine();         
			// An empty history file makes readLine return null, and new File(null) then throws
			// NullPointerException, which these catches do not handle.
			retorno = new File(nomeFile);
        }catch(FileNotFoundException e)
        {}
        catch(IOException e)
        {}
                
	}
	
    return retorno;
}

/**
 * Para gravar um registro em disco com o arquivo que foi lido por ultimo
 */
private static String nomeArqHistorico = "UltimoBalanceLine.dat";

private boolean jaProcessado(String ultimoArquivo) {
	String dir;
	String ultimoProcessado ;
	BufferedReader r;
  	boolean resultado = false;
	try {
		dir = getDiretorioRaiz();
		criaDiretorio(dir);
		File file = new File(dir + "\\" + nomeArqHistorico);
		r = new BufferedReader(new FileReader(file));
		ultimoProcessado = r.readLine();
		// Compares the first line of the history file with the candidate path, ignoring case; a
		// missing file gives false, so the current file is treated as not yet processed.
		resultado = ultimoProcessado.equalsIgnoreCase(ultimoArquivo);
		r.close();
	} catch (SDIIOException e) {
		resultado = false;
	} catch (FileNotFoundException f) {
		resultado = false;
	} catch (IOException i) {
		resultado = false;
	}

	return resultado;
}

private void marcaProcessado(String ultimoArquivo) {
	String dir;
	BufferedWriter r;
	try {
		dir = getDiretorioRaiz();
		criaDiretorio(dir);
		File file = new File(dir + "\\" + nomeArqHistorico);
		// FileWriter truncates the file, so the history always holds just the latest path, written
		// without a line terminator.
		r = new BufferedWriter(new FileWriter(file));
		r.write(ultimoArquivo);
		r.close();
	} catch (SDIIOException e) {
		System.out.println("Erro: Salvando arquivo de historico");
	} catch (FileNotFoundException f) {
		System.out.println("Erro: Salvando arquivo de historico");
	} catch (IOException i) {
		System.out.println("Erro: Salvando arquivo de historico");
	}
}

/**
 * Stays empty until a balance line completes; a skipped run leaves the previous value in place.
 */
private String resultadoProcessamento= "";

   public String getResultadoProcessamento() {
   	return resultadoProcessamento;
   }

/**
 * Returns null when no source file is found. Otherwise it returns the chosen output path even when
 * the balance line is skipped because the file is already processed; the directories are created
 * in both cases.
 */
public File processaMovHost(Data data) throws SDIIOException
{
  File pOrigemOntem;
  File pOrigemHoje;
  File pImport=null;
  pOrigemHoje = arquivoAtualParaProcessamento();
  logaOperacao(data,"Ultimo Arquivo de Movimento Encontrado["+pOrigemHoje+"]");
  if(pOrigemHoje != null)
  {
    pOrigemOntem= ultimoArquivoProcessado(pOrigemHoje);
    logaOperacao(data,"Ultimo Arquivo de Movimento Anterior["+pOrigemOntem+"]");
    pImport =  montaNomeArquivoSaida(data);
    logaOperacao(data,"Ultimo Arquivo de Movimento Resultante["+pImport+"]");

    try
    {
      // toString gives the path built from the originals directory and the file name, the same
      // form that marcaProcessamentoEntrada writes, so a marked file compares equal here.
      if(!jaProcessado(pOrigemHoje.toString())){
		  logaOperacao(data,"Inicializando BalanceLine");
		  BalanceLine bl = null;
		  bl = new BalanceLineBCP(pOrigemOntem.getCanonicalPath(), pOrigemHoje.getCanonicalPath(), pImport.getCanonicalPath());
		  logaOperacao(data,"Inicializacao Concluida");
		  
		  bl.realizaBalanceLine();
		  logaOperacao(data,"Balance Line realizado com sucesso");
		  setResultadoProcessamento(bl.getResultadoProcessamento());
      }
    }
    catch(IOException e)
    {
      // An IOException from getCanonicalPath is wrapped as DMH006.
      throw new SDIIOException("DMH006",e);
    }
  }
  return pImport;
}

private void setResultadoProcessamento(String newResultadoProcessamento)
{
	resultadoProcessamento = newResultadoProcessamento;
}

/**
 * Selects the current source file again and records its path in the history file, so the next
 * processaMovHost run skips it; nothing is written when no file is found.
 */
public void marcaProcessamentoEntrada() throws SDIIOException {
	File pOrigemHoje;
	pOrigemHoje = arquivoAtualParaProcessamento();
	CSIDebug.println("DeltaMobHost::processaMovHost()::pOrigemHoje: " + (pOrigemHoje != null ? pOrigemHoje.getPath() : null));
	if(pOrigemHoje != null)
	{
	    CSIDebug.println("DeltaMobHost::processaMovHost()::CHAMA marcaProcessado(" + pOrigemHoje.toString()+ ")");
	    marcaProcessado(pOrigemHoje.toString());
	}
}
}
