package com.fensaro.devices.ibm.kr4;

import bemajava.Bematech;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {
	
	private ProtocoloIBMKR4 protocolo;
	private String cnpjUsuario = null;
	private String serial = "";
	private String baudRatio = "";
	private String dataBits = "";
	private String parity = "";
	private String stopBits = "";
	
	public String gerarArquivoRFD(String dataIni,String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		Runtime rt = Runtime.getRuntime();
		String comando;
		Process pid;
		StringTokenizer cmd;
		String dataInicial = "";
		String dataFinal = "";
		String arquivoDownload = "download.mfd";
		String usuario = "1";
		String ret = "FILE:";

		String dia = dataIni.substring(0, 2);
		String mes = dataIni.substring(2, 4);
		String ano = "";
		if (dataIni.length() > 6) {
		 ano = dataIni.substring(6);
		} else { 
		 ano = dataIni.substring(4);
		}
		
		dataInicial = dia + mes + ano;
		CSIDebug.println(this.getClass() + " dataInicial  " + dataInicial);
		
		dataFinal = dia + mes + ano;
		CSIDebug.println(this.getClass() + " dataFinal  " + dataFinal);
		
		try {
			CSIDebug.println(" vai fechar comunicação ");
			this.protocolo.fecharComunicacao();
			CSIDebug.println(" fechou com sucesso ");
			pid = null;
			comando = "";

			if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				CSIDebug.println("gerarArquivoRFD GeraRegistrosCAT52MFD() = Vai Efetuar o Download da RFD");
				Thread.sleep(3000);
				int iRetorno = Bematech.GeraRegistrosCAT52MFD("", dia + "/" + "mes" + "20" + ano);
				CSIDebug.println("Codigo retorno GeraRegistrosCAT52MFD() = " + iRetorno);
			} 
			else { // Linux
				cmd = new StringTokenizer(
						GeraRFD.getConstante("CMD1_GERA_RFD_IBM").getDescricao(), ",");
				int cnt = cmd.countTokens();
				for (int i = 0; i < cnt; i++) {
					if (i == 0) {
						comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
					} else {
						comando = comando + " " + cmd.nextToken();
					}
				}
				comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
				CSIDebug.println(this.getClass() + " - comando:" + comando);

				try {
					pid = rt.exec(comando);
					String line = "";
					// Cria o leitor da saída do processo
					BufferedReader input = new BufferedReader(
							new InputStreamReader(pid.getInputStream()));

					// Espera e lê a saída da execução do processo
					while ((line = input.readLine()) != null) {
							CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
					}
					// Fecha variável de IN
					input.close();
					
					// valida se o arquivo foi gerado
					File arquivoMFD = new File(arquivoDownload);					
					if(arquivoMFD.exists()){
						cmd = new StringTokenizer(
								GeraRFD.getConstante("CMD2_GERA_RFD_IBM").getDescricao(), ",");
						cnt = cmd.countTokens();
						for (int i = 0; i < cnt; i++) {
							if (i == 0) {
								comando = cmd.nextToken() + " " + arquivo.getParent() + "/" + arquivo.getName() + " " + arquivoDownload.trim().toLowerCase();
							} else {
								comando = comando + " " + cmd.nextToken();
							}
						}
						comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
						CSIDebug.println(this.getClass() + " comando  " + comando);
						
						pid = rt.exec(comando);
						line = "";
						// Cria o leitor da saída do processo
						input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
	
						// Espera e lê a saída da execução do processo
						while ((line = input.readLine()) != null) {
								CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
						}
						// Fecha variável de IN
						input.close();
						
						ret = "FILE:"+arquivo.getPath();
						arquivoMFD.delete();
					}
					else ret = "ERROR:ERRO AO GERAR RFD";
					
				} catch (IOException e) {
					CSIDebug.println(this.getClass() + " IOException  " + e);
					ret = "ERROR:ERRO AO GERAR RFD";
				}
			}
			Thread.sleep(3000);
		
		} catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(" erro " + err);
		} finally {
			// Reabre a comunicação com a impressora, tentando até conseguir
			try {
				CSIDebug.println(" tentar abrir comunicação ");
				abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
				CSIDebug.println(" abriu ");
			} catch (ExcecaoErroInicializacaoPeriferico e) {
				while (true) {
					try {
						CSIDebug.println(" tentar abrir comunicação 23 ");
						Thread.sleep(1000);
						abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
						CSIDebug.println(" abriu ");
						break;
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} catch (ExcecaoErroInicializacaoPeriferico e1) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}
	
	public String getCNPJUsuario() throws ExcecaoErroImpressora {			
		if (cnpjUsuario == null) {	
			this.protocolo.retornoVariaveis(42, 20, resposta);
			cnpjUsuario = new String(resposta).substring(0,20).trim();			
			char[] charsRemover = {'.', ',', '/', '-'};			
			this.cnpjUsuario = StringUtil.trataNumeroTamanhoFixo(charsRemover, cnpjUsuario, 14);
		}
		
		return cnpjUsuario;
	}
	
	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}

	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
		return null;
	}

	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		return null;
	}
	
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		return null;
	}
	
	
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getGNF() throws ExcecaoErroImpressora {
		this.protocolo.retornoVariaveis(7, 3, resposta);
		return String.valueOf(bcdToLong(resposta, 0, 3));
	}
	
	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getICMSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}

	public String getICMSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
	
	
	public String getIEUsuario() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getISSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getISSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getMarcaECF() throws ExcecaoErroImpressora {
		return null;
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		return null;
	}
	
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		return 0;
	}
	
	public String getNumeroSequecialImp()throws ExcecaoErroImpressora  {
		return null;
	}

	public String getTipoECF() throws ExcecaoErroImpressora {
		return null;
	}
		
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
	
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File caminho)
			throws ExcecaoErroImpressora {
		boolean retorno = false;
		String dataFormatadaInicial = 
				StringUtil.completeStringZERO(dataInicio.getDia() + "", 2) + 
				StringUtil.completeStringZERO(dataInicio.getMes() + "", 2) + 
				StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
		String dataFormatadaFinal = 
				StringUtil.completeStringZERO(dataFim.getDia() + "", 2) + 
				StringUtil.completeStringZERO(dataFim.getMes() + "", 2) + 
				StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		retorno =  GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 1, 0, dataFormatadaInicial, dataFormatadaFinal, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
		try {
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: vai apagar o arquivo :: "+caminho.getAbsolutePath());
			java.io.File file = new java.io.File(caminho.getAbsolutePath().replaceAll(".TXT", ".BIN"));
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoMFD :: apagou o arquivo"+file.delete());
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return retorno;
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File caminho)
			throws ExcecaoErroImpressora {
		String cooIni = String.valueOf(cupomInicial);
		String cooFim = String.valueOf(cupomFinal);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		if(cooIni.length() < 6)
			cooIni = StringUtil.completeStringZERO(cooIni, 6);
		if(cooFim.length() < 6)
			cooFim = StringUtil.completeStringZERO(cooFim, 6);
		return GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 1, 1, cooIni, cooFim, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
	}
	
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File caminho) throws ExcecaoErroImpressora {
		String dataFormatadaInicial = 
			StringUtil.completeStringZERO(dataInicio.getDia() + "", 2) + 
			StringUtil.completeStringZERO(dataInicio.getMes() + "", 2) + 
			StringUtil.completeStringZERO(dataInicio.getAno() + "", 4);
		String dataFormatadaFinal = 
			StringUtil.completeStringZERO(dataFim.getDia() + "", 2) + 
			StringUtil.completeStringZERO(dataFim.getMes() + "", 2) + 
			StringUtil.completeStringZERO(dataFim.getAno() + "", 4);
		String numOrdUsr = String.valueOf(this.getNumeroOrdemUsuario());
		return GeradorArquivosFiscaisIBMKR4.gerarArquivoFiscal(protocolo, serial, baudRatio, dataBits, parity, stopBits, 0, 0, dataFormatadaInicial, dataFormatadaFinal, caminho.getParent(), caminho.getName(), numOrdUsr, getPrivateKey(), getModeloECF());
	}

	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File caminho)
			throws ExcecaoErroFiscal {
		throw new UnsupportedOperationException("Operação não suportada");
	}

	// Com fonte alta (64) cabe metade dos caracteres por linha
	public int getTamanhoMaximoLinhaTexto(int atributo){
		if(atributo==64)
			return this.getTamanhoMaximoLinhaTexto()/2;
		else return this.getTamanhoMaximoLinhaTexto();
	}
	
	// Formata a linha com as sequências de escape conforme o atributo de fonte
	private String formataFonte(String linha, int atributo){
		String retorno = "";
		if(atributo == 1){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: ESTILO_NEGRITO");
			retorno = "\u001bE" + StringUtil.rTrim(linha);
		} else if(atributo == 64){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: FONTE_ALTA");
			retorno = "\u001bW1" + linha + "\u001bW0";
		} else if(atributo == 10){
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = "\u001bF" + StringUtil.rTrim(linha) + "\u001bF";
		} else {
			CSIDebug.println("EmuladorImpressora :: formataFonte :: SEM_FORMATACAO");
			retorno = linha;
		}
		return retorno;
	}
	
	private boolean incluiAliquota(CSIBigDecimal aliquota) throws ExcecaoErroImpressora {
		try {
			if(aliquota != null && aliquota.greater(CSIBigDecimal.ZERO)){
				String strAliq = null;
				aliquota = aliquota.setScale(2, 4);
				
				try {
					strAliq = StringUtil.removeChar(aliquota.toString(), '.');
					strAliq = StringUtil.completeStringZERO(strAliq, 4);
				}catch (Exception e) {
					CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> Erro!!! aliquota = " + aliquota);
					throw new ExcecaoErroImpressora("PER730");
				}
				
				// Comando de programação da alíquota, com a taxa no formato PPOO (04 caracteres)
				String cmd = "\u001c\u0007" + strAliq + "0";
				byte[] comando = StringUtil.asciiToByteArray(cmd);
				envia(comando, 0, 10000);
				return true;
			}
			else {
				CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> aliquota = " + aliquota);
				return false;
			}
		}catch (ExcecaoErroFiscal e) {
			CSIDebug.println("ImpressoraFiscalIBMKR4 :: incluiAliquota() -> ERRO!!!");
			return false;
		}
	}
	
	/******************************/
	/** OPERAÇÕES NÃO SUPORTADAS **/
	/******************************/
	public boolean gerarArquivoMFD(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public boolean gerarArquivoMF(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public boolean gerarArquivoMFDTotal(File caminho) throws ExcecaoErroImpressora {
		return false;		
	}

	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {		
	}

	public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cooInicial, int cooFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
	
}
