package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {

    private ProtocoloEpsonTM protocolo;
	private String versaoFWFormatado = null;

    /**
     * Closes the printer connection, runs the external MFD command for a date range, then reopens
     * the connection. The connection is reopened even when the command fails, retrying until it
     * opens. The method always returns false, so callers cannot learn from the result whether the
     * file was produced.
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
            throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(Data) -> ";
        String dia;
        String mes;
        String ano;

        CSIDebug.println(msgDbg);

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            // The port is released here so the external command can reach the device; the pause
            // gives the close time to take effect before the command starts.
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            // Dates go out as ddmmyyyy with zero padding. For example, day 5 and month 3 give
            // "0503", followed by the four-digit year.
            dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
            mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
            ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
            String dataFormatadaIni =  dia + mes + ano;

            dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
            mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
            ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
            String dataFormatadaFim =  dia + mes + ano;

            int dwTipoEntrada 	= 0;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

            // Retirado a extensao do arquivo para colocar no comando
            String nomeArquivoSemExtensao = "";
            // The match is case-insensitive and cuts at the first ".TXT". For example, "rel.txt"
            // becomes "rel" and "a.TXT.bak" becomes "a". A name without it is passed unchanged.
            int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");
            if(indiceExtensao != -1) {
                nomeArquivoSemExtensao = arquivo.getName().substring(0,indiceExtensao);
            }
            else {
                nomeArquivoSemExtensao = arquivo.getName();
            }

            // Mode 0 selects entry by date, as opposed to 2 for COO and 3 for the full memory.
            String comando = getComandoMFMFD(dataFormatadaIni, dataFormatadaFim, 0, 0, 2, 0, arquivo.getParent(), nomeArquivoSemExtensao);

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                // The output is read to the end so the process cannot stall on a full pipe. This
                // loop also waits until the command closes its output.
                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e)
        {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                // This retries without pause or limit and blocks the caller until the connection
                // opens.
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;

        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Same flow as the date version, but the range is given by COO numbers.
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
            throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(COO) -> ";

        CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
        CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            // COO values are zero-padded to 6 digits. For example, 42 becomes "000042". Values
            // over 6 digits are passed as they are.
            String cooInicial =  StringUtil.completeNumberZERO(cupomInicial, 6);
            String cooFinal   =  StringUtil.completeNumberZERO(cupomFinal, 6);

            int dwTipoEntrada 	= 2;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

            // Mode 2 selects entry by COO; the file name is passed with its extension.
            String comando = getComandoMFMFD(cooInicial, cooFinal, 2, 0, 2, 0, arquivo.getParent(), arquivo.getName());

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e) {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;
        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Exports the whole memory; "TOTAL" takes the place of both range limits, with mode 3.
     */
    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMFD(File arquivo) -> ";

        try {
            // fecha a comunicacao para executar o comando
            CSIDebug.println(msgDbg + "Fechando comunicacao!");
            protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

            try {
                Thread.sleep(1000);
            } catch(Exception ignored) {}

            String paramI = "TOTAL";
            String paramF = "TOTAL";

            int dwTipoEntrada 	= 3;
            int dwEspelho 		= 0;
            int dwAtoCotepe 	= 2;
            int dwSintegra 		= 0;

           String comando = getComandoMFMFD("TOTAL", "TOTAL", 3, 0, 2, 0, arquivo.getParent(), arquivo.getName());

            Process processo = null;
            try
            {
                processo = Runtime.getRuntime().exec(comando);
                String line = "";
                BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

                while((line = input.readLine()) != null)
                {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }
                input.close();
            }
            catch(IOException e)
            {
                CSIDebug.println(msgDbg + "Excecao: " + e);
                CSIDebug.println(e);
            }
        }
        catch(Throwable e) {
        	try {
	        	// abre a comunicacao novamente
	    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            }
            catch(ExcecaoLocal ignored) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    }
                    catch(ExcecaoLocal e1) {
                        ignored.printStackTrace();
                    }
                }
            }
            // jogando uma excecao de nivel mais acima
            throw e;
        }

        // reabre a comunicacao, tentando novamente ate conseguir
        try {
        	// abre a comunicacao novamente
    		CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
        }
        catch(ExcecaoLocal ignored) {
            while(true) {
                try {
                    CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                    protocolo.abrirComunicacao();
                    CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                    break;
                }
                catch(ExcecaoLocal e) {
                    ignored.printStackTrace();
                }
            }
        }

        return false;
    }

    public String getVersaoSoftwareBasicoFormatado() throws ExcecaoErroImpressora {
    	// The version is read from the printer only on the first call and cached in the field
    	// afterwards.
    	if (versaoFWFormatado == null) {
    		versaoFWFormatado = getVersaoSoftwareBasico();
    		// A version shorter than 3 characters is treated as a failed read.
    		if (versaoFWFormatado.length() < 3) {
    			CSIDebug.println("ImpressoraFiscalEpsonTM::getVersaoSoftwareBasicoFormatado()::Erro ao ler versao firmware!");
    			throw new ExcecaoErroImpressora();
    		}
    	}
    	return versaoFWFormatado;
    }
    
    // converte bytes em BCD compactado (dois digitos por byte) para long
    public static long bcdToLong(byte []array, int inicio, int tamanho) {
		long result = 0;
		int aux, fim;
		fim = inicio + tamanho;
		for (int i = inicio; i < fim; i++) {
			// The number is shifted one decimal place before each nibble is added, which keeps the
			// digit order of the bytes.
			result = result * 10;
			aux = array[i] & 0xFF;			
			result = result + (aux / 16);
			result = result * 10;
			result = result + (aux % 16);
		}
		return result;
	}
    
    /**
     * Removes only trailing whitespace; leading whitespace stays. An empty or all-whitespace
     * string gives "".
     */
    public static String rTrim(String str) {
	    int tamResult = str.length();
	    while ((tamResult > 0) && (Character.isWhitespace(str.charAt(tamResult - 1)))) {
	      tamResult--;
	    }
	    String result = (tamResult > 0) ? str.substring(0, tamResult) : "";
	    
	    return result;
	  }
         
         /**
          * Produces the MF file for a date range. It then strips the last line of the output and
          * renames the companion files the tool creates.
          */
         public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        	
        	String msgDbg = "ImpressoraFiscalEpsonTM::gerarArquivoMF(Data) -> ";
        	String dia;
        	String mes;
        	String ano;
        	String comando;
        	
		try {
			// fecha a comunicacao para executar o comando
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			protocolo.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			// espera 1 segundo
			try {
				Thread.sleep(1000);
			}
			catch(Exception ignored) {}
			
			// monta o comando com a data inicial e data final
			comando = "";
			String dataFormatadaIni = "";
			String dataFormatadaFim = "";
			// getComandoMF holds the executable first, followed by extra arguments separated by
			// commas. Only the first entry is followed by the date and file arguments; the rest
			// are appended after them.
			String parametros[] = getComandoMF().split(",");
			
			// data inicio
			dia = StringUtil.completeStringZERO(dataInicio.getDia() + "", 2);
	        mes = StringUtil.completeStringZERO(dataInicio.getMes() + "", 2);
	        ano = StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
	        dataFormatadaIni =  dia + mes + ano;

	        // data fim
	        dia = StringUtil.completeStringZERO(dataFim.getDia() + "", 2);
	        mes = StringUtil.completeStringZERO(dataFim.getMes() + "", 2);
	        ano = StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
	        dataFormatadaFim =  dia + mes + ano;
	        
	        String strDir = arquivo.getParent();
	        // A file with no parent directory is written to the current working directory.
	        if(strDir == null)
			{
				strDir = ".";
			}
	        
	        for(int i = 0; i < parametros.length; i++)
	        {
	        	if(i == 0)
	        	{
	        		comando = parametros[i] + " data " + dataFormatadaIni + " " + dataFormatadaFim + " " + strDir +  " " + arquivo.getName();
	        	}
	        	else
	        	{
	        		comando += " " + parametros[i]; 
	        	}
	        }
	        
			Process processo = null;
			try
			{			
				processo = java.lang.Runtime.getRuntime().exec(comando);
				String line = "";
				BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));
				
				while((line = input.readLine()) != null)
				{
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}
				input.close();
				
				// remove a ultima linha
				removeUltimaLinha(new File(strDir + File.separator + arquivo.getName()));
				
				// muda o nome do arquivo retirando as extensoes 
				File dir = new File(strDir);
				String[] arquivos = new String[Integer.parseInt(dir.length() + "")];
				arquivos = dir.list();
				
				File temp = null;
				String nomeArquivo = "";
				
				for(int n = 0; n < arquivos.length;n++)
				{
					// Only files whose names begin with the requested name are renamed.
					if(arquivos[n].startsWith(arquivo.getName()))
					{
						temp = new File(strDir + File.separator + arquivos[n]);
						nomeArquivo = arquivos[n];
						
						// The "_CTP.txt" suffix is dropped. For example, "relX_CTP.txt" becomes
						// "relX".
						if(arquivos[n].indexOf("_CTP.txt") > -1)
						{
							nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceFirst("_CTP.txt", "");
							// The result of renameTo is not checked; a failed rename leaves the
							// original name in place.
							temp.renameTo(new File(nomeArquivo));
						}
						else if(arquivos[n].indexOf("TXT_CTP.mf") > -1)
						{
							nomeArquivo = temp.getParentFile() + File.separator + nomeArquivo.replaceAll("TXT_CTP.mf", "BIN");
							temp.renameTo(new File(nomeArquivo));
						}
							
					}				
				}				
			
			}
			
			catch(IOException e)
			{
				CSIDebug.println(msgDbg + "Excecao: " + e);
				CSIDebug.println(e);
			}
			
		}
		catch(Throwable e)
		{
			try {
				// abre a comunicacao novamente
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				protocolo.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal ignored) {
				while(true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						protocolo.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch(ExcecaoLocal e1) {
						ignored.printStackTrace();
					}
				}
			}
			// jogando uma excecao de nivel mais acima
			throw e;
			
		}
		
		// reabre a comunicacao, tentando novamente ate conseguir
		try 
		{
			// abre a comunicacao novamente
			CSIDebug.println(msgDbg + "Abrindo comunicacao!");
			protocolo.abrirComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
		}
		catch(ExcecaoLocal ignored) {
			while(true) {
				try {
					CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
					protocolo.abrirComunicacao();
					CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
					break;
				}
				catch(ExcecaoLocal e) {
					ignored.printStackTrace();
				}
			}
		}
        	
		return false;
	}
   
}
