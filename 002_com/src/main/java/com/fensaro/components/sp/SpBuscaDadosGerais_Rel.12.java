/*
 * Builds the result sets behind a reporting screen: a paginated list of one store's transactions
 * (store, date, PDV, transaction number), a flat list of every payment form, and a user search by
 * name. Each result carries a queue of formatting parameters whose captions are localized through
 * message keys. Two component lookups are passed straight to a shared configuration finder. Inputs
 * arrive as positional Vectors that are type-checked, and a mismatch is wrapped in ExcecaoErroCAD.
 * "Not found" and invalid-data errors become an empty result that usually still holds the column
 * formatting, so the client can draw headers with no rows. Only the transaction search opens,
 * commits and rolls back a database transaction.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

// The methods here build paginated and plain query results for transactions, payment
// forms, and users, along with their display formatting parameters.
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

	/**
	 * These constants are message keys, not captions: each is passed to
	 * MensagensClient.getDescricao with the caller's locale to get the column heading. The store
	 * heading uses the literal key "CONSULTA_LA_LOJA", which has no constant here.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	
	/**
	 * The payment-form finder is fetched once, when the instance is created, and is used only by
	 * buscaTodasFormas.
	 */
	private BuscadorDadosFormaRecebimento 	buscfReceb 			= BuscadorDadosFormaRecebimento.getMyInstance();

	/**
	 * The configuration finder receives the two component lookups below, with their arguments
	 * unchanged.
	 */
	private BuscadorDadosConfComponente		buscConfComp		= BuscadorDadosConfComponente.getMyInstance();
	

	/**
	 * Recupera a lista de Nome Loja, data, PDV, numTrans de acordo com os parametros informados e em formato numerico com paginação.
	 * 
	 * @param parametros 
	 * 			Vector com os filtros:
	 * 		- 0: Data
	 * 		- 1: Numero do PDV
	 * 		- 2: Numero da Transacao
	 * 		- 3: Loja
	 * 		- último elemento: Vector de paginação:
	 * 			- 1: Número da página a ser consultada
	 * 			- 2: Quantidade de elementos por página 
	 * @param parametrosInt
	 *            Objeto com parâmetros de Internacionalização
	 * @return Objeto ResultQueryComPaginacao com os dados do fechamento encontrado
	 * @exception ExcecaoErroCAD
	 *                Exceção lançada quando ocorre qualquer erro comunicação com o
	 *                banco de dados ou quando um dos parâmetros tiver um tipo inválido
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		Data data      = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja 	= "";
		
		Vector paramsBusca 	= parametros;
		// The last element must be a Vector, and only its indexes 1 and 2 are read, as page number
		// and page size. They are read before any filter is checked, so a wrong type here fails
		// with a ClassCastException rather than ExcecaoParametroInvalido.
		Vector paramPaginacao 	= (Vector)parametros.lastElement();
		int numPagina			= ((Integer)paramPaginacao.elementAt(1)).intValue(); 
		int numElementos			= ((Integer)paramPaginacao.elementAt(2)).intValue();
		
		if (paramsBusca.size() == 0) {
			return (new ResultQueryComPaginacao ());
		}
		
		// Each filter position is optional. A null leaves the default in place: null for date, PDV
		// and number, and an empty string for the store. A non-null value of the wrong type stops
		// the call with ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			data      	= (Data)paramsBusca.elementAt(0);
		}
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			codPDV 	= (String)paramsBusca.elementAt(1);
			// A PDV made only of spaces, such as "   ", trims to length 0 and is treated as no PDV
			// filter at all.
			if (codPDV.trim().length() == 0) {
				codPDV = null;
			}
		}
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if (!(paramsBusca.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}
		if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null) {
			if (!(paramsBusca.elementAt(3) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			
			// The store code selects both the transaction registry and the database used below.
			// When no store is given, the empty string is passed on as it is.
			loja = (String)paramsBusca.elementAt(3);
		}

		CADBancoTransacoes bd 					= null;	
		ResultQueryComPaginacao respostaBusca 	= null;
			
		try {			
			// The registry and the database handle are both looked up by the same store, so the
			// search runs inside that store's transaction. If either lookup throws, bd stays null,
			// and the rollback in the catch blocks fails; that failure is only logged.
			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao ();
		
			// The transaction must be open before the paginated search runs.
			bd.beginTransaction (6);

			EstruturaPagina estruturaPagina = null;
			// The page size and page number go in the reverse of the order they were read. The
			// returned structure holds up to three page slots.
			estruturaPagina = (cadTransacoes.buscaPaginadaFiltro(25,loja ,data, codPDV, numTransacao, numElementos, numPagina));
			// The commit comes before any rows are built. An exception caught from the building
			// steps below still triggers a rollback attempt after the commit, and any error from
			// that attempt is only logged.
			bd.commitTransaction();
		
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page reported back is the one in the middle slot, SEGUNDA_PAGINA, which is the
			// current page according to the loop comment below.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
		
			// Adiciona as paginas anterior, atual e seguinte a resposta.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				// A slot can be null. It is then skipped and that page gets no rows.
				Collection collection = estruturaPagina.getPagina(i);
		
				if (collection != null) {                           
					Iterator iterator = collection.iterator();
			
					while (iterator.hasNext()) {
						QueryLine linha 	= new QueryLine();
						// Every element is cast to TransSaidaOperador, so any other type raises a
						// ClassCastException.
						TransSaidaOperador trans = (TransSaidaOperador)iterator.next();

					
                        // The store column repeats the filter value in every row instead of
                        // reading it from the transaction, so with no store filter this column is
                        // an empty string.
                        DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);
					
						// Data
						DadoData dData = new DadoData ();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);
						
						// PDV
						DadoString d = new DadoString ();
						d.setValor(trans.getNumeroPDV());
						// The PDV cell gets an empty description, and its value is the raw PDV
						// number.
						d.setDescricao("");
						
						linha.adicionaColuna(d);
						
						// Transacao
						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);
						
						// Each row is filed under its slot index i, which keeps the previous,
						// current and next pages separate in the response.
						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			//Adiciona o Objeto de Parâmetros de Formatação a resposta apartir do arquivo de resources
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			
            //	Loja
			ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			// The four formatting entries must stay in the same order as the four cells added to
			// each row. Their type letters match the cell types: "S" for DadoString, "D" for
			// DadoData and "I" for DadoInt.
			fila.incluiParametros(p0);
			
 			// Data
 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			// The date column takes the date pattern from the caller's internationalization
			// settings, not a fixed format.
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);
			
			// PDV
 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			
			// Transacao
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			
			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is handed to both setters, so either accessor on the response returns
			// these entries.
			respostaBusca.setParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try {
				// This is the pattern for fatal, transaction-state and invalid-option errors: try
				// to roll back, log any rollback failure, then rethrow wrapped in ExcecaoErroCAD.
				// The error from the rollback attempt never replaces the original one.
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {	    
				bd.rollbackTransaction();
		
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoObjetoInexistente e) {
			try {		   
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			
			// When nothing is found, no error reaches the caller. Any rows already added are
			// dropped, and a fresh, empty paginated result with the same four column formats is
			// returned.
			respostaBusca 	= new ResultQueryComPaginacao ();
			
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao();			
			try {
				//	Loja
				ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				
		 			// Data
		 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
					p1.setFormatoData(parametrosInt.getPadraoData());
					fila.incluiParametros(p1);
					
					// PDV
		 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Transacao
					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				// If building the formats fails here, the failure is only logged, and the empty
				// result is returned without a formatting queue.
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			// Invalid data is logged and then handled like "not found": rollback, then an empty
			// result with headers.
			CSIDebug.println(e);
			try {		   
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			respostaBusca 	= new ResultQueryComPaginacao ();
			
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao();			
			try {
				//	Loja
				ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				
		 			// Data
		 			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
					p1.setFormatoData(parametrosInt.getPadraoData());
					fila.incluiParametros(p1);
					
					// PDV
		 			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Transacao
					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
        }
		// respostaBusca is null only if an exception not caught above escapes, so a normal return
		// is never null.
		return respostaBusca;
	}

	/**
	 * Obtém todas as formas de recebimento cadastradas no sistema.
	 *
	 * @param parametros Não é utilizado por este método
	 * @return ResultQuery Conjunto de Linhas contendo as informações de formas de recebimento
	 * @throws ExcecaoErroCAD
	 *
	 * LinhaQuery
	 * Coluna01: -> Chave
	 * Coluna02: -> Identificador da forma
	 * Coluna03: -> Tipo
	 * Coluna04 -> Descricao
	 */
	public ResultQuery buscaTodasFormas(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// The parametros argument is never read; the result always covers every form the finder
		// returns.
		ResultQuery resposta 	= new ResultQuery ();

		try{
			// Each payment form becomes one row of four string cells, in this order: key,
			// identifier, type and description.
			Collection col 			= buscfReceb.busca();
			Iterator it 			= col.iterator();
			QueryLine linha;
			DadoString ds;
			while(it.hasNext()){
				linha = new QueryLine ();
				FormasRecebimento forma = (FormasRecebimento)it.next();

				ds = new DadoString ();
				ds.setValor(forma.getChaveString());
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				ds.setValor(forma.getIdForma());
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				// The type is turned into text by concatenating it with an empty string, so the
				// column stays a DadoString whatever the type's Java type is.
				ds.setValor(forma.getTipo()+"");
				linha.adicionaColuna(ds);

				ds = new DadoString ();
				ds.setValor(forma.getDescricao());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}
			
			// The four formats follow the cell order. The identifier and description columns both
			// use the CONSULTA_LA_DESC caption.
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			
			// Instancia Objeto Parâmetros Formatação
			// Código
 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			
			// Identificador
			ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			
			// Tipo
 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			
			// Descrição
 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			
			// Adiciona a Fila de Parâmetros de Formatação
			resposta.setFilaParametrosFormatacao(fila);
		}catch (ExcecaoObjetoInexistente e) {
			// "Not found", invalid data and an unauthorized event each drop any rows already
			// added. Each returns an empty ResultQuery with the four column formats. If building
			// the formats fails, the failure is logged and the result has no queue.
			resposta 	= new ResultQuery ();   
	   
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
				
				// Instancia Objeto Parâmetros Formatação
		 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adiciona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
		
			} catch (Exception f) {
				CSIDebug.println(f);
			}
	
		} catch (ExcecaoDadoInvalido e) {
			resposta 	= new ResultQuery ();  
	
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();

				// Instancia Objeto Parâmetros Formatação
		 			ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adicona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
   
			} catch (Exception f) {
				CSIDebug.println(f);
			}
	
		} catch (ExcecaoEventoNaoAutorizado e) {
			resposta 	= new ResultQuery ();  
		
			try {
				FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
				
				// Instancia Objeto Parâmetros Formatação
					ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					
					// Identificador
					ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					
					// Tipo
		 			ParametrosFormatacao p3 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
					
					// Descrição
		 			ParametrosFormatacao p4 	= new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
					
					// Adicona a Fila de Parâmetros de Formatação
					resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		
		// Any other exception from the finder propagates to the caller unchanged.
		return resposta;
	}
	
	
		
	/**
	 * Pure delegation: the result and any exception come straight from the configuration finder.
	 */
	public ResultQuery buscaComponentePorNomeLoja(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		return buscConfComp.buscaComponentePorNomeLoja(parametros, parametrosInt);
	}
	
	
	/**
	 * The type argument goes through as the first parameter, with nothing checked here.
	 */
	public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipo, Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return buscConfComp.buscaConfComponentePorTipoNomeLoja(tipo, parametros, parametrosInt);
	}


	public ResultQuery buscaVendedoresPorNome(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// The defaults are an empty name filter, a quantity of 0 and a start of 0, and they are
		// used for any position the caller leaves out.
		String val 	= "";
		int qtde 	= 0;
		int inicio	= 0;

		// The positions are 0 for the name (String), 1 for the page size (Integer) and 2 for the
		// start offset (Integer). Unlike the transaction search, a null here fails the instanceof
		// test and raises ExcecaoErroCAD.
		if(parametros.size() >= 1){
			if(!(parametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
		}
		if(parametros.size() >= 2){
			if(!(parametros.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if(parametros.size() >= 3){
			if(!(parametros.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		try {
			// The paged search is used whenever the Vector has two or more elements. For example,
			// ["Ana", 10] calls buscaPorNomePaginada("Ana", 0, 10): the start defaults to 0 and
			// goes before the quantity. ["Ana"] alone calls the unpaged buscaPorNome.
			if(parametros.size() > 1){
				resposta = FabricaDALEP.getCadastroUsuario().buscaPorNomePaginada(val,inicio,qtde);
			}else{
				resposta = FabricaDALEP.getCadastroUsuario().buscaPorNome(val);
			}
			// Two formats are built, for the code and name columns, and the user search result is
			// expected to produce its cells in that order.
			FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
			// Instancia Objeto Parâmetros Formatação
				ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				
				// Nome
                ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);	
		}catch (ExcecaoObjetoInexistente e) {
			// Caso não seja encontrado algum registro, a resposta será composta de um ResultQuery vazio
				resposta 	= new ResultQuery ();  
		}catch (ExcecaoDadoInvalido e) {
			// Invalid data gives an empty result with both column formats, and any error while
			// building them is ignored with no log. By contrast, "not found" above returns an
			// empty result with no formatting queue.
			resposta = new ResultQuery();  
	    
			try {
		    	FilaParametrosFormatacao fila 	= new FilaParametrosFormatacao ();
		    	// Instancia Objeto Parâmetros Formatação
				ParametrosFormatacao p1 	= new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);
				
				// Nome
                ParametrosFormatacao p2 	= new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(SpBuscaDadosGerais_Rel.CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
		    	 
			 	resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		
		// The result can have no rows, but it is never null.
		return resposta;
	}
}
