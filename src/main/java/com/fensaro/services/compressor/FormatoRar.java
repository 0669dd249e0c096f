/*
 * Drives the external rar command-line tool to create, extract, test and list RAR archives within
 * the FormatoCompressao framework. Each operation builds an argument array, runs it through
 * cmdExec, which collects the tool's standard-output lines, and judges success by searching those
 * lines for failure words such as "failed", "error" or "Cannot", not by exit status. The
 * compression methods store the produced archive name in the inherited nomeFinalArquivo, make up
 * to three attempts, and confirm each result with testaArquivoCompactado. The renaming variant
 * stages copies in a temporary directory under the working directory, and class initialization
 * removes such directories left behind earlier.
 */
package com.fensaro.services.compressor;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.ArquivoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

final class FormatoRar extends FormatoCompressao {

	
	 static {

	    // Runs once, when the class is first initialized, so leftover "!tmpRar_" directories from
	    // interrupted earlier runs are cleared before any new one is created.
	    delTmpFiles();

	  }

	public FormatoRar() {
	}

	
	  /**
	   * Binds the instance to the given file through the inherited setter, which itself may raise
	   * ExcecaoCompressao.
	   */
	  public FormatoRar(String arquivo) throws ExcecaoCompressao {
	    this.setNomeArquivo(arquivo);
	  }
	  
	  public static void main(String args[]) {
		    
		  }
	  
	  	  
	  /**
	   * Reads the child's standard output line by line until end of stream and returns the lines
	   * in order. Error output is not collected, so callers look for failure markers only in
	   * standard output. An IOException means the command could not be started or read.
	   */
	  private Vector cmdExec(String cmd[]) throws java.io.IOException {
			Vector retorno = new Vector();
			Process p = Runtime.getRuntime().exec(cmd);

			BufferedReader input = new BufferedReader (new InputStreamReader(p.getInputStream()));

			
			
		    String line;

		    
		    while ((line = input.readLine()) != null) {
		      retorno.add(line);
		    }

		    input.close();
		    return retorno;
		}
	  
	  /**
	   * Compresses the single file named by nomeInicialArquivo into an archive named by
	   * colocaExtensao.
	   */
	  public void compacta() throws ExcecaoCompressao {
		  
	    // The size is read before the existence check; File.length() gives 0 for a missing file.
	    long tamArq = (new File(this.getNomeArquivo())).length();

	    if(!arquivoExiste(this.getNomeArquivo()))
	      throw new ExcecaoCompressao("COMPAC04", this.getNomeArquivo(),"");

	    // Files below the inherited limite() are not compressed: the final name is kept equal to
	    // the initial one and COMPAC06 signals that to the caller.
	    if(tamArq < this.limite()) {
	      this.nomeFinalArquivo = this.nomeInicialArquivo;
	      throw new ExcecaoCompressao("COMPAC06");
	    }

	    this.nomeFinalArquivo = colocaExtensao(this.nomeInicialArquivo);
	    
	    int cont=0;
	    ExcecaoCompressao ex;
	    boolean zipOk;
	    // Up to three attempts. ex and zipOk are reset at the start of each pass, so only the last
	    // attempt's outcome is reported. For example, failures at cont 0, 1 and 2 leave cont at 3,
	    // the loop ends, and the third exception is thrown.
	    do {
	      if(cont > 0)
	          System.out.println("FormatoZip::zip() -> Erro, tentando recompactar ("+cont+")...");

	      ex = null;
	      zipOk = false;
	      try {
	          		  
	        	// The archive name and the source file must stay the last two elements, because
	        	// obtemParametrosCompactacao inserts extra switches just before them.
	        	String cmd[] = {"rar","a","-o+","-c-","-idp","-y",this.nomeFinalArquivo,this.nomeInicialArquivo};
		          Vector result = null;

		          	       

		        	  try {
		        		  result  = cmdExec(obtemParametrosCompactacao(cmd));
		        		  
		        	  }
		        	  catch (IOException e)
		        	  {
		                  try {
		                      // A partial archive is removed before reporting that the tool could
		                      // not be run.
		                      new File(this.nomeFinalArquivo).delete();
		                  }
		                  catch (Exception ee) {}
	        			throw new ExcecaoCompressao("COMPAC10");
	        		  }

		        	boolean erro = false;
		        	for (int i = 0; i < result.size(); i++) {
	        			  String value = (String)result.get(i);

	        			  // The match is case-sensitive and substring-based, so any output line
	        			  // merely containing one of these words counts as a failure.
	        			  if ((value.indexOf("failed") >= 0) || (value.indexOf("error") >= 0) || (value.indexOf("Cannot") >= 0)) 
	        			  {
	        				  erro = true;
	        				  break;
	        			  }
	                }
		        	if (erro)
		          {
		            try {
		                new File(this.nomeFinalArquivo).delete();
		            }
		            catch (Exception e) {}
		            throw new ExcecaoCompressao("COMPAC01");
		          }
	        // Even when no failure text appears, the archive is re-read with rar's test command
	        // before the attempt counts as successful.
	        zipOk = testaArquivoCompactado(this.nomeFinalArquivo);
	
	      }
	      catch (ExcecaoCompressao e) {
	        ex = e;
	      }
	      cont++;
	    }
	    while(((ex != null) || !zipOk) && cont < 3);

	    if(ex != null)
	      throw ex;
	    if(!zipOk)
	      throw new ExcecaoCompressao("COMPAC01");
	  }

