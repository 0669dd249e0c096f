/*
 * Answers store-scoped queries about borderos (by filter, by number, or across every title
 * structure) and about the títulos (movements) that can go on them, and turns GUI input into
 * DadosBordero objects for creating or changing a bordero. A single instance comes from
 * getMyInstance; its constructor obtains the bordero, store and movement repositories from the DAL
 * factories, and every query method uses those shared fields. Repository rows become DadosTitulo
 * through the two montaDadosTitulo overloads and mapeiaRecebimentos. Results are filtered by
 * isFormaBorderavel, which asks the receipt register whether a form code may go on a bordero.
 * Failures surface as ExcecaoConsultaBordero carrying a BORDxxx message code, and callers such as
 * buscaTitulosSituacao branch on those codes.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.DadoGenericoMovimento;
import com.fensaro.info.movimento.DadoInfoRecebimento;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Reembolso;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class SpConsultasBordero extends SP {
	/**
	 * Created on the first getMyInstance call and then returned to every caller; the configuration
	 * passed in later calls is ignored.
	 */
	private static SpConsultasBordero myInstance;

	/**
	 * The same configuration object handed to the superclass. Its status supplies the current
	 * movement date used as the bordero date and the confirmation date.
	 */
	private ConfSpServers confSpServers;

	private IntBancoEP bancoEP;

	private IntBancoGeral bancoGeral;

	/**
	 * Source of Bordero objects for the filtered search and the search by number.
	 */
	private IntRepositorioBorderos repositorioBorderos;

	private IntRepositorioLojas repositorioLojas;

	/**
	 * Source of movements: the not-yet-deposited ones, rows of títulos associated with borderos,
	 * and títulos by bordero number.
	 */
	private IntRepositorioMovimentos repositorioMovimentos;

	/**
	 * Private so that instances are built only through getMyInstance.
	 */
	private SpConsultasBordero(ConfComponente confComponente)
			throws ExcecaoCADFatal, ExcecaoConfiguracaoInvalida,
			ExcecaoDadoInvalido {
		super(confComponente);
		// Throws ClassCastException unless the component configuration is a ConfSpServers.
		confSpServers = (ConfSpServers) confComponente;

		// Any exception from the factories is printed and not rethrown, so every field assigned
		// after the failing call stays null.
		try {
			bancoGeral = FabricaDALGeral.getBancoLojas();
			repositorioLojas = FabricaDALGeral.getCadastroLojas();

			bancoEP = FabricaDALEP.getBancoEP();
			repositorioBorderos = FabricaDALEP.getCadastroBordero();
			repositorioMovimentos = FabricaDALEP.getCadastroMovimento();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches one form's borderos of a store within the given movement, deposit and confirmation
	 * ranges and status, and returns the DadosBordero of each match as a new ArrayList. The
	 * all-forms overload depends on a not-found result arriving as BORD048 with the original
	 * exception attached.
	 */
	public Collection buscaBordero(String loja, String forma,
			Data dataInicioMovto, byte status, Data dataFimMovto,
			Data dataInicioDep, Data dataFimDep, Data dataInicioConf,
			Data dataFimConf) throws ExcecaoConsultaBordero {

		CSIDebug.println("SpConsultasBordero::buscaBordero(COM_FORMA)->inicio",
				3);
		CSIDebug.println(
				"SpConsultasBordero::buscaBordero(COM_FORMA)->forma=" + forma,
				3);
		// The repository filters on the status string, so the byte coming from the caller is
		// converted first.
		String statusBordero = Bordero.mapeiaStatusByteToString(status);
		CSIDebug
				.println("SpConsultasBordero::buscaBordero(COM_FORMA)->statusBordero="
						+ statusBordero);

		// A blank store is rejected with the same code as a search with no result.
		if (loja == null || loja.trim().equals("")) {
			throw new ExcecaoConsultaBordero("BORD048");
		}

		try {
			CSIDebug.println(
					"SpConsultasBordero -> buscaBordero -> busca bordero",
					3);
			Collection borderos = repositorioBorderos.buscaBorderos(loja, forma,
					dataInicioMovto, dataFimMovto, dataInicioDep, dataFimDep,
					dataInicioConf, dataFimConf, statusBordero);
			CSIDebug
					.println(
							"SpConsultasBordero -> buscaBordero -> buscou size="
									+ borderos.size(),
							3);
			// The returned ArrayList is new and mutable, so the all-forms overload can append the
			// results of later forms to it.
			ArrayList dadosBordero = new ArrayList();
			Iterator iterator = borderos.iterator();
			while (iterator.hasNext()) {
				Bordero bordero = (Bordero) iterator.next();
				dadosBordero.add(bordero.getDados());
			}
			return dadosBordero;
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoConsultaBordero("BORD048", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD049", e);
		}

	}

	/**
	 * Runs in one of two modes. With the flag false it lists movements of the store and form that
	 * have not been deposited, filtered only by movement date. With the flag true it lists títulos
	 * linked to borderos, filtered by deposit and confirmation ranges in the query and by movement
	 * date in memory. Only títulos whose form is borderable are returned.
	 */
	public Collection buscaTitulos(String loja, String forma,
			Data dataInicioMovto, Data dataFimMovto, Data dataInicioDep,
			Data dataFimDep, Data dataInicioConf, Data dataFimConf,
			boolean consultaTitulosAssociadosBordero)
			throws ExcecaoConsultaBordero {

		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> inicio",
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> loja: " + loja,
				3);
		CSIDebug.println(
				"SpConsultasBordero -> buscaTitulos -> forma: " + forma,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataInicioMovto: "+dataInicioMovto,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataFimMovto: "+dataFimMovto,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataInicioDep: "+dataInicioDep,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataFimDep: "+dataFimDep,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataInicioConf: "+dataInicioConf,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> dataFimConf: "+dataFimConf,
				3);
		CSIDebug.println("SpConsultasBordero -> buscaTitulos -> consultaTitulosAssociadosBordero: "+consultaTitulosAssociadosBordero,
				3);
		
		// Checked before the mode is chosen, so a blank store fails in both modes with BORD054.
		if (loja == null || loja.trim().equals("")) {
			throw new ExcecaoConsultaBordero("BORD054");
		}
		
		// A complete deposit or confirmation range is refused for unassociated títulos. Those
		// filters apply only to bordero data, which these movements lack.
		if (consultaTitulosAssociadosBordero==false && 
				((dataInicioDep != null && dataFimDep != null) || (dataInicioConf
						!= null && dataFimConf != null))) {
			throw new ExcecaoConsultaBordero("BORD054");
		}
		
		if (consultaTitulosAssociadosBordero==false) {
			try {
				
				CSIDebug.println(
						"SpConsultaBordero -> buscaTitulos -> BUSCA TITULOS NAO ASSOCIADOS",
						3);
				// The movement date range is passed straight to the repository here, unlike the
				// associated branch, which filters by movement date afterwards.
				Collection col = repositorioMovimentos.buscaMovimentos(loja,
						forma, dataInicioMovto, dataFimMovto, "NAO_DEPOSITADO");
				CSIDebug.println(
						"SpConsultaBordero -> buscaTitulos -> BUSCA TITULOS OK",
						3);
				if(col==null || col.isEmpty()) {
					throw new ExcecaoConsultaBordero("BORD054");
				}
				ArrayList lista = new ArrayList();
				String chaveOO, numPdv;
				for (Iterator it = col.iterator(); it.hasNext();) {
					Movimento movimento = (Movimento) it.next();
					// The title key is the movement id written as decimal digits and stored as
					// bytes; for example, id 123 becomes the bytes of "123".
					DadosTitulo dt = new DadosTitulo(Long.toString(movimento
							.getIdMovimento()).getBytes());
					dt.setDadosTitulo(mapeiaRecebimentos(movimento
							.getInfoRecebimento()));
					CSIBigDecimal valor = movimento.getValor();
					// A refund stays in the list only when its form code is "1", and then its
					// value is negated (50.00 becomes -50.00). Refunds with any other form are
					// skipped before the borderable check.
					if (movimento instanceof Reembolso){
						if(movimento.getCodigoForma().equals(String.valueOf(1))){
							valor = valor.negative();
						}else{
							continue;
						}
					}
					dt.setValorBorderado(valor);
					dt.setValorTitulo(valor);
					// Situacao 1 marks the título as not associated with a bordero, the value that
					// buscaTitulosSituacao expects for that case.
					dt.setSituacao((byte) 1);
					dt.setDtMovimento(movimento.getDataMovimento());
					dt.setCodEstruturaTitulo(movimento.getCodigoForma());
					// Keys the PDV number to the second ';' field of the transaction key. For
					// "A;07;X" the loop stops after "07". A key with only one field leaves that
					// field, and an empty key leaves "".
					chaveOO = movimento.getChaveTransacaoOO();
					if (chaveOO!=null) {
						// o numero do PDV e o segundo campo da chave
						StringTokenizer strToken = new StringTokenizer(chaveOO, ";");
						numPdv = "";
						for(int i=0; i < 2 && strToken.hasMoreTokens(); i++){
							numPdv = strToken.nextToken();
						}
						dt.setNumPdv(numPdv);
					}
					// isFormaBorderavel parses the code as an int. A non-numeric code throws
					// NumberFormatException, which the generic catch below reports as BORD055.
					if(isFormaBorderavel(movimento.getCodigoForma())){
						lista.add(dt);
					}
				}
				return lista;

			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				throw new ExcecaoConsultaBordero("BORD054");
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoConsultaBordero("BORD055", e);
			}
			
		} else { 
			// This branch queries without a movement date so that the date test runs on each row's
			// own movement date in the loop below.
			try {
				CSIDebug.println(
						"SpConsultaBordero -> buscaTitulos -> BUSCA TITULOS",
						3);

				// Passa null para dataInicioMovto e dataFimMovto, pois a dt de
				// movto deve ser comparada com o valor dos movimentos e nao
				// dos
				// borderos.
				ResultQueryLight tabela = repositorioMovimentos
						.buscaTitulo(
								loja,
								forma,
								null,
								null,
								dataInicioDep,
								dataFimDep,
								dataInicioConf,
								dataFimConf,
								Bordero
										.mapeiaStatusByteToString((byte) 0));
				CSIDebug
						.println(
								"SpConsultaBordero -> buscaTitulos -> BUSCA TITULOS OK",
								3);

				// The movement range must be either complete or absent; a single bound yields
				// BORD054. The check runs after the repository query has already returned.
				boolean considerarDataMovto = false;

				if (dataInicioMovto != null && dataFimMovto != null)
					considerarDataMovto = true;
				else if ((dataInicioMovto != null && dataFimMovto == null)
						|| (dataInicioMovto == null && dataFimMovto != null))
					throw new ExcecaoConsultaBordero("BORD054");

				CSIDebug
						.println(
								"SpConsultaBordero -> buscaTitulos -> vou montar resposta",
								3);
				ArrayList resultado = new ArrayList();
				for (int i = 0; i < tabela.getQtdeLines(); i++) {
					QueryLineLigth linha = tabela.getLine(i);
					// Element 2 holds the status string. Rows in status CANCELADO are dropped, and
					// a null status is kept.
					String situacao = (String) linha.getElemento(2);
					if (situacao == null || !situacao.equals("CANCELADO")) {
						DadosTitulo dadosTitulo = montaDadosTitulo(linha);
						// isEntreDatas counts both bounds as inside the range. For example, with
						// the range 01 to 05, a título moved on 05 is included.
						if (considerarDataMovto) {
							if (isEntreDatas(dadosTitulo.getDtMovimento(),
									dataInicioMovto, dataFimMovto)
									&& isFormaBorderavel(dadosTitulo
											.getCodEstruturaTitulo()))
								resultado.add(dadosTitulo);
						} else {
							if (isFormaBorderavel(dadosTitulo
									.getCodEstruturaTitulo()))

								resultado.add(dadosTitulo);
						}
					}
				}
				CSIDebug.println(
						"SpConsultaBordero -> buscaTitulos -> resposta montada",
						3);
				return resultado;

			} catch (ExcecaoObjetoInexistente oi) {
				CSIDebug.println(
						"SpConsultaBorderos -> buscaTitulos -> OBJ INEXISTENTE",
						3);
				throw new ExcecaoConsultaBordero("BORD054");
			} catch (Exception e) {
				e.printStackTrace();
				CSIDebug.println(
						"SpConsultaBorderos -> buscaTitulos -> EXCECAO: " + e,
						3);
				throw new ExcecaoConsultaBordero("BORD056", e);
			}
		}
	}

	/**
	 * Returns the title structures from the receipt register as Constante entries. The all-forms
	 * bordero search uses each entry's code as the form. Not-found maps to BORD040 and any other
	 * failure to BORD041.
	 */
	public Constante[] getEstruturasTitulos() throws ExcecaoConsultaBordero {
		CSIDebug.println(
				"SpConsultasBordero -> getEstruturasTitulos -> inicio",
				3);
		try {
			CSIDebug
					.println(
							"SpConsultasBordero -> getEstruturasTitulos -> busca titulos",
							3);
			CSIDebug
					.println(
							"SpConsultasBordero -> getEstruturasTitulos -> busca Ok",
							3);
			return FabricaDALGeral.getCadastroRecebimentos()
					.getEstruturasTitulos();

		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD040");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD041", e);
		}
	}

	/**
	 * Looks up one title structure by its numeric code and copies six of its attributes into a
	 * DadosEstruturaTitulo.
	 */
	public DadosEstruturaTitulo getEstruturaTitulo(String codEstruturaTitulo)
			throws ExcecaoConsultaBordero {
		CSIDebug.println(
				"SpConsultasBordero -> getEstruturaTitulo -> inicio",
				3);
		CSIDebug.println(
				"SpConsultasBordero -> getEstruturaTitulo -> forma: "
						+ codEstruturaTitulo, 3);
		if (codEstruturaTitulo == null || codEstruturaTitulo.trim().equals("")) {
			throw new ExcecaoConsultaBordero("BORD042");
		}

		try {
			// Integer.parseInt throws NumberFormatException on a non-numeric code, which is
			// reported as BORD043 rather than BORD042.
			EstruturaTitulo estTtitulo = FabricaDALGeral
					.getCadastroRecebimentos().busca(
							new ChaveInteira(Integer
									.parseInt(codEstruturaTitulo)));
			CSIDebug
					.println(
							"SpConsultasBordero -> getEstruturaTitulo -> buscar estrutura Ok",
							3);
			DadosEstruturaTitulo det = new DadosEstruturaTitulo(estTtitulo
					.getIdfEstruturaTitulo(), estTtitulo
					.getDescEstruturaTitulo(), estTtitulo
					.isDescDadosBorderoCodigo(), estTtitulo
					.permiteBorderagemParcial(), estTtitulo
					.getIndTipoBordero(), estTtitulo.getDescDadosBordero());
			CSIDebug
					.println(
							"SpConsultasBordero -> getEstruturaTitulo criei dado estrutura titulo",
							3);
			return det;

		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD042");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD043", e);
		}
	}

	/**
	 * Returns the store data for a code. A blank code and an unknown store both yield BORD044, and
	 * any other failure yields BORD045 with the cause attached.
	 */
	public DadosLoja getLoja(String codigoLoja) throws ExcecaoConsultaBordero {

		CSIDebug.println("SpConsultasBordero -> getLoja -> inicio",
				3);

		if (codigoLoja == null || codigoLoja.trim().equals("")) {
			throw new ExcecaoConsultaBordero("BORD044");
		}

		try {
			DadosLoja dadosLoja = repositorioLojas
					.buscaDado(new ChaveString(codigoLoja));
			return dadosLoja;
		} catch (ExcecaoObjetoInexistente oi) {
			throw new ExcecaoConsultaBordero("BORD044");
		} catch (Exception e) {
			throw new ExcecaoConsultaBordero("BORD045", e);
		}
	}

	/**
	 * Lists every store as a Constante pairing its key string with its name, in the repository's
	 * iteration order.
	 */
	public Constante[] getLojas() throws ExcecaoConsultaBordero {

		CSIDebug.println("SpConsultasBordero -> getLojas -> inicio",
				3);

		try {
			Collection lojas = repositorioLojas.busca();
			// An empty or null list is thrown inside the try block, so the result depends on
			// whether the generic catch below also matches ExcecaoConsultaBordero.
			if (lojas == null || lojas.isEmpty()) {
				throw new ExcecaoConsultaBordero("BORD038");
			}
			int i = 0;
			Constante[] constantes = new Constante[lojas.size()];
			for (Iterator iterator = lojas.iterator(); iterator.hasNext();) {
				Loja loja = (Loja) iterator.next();
				constantes[i] = new Constante(loja.getChaveString(), loja
						.getNome());
				i++;
			}
			return constantes;
		} catch (ExcecaoObjetoInexistente oi) {
			throw new ExcecaoConsultaBordero("BORD038");
		} catch (Exception e) {
			throw new ExcecaoConsultaBordero("BORD039", e);
		}
	}

	/**
	 * Lazily creates the single instance. Constructor exceptions reach the caller and leave
	 * myInstance null, so the next call tries again.
	 */
	public static SpConsultasBordero getMyInstance(ConfComponente confComponente)
			throws ExcecaoCADFatal, ExcecaoConfiguracaoInvalida,
			ExcecaoDadoInvalido {
		if (myInstance == null)
			myInstance = new SpConsultasBordero(confComponente);
		return myInstance;
	}

	/**
	 * Retorna todos os borderos de todas as estruturas de titulos da loja.
	 */
	public Collection buscaBordero(String loja, Data dataInicioMovto,
			byte status, Data dataFimMovto, Data dataInicioDep,
			Data dataFimDep, Data dataInicioConf, Data dataFimConf)
			throws ExcecaoConsultaBordero, ExcecaoObjetoInexistente {

		CSIDebug.println(
				"SpConsultasBordero::buscaBordero->TODAS AS FORMAS",
				3);
		// Every title structure code is tried as a form, so a failure in getEstruturasTitulos
		// aborts the whole search.
		Constante[] ctes = getEstruturasTitulos();
		Collection retorno = null;

		for (int i = 0; i < ctes.length; i++) {
			try {
				Collection temp = buscaBordero(loja, ctes[i].getCodigo(),
						dataInicioMovto, status, dataFimMovto, 
						dataInicioDep, dataFimDep, dataInicioConf, dataFimConf);
				// The first form's result list becomes the accumulator, and later results are
				// appended to it. A form with no borderos may add an empty list rather than throw.
				if (retorno == null)
					retorno = temp;
				else
					retorno.addAll(temp);
			} catch (ExcecaoConsultaBordero e) {
				// A form whose search ended in not-found is skipped. Any other error stops the
				// loop and reaches the caller.
				if (e.getExcecaoOriginal() != null
						&& e.getExcecaoOriginal() instanceof ExcecaoObjetoInexistente)
					continue;
				else
					throw e;

			}
		}

		// The accumulator is still null only when no structures exist or every form ended in
		// not-found. That case raises ExcecaoObjetoInexistente, not ExcecaoConsultaBordero.
		if (retorno == null) {
			throw new ExcecaoObjetoInexistente("BORD048");
		}
		CSIDebug.println(
				"SpConsultasBordero::buscaBordero->TODAS AS FORMAS-FIM",
				3);

		return retorno;
	}

	/**
	 * Consulta titulos pela situacao. Se situacao = 0 considera titulos
	 * associados e nao associados a um bordero. Se situacao = 1 considera
	 * somente titulos nao associados a um bordero. Se situacao = 4, sempre gera
	 * uma excecao. Nos demais casos considera somente titulos associados a um
	 * bordero com a situacao informada.
	 */
	
	public Collection buscaTitulosSituacao(String loja, String forma,
			Data dataInicioMovto, Data dataFimMovto, Data dataInicioDep,
			Data dataFimDep, Data dataInicioConf, Data dataFimConf, byte situacao)
			throws ExcecaoConsultaBordero {
		CSIDebug.println(
				"SpConsultasBordero -> buscaTitulosSituacao -> inicio",
				3);
		Collection lista1 = null;
		Collection lista2 = null;
		Collection resultado = new ArrayList();

		CSIDebug.println(
				"SpConsultasBordero -> buscaTitulosSituacao -> situacao: "
						+ situacao, 3);
		// Situacao 0 merges both modes, associated títulos first. A BORD054 from either mode
		// counts as an empty part; for example, 3 associated plus 2 unassociated títulos give 5
		// entries. BORD054 is raised only when both parts are empty.
		if (situacao == 0) {
			try {
				lista1 = this.buscaTitulos(loja, forma, dataInicioMovto,
						dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf,
						dataFimConf, true);
			} catch (ExcecaoConsultaBordero e) {
				// Any code other than BORD054 means a real failure and is rethrown, skipping the
				// second query.
				if (!e.getCodigoMensagem().equals("BORD054"))
					throw e;
			}
			if (lista1 != null && lista1.size() > 0){
				resultado = lista1;
			}
			
			try {
				lista2 = this.buscaTitulos(loja, forma, dataInicioMovto,
						dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf,
						dataFimConf, false);
			} catch (ExcecaoConsultaBordero e) {
				if (!e.getCodigoMensagem().equals("BORD054"))
					throw e;
			}
			
			if (lista2 != null && lista2.size() > 0) {
				if(resultado.size() > 0){
					resultado.addAll(lista2);
				}
				else{
					resultado = lista2;
				}
			}
			
			if(resultado.size() > 0){
				return resultado;
			}
			else{
				throw new ExcecaoConsultaBordero("BORD054");
			}
		}
			
		else if (situacao == 1){
				// Unassociated títulos are returned as they come, and every exception passes
				// through unchanged.
				lista1 = this.buscaTitulos(loja, forma, dataInicioMovto,
						dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf,
						dataFimConf, false);

				return lista1;
		}
		else if (situacao == 4){
			// Situacao 4 is always rejected with BORD054, with no query run.
			throw new ExcecaoConsultaBordero("BORD054");
		}
		else {
			// Any other situacao fetches associated títulos and keeps those whose status byte,
			// mapped from the row's status string, equals the request. No match yields BORD054.
			lista1 = this.buscaTitulos(loja, forma, dataInicioMovto,
					dataFimMovto, dataInicioDep, dataFimDep, dataInicioConf,
					dataFimConf, true);
			ArrayList lista = new ArrayList();

			Iterator it = lista1.iterator();

			while (it.hasNext()) {
				DadosTitulo dt = (DadosTitulo) it.next();
				if (dt.getSituacao() == situacao) {
					lista.add(dt);
				}
			}

			if (lista.isEmpty()) {
				throw new ExcecaoConsultaBordero("BORD054");
			}

			return lista;
		}
	}

	/**
	 * Builds the change request for an existing bordero. The status is always set. A deposit date
	 * also sets the confirmation date to the current movement date from the configuration. Each
	 * título is tagged inclusao for operation 1, alteracao for 2 and exclusao for any other value.
	 */
	public DadosBordero dataGUIToDadosAlteracaoBordero(DadosTitulo[] titulos,
			byte statusBordero, Data dataDeposito)
			throws ExcecaoConsultaBordero {

		CSIDebug
				.println(
						"SpConsultasBordero -> dataGUIToDadosAlteracaoBordero -> inicio",
						3);
		DadosBordero dadosBordero = new DadosBordero();
		DadoByte status = new DadoByte();
		status.setValor(statusBordero);
		dadosBordero.setStatusBordero(status);
		if (dataDeposito != null) {
			DadoData dadoData = new DadoData();
			dadoData.setValor(dataDeposito);
			dadosBordero.setDataDeposito(dadoData);
			dadoData = new DadoData();
			dadoData.setValor(((ConfComponente) confSpServers).getStatus()
					.getDataMovimento());
			dadosBordero.setDataConfirmacao(dadoData);
		}
		if (titulos != null && titulos.length > 0) {
			DadoVetor dadoVetor = new DadoVetor();
			Vector vetorTitulos = new Vector();
			for (int i = 0; i < titulos.length; i++) {
				DadoOpcaoVetorTituloCredito vetorTitulo = new DadoOpcaoVetorTituloCredito();
				if (titulos[i].getOperacao() == 1)
					vetorTitulo.setTipoOperacao("inclusao");
				else if (titulos[i].getOperacao() == 2)
					vetorTitulo.setTipoOperacao("alteracao");
				else
					vetorTitulo.setTipoOperacao("exclusao");
				// The título key is passed as raw bytes here, whereas the inclusion builder passes
				// it as a String.
				vetorTitulo.setValorBytes(titulos[i].getChave());
				vetorTitulo.setValorBorderado(titulos[i].getValorBorderado());
				vetorTitulos.add(vetorTitulo);
			}
			dadoVetor.setValor(vetorTitulos);
			dadosBordero.setCodigosTitulos(dadoVetor);
			// With no títulos, only status and dates are filled, and the título vector stays
			// unset.
			return dadosBordero;
		}else 
			return dadosBordero;
	}

	/**
	 * Builds the request for a new bordero: store, form, bordero date equal to the current
	 * movement date, deposit bank data, dp6, and every título tagged inclusao with its borderable
	 * value. Store, form and at least one título are required (BORD057).
	 */
	public DadosBordero dataGUIToDadosInclusaoBordero(String loja,
			String forma, DadosTitulo[] titulos, String agenciaDeposito,
			String banco, String conta, String dp6)
			throws ExcecaoConsultaBordero {

		CSIDebug.println(
				"SpConsultasBordero -> dataGUIToDadosInclusaoBordero -> inicio",
				3);
		if (loja == null || loja.trim().equals("") || forma == null
				|| forma.trim().equals("") || titulos == null
				|| titulos.length == 0) {
			throw new ExcecaoConsultaBordero("BORD057");
		}
		DadosBordero db = new DadosBordero();
		DadoString codLoja = new DadoString();
		codLoja.setValor(loja);
		DadoString codForma = new DadoString();
		codForma.setValor(forma);
		DadoData dataBordero = new DadoData();
		dataBordero.setValor(((ConfComponente) confSpServers).getStatus()
				.getDataMovimento());
		DadoString dAgenciaDeposito = new DadoString();
		dAgenciaDeposito.setValor(agenciaDeposito);
		CSIDebug
				.println(
						"SpConsultasBordero -> dataGUIToDadosInclusaoBordero -> agencia: "
								+ agenciaDeposito, 3);
		DadoString dBanco = new DadoString();
		dBanco.setValor(banco);
		CSIDebug
				.println(
						"SpConsultasBordero -> dataGUIToDadosInclusaoBordero -> banco: "
								+ banco, 3);
		// a conta corrente e o terceiro campo de "banco/agencia/conta"
		StringTokenizer parser = new StringTokenizer(conta, "/");
		String contaCor = parser.nextToken();
		contaCor = parser.nextToken();
		contaCor = parser.nextToken();
		CSIDebug.println(
				"SpConsultasBordero -> dataGUIToDadosInclusaoBordero -> conta corrente: "
						+ contaCor, 3);
		DadoString dConta = new DadoString();
		dConta.setValor(contaCor);
		DadoString dDp6 = new DadoString();
		dDp6.setValor(dp6);

		DadoVetor dv = new DadoVetor();
		Vector titulosVec = new Vector();

		DadoOpcaoVetorTituloCredito dovtc;
		for (int i = 0; i < titulos.length; i++) {
			dovtc = new DadoOpcaoVetorTituloCredito();
			dovtc.setTipoOperacao("inclusao");
			// The key bytes are turned back into a String with the platform default charset,
			// reversing the getBytes used when the key was built.
			dovtc.setCodigo(new String(titulos[i].getChave()));
			// Writes to standard output, not through CSIDebug.
			System.out.println("*****COD=" + dovtc.getCodigo());
			dovtc.setValorBorderado(titulos[i].getValorBorderado());
			titulosVec.add(dovtc);
		}
		dv.setValor(titulosVec);

		db.setCodLoja(codLoja);
		db.setCodFormaAssociada(codForma);
		db.setDataBordero(dataBordero);
		db.setCodigosTitulos(dv);
		db.setAgenciaDeposito(dAgenciaDeposito);
		db.setBancoDeposito(dBanco);
		db.setContaDeposito(dConta);
		db.setDp6(dDp6);
		CSIDebug
				.println(
						"SpConsultasBordero -> dataGUIToDadosInclusaoBordero -> vai retornar",
						3);

		return db;
	}

	/**
	 * Fetches one bordero by store and number. Number 0 is rejected as not found (BORD046). A
	 * missing bordero yields BORD046 with its cause attached, and other failures yield BORD047.
	 */
	public DadosBordero buscaBordero(String codigoLoja, long numeroBordero)
			throws ExcecaoConsultaBordero {

		CSIDebug.println("SpConsultasBordero::buscaBordero->(NUM_BORD)",
				3);

		if (numeroBordero == 0) {
			throw new ExcecaoConsultaBordero("BORD046");
		}
		try {

			CSIDebug
					.println(
							"SpConsultasBordero::buscaBordero -> busca bordero pelo numero: "
									+ numeroBordero, 3);
			DadosBordero dadosBordero = repositorioBorderos.buscaBordero(
					codigoLoja, numeroBordero).getDados();
			CSIDebug.println(
					"SpConsultasBordero::buscaBordero -> busca bordero Ok",
					3);
			return dadosBordero;
		} catch (ExcecaoObjetoInexistente oi) {
			throw new ExcecaoConsultaBordero("BORD046", oi);
		} catch (Exception e) {
			throw new ExcecaoConsultaBordero("BORD047", e);
		}
	}

	/**
	 * Lists the títulos linked to a bordero number, converting each row with the QueryLine
	 * overload of montaDadosTitulo and keeping only borderable forms. Number 0 or a missing
	 * bordero yields BORD050.
	 */
	public Collection buscaTitulos(String loja, long numeroBordero)
			throws ExcecaoConsultaBordero {
		CSIDebug.println(
				"SpConsultasBordero -> buscaTitulos por numero bordero -> inicio",
				3);
		if (numeroBordero == 0) {
			throw new ExcecaoConsultaBordero("BORD050");
		}
		ResultQuery tabela = null;
		try {
			CSIDebug
					.println(
							"SpConsultasBordero -> buscaTitulos -> vou buscar titulos pelo bordero de numero "
									+ numeroBordero, 3);
			tabela = repositorioMovimentos.buscaTitulos(loja,
					numeroBordero);

			CSIDebug.println(
					"SpConsultasBordero -> buscaTitulos -> busca Ok",
					3);
		} catch (ExcecaoObjetoInexistente oi) {
			throw new ExcecaoConsultaBordero("BORD050");
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD051", e);
		}
		ArrayList resultado = new ArrayList();
		try {
			for (int i = 0; i < tabela.getQtdeLines(); i++) {
				// Rows from ResultQuery are cast to QueryLine, so the indexed-column overload of
				// montaDadosTitulo is the one used.
				QueryLine linha = (QueryLine) tabela.getLine(i);
				DadosTitulo dadosTitulo = montaDadosTitulo(linha);
				// Uses the same borderable test as isFormaBorderavel. A NumberFormatException from
				// a non-numeric code is caught by neither handler below.
				if (FabricaDALGeral.getCadastroRecebimentos()
						.consultaFormaBorderavel(
								new ChaveInteira(Integer.parseInt(dadosTitulo
										.getCodEstruturaTitulo())))) {
					resultado.add(dadosTitulo);
				}
			}

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD051", e);
		} catch (ExcecaoInvalidLine e) {
			e.printStackTrace();
			throw new ExcecaoConsultaBordero("BORD051", e);
		}
		CSIDebug
				.println(
						"SpConsultasBordero -> buscaTitulos -> retornando "
								+ resultado.size() + " movimentos",
						3);
		return resultado;
	}

	/**
	 * Returns true when both bounds are null, or when dataQuery is non-null and equals either
	 * bound ignoring time, or when dataQuery.depoisSemHora(dataFim) and
	 * dataQuery.antesSemHora(dataInicio) both hold. A null dataQuery with bounds set returns
	 * false.
	 */
	private boolean isEntreDatas(Data dataQuery, Data dataInicio, Data dataFim) {
		if ((dataInicio == null && dataFim == null)
				||(dataQuery != null && 
						((dataQuery.depoisSemHora(dataFim) && dataQuery
							.antesSemHora(dataInicio))
				|| dataQuery.equalsSemHora(dataInicio) || dataQuery
				.equalsSemHora(dataFim)))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Retorna um array de string com os dados do recebimento para serem
	 * exibidos na GUI.
	 */
	private String[] mapeiaRecebimentos(InfoRecebimento recebimento) {
		// Checks are made in the order Cheque, Dinheiro, Generica. Only these three yield an
		// array; TEF, any other type and null all return null, so DadosTitulo may receive null.
		if (recebimento instanceof Cheque) {
			// A cheque gives six entries in order: cupom, banco, agencia, conta corrente, numero,
			// cliente. Each null becomes "", so the GUI always sees six strings.
			String[] dados = new String[6];
			Cheque cheque = (Cheque) recebimento;
			if (cheque.getCupom() == null) {
				dados[0] = "";
			} else {
				dados[0] = cheque.getCupom();
			}
			if (cheque.getBanco() == null) {
				dados[1] = "";
			} else {
				dados[1] = cheque.getBanco();
			}
			if (cheque.getAgencia() == null) {
				dados[2] = "";
			} else {
				dados[2] = cheque.getAgencia();
			}
			if (cheque.getContaCorrente() == null) {
				dados[3] = "";
			} else {
				dados[3] = cheque.getContaCorrente();
			}
			if (cheque.getNumeroCheque() == null) {
				dados[4] = "";
			} else {
				dados[4] = cheque.getNumeroCheque();
			}
			if (cheque.getNomeCliente() == null) {
				dados[5] = "";
			} else {
				dados[5] = cheque.getNomeCliente();
			}
			return dados;
		} else if (recebimento instanceof Dinheiro) {
			String[] dados = new String[1];
			Dinheiro din = (Dinheiro) recebimento;
			if (din.getCupom() == null) {
				dados[0] = "";
			} else {
				dados[0] = din.getCupom();
			}
			return dados;
		} else if (recebimento instanceof Generica) {
			Generica generica = (Generica) recebimento;
			// The array is sized from the declared value count and filled in the iterator's order,
			// one toString per value.
			String[] dados = new String[generica.getQuantidadeDeValores()];
			Iterator it = generica.getValores();
			int count = 0;
			while (it.hasNext()) {
				dados[count++] = ((DadoGenericoMovimento) it.next())
						.getValor().toString();
			}
			return dados;
		} else if (recebimento instanceof TEF) {
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Delegates to the receipt register after parsing the form as an int. A null or non-numeric
	 * form throws NumberFormatException.
	 */
	private boolean isFormaBorderavel(String forma) throws ExcecaoErroCAD {
		return FabricaDALGeral.getCadastroRecebimentos()
				.consultaFormaBorderavel(
						new ChaveInteira(Integer.parseInt(forma)));
	}

	/**
	 * Reads a positional row: 0 id, 1 value, 2 status, 3 deposit date, 4 confirmation date, 5 to 7
	 * bank, agency and account, 8 movement date, 9 structure code, 10 movement type, 11 receipt
	 * info. A null id yields null, and any other null column leaves that field unset.
	 */
	private DadosTitulo montaDadosTitulo(QueryLine linha)
			throws ExcecaoConsultaBordero {
		DadosTitulo dadosTitulo = null;
		if (linha.getDadoSemExcecao(0) != null) {
			// The id arrives as a decimal value and is truncated to a long before becoming the key
			// bytes, matching the key form used for unassociated movements.
			String idTitulo = String
					.valueOf(((DadoCSIBigDecimal) linha.getDadoSemExcecao(0))
							.getValor().longValue());
			dadosTitulo = new DadosTitulo(idTitulo.getBytes());

			if (linha.getDadoSemExcecao(11) != null) {
				dadosTitulo
						.setDadosTitulo(mapeiaRecebimentos(((DadoInfoRecebimento) linha
								.getDadoSemExcecao(11)).getInfoRecebimento()));
			}
			if (linha.getDadoSemExcecao(1) != null) {
				CSIBigDecimal valor = ((DadoCSIBigDecimal) linha
						.getDadoSemExcecao(1)).getValor();
				if (linha.getDadoSemExcecao(10) != null) {
					String tipoMovimento = ((DadoString) linha
							.getDadoSemExcecao(10)).getValor();
					// A REEMBOLSO row has its value negated, in line with how refunds are signed
					// in the unassociated branch.
					if (tipoMovimento.equals("REEMBOLSO")){
						valor = valor.negative();
					}
				}
				dadosTitulo.setValorBorderado(valor);
				dadosTitulo.setValorTitulo(valor);
			}
			if (linha.getDadoSemExcecao(2) != null) {
				dadosTitulo
						.setSituacao(Bordero.mapeiaStatusStringToByte(((DadoString) linha
								.getDadoSemExcecao(2)).getValor()));
			}
			if (linha.getDadoSemExcecao(3) != null) {
				dadosTitulo.setDtDeposito(((DadoData) linha
						.getDadoSemExcecao(3)).getValor());
			}
			if (linha.getDadoSemExcecao(4) != null) {
				dadosTitulo.setDtConfirmacao(((DadoData) linha
						.getDadoSemExcecao(4)).getValor());
			}
			// Joins the non-empty parts with "/". Bank "001", empty agency and account "555" give
			// "001/555". An empty bank with agency "12" gives "/12".
			String bancoContaAgencia = "";
			if (linha.getDadoSemExcecao(5) != null) {
				String bancoBordero = ((DadoString) linha
						.getDadoSemExcecao(5)).getValor();
				if (bancoBordero != null && !bancoBordero.equals("")) {
					bancoContaAgencia = bancoBordero;
				}
			}
			if (linha.getDadoSemExcecao(6) != null) {
				String agenciaBordero = ((DadoString) linha
						.getDadoSemExcecao(6)).getValor();
				if (agenciaBordero != null && !agenciaBordero.equals("")) {
					bancoContaAgencia = bancoContaAgencia + "/"
							+ agenciaBordero;
				}
			}
			if (linha.getDadoSemExcecao(7) != null) {
				String contaBordero = ((DadoString) linha
						.getDadoSemExcecao(7)).getValor();
				if (contaBordero != null && !contaBordero.equals("")) {
					bancoContaAgencia = bancoContaAgencia + "/"
							+ contaBordero;
				}
			}
			dadosTitulo.setContaCorrente(bancoContaAgencia);
			if (linha.getDadoSemExcecao(8) != null) {
				dadosTitulo.setDtMovimento(((DadoData) linha
						.getDadoSemExcecao(8)).getValor());
			}
			if (linha.getDadoSemExcecao(9) != null) {
				dadosTitulo.setCodEstruturaTitulo(((DadoString) linha
						.getDadoSemExcecao(9)).getValor());
			}
		}
		return dadosTitulo;
	}

	/**
	 * Reads the lighter row, whose elements are raw objects. It differs from the QueryLine layout:
	 * 11 bordero number, 12 receipt info, 13 PDV number. Here the value, dates and strings are
	 * cast and set without null checks, and only element 0 decides whether a título is built.
	 */
	private DadosTitulo montaDadosTitulo(QueryLineLigth linha)
			throws ExcecaoConsultaBordero {
		DadosTitulo dadosTitulo = null;
		if (linha.getElemento(0) != null) {
			// String.valueOf of the raw id element forms the key, so its text form depends on the
			// element's runtime type.
			String idTitulo = String.valueOf(linha.getElemento(0));

			dadosTitulo = new DadosTitulo(idTitulo.getBytes());

			if (linha.getElemento(12) != null) {
				dadosTitulo
						.setDadosTitulo(mapeiaRecebimentos(((DadoInfoRecebimento) linha
								.getElemento(12)).getInfoRecebimento()));
			}
			CSIBigDecimal valor = (CSIBigDecimal) linha.getElemento(1);
			String tipoMovimento = (String) linha.getElemento(10);
			if (tipoMovimento != null && tipoMovimento.equals("REEMBOLSO")){
				valor = valor.negative();
			}
			dadosTitulo.setValorBorderado(valor);
			dadosTitulo.setValorTitulo(valor);
			dadosTitulo.setSituacao(Bordero
					.mapeiaStatusStringToByte((String) linha.getElemento(2)));
			dadosTitulo.setDtDeposito((Data) linha.getElemento(3));
			dadosTitulo.setDtConfirmacao((Data) linha.getElemento(4));
			// Applies the same "/" joining rule as the QueryLine overload, so an empty bank with a
			// non-empty agency also starts with "/".
			StringBuffer bancoContaAgencia = new StringBuffer();
				String bancoBordero = (String) linha.getElemento(5);
				if (bancoBordero != null && !bancoBordero.equals("")) {
					bancoContaAgencia.append(bancoBordero);
				}
				String agenciaBordero = (String) linha
						.getElemento(6);
				if (agenciaBordero != null && !agenciaBordero.equals("")) {
					bancoContaAgencia.append("/");
					bancoContaAgencia.append(agenciaBordero);
				}
				String contaBordero = (String) linha.getElemento(7);
				if (contaBordero != null && !contaBordero.equals("")) {
					bancoContaAgencia.append("/");
					bancoContaAgencia.append(contaBordero);
				}
			dadosTitulo.setContaCorrente(bancoContaAgencia.toString());
			dadosTitulo.setDtMovimento((Data) linha.getElemento(8));
			dadosTitulo.setCodEstruturaTitulo((String) linha.getElemento(9));
			if(linha.getElemento(11) != null){
				dadosTitulo.setNumBordero(String.valueOf(linha.getElemento(11)));
			} 
			else{
				// A título with no bordero number gets a single space, not null or an empty
				// string.
				dadosTitulo.setNumBordero(" ");
			}
			dadosTitulo.setNumPdv((String)linha.getElemento(13));
		}
		return dadosTitulo;
	}
}
