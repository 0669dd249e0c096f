/*
 * Answers three lookups by reading either macro-operation state transitions or operation events
 * from registries obtained through getConcentradorCadastros(), turning each record into a
 * QueryLine of DadoString columns inside a ResultQuery. Each method opens a transaction on the
 * operations database registry, runs the registry search, commits, then builds the rows. It then
 * attaches a FilaParametrosFormatacao with one entry per column, in column order, whose titles
 * come from MensagensClient for the caller's locale. Four data-layer exceptions roll the
 * transaction back and are rethrown wrapped in ExcecaoErroCAD, while a missing object or invalid
 * data rolls back and yields an empty result that still carries the column descriptors.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/*
 * Query methods that look up macro-operation states and operation events and
 * build their result rows and formatting parameters.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

    /**
     * Chave da descrição para o label do código dos Eventos
     * (título da coluna, internacionalizado).
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO"; 

    /**
     * Chave da descrição para o label da descrição dos Eventos
     * (título da coluna, internacionalizado).
     */
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC"; 
	
	/**
	 * Busca na tabela de Estado x Macro Operacao por estado inicial passado como primeiro parâmetro
	 */
	public com.fensaro.services.query.ResultQuery buscaEstadoMacroPorEstadoInicial(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
		// val holds the initial state for the filtered search; it stays empty when parametros is
		// empty, and then the unfiltered search is used, because filtering needs more than one
		// entry.
		String val = "";
		ResultQuery resposta = null;
		System.out.println("cheguei");		
       // Only the types of the first three entries are checked: a String first, then Integers
       // second and third. Any mismatch fails before the database is touched, wrapped as
       // ExcecaoErroCAD. The Integer values are never read, and entries past the third are not
       // inspected.
       if(parametros.size()>= 1) 
        {
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
        }
       if(parametros.size()>= 2) 
        {
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

	   if(parametros.size()>= 3) 
		{
		   if(!(parametros.elementAt(2) instanceof Integer))
			    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		// The success path fills this instance; the two recoverable catch blocks replace it with a
		// fresh, row-less one.
		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		// Declared outside the try so every catch block can roll back. If fetching a registry
		// fails before bd is assigned, it is still null, and the rollback attempt's exception is
		// swallowed by its empty catch.
		CADBancoOperacoes
			 bd = null;
		 try {
			CadastroEstadosMacroOperacoes
				 cadEstMac =
					(CadastroEstadosMacroOperacoes) getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
			bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
			// The transaction opened here is the one every catch block below rolls back; the
			// argument is passed through as given.
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection c;
			 // Filtering by initial state happens only with at least two entries. Example: ["A"]
			 // lists every transition through busca(), while ["A", 1] lists only those starting at
			 // "A".
			 if(parametros.size()>1) {
				 System.out.println("Vou buscar...");
			   c = cadEstMac.buscaPorEstadoInicial(val);
				 System.out.println("Busquei.");
			 } else {
				 c = cadEstMac.busca();
			 }

			 bd.commitTransaction();
			 System.out.println("Executou query");
			 // Each EstadoMacroOperacao yields one row with three columns in fixed order: current
			 // state joined to macro-operation code, macro-operation description, next state. The
			 // formatting queue built below must list its descriptors in this same order.
			 Iterator interacao = c.iterator();
			 while (interacao.hasNext()) {
				 QueryLine
					 linha = new QueryLine();
				 EstadoMacroOperacao
					 e = (EstadoMacroOperacao) interacao.next();
				 DadoString
						 d = new DadoString();
				 // Example: current state "10" and macro-operation code "ABC" give "10.ABC" in the
				 // first column.
				 d.setValor(e.getEstadoAtual().getEstado()+"."+e.getMacroOperacao().getCodigo());
				 linha.adicionaColuna(d);

				 DadoString
				  d2 = new DadoString();
				 d2.setValor(e.getDescricaoMacroOperacao());
				 linha.adicionaColuna(d2);

				 DadoString
						 d1 = new DadoString();
				 d1.setValor(e.getProximoEstado().getEstado());
				 linha.adicionaColuna(d1);
				 resposta.adicionaLinha(linha);
			 } //-- end-while

			 // One descriptor per column, appended in column order. They differ only in the third
			 // argument (20, 60, 20) and in the title key (ESTADO_INICIAL, MACRO_OPERACAO,
			 // ESTADO_FINAL), which is resolved for the caller's locale.
			 FilaParametrosFormatacao
				 fila = new FilaParametrosFormatacao();
			 ParametrosFormatacao paramEstadoInicial =
				 new ParametrosFormatacao(
					 0,
					 1,
					 20,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramEstadoInicial);
			 ParametrosFormatacao paramMacroOperacao =
				 new ParametrosFormatacao(
					 0,
					 1,
					 60,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramMacroOperacao);

			 ParametrosFormatacao paramEstadoFinal =
			  new ParametrosFormatacao(
			   0,
			   1,
			   20,
			   "",
			   ",",
			   ".",
			   5,
			   6,
			   "S",
			   MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
			   false);
			 fila.incluiParametros(paramEstadoFinal);

			 resposta.setFilaParametrosFormatacao(fila);

		 } catch (ExcecaoCADFatal e) {
			// A failing rollback is ignored so that the original data-layer exception is the one
			// wrapped and thrown to the caller.
			try {
			  bd.rollbackTransaction();
			} catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADTransacaoEmAndamento e) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADOpcaoInvalida e) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(eNaoHaTransacao); }
		catch (ExcecaoObjetoInexistente e) {
		 // Finding nothing is not an error here. After rollback the caller gets an empty
		 // ResultQuery that still carries the three column descriptors, so a table with headers
		 // but no rows can be shown.
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 // Replacing resposta discards any rows the success path had already added before the
		 // exception.
		 resposta = new ResultQuery();
		 FilaParametrosFormatacao
						 fila = new FilaParametrosFormatacao();
		 // If building a descriptor fails, the exception is dropped and the empty ResultQuery is
		 // returned without a formatting queue.
		 try {
			 ParametrosFormatacao paramEstadoInicial =
				 new ParametrosFormatacao(
					 0,
					 1,
					 20,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramEstadoInicial);
			 ParametrosFormatacao paramMacroOperacao =
				 new ParametrosFormatacao(
					 0,
					 1,
					 60,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramMacroOperacao);

			 ParametrosFormatacao paramEstadoFinal =
			  new ParametrosFormatacao(
			   0,
			   1,
			   20,
			   "",
			   ",",
			   ".",
			   5,
			   6,
			   "S",
			   MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
			   false);
			 fila.incluiParametros(paramEstadoFinal);

			 resposta.setFilaParametrosFormatacao(fila);
		 } catch (java.lang.Exception exception) {
		 }
	   }
		catch (ExcecaoDadoInvalido e) {
			 // Invalid data is handled exactly like a missing object: rollback, then an empty
			 // result with the three column descriptors.
			 try {
				 bd.rollbackTransaction();
			 } catch(Exception ex) {}
			resposta = new ResultQuery();
			FilaParametrosFormatacao
						fila = new FilaParametrosFormatacao();
		   try {
			ParametrosFormatacao paramEstadoInicial =
				new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramEstadoInicial);
			ParametrosFormatacao paramMacroOperacao =
				new ParametrosFormatacao(
					0,
					1,
					60,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramMacroOperacao);

			ParametrosFormatacao paramEstadoFinal =
					new ParametrosFormatacao(
							0,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
							false);
			fila.incluiParametros(paramEstadoFinal);

			resposta.setFilaParametrosFormatacao(fila);
		} catch (java.lang.Exception
			exception) {
		}
	}
	// Reached on success or through the two recoverable catch blocks; the other four catch blocks
	// exit by throwing.
	return resposta;
}

 /**
  * Lists events of the fixed type 5 as two-column rows, code then description. It takes no filter
  * arguments and follows the same transaction, row-building and exception handling as the state
  * lookup above.
  */
 public com.fensaro.services.query.ResultQuery buscaEventoDeStatus(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
 {
 	ResultQuery resposta = new ResultQuery();
	 System.out.println("SPConsultaDados: buscaEventoDeStatus() - Comecar banco de dados");
	 CADBancoOperacoes
			 bd = null;
	 try {
		 CadastroEventos
				 cadEventos =
				 (CadastroEventos) getConcentradorCadastros().getCadastroEventos();
		 bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
		 bd.beginTransaction(6);
		 System.out.println("Passou por craicao de bds");
		 Collection collection;
			 collection = null;
			 System.out.println("Vou buscar...");
			 // parametrosInt is passed to the registry together with the type, so the search
			 // receives the caller's internationalization settings.
			 collection = cadEventos.buscaPorTipo(5, parametrosInt);
			 System.out.println("Busquei.");

		 bd.commitTransaction();
		 System.out.println("Executou query");
		 // Each Eventos becomes one row, code then description, matching the order of the two
		 // descriptors added below.
		 for (Iterator iterator=collection.iterator(); iterator.hasNext();)
		 {
		 	QueryLine linha = new QueryLine();
		 	Eventos evento = (Eventos)iterator.next();
		 	{
		 		DadoString ds1 = new DadoString();
		 		ds1.setValor(evento.getCodigo());
		 		linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(evento.getDescricao());
				linha.adicionaColuna(ds2);
			}
			resposta.adicionaLinha(linha);
		}
		// Titles come from the CONSULTA_LA_CODIGO and CONSULTA_LA_DESC keys. The two descriptors
		// differ in the third argument: 20 for the code column and 80 for the description column.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		{
			ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(paramCodigo);
		}
		{
			ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
			fila.incluiParametros(paramDescricao);
		}

		resposta.setFilaParametrosFormatacao(fila);
			
	 } catch (ExcecaoCADFatal e) {
		try {
		  bd.rollbackTransaction();
		} catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADTransacaoEmAndamento e) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADOpcaoInvalida e) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(eNaoHaTransacao); }
	catch (ExcecaoObjetoInexistente e) {
	 try {
	   // As in the state lookup, a missing object is turned into an empty result that keeps both
	   // column descriptors instead of an exception.
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
		resposta = new ResultQuery();
		try
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			{
				ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramCodigo);
			}
			{
				ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramDescricao);
			}
	
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (java.lang.Exception exception)
		{
		}
	} catch (ExcecaoDadoInvalido e) {
		 try {
			 // Invalid data gets the same treatment as a missing object: rollback, then an empty
			 // result with both descriptors.
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		resposta = new ResultQuery();
		try
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			{
				ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramCodigo);
			}
			{
				ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramDescricao);
			}
	
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (java.lang.Exception exception)
		{
		}
	}
	// The caller receives either the filled result or an empty one with descriptors; the other
	// four exceptions never reach this line.
	return resposta;
 }

 /**
  * Busca os eventos do tipo informado; para o tipo 12 inclui tambem os eventos do tipo 13.
  */
 public com.fensaro.services.query.ResultQuery buscaEventoPorTipo(int tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
	 // Only the types of the first three entries are checked (String, Integer, Integer), and a
	 // mismatch throws before any database work. None of their values reach the search, which is
	 // driven by tipo alone.
	 if(parametros.size()>= 1) 
		{
		   if(!(parametros.elementAt(0) instanceof String))
			 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
		}

	 if(parametros.size()>= 2) 
	 {
		if(!(parametros.elementAt(1) instanceof Integer))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
	 }

	 if(parametros.size()>= 3) 
	 {
		if(!(parametros.elementAt(2) instanceof Integer))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
	 }

	 ResultQuery resposta = new ResultQuery();
	 System.out.println("SPConsultaDados: buscaEventoPorTipo() - Comecar banco de dados");
	 CADBancoOperacoes
			 bd = null;
	 try {
		 CadastroEventos
				 cadEventos =
				 (CadastroEventos) getConcentradorCadastros().getCadastroEventos();
		 bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
		 bd.beginTransaction(6);
		 System.out.println("Passou por craicao de bds");
		 Collection collection;
		 // Both branches make the same call, so the result does not depend on how many entries
		 // parametros holds.
		 if(parametros.size()>1) {
			 System.out.println("Vou buscar...");
			 collection = cadEventos.buscaPorTipo(tipo, parametrosInt);
			 System.out.println("Busquei.");
		 } else {

			 collection = cadEventos.buscaPorTipo(tipo, parametrosInt);

		 }
		 // Example: tipo 12 triggers a second search for type 13, whose events are added to the
		 // first collection so both types appear as rows. For any other tipo, novaColecao stays
		 // null and only one search runs. Both searches happen inside the same transaction, before
		 // the commit.
		 Collection novaColecao = null;
		 if(tipo == 12)		 
		 {
			 novaColecao = cadEventos.buscaPorTipo(13, parametrosInt);
		 }

		// A null or empty type-13 result is skipped, leaving the first collection as returned by
		// its search.
		if(novaColecao != null && novaColecao.size() > 0)
		{
		
			collection.addAll(novaColecao);
			}
 
		 // The commit follows all searches, so a failure in either search rolls back through the
		 // catch blocks below.
		 bd.commitTransaction();
		 System.out.println("Executou query");
		 // One row per event, code then description. When tipo is 12, this includes the added
		 // type-13 events.
		 for (Iterator iterator=collection.iterator(); iterator.hasNext();)
		 {
			 QueryLine linha = new QueryLine();
			 Eventos evento = (Eventos)iterator.next();
			 {
				 DadoString ds1 = new DadoString();
				 ds1.setValor(evento.getCodigo());
				 linha.adicionaColuna(ds1);

				 DadoString ds2 = new DadoString();
				 ds2.setValor(evento.getDescricao());
				 linha.adicionaColuna(ds2);
			 }
			 resposta.adicionaLinha(linha);
		 }
		 // The same two descriptors as in buscaEventoDeStatus, in the same column order: code (20)
		 // then description (80), each titled for the caller's locale.
		 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		 {
			 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
					 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			 fila.incluiParametros(paramCodigo);
		 }
		 {
			 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
					 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
			 fila.incluiParametros(paramDescricao);
		 }

		 resposta.setFilaParametrosFormatacao(fila);

	 } catch (ExcecaoCADFatal e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADTransacaoEmAndamento e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADOpcaoInvalida e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(eNaoHaTransacao); }
	 catch (ExcecaoObjetoInexistente e) {
		 // A missing object yields an empty result with both descriptors rather than an exception,
		 // matching the other two lookups.
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 resposta = new ResultQuery();
		 try
		 {
			 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			 {
				 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramCodigo);
			 }
			 {
				 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramDescricao);
			 }

			 resposta.setFilaParametrosFormatacao(fila);
		 }
		 catch (java.lang.Exception exception)
		 {
		 }
	 } catch (ExcecaoDadoInvalido e) {
		 // Invalid data is handled like a missing object: rollback, then an empty result that
		 // keeps both column descriptors.
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 resposta = new ResultQuery();
		 try
		 {
			 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			 {
				 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramCodigo);
			 }
			 {
				 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramDescricao);
			 }

			 resposta.setFilaParametrosFormatacao(fila);
		 }
		 catch (java.lang.Exception exception)
		 {
		 }
	 }
	 // Returned on success or from the two recoverable catch blocks; the other four catch blocks
	 // throw ExcecaoErroCAD.
	 return resposta;
 }


}
