/*
 * Runs a paged search over sales-cancellation transactions for one store and turns each match into
 * a six-column result line (store, date, coupon, PDV, transaction, time), with display formatting.
 * The single public method checks the positional filters in the parameter Vector. It borrows a
 * per-store registry holder from a pool, runs the filtered search inside a database transaction
 * and copies up to three page slots into a ResultQueryComPaginacao. Database errors are rolled
 * back and rethrown wrapped in ExcecaoErroCAD. A missing object or invalid data instead yields an
 * empty result that still carries the column formatting.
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
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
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
 * Builds its data from the pooled ConcentradorCadastrosPorLoja reached through
 * getPoolConcentradorCadastroLoja(), which the SP base supplies.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Message keys, not display text: each is resolved against the caller's locale by
	 * MensagensClient.getDescricao to give the matching column heading.
	 */
	private static String CONSULTA_LA_DATA="CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV="CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS="CONSULTA_LA_NUMTRANS";
	private static String CONSULTA_LA_NUM_CUPOM="CONSULTA_LA_NUM_CUPOM";

	/**
	 * Método que será usado para retornar o resultado da consulta das transações
	 * de can de venda de acordo com os parâmetros informados, sendo a resposta
	 * dada em um objeto ResultQuerry, com paginação.
	 *
	 * O último elemento de parametros é um Vector com o número da página
	 * (posição 1) e o número de elementos por página (posição 2).
	 *
	 * @param parametros Data, código do PDV, número da transação, loja e dados de paginação
	 * @return ResultQueryComPaginacao Linhas encontradas e parâmetros de formatação
	 */
	public ResultQueryComPaginacao buscaTransacoesCancelamentoVendaPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		// Each filter stays null when its position is absent or holds null; loja starts as "" and
		// is also the pool key for checkOut and checkIn.
		Data data=null;
		String codPDV=null;
		Integer numTransacao=null;
		String loja = "";
		Vector paramsBusca = parametros;
		// The last element of parametros must be a Vector holding Integers at positions 1 and 2
		// (page number, then page size); position 0 is not read.
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		// An empty result is returned only when the parameter Vector has no elements; no database
		// access happens in that case.
		if(paramsBusca.size()==0){
			return new ResultQueryComPaginacao();
		}

		// Each filter position is checked the same way: a non-null value of the wrong type throws
		// ExcecaoErroCAD wrapping ExcecaoParametroInvalido before any resource is borrowed.
		if(paramsBusca.size()>=1 && paramsBusca.elementAt(0)!=null){
			if (!(paramsBusca.elementAt(0) instanceof Data)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data=(Data)paramsBusca.elementAt(0);
		}


		if (paramsBusca.size()>=2 && paramsBusca.elementAt(1)!=null){
			if (!(paramsBusca.elementAt(1) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			codPDV=(String)paramsBusca.elementAt(1);
			// A blank PDV code counts as no filter, e.g. "   " trims to length 0 and becomes null.
			if(codPDV.trim().length()==0){
				codPDV=null;
		    }
	    }

		if (paramsBusca.size()>=3 && paramsBusca.elementAt(2)!=null){
			if (!(paramsBusca.elementAt(2) instanceof Integer)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			numTransacao =(Integer)paramsBusca.elementAt(2);
		}

		// Position 3, when present and non-null, must be a String; it selects both the pooled
		// store holder and the store column value.
		if (paramsBusca.size()>=4 && paramsBusca.elementAt(3)!=null){
			if (!(paramsBusca.elementAt(3) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			loja =(String)paramsBusca.elementAt(3);
		}

		CADBancoTransacoes bd = null;
		ConcentradorCadastrosPorLoja ccpl=null;
		ResultQueryComPaginacao respostaBusca = null;

		try{
			// The holder borrowed here is handed back in the finally block under the same loja
			// key, whatever path the method leaves by.
			ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja) ;

			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();

			respostaBusca = new ResultQueryComPaginacao();
			// The search runs between beginTransaction and commitTransaction, and the commit comes
			// before the rows are read out, so building the lines needs no open transaction.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(12, loja, data, codPDV, numTransacao, numElementos, numPagina);
			bd.commitTransaction();
			// The number of the page returned is read from the SEGUNDA_PAGINA slot, while the
			// total page count and the position come from the page structure as a whole.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			Collection collection = null;
			Iterator iterator = null;
			QueryLine linha = null;
			TransCancComReceb trans = null;
			DadoString dLoja=null;
			DadoData dData = null;
			DadoString dNumeroPdv = null;
			DadoInt dNumeroCupom = null;
			DadoInt dNumeroTrans = null;
			DadoHora dHora = null;
			// The three page slots from PRIMEIRA_PAGINA through TERCEIRA_PAGINA are copied in
			// order; a null slot is skipped, and each line is filed under its slot index i.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				collection = estruturaPagina.getPagina(i);
				if (collection != null ) {
					iterator = collection.iterator();

					while(iterator.hasNext()) {
						linha = new QueryLine();
						// Every element of a page must be a TransCancComReceb, or the cast throws
						// ClassCastException, which none of the catch blocks below handle.
						trans = (TransCancComReceb) iterator.next();

						//Coluna 1 de retorno que este caso é a loja.
						dLoja=new DadoString();
						// The store column repeats the requested loja for every line and is not
						// read from the transaction.
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						//Coluna 2 de retorno que se refere a data da transação.
						dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						//Coluna 3 de retorno que se refere ao número do cupom.
						dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());
						linha.adicionaColuna(dNumeroCupom);

						//Coluna 4 de retorno que se refere ao número do PDV.
						dNumeroPdv = new DadoString();
						dNumeroPdv.setValor(trans.getNumeroPDV());
						// Only the PDV column has an empty description set on it.
						dNumeroPdv.setDescricao("");

						linha.adicionaColuna(dNumeroPdv);

						//Coluna 5 de retorno que se refere ao número da Transração
						dNumeroTrans = new DadoInt();
						dNumeroTrans.setValor(trans.getNumero());
						linha.adicionaColuna(dNumeroTrans);

						//Coluna 6 de retorno que se refere à hora da transação
						dHora = new DadoHora();

						// The time comes from the transaction date; with a null date the DadoHora
						// is still added unset, so every line keeps exactly six columns.
						if(trans.getData()!=null)
							dHora.setValor(trans.getData().getHora());
						linha.adicionaColuna(dHora);

						respostaBusca.adicionaLinha(i,linha);
					}
				}
			}

			//Definição dos parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Formatting entries are queued in the same order as the columns added to each line
			// (store, date, coupon, PDV, transaction, time), so a column and its format line up by
			// position; date and time also take the caller's locale patterns.
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroLoja);
			ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);
			ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumCupom);
			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumPdv);
			ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametroNumTrans);
			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(parametroHora);

			// The same queue is handed to both setters.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);

		}
		catch(ExcecaoCADFatal e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e){
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			// Lines already added before the failure are dropped by replacing respostaBusca.
			respostaBusca = new ResultQueryComPaginacao();

			//Define os parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Any failure while building the formatting is logged and swallowed, which leaves an
			// empty result with an incomplete or missing formatting queue.
			try {

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroLoja);
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumCupom);
				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumPdv);
				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumTrans);
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			}catch(Exception f){
				CSIDebug.println(f);
			}
		}
		catch(ExcecaoDadoInvalido e){
			// Invalid data is logged first and then handled like a missing object: rollback, then
			// an empty result with the formatting queue.
			CSIDebug.println(e);
			try {
				bd.rollbackTransaction();	
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			respostaBusca = new ResultQueryComPaginacao();

			//Define os parametros de formatação para o resultado da beusca da paginação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"S",MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroLoja);
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,1,15,"",",",".",5,6,"D",MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumCupom);
				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumPdv);
				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"I",MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(parametroNumTrans);
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,1,10,"",",",".",5,6,"H",MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			}catch(Exception f){
				CSIDebug.println(f);
			}
		}
		finally {
			// Runs on every exit, including the rethrows above, so the pooled holder is never kept
			// after the call.
			getPoolConcentradorCadastroLoja().checkIn(loja,ccpl);
		}

		// Either the filled result, or an empty one from the missing-object and invalid-data
		// paths.
		return respostaBusca;
	}

}