	  /**
	   * Archives the files in arqsFontes under the names in arqsNomes. Each source is copied under
	   * its new name into a temporary directory, and the list-file overload then archives those
	   * copies.
	   */
	  public void compacta(String[] arqsFontes, String[] arqsNomes,
	                       String nomeZip) throws ExcecaoCompressao {
	    if(nomeZip == null || nomeZip.trim().equals(""))
	      throw new ExcecaoCompressao("COMPAC02");

	    if(arqsFontes == null || arqsFontes.length < 1 ||
	       arqsNomes == null || arqsNomes.length < 1)
	      throw new ExcecaoCompressao("COMPAC07");

	    for(int i=0; i < arqsFontes.length; i++)
	      if(!arquivoExiste(arqsFontes[i]))
	        throw new ExcecaoCompressao("COMPAC04", arqsFontes[i],"");

	    String separador = System.getProperties().getProperty("file.separator");
	    // The directory name combines the thread's string form and the current Data text so
	    // concurrent or repeated calls get distinct directories. The "!tmpRar_" marker is what
	    // delTmpFiles looks for.
	    String nomeDirTmp = "."+separador+"!tmpRar_"+Thread.currentThread().toString()+
	                        new Data().toString()+separador;
	    
	    File dirTmp = new File(nomeDirTmp);
	    // mkdir fails if the directory already exists or cannot be created; both cases are
	    // reported as COMPAC05.
	    if(!dirTmp.mkdir())
	      throw new ExcecaoCompressao("COMPAC05");

	    ExcecaoCompressao ec = null;
	    String[] arquivos = new String[arqsNomes.length];
	    for(int i=0; i < arqsFontes.length; i++)
	    {
	      arquivos[i] = nomeDirTmp + arqsNomes[i];
	      try {
	        ArquivoUtil.copiaArquivo(arqsFontes[i], arquivos[i]);
	      }
	      catch (IOException ie) {
	        ec = new ExcecaoCompressao("COMPAC05", arqsFontes[i],"");
	        // The first copy failure stops copying; cleanup below still runs and the stored
	        // exception is thrown afterwards.
	        break;
	      }
	    }

	    if(ec == null) {
	      try {
	        compacta(arquivos, nomeZip);
	      }
	      catch(ExcecaoCompressao ezip) {
	        ec = ezip;
	      }
	    }

	    // Cleanup runs whether archiving succeeded or not, so the copies and the directory are
	    // removed before any stored exception is rethrown. dirTmp.delete() only succeeds once the
	    // directory is empty.
	    try {
	      for(int i=0; i < arquivos.length; i++)
	        (new File(arquivos[i])).delete();
	      dirTmp.delete();
	    }
	    catch (Exception e) {}

	    if(ec != null)
	      throw ec;
	  }

