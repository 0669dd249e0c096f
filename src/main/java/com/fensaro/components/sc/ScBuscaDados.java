/*
 * Assembles component and product data for callers of a single shared service instance. A
 * component group is loaded with its whole tree from the component database, and each component is
 * then filled in with its last processed lot (ULA), its version and its state, read from text
 * files under ./componentes in the working directory. Product lookups, prices and a paged product
 * search run against the product and product-relationship databases. Each database read opens a
 * transaction with option 6, reads, commits, and rolls back on failure. Both registry
 * concentrators must be set, through inicializaServico or the setters, before any database lookup
 * runs.
 */
package com.fensaro.components.sc;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.oper.MicPreco;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * <pre>
 * Classe: ScBuscaDados
 * 
 * Objetivo: Obter dados de componentes e de produtos.
 * 
 * Excecoes lancadas: ExcecaoErroCAD.
 * </pre>
 */
public class ScBuscaDados extends ServicosSCAdapter {

	/** Descrição do Serviço. */
	private static final String DESC_TRAT_REQ_EP = "SC DataRetrieval";

	/**
	 * Message keys resolved through MensagensClient with the caller's locale to title the columns
	 * of the paged product search result.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC   = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_DESC_COMPLETA = "CONSULTA_LA_DESC";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	 
	
	/** Instância.*/
	private static ScBuscaDados instancia = null;

	/**
	 * Component registry concentrator; it stays null until inicializaServico or
	 * setConcentradorCadastroComponente runs, and every group, product and price lookup
	 * dereferences it.
	 */
	private ConcentradorCadastrosComponente concCadComponente;						
	/**
	 * Lot-numbering registry concentrator, read only by the no-argument
	 * buscaNumerosLoteComponente.
	 */
	private ConcentradorCadastrosNumeracaoLote concCadNumLote;
	
