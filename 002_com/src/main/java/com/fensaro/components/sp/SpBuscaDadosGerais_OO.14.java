/*
 * Serves lookups of montadoras, naturezas de operacao and niveis mercadologicos, each turned into
 * a ResultQuery of string columns plus a formatting queue of localized column labels, or in one
 * case a plain collection. Each ResultQuery method checks the positional entries of its Vector,
 * opens a transaction on the products database, runs a search on the matching cadastro from
 * getConcentradorCadastros(), commits, then builds one QueryLine per object found. Data-access
 * failures roll the transaction back and reach the caller wrapped in ExcecaoErroCAD. A search that
 * finds nothing (ExcecaoObjetoInexistente) or rejects the data (ExcecaoDadoInvalido) instead
 * yields a result with column headers and no rows. The formatting queue lists columns in the order
 * each row adds them, so rows and headers must change together.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/*
 * Search routines that build query results for montadoras, natureza de operacao
 * and niveis mercadologicos, with their formatting parameters and transaction handling.
 */
public class SpBuscaDadosGerais_OO extends SP
	implements IntSpBuscaDadosGerais
{
	/**
	 * Declared false and assigned nowhere in this class, so the access-control block in
	 * buscaNiveisMercadologicos is skipped and montaEvento is not called.
	 */
	private boolean realizaControleAcesso = false;
	
	/**
	 * Message keys that MensagensClient.getDescricao resolves, with the request's locale, into the
	 * column labels placed in each formatting queue.
	 */
	private static String CONSULTA_LA_NIVEL="NIVEL";
	private static String CONSULTA_LA_CODIGO="CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC="CONSULTA_LA_DESC";
	private static String CONSULTA_LA_REGIAO="MONTADORA_REGIAO_ATUACAO";
	private static String CONSULTA_LA_RAZAO_SOCIAL="MONTADORA_BUSCA_POR_DESC";
	private static String NATUREZA_OPERACAO = "NATUREZA_OPERACAO";
	
	/**
	 * @param parametros(String): Descricao.
	 * 
	 */
	public ResultQuery buscaMontadoraPorDescricao
		(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD
	{
		// Only position 0 is read, as the search text, and it defaults to empty. Positions 1 and 2
		// are only type-checked. A wrong type at any checked position ends the call with
		// ExcecaoErroCAD wrapping ExcecaoParametroInvalido, before any database work.
		String val = "";
		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaMontadoraPorDesc");
		
		if(parametros.size() >= 1)
		{
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val=(String)parametros.elementAt(0);
		}
		if( (parametros.size() >= 2)&&
		    (!(parametros.elementAt(1) instanceof Integer)) )
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			
		if( (parametros.size() >= 3)&&
		    (!(parametros.elementAt(2) instanceof Integer)) )
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());


		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		// bd stays null until the banco is fetched. If getCadastroMontadoras throws
		// ExcecaoCADFatal first, the catch's rollback call fails on null, the empty catch drops
		// that, and only the wrapped ExcecaoErroCAD reaches the caller.
		CADBancoProdutos bd = null;
		try
		{
			CadastroMontadora cadMontadora = 
				getConcentradorCadastros().getCadastroMontadoras();		
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction opens before the search so that every catch below can roll it back.
			bd.beginTransaction(6);
			
			Collection c;
			// Both branches run the same name search with val and parametrosInt; the parameter
			// count only changes what is printed to the console.
			if(parametros.size() > 1)
			{
			    System.out.println("Vou buscar...montadoras");
				c = cadMontadora.buscaPorNome(val, parametrosInt);
				System.out.println("Busquei montadoras");
			}
			else
				c = cadMontadora.buscaPorNome(val, parametrosInt);
			// The commit comes right after the search, so rows and labels are built once the
			// transaction is closed. A rollback attempted by a later catch finds it already
			// committed, and the empty catch ignores that rollback's outcome.
			bd.commitTransaction();

			//arma a resposta			
			Iterator interacao = c.iterator();
			while(interacao.hasNext())
			{
				// Each Montadora becomes one row of three DadoString columns, in order: key
				// string, name and region.
				QueryLine l = new QueryLine();
				
				//occurrenceID
				Montadora f = (Montadora)interacao.next();
				DadoString d = new DadoString();
				d.setValor(f.getChaveString());
				l.adicionaColuna(d);

				//Descricao
				DadoString d1 = new DadoString();
				d1.setValor(f.getNome());
				l.adicionaColuna(d1);				
				
				//Regiao
				DadoString d2 = new DadoString();
				d2.setValor(f.getRegiaoAtuacao());
				l.adicionaColuna(d2);		

				resposta.adicionaLinha(l);
				
				
			}
			
			// One formatting entry per row column, in the same order. Only the third argument (20,
			// 50, 30) and the localized label differ between them.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  50, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			// The region label is cut to all but its last character, so a 7-character label keeps
			// its first 6. An empty label makes substring throw StringIndexOutOfBoundsException,
			// which none of this method's catches handle.
			String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  regiao.substring(0,regiao.length()-1) , false);
			fila.incluiParametros(p3);
			resposta.setFilaParametrosFormatacao(fila);						
		}
		catch(ExcecaoCADFatal e)
		{
			// The four data-access failures abort the call. The rollback is best-effort, with its
			// own exception discarded, and the cause is rethrown inside ExcecaoErroCAD.
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			// Nothing found means no rows. Any partly built result is replaced by an empty
			// ResultQuery that carries only the three headers, built as on the success path.
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				// If building a label fails, the empty catch returns the empty result without a
				// formatting queue, because setFilaParametrosFormatacao is the last step.
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
												  1, 
												  20, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
												  1, 
												  50, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
												  1, 
												  30, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  regiao.substring(0,regiao.length()-1) , false);
				fila.incluiParametros(p3);
				
				resposta.setFilaParametrosFormatacao(fila);						
			}
			catch(Exception f)
			{}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			// Invalid data gets the same handling as a search that found nothing: a rollback, then
			// an empty result with headers only.
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
												  1, 
												  20, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
												  1, 
												  50, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
												  1, 
												  30, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  regiao.substring(0,regiao.length()-1) , false);
				fila.incluiParametros(p3);
				
				resposta.setFilaParametrosFormatacao(fila);						
			}
			catch(Exception f)
			{}							
		}
		// On success this holds one row per Montadora. After the two fallback catches it holds
		// only headers, or nothing if the labels failed.
		return resposta;
	}

	/**
	 * 
	 * Pesquisa de Natureza de Operacao
	 * @param parametros(String): Parametro de busca
	 * 
	 */
	public ResultQuery buscaNaturezaOperacaoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		// Only position 0 is read and checked. Any further entries are ignored without a type
		// check, and the search never pages.
		String val = "";
		if(parametros.size() >= 1) {
								
			if(!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val=(String)parametros.elementAt(0);
			
		}						

		ResultQuery resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;

		try {
			CadastroNaturezasOperacao cadNat = getConcentradorCadastros().getCadastroNaturezasOperacao();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// Opened before the description search so that the catches can roll it back. The
			// commit right after the search closes it before rows are built.
			bd.beginTransaction(6);			
			CSIDebug.println("Passou por craicao de bds");

			Collection collection = null;

			// The search runs by description only, with val defaulting to empty when the Vector
			// has no entries.
			collection = cadNat.buscaPorDescricao( val, parametrosInt);
			
			bd.commitTransaction();
			CSIDebug.println("Executou query");

			//arma a resposta			
			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				
				QueryLine linha = new QueryLine();
				// Each NaturezaOperacao gives a two-column row: CFO, then description.
				NaturezaOperacao nat = (NaturezaOperacao)iterator.next();

				//CFO
				DadoString ds1 = new DadoString();
				ds1.setValor(nat.getCFO());
				linha.adicionaColuna(ds1);
				
				//Descricao
				DadoString ds2 = new DadoString();
				ds2.setValor(nat.getDescricao());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
			
			//Formata a saida
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			// Two headers match the two row columns. The third arguments are 30 and 70, and the
			// labels come from NATUREZA_OPERACAO and CONSULTA_LA_DESC.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
										  1, 
										  30, "" , "," , "." , 5 ,
										  6 ,"S" ,
										  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
										  1, 
										  70, "" , "," , "." , 5 ,
										  6 ,"S" ,
										  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
					
		}
		catch(ExcecaoCADFatal e)
		{
			// Data-access failures roll back best-effort and are rethrown wrapped. If bd is still
			// null, the rollback's own failure is swallowed.
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			// No match gives an empty result with both headers. If a label lookup throws, the
			// result is returned with no formatting queue.
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  70, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			// Invalid data is handled like no match: an empty result with headers only.
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  70, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}							
		}
		return resposta;
	}

	/**
	 * Recebe um vector de parametros sem argumentos.
	 * 
	 * Retorna uma colecao de elementos do tipo: NivelMercadologico
	 *
	 * @return Collection - Colecao com todos os niveis mercadologicos cadastrados
	 */
	public Collection buscaNiveisMercadologicos()
			throws 
				ExcecaoErroCAD,
				ExcecaoObjetoInexistente,
				ExcecaoComunicacaoComServidor,
				RemoteException
	{
		// Takes no Vector and returns the raw NivelMercadologico collection rather than a
		// ResultQuery. Unlike the other methods, it lets ExcecaoObjetoInexistente reach the
		// caller.
		CadastroNivelMercadologico cadastroNivel;

		//Pega o cadastro
		try
		{
			cadastroNivel = 
				getConcentradorCadastros().getCadastroNivelMercadologico();
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transacao
		try
		{
			// A failed begin leaves nothing to roll back, so its exceptions are wrapped and thrown
			// directly.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
		//Controle de acesso
		if(realizaControleAcesso)
		{
			String evento;
			try
			{
				// If montaEvento throws ExcecaoNaoLocal, the transaction is rolled back and the
				// exception it carries (getExcecaoOriginal) is rethrown wrapped. If the rollback
				// itself fails, that failure is thrown instead.
				evento = montaEvento(4,8);
				CSIDebug.println(evento);
			}
			catch(ExcecaoNaoLocal e)
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch(ExcecaoCADFatal e2)
				{
					throw new ExcecaoErroCAD(e2);
				}
				catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
				{
					throw new ExcecaoErroCAD(e3);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());		
			} //fim try montaEvento
		} //fim if realiza controle de acesso
		
		//Tudo pronto, vai buscar!
		Collection resultado = null;
		try
		{
			// Asks for all levels in one call: an empty name, Integer.MAX_VALUE as the count and 0
			// as the start. The fresh ParametrosInternacionalizacao is used because no caller
			// locale is available.
			resultado = cadastroNivel.buscaPorNomeBrowsers("", Integer.MAX_VALUE, 0,new ParametrosInternacionalizacao());
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch(ExcecaoCADFatal e2)
			{
				throw new ExcecaoErroCAD(e2);
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
			{
				throw new ExcecaoErroCAD(e3);
			}		
			// After a successful rollback, the original not-found exception is rethrown unwrapped.
			// A rollback failure replaces it with ExcecaoErroCAD.
			throw e;
		}

		//Fim da transacao
		
		try
		{
			// The result is returned only after the commit succeeds. A commit failure is wrapped
			// and thrown with no rollback attempt.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			return resultado; //Aproveita e retorna o que foi obtido na query
		}
		catch(ExcecaoCADFatal e2)
		{
			throw new ExcecaoErroCAD(e2);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
		{
			throw new ExcecaoErroCAD(e3);
		}
	}
	

	/**
	 * 
	 * Stored procedure buscaNivelMercPorDesc
	 * 
	 * @param parametros Parâmetros Necessário 
	 * @param parametrosInt Parametros de internacionalizacao
	 * 
	 */
	public ResultQuery buscaNivelMercPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
			
		// Position 0 is the search text, position 1 becomes qtde and position 2 becomes inicio, so
		// the quantity comes before the start. Both default to 0, and a non-Integer entry ends the
		// call with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
		String val = "";
		int inicio = 0;
		int qtde = 0;
		if(parametros.size() >= 1)
		{
								
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val=(String)parametros.elementAt(0);
			
		}
		if(parametros.size() >= 2)
		{
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}
		if(parametros.size() >= 3)	
		{
			if(!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();			
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{
			CadastroNivelMercadologico cadNivelMerc = getConcentradorCadastros().getCadastroNivelMercadologico();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			Collection c;
			// Two or more entries select the paged buscaPorNomeBrowsers. For example, ["ab", 10]
			// calls it with ("ab", 10, 0), and ["ab", 10, 20] calls it with ("ab", 10, 20). With
			// ["ab"] or an empty Vector, buscaPorNome runs with the text alone.
			if(parametros.size() > 1)
			{
			    System.out.println("Vou buscar...");
				c = cadNivelMerc.buscaPorNomeBrowsers( val , qtde , inicio ,parametrosInt);			
				System.out.println("Busquei.");
			}
			else
				c = cadNivelMerc.buscaPorNome(val,parametrosInt);
			// The commit follows the search directly, so rows are built once the transaction has
			// closed.
			bd.commitTransaction();
			System.out.println("Executou query");

			//arma a resposta			
			Iterator interacao = c.iterator();
			while(interacao.hasNext())
			{
				// Each NivelMercadologico gives a two-column row: key string, then name.
				QueryLine l = new QueryLine();
				
				//occurrenceID
				NivelMercadologico f = (NivelMercadologico)interacao.next();
				DadoString d = new DadoString();
				d.setValor(f.getChaveString());
				l.adicionaColuna(d);

				//Nome
				DadoString d2 = new DadoString();
				d2.setValor(f.getNome());
				l.adicionaColuna(d2);				
						

				resposta.adicionaLinha(l);
			}
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Two headers in row order. The third arguments are 20 and 80, and the labels come
			// from CONSULTA_LA_NIVEL and CONSULTA_LA_DESC.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);						
		}
		catch(ExcecaoCADFatal e)
		{
			// Rollback is best-effort, and the original cause is rethrown wrapped in
			// ExcecaoErroCAD. A null bd, when fetching the cadastro failed, is absorbed by the
			// empty catch.
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			// No match returns an empty ResultQuery with the two headers. A failure while building
			// labels leaves it without a formatting queue.
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			// Invalid data gets the same empty result with headers as the not-found case.
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}							
		}
		// Holds one row per level found, or only headers after the fallback catches.
		return resposta;
	}


}