	  /**
	   * Writes the file names to a list file and passes it to rar with the "@" prefix, so any
	   * number of names fits in one command. "-ep" stores entries without their directory paths.
	   */
	  public void compacta(String arqs[], String nomeZip) throws
	      ExcecaoCompressao {
	        if(nomeZip == null || nomeZip.trim().equals(""))
	          throw new ExcecaoCompressao("COMPAC02");

	        if(arqs == null || arqs.length < 1)
	          throw new ExcecaoCompressao("COMPAC07");

	        for(int i=0; i < arqs.length; i++)
	          if(!arquivoExiste(arqs[i]))
	            throw new ExcecaoCompressao("COMPAC04", arqs[i],"");

	        FileOutputStream fout = null;
	        // The list file sits beside the target archive and takes the archive name plus the
	        // suffix "._tmp$".
	        String arqTemp = nomeZip+"._tmp$";
	        boolean erro = false;

	        try {
	          fout = new FileOutputStream(arqTemp);
	        }
	        catch(IOException ie) {
	          throw new ExcecaoCompressao("COMPAC05", this.getNomeFinalArquivo(),"",ie);
	        }

	        try {
	          for(int i=0; i < arqs.length; i++)
	          {
	            // One path per line, encoded with the platform default charset.
	            fout.write((arqs[i] + "\n").getBytes());
	            fout.flush();
	          }
	        }
	        catch(IOException ie) {
	          erro = true;
	          throw new ExcecaoCompressao("COMPAC05");
	        }
	        finally {
	          // The stream is closed whether or not writing succeeded. The list file is removed
	          // only when writing failed; otherwise it is still needed by the rar command.
	          try {
	            fout.close();
	          }
	          catch(Exception e) {}

	          if(erro)
	            try {
	              new File(arqTemp).delete();
	            }
	            catch(Exception ee) {}
	        }
	        
	        int cont=0;
	        ExcecaoCompressao ex;
	        boolean zipOk;
	        do {
	          if(cont > 0)
	              System.out.println("** FormatoRar:: compacta():: Erro, tentando recompactar ("+cont+")...");

	          ex = null;
	          zipOk = false;
	          try {
	            // The final name is recomputed on every attempt from nomeZip.
	            this.nomeFinalArquivo = colocaExtensao(nomeZip);
	            
	          
	            String cmd[] = {"rar","a","-o+","-c-","-idp","-y","-ep",this.nomeFinalArquivo,"@"+arqTemp};
	            
	            System.out.println("** FormatoRar:: compacta():: nomeFinalArquivo -> ["+this.nomeFinalArquivo+"]");
	            System.out.println("** FormatoRar:: compacta():: arqTemp -> ["+arqTemp+"]");
	            
	            Vector result = null;
	            
	            	System.out.println("** FormatoRar:: compacta():: linha de comando -> "+cmd.toString());
	            	try {
	            	  result  = cmdExec(obtemParametrosCompactacao(cmd));
	            	}
	            	catch (IOException e)
	            	{
	            		try {
		                    new File(this.nomeFinalArquivo).delete();
		              }
		              catch (Exception ee) {}
	            		throw new ExcecaoCompressao("COMPAC10");
	            	}
	            	finally {
	        	      // The list file is deleted right after the rar command has run, whether it
	        	      // started successfully or not.
	        	      try {
	        	          new File(arqTemp).delete();
	        	      }
	        	      catch(Exception ee) {}
	            	}
	                
	            	
	        		erro = false;
	        		for (int i = 0; i < result.size(); i++) {
	                		  String value = (String)result.get(i);
	                		  // Lines without a failure marker are echoed to the console; scanning
	                		  // stops at the first match.
	                		  if ((value.indexOf("failed") >= 0) || (value.indexOf("error") >= 0) || (value.indexOf("Cannot") >= 0)) 
	                		  {
	                			  erro = true;
	                			  break;
	                		  }
	                		  System.out.println("'"+value+"'");
	                    }
	        		
	            	if (erro)
	            	{
	            		try {
	            			new File(this.nomeFinalArquivo).delete();
	            		}
	            		catch (Exception ee) {}
	            		throw new ExcecaoCompressao("COMPAC01");
	            	}

	            zipOk = testaArquivoCompactado(this.nomeFinalArquivo);
	          }
	          catch (ExcecaoCompressao e)
	          {
	        	  ex = e;
	          }
	          cont++;
	        }
	        while(((ex != null) || !zipOk) && cont < 3);

	        if(ex != null)
	          throw ex;
	        if(!zipOk)
	          throw new ExcecaoCompressao("COMPAC01");
	  }