	/**
	 * Construtor 
	 */
	private ScBuscaDados() {
	}

	
	/**
	 * Loads the group keyed by chave with its whole tree, then rebuilds its component list so each
	 * DadosConfComponente carries the ULA, version and state read from the component files. If
	 * reading the files throws, a group with no components is returned as loaded, and one with
	 * components ends in EX05. A component with no matching file also ends in EX05, so one missing
	 * file fails the whole group.
	 */
	public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		// The catches only print the stack trace and rethrow, so callers still get the same
		// ExcecaoObjetoInexistente or ExcecaoErroCAD.
		try {
			CSIDebug.println("ScBuscaDados:buscaDadosGrupoComponenteArvore() -> Vou buscar os dados.");
			
			DadosGrupoComponente dadosGrp = 
				(DadosGrupoComponente) buscaGrupoComponenteTodaArvore(new ChaveString(chave)).getDados(); 
				
			// Components as stored with the group; each one is changed in place and then copied
			// into the new vector v.
			Vector vtComp = dadosGrp.getComponentes().getValor();
			
			DadoVetor dadoVetor = new DadoVetor();
			
			
			Vector v = new Vector();
						
			Enumeration enumeration = vtComp.elements();
			
			
			// The file scan is separate from the database transaction, which is already committed
			// by this point.
			Collection infoComponente = null; 
			try {
				infoComponente = buscaInfoComponenteArquivo();
			} catch (Exception e) {
				CSIDebug.println("ScBuscaDados:buscaDadosGrupoComponenteArvore() -> Nao ha numeracaoLote cadastrada");
				
				// Only this fallback checks for an empty component list; without files, an empty
				// group is still a valid answer.
				if (vtComp == null || vtComp.size() == 0) {
					CSIDebug.println("ScBuscaDados:buscaDadosGrupoComponenteArvore() -> Nao ha componentes cadastrados no grupo, retorna ele vazio");
					return dadosGrp;
				} else {
					CSIDebug.println("ScBuscaDados:buscaDadosGrupoComponenteArvore() -> Existem componentes cadastrados no grupo, situacao de inconsistencia");
					throw new ExcecaoObjetoInexistente("EX05");
				}
			}	
			
			
			while (enumeration.hasMoreElements()) {
				DadosConfComponente dadosConf = (DadosConfComponente) enumeration.nextElement();
				
				
				// The key is the store code followed by the component number, e.g. store "12" and
				// number "3" give "123", which matches the file name "componente123.txt" that
				// buscaInfoComponenteArquivo turns into key "123".
				String chaveComp = new StringBuffer().append(dadosConf.getCodigoLoja().getValor())
										.append(dadosConf.getNumero().getValor()).toString();
				// Throws EX05 when no file yielded this key, which aborts the loop and the whole
				// method.
				int ula = buscaNumerosLoteComponente(infoComponente, new ChaveString(chaveComp)).getULAHoje();
				
				// Yields 0 when the version is missing or not a number, so a component is never
				// rejected for its version.
				int versao = buscaVersaoComponente(infoComponente, new ChaveString(chaveComp));

				CSIDebug.println(new StringBuffer().append("ScBuscaDados:buscaDadosGrupoComponenteArvore()").append(" -> ULA :: ").append(ula).toString());
				CSIDebug.println(new StringBuffer().append("ScBuscaDados:buscaDadosGrupoComponenteArvore()").append(" -> VERSAO :: ").append(versao).toString());
				
				DadoInt dVersao = new DadoInt();
				dVersao.setValor(versao);
				
				// The same DadoInt object is set as both the component version and the
				// configuration version.
				dadosConf.setVersaoComponente(dVersao);
				dadosConf.setVersaoConfComponente(dVersao);
				// The ULA from the file replaces whatever the database held for the last processed
				// lot.
				dadosConf.getStatus().setUltimoLoteProcessado(ula);
				// A non-blank state in the component's own file overrides the state from the
				// database.
				dadosConf = atualizaStatusArquivo(dadosConf);
				v.add(dadosConf);
			}
	 	
			// The rebuilt vector replaces the group's component list, so the returned group
			// carries the file data.
			dadoVetor.setValor(v);
			dadosGrp.setComponentes(dadoVetor);
		
			return dadosGrp;
			
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();	
			throw e;
		}catch(ExcecaoErroCAD e) {
			e.printStackTrace();	
			throw e;
		}

	}
	
	
	/**
	 * Reads the whole group tree inside one transaction on the component configuration database:
	 * begin with option 6, buscaTodaArvore, then commit. On failure it rolls back:
	 * ExcecaoObjetoInexistente and ExcecaoErroCAD are rethrown as they are, and any other
	 * Throwable is wrapped in ExcecaoErroCAD.
	 */
	private GrupoComponente buscaGrupoComponenteTodaArvore(ChaveString chave) throws 
			ExcecaoObjetoInexistente, ExcecaoErroCAD {
		
		CadastroGrupoComponentes cadastroGrupo;
		
		// The registry is fetched before the transaction starts, so a failure here needs no
		// rollback.
		try {
			cadastroGrupo = getConcentradorCadastroComponente()
									.getCadastroGrupoComponentes();
		}catch(ExcecaoCADFatal e) { 
			throw new ExcecaoErroCAD(e); 
		}
        
		GrupoComponente resultado;
		
		try{
			//	Inicia a transação no banco de dados
			getConcentradorCadastroComponente().getCadastroBancoConfComponente()
				.beginTransaction(6);
			resultado = null;
		}catch(ExcecaoCADFatal e2) { 
			throw new ExcecaoErroCAD(e2); 
		}catch(ExcecaoCADTransacaoEmAndamento e2) { 
			throw new ExcecaoErroCAD(e2); 
		}catch(ExcecaoCADOpcaoInvalida e2) { 
			throw new ExcecaoErroCAD(e2); 
		}
		
		try{
			
			//	Recupera o registro no banco de dados
			resultado = 
				(GrupoComponente)cadastroGrupo.buscaTodaArvore(chave);
			
			CSIDebug.println(new StringBuffer().append("ScBuscaDados:buscaDadosGrupoComponenteArvore() -> chave do grupo -> ").append(chave).toString());
			
		}catch(ExcecaoObjetoInexistente e3) {
			try{
				//	Caso haja um erro o banco de dados é retornado ao seu estado inicial
				getConcentradorCadastroComponente().getCadastroBancoConfComponente()
					.rollbackTransaction();
			}catch(ExcecaoLocal e5){ 
				throw new ExcecaoErroCAD(e5); 
			}
			throw e3; 
		}catch (ExcecaoErroCAD e3) {
			// Rollback errors are swallowed here so the original ExcecaoErroCAD reaches the
			// caller.
			try{
				//	Caso haja um erro o banco de dados é retornado ao seu estado inicial
				getConcentradorCadastroComponente().getCadastroBancoConfComponente()
					.rollbackTransaction();
			}catch(Exception e5){}
			
			throw e3; 
		}catch(Throwable e4) {
			try{
				// Desfaz as operações no banco de dados
				getConcentradorCadastroComponente()
					.getCadastroBancoConfComponente().rollbackTransaction();
			}catch(Exception e5) {}
			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e4)); 
		}

		// Commit is reached only when the read succeeded; each failure path above has already
		// thrown.
		try{
			// Encerra a transação no banco de dados
			getConcentradorCadastroComponente().getCadastroBancoConfComponente()
				.commitTransaction();
		}catch(ExcecaoCADFatal e6) {
			throw new ExcecaoErroCAD(e6);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e7) { 
			throw new ExcecaoErroCAD(e7); 
		}
		
		return resultado;
	}


	/**
	 * Returns the same field as the private getConcentradorCadastrosComponente used by the product
	 * lookups.
	 */
	public ConcentradorCadastrosComponente getConcentradorCadastroComponente() {
		return concCadComponente;
	}

	public ConcentradorCadastrosNumeracaoLote getConcentradorCadastroNumeracaoLote() {
		return concCadNumLote;
	}

	public String getDescricaoServico() {
		return DESC_TRAT_REQ_EP;
	}

	/**
	 * Lazily creates the instance on the first call; later calls return that same object.
	 */
	public static ScBuscaDados getInstancia() { 
		if(instancia == null) {
			instancia = new ScBuscaDados();
		}
		return instancia;
	}

	/**
	 * Copies both concentrators from the startup object; this must run before any database lookup,
	 * or those lookups hit a null concentrator.
	 */
	public void inicializaServico(ScStartUp startUpSc) throws Exception {
		CSIDebug.println("ScBuscaDados::inicializaServico->INICIALIZANDO O SCBUSCADADOS");
		concCadComponente = startUpSc.getSCConcentradoresCadastros().getConcCadComponente();
		concCadNumLote = startUpSc.getSCConcentradoresCadastros().getConcCadNumLote();
		CSIDebug.println("ScBuscaDados::inicializaServico->SCBUSCADADOS INICIALIZADO");
	}
	
	public void setConcentradorCadastroComponente(
			ConcentradorCadastrosComponente novoConcCadComp) {
		
		concCadComponente = novoConcCadComp;
	}

	public void setConcentradorCadastroNumeracaoLote(ConcentradorCadastrosNumeracaoLote novoConcCadNumLote) {
		concCadNumLote = novoConcCadNumLote;
	}

	/**
	 * Empty body: the message controller passed in is not kept.
	 */
	public void setControladorMensagens(ControladorDeMensagens contMsg) {	
	}

	/**
	 * Reads every lot-numbering record with cadastroNum.busca() inside a transaction with option 6
	 * on the lot-numbering database, commits, and returns the collection. Not found rolls back and
	 * rethrows, and other failures end in ExcecaoErroCAD.
	 */
	private Collection buscaNumerosLoteComponente()
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
		Collection resultado = null;
		CadastroNumeroLoteComponente cadastroNum;
        try{
			cadastroNum = getConcentradorCadastroNumeracaoLote().getCadastroNumeracaoLote();
		}catch(ExcecaoCADFatal e) { throw new ExcecaoErroCAD(e); }

		try{
			//	Inicia a transação no banco de dados
			getConcentradorCadastroNumeracaoLote().getCadastroBancoNumeracaoLote()
				.beginTransaction(6);
			
		} catch(ExcecaoCADFatal e2) { 
			throw new ExcecaoErroCAD(e2); 
		} catch(ExcecaoCADTransacaoEmAndamento e2) { 
			throw new ExcecaoErroCAD(e2); 
		} catch(ExcecaoCADOpcaoInvalida e2) { 
			throw new ExcecaoErroCAD(e2); 
		}

		try{

			// Recupera o objeto no banco
			resultado =  (Collection)cadastroNum.busca();		
		}catch(ExcecaoObjetoInexistente e3) {
			try {
				//	Caso haja um erro o banco de dados é retornado ao seu estado inicial
				getConcentradorCadastroNumeracaoLote().getCadastroBancoNumeracaoLote().rollbackTransaction();
			}catch(ExcecaoCADFatal e5){				
				throw new ExcecaoErroCAD(e5); 
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento e5){ 
				throw new ExcecaoErroCAD(e5); 
			}
            
			throw e3; 
		}catch (ExcecaoErroCAD e3){
			try {
				//	Caso haja um erro o banco de dados é retornado ao seu estado inicial
				getConcentradorCadastroComponente().getCadastroBancoConfComponente().rollbackTransaction();
			}catch(Exception e5){}
			
			throw e3; 
		} catch(Throwable e4) {
			
			try {
				// Desfaz as operações no banco de dados
				getConcentradorCadastroComponente()
					.getCadastroBancoConfComponente().rollbackTransaction();
			}catch(Exception e5){}
			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e4)); 
		}

		try{
			// Encerra a transação no banco de dados
			getConcentradorCadastroNumeracaoLote().getCadastroBancoNumeracaoLote().commitTransaction();
		} catch(ExcecaoCADFatal e6) { 
			throw new ExcecaoErroCAD(e6);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e7) { 
			throw new ExcecaoErroCAD(e7); 
		}
		
		return resultado;
	}
    
    /**
     * Linear search over items built by buscaInfoComponenteArquivo, each an Object[3] with the
     * NumerosLoteComponente at index 0; it returns the first whose component key is equal to
     * chave. A null or empty collection, or no match, throws EX05.
     */
    private NumerosLoteComponente buscaNumerosLoteComponente(Collection infoComponente, ChaveString chave)
    					throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    	NumerosLoteComponente resultado = null;

	   	if (infoComponente == null || infoComponente.size() == 0) {
	    	throw new ExcecaoObjetoInexistente("EX05");
	    }
	   	
		for (Iterator it = infoComponente.iterator(); it.hasNext();) {
			Object[] item = (Object[]) it.next();
			NumerosLoteComponente res = (NumerosLoteComponente) item[0];
			if (res.getComponente().equals(chave)){
				resultado = res;
				break;
			}
		}

		if (resultado == null){
    		throw new ExcecaoObjetoInexistente("EX05");
    	}

		return resultado;
	}	

    /**
     * Returns the version of the first item whose key matches, parsing the string at index 2. Any
     * exception yields 0: an empty collection, no match, text such as "abc", or a null version
     * left when the file had fewer than three lines, since Integer.parseInt(null) throws
     * NumberFormatException. For example, "7" gives 7.
     */
    private int buscaVersaoComponente (Collection infoComponente, ChaveString chave) {

    	int resultado = 0;
		String tmpRes = "0";
		try{
	    	
	    	if (infoComponente == null || infoComponente.size() == 0) {
	    		throw new ExcecaoObjetoInexistente("EX05");
			}
			
			for (Iterator it = infoComponente.iterator(); it.hasNext();) {
				// Reset for each item so a value from an earlier item never remains.
				tmpRes = "0";
				Object[] item = (Object[]) it.next();
				
				NumerosLoteComponente numLote = (NumerosLoteComponente)item[0];
				
				if (numLote.getComponente().equals(chave)){
					tmpRes = (String)item[2];
					resultado = Integer.parseInt(tmpRes);
					break;
				}
			}
			
		}catch(Exception e){}

		return resultado;	    	
    }


	/**
	 * Finds the product by internal code within a products-database transaction and commits it.
	 * The price comes from buscaPrecoProduto, which runs its own transaction. Returns a 7-element
	 * array: full description, compact description, mercadological key, shelf-label type, product
	 * label types, price, fiscal category. Not found rolls back and is rethrown; any other
	 * Exception is wrapped in ExcecaoErroCAD.
	 */
	public Object[] buscaAtributosProduto(String codInterno, String codEan, Data dataPreco)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		ConcentradorCadastrosComponente concComp = getConcentradorCadastrosComponente();
		CADBancoProdutos cadBancoProd = null;
		boolean emTransBDProd = false;

		Produto prod = null;
		Object[] resposta = null;

    	try {
			cadBancoProd = concComp.getCadastroBancoProdutos();
			CadastroProduto cadProd = concComp.getCadastroProduto();
			
			cadBancoProd.beginTransaction(6);
			// Set only after begin succeeds, so a failed begin never triggers a rollback.
			emTransBDProd = true;		
				
			CSIDebug.println(
				new StringBuffer().append("SCSuporteBuscaDados::")
				 .append("buscaAtributosProduto()::")
				 .append("busca produto por cod interno: ")
				 .append(codInterno).toString());
			
			prod = cadProd.busca(new CodGeral(codInterno));

			CSIDebug.println(
				new StringBuffer().append("SCSuporteBuscaDados::")
				 .append("buscaAtributosProduto()::")
				 .append("prod: ").append(prod.getDescricaoCompleta()).toString());										 

			// touch() is called on the temporary price's period while the products transaction is
			// still open, and only when the period is non-null.
			if (prod.getPrecoVenda() instanceof PrecoTemporario) {	
				
				if ( ((PrecoTemporario)prod.getPrecoVenda()).getPeriodo() != null ){
					((PrecoTemporario)prod.getPrecoVenda()).getPeriodo().touch();
				}				
			}

			cadBancoProd.commitTransaction();
			
			
			// The EAN string is wrapped as an automation code, and the store-specific price lookup
			// is keyed by it together with the configured store.
			CSIBigDecimal preco = buscaPrecoProduto(prod, new CodAutomacao(codEan), dataPreco);
			
			CategoriaFiscalFrenteLoja categoria = prod.getCategoriaFiscalFrenteLoja();
			
			// Callers read this array by position, so the element order from index 0 to index 6
			// must not change.
			resposta = 
				new Object[] {
					prod.getDescricaoCompleta(),
					prod.getDescricaoCompacta(),
					prod.getMercadologico().getChaveString(),
					prod.getTipoEtiquetaGondola(),
					prod.getTipoEtiquetasProduto(),
					preco,
					categoria
				};
				
			return resposta;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(
				new StringBuffer().append("SCSuporteBuscaDados::")
				 .append("buscaAtributosProduto()::")
				 .append("Produto de cod interno: ")
				 .append(codInterno)
				 .append(" nao encontrado").toString());

			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

		
	/**
	 * Looks up the multiple-EAN-per-store record for this automation code and the store configured
	 * under COD_LOJA_ASSOCIADA. If found, the price comes from
	 * MicPreco.precoPromocaoMultiploEANPorLoja for dataValPreco. If the lookup throws
	 * ExcecaoObjetoInexistente, it falls back to MicPreco.precoPromocao(prod, dataValPreco). Every
	 * other failure rolls back an open transaction and ends in ExcecaoErroCAD.
	 */
	public CSIBigDecimal buscaPrecoProduto(Produto prod, CodAutomacao codAutomacao, Data dataValPreco)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		// Every path either replaces this ZERO or throws, so ZERO is never returned just because
		// the lookup failed.
		CSIBigDecimal precoUsado = CSIBigDecimal.ZERO;
		ConcentradorCadastrosComponente concComp = getConcentradorCadastrosComponente();
		CADBancoRelacionamentosProduto cadBancoRelProd = null;
		
		boolean emTransBDRelProd = false;

		try{
			cadBancoRelProd = concComp.getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cadMultEanLoja = concComp.getCadastroMultiploEANPorLoja();
			
			// Inicializa dados de preço
			cadBancoRelProd.beginTransaction(6);
			emTransBDRelProd = true;
			
			
			// The store code is read from configuration on each call and becomes part of the
			// lookup key.
			String numLoja = ConfigSC.getDescricao("COD_LOJA_ASSOCIADA");
			
			ChaveRelProdCodAutomacao chaveRelMultEanLoja = new ChaveRelProdCodAutomacao(codAutomacao, numLoja);	

			CSIDebug.println(
				new StringBuffer().append("SCSuporteBuscaDados::")
				 .append("buscaPrecoProduto()::")
				 .append("busca MultEAN: ").append(chaveRelMultEanLoja).toString());										 


			// Debug output only; it reads the start and end of the temporary price's period.
			if (prod.getPrecoVenda() instanceof PrecoTemporario) {	

				CSIDebug.println(
					new StringBuffer().append("SCSuporteBuscaDados::")
					 .append("buscaPrecoProduto()::")
					 .append("ini periodo: ").append(((PrecoTemporario)prod.getPrecoVenda()).getPeriodo().getInicio()).toString());										 

				CSIDebug.println(
					new StringBuffer().append("SCSuporteBuscaDados::")
					 .append("buscaPrecoProduto()::")
					 .append("fim periodo: ").append(((PrecoTemporario)prod.getPrecoVenda()).getPeriodo().getFim()).toString());										 
			}

			
			MultiploEANPorLoja multEanLoja = (MultiploEANPorLoja)cadMultEanLoja.
										busca(chaveRelMultEanLoja);
			
			cadBancoRelProd.commitTransaction();
			// Cleared right after commit, so a failure in the price calculation below does not
			// roll back a transaction that is already committed.
			emTransBDRelProd = false;

			precoUsado =
		  		MicPreco.precoPromocaoMultiploEANPorLoja(multEanLoja, dataValPreco, prod);

		}catch(ExcecaoObjetoInexistente e3) {
			// A missing record is the normal case for products without a store-specific EAN, so it
			// selects the product's own promotion price instead of failing.
			if(emTransBDRelProd && cadBancoRelProd != null ) {
				try{ 
					cadBancoRelProd.rollbackTransaction(); 
				} catch(Exception e5) {
					e5.printStackTrace();
				}
			}
			
			precoUsado = MicPreco.precoPromocao(prod, dataValPreco);
		}catch (ExcecaoErroCAD e){
			if(emTransBDRelProd && cadBancoRelProd != null ) {
				try{ 
					cadBancoRelProd.rollbackTransaction(); 
				} catch(Exception e5) {
					e5.printStackTrace();
				}
			}
			throw e; 
		} catch(ExcecaoLocal e3) {
			
			if(emTransBDRelProd && cadBancoRelProd != null ) {
				try{ 
					cadBancoRelProd.rollbackTransaction(); 
				} catch(Exception e5) {
					e5.printStackTrace();
				}
			}
			
			throw new ExcecaoErroCAD(e3); 
		} catch(Throwable e4) {
			
			if(emTransBDRelProd && cadBancoRelProd != null ) {
				try{ 
					cadBancoRelProd.rollbackTransaction(); 
				} catch(Exception e5) {
					e5.printStackTrace();
				}
			}
			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e4));
		}

		
		return precoUsado;
	}
			
	/**
	 * Fetches a product by internal code in a products-database transaction: begin option 6,
	 * busca, commit. Not found rolls back and rethrows; ExcecaoCAD is wrapped in ExcecaoErroCAD;
	 * any other Throwable is wrapped through ExcecaoLocal.
	 */
	public Produto buscaProduto(CodGeral codInterno)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		ConcentradorCadastrosComponente concComp = getConcentradorCadastrosComponente();
		CADBancoProdutos cadBancoProd = null;
		boolean emTransBDProd = false;

		Produto prod = null;

    	try {
			cadBancoProd = concComp.getCadastroBancoProdutos();
			CadastroProduto cadProd = concComp.getCadastroProduto();
			
			cadBancoProd.beginTransaction(6);
			emTransBDProd = true;		
				
			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("busca produto por cod interno: ")
				 .append(codInterno).toString());
			
			prod = cadProd.busca(codInterno);

			// If busca returned null, this log line throws NullPointerException, which ends in the
			// Throwable branch as ExcecaoErroCAD.
			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("prod: ").append(prod.getDescricaoCompleta()).toString());										 

			cadBancoProd.commitTransaction();
			
			return prod;
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("Produto de cod interno: ")
				 .append(codInterno)
				 .append(" nao encontrado").toString());

			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw e;

		} catch (ExcecaoCAD e) {
			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw new ExcecaoErroCAD(e);
		} catch (Throwable e) {
			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}
		
	/**
	 * Same flow as the internal-code lookup, but it searches with buscaPorCodAutomacao by
	 * automation code, and the logs show codAutomacao.getCodigo().
	 */
	public Produto buscaProduto(CodAutomacao codAutomacao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		ConcentradorCadastrosComponente concComp = getConcentradorCadastrosComponente();
		CADBancoProdutos cadBancoProd = null;
		boolean emTransBDProd = false;

		Produto prod = null;

    	try {
			cadBancoProd = concComp.getCadastroBancoProdutos();
			CadastroProduto cadProd = concComp.getCadastroProduto();
			
			cadBancoProd.beginTransaction(6);
			emTransBDProd = true;		
				
			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("busca produto por cod automacao: ")
				 .append(codAutomacao.getCodigo()).toString());
			
			prod = cadProd.buscaPorCodAutomacao(codAutomacao);

			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("prod: ").append(prod.getDescricaoCompleta()).toString());										 

			cadBancoProd.commitTransaction();
			
			return prod;
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(
				new StringBuffer().append("SCSuporteComponentes::")
				 .append("buscaProduto()::")
				 .append("Produto de cod automacao: ")
				 .append(codAutomacao.getCodigo())
				 .append(" nao encontrado").toString());

			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw e;

		} catch (ExcecaoCAD e) {
			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw new ExcecaoErroCAD(e);
		} catch (Throwable e) {
			if (emTransBDProd && (cadBancoProd != null )) {
				try {
					cadBancoProd.rollbackTransaction();
				} catch (Exception e2) {
				}
			}
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}
	
	
	/**
	 * Método usado para realizar uma busca paginada de um produto no catálogo de produtos a partir
	 * de uma descrição. São retornadas até 3 páginas por vez.
	 * 
	 * @param parametros Possui o parâmetro de busca (descrição de um produto) como primeira posição e,
	 * na última posição, um vetor com os parâmetros de paginação.
	 * @param parametrosInt Parâmetros de internacionalização.
	 * @return Página com os elementos buscados.
	 * @exception ExcecaoErroCAD
	 */
	public ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		Vector paramsBusca = parametros; 
		
		String desc = (String)parametros.firstElement();
		// The paging Vector is the last element of parametros; index 1 holds the page number and
		// index 2 the elements per page, and index 0 is not read here.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		
		CSIDebug.println(new StringBuffer().append("ScSuporteComponente::buscaProdutoPorDescPaginada::numPagina buscada:")
								.append(numPagina).toString());
		
		CSIDebug.println(new StringBuffer().append("ScSuporteComponente::buscaProdutoPorDescPaginada::elemento buscado:")
				.append(desc).toString());
		
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try{
			CadastroProduto cadProd = getConcentradorCadastrosComponente().getCadastroProduto();
			
			bd = getConcentradorCadastrosComponente().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			
			//Inicia a transação
			bd.beginTransaction(6);
			
			// A null, empty or whitespace-only description lists all products; in both calls the
			// last argument, 3, is the number of pages fetched at once.
			EstruturaPagina estruturaPagina = null;
			
			//caso haja uma descrição de produto para fazer a busca
			if(desc != null && !desc.trim().equals(""))
				estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos , desc, numPagina, parametrosInt, 3);
			//sem descrição, a busca é feita sobre todos os produtos
			else
				estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
			
			CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::terminou busca OK");
			
			//termina a transação
			bd.commitTransaction();
			CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::terminou busca e comitou");
								
			//seta o número de páginas possível(i.é, ao realizar esta busca), número da página buscada e posição do elemento da página
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported back is the second, or middle, page of the three-page
			// window, not the first.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			
			//coloca no resultado os elementos obtidos da busca
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i<=EstruturaPagina.TERCEIRA_PAGINA; i++){
				CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::adicionnado no resultQuery -> 1");
				// Products of each of the three pages are added under that page's index i; a null
				// page adds nothing.
				Collection resultado = estruturaPagina.getPagina(i);
				CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::adicionnado no resultQuery -> 2");
				if(resultado != null){
					CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::adicionnado no resultQuery -> 3");
					Iterator iterator = resultado.iterator();
					CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::adicionnado no resultQuery -> 4");
					while(iterator.hasNext()){
						QueryLine linha = new QueryLine();
						Produto prod = (Produto)iterator.next();
						boolean primeira = true;
						// The loop body runs exactly once per product, because primeira is cleared
						// at its end.
						while(primeira){
							//colunas do produto: codInterno, descrição, quantidade, codAutomacao e codExterno
							String codProd = new StringBuffer().append(prod.getNscu().getCodigo()).append("-")
								.append(prod.getNscu().getDigitoVerificador()).toString();
							// Product code column: NSCU code, a hyphen, then the check digit, e.g.
							// code 1234 with digit 5 gives "1234-5".
							DadoString dadoCodigoProd = new DadoString();
							dadoCodigoProd.setValor(codProd);
							
							String descProd = prod.getDescricaoCompleta();
							DadoString dadoDescProd = new DadoString();
							dadoDescProd.setValor(descProd);
							
							DadoString dadoQtd = new DadoString();	
							String valor = "";

							// A zero quantity gives an empty column with no unit appended.
							if(prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()))
							  dadoQtd.setValor(valor);
							else
							{
								// Keeps exactly three decimals: the digits after the '.' are cut
								// to three or padded with '0', e.g. "1.23456" keeps "234" and
								// "1.5" receives two '0' characters from completaString. The
								// integer part passes through completaString with length 4 and '
								// ', the parts are joined with the display separator, and the unit
								// description is appended. The text must contain a '.', because
								// indexOf returning -1 makes substring throw and the search ends
								// in ExcecaoErroCAD.
								valor = new String(String.valueOf(prod.getQtdeUnitariaLiquida()));
							
								int qtdCasasDecimais = 3; 
								// The separator comes from CSIMoney's default
								// internationalization, not from parametrosInt.
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
								
								int indicePonto = valor.indexOf(".");
								
								String antesDoPonto = valor.substring(0, indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
								
								int tamDepoisDoPonto = depoisDoPonto.length();
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								String depoisDoPontoFormatado; 
								//se o tamanho depois do ponto for maior que o desejado, alguns elementos serão cortados
								if(diferenca >= 0){
									depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);	
								}
								//se o tamanho depois do ponto for menor que o desejado faz-se o completamento com zeros
								else{
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
								}
								
								String antesDoPontoFormatado = antesDoPonto;
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
							
								valor = new StringBuffer().append(antesDoPontoFormatado).append(separadorDecimal)
										   .append(depoisDoPontoFormatado).toString();
								
								dadoQtd.setValor(new StringBuffer().append(valor).append(" ")
										.append(prod.getUnidadeQtde().getDescricao()).toString());
							}
							
							// Only the first automation code of the product is shown, as code, a
							// hyphen, then the digit.
							CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
							DadoString dadoCodAutoProd = new DadoString();
							dadoCodAutoProd.setValor(new StringBuffer().append(cod.getCodigo()).append("-").append(cod.getDigito()).toString());
							
							DadoString dadoCodExterno = new DadoString();
							dadoCodExterno.setValor(prod.getCodigoExterno());
							
							//adicionando todos os dados na linha
							linha.adicionaColuna(dadoCodigoProd);
							// Column order here must line up with the formatting entries queued
							// after the loop: code, description, quantity, automation code,
							// external code.
							linha.adicionaColuna(dadoDescProd);
							linha.adicionaColuna(dadoQtd);
							linha.adicionaColuna(dadoCodAutoProd);
							linha.adicionaColuna(dadoCodExterno);
							
							//adicionando a linha no resultado
							respostaBusca.adicionaLinha(i, linha);	
							primeira = false;
						}
					}
				}
				
			}		
		
			CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::adicionou no resultQuery");
			
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// One formatting entry per column, in column order; the entries differ only in their
			// third argument and in the message key of their header.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
			filaParams.incluiParametros( pCodigo );
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
			filaParams.incluiParametros( pDescricao );
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()) , false);
			filaParams.incluiParametros( pQtd );
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()) , false);
			filaParams.incluiParametros( pCodAuto );
			ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0,0,25,"","","",1,10,"S", MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()) , false);
			filaParams.incluiParametros( pCodExterno );
			
			respostaBusca.setFilaParametrosFormatacao( filaParams );
			
			CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::formatou os dados resultQuery");
		}catch(ExcecaoErroCAD e){
			e.printStackTrace();
			try{
				// If bd was never assigned, the NullPointerException from this rollback is
				// swallowed by the empty catch.
				bd.rollbackTransaction();
			}catch(Exception f){}
			
			throw e;
		}catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}	
			
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pCodigo );
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pDescricao );
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pQtd );
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pCodAuto );
				ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0,0,25,"","","",1,10,"S", MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pCodExterno );
				
			}catch( ExcecaoDadoInvalido ex ){
			}
			
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}catch( ExcecaoDadoInvalido e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}	
			
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pCodigo );
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pDescricao );
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pQtd );
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()) , false);
				filaParams.incluiParametros( pCodAuto );
			}catch( ExcecaoDadoInvalido ex ){
			}
			
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}catch(ExcecaoLocal e){
			e.printStackTrace();
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			
			throw new ExcecaoErroCAD(e);	
		}catch(Exception e){
			e.printStackTrace();
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));	
		}
		
		CSIDebug.println("ScSuporteComponente::buscaProdutoPorDescPaginada::vai retornar");
		return respostaBusca;
	}
	

    
	/////////////////////	Métodos Privados //////////////////////

	private ConcentradorCadastrosComponente getConcentradorCadastrosComponente() {
		return concCadComponente;
	}

	/**
	 * Reads "componente" plus store code plus number plus ".txt" through
	 * ControladorNumeroLoteSC.recuperaInfoGenericaArquivo; element 1 of the result is the state,
	 * and a non-blank value becomes the component's estado. A null result or any exception, such
	 * as a vector with fewer than two elements, leaves the object unchanged; the same object is
	 * always returned.
	 */
	private DadosConfComponente atualizaStatusArquivo(DadosConfComponente dadosConf) {
		String statusComponente = "";
		String chaveComponente = "";
		
		CSIDebug.println(new StringBuffer().append("ControladorNumeroLoteSC.recuperaInfoGenericaArquivo(componente").
				append(dadosConf.getCodigoLoja().getValor()).
						append(dadosConf.getNumero().getValor()).append(".txt").append(")").toString());
		
		Vector v = ControladorNumeroLoteSC.recuperaInfoGenericaArquivo("componente" + 
				dadosConf.getCodigoLoja().getValor()+dadosConf.getNumero().getValor() + ".txt");
		
		//Lendo o estado do Componente
		if(v != null)	{
			try{
				statusComponente = (String)v.elementAt(1);
				CSIDebug.println(new StringBuffer().append("ScBuscadados::atualizaStatusArquivo - ").append((String)v.elementAt(0)).toString());
				CSIDebug.println(new StringBuffer().append("ScBuscadados::atualizaStatusArquivo - ").append((String)v.elementAt(1)).toString());
				
				if(! statusComponente.trim().equalsIgnoreCase(""))	{
					dadosConf.getStatus().setEstado(statusComponente);
				}
			}catch(Exception e){
				e.printStackTrace();
				return dadosConf;
			}
		}
		return dadosConf;
	}
	
	/**
	 * Scans ./componentes in the working directory and reads up to three lines from each file:
	 * ULA, with "null" read as 0, then state, then version. Each file becomes an Object[3] of
	 * {NumerosLoteComponente keyed by the file name, state, version}. A missing directory gives an
	 * empty Vector, which callers then reject with EX05 for any component they look up.
	 */
	private Collection buscaInfoComponenteArquivo() throws ExcecaoObjetoInexistente, 
	
		ExcecaoErroCAD {
	
		Collection resultado = new Vector();
	
		File file = new File(new StringBuffer().append(".").append(File.separator)
						.append("componentes").append(File.separator).toString());
		
		if(file.exists() && file.isDirectory()){
			File arquivos[] = file.listFiles();
			for(int i = 0; i < arquivos.length; i++) {
				int ultimaULA = 0;
				String uLA = "";
				String estado = "";
				String versao = "0";
				Object[] itemArquivo = new Object[3];
				
				try {
				
					// If the file can't be opened, the FileNotFoundException is caught below and
					// no entry is added for it.
					BufferedReader br = new BufferedReader(new FileReader(arquivos[i]));
					try{
						// A parse failure or an empty file is only logged: the values read so far
						// remain and the entry is still added, e.g. ULA "abc" gives ULA 0, state
						// "" and version "0".
						uLA = br.readLine();
						
						if(uLA.equalsIgnoreCase("null")){
							CSIDebug.println("ScBuscaDados :: buscaInfoComponenteArquivo() -> ULA = null ");
							ultimaULA = 0;
						}else{
							ultimaULA = Integer.parseInt(uLA);
						}
						
						estado = br.readLine();
						versao = br.readLine();
						CSIDebug.println(new StringBuffer().append("ScBuscaDados :: buscaInfoComponenteArquivo() -> VERSAO :: ")
								.append(versao).toString());
						
					} catch (Exception e) {
						CSIDebug.println(e);
					} finally{
						fecharBufferedReader(br);
					}
					
					
					String chaveString =  arquivos[i].getName();
							// The key is the text between the "componente" prefix and the last
							// '.', e.g. "componente123.txt" gives "123"; a name too short for this
							// makes substring throw, and that file is skipped.
							chaveString = chaveString.substring("componente".length(), chaveString.lastIndexOf("."));
					
						
					CSIDebug.println(new StringBuffer().append("ScBuscadados::buscaNumerosLoteComponenteArquivo::Chave String - ")
									.append(chaveString).toString());
					NumerosLoteComponente numeroLote = new NumerosLoteComponente(new ChaveString(chaveString));
					numeroLote.setULAHoje(ultimaULA);
					itemArquivo[0] = numeroLote;
					itemArquivo[1] = estado;
					itemArquivo[2] = versao;
					resultado.add(itemArquivo);
					
				}catch (FileNotFoundException fnfe){
					CSIDebug.println(fnfe);
				} catch (Exception e) {
					CSIDebug.println(e);				
				} finally {
					// The directory listing is already held in arquivos, so nulling file does not
					// affect later iterations.
					arquivos[i] = null;
					file = null;
				}
			}
		}
		
		return resultado;
	}
	/**
	 * Closes the reader and ignores IOException; the null assignments only change the local
	 * parameter.
	 */
	private static void fecharBufferedReader(BufferedReader bf) {
		if (bf != null){
			try{
				bf.close();
				bf = null;
			} catch (IOException erro){
				bf = null;
			}
		}
	}
	
	/**
	 * Runs only the directory scan on the singleton, which needs no concentrators, and prints any
	 * exception.
	 */
	public static void main(String[] args) {
		try {
			ScBuscaDados sc = ScBuscaDados.getInstancia();
			sc.buscaInfoComponenteArquivo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
}
