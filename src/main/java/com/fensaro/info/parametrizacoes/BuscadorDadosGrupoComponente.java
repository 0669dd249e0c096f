/*
 * Answers lookups of component groups and turns the repository's results into ResultQuery tables
 * with two columns, code and description. One shared instance comes from getMyInstance, and its
 * constructor takes the repository from the DAL factory. The two list methods read positional
 * arguments from a Vector and check their types. They then attach the same two-column formatting
 * queue and pick a paged or an unpaged repository search. Every group whose description is
 * "Componentes" is left out of the rows. getIdentificador reads an identifier inside a transaction
 * on the products bank.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioGrupoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscadorDadosGrupoComponente {

	private IntBancoEP bancoEP;

	/**
	 * Single shared instance, created on the first call to getMyInstance and reused afterwards.
	 */
	private static BuscadorDadosGrupoComponente myInstance;	

//	O construtor eh privado pois a instancia do singleton eh obtida por getMyInstance()
	private BuscadorDadosGrupoComponente() {
			
		// Both references come from the DAL factories, and any exception they raise is caught here
		// and dropped. Every later method reaches the data through repositorio, so it must be
		// assigned here.
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroGrupoComponente();
		}catch (Exception e) {
		}	
	}

//	IDs dos campos que sao formatados
	private static String CONSULTA_LA_CODIGO     = "CONSULTA_LA_CODIGO";
	/**
	 * Message keys that MensagensClient.getDescricao resolves for the caller's locale into the
	 * titles of the code column and the description column.
	 */
	private static String CONSULTA_LA_DESC       = "CONSULTA_LA_DESC";

	private IntRepositorioGrupoComponente repositorio;

	/**
	 * Passes the key straight to the repository, which raises ExcecaoObjetoInexistente when no
	 * group is stored under it.
	 */
	public GrupoComponente buscaGrupoComponente(ChaveString chave, SessaoComponente sessao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
			GrupoComponente resultado = repositorio.busca(chave);
			return resultado;
	}
	
	/**
	 * Reads positional parameters: 0 is the description text (String), 1 is the store (String), 2
	 * is qtde (Integer) and 3 is inicio (Integer). Missing trailing elements keep "" or 0, and an
	 * element of the wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido. For
	 * example, ["tela", "L1", 10, 20] leads to buscaPorLojaDescricao("tela", ChaveString("L1"),
	 * 20, 10), which passes inicio before qtde.
	 */
	public ResultQuery buscaGrupoComponentePorNomeLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	throws ExcecaoErroCAD {
		String val = "";
		String loja = "";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta=null;
		
		CSIDebug.println("#### BuscadorDadosGrupoComponente.buscaGrupoComponentePorNomeLoja() -> INICIO"); //$NON-NLS-1$
			
		// Each element is read only when the Vector is long enough, so an empty Vector searches
		// with val "".
		if(parametros.size() >= 1) {
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 1" + parametros.elementAt(0), 1); //$NON-NLS-1$
			if(!(parametros.elementAt(0) instanceof String))
			{
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 1 nao eh String", 1); //$NON-NLS-1$
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 1 pegar", 1); //$NON-NLS-1$
			val = (String)parametros.elementAt(0);
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 1 peguei", 1); //$NON-NLS-1$			
		}
		
		if(parametros.size() >= 2) {
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 2" + parametros.elementAt(1), 1); //$NON-NLS-1$
			if(!(parametros.elementAt(1) instanceof String))
			{
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 2 nao eh String", 1); //$NON-NLS-1$
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 2 pegar", 1); //$NON-NLS-1$
			loja = (String)parametros.elementAt(1);
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 2 peguei", 1); //$NON-NLS-1$			
		}
		
		if(parametros.size() >= 3) {
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 3" + parametros.elementAt(2), 1); //$NON-NLS-1$
			// Only an Integer is accepted, so the string "10" in this position throws instead of
			// being parsed.
			if(!(parametros.elementAt(2) instanceof Integer))
			{
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 3 nao eh integer", 1); //$NON-NLS-1$
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 3 pegar", 1); //$NON-NLS-1$
			qtde = ((Integer)parametros.elementAt(2)).intValue();
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 3 peguei", 1); //$NON-NLS-1$			
		}

		if(parametros.size() >= 4) {
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 4" + parametros.elementAt(3), 1); //$NON-NLS-1$
			if(!(parametros.elementAt(3) instanceof Integer))
			{
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 4 nao eh integer", 1); //$NON-NLS-1$
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 4 pegar", 1); //$NON-NLS-1$
			inicio = ((Integer)parametros.elementAt(3)).intValue();
			CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> parametro 4 peguei", 1); //$NON-NLS-1$			
		}

		// The result is created before the formatting step, so a failure there still returns rows,
		// but without a formatting queue.
		resposta = new ResultQuery();
		try{
			// The two entries differ only in their third argument (20 versus 80) and their title
			// key. Their order matches the order in which each row adds its columns, code first
			// and description second.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
																1,
																20,
																"",
																",",
																".",
																5,
																6,
																"S",
																MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
																false);
																
			fila.incluiParametros(p1);
																																																											
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
																1,
																80,
																"",
																",",
																".",
																5,
																6,
																"S",
																MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
																false);
																
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);
		}catch(ExcecaoDadoInvalido e){e.printStackTrace();}

		try{
			Collection c;
			// Any Vector with more than one element takes the store-filtered paged search. For
			// example, ["tela", "L1"] runs it with inicio 0 and qtde 0. Only a description alone,
			// or an empty Vector, uses the unpaged buscaPorDescricao.
			if(parametros.size() > 1) {
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> vou buscar grupo, loja = " + loja, 1); //$NON-NLS-1$			
				c = repositorio.buscaPorLojaDescricao(val,new ChaveString(loja),inicio,qtde);
				CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> Busquei", 1); //$NON-NLS-1$			
			}
			else {
				c = repositorio.buscaPorDescricao(val);
			}
			
			// If ExcecaoObjetoInexistente is raised here or by the search, the catch below ends
			// the method quietly and returns whatever rows were already added, possibly none.
			Iterator it = c.iterator();

			while(it.hasNext()) {
				QueryLine linha = new QueryLine();
				GrupoComponente f = (GrupoComponente) it.next();
				// Groups whose description is exactly "Componentes" produce no row; every other
				// group produces one row of two DadoString columns.
				if(!f.getDescricao().equals("Componentes")) { //$NON-NLS-1$
					DadoString d = new DadoString();
					// Concatenating with "" turns the code into text whatever its type.
					d.setValor(f.getCodigo()+""); //$NON-NLS-1$
					linha.adicionaColuna(d);

					DadoString d1 = new DadoString();
					d1.setValor(f.getDescricao());
					linha.adicionaColuna(d1);

					resposta.adicionaLinha(linha);
				}
			}
			
		}catch(ExcecaoObjetoInexistente e){			
		}
		
		CSIDebug.println("#### BuscadorDadosGrupoComponente :: buscaGrupoComponentePorNomeLoja  -> FIM", 1); //$NON-NLS-1$			
		return resposta;
	}	

	/**
	 * Same as the store version but without a store. The positional elements are 0 description
	 * (String), 1 qtde (Integer) and 2 inicio (Integer). For example, ["tela", 10, 20] calls
	 * buscaPorDescricao("tela", 20, 10).
	 */
	public ResultQuery buscaGruposPorDescricao(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	throws ExcecaoErroCAD {
			String val = "";
			int qtde = 0;
			int inicio = 0;
			ResultQuery resposta=null;
			
			//	Pegando os parametros
			if(parametros.size() >= 1) {
				if(!(parametros.elementAt(0) instanceof String))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				
				val = (String)parametros.elementAt(0);
			}
			
			if(parametros.size() >= 2) {
				if(!(parametros.elementAt(1) instanceof Integer))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				
				qtde = ((Integer)parametros.elementAt(1)).intValue();
			}

			if(parametros.size() >= 3) {
				if(!(parametros.elementAt(2) instanceof Integer))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				
				inicio = ((Integer)parametros.elementAt(2)).intValue();
			}

			resposta = new ResultQuery();
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
																	1,
																	20,
																	"",
																	",",
																	".",
																	5,
																	6,
																	"S",
																	MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
																	false);
																	
				fila.incluiParametros(p1);
																																																												
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
																	1,
																	80,
																	"",
																	",",
																	".",
																	5,
																	6,
																	"S",
																	MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
																	false);
																	
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			}catch(ExcecaoDadoInvalido e){e.printStackTrace();}

			try{
				Collection c;
				// With more than one element the paged search runs, so ["tela", 10] pages with
				// inicio 0 and qtde 10.
				if(parametros.size() > 1) {
					c = repositorio.buscaPorDescricao(val,inicio,qtde);
				}
				else {
					c = repositorio.buscaPorDescricao(val);
				}
				
				Iterator it = c.iterator();

				while(it.hasNext()) {
					QueryLine linha = new QueryLine();
					GrupoComponente f = (GrupoComponente) it.next();
					// Applies the same "Componentes" exclusion as buscaGrupoComponentePorNomeLoja,
					// so both list methods return matching rows.
					if(!f.getDescricao().equals("Componentes")) { //$NON-NLS-1$
						DadoString d = new DadoString();
						d.setValor("" + f.getCodigo()); //$NON-NLS-1$
						linha.adicionaColuna(d);
	
						DadoString d1 = new DadoString();
						d1.setValor(f.getDescricao());
						linha.adicionaColuna(d1);
	
						resposta.adicionaLinha(linha);
					}
				}
				
			}catch(ExcecaoObjetoInexistente e){			
			}
			
			return resposta;
		}	

	
	/**
	 * Wraps the string in a ChaveString and returns the repository's consulta answer unchanged.
	 */
	public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD {
		CSIDebug.println("Consultando grupo de componente com chave: "+chave); //$NON-NLS-1$
		boolean Result=repositorio.consulta(new ChaveString(chave));
		return Result;	}	
	
	/**
	 * Opens a transaction on the products bank with argument 7, reads the store's identifier as
	 * text, parses it as a long and commits. ExcecaoLocal is rethrown wrapped in ExcecaoErroCAD. A
	 * NumberFormatException from parseLong is unchecked and passes through uncaught.
	 */
	public long getIdentificador(String loja) throws ExcecaoErroCAD {
		try {
			FabricaDALGeral.getBancoProdutos().beginTransaction(7);
			long result = Long.parseLong(repositorio.getIdentificador(loja));
			FabricaDALGeral.getBancoProdutos().commitTransaction();
			return result;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * synchronized, so concurrent first calls still build only one instance.
	 */
	public static synchronized BuscadorDadosGrupoComponente getMyInstance() {
		if (myInstance == null) {
			myInstance = new BuscadorDadosGrupoComponente();
		}
		return myInstance;
	}
	
}
