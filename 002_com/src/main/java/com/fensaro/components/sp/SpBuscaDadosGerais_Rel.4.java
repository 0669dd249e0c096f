/*
 * Answers lookup queries that fill consultation lists: check-history CPF/CGC codes, payment-form
 * ids, item groups, layouts, fiscal locations, stores and paginated merchandise. Most methods
 * return a ResultQuery of rows made of string columns, plus a FilaParametrosFormatacao whose
 * entries carry localized column headers from MensagensClient. Some methods hand the work to
 * singleton searchers held in fields. The two methods that read cadastros directly open a
 * transaction with beginTransaction(6), commit right after the read, then build rows. On
 * transaction errors they roll back and rethrow inside ExcecaoErroCAD; on not-found or invalid
 * data they roll back and return an empty result that still has its headers.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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


public class SpBuscaDadosGerais_Rel extends SP implements
		IntSpBuscaDadosGerais {

	/**
	 * While false, as initialized here, buscaIdentificadoresFormasRecebimento skips the event
	 * authorization check entirely.
	 */
	private boolean realizaControleAcesso = false;

	/**
	 * Message keys passed to MensagensClient.getDescricao with the caller's locale to get the
	 * column header texts.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";


	/**
	 * Store repository read by buscaLojaPorNome, which fails with ExcecaoErroCAD before touching
	 * its parameters when this is null.
	 */
	private IntRepositorioLojas cadLojas;

	/**
	 * Searcher singletons fetched once per instance; the fiscal-location, merchandise,
	 * payment-form and layout lookups delegate to them.
	 */
	private BuscadorDadosLocalFiscal buscLocFisc = BuscadorDadosLocalFiscal
			.getMyInstance();
	
	private BuscadorDadosMerdacologico buscfMerc = BuscadorDadosMerdacologico
	.getMyInstance();

	private BuscadorDadosFormaRecebimento buscfReceb 
					= BuscadorDadosFormaRecebimento.getMyInstance();

	private BuscadorDadosLayout buscLayout = BuscadorDadosLayout
			.getMyInstance();


	/**
	 * Builds one row per check history with two columns: the formatted CPF/CGC code and the label
	 * "CPF" or "CGC".
	 */
	public ResultQuery buscaHistoricoCheques(ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaHistoricoCheques()");
		resposta = new ResultQuery();

		CADBancoInformacoesCredito bd = null;

		try {
			CadastroHistoricosCliente cadHistoricosCliente = getConcentradorCadastros()
					.getCadastroHistoricosCliente();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();

			// The transaction is opened on the credit-information bank although the read goes
			// through cadHistoricosCliente; it is committed right after busca(), so row formatting
			// runs outside it.
			bd.beginTransaction(6);

			Collection col = cadHistoricosCliente.busca();

			bd.commitTransaction();

			Iterator i = col.iterator();
			while (i.hasNext()) {
				QueryLine linha = new QueryLine();
				HistoricoCheques historico = (HistoricoCheques) i.next();

				DadoString dado = new DadoString();
				CodigoPessoa codigo = historico.getCpfCgc();
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();

				boolean isCpf = false;

				// CPF: 000.000.000-00, CGC: 00.000.000/0000-00
				if (codigo instanceof CPF) {
					// Example: codStr "123456789" with digito "09" gives "123.456.789-09"; the
					// code must have at least 9 characters, or substring throws
					// StringIndexOutOfBoundsException, which no handler here catches.
					codStr = codStr.substring(0, 3) + "." + codStr.substring(3, 6) + "."
							+ codStr.substring(6, 9) + "-" + digito;

					isCpf = true;

				} else {
					// Example: codStr "123456780001" with digito "95" gives "12.345.678/0001-95";
					// at least 12 characters are needed here.
					codStr = codStr.substring(0, 2) + "." + codStr.substring(2, 5) + "."
							+ codStr.substring(5, 8) + "/" + codStr.substring(8, 12) + "-"
							+ digito;	
				}

				dado.setValor(codStr);
				linha.adicionaColuna(dado);

				// Second column reuses the instanceof test above, so the label always matches the
				// mask applied.
				DadoString dadoId = new DadoString();

				if (isCpf) {
					dadoId.setValor("CPF");


				} else {
					dadoId.setValor("CGC");

				}

				linha.adicionaColuna(dadoId);

				resposta.adicionaLinha(linha);
			}
			
			// Column headers for the two columns; the two entries differ only in the third
			// argument (30, then 70) and the header key.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 30,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 70,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
			
			
		} catch (ExcecaoCADFatal e) {
			// Rollback failures are only logged, so the caller still gets the original error
			// inside ExcecaoErroCAD; if bd was never assigned, the resulting NullPointerException
			// is caught and logged the same way.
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
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// No history found counts as an empty answer: the transaction is rolled back and a
			// fresh ResultQuery with no rows but the same headers is returned, so the list still
			// shows its columns.
			System.out.println("buscaHistorico() -> excecao obj inexistente");
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1;
			try {
				p1 = new ParametrosFormatacao(
						0, 1, 30,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 70,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			// Invalid data is handled exactly like not-found: rollback, then an empty result with
			// headers.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1;
			try {
				p1 = new ParametrosFormatacao(
						0, 1, 30,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 70,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}

		return resposta;
	}

	
	/**
	 * Returns the id of each payment form, in the order the searcher's collection iterates.
	 */
	public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		
		String[] formasRecebimento = null;
		
		if(realizaControleAcesso){
			String evento = "";
			try {
				// The event is built from 4 and 18 and checked against the code of the user's
				// current function; a refusal throws ExcecaoEventoNaoAutorizado("OP001"), and an
				// unknown event becomes ExcecaoErroCAD wrapping ExcecaoEventoInexistente.
				evento = montaEvento(4, 18);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
	
			String codFuncao = sessao.getUsuario().getFuncaoExercida()
					.getCodigo();
	
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento,
						codFuncao);
	
				if (!aut) {
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			} catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		
		try{
			Collection col =  buscfReceb.busca();

			Iterator formas = col.iterator();
			
			// Sized to the collection and filled by a running index, e.g. three forms give an
			// array of length 3 filled at 0, 1, 2.
			formasRecebimento = new String[col.size()];
			int contador = 0;
			
			while (formas.hasNext()) {
				FormasRecebimento forma = (FormasRecebimento) formas.next();
				formasRecebimento[contador] = forma.getIdForma();
				contador ++;
			}
			
		}catch(ExcecaoObjetoInexistente e){
			throw e;
		}catch(Exception e){
			CSIDebug.println(e);
		}
		
		return formasRecebimento;
	}
	
	

	/**
	 * Rows have the item-group code and compact description; the parameter Vector may hold up to
	 * three optional entries: [0] description String, [1] quantity Integer, [2] start Integer.
	 */
	public ResultQuery buscaItemGrupoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val = "";
		int inicio = 0;
		int qtde = 0;

		// Each present entry is type-checked and a mismatch throws ExcecaoErroCAD wrapping
		// ExcecaoParametroInvalido; absent entries keep "" and 0.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;

		try {
			CadastroItemGrupo cadItemGrupo = getConcentradorCadastros()
					.getCadastroItemGrupo();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			bd.beginTransaction(6);

			Collection col = null;

			// Any size above one picks the paginated overload: ["cab", 10] searches with qtde 10
			// and inicio 0, while ["cab"] or an empty Vector uses the unpaginated call.
			if (parametros
					.size() > 1) {
				col = cadItemGrupo.buscaPorDescricaoCompacta(val, qtde,
						inicio, parametrosInt);
			} else {
				col = cadItemGrupo.buscaPorDescricaoCompacta(val, parametrosInt);
			}

			// Committed before the rows are built, matching buscaHistoricoCheques.
			bd.commitTransaction();

			Iterator i = col.iterator();
			while (i.hasNext()) {
				QueryLine linha = new QueryLine();
				ItemGrupo itemGrupo = (ItemGrupo) i.next();


				DadoString ds1 = new DadoString();
				ds1.setValor(itemGrupo.getCodigo());
				linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(itemGrupo.getDescricaoCompacta());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}
			
			// Code column takes 20 and description 80 in the third argument, unlike the 30/70
			// split of the check history.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			// Same pattern for all four transaction errors: roll back, log rollback failure,
			// rethrow wrapped.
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
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// Not-found and invalid data both return an empty result that keeps the code and
			// description headers.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
				CSIDebug.println(f);
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
				CSIDebug.println(f);
			}
			resposta = new ResultQuery();
			
			try{
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception p){
				CSIDebug.println(p);
			}
		}

		return resposta;
	}

	/**
	 * Logs the call, then lets the layout searcher do the whole query, formatting included.
	 */
	public ResultQuery buscaLayoutPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {

		CSIDebug.println("SPBuscaDadosGerais_Rel :: buscaLayoutPorDesc");
		return buscLayout.buscaLayoutPorDesc(parametros, parametrosInt);
	}

	/**
	 * Reads layouts for a keyboard type from the device cadastros; only ExcecaoCADFatal is
	 * wrapped, other declared exceptions pass straight through.
	 */
	public Collection buscaLayoutsPorTipoTeclado(String teclado,
			SessaoComponente sessao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection c;

		try {
			c = getConcentradorCadastrosDevices().getCadastroTecladoLayout()
					.buscaPorTipoTeclado(teclado);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		return c;
	}

	/**
	 * The fiscal-location searcher builds the whole result.
	 */
	public ResultQuery buscaLocalFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		return buscLocFisc.buscaLocalFiscalPorDesc(parametros, parametrosInt);
	}

	/**
	 * Searches stores by the name in parametros[0]; entries 1 and 2 must be Integer when present,
	 * but the search itself takes only the name.
	 */
	public ResultQuery buscaLojaPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val = "";
		ResultQuery resposta = null;
		
		if(cadLojas == null){
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		}
	
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			val = (String) parametros.elementAt(0);
		}
	
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
	
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		
		try {
			// The repository returns the ResultQuery itself; this method only attaches the code
			// (20) and name (80) headers.
			resposta = cadLojas.buscaPorNome(val);
						
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80,
					"", ",", ".", 
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p2);
			
			// A null result from buscaPorNome would throw NullPointerException here, which neither
			// handler below catches.
			resposta.setFilaParametrosFormatacao(fila);
			
		}catch(ExcecaoErroCAD e){
			// Repository errors go to the caller unchanged, while an ExcecaoLocal gives an empty
			// result with the same headers.
			throw e;	
		} catch (ExcecaoLocal e) {
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80,
						"", ",", ".", 
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
				CSIDebug.println(f);
			}
		}
		
		return resposta;
	}

	/**
	 * Same query under another name; all behavior comes from buscaLojaPorNome.
	 */
	public ResultQuery buscaLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		return this.buscaLojaPorNome(parametros, parametrosInt);
	}
	
	/**
	 * Two-column header queue for merchandise lists, code then description; its arguments differ
	 * from the other queues here (0, 0, three empty strings, 1, 10).
	 */
	private FilaParametrosFormatacao montarFilaParametrosFormatacaoBuscaMercadologico(
			ParametrosInternacionalizacao parametrosInt)throws
			ExcecaoDadoInvalido {
		FilaParametrosFormatacao filaParams =
				new FilaParametrosFormatacao();

				ParametrosFormatacao pCodigo =
						new ParametrosFormatacao(
								0,
								0,
								30,
								"",
								"",
								"",
								1,
								10,
								"S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
								false);

		filaParams.incluiParametros(pCodigo);
		ParametrosFormatacao pDescricao =
			new ParametrosFormatacao(
					0,
					0,
					70,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);

		filaParams.incluiParametros(pDescricao);
		return filaParams;
		
	}
	
	/**
	 * Expects parametros' first element to be the search String and its last a Vector whose
	 * entries 1 and 2 are the page number and page size, e.g. ["10", [x, 2, 25]] asks for page 2
	 * of 25 items; entry 0 is not read.
	 */
	public ResultQuery buscaMercPorCodigoPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
				throws ExcecaoErroCAD {
		
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorCodigoPaginada:: INICIO \n\n ");
		
		// The casts are unchecked, so a wrong shape throws ClassCastException or an index error to
		// the caller rather than ExcecaoErroCAD.
		String desc = (String) parametros.firstElement();
		Vector paramPaginacao = (Vector) parametros.lastElement();
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();
		
		ResultQueryComPaginacao respostaBusca = new ResultQueryComPaginacao();

		FilaParametrosFormatacao filaParams =
			new FilaParametrosFormatacao();
		
		try{
			// Not-found and not-authorized are only logged; the method then returns the empty
			// ResultQueryComPaginacao created above.
			respostaBusca = (ResultQueryComPaginacao)buscfMerc.buscaMercPorCodPagina(desc, numPagina, numElementos);
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println(erro);
		}
		
		try{
			// If building the headers fails, the empty queue created above is attached instead, so
			// the result never has a null queue.
			filaParams = montarFilaParametrosFormatacaoBuscaMercadologico(parametrosInt);
		}catch (ExcecaoDadoInvalido erro) {
			CSIDebug.println(erro);
		}

		respostaBusca.setFilaParametrosFormatacao(filaParams);
		
		CSIDebug.println("SpBuscaDadosGerais_Rel.buscaMercPorCodigoPaginada:: FIM");
		return respostaBusca;
	}

}
