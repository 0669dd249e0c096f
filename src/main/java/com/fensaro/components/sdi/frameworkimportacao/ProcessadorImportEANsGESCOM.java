/*
 * Keeps a catalogue file, eans.txt, that maps each product code (NSCU) to its last known EAN, and
 * uses it to turn an incoming EAN file into movhost.p2k. prepareFile loads the catalogue into
 * mapEANs and compares each incoming record against it. For every product whose EAN changed, it
 * writes an exclusion line for the old EAN, placed before the copied records, and updates the map.
 * postProcessFile must run afterwards on the same instance: it copies the input file to a dated
 * name and rewrites eans.txt from mapEANs. An empty or never-filled map leaves the catalogue
 * untouched.
 */
package com.fensaro.components.sdi.frameworkimportacao;

import com.fensaro.info.datas.Data;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ProcessadorImportEANsGESCOM implements IntProcessingFramework {

	/**
	 * Relative to the working directory, so the catalogue and output live under ./integGESCOM/ean
	 * of whatever directory the process was started in.
	 */
	private static String DIR_TODOS_EANS = new StringBuffer(".")
    							.append(File.separator).append("integGESCOM")
    							.append(File.separator).append("ean").toString();

	private static String ARQ_TODOS_EANS = new StringBuffer(DIR_TODOS_EANS)
												.append(File.separator)
												.append("eans.txt").toString();
	
	private static String ARQ_RESULT = new StringBuffer(DIR_TODOS_EANS)
    							.append(File.separator).append("movhost.p2k").toString();
	
	/**
	 * Product code (8 characters) to EAN (14 characters), both taken by fixed positions. It is
	 * shared state from prepareFile to postProcessFile and is replaced on each prepareFile call.
	 */
	private HashMap mapEANs = new HashMap();
	
	/**
	 * Construtor
	 */
	public ProcessadorImportEANsGESCOM() {
		super();

		// Creating the directory here lets the later FileWriter calls on ARQ_TODOS_EANS and
		// ARQ_RESULT find their parent folder; any failure is only printed.
		try {
			File dir = new File(DIR_TODOS_EANS);
			if(! dir.isDirectory()) {
				dir.mkdirs();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.frameworkimportacao.IntProcessingFramework#postProcessFile(java.lang.String)
	 */
	public File postProcessFile(String fileName) {
		System.out.println("ProcessadorImportEANsGESCOM::postProcessFile - INICIO");
		
		String quebra = System.getProperty("line.separator");
		
		
		// The copy is named by appending "_" and the current Data text to the input path. That
		// path is returned even if the copy below fails.
		File dest = new File(new StringBuffer(String.valueOf(fileName)).append("_").append(new Data().toString()).toString());
		try {
			ArquivoUtil.copiaArquivo(fileName, dest.getPath());
		} catch (IOException e) {
			System.out.println("ProcessadorImportEANsGESCOM::postProcessFile - dest.getName() = ["+dest.getPath()+"]");
			System.out.println("ProcessadorImportEANsGESCOM::postProcessFile - fileName = ["+fileName+"]");
			System.out.println(e);
		}
		
		// Skipped when prepareFile has not filled the map, so an unmatched call keeps the existing
		// catalogue instead of emptying it.
		if(this.mapEANs != null && ! this.mapEANs.isEmpty()) {
			try {
				// Overwrites (append false) the whole catalogue, so it ends up holding every code
				// seen so far, with its latest EAN.
				FileWriter fw = new FileWriter(ARQ_TODOS_EANS, false);
				Iterator itChaves = this.mapEANs.keySet().iterator();
				// Pairs keys with values by walking keySet and values of the same unmodified
				// HashMap together, which visit entries in the same order.
				Iterator itEANs = this.mapEANs.values().iterator();
				String nscu;
				String ean;
				String linha;
				while(itChaves.hasNext()) {
					nscu = ((String) itChaves.next());
					ean = ((String) itEANs.next());
					// Writes "002D" at positions 0-3, the code at 4-11 and the EAN from 12 on, the
					// same positions prepareFile reads back.
					linha = new StringBuffer("002").append("D").append(nscu).append(ean).toString();
					
					fw.write(new StringBuffer(linha).append(quebra).toString());
				}
				fw.flush();
				fw.close();
			} catch (Exception e) {
			}
		}
		
		
		System.out.println("ProcessadorImportEANsGESCOM::postProcessFile - FIM");
		return dest;
	}

	/**
	 * outra aproximacao para o problema:
	 * 1. Procurar no arquivo 'eans.txt', se existe aquele registro
	 */
	public File prepareFile(String fileName) {
		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - INICIO");
		// The output is always ./integGESCOM/ean/movhost.p2k, deleted first so no earlier content
		// survives.
		File retorno = new File(ARQ_RESULT);
		String quebraLinha = System.getProperty("line.separator");
		
		if(retorno.exists()) {
			retorno.delete();
		}
		
		//Preparar a lista com todos os eans ja inseridos
		this.mapEANs = new HashMap();
		BufferedReader todosEANs = null;
		String linha;
		String nscu;
		String ean;
		try {
			// A missing or unreadable catalogue is swallowed by the empty catch, leaving the map
			// empty, so every incoming record then counts as new and produces no exclusion.
			todosEANs = new BufferedReader(new FileReader(ARQ_TODOS_EANS));
			//NSCU      EAN
			//00115492  7892018033668
			//002D 001153200000307800315640
			if(todosEANs != null) {
				linha = todosEANs.readLine();
				while(linha != null) {
					// Each catalogue line must be at least 26 characters; a shorter line throws,
					// and the empty catch then stops loading at that line.
					nscu = linha.substring(4, 12); 
					ean = linha.substring(12, 26); 
					this.mapEANs.put(nscu, ean);
					
					linha = todosEANs.readLine();
				}
			}
		} catch (Exception e) {}
		System.out.println("Qtd eans \'catalogados\' = "+this.mapEANs.size());

		try {
			ArrayList exclusoes = new ArrayList();
			BufferedReader novoArq;
			FileWriter arqResult;
			
			String eanAntes;
			
			/*Incluir exclusões*/
			novoArq = new BufferedReader(new FileReader(fileName));
			arqResult = new FileWriter(retorno);

			//O cabecalho é o mesmo
			linha = novoArq.readLine();
			// The header is copied unchanged. String.valueOf keeps an empty input from failing
			// here.
			arqResult.write(new StringBuffer(String.valueOf(linha))
									.append(quebraLinha)
									.toString());
			
			String proxLinha;
			linha = novoArq.readLine();
			// Reads one line ahead and stops when there is none, so the input's last line is never
			// compared or added to the map.
			while(linha != null) {
				proxLinha = novoArq.readLine();
				if(proxLinha == null) {
					break;
				}
				nscu = linha.substring(4, 12); 
				ean = linha.substring(12, 26); 
				// Example: the catalogue holds EAN A for 00115492 and the new record carries B.
				// Then "009E00115492A" is queued and the map now holds B, so postProcessFile
				// stores B.
				if(this.mapEANs.containsKey(nscu)) {
					eanAntes = (String) this.mapEANs.get(nscu);
					if(! ean.equals(eanAntes)) {
						System.out.println("ProcessadorImportEANsGESCOM::prepareFile - EAN alterado ["+nscu+"] : de \'"+eanAntes+"\' para \'"+ean+"\'");
						//operador/operacao(desc vem errado)/tipoInfo/codProd/EAN anterior/EAN proprio
						//D002009EX001153
						//D    15492789201803368
						String linhaExclusao = StringUtil.completeStringCHAR(new StringBuffer("009").append("E").append(nscu).append(eanAntes).toString(), 347);
						exclusoes.add(linhaExclusao);
						this.mapEANs.put(nscu, ean);
					}
				} else {
					this.mapEANs.put(nscu, ean);
				}
				linha = proxLinha;
			}
			if(! exclusoes.isEmpty()) {
				System.out.println("ProcessadorImportEANsGESCOM::prepareFile - incluindo "+exclusoes.size()+" exclusoes de EAN");
			}
			// Exclusions go right after the header and before any record, so the old EANs come
			// first in the result.
			for(int i = 0; i < exclusoes.size(); i++) {
				arqResult.write(new StringBuffer((String) exclusoes.get(i)).append(quebraLinha).toString());
			}
			
			String linhaHoje;
			// The input is read again from the start to copy every record after the header, the
			// last line included, after the exclusions.
			novoArq = new BufferedReader(new FileReader(fileName));			
			linhaHoje = novoArq.readLine(); //cabecalho
			linhaHoje = novoArq.readLine(); //primeiro registro
			while(linhaHoje != null) {
				arqResult.write(new StringBuffer(linhaHoje).append(quebraLinha).toString());

				linhaHoje = novoArq.readLine();
			}
			arqResult.flush();
			arqResult.close();
		} catch (Exception e) {
			System.out.println("ProcessadorImportEANsGESCOM::prepareFile - ERRO:");
			e.printStackTrace();
			System.out.println("ProcessadorImportEANsGESCOM::prepareFile - retornando null");
			// Any read or write failure gives null instead of a partial file reference.
			return null;
		}

		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - FIM");
	
		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - INICIO");
		
		
		
		return retorno;
	}
	
	/**
	 * outra aproximacao para o problema:
	 * 1. Procurar no arquivo 'eans.txt', se existe aquele registro
	 */
	public File prepareFile_BKP(String fileName) {
		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - INICIO");
		File retorno = new File(ARQ_RESULT);
		String quebraLinha = System.getProperty("line.separator");
		
		if(retorno.exists()) {
			retorno.delete();
		}
		
		try {
			ArrayList exclusoes = new ArrayList();
			BufferedReader todosEANs = null;
			try {
				todosEANs = new BufferedReader(new FileReader(ARQ_TODOS_EANS));
			} catch (FileNotFoundException e) {
			}
			
			BufferedReader novoArq = new BufferedReader(new FileReader(fileName));
			FileWriter arqResult = new FileWriter(retorno);

			//O cabecalho é o mesmo
			String linha = novoArq.readLine();
			arqResult.write(new StringBuffer(String.valueOf(linha))
									.append(quebraLinha)
									.toString());
			
			/*Incluir exclusões*/
			{
				/**
				 * percorrer arquivo todos e eans
				 * 
				 * para cada linha dele, analisar se
				 * o no novo arquivo dele tem outro
				 * ean, colocando o antigo para 
				 * excluir.
				 * 
				 * nao precisa do ultimo registro no 
				 * arquivo
				 */
				String nscuBase;
				String eanBase;
				String linhaBase = "";
				
				String nscu;
				String ean;
				
				String proxLinha;
				linha = novoArq.readLine();
				while(linha != null) {
					proxLinha = novoArq.readLine();
					if(proxLinha == null) {
						break;
					}
					
					nscu = linha.substring(4, 12); 
					ean = linha.substring(12, 26); 
					// A null reader means the catalogue was absent at the start, and then no
					// exclusions are produced at all.
					if(todosEANs != null) {
						todosEANs = new BufferedReader(new FileReader(ARQ_TODOS_EANS));
						
						linhaBase = todosEANs.readLine();
						
						while(linhaBase != null) {
							nscuBase = linhaBase.substring(4, 12); 
							eanBase = linhaBase.substring(12, 26);
							
							if(nscu.equals(nscuBase)) {
								if(! ean.equals(eanBase)) {
									/**
									 * o ean deve ser 'trocado':
									 * - Excluir o antigo e inserir o novo
									 */
									
									//operador/operacao(desc vem errado)/tipoInfo/codProd/EAN anterior/EAN proprio
									//D002009EX001153
									//D    15492789201803368
									String linhaExclusao = new StringBuffer("009").append("E").append(nscu).append(eanBase).toString();
									exclusoes.add(linhaExclusao);
								}
								break;
							}
							linhaBase = todosEANs.readLine();
						}
					}
					
					
					linha = proxLinha;
				}
				
				for(int i = 0; i < exclusoes.size(); i++) {
					arqResult.write(new StringBuffer((String) exclusoes.get(i)).append(quebraLinha).toString());
				}
			}
			
			novoArq = new BufferedReader(new FileReader(fileName));			
			String linhaHoje = novoArq.readLine();
			linhaHoje = novoArq.readLine();
			while(linhaHoje != null) {
				arqResult.write(new StringBuffer(linhaHoje).append(quebraLinha).toString());
				linhaHoje = novoArq.readLine();
			}
						
			arqResult.flush();
			arqResult.close();
		} catch (Exception e) {
			System.out.println("ProcessadorImportEANsGESCOM::prepareFile - ERRO:");
			e.printStackTrace();
			System.out.println("ProcessadorImportEANsGESCOM::prepareFile - retornando null");
			return null;
		}

		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - FIM");
	
		System.out.println("ProcessadorImportEANsGESCOM::prepareFile - INICIO");
		
		
		
		return retorno;
	}
}
