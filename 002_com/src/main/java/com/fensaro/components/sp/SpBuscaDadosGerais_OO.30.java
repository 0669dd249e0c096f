/*
 * Validates operation and registration type codes and builds a fixed-layout event string from
 * them, and answers two lookups as tables of rows with one formatting entry per column. The paged
 * lookup reads its filters from a Vector and selects a per-store transaction log and database. It
 * runs the read inside a database transaction and turns each returned TransSaidaOperador into a
 * four-column row. The other lookup does the same for every FormasRecebimento without paging.
 * Data-layer failures roll back and are rethrown wrapped in ExcecaoErroCAD, while not-found or
 * invalid-data outcomes return an empty result that still carries the column headers.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Returned as is by getControleEventos.
	 */
	public SpControleEventos controleEventos;

	/**
	 * Message keys passed to MensagensClient.getDescricao with the caller's locale to fetch
	 * localized column headers; the store header uses the literal key "CONSULTA_LA_LOJA" instead
	 * of a field.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";

	public SpControleEventos getControleEventos() {
		return controleEventos;
	}

	/**
	 * The operation and registration types must appear in the lists from IntConstantesLote;
	 * otherwise an ExcecaoNaoLocal is thrown before anything is built. The event is the component
	 * type, "01", the operation, "000" and the registration type, in that order. When each padded
	 * part fits in four characters the result is always 4+2+4+3+4 = 17 characters.
	 */
	public String montaEvento(int tipoOperacao, int tipoCadastro) throws ExcecaoNaoLocal {

		String evento = null;

		Vector op = IntConstantesLote.getTiposOperacao();
		Vector cad = IntConstantesLote.getTiposCadastro();

		// Boxing to Integer lets Vector.contains match through Integer.equals. The empty branch
		// accepts the value, and the else branch rejects it.
		if (op.contains(new Integer(tipoOperacao))) {
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
		}

		if (cad.contains(new Integer(tipoCadastro))) {
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
		}

		int maxComp = 4;
		int maxOp = 4;
		int maxCad = 4;

		String componente = getTipoComponente();

		// Each part is padded with '0' only when shorter than four characters, and longer values
		// are not cut. A five-digit operation such as 12345 therefore makes the event 18
		// characters long and shifts every later field.
		if (componente.length() < maxComp) {
			componente = StringUtil.completaString(componente, maxComp, '0', true);

		}
		String operacao = new Integer(tipoOperacao).toString();

		if (operacao.length() < maxOp) {
			operacao = StringUtil.completaString(operacao, maxOp, '0', true);

		}
		String cadastro = new Integer(tipoCadastro).toString();

		if (cadastro.length() < maxCad) {
			cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
		}

		// Example: an operation of 7 becomes a four-character field through completaString. It
		// lands between the fixed "01" and "000" separators, so field positions stay fixed only
		// while the inputs stay within four digits.
		evento = new StringBuffer().append(componente).append("01").append(operacao).append("000").append(cadastro)
		        .toString();

		return evento;
	}

	/**
	 * Filter slots are 0 = Data, 1 = PDV code String, 2 = transaction number Integer and 3 = store
	 * String. Each slot is optional when null or absent. The pagination Vector is read from the
	 * last position: its element 1 is the page number and element 2 is the page size. The result
	 * holds up to three page slots of rows plus the column formatting queue.
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(Vector parametros,
	        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";

		Vector paramsBusca = parametros;

		// An empty parameter Vector returns a result with no rows and no formatting queue, unlike
		// the not-found path further down, which still attaches headers.
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}

		// the last element holds the pagination data
		Vector paramPaginacao = (Vector) parametros.lastElement();

		// Both values are unboxed directly, so a non-Integer or null at index 1 or 2 fails with a
		// runtime exception rather than ExcecaoErroCAD.
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		// A null slot leaves its filter null. A value of the wrong type is rejected with
		// ExcecaoParametroInvalido before any database work starts.
		if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
			if (paramsBusca.elementAt(0) instanceof Data) {
				data = (Data) paramsBusca.elementAt(0);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
			if (paramsBusca.elementAt(1) instanceof String) {
				codPDV = (String) paramsBusca.elementAt(1);
				// A blank or whitespace-only PDV code is treated like an absent one, so " " and
				// null filter the same way.
				if (codPDV.trim().length() == 0) {
					codPDV = null;
				}
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
			if (paramsBusca.elementAt(2) instanceof Integer) {
				numTransacao = (Integer) paramsBusca.elementAt(2);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		// The store defaults to "". It selects both the transaction log and the transaction
		// database, and it is copied into the first column of every row.
		if ((paramsBusca.size() >= 4) && (paramsBusca.elementAt(3) != null)) {
			if (paramsBusca.elementAt(3) instanceof String) {
				loja = (String) paramsBusca.elementAt(3);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		// Page number and size are logged at debug level 3.
		CSIDebug.println(new StringBuffer().append("\tnumPagina:").append(numPagina).toString(), 3);
		CSIDebug.println(new StringBuffer().append("\tnumElementos:").append(numElementos).toString(), 3);

		CADBancoTransacoes bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {

			// The log and the database come from the same store. A failure before bd is assigned
			// leaves it null, and the rollback's NullPointerException is then swallowed by the
			// inner catch.
			TLog cadTransacoes = this.getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = this.getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			// The transaction covers only the paged read and is committed before rows are built,
			// so conversion and formatting run outside it.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(25, loja, data, codPDV, numTransacao, numElementos,
			        numPagina);
			bd.commitTransaction();

			// The reported page number is the one stored for the SEGUNDA_PAGINA slot, while the
			// total page count and element position come from the structure as a whole.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			// Walks the slot constants from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive. A slot
			// with no collection is skipped, and each row is stored under the same slot index it
			// came from.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null) {

					Iterator iterator = collection.iterator();

					while (iterator.hasNext()) {

						// Columns are store, date, PDV number and transaction number. This order
						// must match the four formatting entries added below, or headers and
						// widths land on the wrong column.
						QueryLine linha = new QueryLine();
						TransSaidaOperador trans = (TransSaidaOperador) iterator.next();

						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						// The PDV column gets an empty description, while the other columns leave
						// theirs unset.
						d.setDescricao("");
						linha.adicionaColuna(d);

						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);

						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// One entry per column, in row order: store as "S" width 10, date as "D" width 20, PDV
			// as "S" width 30, transaction as "I" width 30. The remaining settings are identical
			// in all four entries.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			int comp = 1;
			int tamanho = 10;
			int corte = 0;
			String fillChar = "";
			String decimal = ",";
			String milhar = ".";
			int negativo = 5;
			int columSeparator = 6;
			String tipoObjeto = "S";
			String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
			boolean forcarCorte = false;

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroLoja);

			comp = 1;
			tamanho = 20;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "D";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			// Only the date column carries a date pattern, taken from the caller's
			// internationalization settings.
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			comp = 1;
			tamanho = 30;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroNumPdv);

			comp = 1;
			tamanho = 30;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "I";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroNumTrans);

			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue object is handed to both setters.
			respostaBusca.setParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Any exception while building the headers is swallowed. If it happens before the
			// setters run, the empty result goes back with no formatting queue.
			try {

				int comp = 1;
				int tamanho = 10;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroLoja);

				comp = 1;
				tamanho = 20;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "D";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumPdv);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "I";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumTrans);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
			}

		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				int comp = 1;
				int tamanho = 10;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroLoja);

				comp = 1;
				tamanho = 20;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "D";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumPdv);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "I";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumTrans);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
			}

		}

		// Reached on success or on the not-found and invalid-data paths, and never null because
		// every path assigns a fresh result.
		return respostaBusca;
	}

	/**
	 * Returns every FormasRecebimento from the registration as an unpaged table with four columns
	 * and their formatting queue. The lookup runs inside a transaction on the products database,
	 * and exceptions are handled as in the paged search.
	 */
	public ResultQuery buscaTodasFormas(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	        throws ExcecaoErroCAD {

		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;

		try {

			CadastroFormasRecebimento cadForma = this.getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

			// As in the paged search, the transaction wraps only the fetch and is committed before
			// rows are built.
			bd.beginTransaction(6);
			Collection collection = cadForma.busca();
			bd.commitTransaction();

			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {

				QueryLine linha = new QueryLine();
				FormasRecebimento forma = (FormasRecebimento) iterator.next();

				// Row columns are the key string, the form id, the type and the description, each
				// stored as a DadoString.
				DadoString ds1 = new DadoString();
				ds1.setValor(forma.getChaveString());
				linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(forma.getIdForma());
				linha.adicionaColuna(ds2);

				DadoString ds3 = new DadoString();
				// Appending "" turns whatever getTipo returns into its text form so it fits a
				// string column.
				ds3.setValor(new StringBuffer().append(forma.getTipo()).append("").toString());
				linha.adicionaColuna(ds3);

				DadoString ds4 = new DadoString();
				ds4.setValor(forma.getDescricao());
				linha.adicionaColuna(ds4);

				resposta.adicionaLinha(linha);
			}

			// The column formats are "S" widths 30, 70, 70 and 70. The second and fourth headers
			// both use the CONSULTA_LA_DESC key, so those two columns share a title.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			int comp = 1;
			int tamanho = 30;
			int corte = 0;
			String fillChar = "";
			String decimal = ",";
			String milhar = ".";
			int negativo = 5;
			int columSeparator = 6;
			String tipoObjeto = "S";
			String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
			boolean forcarCorte = false;

			ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroCodigo);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroDescricao);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal, milhar,
			        negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroTipo);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
			        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroDescricaoAdicional);

			// Only setFilaParametrosFormatacao is called here, whereas the paged search also calls
			// setParametrosFormatacao.
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			resposta = new ResultQuery();

			// Header-building failures are swallowed, which can leave the result without a
			// formatting queue.
			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				int comp = 1;
				int tamanho = 30;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroCodigo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricao);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroTipo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricaoAdicional);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {

			}

		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			resposta = new ResultQuery();

			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				int comp = 1;
				int tamanho = 30;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroCodigo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricao);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroTipo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricaoAdicional);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {

			}

		}

		// Reached on success or on the not-found and invalid-data paths, always returning a
		// non-null result.
		return resposta;
	}

}
