package com.fensaro.devices.urano;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {
    private ProtocoloUranoLogger2 protocolo;

    private final String serial;

    private void ajustaArquivoSefaz(String arquivo, String uf, int tipoArquivo) {
        File f = new File(arquivo);
        String aliquotaZero = "T0000";

        // only the TDM file is adjusted
        if (tipoArquivo != 3) {
            return;
        }

        if (!f.exists()) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: ARQUIVO NAO EXISTE");
        } else if (!f.isFile()) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: PARAMETRO INFORMADO NAO EH UM ARQUIVO");
        }

        // The existence checks above only log, so a missing file ends up here as a
        // FileNotFoundException and nothing is rewritten.
        try {
            FileReader fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            String linha = br.readLine();
            String aliquota = "";
            Vector arquivoFinal = new Vector();
            String[] aliquotas = this.getAliquotasValidasPorEstado(uf);
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: aliquotas = " + aliquotas);
            String novaLinha = null;
            while (linha != null) {
                novaLinha = linha;
                if (linha.startsWith("E13")) {
                    // Columns 54 to 58 of an E13 record hold the rate code, so a line shorter than
                    // 59 characters throws here and the whole adjustment is abandoned by the catch
                    // below.
                    aliquota = linha.substring(54, 59);
                    aliquota = aliquota.trim();
                    if (aliquota != null && aliquota.length() > 4 && aliquotas != null) {
                        // Characters 1 and 2 of the trimmed code are compared with the state's
                        // list, e.g. "T1800" gives "18". A listed rate keeps the line unless it is
                        // exactly "T0000"; an unlisted rate drops the line.
                        if (isAliquotaEstadoValida(aliquota.substring(1, 3), aliquotas)) {
                            if (!aliquota.equals(aliquotaZero)) {
                                arquivoFinal.add(novaLinha);
                            }
                        }
                    } else {
                        arquivoFinal.add(novaLinha);
                    }
                } else {
                    arquivoFinal.add(novaLinha);
                }

                linha = br.readLine();
            }

            br.close();
            fr.close();

            // The previous .old copy is removed first because renameTo does not replace an
            // existing target on every platform.
            File fRenomeado = new File(arquivo + ".old");
            if (fRenomeado.exists()) {
                fRenomeado.delete();
            }

            if (!f.renameTo(fRenomeado)) {
                CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO: ARQUIVO NAO FOI RENOMEADO");
            }

            f = new File(arquivo);

            // The output is written with "\n" endings, whatever the line endings of the input
            // were.
            FileWriter fw = new FileWriter(f);
            for (int i = 0; i < arquivoFinal.size(); i++) {
                fw.write((String) arquivoFinal.get(i) + "\n");
            }

            fw.flush();
            fw.close();
            
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: AJUSTE DO ARQUIVO SEFAZ REALIZADO COM SUCESSO!!!!!\n");

        } catch (Exception e) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2::ajustaArquivoSefaz :: ERRO GERAL: CONTACTE O SUPORTE");
        }
    }    

    private boolean isAliquotaEstadoValida(String aliquota, String[] colAliquotas) {
        boolean aliquotaValida = false;
        for (int i = 0; i < colAliquotas.length; i++) {
            if (aliquota != null && !aliquota.equalsIgnoreCase("") && colAliquotas[i].toString().trim().equalsIgnoreCase(aliquota)) {
                aliquotaValida = true;
                break;
            }
        }
	    
	CSIDebug.println("ImpressoraFiscalUranoLogger2::isAliquotaEstadoValida:: aliquota = " + aliquota + " |aliquotaValida = " + aliquotaValida);

        return aliquotaValida;
    }    
    
    private String[] getAliquotasValidasPorEstado(String ufLoja) {
    	String PREFIXO_ESTADO_ALIQUOTA_VALIDA = "ESTADO_ALIQUOTA_VALIDA_";

    	String aliquotasStr = "";
    	String aliquotas = "";
    	String estado = ""; 
    	String separadorAtributo = ";";
        String[] colAliquotas = null;
    	
    	// Keys are read as _0, _1, _2... and the scan stops at the first missing index, so a gap
    	// hides every later entry.
    	for(int i = 0; GeraRFD.existeConstante(PREFIXO_ESTADO_ALIQUOTA_VALIDA+i); i++) {
    		aliquotasStr = GeraRFD.getDescricao(PREFIXO_ESTADO_ALIQUOTA_VALIDA+i);
    		CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: aliquotasStr = " + aliquotasStr);
    		if(aliquotasStr == null || aliquotasStr.trim().equals("")) {
    			continue;
    		}
    		
    		int indice = aliquotasStr.indexOf(separadorAtributo);
       		// An entry with no ";" makes indexOf return -1 and substring throw here.
       		estado = aliquotasStr.substring(0, indice);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: estado = " + estado);
    		// Later entries for the same state overwrite earlier ones, so the last matching entry
    		// wins. A null result means no entry matched.
    		if(ufLoja == null || ufLoja.equalsIgnoreCase("") || estado == null  || estado.equalsIgnoreCase("") || !estado.equalsIgnoreCase(ufLoja)){
    			continue;
    		}
        	
       		aliquotas = aliquotasStr.substring(indice+1);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getAliquotasValidasPorEstado:: aliquotas = " + aliquotas);
        	colAliquotas = aliquotas.split(separadorAtributo);
		}
    	
		return colAliquotas;
    }
    
    
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {

	if(System.getProperty("os.name").equalsIgnoreCase("LINUX"))
	{
	String FILE_MFD = "arquivoMFD";
	String parametros[] = null;
	File arqMFD = null;
	int tipoArquivo = 0;
	String prefixo = "";
	// The configured command is a comma-separated list. Element 0 is the program, the serial
	// number is appended right after it, and element 1 must be the numeric file type.
	parametros = this.getComandoRFDPorEstado(uf).split(",");
	boolean trace = false;
	String equipamestoParametro = "";

	trace = (GeraRFD.getConstante("GERAR_TRACE").getDescricao().equalsIgnoreCase("true"))? true : false;

	for(int i=0; i < parametros.length; i++)
	{
	    if(i==0)
	    {
		equipamestoParametro = parametros[i]+" "+this.serial;
	    }
	    else
	    {
		equipamestoParametro += " "+parametros[i];
	    }

	    // Pega o tipo do arquivo
	    if(i == 1){
		try{
		    // A non-numeric type leaves tipoArquivo at 0, which selects the TDM prefix below but
		    // skips the adjustment, since that only runs for type 3.
		    tipoArquivo = Integer.parseInt(parametros[i]);
		}catch(Exception e) {

		}
	    }
	}

	switch(tipoArquivo){

	case 1:
	    prefixo = "MF";
	    break;
	case 2:
	    prefixo = "MFD";
	    break;
	case 3:
	    prefixo = "TDM";
	    break;
	case 4:
	    prefixo = "RZ";
	    break;
	default:
	    prefixo = "TDM";
	    break;
	}

	// The external program is told to write "arquivoMFD" next to the target, and the result is
	// read back from prefix + "arquivoMFD", e.g. "TDMarquivoMFD".
	File arquivoFile = new File(arquivo.getParent() + File.separator + FILE_MFD);

	// Coupon numbers are zero-padded to six digits, e.g. 42 becomes "000042".
	String cupomIni =  StringUtil.completeStringZERO(cupomInicial+"", 6);
	String cupomFim =  StringUtil.completeStringZERO(cupomFinal+"", 6);

	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Cupom inicial = '" + cupomIni + "'.");
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Cupom final = '" + cupomFim + "'.");

	// The command string is split on spaces by exec, so a path containing spaces is broken into
	// separate arguments.
	equipamestoParametro += " "+cupomIni+" "+cupomFim+" "+arquivoFile.getPath();

	if(trace)
	{
		equipamestoParametro += " "+GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();
	}

	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Vou Executar o comando :: "+equipamestoParametro);
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: path = "+arquivoFile.getAbsolutePath());
	CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: name = "+arquivoFile.getName());

	    String line = "";
	    try {
		    CSIDebug.println(" vai fechar comunicação ");
		    // The serial link is closed before the external program runs so that the program can
		    // use the same port, and the finally block reopens it.
		    protocolo.fecharComunicacao(true);
		    CSIDebug.println(" fechou com sucesso ");
		    Process p = Runtime.getRuntime().exec(equipamestoParametro);
		    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: fora do while");
		    // The child's stdout is drained until it closes. This is the only wait on the process,
		    // because waitFor is never called.
		    while ( (line = input.readLine () ) != null)
		    {
			CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Line:: "+line);
		    }
		    input.close();

		    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: Executei o comando:: ");
	     }
	     catch (IOException e) 
	     {
		 CSIDebug.println("ImpressoraFiscalUranoLogger2 :: gerarArquivoMFD :: erro");
		 CSIDebug.println(this.getClass() + " IOException  " + e);
	     } finally {
			try {
				CSIDebug.println(" tentar abrir comunicação ");
				this.protocolo.abrirComunicacao();
				CSIDebug.println(" abriu ");
			} catch (ExcecaoPortaSerial e) {
				// keeps retrying until the port opens again
				while (true) {
				try {
					CSIDebug.println(" tentar abrir comunicação 23 ");
					Thread.sleep(1 * 1000); // espera 1 segundo antes de tentar reabrir a porta
					this.protocolo.abrirComunicacao();
					CSIDebug.println(" abriu ");
					break;
				} catch (InterruptedException erro1) {
					erro1.printStackTrace();
				} catch (ExcecaoPortaSerial erro1) {
					e.printStackTrace();
				} catch (Exception ex) {
					CSIDebug.println("ImpressoraFiscalUranoLogger2::gerarArquivoMFD::Erro::"
							+ ex.getMessage());
					ex.printStackTrace();				
				}
				}
			}
		}

	     File arqErro = new File("geraRFD.err");
	     String linha = "";

	     // geraRFD.err is resolved against the working directory, not the output folder, and its
	     // contents are only read and discarded.
	     if(arqErro.exists() && arqErro.isFile())
	     {
		 try
		 {
		     FileReader outECF = new FileReader(arqErro.getPath());
		     BufferedReader bf = new BufferedReader(outECF);

		     if(outECF != null)
		     {
			 while((linha = bf.readLine())!=null)
			 {
			     for(int j = 0; j < linha.length(); j++)
			     {
			     }
			 }
		     }
		     bf.close();
		     outECF.close();
		 }
		 catch(IOException e)
		 {
		     e.printStackTrace();
		 }
	     }

	     arqMFD = new File(arquivo.getParent(), prefixo + FILE_MFD);
	     String arqOriginal = arqMFD.getAbsolutePath();

	     this.ajustaArquivoSefaz(arqOriginal, uf, tipoArquivo);

	     // The adjusted file is renamed onto the caller's File. The assignment that follows only
	     // changes the local parameter.
	     arqMFD.renameTo(arquivo);
	     arquivo = arqMFD;
	}

	// Callers always get false, even after a successful run, and on systems other than Linux
	// nothing is generated at all.
	return false;
    }

    private String getComandoRFDPorEstado(String ufLoja) {
    	String PREFIXO_COMANDO_EXEC_RFD_LOGGER = "COMANDO_EXEC_RFD_LOGGER_";

    	String comandoStr = "";
    	String comando = GeraRFD.getDescricao("COMANDO_EXEC_RFD_LOGGER_DEFAULT"); 
    	String estado = ""; 
    	String separadorAtributo = ";";
    	
    	// The same indexed-key scan is used as for the rates, but here the first entry for the
    	// matching state wins. With no match, COMANDO_EXEC_RFD_LOGGER_DEFAULT is returned.
    	for(int cont = 0; GeraRFD.existeConstante(PREFIXO_COMANDO_EXEC_RFD_LOGGER+cont); cont++) {
    		comandoStr = GeraRFD.getDescricao(PREFIXO_COMANDO_EXEC_RFD_LOGGER+cont);
    		CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: comandoStr = " + comandoStr);
    		if(comandoStr == null || comandoStr.trim().equals("")) { 
    			continue;
    		}
    		
    		int indice = comandoStr.indexOf(separadorAtributo);
       		estado = comandoStr.substring(0, indice);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: estado = " + estado);
    		if(ufLoja == null || ufLoja.equalsIgnoreCase("") || estado == null  || estado.equalsIgnoreCase("") || !estado.equalsIgnoreCase(ufLoja)){
    			continue;
    		}
        	
       		comando = comandoStr.substring(indice+1);
        	CSIDebug.println("ImpressoraFiscalUranoLogger2::getComandoRFDPorEstado:: comando = " + comando);
        	return comando;
		}
    	
		return comando;
    }
}
