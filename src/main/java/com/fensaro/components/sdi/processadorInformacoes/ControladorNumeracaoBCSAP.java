/*
 * Hands out ten-digit, zero-padded message sequence numbers stored in a file in the working
 * directory, and keeps a per-component table of last sequence numbers in a second file under
 * integracaoSAP. buscaProxSequencial reads the stored value and returns the next one without
 * saving it; persisteSeqMensagemEnviada saves that next value, so calling the two in turn advances
 * the count. The first buscaProxSequencial call also loads the component table, which
 * persisteSeqComponente updates and rewrites in full. I/O errors are swallowed throughout.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ControladorNumeracaoBCSAP {
	private static final String ARQUIVO_ULTIMO_SEQUENCIAL = "ultimaTransacaoEnviadaSAP.csi";
	private static final String DIRETORIO_ULTIMO_SEQUENCIAL = "integracaoSAP";
	private static final String NOME_ARQ_SEQUENCIAL = "sequencialIntegracaoSAP.csi";
	private static int VALOR_MAX_SEQUENCIAL = 999999;
	private static java.util.Hashtable sequenciaisPorComponente = 
		new java.util.Hashtable();
	private static boolean sequenciaisInicializados = false;
public static synchronized String buscaProxSequencial() {
	String retorno = null;
	
	// The component table is loaded only here, once per JVM; buscaUltimoSequencialComponente sees
	// an empty table until this has run.
	if (! isSequenciaisInicializados()) {
		inicializaSequenciais();
		setSequenciaisInicializados(true);
	}
	
	File arquivo = new File(NOME_ARQ_SEQUENCIAL);
	FileReader leitor;
	
	try {
		leitor = new FileReader(NOME_ARQ_SEQUENCIAL);
		BufferedReader bufReader = new BufferedReader(leitor);
		retorno = bufReader.readLine();
		
	} catch (FileNotFoundException e) {
		// A missing or unreadable file counts as zero, so the first number handed out is
		// 0000000001.
		retorno = "0000000000";
		
	} catch (IOException e) {
		retorno = "0000000000";
	}
	
	
	int seq = 0;
	
	try {
		// An empty file makes readLine return null, and parseInt then throws, so the count
		// restarts from 0 here as well.
		seq = Integer.parseInt(retorno);
		
	} catch (NumberFormatException e) {
	}
	
	// A stored 999999 or more wraps, so the next number returned is 0000000001 rather than
	// 0001000000.
	if (seq >= VALOR_MAX_SEQUENCIAL) {
		seq = 0;
	} 
	
	seq++;
	
	// sequencial com 10 digitos, completado com zeros a esquerda
	String temp =  new StringBuffer("0000000000").append(seq).toString();
	// Pads by prefixing ten zeros and keeping the last ten characters: 42 gives 000000000042, cut
	// to 0000000042.
	retorno = temp.substring(temp.length() - 10, temp.length());
	
	return retorno;
}
public static String buscaUltimoSequencialComponente(String idComponente) {
	String seqCancelada = null;
	
	if (getSequenciaisPorComponente().containsKey(idComponente)) {
		
		seqCancelada = (String) getSequenciaisPorComponente().get(idComponente);
	}
	
	return seqCancelada;
}
private static java.util.Hashtable getSequenciaisPorComponente() {
	return sequenciaisPorComponente;
}
private static void inicializaSequenciais() {
	File dir = new File(DIRETORIO_ULTIMO_SEQUENCIAL);
	
	if (! dir.exists()) {
		dir.mkdir();
	}
	
	try {
		FileReader arq = new FileReader(new StringBuffer(DIRETORIO_ULTIMO_SEQUENCIAL).append(
			File.separator).append(
			ARQUIVO_ULTIMO_SEQUENCIAL).toString()); 
			
		BufferedReader reader = new BufferedReader(arq);
		String linha = reader.readLine();
		
		// Each line should read component = sequence; lines that do not split into exactly two
		// parts on '=' are skipped, and trimming removes the spaces that persisteSeqComponente
		// writes around '='.
		while (linha != null) {
			java.util.StringTokenizer strTk = new java.util.StringTokenizer(linha, "=", false);
			
			if (strTk.countTokens() == 2) {
				String componente = strTk.nextToken().trim();
				String sequencial = strTk.nextToken().trim();
				getSequenciaisPorComponente().put(componente, sequencial);
			}
			
			linha = reader.readLine();
		}

	} catch (FileNotFoundException e) {
		
	} catch (IOException e) {
	}
}
private static boolean isSequenciaisInicializados() {
	return sequenciaisInicializados;
}
public static void main(String[] args) {
	System.out.println("buscaProxSequencial() == " + buscaProxSequencial());
	persisteSeqMensagemEnviada();
	
	System.out.println("buscaProxSequencial() == " + buscaProxSequencial());
	persisteSeqMensagemEnviada();
	
	System.out.println("buscaProxSequencial() == " + buscaProxSequencial());
}
public static synchronized void persisteSeqComponente(String lojaComponente, 
																	String sequencial) {
	if (sequenciaisPorComponente.containsKey(lojaComponente)) {
		sequenciaisPorComponente.remove(lojaComponente);
	} 
	
	sequenciaisPorComponente.put(lojaComponente, sequencial);
	
	try {
		File arqAntigo = new File(new StringBuffer(DIRETORIO_ULTIMO_SEQUENCIAL).append(
			File.separator).append(
			ARQUIVO_ULTIMO_SEQUENCIAL).toString()); 
						
		if (arqAntigo.exists()) {
			arqAntigo.delete();
		}

		FileOutputStream fos = 
			new FileOutputStream(new StringBuffer(DIRETORIO_ULTIMO_SEQUENCIAL).append(
				File.separator).append(
				ARQUIVO_ULTIMO_SEQUENCIAL).toString(), 
				false);
		
		java.util.Enumeration comps = sequenciaisPorComponente.keys();
		String conteudo = "";
		String comp, seq;
		
		// Writes the whole in-memory table, not just the changed entry, so the file mirrors the
		// map; Hashtable key order is unspecified.
		while (comps.hasMoreElements()) {
			comp = (String) comps.nextElement();
			seq = (String) sequenciaisPorComponente.get(comp);
			conteudo = conteudo + comp + " = " 
			    						  + seq + System.getProperty("line.separator");
		}
		
		System.out.println("conteudo");
		System.out.println(conteudo);
		System.out.println("conteudo FIM");
		
		fos.write(conteudo.getBytes());
		fos.flush();
		fos.close();

	} catch (IOException e) {
	}
}
public static synchronized void persisteSeqMensagemEnviada() {
	File fileSeq = new File(NOME_ARQ_SEQUENCIAL);
	boolean recriarArquivo = false;
	
	// An existing read-only file is deleted before writing so FileWriter can create it afresh.
	if (fileSeq.exists() && (! fileSeq.canWrite())) {
		recriarArquivo = true;
	}
	
	try {
		// Calls the synchronized reader while already holding the same class lock, so read,
		// increment and write happen as one step for threads using these methods.
		String proxSequencial = buscaProxSequencial();
		
		if (recriarArquivo) {
			fileSeq.delete();
		}
		
		FileWriter writer =  new FileWriter(NOME_ARQ_SEQUENCIAL, false);
		writer.write(proxSequencial + "");
		writer.flush();
		writer.close();

	} catch (IOException e) {
	}
}
private static void setSequenciaisInicializados(boolean newSequenciaisInicializados) {
	sequenciaisInicializados = newSequenciaisInicializados;
}
private static void setSequenciaisPorComponente(java.util.Hashtable newSequenciaisPorComponente) {
	sequenciaisPorComponente = newSequenciaisPorComponente;
}
}