	  /**
	   * Extracts the archive named from nomeInicialArquivo into diretorioDescompactacao and
	   * returns the extracted names, relative to that directory when they start with it. "x" keeps
	   * stored paths, and "-o+" overwrites existing files.
	   */
	  public VetorString descompacta() throws ExcecaoCompressao
	  {
	    
	    String arquivoRAR = colocaExtensao(this.nomeInicialArquivo);
	    
	    System.out.println(
	  		  "** FormatoRar:: descompacta():: arquivo -> ["
	            +arquivoRAR+"]");
	      
	      
	    if(! arquivoExiste(arquivoRAR))
	    {
		      System.out.println(
		  		  "** FormatoRar:: descompacta():: arquivo inexistente -> ["
		            +arquivoRAR+"]");
	      throw new ExcecaoCompressao("COMPAC04", arquivoRAR,"");
	    }
	      
	    
	    String cmd[] = {"rar","x","-o+","-c-","-idp","-y","-r",arquivoRAR,this.diretorioDescompactacao};
    	Vector result = null;
    	
    	System.out.println(
  		  "** FormatoRar:: descompacta():: linha de comando -> "
            +cmd);
      	try {
      	  result  = cmdExec(cmd);
      	}
      	catch (IOException e)
      	{
      		System.out.println(
      	  		  "** FormatoRar:: descompacta():: Erro na execucao do comando batch");
      		throw new ExcecaoCompressao("COMPAC10");
      	}
      	
      	
      	
    	
      	VetorString nomes = new VetorString();
      	
      	for (int i = 0; i < result.size(); i++) {
  			  String line = (String)result.get(i);
      	
			
	        // Any failure marker ends extraction handling with COMPAC09 carrying the offending
	        // line, discarding names collected so far.
	        if(line.indexOf("is not RAR archive") >= 0
	           || line.indexOf("failed") >= 0
	           || line.indexOf("Cannot") >= 0
	           || line.indexOf("error") >= 0
	           || line.indexOf("corrupt") >= 0
	           || line.indexOf("Unknown method") >= 0)
	        {
	        	  System.out.println("** FormatoRar:: descompacta():: erro, arquivo invalido");
	        	  throw new ExcecaoCompressao("COMPAC09", line,"");
	        }
	        else 
	        {
        	  	// Only lines beginning with "Extracting" plus two spaces and ending in "OK "
        	  	// describe an extracted file. Other lines, such as headers or directory entries,
        	  	// are ignored.
        	  	if (line.startsWith("Extracting  ") && line.endsWith("OK "))
        	  	{
        	  		StringTokenizer tk = new StringTokenizer(line, " ");        	     
        	  		int nItens = tk.countTokens();
        	     
        	  		if(nItens < 3)
        	  		  throw new ExcecaoCompressao("COMPAC09", line,"");
        	     
        	  		// Drops the leading "Extracting" token. The trailing "OK" is never read
        	  		// because the join loop stops one token early.
        	  		tk.nextToken();
	
        	  		this.nomeFinalArquivo = tk.nextToken();
        	  		// Joins the middle tokens with single spaces. For "Extracting  out/my file.txt
        	  		// OK ", the tokens are Extracting, out/my, file.txt and OK, so nItens is 4 and
        	  		// the name becomes "out/my file.txt". Runs of spaces inside a name collapse to
        	  		// one.
        	  		while(nItens > 3)
        	  		{
        	  		  this.nomeFinalArquivo = this.nomeFinalArquivo + " " + tk.nextToken();
        	  		  nItens--;
        	  		}
	
        	  		if(this.nomeFinalArquivo.startsWith(this.diretorioDescompactacao))
        	  		  this.nomeFinalArquivo = this.nomeFinalArquivo.substring(this.diretorioDescompactacao.length());
        	  		
        	  		// nomeFinalArquivo is overwritten per entry, so afterwards it holds the last
        	  		// extracted name.
        	  		nomes.inclui(this.nomeFinalArquivo);
	
        	  	}
	        }
	      }
      	return nomes;
	  }
	  


