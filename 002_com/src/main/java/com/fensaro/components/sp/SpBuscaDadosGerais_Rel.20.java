/*
 * Builds ResultQuery answers for report screens. Each query fills QueryLine rows with typed column
 * values and pairs them with a FilaParametrosFormatacao that holds one ParametrosFormatacao per
 * column, in column order, with titles taken from MensagensClient in the caller's locale.
 * monitoraIntegracao inspects the integration buffer directory named by the DIRETORIOBUFFER
 * constant and returns a single row with the pending-file count and the date and hour of the
 * oldest file. buscaProdutoSerialNumberPorDescPaginada converts a product code to its internal
 * form, reads one page of serial numbers for a store inside a transaction, and returns a paginated
 * result with store, product, serial and status columns.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

/**
 * Report-side implementation of IntSpBuscaDadosGerais; database access goes through the registries
 * returned by getConcentradorCadastros inherited from SP, and every query answer carries its own
 * formatting queue so the client can render columns without further calls.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Fila de integração - Contém dados de um arquivo que está na fila de
	 * integrações. Leva-se em conta o arquivo mais antigo.
	 */
	private static String CONSULTA_LA_DTPENDENCIA = "CONSULTA_LA_DTPENDENCIA";

	/**
	 * Fila de integração - retorna a hora do arquivo da fila de integração,
	 * levando-se em conta o arquivo mais antigo.
	 */
	private static String CONSULTA_LA_HRPENDENCIA = "CONSULTA_LA_HRPENDENCIA";

	/**
	 * Fila de integração - retorna a quantidade de arquivos pendentes na fila
	 * de integração
	 */
	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";

	/**
	 * Este método retorna a quantidade de arquivos pendentes de integração,
	 * bem como a data/hora do arquivo com data mais antiga.
	 * 
	 * @param parametros
	 *            Vector
	 * @return ResultQuery
	 */
	public ResultQuery monitoraIntegracao(Vector parametros, ParametrosInternacionalizacao parametrosInt) {
		// The result always has exactly one row of three columns (count, date, hour), even when
		// the buffer directory is missing; unknown values become "-" or empty date and hour
		// objects instead of a null result.
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");

		ResultQuery retorno = null;

		File dirTrPendentes = null;
		// -1 marks "count unknown" and later selects the "-" column; it stays -1 when the constant
		// is absent, the path is not a directory, or the lookup throws ExcecaoObjetoInexistente.
		int qtdPendentes = -1;

		if (LayoutsExportacaoCadastros.existeConstante("DIRETORIOBUFFER")) {
			// controla o caso de nao existir o diretório de pendências
			try {
				// The constant's description is the filesystem path of the pending directory; a
				// relative path resolves against the process working directory, as java.io.File
				// does.
				String nomeDirPendentes = LayoutsExportacaoCadastros.getDescricao("DIRETORIOBUFFER");

				// verifica se existem arquivos pendentes.
				dirTrPendentes = new File(nomeDirPendentes);
				if (dirTrPendentes.exists() && dirTrPendentes.isDirectory()) {
					// verifica quantos arquivos estão pendentes
					qtdPendentes = dirTrPendentes.listFiles().length;
				} else {
					// Clearing the reference makes the oldest-file search below skip entirely, so
					// tempoPendencia stays -1 and no date is built.
					dirTrPendentes = null;
				}
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
			}
		}

		// verifica a data do arquivo mais velho
		long tempoPendencia = -1;
		if (dirTrPendentes != null) {
			// The directory is listed a second time here; the count above and this array come from
			// separate listFiles calls.
			File[] arquivos = dirTrPendentes.listFiles();
			if (arquivos != null && arquivos.length != 0) {
				// Linear scan for the smallest lastModified value. With files modified at 300, 100
				// and 100 milliseconds, the first file at 100 wins because the comparison is
				// strict, so ties keep the earlier array entry.
				File primeiro = arquivos[0];
				if (primeiro != null) {
					for (int i = 0; i < arquivos.length; i++) {
						if (arquivos[i] != null && primeiro != null) {
							if (arquivos[i].lastModified() < primeiro.lastModified())
								primeiro = arquivos[i];
						}
					}
					// lastModified is milliseconds since the epoch, which is the form the Date
					// constructor below expects.
					tempoPendencia = primeiro.lastModified();
				}
			}
		}

		Data dtPendencia = null;

		// -1 means no file was found, so dtPendencia stays null and both the date and hour columns
		// are added empty.
		if (tempoPendencia != -1) {
			Date dtPendTemp = new Date(tempoPendencia);

			// usa o locale informado, se houver.
			GregorianCalendar cal = null;

			// When a locale is supplied, the calendar uses that locale's rules; the time zone is
			// the JVM default in both branches, so the extracted fields reflect local wall-clock
			// time.
			if (parametrosInt != null && parametrosInt.getLocale() != null) {
				cal = new GregorianCalendar(parametrosInt.getLocale());
			} else {
				cal = new GregorianCalendar();
			}

			// coloca a data encontrada no GregorianCalendar.
			cal.setTime(dtPendTemp);

			// retira os dados do calendário para usar na criação dos objetos
			// data e hora
			int ano = cal.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based (January is 0), and the value is handed to Data as
			// read, with no adjustment.
			int mes = cal.get(Calendar.MONTH);
			int dia = cal.get(Calendar.DATE);
			// HOUR_OF_DAY gives 0 to 23, so 15:07:09 yields hora 15 rather than the 12-hour value
			// 3.
			int hora = cal.get(Calendar.HOUR_OF_DAY);
			int minuto = cal.get(Calendar.MINUTE);
			int segundo = cal.get(Calendar.SECOND);

			Hora hrPendencia;
			try {
				// The hour object is built first because Data takes it as its time component; the
				// hour column below reads it back through dtPendencia.getHora().
				hrPendencia = new Hora(hora, minuto, segundo);
				dtPendencia = new Data(dia, mes, ano, hrPendencia);
			} catch (ExcecaoMinutosInvalido e) {
				// Every date or time validation failure is only logged, which leaves dtPendencia
				// null and produces empty date and hour columns instead of an exception.
				CSIDebug.println(e);
			} catch (ExcecaoSegundosInvalido e1) {
				CSIDebug.println(e1);
			} catch (ExcecaoHoraInvalida e2) {
				CSIDebug.println(e2);
			} catch (ExcecaoHorasInvalida e3) {
				CSIDebug.println(e3);
			} catch (ExcecaoAnoInvalido e3) {
				CSIDebug.println(e3);
			} catch (ExcecaoDiaInvalido e4) {
				CSIDebug.println(e4);
			} catch (ExcecaoMesInvalido e5) {
				CSIDebug.println(e5);
			}
		}

		// constrói o resultQuery para retornar.
		// empacota a resposta de quantidade de pendencias e data/hora.

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		// The formatting entries added to fila and the columns added to linha must stay in the
		// same order, because entry n formats column n.
		QueryLine linha = new QueryLine();

		// sempre cria os parâmetros de formatação de cada coluna.
		// qtd. Pendentes adiciona a primeira coluna.
		if (qtdPendentes != -1) {
			try {
				// The "S" column type pairs with the DadoString value added below; the date and
				// hour columns use "D" and "H" for DadoData and DadoHora.
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						2,
						0,
						20,
						"",
						",",
						".",
						9,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES,
								parametrosInt.getLocale()), false);
				// A failed ParametrosFormatacao construction is only logged, so the queue can end
				// up with fewer entries than the row has columns.
				fila.incluiParametros(p1);

			} catch (ExcecaoDadoInvalido e1) {
				CSIDebug.println(e1);
			}

			DadoString dadoQtdPendentes = new DadoString();
			// The count is sent as text. For a directory holding 4 files the column reads "4", and
			// subdirectories are counted too because listFiles returns every entry.
			dadoQtdPendentes.setValor(qtdPendentes + "");
			linha.adicionaColuna(dadoQtdPendentes);
		}
		else {
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						1,
						0,
						20,
						"",
						",",
						".",
						9,
						6,
						"S",
						MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES,
								parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

			} catch (ExcecaoDadoInvalido e1) {
				CSIDebug.println(e1);
			}

			DadoString dadoQtdPendentes = new DadoString();
			// "-" is shown when the directory could not be read, so the client still gets a first
			// column.
			dadoQtdPendentes.setValor("-");
			linha.adicionaColuna(dadoQtdPendentes);
		}

		// dt Pendencia adiciona a segunda coluna.
		try {
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					1,
					0,
					20,
					"",
					",",
					".",
					9,
					6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DTPENDENCIA,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

		} catch (ExcecaoDadoInvalido e1) {
			CSIDebug.println(e1);
		}

		if (dtPendencia != null) {
			// DadoData carries the oldest file's timestamp, including the hour set above.
			DadoData dadoDtPendencia = new DadoData();
			dadoDtPendencia.setValor(dtPendencia);
			linha.adicionaColuna(dadoDtPendencia);
		} else {
			// An empty DadoData keeps the row at three columns when no pending file or valid date
			// exists.
			DadoData dadoDtPendencia = new DadoData();
			linha.adicionaColuna(dadoDtPendencia);
		}

		// hrPendencia adiciona a terceira coluna.
		try {
			ParametrosFormatacao p3 = new ParametrosFormatacao(
					1,
					0,
					20,
					"",
					",",
					".",
					9,
					6,
					"H",
					MensagensClient.getDescricao(CONSULTA_LA_HRPENDENCIA,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

		} catch (ExcecaoDadoInvalido e1) {
			CSIDebug.println(e1);
		}

		// o valor da hora do arquivo poderá ou não ser exibido.
		if (dtPendencia != null && dtPendencia.getHora() != null) {
			DadoHora dadoHrPendencia = new DadoHora();
			dadoHrPendencia.setValor(dtPendencia.getHora());
			linha.adicionaColuna(dadoHrPendencia);
		} else {
			DadoHora dadoHrPendencia = new DadoHora();
			linha.adicionaColuna(dadoHrPendencia);
		}

		// adiciona a linha de resposta.
		retorno = new ResultQuery();
		// Only one line is ever added, so callers can read the answer from the first row.
		retorno.adicionaLinha(linha);

		// seta a FPF
		retorno.setFilaParametrosFormatacao(fila);

		return retorno;
	}

	/**
	 * @param descricao
	 *            String
	 * @param acao
	 *            String
	 * @return DadoAcao
	 */
	public DadoAcao criarDadoAcao(String descricao, String acao) {
		// Plain factory for a DadoAcao; descricao is stored as given, without trimming or null
		// checks.
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);

		// A null or whitespace-only action becomes null, so "  " is stored as null while " abrir "
		// is kept with its spaces; any consumer then has only one way to express "no action".
		if (acao == null || (acao != null && acao.trim().equals(""))) {
			dado.setAcao(null);
		} else {
			dado.setAcao(acao);
		}

		return dado;
	}

	/**
	 * @param parametros
	 *            Vector
	 * @param parametrosInt
	 *            ParametrosInternacionalizacao
	 * @return ResultQuery
	 */
	public ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Defaults: product and serial stay null (no filter) unless supplied, and the store starts
		// as "", which is passed to the per-store registry lookups when no store is given.
		String produto = null;
		String serial = null;
		String loja = "";

		// FAZER A BUSCA PASSANDO ALGUNS PARÂMETROS E RETORNANDO OS DADOS DA BUSCA
		Vector paramsBusca = parametros;
		// The last element of parametros must be a Vector whose index 1 holds the page number and
		// index 2 the number of elements per page, both as Integer; search filters occupy
		// positions 0, 1 and 2 of the same vector.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// se o vetor estiver vazio retorna um ResultQueryComPaginacao vazio
		if (paramsBusca.size() == 0) {
			return (new ResultQueryComPaginacao());
		}

		if (paramsBusca.size() >= 1) {
			if (paramsBusca.elementAt(0) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(0) instanceof String)) {
				// A non-String filter value is wrapped in ExcecaoErroCAD, so callers handle a bad
				// parameter the same way as a database error.
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				// códigos com menos de 5 caracteres são usados diretamente; os
				// demais são convertidos a partir do código externo do produto.
				CADBancoProdutos bd = null;

				// Codes of 5 or more characters are treated as external codes and resolved to the
				// product's internal code below.
				String produtoEp = (String)paramsBusca.elementAt(0);
				if (produtoEp.length() < 5) {
					produto = produtoEp;
				} else {
					try {
						CadastroProdutoEP cadProd = getConcentradorCadastros().getCadastroProduto();

						bd = getConcentradorCadastros().getCadastroBancoProdutos();
						// The external-code lookup runs inside its own transaction on the product
						// database; commit happens only after a successful lookup, and each
						// failure path rolls back before rethrowing.
						bd.beginTransaction(6);

						ProdutoEP prod = cadProd.buscaPorCodigoExterno(produtoEp);

						bd.commitTransaction();

						// The internal code is getNscu as text with its last character removed,
						// for example "123456" becomes "12345", and that shortened value is what
						// the serial-number search receives.
						produto = prod.getNscu().toString();
						produto = produto.substring(0, produto.length() - 1);
					} catch (ExcecaoCADFatal e) {
						// Rollback errors are only logged, so the caller receives the original
						// failure wrapped in ExcecaoErroCAD rather than the rollback error.
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADOpcaoInvalida e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoObjetoInexistente e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);

					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
						try {
							bd.rollbackTransaction();
						} catch (Exception f) {
							CSIDebug.println(f);
						}
						throw new ExcecaoErroCAD(e);
					}
				}
			}
		}

		if (paramsBusca.size() >= 2) {
			if (paramsBusca.elementAt(1) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				// The serial filter is kept as given here; it is trimmed only to test for
				// blankness before the search.
				serial = (String)paramsBusca.elementAt(1);
			}
		}

		if (paramsBusca.size() >= 3) {
			if (paramsBusca.elementAt(2) == null) {
				// Não faz nada.
			} else if (!(paramsBusca.elementAt(2) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				// The store code selects both the registry and the database object below, and it
				// is also written into the first column of every row.
				loja = (String)paramsBusca.elementAt(2);
			}
		}

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {
			CadastroProdutoSerialNumber cadProd = null;
			// The registry and its database object come from the same store lookup, so the
			// transaction opened next covers the data the registry reads.
			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);

			EstruturaPagina estruturaPagina = null;
			
			// A blank product or serial becomes null before the search, so "   " means "no filter"
			// rather than matching three spaces.
			if(produto != null && produto.trim().length() == 0){
				produto = null;
			}
			if(serial != null && serial.trim().length() == 0){
				serial = null;
			}
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial, numPagina, numElementos);
			// The commit happens before the rows are built; the page structure is already in
			// memory and the loop below touches no database.
			bd.commitTransaction();

			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported to the client is read from the SEGUNDA_PAGINA slot of the
			// page structure.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			// Each of the three page slots from PRIMEIRA_PAGINA to TERCEIRA_PAGINA is copied in
			// order, and each row is stored under its slot index so the client can tell which page
			// it belongs to; a null slot is skipped.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null) {
					Iterator iterator = collection.iterator();
					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();

						// adiciona a loja.
						DadoString dLoja = new DadoString();
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						// adiciona o produto.
						DadoString d = new DadoString();
						// Product column format is code, hyphen, check digit, for example code
						// 1234 with digit 5 gives "1234-5".
						d.setValor(prod.getCodigoProduto().getCodigo() + "-" + prod.getCodigoProduto().getDigitoVerificador());
						linha.adicionaColuna(d);

						// adiciona o serial number.
						DadoString d1 = new DadoString();
						d1.setValor(prod.getSerialNumber());
						linha.adicionaColuna(d1);

						// adiciona o status.
						DadoString d3 = new DadoString();

						// Status 0 maps to the "available" message and 1 to "reserved"; any other
						// byte value, including negatives, maps to "used".
						byte status = prod.getStatusSerialNumber();
						String statusString = "";
						if (status == 0) {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL", parametrosInt.getLocale());
						} else if (status == 1) {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO", parametrosInt.getLocale());
						} else {
							statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO", parametrosInt.getLocale());
						}
						d3.setValor(statusString);
						linha.adicionaColuna(d3);

						// Rows are added to the paginated result rather than to a plain list, so
						// the page index i travels with each line.
						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// informa a loja.
			ParametrosFormatacao p0 = new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			// The four formatting entries match the four row columns in order: store, product,
			// serial and status.
			fila.incluiParametros(p0);

			// informa o código do produto
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
			// A date pattern is set on the product column as well, even though that column holds
			// text.
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);

			// informa o serial number.
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			// informa o status do serial number.
			ParametrosFormatacao p3 = new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

			// informa a fila de parâmetros de formatação à query de resposta.
			respostaBusca.setFilaParametrosFormatacao(fila);

			// The same queue object is set through both setters, so any later change to fila shows
			// up under both.
			respostaBusca.setParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// Fatal and transaction-state errors roll back and propagate as ExcecaoErroCAD, unlike
			// the not-found and invalid-data cases below, which return an empty result.
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e1);

		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			// When the product or store lookup finds nothing, an empty paginated result is
			// returned with the same four column headers, so the client can still draw an empty
			// table.
			respostaBusca = new ResultQueryComPaginacao();

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				// informa a loja.
				ParametrosFormatacao p0 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);

				// informa o código do produto
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);

				// informa o serial number.
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				// informa o status do serial number.
				ParametrosFormatacao p3 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				// informa a fila de parâmetros de formatação à query de resposta.
				respostaBusca.setFilaParametrosFormatacao(fila);

				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
			// Invalid data is handled like "not found": it is logged, rolled back and answered
			// with an empty result carrying the standard column headers.
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");

			try {
				// bd may still be null here if the failure came before the store's database object
				// was obtained; the surrounding catch then logs that error instead of letting it
				// escape.
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			respostaBusca = new ResultQueryComPaginacao();

			// cria a fila de parâmetros de formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				// informa a loja.
				ParametrosFormatacao p0 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);

				// informa o código do produto
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);

				// informa o serial number.
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0,
						1,
						30,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				// informa o status do serial number.
				ParametrosFormatacao p3 = new ParametrosFormatacao(
						0,
						1,
						20,
						"",
						",",
						".",
						5,
						6,
						"S",
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				// informa a fila de parâmetros de formatação à query de resposta.
				respostaBusca.setFilaParametrosFormatacao(fila);

				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		// Apart from the empty-parameters case, the result is a ResultQueryComPaginacao carrying
		// the four column headers; it is empty when the search failed with not-found or invalid
		// data.
		return respostaBusca;
	}


}
