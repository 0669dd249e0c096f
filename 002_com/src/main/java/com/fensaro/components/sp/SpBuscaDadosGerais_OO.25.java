/*
 * Serves read-only lookups of general registry data: packaging-unit and quantity-unit constants,
 * fiscal figures, menu options, keyboard layouts and peripheral types. Most lookups take a
 * registry object from a concentrator obtained through inherited getters, open a transaction with
 * option 6, call that registry's busca, then commit, rolling back before throwing on the failure
 * paths shown. Low-level CAD exceptions are wrapped in ExcecaoErroCAD. The two constant lookups
 * can also build an event code with montaEvento and ask event control whether the user's function
 * may run it before reading. The fiscal-figure lookup converts its result into a two-column
 * ResultQuery with localized column formats, while layouts and peripheral types are read with no
 * transaction at all.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;

/*
 * Fetches general registration data (constants, fiscal figures, menu options,
 * layouts and peripheral types), wrapping the reads in transactions and
 * access checks.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{
	/**
	 * Gates the authorization step in the two constant lookups; while false, those methods go
	 * straight from beginTransaction to the read. No code in this class assigns it.
	 */
	private boolean realizaControleAcesso = false;
	
	/**
	 * Message keys passed to MensagensClient.getDescricao to get the localized column headings of
	 * the fiscal-figure table: FIGURA_FISCAL heads the code column and CONSULTA_LA_TIPO heads the
	 * type column.
	 */
	private static String CONSULTA_LA_TIPO	= "CONSULTA_LA_TIPO";
	private static String FIGURA_FISCAL   = "FIGURA_FISCAL";
	
	/**
	 * Returns the packaging-unit constants for the session's internationalization parameters.
	 * Steps run in this order: get the registry, begin the transaction, run the optional
	 * authorization, read, then commit. Each early exit after beginTransaction rolls back the
	 * product-database transaction before throwing, so an error does not leave a transaction open.
	 */
	public Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection resultado = null;
		CadastroConstanteBDUnidadeEmbalagem cadastroConstante;
		 try {
			// Fetched before the transaction starts, so an ExcecaoCADFatal here has nothing to
			// roll back and is only wrapped.
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeEmbalagem();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} 
		try {
			// A failure to begin, including ExcecaoCADTransacaoEmAndamento when a transaction is
			// already in progress, is wrapped with no rollback because this method has opened
			// nothing yet.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}
		if(this.realizaControleAcesso){
			String evento;
			try {
				// The event is built from 4 and 23, and the quantity-unit lookup uses 4 and 22, so
				// each lookup is authorized as its own event. On ExcecaoNaoLocal, the wrapped
				// original cause is rethrown after rollback, not the ExcecaoNaoLocal itself.
				evento = montaEvento(4,23);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			// Event control checks the code of the function the session user is exercising, so the
			// session must carry a user with a current function.
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(aut==false){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					// The rollback runs first, so the caller receives the "OP001" denial with no
					// transaction left open. This exception is not an ExcecaoObjetoInexistente, so
					// it passes the catch below unchanged.
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}	
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// An event unknown to event control is reported as ExcecaoErroCAD wrapping
				// ExcecaoEventoInexistente, not as the ExcecaoObjetoInexistente that this method
				// declares for a missing result.
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			} 
		} 
		try	{
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao()) ;
		} catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			// ExcecaoObjetoInexistente from busca is rethrown unchanged after the rollback, so a
			// caller can tell that no constants were found apart from a database error.
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
		}    		
		try {
			// Reached on the success path and after the generic catch above. A commit failure is
			// wrapped as ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}    
		return resultado;
	}
	
	/**
	 * Same flow as the packaging-unit lookup, but it reads the quantity-unit constants registry
	 * and authorizes event 4,22.
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection resultado = null;
		CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstante;
		 try {
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeQuantidadeProduto();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} 
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}
		if(this.realizaControleAcesso){
			String evento;
			try {
				evento = montaEvento(4,22);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(aut==false){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}	
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			} 
		} 
		try	{
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao()) ;
		} catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			// Rethrown after rollback, as in the packaging-unit lookup, keeping "not found" apart
			// from CAD errors.
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
		}			
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}   
		return resultado;
	}

	/**
	 * Builds a query result with code and type of every fiscal figure.
	 * 
	 * @return ResultQuery
	 * @param parametrosInt
	 */
	public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// A single try block covers the registry fetch, the transaction and the table building, so
		// any CAD failure from any step reaches the catches below. bd stays null until the product
		// database is obtained, and a rollback that fails for that or any other reason is
		// discarded by the empty inner catches.
		CSIDebug.println("Busca TodasFigurasFiscais (SPConsulta)");
		ResultQuery 	resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroFigurasFiscais cadFig = getConcentradorCadastros().getCadastroFigurasFiscais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");
			
			CSIDebug.println("Vou buscar...");
			Collection collection = null;
			collection = cadFig.busca();
			if ( collection != null ){
				CSIDebug.println("Busquei figuras..." + collection.size() );
			} else {
				CSIDebug.println("Busquei cat collection nula!!!!" );
			}
			// Commit happens before conversion, so the transaction covers only the read, and the
			// rows are built outside it.
			bd.commitTransaction();
			CSIDebug.println("Executou query");
			// Each FiguraFiscal becomes one QueryLine with two DadoString columns, code first and
			// type second. For example, three figures give three rows of two columns each.
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				FiguraFiscal fig = (FiguraFiscal) iterator.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(fig.getCodigo());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(fig.getTipo());
				linha.adicionaColuna(ds2);
				resposta.adicionaLinha(linha);
			}
		// PARAMETROS DE FORMATACAO
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Format entry for the code column. It differs from the type column's entry only in
			// its third argument (20 here, 80 there) and in its localized heading.
			ParametrosFormatacao p1 =	new ParametrosFormatacao(
			                               	0,
			                               	1,
			                              	20,
			                               	"",
			                               	",",
			                               	".",
			                               	5,
			                               	6,
			                               	"S",
			                               	MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
			                               	false );
			
			// Entries are queued in the same order that columns are added to each row, so p1 goes
			// with the code and p2 with the type.
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
			fila.incluiParametros(p2);


			resposta.setFilaParametrosFormatacao(fila);
		
			
			CSIDebug.println("Termino a busca de fig. fiscais");
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoObjetoInexistente e){
			// A missing result does not propagate: after rollback the method returns an empty
			// table with the same two column formats, so the caller still gets headings and
			// widths.
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			// Replacing resposta drops any rows added before the exception.
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 =	new ParametrosFormatacao(
										0,
										1,
										20,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
										false );
			
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
				fila.incluiParametros(p2);


				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f){}
		} catch (ExcecaoDadoInvalido e){
			// Invalid data is handled like a missing result: rollback, then an empty table with
			// the two column formats.
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 =	new ParametrosFormatacao(
										0,
										1,
										20,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
										false );
			
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
				fila.incluiParametros(p2);


				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f){}
		}
		return resposta;
	}

	/**
	 * Fetches all menu options.
	 * 
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD {
		// The transaction here runs on the operations database taken from the P2K concentrator,
		// not on the product database. bd stays null if getting the concentrator or the registry
		// fails, and the rollback attempt in each catch then fails silently before the wrapped
		// error is thrown.
		CADBancoOperacoes bd = null;
		try {
			ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
			CadastroOpcaoMenu cadOpc = concentrador.getCadastroOpcaoMenu();
			bd = concentrador.getCadastroBancoOperacoes();
			bd.beginTransaction(6);
			System.out.println("Vou buscar...");
			Collection collection = cadOpc.busca();
			System.out.println("Busquei." );
			// Commit comes before the return, and the collection from busca is returned as it is,
			// with no conversion or formatting.
			bd.commitTransaction();
			System.out.println("Executou query");
			return collection;
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
	}
	
	public Collection buscaTodosLayouts(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		try	{
			CSIDebug.println("Vou recuperar agora");
			// Reads keyboard layouts through the devices concentrator with no transaction and no
			// authorization check. Only ExcecaoCADFatal is converted to ExcecaoErroCAD, and other
			// exceptions from busca propagate as they are.
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca();
			CSIDebug.println("Vou retornar");
			return c;
		} catch(ExcecaoCADFatal e)	{ throw new ExcecaoErroCAD(e); }
	}	
	
	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		try	{
			CSIDebug.println("Vou recuperar agora");
			// Same pattern as the layout lookup, reading the peripheral-type registry instead.
			Collection c = getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca();
			CSIDebug.println("Vou retornar");
			return c;
		} catch(ExcecaoCADFatal e)	{ throw new ExcecaoErroCAD(e); }	

	}

	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return null;
	}

}