	  /**
	   * Returns false when the archive is missing, when the test command cannot be started, or
	   * when any output line carries a failure marker. Otherwise it returns true.
	   */
	  public boolean testaArquivoCompactado(String arquivo) {
	    if(!arquivoExiste(arquivo))
	      return false;

	    String cmd[] = {"rar","t","-idp",arquivo,this.diretorioDescompactacao};

      	Vector result = null;
      	int i = 0;
      	try {
      	  result  = cmdExec(cmd);
      	}
      	catch (IOException e)
      	{
    	      return false;
      	}
      	
      	
      	for (i = 0; i < result.size(); i++) {
  			  String line = (String)result.get(i);
  			  if ((line.indexOf("is not RAR archive") >= 0) || (line.indexOf("failed") >= 0) || (line.indexOf("Cannot") >= 0) || (line.indexOf("error") >= 0)) 
  			  {
  				  return false;
  			  }
        }
  			
  		return true;
  			
	  }

	  /**
	   * Deletes a directory tree depth-first and stops at the first entry it cannot delete,
	   * returning false. It returns true without deleting anything when listFiles gives null,
	   * which happens for a non-directory.
	   */
	  private static boolean deleteDirTmp(File dirTmp)
	  {
	    File[] listaDir = dirTmp.listFiles();

	    if(listaDir != null)
	    {
	      for(int i=0; i < listaDir.length; i++) {
	        if(listaDir[i].isDirectory()) {
	          if(!deleteDirTmp(listaDir[i]))
	            return false;
	          else
	            listaDir[i].delete();
	        }
	        else if(!listaDir[i].delete())
	          return false;
	      }
	      if(!dirTmp.delete())
	        return false;
	    }
	    return true;
	  }

	  private static void delTmpFiles()
	  {
	    // Scans only the current working directory, where the renaming compacta overload creates
	    // its temporary directories.
	    File currDir = new File(".");
	    File[] files = currDir.listFiles();

	    for(int i=0; i < files.length; i++)
	      if(files[i].getName().indexOf("!tmpRar_") != -1)
	        deleteDirTmp(files[i]);
	  }

	  /**
	   * Lists the archive and returns, for each entry line between the first two dashed separator
	   * lines, the leading tokens that precede the last nine.
	   */
	  public VetorString getFileList(String arquivo) throws ExcecaoCompressao
	  {
		  
		    VetorString retorno = new VetorString();
		      
		    String cmd[] = {"rar.exe","l",arquivo};
	    	Vector result = null;
	    	
	    	String line = null;

	    	int i=0;
	    	
	      	try {
	      	  result  = cmdExec(cmd);
	      	}
	      	catch (IOException e)
	      	{
	      		throw new ExcecaoCompressao("COMPAC10");
	      	}

	      	// skip the header up to and including the first dashed separator line
	      	while (i < result.size()) {
	      		line = (String)result.get(i);
	      		i++;
	      		if (line.startsWith("-----"))
	      			break;
	      	}
	      	// Reaching the end means no separator was found, or the separator was the final line;
	      	// either case is treated as unreadable output.
	      	if (i == result.size())
	      		throw new ExcecaoCompressao("COMPAC09");
	      	
	      	for (; i < result.size(); i++) {
	      		line = (String)result.get(i);
	      		if (line.startsWith("-----"))
	      			break;
	      		StringTokenizer tk = new StringTokenizer(line, " ");        	     
	      		int nItens = tk.countTokens();
	      		
	      		// Lines with fewer than ten space-separated tokens are rejected as malformed.
	      		if(nItens < 10)
	      			throw new ExcecaoCompressao("COMPAC09");
	      		
	      		String atributos = tk.nextToken();

	      		// Keeps the first nItens - 9 tokens joined by single spaces. For example, a line
	      		// of 11 tokens yields its first two tokens, and a line of exactly 10 yields only
	      		// the first.
	      		while(nItens > 10)
	      		{
	      			atributos = atributos + " " + tk.nextToken();
	      			nItens--;
	      		}
	      		
	      		
	      		retorno.inclui(atributos);

	      	}
	      	
	      	return retorno;
	  }

