/*
 * Runs paged searches of transactions for a store and turns each returned transaction into a row
 * of typed column values, together with a queue of per-column formatting settings that carry
 * localized headers. Both public methods follow the same path. They read optional filters and
 * paging data from the parameter vector, resolve the store's transaction log and transaction
 * database, run the search inside a database transaction and commit. They then copy the three page
 * slots of the result into the response. Storage errors roll back and are rethrown wrapped in
 * ExcecaoErroCAD, while a missing object or invalid data yields an empty response that still
 * carries column formatting.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Builds on SP, from which getConcentradorCadastros and createQueryLine are inherited; the former
 * supplies the per-store registries both searches use.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Message keys resolved through MensagensClient.getDescricao with the caller's locale to label
	 * the date, PDV, transaction-number and coupon columns; the store and hour headers use literal
	 * keys instead.
	 */
	private static String CONSULTA_LA_DATA    = "CONSULTA_LA_DATA";	
	private static String CONSULTA_LA_NUMPDV  = "CONSULTA_LA_NUMPDV";	
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";	
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";	


	/**
	 *  Busca paginada das transacões de venda não canceladas.
	 *  Parâmetros: data, PDV, número da transacão, loja; o último
	 *  elemento traz os dados de paginacão.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";


		// Filters sit at fixed positions, each optional (a null entry is skipped), followed by a
		// paging vector as the last element. All four filter slots must be present so the paging
		// vector lands after them; a shorter vector puts it in a filter slot, where the type check
		// throws ExcecaoErroCAD.
		Vector paramsBusca = (Vector) parametros;

		// An empty vector returns an empty result before any paging data is read, so lastElement
		// below never runs on an empty vector.
		if ( paramsBusca.size() == 0 )
			return new ResultQueryComPaginacao();

		// Numero da página que está sendo buscada
		Vector paramPaginacao = (Vector) parametros.lastElement();
		// Only elements 1 and 2 of the paging vector are read, as page number and page size;
		// element 0 is not used here. Both must be Integer, or the cast throws an unwrapped
		// ClassCastException.
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();

		// Número total de elementos a serem mostrados por página.
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();


		// Each filter is type-checked before the cast, so a wrong type surfaces as ExcecaoErroCAD
		// wrapping ExcecaoParametroInvalido rather than as a ClassCastException.
		if ( paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null ){
			if ( ! ( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			data = (Data)paramsBusca.elementAt(0);
		}

		if ( paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null ){
			if ( ! ( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			codPDV = (String)paramsBusca.elementAt(1);
			// A blank PDV code is turned into null, so "   " behaves exactly as if no PDV had been
			// given.
			if (codPDV.trim().length() == 0)
				codPDV = null;
		}

		if ( paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null ){
			if ( ! ( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}

		if ( paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null ){
			if ( ! ( paramsBusca.elementAt(3) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// When absent, the store stays "", and that value feeds both the registry lookups and
			// the store column of every row.
			loja = (String)paramsBusca.elementAt(3);
		}


		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try{

			// The log and the database object are resolved for the same store: the search runs
			// through the log, while begin, commit and rollback go through the database object.
			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			// The commit follows straight after the search, so row conversion below happens
			// outside the transaction and outside the rollback paths.
			estruturaPagina = cadTransacoes.buscaPaginadaTransacoesVendaNaoCanceladas(loja, data, codPDV, numTransacao, numElementos, numPagina);

			bd.commitTransaction();

			// The reported page number comes from the SEGUNDA_PAGINA slot. The loop copies every
			// slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA, keeping each row under its slot index
			// i, and skips null slots.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			Collection collection;
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				collection =  estruturaPagina.getPagina(i);
				if ( collection != null){

					Iterator iterator = collection.iterator();

					while ( iterator.hasNext() ){
						QueryLine linha = new QueryLine();

						// Each element must be a TransVendaComPedido or the cast throws. Columns
						// are appended in a fixed order that must match the formatting queue built
						// after the loop: store, date, coupon number, PDV, transaction number,
						// hour.
						TransVendaComPedido trans = (TransVendaComPedido)iterator.next();

						// CODIGO DA LOJA
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						// DATA
						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData); 

						// NUMERO CUPOM
						DadoInt dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());				
						linha.adicionaColuna(dNumeroCupom); 					     


						// NUMERO PDV
						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						d.setDescricao("");
						linha.adicionaColuna(d);

						// NUMERO DA TRANSACAO
						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);

						// HORA
						DadoHora dHora = new DadoHora();
						// The hour is set only when the transaction has a date, but the DadoHora
						// is added either way so every row keeps six columns.
						if ( trans.getData() != null )
							dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora); 

						respostaBusca.adicionaLinha(i, linha);  

					}

				}
			}

			// One ParametrosFormatacao per column, in the same order as the row values, with type
			// codes S, D, I, S, I, H matching DadoString, DadoData, DadoInt, DadoString, DadoInt
			// and DadoHora. The date and hour entries also take parametrosInt's date and hour
			// patterns.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
					5,
					6,
					"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),false);
			fila.incluiParametros(paramLoja);

			ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
					5,
					6,
					"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
			paramData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(paramData);

			ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumCupom);

			ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumPdv);

			ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
					5,
					6,
					"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
			fila.incluiParametros(paramNumTrans);

			ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
					5,
					6,
					"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
			paramHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(paramHora);

			// The same queue object is handed to both setters.
			respostaBusca.setFilaParametrosFormatacao( fila );
			respostaBusca.setParametrosFormatacao( fila );


		}catch(ExcecaoCADFatal e){
			// A rollback failure is only logged, so the caller still receives the wrapped original
			// exception.
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);	

		}catch(ExcecaoCADTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);	
		}catch(ExcecaoCADOpcaoInvalida e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}

			// A missing object is not raised to the caller: after rollback it gets an empty result
			// carrying the same six-column formatting queue as the success path.
			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Any error while building the queue is logged, and the empty result is returned
			// without formatting instead of failing.
			try{
				ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()), false);
				fila.incluiParametros(paramLoja);

				ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
						5,
						6,
						"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
				paramData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(paramData);

				ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumCupom);

				ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumPdv);

				ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumTrans);

				ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
				paramHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(paramHora);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}

		}catch(ExcecaoDadoInvalido e){
			// Invalid data is logged and then handled like a missing object: rollback, then an
			// empty result with the same formatting queue.
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try{
				ParametrosFormatacao paramLoja = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()), false);
				fila.incluiParametros(paramLoja);

				ParametrosFormatacao paramData = new ParametrosFormatacao(0, 1, 15,  "", ",", ".",
						5,
						6,
						"D", MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),false);
				paramData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(paramData);

				ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumCupom);

				ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumPdv);

				ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(0, 1, 30,  "", ",", ".",
						5,
						6,
						"I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),false);
				fila.incluiParametros(paramNumTrans);

				ParametrosFormatacao paramHora = new ParametrosFormatacao(0, 1, 10,  "", ",", ".",
						5,
						6,
						"H", MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),false);
				paramHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(paramHora);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}
		}

		// On success this holds rows and formatting; after ExcecaoObjetoInexistente or
		// ExcecaoDadoInvalido it holds only formatting.
		return respostaBusca;


	}


	/**
	 *  Busca paginada de transacões filtradas por tipo.
	 *  Parâmetros: data, componente, número da transacão, loja, tipo
	 *  da transacão; o último elemento traz os dados de paginacão.
	 */
	public ResultQueryComPaginacao buscaTransacoesGerais(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		Data data = null;
		String codComponente = null;	
		Integer numTransacao = null;
		Integer tipoTransacao = null;
		// When no store is given, the store stays null here and is passed as null to the registry
		// lookups and to the filtered search.
		String loja = null;

		// Five optional filter slots precede the paging vector, so it must be the sixth element;
		// with only five entries, index 4 holds the paging vector and fails the Integer check.
		Vector paramsBusca = (Vector)parametros;

		if ( paramsBusca.size() == 0 )
			return new ResultQueryComPaginacao();

		// Numero da página que está sendo buscada
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();

		// Número total de elementos a serem mostrados por página.
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		if ( paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null ){
			if ( ! ( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			data = (Data)paramsBusca.elementAt(0);
		}

		if ( paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null ){
			if ( ! ( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			codComponente = (String)paramsBusca.elementAt(1);
			// A blank component code becomes null, as with the PDV in the sale search.
			if (codComponente.trim().length() == 0)
				codComponente = null;
		}

		if ( paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null ){
			if ( ! ( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			numTransacao = (Integer)paramsBusca.elementAt(2);
		}

		if ( paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null ){
			if ( ! ( paramsBusca.elementAt(3) instanceof String ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			loja = (String)paramsBusca.elementAt(3);
		}		

		// The transaction type filter; it is also passed to the row and formatting helpers, tying
		// both to the same type.
		if ( paramsBusca.size() >= 5 && paramsBusca.elementAt(4) != null ){
			if ( ! ( paramsBusca.elementAt(4) instanceof Integer ) )
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			tipoTransacao = (Integer)paramsBusca.elementAt(4);
		}				


		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try{

			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			// The type goes first, followed by the same store, date, code, number and paging
			// values that the sale search passes.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(tipoTransacao, loja, data, codComponente, numTransacao, numElementos, numPagina);

			bd.commitTransaction();

			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			Collection collection;
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				collection =  estruturaPagina.getPagina(i);
				if ( collection != null){

					Iterator iterator = collection.iterator();

					while ( iterator.hasNext() ){
						// Rows come from createQueryLine given the generic Transacao and
						// tipoTransacao, so the columns here depend on that helper and must stay
						// aligned with createFilaParametrosFormatacao for the same type.
						Transacao trans = (Transacao) iterator.next();
						QueryLine linha = createQueryLine( trans,  tipoTransacao);  
						respostaBusca.adicionaLinha(i, linha);  
						
					}

				}
			}

			// Built from the same tipoTransacao as the rows, and assigned to both setters as in
			// the sale search.
			FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

			respostaBusca.setFilaParametrosFormatacao( fila );
			respostaBusca.setParametrosFormatacao( fila );			

		}catch(ExcecaoCADFatal e){
			// Same handling as the sale search: roll back, log any rollback failure, then rethrow
			// wrapped in ExcecaoErroCAD.
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);	

		}catch(ExcecaoCADTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);	
		}catch(ExcecaoCADOpcaoInvalida e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}			

			// A missing object yields an empty result formatted by createFilaParametrosFormatacao;
			// if building that queue fails, the failure is logged and the result is returned
			// unformatted.
			respostaBusca = new ResultQueryComPaginacao();

			try{
				FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
				
			}catch(Exception f){
				CSIDebug.println(f);
			}

		}catch(ExcecaoDadoInvalido e){
			// Invalid data is logged, rolled back and answered with the same empty, formatted
			// result as a missing object.
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
			}


			respostaBusca = new ResultQueryComPaginacao();

			try{
				FilaParametrosFormatacao fila = createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

				respostaBusca.setFilaParametrosFormatacao( fila );
				respostaBusca.setParametrosFormatacao( fila );
			}catch(Exception f){
				CSIDebug.println(f);
			}
		}

		// Holds rows and formatting on success, or only formatting after the two recoverable
		// exceptions.
		return respostaBusca;

	}


}
