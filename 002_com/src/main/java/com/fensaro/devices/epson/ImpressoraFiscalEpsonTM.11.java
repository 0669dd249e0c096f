/*
 * Drives a fiscal printer through the protocolo field and builds fiscal memory files by running an
 * external command-line utility. Both gerarArquivoMF overloads follow the same sequence: close the
 * serial link, wait one second, run the utility and read its output until it ends, then reopen the
 * link in a finally block. The static isConectado and obterInfoECF get their own protocol instance
 * from five serial parameters, and they close the link afterwards only if they opened it. Private
 * helpers build command lines, choose a per-state command from GeraRFD constants, drop a trailing
 * EAD line and parse subtotals.
 */
package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class ImpressoraFiscalEpsonTM extends com.fensaro.devices.ImpressoraFiscal{

	// abrindo a inst?ncia da classe que nos dar? o protocolo
	// para comunicar com o ECF.
	private com.fensaro.devices.epson.ProtocoloEpsonTM protocolo; 
	/**
	 * Null parameter array passed to enviarCmd for commands that send no fields.
	 */
	private static final String[] SEM_PARAMETROS = null;
	
	/* 
	* Descri??o: Gera arquivo do cupom inicial ao final passado com extensao TXT_CTP e BIN
	* @parametros cupon inicial, cupom final, File
	* @return boolean - false
	*/ 
	public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo) throws com.fensaro.devices.ExcecaoErroImpressora
	{
		// Runs the configured MF command for a range, then post-processes the files it leaves: the
		// trailing EAD line is stripped and the outputs are renamed. The method returns false on
		// every path, and I/O failures of the external run are only logged.
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(int crzIni, int crzFim, File arquivo) -> ";
		CSIDebug.println(msgDbg + "cupom inicial = \'" + crzIni + "\'.");
		CSIDebug.println(msgDbg + "cupom final   = \'" + crzFim + "\'.");
		
		try
		{
			// Fecha comunica??o
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			// The serial link is closed so the external utility can use the port; the finally
			// block below reopens it whatever happens in between.
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");	
			
			try
			{
				// A one-second pause before launching the utility; an interrupt here is ignored.
				Thread.sleep(1000);
			}
			catch(Exception e)
			{	
				
			}
			
			String comando = "";
			String crzInicial = "";
			String crzFinal = "";
			
			
			// Both range values are written as six-character fields by completeNumberZERO before
			// they go on the command line.
			crzInicial = StringUtil.completeNumberZERO(crzIni, 6);
			crzFinal = StringUtil.completeNumberZERO(crzFim, 6);
			
			// getComandoMF is a comma-separated list. The first item is the executable, followed
			// by the literal "coo", both range values, the directory and the file name. Any
			// further items are appended after a space each, e.g. "gen,-x" with dir "/tmp" and
			// file "mf.txt" gives "gen coo <ini> <fim> /tmp mf.txt -x".
			String[] parametros = getComandoMF().split(",");
			String strDir = arquivo.getParent();
			
			// A bare file name has no parent, so the current directory is used both on the command
			// line and for the output scan below.
			if (strDir == null)
				strDir = ".";
			
			for (int i = 0; i < parametros.length; i++ )
			{
				if (i == 0)
					comando = parametros[i] + " " + "coo" + " " + crzInicial + " " + crzFinal + " " + strDir + " " + arquivo.getName();
				else
					comando += " " + parametros[i];
			}
			
			Process processo = null;
			try
			{
				// Runtime.exec splits the string on whitespace, so the directory, file name and
				// configured items must not contain spaces if each is to stay a single argument.
				processo = Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				// Standard output is read to its end, which waits for the utility to close it
				// before the files are touched; standard error is not read.
				while ((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		        }
				
				input.close();
				removeUltimaLinha(new File(strDir + File.separator + arquivo.getName()));
				File dir = new File(strDir);
				String[] arquivos = new String[Integer.parseInt(dir.length() + "")];
			    arquivos =  dir.list();
			    File temp = null;
			    String nomeArquivo = "";

			    // Each directory entry whose name starts with the requested name is examined. A
			    // first "_CTP.txt" match is removed, e.g. "mf.txt_CTP.txt" becomes "mf.txt".
			    // Otherwise a name containing "TXT_CTP.mf" has it replaced by "BIN", e.g.
			    // "mfTXT_CTP.mf" becomes "mfBIN". Both patterns are regular expressions, so each
			    // '.' matches any character.
			    for (int n = 0; n < arquivos.length; n++) 
			    {
			    	if (arquivos[n].startsWith(arquivo.getName()))
			    	{
			    		temp = new File(strDir + File.separator + arquivos[n]);
			    		nomeArquivo = arquivos[n];
			    		if (arquivos[n].indexOf("_CTP.txt") > -1)
			    		{
			    			nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceFirst("_CTP.txt","");
			    			temp.renameTo(new File(nomeArquivo));
			    		}
			    		else if (arquivos[n].indexOf("TXT_CTP.mf") > -1)
			    		{
			    			nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceAll("TXT_CTP.mf","BIN");
			    			temp.renameTo(new File(nomeArquivo));
			    		}
			    	}
			    }
			}
			catch (IOException e)
			{
			   // An IOException from the launch, the reading or the scan is only logged; the
			   // finally block still reopens the link.
			   CSIDebug.println(msgDbg + "Excecao: " + e);
			   CSIDebug.println(e);
			}
			
		}
		finally
		{
			try
			{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				// abre a comunica??o
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!"); 
			}
			catch (com.fensaro.services.exceptions.ExcecaoLocal e)
			{
				// If reopening fails, it retries in an unbounded loop with no pause, logging each
				// failure. The method cannot return until abrirComunicacao succeeds.
				while(true)
				{
					try
					{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						// abre a comunica??o
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!"); 
						break;
					}
					catch(com.fensaro.services.exceptions.ExcecaoLocal el)
					{
						CSIDebug.println(el);
					}
				}
			}
		}
		return false;
	}
	
	/* 
	* Descri??o: Gera o arquivo binario da MF no diretorio do arquivo passado
	* @parametros File
	* @return boolean - false
	*/ 
	public boolean gerarArquivoMF(File arquivo) throws com.fensaro.devices.ExcecaoErroImpressora
	{
		// Asks the utility for the binary MF file in arquivo's directory, using the same close,
		// wait, run and reopen sequence as the range overload. Returns false on every path.
		String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(arquivo) -> ";
		CSIDebug.println(msgDbg + "Fechando comunicacao!");
		protocolo.fecharComunicacao();
		CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

		// aguarda um segundo
		try{ Thread.sleep(1000); }catch(Exception e){}		
		// Unlike the range overload, a bare name with no parent is not handled here: new
		// File((String) null) throws NullPointerException.
		File diretorio = new File(arquivo.getParent());
		
        // The absolute directory keeps a trailing separator and is followed by a space and the
        // name, e.g. on Linux "./<utility> OBTER_MF_BINARIO /dados/ mf.bin".
        String comando = getSeparadorParaInicializacao() + "geraRFDEpson OBTER_MF_BINARIO " + diretorio.getAbsolutePath() + File.separator 
        + " " + arquivo.getName();

        // Executa o comando
		Process processo = null;
        CSIDebug.println(msgDbg + "Comando: " + comando);
        try 
	    {
        	processo = Runtime.getRuntime().exec(comando);
            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
	        while ((line = input.readLine()) != null)
			{ 
	            CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
	        }
	        input.close();
	    }
	    catch (IOException e)
	    {
	    	CSIDebug.println(msgDbg + "IOException!");
		    e.printStackTrace();
		}
	    finally
        {
        	// Here a reopening failure is logged only once, with no retry, so the link can stay
        	// closed after this method returns.
        	try
			{
				CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
				// abre a comunica??o
	        	protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoPortaSerial e)
			{
				CSIDebug.println(msgDbg + "ExcecaoPortaSerial!");
				e.printStackTrace();
			}
        }
		return false;
    }
	
	/**
	 * M?todo que ir? remover a ?ltima linha do arquivo MFD, para que o arquivo MF seja gerado
	 * sem o EAD
	 * 
	 * @param arqEntrada
	 */
	private void removeUltimaLinha(File arqEntrada)
	{		
		String msgDbg = "ImpressoraFiscalEpsonTM::removeUltimaLinha() -> ";
		// The temporary path is the parent directory's path plus "_temp.txt", so the file lands
		// beside that directory, e.g. parent "/dados" gives "/dados_temp.txt".
		String nomeArqTemp = arqEntrada.getParent() + "_temp.txt";

		BufferedReader bfArqEntrada = null;
		FileReader frArqEntrada = null;
		FileInputStream fisArqEntrada = null;
		DataInputStream disArqEntrada = null;
		LineNumberReader lnrArqEntrada = null;
		
		try
		{
			String linha = null;
            File arqSaida = null;
            FileWriter fwArqSaida = null;
            PrintWriter pwArqSaida = null;
			long tamArqEntrada = arqEntrada.length();
			int numLinhas = 0;
			
			// An empty or absent file reports length 0 and is left untouched.
			if (tamArqEntrada < 1)
				return;
				
			fisArqEntrada = new FileInputStream(arqEntrada);
			disArqEntrada = new DataInputStream(fisArqEntrada);
			lnrArqEntrada = new LineNumberReader(new InputStreamReader(disArqEntrada));

			frArqEntrada = new FileReader(arqEntrada);
			bfArqEntrada = new BufferedReader(frArqEntrada);

			// Skipping the byte length reads the whole file, because the character count never
			// exceeds the byte count. The line number then equals the number of line terminators
			// seen.
			lnrArqEntrada.skip(tamArqEntrada);
			numLinhas = lnrArqEntrada.getLineNumber();
            
            arqSaida = new File(nomeArqTemp);
            fwArqSaida = new FileWriter(arqSaida);
            pwArqSaida = new PrintWriter(fwArqSaida);

            // Lines are copied trimmed. Only the last counted line is dropped, and only when it
            // starts with "EAD"; e.g. lines "A", "B", "EAD x" produce "A" and "B".
            if (frArqEntrada != null)
            	for(int i = 0; i <= numLinhas - 1; i++)
            	{
            		linha = bfArqEntrada.readLine();
            		
            		if (i == numLinhas - 1 && linha.startsWith("EAD"))
            			break;
            		
                    pwArqSaida.println(linha.trim());
            	}
            	
			// All input readers are closed before the delete, so no handle on the original is open
			// when it is removed and replaced by the temporary file.
			bfArqEntrada.close();
			frArqEntrada.close();
			lnrArqEntrada.close();
			fisArqEntrada.close();
			disArqEntrada.close();

			arqEntrada.delete();

			pwArqSaida.close();
		    fwArqSaida.close();
            
            arqSaida.renameTo(arqEntrada.getAbsoluteFile());
		}
		catch (IOException e) 
		{
			CSIDebug.println(msgDbg + "Erro ao remover ultima linha do arquivo!");
			CSIDebug.println(msgDbg + "DETALHE: '" + e.getMessage() + "'");
		}
	}
	
	/**  Retorna o comando configurado para a UF, ou o comando padr?o do prefixo
	 * @param prefixo
	 * @return comando
	 */
	protected String getComandoRFD(String prefixo)
	{
		// Starts with the prefix+"DEFAULT" description, then walks prefix0, prefix1 and so on
		// while the constant exists. Numbering must therefore be contiguous from 0.
		String msgDbg = "ImpressoraFiscalEpsonTM::getComandoRFD() -> ";
		String comandoStr = "";
		String comando = GeraRFD.getDescricao(prefixo + "DEFAULT");
		String estado = "";
		
		// SC;GeraRFD -ext low SC/Arquivos

		String separadorAtributo = ";";
		
		int cont = 0;
		
		while (GeraRFD.existeConstante(prefixo + cont))
		{
			comandoStr = GeraRFD.getDescricao(prefixo + cont);
			CSIDebug.println(msgDbg + "comandoStr = '" + comandoStr + "'.");
						
			if (comandoStr == null || comandoStr.trim().equals(""))
			{
				cont++;
				continue;
			}
			
			// Each entry is "UF;command". The first entry whose UF matches the inherited uf,
			// ignoring case, returns the text after ';', e.g. "SC;GeraRFD -ext low SC/Arquivos"
			// with uf "sc" gives "GeraRFD -ext low SC/Arquivos". An entry without ';' keeps the UF
			// read from an earlier entry, and a match then returns the whole entry.
			int indice = comandoStr.indexOf(separadorAtributo);
			if (indice != -1)
				estado = comandoStr.substring(0,indice);
			
			CSIDebug.println(msgDbg + "Estado = '" + estado + "'.");
			
			if (uf != null && !uf.equalsIgnoreCase("") && 
					estado != null && !estado.equalsIgnoreCase("")
					&& estado.equalsIgnoreCase(uf))
			{
				comando = comandoStr.substring(indice + 1);
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				return comando;
			}
			
			cont++;
		}

		return comando;
	}

	/**
	 * retorna o tamanho m?ximo de uma linha de texto no modelo de impressora fiscal.
	 *
	 * @return o tamanho m?ximo do texto.
	 *
	 */
	public int getTamanhoMaximoLinhaTexto(int atributo) {
		// The attribute is ignored; the result is the same as the no-argument overload.
		return getTamanhoMaximoLinhaTexto();
	}

	
	/**
	 * Replies longer than two bytes go to ByteUtil with their last two bytes excluded. Shorter
	 * replies are parsed as decimal text and divided by CSIBigDecimal.CEM.
	 */
	private CSIBigDecimal retornaSubTotal(byte[] resp) {
    	
    	String msgDbg = "ImpressoraFiscalEpsonTM::retornaSubTotal() -> ";
        CSIDebug.println(msgDbg);

        CSIBigDecimal subTotal = CSIBigDecimal.ZERO;
        
        if (resp.length > 2) {
        	subTotal = ByteUtil.byteArrayToCSIBigDecimal(resp,0,resp.length-2,2);
        } else {
        	subTotal = new CSIBigDecimal(new String(resp));
        	subTotal = subTotal.divide(CSIBigDecimal.CEM,7);
        }
        
        return subTotal;
    }

    /**
     * Verifica se esta impressora esta conectada.
     * 
     * @param params
     * @return
     */
    protected static boolean isConectado(String[] params) {
    	// params must hold, in order, serial port, baud rate, data bits, parity and stop bits;
    	// fewer than five gives false.
    	String msgDbg = "ImpressoraFiscalEpsonTM::isConectado -> ";

        CSIDebug.println(msgDbg);

        if (params.length < 5) {
        	CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return false;
        }
        
        String serial = params[0]; 
        String baudRatio = params[1]; 
        String dataBits = params[2]; 
        String parity = params[3]; 
        String stopBits = params[4];

        ProtocoloEpsonTM protocolo = null;

        try {
        	protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRatio,
                    dataBits, parity, stopBits);
        } catch (com.fensaro.devices.ExcecaoErroProblemasPapel e) {
        	// A paper problem raised while creating the instance still counts as connected,
        	// because the device was identified.
        	CSIDebug.println(msgDbg + "ECF identificado, mas com erro de papel...");
        	return true;
        } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
        	CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return false;
        }

        // Remembers whether the link was already open, so the finally block closes it only when
        // this method opened it.
        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (!comEstavaAberta) {
            try {
                protocolo.abrirComunicacao();
            } catch (com.fensaro.devices.generic.ExcecaoPortaSerial e) {
            	CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return false;
            }
        }

        try {
            // Envia um comando de leitura para verificar se o ECF responde
        	protocolo.enviarCmd(85131264,SEM_PARAMETROS,true,1,1,10);
        } catch (Throwable t){
        	// Any Throwable from the test command, including runtime errors, is reported as not
        	// connected.
        	CSIDebug.println(msgDbg + "erro lendo informa\u00e7\u00f5es do ECF!");
            return false;
        } finally {
            // caso a comunicacao nao estava aberta, entao fecha
            if (!comEstavaAberta)
            	protocolo.fecharComunicacao();
        }
        
        return true;
    }

    /**
     * Retorna informa??es do ECF.
     * 
     * @param params
     * @return
     */
    protected static InfoECF obterInfoECF(String[] params) {
    	// Takes the same five serial parameters as isConectado and returns null on a short array
    	// or on any failure.
    	String msgDbg = "ImpressoraFiscalEpsonTM::obterInfoECF -> ";

        CSIDebug.println(msgDbg);
       
        if (params.length < 5) {
        	CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return null;
        }
        
        String serial = params[0]; 
        String baudRatio = params[1]; 
        String dataBits = params[2]; 
        String parity = params[3]; 
        String stopBits = params[4];

        ProtocoloEpsonTM protocolo = null;

        try {
        	protocolo = ProtocoloEpsonTM.getInstanciaProtocolo(serial, baudRatio,
                    dataBits, parity, stopBits);
        } catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
        	CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return null;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (!comEstavaAberta) {
            try {
                protocolo.abrirComunicacao();
            } catch (com.fensaro.devices.generic.ExcecaoPortaSerial e) {
            	CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return null;
            }
        }

        String marcaECF = null;
        String modeloECF = null;
        int numero = 0;
        String serie = null;

        try {
            // Envia o comando que ir? retornar a marca e o modelo do ECF
            byte[] resposta = protocolo.enviarCmd(67239936,SEM_PARAMETROS,true,0,9,5000);
            // Fields 3 and 4 of the first reply give brand and model. The second command's first
            // three bytes give the number. The same command code as the first is sent again with
            // different arguments, and that whole reply, trimmed, is the serial.
            marcaECF = new String(protocolo.recuperaCampoResposta(3, resposta)).trim();
            modeloECF = new String(protocolo.recuperaCampoResposta(4, resposta)).trim();
            
            // Envia o comando para recuperar o numero do ECF
            resposta = protocolo.enviarCmd(84344832,SEM_PARAMETROS,true,9,12,5000);
            numero = ByteUtil.byteArrayToInt(resposta,0,3);
            
            resposta = protocolo.enviarCmd(67239936,SEM_PARAMETROS,true,1,9,5000);
            serie = (new String(resposta)).trim();
        } catch (Throwable t){
        	CSIDebug.println(msgDbg + "erro lendo marca e modelo do ECF!");
            return null;
        } finally {
            // caso a comunicacao nao estava aberta, entao fecha
            if (!comEstavaAberta)
            	protocolo.fecharComunicacao();
        }

        InfoECF retorno = new InfoECF(marcaECF, modeloECF,numero,serie);
        
        return retorno;	
    }

	/**
     * Inclui a aliquota especificada.
     * 
     * @param aliquota a ser inclu?da
     * 
     * @throws ExcecaoErroImpressora
     */
	private boolean incluiAliquota(CSIBigDecimal aliquota)
		throws ExcecaoErroImpressora 
	{
		// Rejects null and non-positive rates with false. The rate is set to two decimals, its '.'
		// removed and the result brought to four characters, e.g. 7.50 becomes "750" before
		// completeStringZERO. A formatting failure raises ExcecaoErroImpressora("PER730").
		String msgDbg = "ImpressoraFiscalEpsonTM::incluiAliquota -> ";
		String strAliq;
		boolean incluiu = false;
		CSIDebug.println(msgDbg);
		if (aliquota==null || aliquota.greater(CSIBigDecimal.ZERO)==false) {        
			CSIDebug.println(msgDbg + " aliquota = " + aliquota);
			return false;
		}
		         
		aliquota = aliquota.setScale(2,4);
		try{
		    strAliq = aliquota.toString();
		    try{
		        strAliq = StringUtil.removeChar(strAliq,'.');
		    	strAliq = StringUtil.completeStringZERO(strAliq,4);
		    }
		
		    catch(Exception e){
				CSIDebug.println(msgDbg + " Erro!!! aliquota = " + aliquota);
				throw new ExcecaoErroImpressora("PER730");
		    }
		
		    try{
		        enviarCmd(88080384,new String[]{strAliq},false,1,1,10000);
		        incluiu = true;
		    }
		    catch(ExcecaoErroImpressora e){
		         // When sending fails, the result is whether the exception reports the command as
		         // accepted.
		         incluiu = e.getComandoAceito();
		    }
			
		    CSIDebug.println(msgDbg + " incluiu = " + incluiu);
		    return incluiu;
		}
		 catch(ExcecaoErroFiscal e){
		    CSIDebug.println(msgDbg + " ERRO!!!");
		    return false;
		}
   }
	
		
   /**
	 * M?todo que retorna o comando para gera??o do arquivo MF/MFD
	 * 
	 * @param paramI
	 * @param paramF
	 * @param tipoEntrada
	 * @param espelho
	 * @param atoCotepe
	 * @param sintegra
	 * @param path
	 * @param fileName
	 * 
	 * @return comando para gera??o do arquivo
	 */
    private final String getComandoMFMFD(String paramI, String paramF, int tipoEntrada,
			                             int espelho, int atoCotepe, int sintegra, 
				                         String path, String fileName)
	{
		// Builds "[./]<utility> OBTER_MF_MFD" followed by paramI, paramF, tipoEntrada, espelho,
		// atoCotepe, sintegra, path and fileName. Each is separated by one space and none is
		// quoted, so none may contain spaces.
		StringBuffer sb = new StringBuffer();
		
		sb.append(getSeparadorParaInicializacao());
		sb.append("geraRFDEpson");
		sb.append(" ");
		sb.append("OBTER_MF_MFD");
		sb.append(" ");
		sb.append(paramI);
		sb.append(" ");
		sb.append(paramF);
		sb.append(" ");
		sb.append(tipoEntrada);
		sb.append(" ");
		sb.append(espelho);
		sb.append(" ");
		sb.append(atoCotepe);
		sb.append(" ");
		sb.append(sintegra);
		sb.append(" ");
		sb.append(path);
		sb.append(" ");
		sb.append(fileName);
		
		return sb.toString();
	}
	
	/* Retorna o prefixo "./" para executar o utilitario a partir
	* do diretorio atual quando o sistema e Linux
	* @return String 
	*/
	private static final String getSeparadorParaInicializacao()
	{
 		// An "os.name" containing "LINUX" in any case gives "./", so the utility is run from the
 		// working directory. Every other system gets an empty prefix.
 		if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") >= 0)
		{
			return "./";
		}
		
		return "";
	}

}
