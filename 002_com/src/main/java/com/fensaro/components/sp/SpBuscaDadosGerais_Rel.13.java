package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

	/**
	 * Busca, de forma paginada, os fechamentos Z que atendem aos filtros informados.
	 *
	 * @param parametros Vector contendo a seguinte seqüência de valores
	 * <b>parametros.elementAt(0=data</b> : data de realização da transação)
	 * <b>parametros.elementAt(1=codPDV</b> : código do PDV em que ocorreu a
	 * 		  transação)
	 * <b>parametros.elementAt(2=numTransacao</b> : número da transação a
	 * 		  ser buscada)
	 * <b>parametros.elementAt(3=loja</b> : identificador da loja que a transação
	 * 		  deve ser buscada)
	 * O último elemento é um Vector com os parâmetros de paginação
	 * (posição 1 = número da página, posição 2 = número de elementos).
	 * @param parametrosInt parâmetros de internacionalização
	 *
	 * @return ResultQueryComPaginacao : elementos do tipo QueryLine
	 *
	 * @throws ExcecaoErroCAD
	 */
	@SuppressWarnings("unchecked")
	public ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws 
	ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao =null;
		String loja = "";

		// The last element of parametros is read as the paging Vector before the size check, so
		// even an empty parametros fails here, before reaching the empty-result return. Filters
		// are read by position, so the paging Vector also counts toward size(): with only a date
		// and the paging Vector, size() is 2 and position 1 is the paging Vector itself.
		Vector paramsBusca = (Vector)parametros;

		Vector paramPaginacao = (Vector)parametros.lastElement();
		// Page number and element count come from positions 1 and 2 of the paging Vector; position
		// 0 is not read here.
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		if (paramsBusca.size() == 0) {

			return new ResultQueryComPaginacao();
		}

		// Each filter is optional: a null or absent position leaves that filter unset, but a
		// present value of the wrong type aborts the whole search with ExcecaoParametroInvalido
		// wrapped in ExcecaoErroCAD.
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data = (Data)paramsBusca.elementAt(0);
		}

		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			codPDV = (String)paramsBusca.elementAt(1);
			// se o codigo do PDV vier vazio, seta como null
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
			// The store defaults to the empty string, not null, and is passed as is to both
			// per-store lookups and to the paged filter.
			loja =  (String) paramsBusca.elementAt(3);
		}


		CADBancoTransacoes bd = null;
		ResultQueryComPaginacao respostaBusca=null;


		try {

			// The log registry and the transaction database are resolved for the same store, so
			// the query runs inside the transaction opened on bd.
			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;

			// The first argument selects the kind of transaction searched; its meaning is defined
			// by TLog, not here.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(24, loja, data,
					codPDV, numTransacao, numElementos,numPagina);

			bd.commitTransaction();


			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported back is the one held in the SEGUNDA_PAGINA slot of the
			// structure, while rows are copied from all three slots below.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());



			// Rows are grouped by the page slot they came from, so the result keeps the
			// neighbouring pages alongside the requested one.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA;i <= EstruturaPagina.TERCEIRA_PAGINA; i++){


				CSIDebug.println("\tnumero da pagina = "+i, 3);

				Collection collection = estruturaPagina.getPagina(i);
				if(collection != null){
					Iterator iterator = collection.iterator();
					while(iterator.hasNext()){
						QueryLine linha = new QueryLine();

						// Every element in a page is cast to TransFechamentoZ; any other type
						// stored there throws ClassCastException, which none of the catch blocks
						// handle.
						TransFechamentoZ trans = (TransFechamentoZ)iterator.next();

						// Column order (store, date, PDV, transaction number) must match the order
						// of the formatting parameters queued below.
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						d.setDescricao("");
						linha.adicionaColuna(d);
						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna(dNumero);

						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);

			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is set through both setters so either accessor of the result sees the
			// column formatting.
			respostaBusca.setParametrosFormatacao(fila);



		} catch (ExcecaoCADFatal e) {
			try{
				// bd is still null if resolving the registries failed, so this rollback then
				// throws NullPointerException, which is only logged.
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);


			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch(ExcecaoDadoInvalido e){
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(
					0, 1, 10, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroLoja);


			ParametrosFormatacao parametroData = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5, 6, "D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()),false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroPdv);

			ParametrosFormatacao parametroTransacao = new ParametrosFormatacao(
					0, 1, 30, "", ",", ".", 5, 6, "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()),false);
			fila.incluiParametros(parametroTransacao);


			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		return respostaBusca;
	}

	/**
	 * Returns the data of every transaction that buscaTransacoesPorDataInferior finds for the
	 * store and PDV, given the time; the concentrator is borrowed from the per-store pool for the
	 * duration.
	 */
	public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data hora, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {

		CADBancoTransacoes bd = null;
		Collection novaColecao=null;
        ConcentradorCadastrosPorLoja ccpl=null;

		try {
		    // The concentrator is checked out keyed by store and must be returned with the same
		    // key, which the finally block does on every path.
		    ccpl = (ConcentradorCadastrosPorLoja)getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			bd.beginTransaction(6);
			Collection c = cadTransacoes.buscaTransacoesPorDataInferior(loja,numPDV,hora);

			bd.commitTransaction();

			Iterator ic = c.iterator();
			novaColecao = new CSIVector();
			while (ic.hasNext()) {
				Transacao trans = (Transacao) ic.next();
				// Callers receive only each transaction's getDados(), not the Transacao objects
				// themselves.
				novaColecao.add(trans.getDados());
			}
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		finally {
			// If checkOut itself failed, ccpl is still null and is checked in as null.
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}



		return novaColecao;
	}

	/**
	 * Same flow as buscaFechamentoXPorHora, but selects the store's transactions for an exact date
	 * and PDV through buscaTransacoesPorData.
	 */
	public Collection buscaFechamentoZ(String loja, Data data, String pdv, SessaoComponente sessao)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
		CADBancoTransacoes bd = null;
		Collection novaColecao=null;
        ConcentradorCadastrosPorLoja ccpl=null;

		try {
		    ccpl = (ConcentradorCadastrosPorLoja)getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			bd.beginTransaction(6);
			Collection c = cadTransacoes.buscaTransacoesPorData(loja,data,pdv);

			// The commit happens before iterating the results, so the collection is read outside
			// the database transaction.
			bd.commitTransaction();

			Iterator ic = c.iterator();
			novaColecao = new CSIVector();
			while (ic.hasNext()) {
				Transacao trans = (Transacao) ic.next();
				novaColecao.add(trans.getDados());
			}
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		finally {
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}
		return novaColecao;

	}
}
