/*
 * Maps a sale-cancellation upload file into a TransCancComReceb. identificaMapeador accepts a file
 * when its first line starting with "010" has STATUS_VENDA_CANCELADA at character index 519.
 * converte then reads the file, requires the first non-blank line to be such a record, and hands
 * record lines to converteTipo010, which slices fixed-width fields by a running offset. The
 * transaction number comes from the file name, not the content. Parsing and I/O failures are
 * logged through the shared LoggerOcorrenciaUpload and mostly rethrown as
 * ExcecaoMapeamentoArquivo, while converte switches the global CSIDebug flag for its duration.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.ExcecaoEmissaoCupomInvalido;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MapArquivoTransCancVenda implements IntMapArquivoTransacao {

	public static final 	String 	TIPO_CAB_VENDA = "010";
	/**
	 * Prefix for campoEmProcessamento, so error reports name both the record type and the field
	 * being parsed.
	 */
	private static final 	String  CAB_CAMPOS_010 = "REGISTRO: 010 - CAMPO: ";
	private static final 	String STATUS_VENDA_CANCELADA = "9";
	
	/**
	 * Store code captured from ClienteUpload when the mapper is built; it is reported in every
	 * logged mapping error.
	 */
	private 				String  codigoLoja;


	String laCampoEmProcessamento = ", campo em processamento: ";
	String laErroAbrArqConverte = "Excecao na abertura do arquivo no mapeamento do converte()";
	String laErroArqInexistenteConverte = "Excecao de arquivo nao existente no mapeamento do converte()";
	String laErroObjJaExistenteConverte = "Excecao de objeto ja existente no converte()";
	String laErroConvNumerica = "Erro conversao numerica no log  ";
	String laErroLayout = "Erro provavel de layout no log ";
	String laErroDesconhecido = "Erro nao esperado no log ";
	static final String NAO_DISPONIVEL = "ND";

	private LoggerOcorrenciaUpload lop;

	public MapArquivoTransCancVenda() {
		super();
		// Both the logger and the store code are read once here, so a store code set later in
		// ClienteUpload does not reach this instance.
		lop = LoggerOcorrenciaUpload.getMyInstance();
		codigoLoja = ClienteUpload.getCodigoLoja();

	}
	
	
	
	
	
	/**
	 * Returns null when the first non-blank line is not a 010 header, or when the file does not
	 * exist, which is only logged. An IOException while reading is logged and rethrown with
	 * SDIPIE40.
	 */
	public Transacao converte(String nomeArquivo)
			throws ExcecaoMapeamentoArquivo {
		
		TransCancComReceb transacao = null;
		FileReader entrada = null;
		BufferedReader entrada2 = null;
		// The global debug flag is saved so that the finally block can restore it after the
		// configured value is applied below.
		boolean oldDebug = com.fensaro.util.CSIDebug.debug;
		
		try {
			
			try {
	             // Debug output follows the "Debug" configuration constant while this file is
	             // mapped; when that constant does not exist, the flag is left as it was.
	             com.fensaro.util.CSIDebug.debug = new Boolean(ConfiguracoesEntradaSDI.getConstante(DEBUG).getDescricao()).booleanValue();
			} catch (ExcecaoObjetoInexistente e){
				//nao faz nada
			}					
			
			entrada = new FileReader(nomeArquivo);
			
			entrada2 = new BufferedReader(entrada);
			String linha;
			int numeroLinha = 0;
			int currentLayout = 0;
			
			// Blank lines are skipped before counting, so numeroLinha 1 is the first line with
			// content.
			while((linha = entrada2.readLine()) != null){
				//linha em branco
				
				if( linha.trim().equals("") ) continue;
                
				numeroLinha++;
				if(numeroLinha == 1 && !linha.startsWith(TIPO_CAB_VENDA))
					return transacao;
				
				// Every line starting with 010 is converted, and each conversion overwrites
				// transacao, so with several headers the last one wins; other lines are ignored.
				if (
					(linha.startsWith(TIPO_CAB_VENDA)) 
				   ) {					  	
					currentLayout = 1;
				}
				
				
			
				if (currentLayout == 1) {
					// The NSU is derived from the file name; see obtemNsuTransacao.
					CSIDebug.println("Nsu da transacao de cancelamento = "+obtemNsuTransacao(nomeArquivo));
					transacao = converteTipo010(linha, obtemNsuTransacao(nomeArquivo));
					currentLayout = -1;					
				}
					
			}
			return transacao;					
			
		} catch (FileNotFoundException e) {
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
				        laErroArqInexistenteConverte + "::" + getNomeClasse(), e); 
		} catch (IOException e) {
			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
									laErroAbrArqConverte  + "::" + getNomeClasse(), e);
			throw new ExcecaoMapeamentoArquivo(SDIPIE40, e);
		} finally {
			try {
				if (entrada2 != null)
					entrada2.close();
				if (entrada != null)
					entrada.close();
			} catch (IOException e) {
				lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
						laErroAbrArqConverte  + "::" + getNomeClasse(), e);			
				throw new ExcecaoMapeamentoArquivo(SDIPIE41, e);
			}
			com.fensaro.util.CSIDebug.debug = oldDebug;
		}
		
		
		return transacao;
		
	}

	/**
	 * Reads up to the first non-blank line that starts with 010 and accepts the file only if the
	 * character at index 519 equals STATUS_VENDA_CANCELADA. A missing or unreadable file yields
	 * false, while a 010 line shorter than 520 characters makes substring throw, and this method
	 * does not catch that.
	 */
	public boolean identificaMapeador(String nomeArquivo) {
		CSIDebug.println("MapArquivoTransCancVenda.identificaMapeador() - nomeArquivo:"+nomeArquivo);
		boolean mapeadorOk = false;
		
		FileReader entrada = null;
		BufferedReader entrada2 = null;

		try {
				entrada = new FileReader(nomeArquivo);
				entrada2 = new BufferedReader(entrada);
			
				String linha;										
				
				while((linha = entrada2.readLine()) != null){
					//linha em branco
					
					if( linha.trim().equals("") ) continue;			
					
					if (
						(linha.startsWith(TIPO_CAB_VENDA)) 
					 )
					{					  	
						String status = linha.substring(519, 520);
						CSIDebug.println("MapArquivoTransCancVenda.identificaMapeador() - status:"+status);
						if(status.equals(STATUS_VENDA_CANCELADA)){
							mapeadorOk = true;
							CSIDebug.println("MapArquivoTransCancVenda.identificaMapeador() - EH UMA VENDA CANCELADA.");							
						}
						// Only the first 010 line decides, whatever its status.
						break;	
					}
				}
					
		} catch (FileNotFoundException e) {
			//nao faz nada
		} catch (IOException e) {
			//nao faz nada
		} finally {
			try {
				if (entrada2 != null)
					entrada2.close();
				if (entrada != null)
					entrada.close();
			} catch (IOException e) {
				// nao faz nada				
			}
			
		}
		
		return mapeadorOk;
	}
	
	
	//converte o registro do tipo 010
	private TransCancComReceb converteTipo010(String step, String nsuTransacao)
		throws ExcecaoMapeamentoArquivo { 
		
		// Offsets advance by field width. After the 3-character record type, CODFIL sits at 3-7,
		// NUMNOTA at 11-16 and DTNOTA at 20-27; the skipped fields from CODSEI to VLRST-TOTAL add
		// 72, which puts CODVENDR at 100-109 and NUMCXA at 110-112.
		TransCancComReceb retorno = null;

		int campoAtual = 0;
		// Set before each field that is read, so the catch blocks can report which field failed;
		// skipped fields leave the previous name in place.
		String campoEmProcessamento = "";

		try {
			//segmento 010
			
			///DTMOVTO_100
			//+3
			campoAtual = campoAtual + 3;
			
			campoEmProcessamento = CAB_CAMPOS_010 + "CODFIL";
			
			//+5
			String codfil = step.substring(campoAtual, campoAtual + 5);
			campoAtual = campoAtual + 5;
			
			// The first character of the five-character CODFIL is dropped, leaving a
			// four-character store code.
			String novocodfil = codfil.substring(1);
			CSIDebug.println("010 - Codigo da loja = [" + novocodfil + "]");
			
			
			
			
			///NUMNOTA
			//+3
			campoAtual = campoAtual + 3;

			campoEmProcessamento = CAB_CAMPOS_010 + "NUMNOTA";
			
			//+6
			String numnota = step.substring(campoAtual, campoAtual + 6);
			campoAtual = campoAtual + 6;
			
			// A non-digit raises NumberFormatException, which is reported as
			// ERRO_CONVERSAO_NUMERICA with the field NUMNOTA.
			int numnotaint = Integer.parseInt(numnota);
			
			CSIDebug.println("010 - NSU e Numero do cupom = [" + numnotaint + "]");
			
			///DTNOTA
			//+3
			campoAtual = campoAtual + 3;
			
			campoEmProcessamento = CAB_CAMPOS_010 + "DTNOTA";
			
			//+8
			String dtnota = step.substring(campoAtual, campoAtual + 8);
			campoAtual = campoAtual + 8;
			
			// DTNOTA is read as yyyyMMdd, with the year from characters 0-3, the month from 4-5
			// and the day from 6-7; Data takes them in day, month, year order.
			int anotrans = Integer.parseInt(dtnota.substring(0, 4));
			int mestrans = Integer.parseInt(dtnota.substring(4, 6));
			int diatrans = Integer.parseInt(dtnota.substring(6));
			
			Data dtTrans = null;
			
			// Each invalid-part exception is rewrapped with its own code and the DTNOTA field
			// name.
			try {
				dtTrans = new Data(diatrans, mestrans, anotrans);
			} catch (ExcecaoDiaInvalido e_) {
				throw new ExcecaoMapeamentoArquivo(e_.getCodigo(), "",
						campoEmProcessamento, e_);
			} catch (ExcecaoMesInvalido e__) {
				throw new ExcecaoMapeamentoArquivo(e__.getCodigo(), "",
						campoEmProcessamento, e__);
			} catch (ExcecaoAnoInvalido e___) {
				throw new ExcecaoMapeamentoArquivo(e___.getCodigo(), "",
						campoEmProcessamento, e___);
			}

			///CODSEI
			//+1
			campoAtual = campoAtual + 1;
			
			///ID-TRANSACAO-PAS
			//+8
			campoAtual = campoAtual + 8;
			
			
			///ID-TRANSACAO-PAS-ORIGINAL
			//+8
			campoAtual = campoAtual + 8;
			
			///VALOR-DOC-FISCAL
			//+8
			campoAtual = campoAtual + 8;
			
			///VALOR-DESCONTO
			//+8
			campoAtual = campoAtual + 8;
			
			///CODALQ
			//+3
			campoAtual = campoAtual + 3;
			
			///FATOR-CARGA-TRIBUTARIA
			//+2
			campoAtual = campoAtual + 2;
			
			///FATOR-ALQ
			//+4
			campoAtual = campoAtual + 4;
			
			
			///PERCENT-MVA-ST
			//+3
			campoAtual = campoAtual + 3;
			
			//+12
			campoAtual = campoAtual + 12;
			
			///VLRST-TOTAL
			//+15
			campoAtual = campoAtual + 15;
			
			
			
			///CODVENDR (CODIGO DO OPERADOR)					
			campoEmProcessamento = CAB_CAMPOS_010 + "CODVENDR";
			//+10
			String codvendr = step.substring(campoAtual, campoAtual + 10);
			campoAtual = campoAtual + 10;
			
			ChaveString codvendrstr = new ChaveString(codvendr);
			CSIDebug.println("010 - Codigo do operador = [" + codvendrstr + "]");
			
			///NUMCXA (NUMERO DO PDV)
			campoEmProcessamento = CAB_CAMPOS_010 + "NUMCXA";
			
			//+3
			String numcxa = step.substring(campoAtual, campoAtual + 3);
			campoAtual = campoAtual + 3;
			
			CSIDebug.println("010 - Numero do PDV = [" + numcxa + "]");
			
			// The cupom is built with a fixed "0" and a default Hora, then numbered with the NSU
			// from the file name. The two caught exception kinds are ignored, so emissaoCupom may
			// stay null. A non-numeric NSU throws NumberFormatException past these catches and is
			// reported with the field name still NUMCXA.
			EmissaoCupom emissaoCupom = null;
			try {
				emissaoCupom = new EmissaoCupom("0",new Hora()) ;
				emissaoCupom.setNumeroCupom(Integer.parseInt(nsuTransacao));
			} catch (ExcecaoStringInvalido _e) { 
				//nao faz nada
			} catch (ExcecaoHoraInvalida e3) {
				//Nao faz nada
			}
			
			// The file-name NSU and the NUMNOTA value both go into the transaction, and
			// ExcecaoEmissaoCupomInvalido is ignored.
			try {
				retorno = new TransCancComReceb(Integer.parseInt(nsuTransacao), numcxa,
						dtTrans, codvendrstr,emissaoCupom, novocodfil,numnotaint);
			} catch (ExcecaoDataInvalida e__) {
				throw new ExcecaoMapeamentoArquivo(e__.getCodigo(), "", CAB_CAMPOS_010 + "DTNOTA", e__);
			} catch (ExcecaoStringInvalido e___) {

				throw new ExcecaoMapeamentoArquivo(e___.getCodigo(), "", CAB_CAMPOS_010 + "CODFIL / NUMCXA", e___);
			} catch (ExcecaoEmissaoCupomInvalido _e) {
				//Nao faz nada
			}
			
			/////////////////////			
			//cria transacao venda cancel/pend
			ChaveTransacao chaveTransVenda = new ChaveTransacao(dtTrans,numcxa,numnotaint,novocodfil);
			((TransCancPend)retorno).setVendaCancPend(chaveTransVenda);
			//////////////////
			return retorno;
			
		} catch (NumberFormatException e) {
			
			// Caso ocorra erro de conversao da informacao no arquivo,
			// deve ser lancada uma excecao informando
			// o campo onde o erro ocorreu

			String msgLog = laErroConvNumerica + TIPO_CAB_VENDA + "::"
					+ getNomeClasse() + "::" + laCampoEmProcessamento
					+ campoEmProcessamento;

			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
					msgLog, e);

			throw new ExcecaoMapeamentoArquivo(ERRO_CONVERSAO_NUMERICA, "",
					campoEmProcessamento, e);
		} catch (IndexOutOfBoundsException e) {
			String msgLog = laErroLayout + TIPO_CAB_VENDA + "::"
					+ getNomeClasse() + "::" + laCampoEmProcessamento
					+ campoEmProcessamento;

			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
					msgLog, e);

			throw new ExcecaoMapeamentoArquivo(ERRO_LINHA_INVALIDA, "",
					campoEmProcessamento, e);
		} catch (Exception e) {
			String msgLog = laErroDesconhecido + TIPO_CAB_VENDA + "::"
					+ getNomeClasse() + "::" + laCampoEmProcessamento
					+ campoEmProcessamento;

			lop.addOcorrenciaErroMapeamento(null, getCodigoLoja(), NAO_DISPONIVEL,
					msgLog, e);

			throw new ExcecaoMapeamentoArquivo("EXCECAO DE MAPEAMENTO", "",
					campoEmProcessamento, e);
		}
		
		
	}	
	
	
	private String obtemNsuTransacao(String nomeArquivo) {
		// Takes the seven characters just before the last four of the name. For "ARQ1234567.txt"
		// (14 characters) that is substring(3, 10), which gives "1234567"; names shorter than 11
		// characters make substring throw.
		String nsuTrans = nomeArquivo.substring(nomeArquivo.length()-11, nomeArquivo.length()-4);
		return nsuTrans;
	}

	public String getCodigoLoja() {
		return codigoLoja;
	}
	
	public String getNomeClasse() {
		return "MapArquivoTransPagamento";
	}	

}
