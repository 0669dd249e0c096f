/*
 * Builds a text file of fixed-width records for one store and month: a Z1 line identifying the
 * store, a Z2 line identifying the developer, a Z3 line identifying the PAF-ECF, one Z4 line per
 * sale identified by CPF/CNPJ, and a closing Z9 total. getInstance creates the single instance and
 * loads the PAF identification list once into a static list. gerarArquivo rebuilds the line list
 * and calls the line builders in a fixed order that they depend on: Z2 stores the matching PAF
 * record that Z3 and Z9 read, and Z4 stores the row count that Z9 writes. It then writes every
 * line, each followed by '\n', to a fixed path. All of this per-call state lives in instance
 * fields, so each call overwrites what the previous call left there.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.InfoLojaPAF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.fiscal.DadosFiscalVendasIdentCPFCNPJ_Z4;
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

public class SpGeradorArquivoVendasIdentCPFCNPJ extends SP{
	
	private boolean flagConsultaVazia = false;
	/**
	 * Store CNPJ padded to 14 characters with zeros by gerarLinhaZ1; when the store lookup fails
	 * it becomes 14 zeros.
	 */
	private String cnpj;
	
	/**
	 * Lines of the output file in writing order, created again by each gerarArquivo call so
	 * earlier lines do not carry over.
	 */
	private VetorString linhas;
	/**
	 * Number of Z4 lines added by gerarLinhaZ4, reset to zero at its start and written into the Z9
	 * line.
	 */
	private int qtdLinhasZ4;
	
	/**
	 * PAF identification records, loaded once by getInstance and shared by every call; when the
	 * query fails it keeps only the rows read before the failure.
	 */
	private static List dadosIdentPAF = null;
	
	/**
	 * Record chosen by gerarLinhaZ2 and read by gerarLinhaZ3 and gerarLinhaZ9; when it is null
	 * those lines fall back to zeros and blanks.
	 */
	DadosFiscalMovimentoECF_PAF ultimoLaudo;
	
	// Instancia estatica de acesso controlado 
	private static SpGeradorArquivoVendasIdentCPFCNPJ instancia = null; 
	/**
	 * Private, so the only way to obtain an instance is through getInstance.
	 */
	private SpGeradorArquivoVendasIdentCPFCNPJ( ConfSpServers conf ) throws ExcecaoConfiguracaoInvalida{
		super(conf);
		
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance and run the PAF query
	 * only once; after that the list is never reloaded.
	 */
	public static synchronized SpGeradorArquivoVendasIdentCPFCNPJ getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal{
		if( instancia == null ){
			instancia = new SpGeradorArquivoVendasIdentCPFCNPJ(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
			dadosIdentPAF = buscaDadosIdentificacaoPAF();
		}
		return instancia;
	}

	public boolean getFlagConsultaVazia() {
		return flagConsultaVazia;
	}
		
	/**
	 * Returns the generated file, or null when gerarArquivo returns null or throws, for example
	 * when a version is too short in buscarUltimoLaudoPAFECF; exceptions are only logged.
	 */
	public File buscarVendasIdentCPFCNPJ(MensagemSolicitacaoFiscal mensagem) {
	    
		File arquivo = null;
		try{
		    arquivo = gerarArquivo(mensagem); 
		}catch(Exception e){
		    CSIDebug.println(e);
		}
		
		return arquivo;
	}

	/**
	 * Returns null when the store or the month is missing, and also when writing fails. Otherwise
	 * it returns the file at the fixed path.
	 */
	private File gerarArquivo(MensagemSolicitacaoFiscal mensagem){

		
		String nomeArquivo = null;// parametrizar essa informacao depois
	    
	    nomeArquivo = "\\p2k\\bin\\temp\\vendasIdentCPFCNPJ.txt";
		
		// Montando a mensagem a ser gerada
	    String loja = mensagem.getNumeroLoja();
	    String cpfCnpj = mensagem.getCpfCnpj();
	    Data dataMesAno = mensagem.getDataMesAno();

		String ufComponente = mensagem.getUfComponente();
		String versaoComponente = mensagem.getVersaoComponente();
		String codComponente = mensagem.getNumeroComponente();
		
	    // cpfCnpj may be null and is passed unchanged to the Z4 query.
	    if((loja == null)||(dataMesAno == null)){ // CPF pode vir nulo
	        return null;
	    }else{
		    // Data no formato MMAAAA
	        String mes = dataMesAno.getMes()+"";
	        // Pads a one-digit month, so month 3 becomes "03" and is then followed by the year.
	        if(mes.length() < 2){
	        	mes = "0"+mes;
	        }
	        
	        String mesAno = mes + dataMesAno.getAno();


		    // The builder calls below must keep this order: Z2 sets ultimoLaudo before Z3 and Z9
		    // use it, and Z4 sets qtdLinhasZ4 before Z9 writes it.
		    linhas = new VetorString();
		    
		    /** Z1 - Identificação do Estabelecimento **/
		    
		    gerarLinhaZ1(loja);
		    
		    /** Z2 - Identificação do Fabricante do PAF **/
		    
		    gerarLinhaZ2(loja, ufComponente, versaoComponente);
		    
		    /** Z3 - Identificação do PAF-ECF **/
		    
		    gerarLinhaZ3();
		    
		    /** Z4 - Vendas identificadas por CPF/CNPJ **/
		    
			// Acesso ao movimento fiscal para pegar os dados
		    gerarLinhaZ4(loja, cpfCnpj, dataMesAno, loja, codComponente);
		   
		    /** Z9 - Totalizador **/		    
		    // totalizador ultima linha
		    gerarLinhaZ9();
		    
		    // Deletar se houver arquivo existente
		    File arquivoAux = new File(nomeArquivo);
		    // Removes any earlier file at the fixed path; the result of delete is not checked.
		    if(arquivoAux.exists()){
		    	arquivoAux.delete();
		    }
		    
		    File arquivo = new File(nomeArquivo);
		    FileOutputStream fo = null;
		    try{
		    	fo = new FileOutputStream(arquivo);
		    	
			    // Writes each line's bytes in the platform default charset with a '\n' after every
			    // line, including the last one.
			    for (int i=0; i < linhas.tamanho();i++){
			    	fo.write(linhas.buscaEm(i).getBytes());
			    	// Gerar quebra de linha
			    	fo.write('\n');
			    }
		    	
		    }catch(FileNotFoundException e){
		    	CSIDebug.println(e);
		    	// The method returns null, but a file may already exist with only part of the
		    	// lines written.
		    	arquivo = null;
		    }catch(IOException e){
		    	CSIDebug.println(e);
		    	arquivo = null;
		    }finally{
		    	try{
		    		// Closed in finally so the stream is released on both the success path and the
		    		// error paths.
		    		if(fo!=null)fo.close();
			    }catch(IOException e){
			    	CSIDebug.println(e);
			    }
		    }


	        return arquivo;
	    }
		
	}

	/**
	 * Reads every PAF identification row inside one EP transaction and returns them in query
	 * order. On any error it logs, tries to roll back and returns the rows collected so far,
	 * possibly none.
	 */
	private static List buscaDadosIdentificacaoPAF(){
		List dados = new ArrayList();
		
		try{
	        CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: buscaDadosIdentificacaoPAF :: vou buscar os dados de identificação do PAF");

	        FabricaDALEP.getBancoEP().beginTransaction(6);
	        IteratorConsultaRelacional itPAF = FabricaDALEP.getCadastroFiscal().buscaDadosIdentificacaoPAF();
	        
	        while(itPAF.hasNext()){
	        	DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF)itPAF.next();	
	        	dados.add(dadosPAF);
			}
	        FabricaDALEP.getBancoEP().commitTransaction();
	        
		}catch (Exception e){
			CSIDebug.println(e);
			try{
				//Se der problema na consulta, sabermos o porquê!
				e.printStackTrace();				
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch (Exception e1){
			 };
		}
		return dados;
	}

	/**
	 * Builds the Z1 line: "Z1", the store CNPJ as 14 zero-padded characters, the state
	 * registration in 14 space-padded characters, 14 blanks for the municipal registration and the
	 * store name in 50 space-padded characters. Data comes from the store database through a
	 * single query.
	 */
	@SuppressWarnings("unchecked")
	private void gerarLinhaZ1(String loja){

		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: INICIO");
		
		InfoLojaPAF infoLoja = null;
		
		// Montando a Linha Z1
		String inscEstadual = "";
		String inscMunicipal = "";
		String razaoSocial = "";

		StringBuffer linhaZ1 = new StringBuffer();

		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: vai criar a linha Z1 para a loja = "+loja);
		
		// Tipo Registro
    	linhaZ1.append("Z1");

    	
		try{

			FabricaDALEP.getBancoLojas().beginTransaction(6);
			infoLoja = FabricaDALEP.getCadastroLojasSemCache().consultaDadosLojaPAF(loja);
			
			// A failed commit is only logged; the data already read is still used.
			try{
				FabricaDALEP.getBancoLojas().commitTransaction();
			}catch(Exception e){
				CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhasZ1 :: \n"+e.getMessage());	        	
			}

		}catch (Exception e){
			// If the query fails, infoLoja stays null and each field below is filled with zeros or
			// blanks.
			try{
				CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: Vai dar rollback na consulta das informacoes da loja");
				FabricaDALEP.getBancoLojas().rollbackTransaction();
			}catch (Exception e1){
				CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: "+e1.getMessage());	
			}
		}
				
		
        if((infoLoja!=null)&&(infoLoja.getCnpj() != null)){		
	        cnpj = StringUtil.completaString(infoLoja.getCnpj(), 14, '0', true);//CNPJ
        }else{
	        cnpj = StringUtil.completaString("", 14, '0', false);
        }
        
        
    	linhaZ1.append(cnpj);
        
        if((infoLoja!=null)&&(infoLoja.getInscricaoEstadual() != null)){		
        	inscEstadual = StringUtil.completaString(infoLoja.getInscricaoEstadual(), 14, ' ', false);
        }else{
        	inscEstadual = StringUtil.completaString("", 14, ' ', false);
        }
    	linhaZ1.append(inscEstadual);
        
    	// The municipal registration field is always blank here.
    	inscMunicipal = StringUtil.completaString("", 14, ' ', false);
    	linhaZ1.append(inscMunicipal);

    	if((infoLoja!=null)&&(infoLoja.getNomeLoja() != null)){
        	razaoSocial = StringUtil.completaString(infoLoja.getNomeLoja(), 50, ' ', false);
        }else{
        	razaoSocial = StringUtil.completaString("", 50, ' ', false);
        }

    	linhaZ1.append(razaoSocial);
    	
        CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: linhaZ1 criada = "+linhaZ1.toString());
        
        // Incluindo linha gerada na listagem de linhas do arquivo
        linhas.incluiElemento(linhaZ1.toString());
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: FIM");
		
	}
	
	/**
	 * Builds the Z2 line: "Z2", the developer CNPJ as 14 zero-padded characters (0 when missing),
	 * state registration in 14, municipal registration in 14 and company name in 50, all
	 * space-padded. It also selects the record that gerarLinhaZ3 and gerarLinhaZ9 read.
	 */
	private void gerarLinhaZ2(String loja, String ufComponente, String versaoComponente){
		
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ2 :: INICIO");
		
		StringBuffer linhaZ2 = new StringBuffer();

		ultimoLaudo = buscarUltimoLaudoPAFECF(loja, ufComponente, versaoComponente);
		
		// Tipo Registro
    	linhaZ2.append("Z2");

    	long cnpjEmpresaDesenv = 0;
    	if((ultimoLaudo != null)&&(ultimoLaudo.getCnpjEmpresaDesenvolvedora() != null)){
        	cnpjEmpresaDesenv = ultimoLaudo.getCnpjEmpresaDesenvolvedora().getValor();
    	}
    	linhaZ2.append(StringUtil.completaString(cnpjEmpresaDesenv+"", 14, '0', true));
    	
    	String ieEmpresaDesenv = "";
    	if((ultimoLaudo != null)&&(ultimoLaudo.getIeEmpresaDesenvolvedora() != null)){
    		ieEmpresaDesenv = ultimoLaudo.getIeEmpresaDesenvolvedora().getValor();
    	}
    	linhaZ2.append(StringUtil.completaString(ieEmpresaDesenv, 14, ' ', false));

    	long imEmpresaDesenv = 0;
    	if((ultimoLaudo != null)&&(ultimoLaudo.getImEmpresaDesenvolvedora() != null)){
    		imEmpresaDesenv = ultimoLaudo.getImEmpresaDesenvolvedora().getValor();
    	}
    	// The municipal registration is numeric, so a missing value is written as "0" followed by
    	// spaces rather than as 14 blanks.
    	linhaZ2.append(StringUtil.completaString(imEmpresaDesenv+"", 14, ' ', false));

    	String razaoSocialEmpresaDesenv = "";
    	if((ultimoLaudo != null)&&(ultimoLaudo.getRazaoSocial() != null)){
    		razaoSocialEmpresaDesenv = ultimoLaudo.getRazaoSocial().getValor();
    		// The name is cut to 50 characters before padding, so a 60-character name keeps only
    		// its first 50.
    		if (razaoSocialEmpresaDesenv.length() > 50){
    			razaoSocialEmpresaDesenv = razaoSocialEmpresaDesenv.substring(0, 50);
    		}
    	}
    	linhaZ2.append(StringUtil.completaString(razaoSocialEmpresaDesenv+"", 50, ' ', false));

        CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ1 :: linhaZ2 criada = "+linhaZ2.toString());
        
        // Incluindo linha gerada na listagem de linhas do arquivo
        linhas.incluiElemento(linhaZ2.toString());
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ2 :: FIM");

	}
	
	/**
	 * Builds the Z3 line: "Z3", the report number in 10 characters, the application name in 50 and
	 * the PAF specification version in 10, all space-padded and blank when ultimoLaudo is missing.
	 */
	private void gerarLinhaZ3(){
		
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ3 :: INICIO");
		
		StringBuffer linhaZ3 = new StringBuffer();

		linhaZ3.append("Z3");
		
		String numeroLaudo = "";
		if((ultimoLaudo != null)&&(ultimoLaudo.getNumeroLaudo() != null)){
			numeroLaudo = ultimoLaudo.getNumeroLaudo().getValor();
			// Removes every occurrence of "Rn", so "ABC1234Rn" becomes "ABC1234".
			if(numeroLaudo.indexOf("Rn") != -1){ // se achou
				numeroLaudo = numeroLaudo.replaceAll("Rn", "");
			}
		}
    	linhaZ3.append(StringUtil.completaString(numeroLaudo, 10, ' ', false));

    	String nomeAplicativo = "";
    	if((ultimoLaudo != null)&&(ultimoLaudo.getNomeAplicativo() != null)){
    		nomeAplicativo = ultimoLaudo.getNomeAplicativo().getValor();
    	}
    	linhaZ3.append(StringUtil.completaString(nomeAplicativo, 50, ' ', false));

    	String versaoPAFECF = "";
    	if((ultimoLaudo != null)&&(ultimoLaudo.getVersaoEspecificacaoPAF() != null)){
    		versaoPAFECF = ultimoLaudo.getVersaoEspecificacaoPAF().getValor();
    	}
    	linhaZ3.append(StringUtil.completaString(versaoPAFECF, 10, ' ', false));

        CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ3 :: linhaZ3 criada = "+linhaZ3.toString());
        
        // Incluindo linha gerada na listagem de linhas do arquivo
        linhas.incluiElemento(linhaZ3.toString());
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ3 :: FIM");
		
	}
	
	/**
	 * Adds one Z4 line per row returned for the month, CPF/CNPJ, store and component, using each
	 * row's preformatted text as it is, and counts the lines in qtdLinhasZ4.
	 */
	@SuppressWarnings("unchecked")
	private void gerarLinhaZ4(String codigoLoja, String cpfCnpj, Data dataMesAno, String codLoja, String codComponente ){
		
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ4 :: INICIO");		
		qtdLinhasZ4 = 0;
		
		try{			

			FabricaDALEP.getBancoEP().beginTransaction(6);
			List dadosFiscal = FabricaDALEP.getCadastroFiscal().buscaDadosVendasIdentCPFCNPJ_Z4(dataMesAno, cpfCnpj, codLoja, codComponente);
			Iterator dadosFiscalIterator = dadosFiscal.iterator();
			
			// Le todas as linhas
			while(dadosFiscalIterator.hasNext()){
				DadosFiscalVendasIdentCPFCNPJ_Z4 dados = (DadosFiscalVendasIdentCPFCNPJ_Z4) dadosFiscalIterator.next();
				qtdLinhasZ4++;
				
				// Incluindo a linha formatada
				linhas.incluiElemento(dados.getLinhaFormatada());
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		}catch (Exception e) {
			CSIDebug.println(e);
			try{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch(Exception e1){
				CSIDebug.println(e);
			}
		}

		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ4 :: FIM");
		
	}
	
	/**
	 * Builds the Z9 line: "Z9", the developer CNPJ and state registration formatted as in Z2, then
	 * the Z4 count zero-padded to 6 digits, so 12 rows give "000012".
	 */
	private void gerarLinhaZ9(){
		
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ9 :: INICIO");
		
		StringBuffer linhaZ9 = new StringBuffer();

		// Tipo Registro
		linhaZ9.append("Z9");
		
    	long cnpjEmpresaDesenv = 0;
    	if((ultimoLaudo != null)&&(ultimoLaudo.getCnpjEmpresaDesenvolvedora() != null)){
        	cnpjEmpresaDesenv = ultimoLaudo.getCnpjEmpresaDesenvolvedora().getValor();
    	}
    	linhaZ9.append(StringUtil.completaString(cnpjEmpresaDesenv+"", 14, '0', true));
    	
    	String ieEmpresaDesenv = "";
    	if((ultimoLaudo != null)&&(ultimoLaudo.getIeEmpresaDesenvolvedora() != null)){
    		ieEmpresaDesenv = ultimoLaudo.getIeEmpresaDesenvolvedora().getValor();
    	}
    	linhaZ9.append(StringUtil.completaString(ieEmpresaDesenv, 14, ' ', false));

    	linhaZ9.append(StringUtil.completaString(qtdLinhasZ4+"", 6, '0', true));
		
        CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ9 :: linhaZ9 criada = "+linhaZ9.toString());
        
        // Incluindo linha gerada na listagem de linhas do arquivo
        linhas.incluiElemento(linhaZ9.toString());
		
		CSIDebug.println("SpGeradorArquivoVendasIdentCPFCNPJ :: gerarLinhaZ9 :: FIM");
		
	}

	/**
	 * Returns the first record in dadosIdentPAF whose UF equals ufComponente and whose version
	 * matches the component version on its first three characters after the dots are removed. For
	 * example, "1.2.3" and "1.2.35" both reduce to "123" and match. It returns null when there is
	 * no match or when ufComponente or versaoComponente is null.
	 */
	private DadosFiscalMovimentoECF_PAF buscarUltimoLaudoPAFECF(String loja, String ufComponente, String versaoComponente){

		DadosFiscalMovimentoECF_PAF ultimoLaudo = null;
		
		// Busca a identificacao do PAF-ECF pela UF e pela versao do componente
		if(dadosIdentPAF != null){
			Iterator iterator = dadosIdentPAF.iterator();
			while(iterator.hasNext()){
				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF)iterator.next();
				
				// Filtrando pelo UF
				if((ufComponente != null)&&(ufComponente.equals(dadosPAF.getUf().getValor()))){ // Verificando se a UF passada e a mesma encontrada neste registro

					// Somente os 3 primeiros digitos da versao, sem os pontos, sao comparados
					String versaoPAFLaudo = dadosPAF.getVersaoAplicativo().getValor();
					if(versaoComponente != null){
						// Modificacoes para comparar a versao
						versaoComponente = StringUtil.removeChar(versaoComponente, '.');
						versaoPAFLaudo = StringUtil.removeChar(versaoPAFLaudo, '.');
						// Both versions need at least three characters once the dots are removed,
						// because substring(0, 3) requires it. Reassigning the parameter does no
						// harm on later passes, since the trimmed value stays the same.
						versaoComponente = versaoComponente.substring(0, 3);
						versaoPAFLaudo = versaoPAFLaudo.substring(0, 3);
						if(versaoPAFLaudo.equals(versaoComponente)){ // Validando a versao do componente com a do registro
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
