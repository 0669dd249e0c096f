/*
 * Builds a text file of W1 to W5 records for one store, month and component taken from a fiscal
 * request message, and returns it as a File. A lazily created singleton loads the PAF
 * identification records once. Each call to gerarArquivo then refills the shared linhas vector in
 * a fixed order: W1 from store data, W2 and W3 from the laudo record matched by UF and version,
 * one W4 line per database row, and W5 carrying the W4 count. W2 sets ultimoLaudo for W3 and W5,
 * and W4 sets qtdLinhasW4 for W5, so the generators must run in this order on the single instance.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.InfoLojaPAF;
import com.fensaro.info.fiscal.DadosFiscaisRequisicaoExterna_W4;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpGeradorArquivoRequisicoesExternas extends SP {
	
	private boolean flagConsultaVazia = false;
	/**
	 * Filled by gerarLinhaW1 with the store CNPJ padded to 14 characters with '0', or with only
	 * fill characters when the store data is missing.
	 */
	private String cnpj;
	
	/**
	 * Rebuilt on each gerarArquivo call; every generator appends to it, and each element becomes
	 * one line of the output file.
	 */
	private VetorString linhas;
	/**
	 * Reset to 0 at the start of gerarLinhaW4 and incremented per appended row, so W5 reports the
	 * number of W4 lines actually written in this call.
	 */
	private int qtdLinhasW4;
	
	/**
	 * Static and loaded only on the first getInstance call, so later changes in the database are
	 * not seen; an empty or partial list results if that load failed.
	 */
	private static List dadosIdentPAF;
	
	/**
	 * Set by gerarLinhaW2; stays null when no record matches, and W3 and W5 then write empty or
	 * zero fields.
	 */
	DadosFiscalMovimentoECF_PAF ultimoLaudo;
	
	private static SpGeradorArquivoRequisicoesExternas instancia;

	private SpGeradorArquivoRequisicoesExternas(ConfSpServers conf)
			throws ExcecaoConfiguracaoInvalida {
		super(conf);
	}

	/**
	 * Synchronized so concurrent first calls cannot create two instances or load the PAF data
	 * twice; if reading the configuration throws, instancia stays null and the next call tries
	 * again.
	 */
	public static synchronized SpGeradorArquivoRequisicoesExternas getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal {
		if (instancia == null) {
			instancia = new SpGeradorArquivoRequisicoesExternas(TemplateConfSpServersLocal
					.getMyInstance().readConfSpServers());
			dadosIdentPAF = buscaDadosIdentificacaoPAF();
		}
		return instancia;
	}
	
	public boolean getFlagConsultaVazia() {
		return flagConsultaVazia;
	}
	
	/**
	 * Any exception from building the file, including one from the version comparison in
	 * buscarUltimoLaudoPAFECF, is logged here and turned into a null return, so null means either
	 * failure or missing store/date.
	 */
	public File buscarRequisicoesExternas(MensagemSolicitacaoFiscal mensagem){
		File arquivo = null;
		try{
			arquivo = gerarArquivo(mensagem);
		}catch(Exception e){
			CSIDebug.println(e);
		}
		return arquivo;
	}
	
	private File gerarArquivo(MensagemSolicitacaoFiscal mensagem){
		String nomeArquivo = null;
		// Fixed path, so every call overwrites the same file and concurrent calls would write to
		// it at once.
		nomeArquivo = "\\p2k\\bin\\temp\\requisicoesExternas.txt";
		
		String loja  = mensagem.getNumeroLoja();
		Data data    = mensagem.getDataMesAno();
		String ufComponente = mensagem.getUfComponente();
		String versaoComponente = mensagem.getVersaoComponente();
		String codComponente = mensagem.getNumeroComponente();

		// Store and date are required; returning here skips every database query and leaves the
		// file untouched.
		if (loja == null || data == null) {
			return null;
		}
		
		String mes = data.getMes() + "";

		if (mes.length() < 2) {
			mes = "0" + mes;
		}

		// A fresh vector keeps lines from a previous call out of this file.
		linhas = new VetorString();
		
		gerarLinhaW1(loja);
		gerarLinhaW2(loja, ufComponente, versaoComponente);
		gerarLinhaW3();
		gerarLinhaW4(data, loja, codComponente);
		gerarLinhaW5();
		
		File arquivoAux = new File(nomeArquivo);
		// The result of delete is not checked; opening the stream below replaces the contents in
		// any case.
		if (arquivoAux.exists()){
			arquivoAux.delete();
		}
		
		File arquivo = new File(nomeArquivo);
		FileOutputStream fo = null;
		
		try{
			fo = new FileOutputStream(arquivo);
			
			// Lines are encoded with the platform default charset and ended by a bare '\n', with
			// no '\n' after nothing, so an empty vector gives an empty file.
			for (int i=0; i<linhas.tamanho(); i++){
				fo.write(linhas.buscaEm(i).getBytes());
				fo.write('\n');
			}
			
		}catch (FileNotFoundException e){
			CSIDebug.println(e);
			// On a write error null is returned even though the file may already hold some lines.
			arquivo = null;
		}catch (IOException e) {
			CSIDebug.println(e);
			arquivo = null;
		}finally{
			if (fo != null){
				try{
					fo.close();
				}catch (IOException e) {
					CSIDebug.println(e);
				}
			}
		}
		return arquivo;
	}
	
	
	
	/**
	 * Reads all identification rows inside transaction 6 on the EP database; on any exception it
	 * rolls back and returns the rows gathered so far, so the result is never null but may be
	 * partial.
	 */
	private static List buscaDadosIdentificacaoPAF(){
		List dados = new ArrayList();
		try {
			CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: buscaDadosIdentificacaoPAF :: vou buscar os dados de identificação do PAF");
			FabricaDALEP.getBancoEP().beginTransaction(6);
			//Busca as informacoes
			IteratorConsultaRelacional itPAF = FabricaDALEP.getCadastroFiscal().buscaDadosIdentificacaoPAF();
			
			while(itPAF.hasNext()){
				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF)itPAF.next();
				dados.add(dadosPAF);
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				e.printStackTrace();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1){
				
			}
		}
		return dados;
	}
	
	
	/**
	 * Layout is "W1", CNPJ 14 zero-padded, state registration 14 space-padded, municipal
	 * registration 14 spaces, and store name 50 space-padded. A failed query leaves infoLoja null,
	 * and the line is still written with fill-only fields; a failed commit is only logged.
	 */
	private void gerarLinhaW1(String loja){
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: INICIO");
		InfoLojaPAF infoLoja = null;
		String inscEstadual  = "";
		String inscMunicipal = "";
		String razaoSocial   = "";

		StringBuffer linhaW1 = new StringBuffer();
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: vai criar a linha W1 para a loja = " + loja);
		linhaW1.append("W1");
		
		try {
			FabricaDALEP.getBancoLojas().beginTransaction(6);
			infoLoja = FabricaDALEP.getCadastroLojasSemCache().consultaDadosLojaPAF(loja);

			try {
				FabricaDALEP.getBancoLojas().commitTransaction();
			} catch (Exception e) {
				CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: \n" + e.getMessage());
			}
		} catch (Exception e) {

			try {
				CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: Vai dar rollback na consulta das informacoes da loja");
				FabricaDALEP.getBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
				CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: " + e1.getMessage());
			}
			
		}

		if (infoLoja != null && infoLoja.getCnpj() != null) {
			cnpj = StringUtil.completaString(infoLoja.getCnpj(),14, '0', true);
		} else {
			cnpj = StringUtil.completaString("", 14, '0',false);
		}
		linhaW1.append(cnpj);

		if (infoLoja != null && infoLoja.getInscricaoEstadual() != null) {
			inscEstadual = StringUtil.completaString(infoLoja.getInscricaoEstadual(),14, ' ',false);
		} else {
			inscEstadual = StringUtil.completaString("", 14, ' ',false);
		}
		linhaW1.append(inscEstadual);
		
		// The municipal registration is always written as blank padding, whatever the store data
		// holds.
		inscMunicipal = StringUtil.completaString("", 14, ' ', false);
		linhaW1.append(inscMunicipal);

		if (infoLoja != null && infoLoja.getNomeLoja() != null) {
			razaoSocial = StringUtil.completaString(infoLoja.getNomeLoja(),50,' ', false);
		} else {
			razaoSocial = StringUtil.completaString("",50,' ',false);
		}
		linhaW1.append(razaoSocial);
		
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: linhaW1 criada = "+linhaW1.toString());
		
		linhas.incluiElemento(linhaW1.toString());

		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW1 :: FIM");
	}
	
	/**
	 * Layout is "W2", developer CNPJ 14 zero-padded, state registration 14, municipal registration
	 * 14, and corporate name 50. This method also sets ultimoLaudo, which W3 and W5 depend on.
	 */
	private void gerarLinhaW2(String loja, String ufComponente, String versaoComponente){
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW2 :: INICIO");
		
		StringBuffer linhaW2 = new StringBuffer();

		ultimoLaudo = buscarUltimoLaudoPAFECF(loja, ufComponente, versaoComponente);
		linhaW2.append("W2");
	
		long cnpjEmpresaDesenv = 0;
		if (ultimoLaudo != null && ultimoLaudo.getCnpjEmpresaDesenvolvedora() != null){
			cnpjEmpresaDesenv = ultimoLaudo.getCnpjEmpresaDesenvolvedora().getValor();
		}
		linhaW2.append(StringUtil.completaString(cnpjEmpresaDesenv + "", 14, '0', true));
		
		String ieEmpresaDesenv = "";
		if (ultimoLaudo != null && ultimoLaudo.getIeEmpresaDesenvolvedora() != null){
			ieEmpresaDesenv = ultimoLaudo.getIeEmpresaDesenvolvedora().getValor();
		}
		linhaW2.append(StringUtil.completaString(ieEmpresaDesenv, 14, ' ', false));

		long imEmpresaDesenv = 0;
		if (ultimoLaudo != null && ultimoLaudo.getImEmpresaDesenvolvedora() != null){
			imEmpresaDesenv = ultimoLaudo.getImEmpresaDesenvolvedora().getValor(); 
		}
		// A missing municipal registration stays 0, so the field holds the digit 0 padded with
		// spaces, not an all-blank field.
		linhaW2.append(StringUtil.completaString(imEmpresaDesenv + "", 14, ' ', false));
		
		String razaoSocialEmpresaDesenv = "";
		if (ultimoLaudo != null && ultimoLaudo.getRazaoSocial() != null) {
			razaoSocialEmpresaDesenv = ultimoLaudo.getRazaoSocial().getValor();
			// Cut to 50 before padding so the field cannot exceed its width.
			if (razaoSocialEmpresaDesenv.length() > 50){
				razaoSocialEmpresaDesenv = razaoSocialEmpresaDesenv.substring(0, 50);
			}
		}
		linhaW2.append(StringUtil.completaString(razaoSocialEmpresaDesenv + "", 50, ' ', false));
		
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW2 :: linhaW2 criada = "+linhaW2.toString());

		linhas.incluiElemento(linhaW2.toString());

		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW2 :: FIM");
	}
	
	
	/**
	 * Layout is "W3", laudo number 10, application name 50, and specification version 10, all
	 * space-padded. Every "Rn" is removed from the laudo number first, e.g. "Rn123" becomes "123".
	 */
	private void gerarLinhaW3(){
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW3 :: INICIO");

		StringBuffer linhaW3 = new StringBuffer();
		linhaW3.append("W3");
		
		String numeroLaudo = "";
		if (ultimoLaudo != null && ultimoLaudo.getNumeroLaudo() != null) {
			numeroLaudo = ultimoLaudo.getNumeroLaudo().getValor();
			if (numeroLaudo.indexOf("Rn") != -1){
				numeroLaudo = numeroLaudo.replaceAll("Rn", "");
			}
		}
		linhaW3.append(StringUtil.completaString(numeroLaudo,10,' ',false));
		
		String nomeAplicativo = "";
		if (ultimoLaudo != null && ultimoLaudo.getNomeAplicativo() != null){
			nomeAplicativo = ultimoLaudo.getNomeAplicativo().getValor();
		}
		linhaW3.append(StringUtil.completaString(nomeAplicativo,50,' ',false));
		
		String versaoPAFECF = "";
		if (ultimoLaudo != null && ultimoLaudo.getVersaoEspecificacaoPAF() != null){
			versaoPAFECF = ultimoLaudo.getVersaoEspecificacaoPAF().getValor();
		}
		linhaW3.append(StringUtil.completaString(versaoPAFECF,10,' ',false));
		
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW3 :: linhaW3 criada = "+linhaW3.toString());

		linhas.incluiElemento(linhaW3.toString());

		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW3 :: FIM");
	}
	
	/**
	 * Rows for the month, store and component come back already formatted and are appended as they
	 * are. On failure the transaction is rolled back, but lines appended before the error stay in
	 * linhas and in qtdLinhasW4.
	 */
	private void gerarLinhaW4(Data data, String codLoja, String codComponente){
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW4 :: INICIO");
		qtdLinhasW4 = 0;

		try {
			FabricaDALEP.getBancoEP().beginTransaction(6);
			
			//Busca as informacoes
			List dadosFiscal = FabricaDALEP.getCadastroFiscal().buscaDadosRequisicoesExternas_W4(data, codLoja, codComponente);
			
			Iterator dadosFiscalIterator = dadosFiscal.iterator();
			while (dadosFiscalIterator.hasNext()){
				DadosFiscaisRequisicaoExterna_W4 dados = (DadosFiscaisRequisicaoExterna_W4) dadosFiscalIterator.next();
				qtdLinhasW4++;
				linhas.incluiElemento(dados.getLinhaFormatada());
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			CSIDebug.println(e);
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1){
				CSIDebug.println(e1);
			}
		}
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW4 :: FIM");
	}
	
	
	/**
	 * Repeats the developer CNPJ and state registration with the same widths and fallbacks as W2,
	 * then the W4 count padded to six characters with '0'; e.g. three rows give a count field
	 * holding 3 and five zeros.
	 */
	private void gerarLinhaW5(){
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW5 :: INICIO");
		
		StringBuffer linhaW5 = new StringBuffer();
		
		linhaW5.append("W5");
		
		long cnpjEmpresaDesenv = 0;
		if (ultimoLaudo != null && ultimoLaudo.getCnpjEmpresaDesenvolvedora() != null){
			cnpjEmpresaDesenv = ultimoLaudo.getCnpjEmpresaDesenvolvedora().getValor();
		}
		linhaW5.append(StringUtil.completaString(cnpjEmpresaDesenv + "", 14, '0', true));
		
		String ieEmpresaDesenv = "";
		if (ultimoLaudo != null && ultimoLaudo.getIeEmpresaDesenvolvedora() != null){
			ieEmpresaDesenv = ultimoLaudo.getIeEmpresaDesenvolvedora().getValor();
		}
		linhaW5.append(StringUtil.completaString(ieEmpresaDesenv, 14, ' ', false));
		
		linhaW5.append(StringUtil.completaString(qtdLinhasW4 + "", 6, '0', true));
		
		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW5 :: linhaW5 criada = "+linhaW5.toString());

		linhas.incluiElemento(linhaW5.toString());

		CSIDebug.println("SpGeradorArquivoRequisicoesExternas :: gerarLinhaW5 :: FIM");
	}
	
	/**
	 * Returns the first record whose UF equals ufComponente and whose version, with dots removed,
	 * matches the component version in its first three characters. For example, "01.02.05" and
	 * "01.03.00" both reduce to "010" and match. A null UF or version gives null. A version
	 * shorter than three characters after removing dots throws, and the exception reaches
	 * buscarRequisicoesExternas.
	 */
	private DadosFiscalMovimentoECF_PAF buscarUltimoLaudoPAFECF(String loja, String ufComponente, String versaoComponente){
		DadosFiscalMovimentoECF_PAF ultimoLaudo = null;
		
		if (dadosIdentPAF != null){
			Iterator iterator = dadosIdentPAF.iterator();
			while (iterator.hasNext()){
				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF) iterator.next();
				if (ufComponente != null && ufComponente.equals(dadosPAF.getUf().getValor())){					
					String versaoPAFLaudo = dadosPAF.getVersaoAplicativo().getValor();
					if (versaoComponente != null){
						// versaoComponente is overwritten inside the loop, but stripping dots and
						// taking three characters again leaves an already reduced value unchanged.
						versaoComponente = StringUtil.removeChar(versaoComponente, '.');
						versaoPAFLaudo = StringUtil.removeChar(versaoPAFLaudo, '.');
						versaoComponente = versaoComponente.substring(0,3);
						versaoPAFLaudo = versaoPAFLaudo.substring(0,3);
						if (versaoPAFLaudo.equals(versaoComponente)){
							// The first match in the list's query order wins, even if later
							// records also match.
							ultimoLaudo = dadosPAF;
							break;
						}
					}
					
				}
			}
		}
		return ultimoLaudo;
	}
}