	/**
	 * Inserts the extra options from COMANDOS_ADICIONAIS_RAR before the last two
	 * arguments of the command, skipping options already present.
	 */
	private String[] obtemParametrosCompactacao(String[] cmd) 
	{
		String comandosExtras = null;
		String[] newCmd = null;
		try
		{
		    // Reads COMANDOS_ADICIONAIS_RAR from the "parametrosGeraisP2K" message source. If the
		    // constant or the file is missing, comandosExtras stays null and cmd is returned
		    // unchanged.
		    MensagensPorArquivo msg = new MensagensPorArquivo("parametrosGeraisP2K");
		    comandosExtras = msg.getConstante("COMANDOS_ADICIONAIS_RAR").getDescricao();
		}
		catch(ExcecaoObjetoInexistente eoi)
		{
			System.out.println("******************************************************************************");
			System.out.println("FormatoRar::obtemParametros::Não serao usados parametros extras na compactacao");
			System.out.println("******************************************************************************");
		}
		catch(ExcecaoArquivoInvalido eai)
		{
			System.out.println("*****************************************************************");
			System.out.println("FormatoRar::obtemParametros::Arquivo de parametros nao localizado");
			System.out.println("*****************************************************************");
		}
		if(comandosExtras != null) 
		{
			Vector comandos = new Vector();
			String temp = comandosExtras.trim();
			System.out.println("*****************************************************************");
			System.out.println("FormatoRar::obtemParametrosCompactacao::Comandos Extras: " + temp);
			System.out.println("*****************************************************************");
			StringTokenizer st = new StringTokenizer(temp);
			while(st.hasMoreTokens())
				comandos.add(st.nextToken());
			// Extra switches already present among the leading arguments are dropped so they are
			// not passed twice. Vector.remove removes only the first equal element.
			for(int i=0;i < (cmd.length-2);i++)
			{
				if(comandos.contains(cmd[i]))
				{
					System.out.println("********************************************************************");
					System.out.println("FormatoRar::obtemParametros::Parametro: "+cmd[i]+ " ja existente!");
					System.out.println("FormatoRar::obtemParametros::Vou desconsirela-lo.");
					System.out.println("********************************************************************");					
					comandos.remove(cmd[i]);
				}
			}
			// Sized for all of cmd plus the surviving extras. Worked example: cmd
			// {rar,a,-o+,-c-,-idp,-y,out.rar,in.txt} with extras "-m5 -y" loses "-y" as a
			// duplicate and yields the 9 elements rar a -o+ -c- -idp -y -m5 out.rar in.txt.
			newCmd = new String[cmd.length+comandos.size()];
			int j = 0;
			int continua = 0;
			for(int i=0;i < (cmd.length-2);i++)
			{
				newCmd[i] = cmd[i];
				continua = i;
			}
			for(j=0;j < comandos.size();j++)
			{
				continua++;
				newCmd[continua] = (String) comandos.elementAt(j);
			}
			// The last two original arguments, the archive name and the source, are copied after
			// the extras so they keep their final positions.
			continua++;
			newCmd[continua] = cmd[cmd.length-2];
			continua++;
			newCmd[continua] = cmd[cmd.length-1];
		}
		return newCmd != null?newCmd:cmd;
	}
}
