/*
 * Builds a multi-store financial balance report for a date period and returns it as an XStyleSheet
 * loaded from an XML template. The single method first gathers receipt summaries and regroups them
 * so that TEF forms absorb the TEF cancellation summary and their mapped offline forms. It then
 * fills four numeric tables in a fixed order: movement of the period, initial balance, value
 * collection (borderos and refunds) and final balance, plus title and observation tables. Shared
 * maps carry data between these stages: descsFormas caches form descriptions, valoresMovtoDia and
 * valoresBorderados feed the final balance, and saldosReembolso is read by both the collection and
 * the final stage. Checked failures are wrapped as ExcecaoNaoLocal or ExcecaoErroCAD, and a
 * RuntimeException from any stage ends as CONS29.
 */
package com.fensaro.components.sp;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosRelatorioSaldoFinanceiro;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends SP and reads its configuration through getConfiguracao(). That configuration must be a
 * ConfSpServers, because the template directory is taken from that cast.
 */
public class SpGeradorConsultaR extends SP {

	/**
	 * Not read by geraConsultaSaldoFinanceiro. A local list with the same name shadows it there,
	 * and the summaries are fetched through FabricaDALEP.getCadastroResumo() instead.
	 */
	private IntRepositorioResumos resumos;
	/**
	 * Form code that marks the TEF cancellation summary. A summary whose form equals it is held
	 * apart and merged into the TEF forms. While the field is null no summary matches, so no
	 * cancellation handling takes place.
	 */
	private static String COD_FORMA_CANC_TEF;

	/**
	 * Source of the saldo records read per store from the start date on. It must be set before the
	 * report runs; otherwise the NullPointerException is caught by the outer handler and reported
	 * as CONS29.
	 */
	IntRepositorioSaldoMovimento repSaldos;
	/**
	 * Used for the pending-movement counts of the initial and final balances and for counting
	 * refund movements. It has the same precondition as repSaldos.
	 */
	IntRepositorioMovimentos repMovimentos;

	/**
	 * Returns the filled report and requires a period and at least one store in param. The stages
	 * depend on their order: the movement table fills valoresMovtoDia and descsFormas, and the
	 * collection stage fills valoresBorderados and saldosReembolso, before the final balance
	 * consumes those entries and removes them. When there are no summaries, counts or saldos, the
	 * method writes empty or zero rows rather than raising errors. Only template errors and fatal
	 * lookups stop it.
	 */
	public XStyleSheet geraConsultaSaldoFinanceiro(ParametrosConsultas param,
			SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {

		try {

			Periodo periodo = param.getPeriodo();
			// A missing period fails at once with DA11 wrapped under CONS28, before anything is
			// queried.
			if (null == periodo) {
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal("DA11", "", ""), "CONS28");
			}
			// The start date bounds every later query. One day before it is the cutoff for the
			// initial pending counts, and the final pending counts use dataFinal itself.
			Data dataInicial = periodo.getInicio();
			Data dataFinal = periodo.getFim();
			CSIDebug.println(new StringBuffer(
					"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [dataInicial == \"").append(
					dataInicial).append("\"]").toString());
			CSIDebug.println(new StringBuffer(
					"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [dataFinal == \"").append(
					dataFinal).append("\"]").toString());

			String[] codLojas = param.getLojas();
			// A null or empty store list fails with CONS27. Every later loop over codLojas needs
			// at least one code, and codLojas[0] is read next.
			if (codLojas == null || codLojas.length == 0) {
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
			}

			// captura a string com os codigos das lojas selecionadas.
			String strCodigoLojas = codLojas[0];
			// Joins the codes for the report header. For example, {"001","002","003"} gives "001,
			// 002, 003", and a single store yields just its own code.
			for (int i = 1; i < codLojas.length; i++) {
				strCodigoLojas += ", " + codLojas[i];
			}// for

			// paramInter formats every number, date and hour written into the tables. The locale
			// also selects the language of each MensagensConsultas label.
			ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
			Locale locale = sessao.getParametrosInternacionalizacao()
					.getLocale();

			// descsFormas caches form code to description across all four tables, so each form is
			// looked up only once. Fallback placeholder texts are not cached. hashFormaQtde
			// accumulates client counts per form and is adjusted by every stage.
			HashMap descsFormas = new HashMap();
			Hashtable hashFormaQtde = new Hashtable();

			// A run of spaces put before the total and subtotal labels, so those rows stand
			// indented in the first column.
			String tabTotal = "                                                        ";
			// The labels are resolved once per call. lbOffline and lbCancelamento are also
			// compared with detail plan texts further down, so they must match exactly what the
			// TEF merges write into detPlano.
			String lbSubTotal = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_004", locale);
			String lbTotal = MensagensConsultas.getDescricao(
					"REL_GERAL_RODAPE_001", locale);
			String lbTipoRecebimento = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_002", locale);
			String lbValor = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_003", locale);
			String lbParcelas = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_013", locale);
			String lbCancelamento = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_015", locale);
			String lbOffline = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_016", locale);

			String lbQtde = MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_021", locale);

			/**
			 * Gera uma mensagem, inserida no relatório, que avisa que nem
			 * todos os dias do período foram fechados para as lojas
			 * especificadas.
			 */
			String lbAvisoDiaNaoFechado = "";
			// The warning text stays empty unless verificaFechamentoLojas reports that some day of
			// the period is not closed for these stores. The template element avisoDiaNaoFechado
			// always receives the string, so it stays blank when every day is closed.
			if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas)) {
				lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_012", locale);
			}

			/**
			 ****************************************************************************
			 * Início da criação da tabela de "Movimento do Dia" do relatório
			 *****************************************************************************
			 */
			CSIDebug.println(
					"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Buscando os resumos", 3);
			// Starts as an empty list. When the repository reports no summaries, the movement
			// table still gets its header and a zero total row.
			List resumos = new ArrayList();
			try {
				resumos = FabricaDALEP
						.getCadastroResumo()
						.buscaResumosRecebimentosNoPeriodo(dataInicial,
								dataFinal, codLojas);
			} catch (ExcecaoObjetoInexistente e) {
				// os valores dos totais serao zero;
			}

			CSIDebug
					.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Criando secao 'Movimento do Dia']");

			// array com os dados da tabela.
			ArrayList linhasTbMovtoDia = new ArrayList(resumos.size() + 2);
			// Maps a form code to its received value, for borderable forms only. The final balance
			// adds these values to the initial balance and removes each entry once it has been
			// used.
			Hashtable valoresMovtoDia = new Hashtable();
			// Iterator over the summaries. The grouping loop consumes it further down, so it must
			// not be advanced before then.
			Iterator it = resumos.iterator();

			//	O tamanho do array de Linhas eh igual a qtde de forma de recebimento + 2.
			// adiciona a linha de titulo.
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, lbQtde, lbValor });

			/**o detalhe de resumo recebimento pode ter uma desc. forma e desc plano, entao
			 * teremos que ordena pela formaXplano para poder formatar na tela
			 */
			Comparator comparadorDetalhesResumoRecebimento = new Comparator() {
				// Orders details by detForma, plano and detPlano joined with underscores and
				// compared case-insensitively, so rows of one form and plan fall together. Plans
				// compare as text: a key "VISA_10_x" sorts before "VISA_3_x" because '1' precedes
				// '3'. Any argument that is not a detail throws ClassCastException.
				public int compare(Object obj1, Object obj2) {
					if (obj1 instanceof DetalheResumoRecebimento && obj2 instanceof DetalheResumoRecebimento) {
						DetalheResumoRecebimento det1 = (DetalheResumoRecebimento) obj1;
						DetalheResumoRecebimento det2 = (DetalheResumoRecebimento) obj2;
						String s1 = det1.getDetForma()+"_"+det1.getPlano()+"_"+det1.getDetPlano();
						String s2 = det2.getDetForma()+"_"+det2.getPlano()+"_"+det2.getDetPlano();
						return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
					} else {
						throw new ClassCastException();
					}
				}

				public boolean equals(Object obj) {
					return this.equals(obj);
				}

			};

			/*
			 * Pegando as formas borderaveis
			 */
			CSIDebug.println(
					"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Vou pegar as formas borderáveis");
			// The borderable form constants decide which forms enter valoresMovtoDia and
			// hashFormaQtde and which forms get initial and final balance rows. A failure here
			// stops the report. Configuration, data and bordero errors become ExcecaoNaoLocal, and
			// fatal data-access errors become ExcecaoErroCAD.
			Constante[] ctesFormasBorderaveis = null;
			try {
				ctesFormasBorderaveis = SpConsultasBordero.getMyInstance(null)
						.getEstruturasTitulos();

				// Debug listing only; the array is left unchanged.
				for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->FORMA_BORDERAVEL->").append(
							ctesFormasBorderaveis[i].getCodigo()).toString());
				}

			} catch (ExcecaoConfiguracaoInvalida e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoDadoInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoConsultaBordero e) {
				throw new ExcecaoNaoLocal(e);
			}

			/*
			 * Agrupamento dos valores recebidos de acordo com a forma: as
			 * formas TEF recebem o cancelamento de TEF e as formas mapeadas
			 * para elas (offline); as demais formas seguem separadas.
			 */
			List resumosRec = new ArrayList();
			// mapFormasTEF holds one summary per TEF code, real or created for offline receipts.
			// resumoCancTEF holds the cancellation summary, and listFormasRestantes holds the
			// other summaries until they are matched against offline mappings. mapFormasTEFOffline
			// keeps each TEF's matched summaries, and mapFormasTEFRelations keeps each TEF's
			// configured mapping.
			Map mapFormasTEF = new HashMap();
			ResumoRecebimentos resumoCancTEF = null;
			List listFormasRestantes = new ArrayList();
			Map mapFormasTEFOffline = new HashMap();
			Map mapFormasTEFRelations = new HashMap();
			// Prefix of the mapping key read from ParametrosRelatorioSaldoFinanceiro. For example,
			// TEF form 12 is looked up under "FORMA_RECEBIMENTO_12".
			String FORMA_RECEBIMENTO_PREFIX = "FORMA_RECEBIMENTO_";

			//recuperando no banco todas as formas de recebimentos do propietario, independente de ter ou nao recebimento
			Iterator todasFormasRec = null;
			// Loads every form of the owner, including forms with no receipt in the period. This
			// lets a TEF with no summary still absorb offline forms. If the load fails, the report
			// stops with ExcecaoNaoLocal.
			try {
				todasFormasRec = this.getTodasFormasRecebimento().iterator();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e);
			}

			//Para cada forma de recebimento do banco verifica se eh TEF
			//e busca o mapeamento das formas relacionadas a ela
			Iterator resumoIt;
			while (todasFormasRec.hasNext()) {
				FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
				// Only FormaTEF instances get an entry. The map returned by getMapeamento lists
				// the form codes treated as that TEF's offline forms. A missing mapping becomes an
				// empty map, and that TEF then claims no offline forms.
				if (forma instanceof FormaTEF) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() FormaTEF (").append(
							forma.getCodigo()).append(")").toString());
					Map map;
					try {
						map = ParametrosRelatorioSaldoFinanceiro
								.getMapeamento(new StringBuffer(
										FORMA_RECEBIMENTO_PREFIX).append(
										forma.getCodigo()).toString());
						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [chave de busca no arquivo] (FORMA_RECEBIMENTO_").append(
										forma.getCodigo()).append(")").toString());
					} catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
						map = new HashMap();
					}
					// The key is the form code as a string, the same value that summaries return
					// from getFormaRecebimento, so the containsKey lookups below match.
					mapFormasTEFRelations
							.put(new StringBuffer().append(forma.getCodigo())
									.append("").toString(), map);
					//contem a relacao de forma tef com os resumos Offline (se houver)
					mapFormasTEFOffline.put(new StringBuffer().append(
							forma.getCodigo()).append("").toString(),
							new ArrayList());

				}
			}

			//Preenchendo as listas
			for (resumoIt = it; resumoIt.hasNext();) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumoIt
						.next();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() resumo.codigo == \"").append(
								resumo.getFormaRecebimento()).append("\"").toString());

				if (resumo.getFormaRecebimento().equals(COD_FORMA_CANC_TEF)) {
					CSIDebug
							.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [tem Cancelamento de TEF]");
					resumoCancTEF = resumo;

				} else if (mapFormasTEFRelations.containsKey(resumo
						.getFormaRecebimento())) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [tem TEF: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					// Keyed by the TEF code. Two summaries of the same TEF would leave only the
					// last one.
					mapFormasTEF.put(resumo.getFormaRecebimento(), resumo);
				} else {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [outra forma: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					listFormasRestantes.add(resumo);
				}
			}

			//associa as formas restantes as formas TEF que as mapeiam (offline)
			for (int r = 0; r < listFormasRestantes.size(); r++) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) listFormasRestantes
						.get(r);
				//ciclo para descobrir qual TEF contém esta forma
				Iterator itr = mapFormasTEFRelations.keySet().iterator();
				boolean found = false;
				while (!found && itr.hasNext()) {
					String key = (String) itr.next();
					Map map = (Map) mapFormasTEFRelations.get(key);
					if (map.containsKey(resumo.getFormaRecebimento())) {
						CSIDebug.println(new StringBuffer(
								"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [TEF").append(
								key).append(": \"").append(
								resumo.getFormaRecebimento()).append("\"]").toString());
						//coloca a forma num phantom TEF
						((List) mapFormasTEFOffline.get(key)).add(resumo);
						// A TEF that has offline receipts but no summary of its own in the period
						// gets an empty summary built from the offline summary's vigencia and
						// store. This way it still produces a row. Constructor failures stop the
						// report.
						if (!mapFormasTEF.containsKey(key)) {
							ResumoRecebimentos resumoTEF;
							try {
								resumoTEF = new ResumoRecebimentos(resumo
										.getVigencia(), resumo.getLoja(), key);
							} catch (ExcecaoVigenciaInvalida e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e);
							} catch (ExcecaoStringInvalido e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e);
							}
							mapFormasTEF.put(key, resumoTEF);
						}
						found = true;
					}
				}
				//se nao pertence a nenhuma TEF, vai direto para a lista
				if (!found) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [outra forma qualquer: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					resumosRec.add(resumo);
				}
			}

			Iterator formasTEFItr = null;
			// Incorporando o cancelamento de TEF nas formas TEF
			formasTEFItr = mapFormasTEF.keySet().iterator();
			// Merges each TEF summary with the cancellation summary. The last argument is true
			// only for the final TEF of the iteration. When there is no cancellation summary, the
			// loop does not run.
			while (resumoCancTEF != null && formasTEFItr.hasNext()) {
				ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF
						.get(formasTEFItr.next());
				mergeFormaTEFFormaCancelamentoTEF(resumoTEF, resumoCancTEF,
						lbCancelamento, !formasTEFItr.hasNext());
			}
			// The cancellation summary is listed as an entry of its own only if it still has
			// details after the merges.
			if (resumoCancTEF != null
					&& resumoCancTEF.getDetalhes().hasMoreElements()) {
				resumosRec.add(resumoCancTEF);
			}

			//fazendo o mergeFormaTEFFormaOffline
			formasTEFItr = mapFormasTEF.keySet().iterator();
			while (formasTEFItr.hasNext()) {
				String key = (String) formasTEFItr.next();
				ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF
						.get(key);
				List resumosOff = (List) mapFormasTEFOffline.get(key);
				Map mapRelations = (Map) mapFormasTEFRelations.get(key);
				mergeFormaTEFFormaOffline(resumoTEF, resumosOff, mapRelations,
						lbOffline);
			}

			//Coloacando todos os resumos TEF em resumosRec
			formasTEFItr = mapFormasTEF.keySet().iterator();
			while (formasTEFItr.hasNext()) {
				resumosRec.add(mapFormasTEF.get(formasTEFItr.next()));
			}

			// para cada resumo atualizar o array de linhas
			CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
			// Row indices that receive a row border in the movement table when the template is
			// formatted.
			ArrayList linhasDecorativas = new ArrayList();
			// Sum of the client counts shown in the movement table's total row. TEF cancellation
			// details subtract from it.
			int quantidadeTotalClientes = 0;

			// One pass per summary. Every summary's whole value goes into totalMovimentoDia, even
			// when none of its details produces a row.
			for (int r = 0; r < resumosRec.size(); r++) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumosRec
						.get(r);
				CSIDebug
						.println(
								new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro resumo.forma = \"").append(
										resumo.getFormaRecebimento()).append(
										"\"").toString());
				totalMovimentoDia = totalMovimentoDia.add(resumo
						.getValorRecebimentos());

				boolean formaAtualBorderavel = false;
				/*
				 * Verificando se a forma de recebimento atual é borderável para
				 * poder setar o valor para o cálculo do saldo inicial para as
				 * formas borderáveis
				 */
				for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
					// When the code matches a borderable form, the summary's value is recorded in
					// valoresMovtoDia and the form is flagged. The flag makes the form's client
					// count be stored in hashFormaQtde below.
					if (ctesFormasBorderaveis[i].getCodigo().equals(
							resumo.getFormaRecebimento())) {
						CSIDebug
								.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Adicionando entrada na hashtable]");
						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [\"").append(
										resumo.getFormaRecebimento()).append(
										"\" -> \"").append(
										resumo.getValorRecebimentos())
										.append("\"]").toString());
						valoresMovtoDia.put(resumo.getFormaRecebimento(),
								resumo.getValorRecebimentos());

						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() -> MOv dia [\"").append(
										resumo.getFormaRecebimento()).append(
										"\" -> \"").append(
										resumo.getQtdeClientes())
										.append("\"]").toString());

						formaAtualBorderavel = true;
					}
				}

				/*
				 * Separando os detalhes do resumo com valor diferente de zero
				 */
				ArrayList detalhes = new ArrayList();
				// Zero-valued details are dropped. The number of details left decides the layout:
				// none gives no row, one gives a single row, and two or more give one row per
				// detail plus a subtotal.
				Enumeration dets = resumo.getDetalhes();

				while (dets.hasMoreElements()) {
					DetalheResumoRecebimento det = (DetalheResumoRecebimento) dets
							.nextElement();
					if (!det.getValorRecebimentos().equals(
							CSIBigDecimal.getZero())) {
						detalhes.add(det);
					}
				}
				// Se for uma forma TEF então pule os detalhes abaixo mas tome atenção para forma offline 
				if (!mapFormasTEF.containsKey(resumo.getFormaRecebimento())) {
					String descForma = "";
					try {
						// The description comes from the cache or from getFormasRecebimento, with
						// the code trimmed and parsed as an int; a non-numeric code ends as
						// CONS29. A missing form yields the REL_SALDO_FINANCEIRO_011 text with the
						// code in parentheses.
						if (descsFormas.get(resumo.getFormaRecebimento()) == null) {
							// não tinha esta descrição de forma de recebimento na CACHE (Map descsFormas)
							// vai procurá-la na base via DA
							descForma = getFormasRecebimento(
									Integer.parseInt(resumo
											.getFormaRecebimento().trim()))
									.getDescricao();
							descsFormas.put(resumo.getFormaRecebimento(),
									descForma);
							CSIDebug
									.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Não tinha na CACHE]");

						} else {
							// Tinha na CACHE
							descForma = (String) descsFormas.get(resumo
									.getFormaRecebimento());
							CSIDebug
									.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Tinha na CACHE]");
						}
					} catch (ExcecaoObjetoInexistente e) {
                        descForma =
                            MensagensConsultas.getDescricao(
                                "REL_SALDO_FINANCEIRO_011",
                                locale)
                                + "("
                                + resumo.getFormaRecebimento()
                                + ")";
                    }
					// One detail: the row shows the form description, that detail's client count
					// and the value of the whole summary, not the detail's own value.
					if (detalhes.size() < 2) {// nunca serah nulo size = 0
												// somente 1
						if (detalhes.size() > 0) {
							//forma de recebimento estah no formato  "descricao forma"
							DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhes
									.get(0);
							String[] linha = { descForma,
									det.getQtdeClientes() + "",
									paramInter.numeroToString(resumo
											.getValorRecebimentos()) };
							CSIDebug.println(
									new StringBuffer("NAO TEF < 2- linha: ").append(
											linha[0]).append("cont R: ").append(
											r).toString());

							quantidadeTotalClientes += det.getQtdeClientes();
							linhasTbMovtoDia.add(linha);
							// For a borderable form, the count stored is the count of its single
							// detail.
							if (formaAtualBorderavel) {
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																det.getQtdeClientes())
																.append("")
																.toString()));
							}

						}
					}
					// dois ou mais detalhes
					else {
						//nao eh TEF
						Object[] detalhesOrdenados = detalhes.toArray();
						// Two or more details are sorted first. Each then gets a row labelled with
						// the description and the plan in parentheses. Only the first row shows
						// the description; later rows use a filler of the same length so the plan
						// texts line up.
						Arrays.sort(detalhesOrdenados,
								comparadorDetalhesResumoRecebimento);
						/**
						 * o propósito das variaveis abaixo é para calcular a quantidade de clientes
						 */
						int qtdClientesSubTotal = 0;
						int quantDet = detalhes.size();
						CSIBigDecimal totalForma = CSIBigDecimal.ZERO;

						for (int i = 0; i < quantDet; i++) {
							DetalheResumoRecebimento detalhe = (DetalheResumoRecebimento) detalhesOrdenados[i];
							String descPlano = "";
							// The plan name lookup parses the plan code as an int. A missing plan
							// yields the REL_SALDO_FINANCEIRO_010 text with the code in
							// parentheses.
							try {
								descPlano = getPlanoPagamento(
										Integer.parseInt(detalhe.getPlano()
												.trim())).getNome();
							} catch (ExcecaoObjetoInexistente e) {
								descPlano = MensagensConsultas.getDescricao(
										"REL_SALDO_FINANCEIRO_010", locale)
										+ "(" + detalhe.getPlano() + ")";
							}
							String[] linha = new String[3];

							if (i == 0) {
								linha[0] = descForma;
							} else {
								linha[0] = StringUtil.completeStringCHAR("",
										descForma.length());
							}
							//forma de recebimento estah no formato  "descricao forma (descricao plano)"
							linha[0] += "(" + descPlano + ")";

							linha[1] = detalhe.getQtdeClientes() + "";
							//totaliza pela qtde de clientes do detalhe
							qtdClientesSubTotal += detalhe.getQtdeClientes();
							// Debug only: logs a detail that has a value but zero clients.
							if (detalhe.getQtdeClientes() == 0) {
								CSIDebug
										.println(
												new StringBuffer(
														"SpGeradorConsultaR.geraConsultaSaldoFinanceiro [detalhe '").append(
														descPlano).append("']").toString());
								CSIDebug
										.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro [detalhe com quantidade de clientes igual a 0]");
							}

							quantidadeTotalClientes += detalhe
									.getQtdeClientes();
							linha[2] = paramInter.numeroToString(detalhe
									.getValorRecebimentos());
							linhasTbMovtoDia.add(linha);

							CSIDebug.println(
									new StringBuffer("NAO TEF > 2- linha: ").append(
											linha[0]).append("cont R: ").append(
											r).toString());

							// Details 100.00 with 2 clients and 50.00 with 1 client give a
							// subtotal row of 150.00 with 3 clients.
							totalForma = totalForma.add(detalhe
									.getValorRecebimentos());
						}
						//linha de subtotal
						String[] linhaSubTotal = {
								tabTotal + lbSubTotal + " " + descForma,
								qtdClientesSubTotal + "",
								paramInter.numeroToString(totalForma) };
						CSIDebug.println(new StringBuffer(
								"NAO TEF > subtotal 2- linha: ").append(
								linhaSubTotal[0]).append("cont R: ").append(r).toString());
						linhasTbMovtoDia.add(linhaSubTotal);
						// For a borderable form, the count stored is this subtotal of its details.
						if (formaAtualBorderavel) {
							hashFormaQtde
									.put(resumo.getFormaRecebimento(),
											new CSIBigDecimal(
													new StringBuffer().append(
															qtdClientesSubTotal)
															.append("")
															.toString()));
						}
					}
				} else { //forma TEFs
					// TEF branch with at most one detail. No detail gives no row, although the
					// summary's value is already in the total.
					if (detalhes.size() < 2) {// nunca serah nulo

						if (detalhes.size() > 0) {
							DetalheResumoRecebimento detalhe = (DetalheResumoRecebimento) detalhes
									.iterator().next();
							String detForma = detalhe.getDetForma();
							String descPlano = "";
							try {
								descPlano = getPlanoPagamento(
										Integer.parseInt(detalhe.getPlano()
												.trim())).getNome();
							} catch (ExcecaoObjetoInexistente e) {
								descPlano = MensagensConsultas.getDescricao(
										"REL_SALDO_FINANCEIRO_010", locale)
										+ "("
										+ detalhe.getPlano()
										+ ")";
							}
							String detPlano = detalhe.getDetPlano();
							String[] linha = new String[3];

							// An offline detail shows as detForma followed by the offline label.
							// Any other detail shows the plan name in parentheses, detPlano and
							// the installments label. The value shown is always the whole
							// summary's value.
							if (lbOffline.equals(detPlano)) {
								linha[0] = detForma + " " + lbOffline;
							} else {
								linha[0] = detForma + " (" + descPlano + ") "
										+ detPlano + " " + lbParcelas;
							}

							linha[1] = detalhe.getQtdeClientes() + "";
							linha[2] = paramInter.numeroToString(resumo
									.getValorRecebimentos());
							CSIDebug.println(new StringBuffer("TEF - linha: ").append(
									linha[0]).append("cont R: ").append(r).toString());
							linhasTbMovtoDia.add(linha);
							quantidadeTotalClientes += detalhe
									.getQtdeClientes();

							if (formaAtualBorderavel) {
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																detalhe
																		.getQtdeClientes())
																.append("")
																.toString()));
							}
						}
					} else {
						// TEF with two or more details: the details are sorted, then split by
						// detForma into lists that keep the sorted order. The groups are visited
						// in HashMap order.
						Object[] detalhesOrdenados = detalhes.toArray();
						Arrays.sort(detalhesOrdenados,
								comparadorDetalhesResumoRecebimento);

						int quantDet = detalhes.size();
						// separa os detalhes por descricao da forma
						HashMap detSaldosSeparados = new HashMap();
						for (int i = 0; i < quantDet; i++) {
							DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhesOrdenados[i];
							String key = det.getDetForma();
							if (detSaldosSeparados.get(key) == null) {
								ArrayList a = new ArrayList();
								a.add(det);
								detSaldosSeparados.put(key, a);
							} else {
								ArrayList a = (ArrayList) detSaldosSeparados
										.get(key);
								a.add(det);
							}
						}

						Iterator itKeys = detSaldosSeparados.keySet()
								.iterator();

						while (itKeys.hasNext()) {
							//relatorio para todo detalhe de uma forma TEF X
							String key = (String) itKeys.next();
							ArrayList listaDets = (ArrayList) detSaldosSeparados
									.get(key);
							int qtdeDets = listaDets.size();
							CSIBigDecimal totalDet = CSIBigDecimal.ZERO;
							String detForma = "";

							int qtdClientesSubTotal = 0;

							/**
							 * Para cada det apenas para a forma TEF
							 */
							for (int i = 0; i < qtdeDets; i++) {

								DetalheResumoRecebimento det = (DetalheResumoRecebimento) listaDets
										.get(i);
								String[] linha = new String[3];

								detForma = det.getDetForma();
								String detPlano = det.getDetPlano();

								// Trimmed so that the equality checks with lbOffline and
								// lbCancelamento below hold even when the text is padded.
								if (detPlano != null) {
									detPlano = detPlano.trim();
								}

								String descPlano = "";
								try {
									descPlano = getPlanoPagamento(
											Integer.parseInt(det.getPlano()
													.trim())).getNome();
								} catch (ExcecaoObjetoInexistente e) {
									descPlano = MensagensConsultas
											.getDescricao(
													"REL_SALDO_FINANCEIRO_010",
													locale)
											+ "("
											+ det.getPlano() + ")";
								}

								CSIBigDecimal valorDetalhamento = det
										.getValorRecebimentos();
								// The installments label is appended unless the detail is offline
								// or a cancellation. This leaves the bare label in place for the
								// cancellation check further down.
								if (!(lbOffline.equals(detPlano) || lbCancelamento.equals(detPlano))) {
									detPlano += " " + lbParcelas;
								}

								// Only the group's first row shows detForma; the rest use a filler
								// of its length.
								if (i == 0) {
									linha[0] = detForma;
								} else {
									linha[0] = StringUtil.completeStringCHAR("",
											detForma.length());
								}
								linha[0] += "(" + descPlano + ") " + detPlano;

								linha[1] = det.getQtdeClientes() + "";
								//totaliza pela quantidade de clientes
								if (lbCancelamento.equals(detPlano)) {
									qtdClientesSubTotal -= det
											.getQtdeClientes();
									quantidadeTotalClientes -= det
											.getQtdeClientes();
								} else {
									qtdClientesSubTotal += det
											.getQtdeClientes();
									quantidadeTotalClientes += det
											.getQtdeClientes();
								}

								linha[2] = paramInter
										.numeroToString(valorDetalhamento);
								linhasTbMovtoDia.add(linha);

								totalDet = totalDet.add(valorDetalhamento);
							}

							// A subtotal row is written only for groups with more than one detail.
							if (qtdeDets > 1) {
								//linha de subtotal somente para mais de 1 detalhe
								String[] linhaSubTotal = {
										tabTotal + lbSubTotal + " " + detForma,
										qtdClientesSubTotal + "",
										paramInter.numeroToString(totalDet) };
								CSIDebug.println(new StringBuffer(
										"TEF > subtotal- linha: ").append(tabTotal)
										.append(lbSubTotal).append(" ").append(
												detForma).append("cont R: ").append(r).toString());
								linhasTbMovtoDia.add(linhaSubTotal);
							}

							// Each group overwrites the form's entry in hashFormaQtde, so the
							// count kept is that of the last group visited.
							if (formaAtualBorderavel) {
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																qtdClientesSubTotal)
																.append("")
																.toString()));
							}

						} //next key
					} //else	
				} // else forma TEF
			}

			//linha de total do relatorio
			linhasTbMovtoDia.add(new String[] { tabTotal + lbTotal,
					quantidadeTotalClientes + "",
					paramInter.numeroToString(totalMovimentoDia) });

			//preenche o array de valores.
			Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
			// Copies the rows into the two-dimensional array the template table takes. The first
			// row is the header and the last row is the total.
			for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
				valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
			}

			/**
			 ****************************************************************************
			 * Segundo item, tabela de saldo inicial. Fim da criação da tabela
			 * de "Movimento do Dia" do relatório
			 *****************************************************************************
			 */

			String[] codigosFormasBorderaveis = new String[ctesFormasBorderaveis.length];

			// Codes of the borderable forms, used to create an initial balance for each store and
			// form.
			for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
				codigosFormasBorderaveis[i] = ctesFormasBorderaveis[i]
						.getCodigo();
			}

			ArrayList formasSaldoInicial = new ArrayList();
			// criarNovoSaldoFinanceiro is called with dataInicial and a zero amount for each store
			// and borderable form. Each store's list is merged into formasSaldoInicial, whose
			// entries become the rows of the initial and final tables. Data-access errors are
			// logged and rethrown.
			for (int c = 0; c < codLojas.length; c++) {
				String codLoja = codLojas[c];

				try {
					ArrayList formasSaldoInicialParciais = new ArrayList();
					for (int i = 0; i < codigosFormasBorderaveis.length; i++) {
						SaldoMovimento saldo = SpManutencaoSaldo.getMyInstance()
								.criarNovoSaldoFinanceiro(dataInicial,
										codLoja, codigosFormasBorderaveis[i],
										CSIBigDecimal.getZero());

						formasSaldoInicialParciais.add(saldo); //todas as formas para uma loja
					}
					mergeFormasSaldoInicial(formasSaldoInicial,
							formasSaldoInicialParciais);

				} catch (ExcecaoErroCAD e) {
					CSIDebug.println(e);
					throw e;
				}// catch
			}
			com.fensaro.util.CSIDebug
					.println(
							new StringBuffer(
									"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># de formas borderaveis->").append(
									formasSaldoInicial.size()).toString());

			ArrayList linhasTbSaldoInicial = new ArrayList(
					formasSaldoInicial.size() + 2);
			CSIBigDecimal totalSaldoInicial = CSIBigDecimal.getZero();

			// a linha de títulos da tabela.
			linhasTbSaldoInicial.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });
			// Sum of the pending counts shown in the initial table's total row. It is reset and
			// reused for the collection table.
			CSIBigDecimal quantidadeTotal = CSIBigDecimal.ZERO;
			Hashtable hashFormaQtdeSaldoInicial = new Hashtable();

			// quantidades por forma dos movimentos pendentes ate o dia anterior ao inicio do periodo
			try {
				// Counts pending movements (NAO_DEPOSITADO or EM_TRANSITO) up to the day before
				// the start date. Column 0 is used as the form key and column 5 as a CSIBigDecimal
				// quantity.
				ResultQueryLight resultQtdes = repMovimentos
						.countMovimentosAteData(codLojas, new String[] {
								"NAO_DEPOSITADO", "EM_TRANSITO" }, dataInicial
								.subtraiDias(1));
				int qtdeLinhas = resultQtdes.getQtdeLines();

				com.fensaro.util.CSIDebug
						.println(
								"SpGeradorConsultaR::geraConsultaSaldoFinanceiro->SI-COUNT-qtdeLinhas="
										+ qtdeLinhas);
				for (int i = 0; i < qtdeLinhas; i++) {
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key = linha.getElemento(0) + "";
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR::geraConsultaSaldoFinanceiro->(SI-COUNT)key=").append(
											key).append(" QTDE=").append(linha
											.getElemento(5)).toString());
					// Rows that share a key are summed across stores: 4 in one store and 6 in
					// another give 10. When there are no rows, every count stays at zero.
					if (hashFormaQtdeSaldoInicial.get(key) == null) {
						hashFormaQtdeSaldoInicial.put(key, linha.getElemento(5));
					} else {
						//somando, pk a consulta eh por loja e forma e varias lojas
						CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoInicial
								.get(key);
						qtde = qtde.add((CSIBigDecimal) linha.getElemento(5));
						hashFormaQtdeSaldoInicial.put(key, qtde);
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				com.fensaro.util.CSIDebug
						.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}

			// Writes one row per initial balance with the description, the pending count and the
			// saldo remanescente, and adds both to the totals.
			for (Iterator it2 = formasSaldoInicial.iterator(); it2.hasNext();) {

				SaldoMovimento saldo = (SaldoMovimento) it2.next();
				String valor = paramInter.numeroToString(saldo
						.getSaldoRemanescente());

				CSIDebug.println(
						new StringBuffer(
								"SpConsultasBordero::buscaSaldoFinanceiro-> saldo inicial Forma: ").append(
								saldo.getCodigoForma()).append(" Clientes: ").append(
								quantidadeTotal).toString());

				String descForma = "";

				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->forma=").append(
								saldo.getCodigoForma()).append("saldoReman=").append(
								saldo.getSaldoRemanescente()).toString());

				// Uses the same cache-then-lookup as the movement table, so a form already seen
				// there is not queried again.
				if (descsFormas.get(saldo.getCodigoForma()) == null) {
					try {
						descForma = getFormasRecebimento(
								Integer.parseInt(saldo.getCodigoForma().trim()))
								.getDescricao();
						descsFormas.put(saldo.getCodigoForma(), descForma);
						com.fensaro.util.CSIDebug
								.println(
										new StringBuffer(
												"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Não tinha na CACHE->descForma->").append(
												descForma).toString());
					} catch (ExcecaoObjetoInexistente e) {
						descForma = MensagensConsultas.getDescricao(
								"REL_SALDO_FINANCEIRO_011", locale)
								+ "("
								+ saldo.getCodigoForma()
								+ ")";
					}

				} else {
					descForma = (String) descsFormas.get(saldo.getCodigoForma());
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->TINHA na CACHE->descForma->").append(
											descForma).toString());
				}
				CSIBigDecimal quantidadeFormaAtual = (CSIBigDecimal) hashFormaQtdeSaldoInicial
						.get(saldo.getCodigoForma());

				// A form with no pending movement before the start date gets a count of zero.
				if (quantidadeFormaAtual == null) {
					quantidadeFormaAtual = CSIBigDecimal.ZERO;
				}
				int quantidade = quantidadeFormaAtual.intValue();

				linhasTbSaldoInicial.add(new String[] { descForma,
						quantidade + "", valor });
				totalSaldoInicial = totalSaldoInicial.add(saldo
						.getSaldoRemanescente());
				quantidadeTotal = quantidadeTotal.add(quantidadeFormaAtual);
				// Apenas para que o saldo inicial contribua no total de clientes
				if (hashFormaQtde.get(saldo.getCodigoForma()) == null) {
					hashFormaQtde.put(saldo.getCodigoForma(),
							quantidadeFormaAtual);
				} else {//somando
					CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde
							.get(saldo.getCodigoForma());
					qtde = qtde.add(quantidadeFormaAtual);
					hashFormaQtde.put(saldo.getCodigoForma(), qtde);
				}

			}
			/*
			 * A linha de totais
			 */
			int quantidadeTotalSaldoInicial = quantidadeTotal.intValue();
			linhasTbSaldoInicial.add(new String[] { tabTotal + lbTotal,
					quantidadeTotalSaldoInicial + "",
					paramInter.numeroToString(totalSaldoInicial) });

			//preenche o array de valores.
			Object[][] valoresTbSaldoInicial = new Object[linhasTbSaldoInicial
					.size()][];
			// Header first, total row last, as for the movement table.
			for (int i = 0; i < linhasTbSaldoInicial.size(); i++) {
				valoresTbSaldoInicial[i] = (String[]) linhasTbSaldoInicial
						.get(i);
			}

			/*
			 * Item Coleta de Valores Recuperando informações sobre os borderos
			 */
			Collection saldosBordero = new ArrayList();
			// A partial list that is reused, cleared for each store before that store's saldos are
			// read.
			ArrayList saldosBordParciais = new ArrayList();
			// Maps a form code to the first refund saldo found for it. Later refunds of the same
			// form, from any store, increase that object's amount in place.
			HashMap saldosReembolso = new HashMap();

			for (int c = 0; c < codLojas.length; c++) {
				String codLoja = codLojas[c];
				saldosBordParciais.clear();

				try {

					try {
						// Reads the saldos from the start date on. REEMBOLSADO and DEP_BORDERO
						// entries are kept only when their date is not antes(dataFinal); other
						// statuses are ignored. A store with no saldos is skipped without error.
						Collection saldos = repSaldos
								.buscaSaldosAPartirDaData(codLoja, dataInicial);
						Iterator itSaldos = saldos.iterator();
						SaldoMovimento saldo;
						//separa borderos por forma de recebimento
						while (itSaldos.hasNext()) {
							saldo = (SaldoMovimento) itSaldos.next();
							//saldo contem reembolso
							if (saldo.getStatus().equals("REEMBOLSADO")) { //	--> a receber de um reembolso (entra na coleta valores, tal como foi feito para formas borderaveis.)
								if (!saldo.getData().antes(dataFinal)) {
									if (saldosReembolso.get(saldo
											.getCodigoForma()) == null) {
										saldosReembolso.put(saldo
												.getCodigoForma(), saldo);
									} else {
										SaldoMovimento saldoAntigo = (SaldoMovimento) saldosReembolso
												.get(saldo.getCodigoForma());
										// setSaldo changes the first stored SaldoMovimento, so
										// refunds of 30 and 20 for one form leave it at 50.
										saldoAntigo.setSaldo(saldoAntigo
												.getSaldo().add(
														saldo.getSaldo()));
									}
								}
							} else {
								if (saldo.getStatus()
										.equals("DEP_BORDERO")) {
									if (!saldo.getData().antes(dataFinal)) {
										saldosBordParciais.add(saldo);
									}
								}
							}
						}
						// mergeBorderos folds this store's bordero saldos into saldosBordero,
						// which the collection table walks next.
						mergeBorderos(saldosBordero, saldosBordParciais);

					} catch (ExcecaoObjetoInexistente e) {
					}

				} catch (ExcecaoErroCAD e) {
					throw e;
				}
			}

			/*
			 * Para cada um, criar uma nova linha* para a tabela de borderos
			 * para cada codigoForma coisar se existe uma entrada na Hashtable,
			 * se tiver "dar um gets e somar pro que aconteceu agora" ...se não
			 * "criar uma nova entrada de valor" Agora pra cada um dos elementos
			 * da hashtable... criar uma linha da tabela
			 */

			/**
			 ****************************************************************************
			 * Criando a tabela de Coleta de Valores
			 *****************************************************************************
			 */

			CSIDebug
					.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando a tabela de coleta de Valores",
							3);
			ArrayList linhasTbColetaValores = new ArrayList();
			Iterator it3 = saldosBordero.iterator();
			CSIBigDecimal totalColetaValores = CSIBigDecimal.getZero();

			// a linha de títulos da tabela.
			linhasTbColetaValores.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });

			// Uma Hashtable auxiliar para saber o valor total de borderos por forma
			Hashtable valoresBorderados = new Hashtable();
			// Groups bordero values by form: values of 40 and 60 for one form give 100. A saldo
			// with a null form or value stops the report with CONS30.
			while (it3.hasNext()) {
				SaldoMovimento saldoBord = (SaldoMovimento) it3.next();
				String codForma = saldoBord.getCodigoForma();
				if ((codForma != null) && (saldoBord.getSaldo() != null)) {
					CSIBigDecimal valorBordero = saldoBord.getSaldo();
					com.fensaro.util.CSIDebug.println(
							new StringBuffer(
									"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->pegando os borderos->Forma->").append(
									codForma).toString(), 3);
					//agrupando por codForma
					if (valoresBorderados.get(codForma) == null) {
						valoresBorderados.put(codForma, valorBordero);
					} else {
						CSIBigDecimal valorTotal = (CSIBigDecimal) valoresBorderados
								.get(codForma);
						// Somando com o valor corrente
						valorTotal = valorTotal.add(valorBordero);
						valoresBorderados.put(codForma, valorTotal);
					}

				} else {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS30", "",
							"O codForma ou valor do DadoBordero eh null."));
				}

			}

			/*
			 * Uma linha por forma borderada; a soma de todos os valores fica
			 * em totalColetaValores
			 */
			quantidadeTotal = CSIBigDecimal.ZERO;
			// Writes one row per form with borderos, showing the description, the bordero count
			// and the summed value. The value goes into totalColetaValores and the count into
			// quantidadeTotal, which was reset after the initial table.
			for (Enumeration cod_formas = valoresBorderados.keys(); cod_formas
					.hasMoreElements();) {
				String codForma = (String) cod_formas.nextElement();
				String descForma = "";
				//obtendo as descricoes
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando as linhas de coleta->codForma->").append(
								codForma).toString(), 3);
				if (descsFormas.get(codForma) == null) {
					try {
						descForma = getFormasRecebimento(
								Integer.parseInt(codForma.trim()))
								.getDescricao();
						descsFormas.put(codForma, descForma);
						com.fensaro.util.CSIDebug
								.println(
										new StringBuffer(
												"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Nao tinah na CACHE->descForma->").append(
												descForma).toString(), 3);
					} catch (ExcecaoObjetoInexistente e) {
						descForma = MensagensConsultas.getDescricao(
								"REL_SALDO_FINANCEIRO_011", locale)
								+ "("
								+ codForma
								+ ")";
					}

				} else {
					descForma = (String) descsFormas.get(codForma);
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Tinha na CACHE->descForma->").append(
											descForma).toString(), 3);
				}

				// Obtendo a quantidade dos borderos
				Collection colConf = new ArrayList();
				int quantidadeAtual = 0;
				// Counts titles per store with buscaTitulosSituacao over the period and sums them
				// across stores. An exception is printed and does not stop the loop.
				for (int i = 0; i < codLojas.length; i++) {
					try {
						com.fensaro.util.CSIDebug
								.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf.");
						colConf = SpConsultasBordero.getMyInstance(null)
								.buscaTitulosSituacao(
										codLojas[i],
										codForma,
										null,
										null,
										dataInicial,
										dataFinal,
										null,
										null,
										(byte) 2);
						com.fensaro.util.CSIDebug
								.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf. -OK OK OK");
					} catch (Exception e) {
						e.printStackTrace();
					}
					quantidadeAtual += colConf.size();
				}
				CSIBigDecimal quantidade = new CSIBigDecimal(
						new StringBuffer().append(quantidadeAtual).append("")
								.toString());

				quantidadeTotal = quantidadeTotal.add(quantidade);

				if (quantidade == null) {
					quantidade = CSIBigDecimal.ZERO;
				}
				String valor = paramInter
						.numeroToString((CSIBigDecimal) valoresBorderados
								.get(codForma));
				//montando a linha				
				linhasTbColetaValores.add(new String[] { descForma,
						quantidade.intValue() + "", valor });
				// Somando ao subTotal de coleta valores
				totalColetaValores = totalColetaValores
						.add((CSIBigDecimal) valoresBorderados.get(codForma));
				// Apenas para que a coleta de valores contribua no total de clientes
				if (hashFormaQtde.get(codForma) == null) {
					hashFormaQtde.put(codForma, quantidade);
				} else {
					CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde
							.get(codForma);
					qtde = qtde.subtract(quantidade);
					hashFormaQtde.put(codForma, qtde);
				}
			}
			// as linhas referentes aos reembolsos
			if (!(saldosReembolso.isEmpty())) {
				String lbReembolso = MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_009", locale);
				for (Iterator itKeys = saldosReembolso.keySet().iterator(); itKeys
						.hasNext();) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(itKeys.next());
					String descForma = "";
					String codForma = saldoReembolso.getCodigoForma();
					if (descsFormas.get(codForma) == null) {
						try {
							descForma = getFormasRecebimento(
									Integer.parseInt(codForma.trim()))
									.getDescricao();
							descsFormas.put(codForma, descForma);
						} catch (ExcecaoObjetoInexistente e) {
							descForma = MensagensConsultas.getDescricao(
									"REL_SALDO_FINANCEIRO_011", locale)
									+ "("
									+ codForma
									+ ")";
						}

					} else {
						descForma = (String) descsFormas.get(codForma);
					}

					// Obtendo a quantidade dos reembolsos
					int quantidadeClientesAtual = 0;
					// Refund clients are counted as REEMBOLSO movements per store in the period. A
					// failure for one store is printed and that store adds nothing.
					for (int i = 0; i < codLojas.length; i++) {
						try {
							Collection colRep = repMovimentos
									.buscaMovimentos(codLojas[i], codForma,
											dataInicial, dataFinal, null, null,
											null, new String[] { "REEMBOLSO" });
							quantidadeClientesAtual += colRep.size();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// montando a linha				
					linhasTbColetaValores.add(new String[] {
							lbReembolso + "(" + descForma + ")",
							quantidadeClientesAtual + "",
							paramInter.numeroToString(saldoReembolso
									.getSaldo()) });
					// somando ao sub total Coleta
					totalColetaValores = totalColetaValores.add(saldoReembolso
							.getSaldo());
					// contribuição da reembolso no texto Total
					quantidadeTotal = quantidadeTotal
							.add(new CSIBigDecimal(new StringBuffer().append(
									quantidadeClientesAtual).append("")
									.toString()));
					// contribuição do reembolso no texto sub total
					CSIBigDecimal quantClientes = (CSIBigDecimal) hashFormaQtde
							.get(codForma);
					// The refund count is subtracted from the form's hashFormaQtde entry, or
					// stored as the entry when the form has none.
					if (quantClientes == null) {
						hashFormaQtde.put(codForma, new CSIBigDecimal(
								new StringBuffer().append(
										quantidadeClientesAtual).append("")
										.toString()));
					} else {
						quantClientes = quantClientes.subtract(new CSIBigDecimal(
								new StringBuffer().append(
										quantidadeClientesAtual).append("")
										.toString()));
						hashFormaQtde.put(codForma, quantClientes);
					}

				}
			}
			/*
			 * A linha de totais
			 */
			linhasTbColetaValores.add(new String[] {
					tabTotal + lbTotal,
					quantidadeTotal.intValue() + "",
					paramInter.numeroToString(totalColetaValores) });
			//preenche o array de valores.
			Object[][] valoresTbColetaValores = new Object[linhasTbColetaValores
					.size()][];
			// Header, bordero rows, refund rows, then the total row.
			for (int i = 0; i < linhasTbColetaValores.size(); i++) {
				valoresTbColetaValores[i] = (String[]) linhasTbColetaValores
						.get(i);
			}

			/*
			 * Item Saldo final
			 */

			/**
			 ****************************************************************************
			 * Criando a tabela de Saldo Final (última tabela)
			 *****************************************************************************
			 */
			CSIDebug
					.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando a tabela de Saldo Final",
							3);

			// quantidades por forma dos movimentos pendentes ate a data final
			Hashtable hashFormaQtdeSaldoFinal = new Hashtable();
			// Uses the same pending count as the initial balance, but up to dataFinal itself.
			// These counts fill the Qtde column of every final balance row.
			try {
				ResultQueryLight resultQtdes = repMovimentos
						.countMovimentosAteData(codLojas, new String[] {
								"NAO_DEPOSITADO", "EM_TRANSITO" }, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();

				com.fensaro.util.CSIDebug
						.println(
								"SpGeradorConsultaR::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="
										+ qtdeLinhas);
				for (int i = 0; i < qtdeLinhas; i++) {
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key = linha.getElemento(0) + "";
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR::geraConsultaPrestacaoContas->(SI-COUNT)key=").append(
											key).append(" QTDE=").append(linha
											.getElemento(5)).toString());
					if (hashFormaQtdeSaldoFinal.get(key) == null) {
						hashFormaQtdeSaldoFinal.put(key, linha.getElemento(5));
					} else {
						//somando, pk a consulta eh por loja e forma e varias lojas
						CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoFinal
								.get(key);
						qtde = qtde.add((CSIBigDecimal) linha.getElemento(5));
						hashFormaQtdeSaldoFinal.put(key, qtde);
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				com.fensaro.util.CSIDebug
						.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}

			// obtenção dos dados para a montagem da coluna "Valor"
			Iterator it4 = formasSaldoInicial.iterator();
			ArrayList linhasTbSaldoFinal = new ArrayList(
					formasSaldoInicial.size() + 2);
			CSIBigDecimal totalSaldoFinal = CSIBigDecimal.getZero();
			CSIBigDecimal quantClientesFinal = CSIBigDecimal.getZero();
			// a linha de títulos da tabela.
			linhasTbSaldoFinal.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });
			// Pegando o valor do item Saldo Inicial
			while (it4.hasNext()) {
				// The final value for each initial balance form is initial plus period movement
				// minus refunds minus borderos. For example, 100 + 50 - 10 - 30 = 110.
				SaldoMovimento saldo = (SaldoMovimento) it4.next();
				String codForma = saldo.getCodigoForma();
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->codForma->").append(
								codForma).toString(), 3);
				CSIBigDecimal valorInicial = saldo.getSaldoRemanescente();
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorInicial->").append(
								valorInicial).toString(), 3);

				CSIBigDecimal valorMovtoDia = (CSIBigDecimal) valoresMovtoDia
						.get(codForma);
				if (valorMovtoDia == null) {
					valorMovtoDia = CSIBigDecimal.ZERO;
				}

				// The refund is subtracted from the movement value and then removed from
				// saldosReembolso, so the movement-only loop below cannot subtract it a second
				// time.
				if (saldosReembolso.get(codForma) != null) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(codForma);
					if (saldoReembolso != null) {
						valorMovtoDia = valorMovtoDia.subtract(saldoReembolso
								.getSaldo());
						//para o reembolso nao afetar no item de coleta valores
						saldosReembolso.remove(codForma);
					}
				}

				// valor total dos borderos da forma
				CSIBigDecimal valorBordero = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorBorderado->").append(
								valorBordero).toString(), 3);

				CSIBigDecimal valor = null;

				if (valorMovtoDia != null) {
					valor = valorInicial.add(valorMovtoDia);
					// Removing the code from valoresMovtoDia leaves for the next loop only
					// borderable forms that have movement but no initial balance entry.
					valoresMovtoDia.remove(codForma);
				} else {
					valor = valorInicial;
				}

				if (valorBordero != null) {
					// alterando para o valor obtido pelo total do valor recebido nos borderos.
					valor = valor.subtract(valorBordero);
					CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># valoresBorderadosANTES").append(
											valoresBorderados.size()).toString(), 3);
					//remocao para diminuir dps do laco do saldo incial
					valoresBorderados.remove(codForma);
					CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># valoresBorderadosDEPOIS").append(
											valoresBorderados.size()).toString(), 3);
				}
				//quantidade de clientes pendentes ate a data final
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = new CSIBigDecimal("0");
				}

				// The description is read from descsFormas as filled by the earlier tables.
				linhasTbSaldoFinal
						.add(new String[] { (String) descsFormas.get(codForma),
								qtdeClientes.intValue() + "",
								paramInter.numeroToString(valor) });
				// Acrescentando ao valor final
				totalSaldoFinal = totalSaldoFinal.add(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			/*
			 * pegar os valores do movimento do dia e ir adicionando com os q
			 * encontrar assim como na parte da coleta de valores
			 */
			Enumeration keysMovto = valoresMovtoDia.keys();
			// Forms with movement but no initial balance: the value is movement minus refund minus
			// bordero, and the count comes from the final pending counts.
			while (keysMovto.hasMoreElements()) {
				String codForma = (String) keysMovto.nextElement();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->MovtoDia->codForma->").append(
								codForma).toString());
				CSIBigDecimal valorMovto = (CSIBigDecimal) valoresMovtoDia
						.get(codForma);

				if (saldosReembolso.get(codForma) != null) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(codForma);
					valorMovto = valorMovto.subtract(saldoReembolso.getSaldo());
					//para o reembolso nao afetar no item de coleta valores
					saldosReembolso.remove(codForma);
				}

				/*
				 * Além de pegar os valores, tem que subtrair do valor obtido no
				 * item de coleta de valores
				 */
				CSIBigDecimal valorBordero = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->MovtoDia->valorBorderado->").append(
								valorBordero).toString());
				CSIBigDecimal valor = null;

				if (valorBordero != null) {
					valor = valorMovto.subtract(valorBordero);
					valoresBorderados.remove(codForma);
				} else {
					valor = valorMovto;
				}
				//tem que colocar o numero de clientes (campo Qtde)
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = CSIBigDecimal.ZERO;
				}

				linhasTbSaldoFinal
						.add(new String[] { (String) descsFormas.get(codForma),
								qtdeClientes.intValue() + "",
								paramInter.numeroToString(valor) });
				totalSaldoFinal = totalSaldoFinal.add(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			/*
			 * Tem que pegar o que não encontrou... (pegar o restante da lista)
			 */
			for (Enumeration keys = valoresBorderados.keys(); keys
					.hasMoreElements();) {
				// The remaining bordero forms have neither an initial balance nor movement here.
				// Their value is shown negated and subtracted from the total, so a bordero of 30
				// shows as -30.
				String codForma = (String) keys.nextElement();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorBorderado->codForma->").append(
								codForma).toString());
				CSIBigDecimal valor = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->ColVal->valor->").append(
								valor).toString(), 3);
				//tem que colocar o numero de clientes (campo Qtde)
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = CSIBigDecimal.ZERO;
				}

				linhasTbSaldoFinal.add(new String[] {
						(String) descsFormas.get(codForma),
						qtdeClientes.intValue() + "",
						paramInter.numeroToString(valor.negative()) });
				//subtraindo do valor Total
				totalSaldoFinal = totalSaldoFinal.subtract(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			//linha de total
			linhasTbSaldoFinal.add(new String[] {
					tabTotal + lbTotal,
					quantClientesFinal.intValue() + "",
					paramInter.numeroToString(totalSaldoFinal) });
			//preenche o array de valores.
			Object[][] valoresTbSaldoFinal = new Object[linhasTbSaldoFinal
					.size()][];
			for (int i = 0; i < linhasTbSaldoFinal.size(); i++) {
				valoresTbSaldoFinal[i] = (String[]) linhasTbSaldoFinal.get(i);
			}

			/**
			 ****************************************************************************
			 * Criando as tabelas de títulos.
			 *****************************************************************************
			 */
			CSIDebug
					.println(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando as tabelas de título",
							3);
			// Single-cell tables that carry each section title and the observation text from
			// param.
			Object[][] valoresTbTituloSaldoInicial = { {
					MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_005",
							locale) } };
			Object[][] valoresTbTituloMovtoDia = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_006", locale) } };
			Object[][] valoresTbTituloColetaValores = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_007", locale) } };
			Object[][] valoresTbTituloSaldoFinal = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_008", locale) } };
			Object[][] valoresTbTituloObservacoes = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_020", locale) } };

			Object[][] valoresTbObservacoes = { { param.getObservacao() } };

			CSIDebug
					.println(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando o XStyleSheet",
							3);
			XStyleSheet report = null;

			//Abrindo o template
			String templatePath = ((ConfSpServers) this.getConfiguracao())
					.getDiretorioTemplate();

			// The template file is templatePath, then the separator, then the name from
			// NOMES_ARQUIVOS, then ".xml". A missing or unreadable file raises CONS02 under CONS29
			// with a message.
			try {
				// Carregando o arquivo
				String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
						.get(new Integer(15));

				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->template=").append(
								templatePath).append(File.separator).append(
								nomeArquivo).append(".xml").toString(), 3);
				InputStream input = new FileInputStream(new StringBuffer().append(
						templatePath).append(File.separator).append(
						nomeArquivo).append(".xml").toString());

				// Lendo o arquivo
				report = (XStyleSheet) Builder.getBuilder(1,
						input).read(null);

			} catch (FileNotFoundException e) {
				CSIDebug.println(e, 3);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),
						"CONS29", "",
						"Não foi possível localizar o arquivo de template.");
			} catch (IOException e) {
				CSIDebug.println(e, 3);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),
						"CONS29", "", "Erro no acesso ao arquivo de template.");
			}

			try {
				CSIDebug
						.println(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Setando os elementos do XStyleSheet",
								3);
				// Named template elements receive the labels, the period dates, the generation
				// date and hour, the store list, the warning text and the ten title and content
				// tables.
				report.setElement("lbPeriodo", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_017", locale));
				report.setElement("dataInicial", paramInter
						.dataToString(dataInicial));
				report.setElement("lbA", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_018", locale));
				report.setElement("dataFinal", paramInter
						.dataToString(dataFinal));
				report
						.setElement("dataHora", new StringBuffer().append(
								paramInter.dataToString(new Data())).append(" - ").append(
								paramInter.horaToString(new Hora())).toString());
				report.setElement("lbPag", MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_004", locale));
				report.setElement("paginaAtual", "{P}");
				report.setElement("lbDe", MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_005", locale));
				report.setElement("totalPaginas", "{N}");
				report.setElement("titulo", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_001", locale));
				report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
				report.setElement("lbLojas", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_019", locale));
				report.setElement("lojas", strCodigoLojas);
				report.setElement("tblTituloSaldoInicial",
						valoresTbTituloSaldoInicial);
				report.setElement("tblSaldoInicial", valoresTbSaldoInicial);
				report.setElement("tblTituloMovimentoDia",
						valoresTbTituloMovtoDia);
				report.setElement("tblMovimentoDia", valoresTbMovtoDia);
				report.setElement("tblTituloColetaValores",
						valoresTbTituloColetaValores);
				report.setElement("tblColetaValores", valoresTbColetaValores);
				report.setElement("tblTituloSaldoFinal",
						valoresTbTituloSaldoFinal);
				report.setElement("tblSaldoFinal", valoresTbSaldoFinal);
				report.setElement("tblTituloObservacoes",
						valoresTbTituloObservacoes);
				report.setElement("tblObservacoes", valoresTbObservacoes);

				/*
				 * Setando a coluna das tabelas "Valor"
				 */
				CSIDebug
						.println(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Formatando o campo com o label \"Valor\"");
				// Each table is fetched by name, element 4 is removed, and the table or a lens
				// wrapping it is added. These pairs run as title then content for each section,
				// and their order sets the order in which the tables are added.
				TableLens tblTemp = report.getTable("tblTituloSaldoInicial");
				report.removeElement(4);
				report.addTable(tblTemp);

				TableLens tblSaldoInicial = report.getTable("tblSaldoInicial");
				// Columns 1 and 2 (quantity and value) get alignment 4 and widths 50 and 90
				// through an AttributeTableLens wrapped around the filled table. Every numeric
				// section repeats the same settings.
				AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloMovimentoDia");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblMovtoDia = report.getTable("tblMovimentoDia");
				attr = new AttributeTableLens(tblMovtoDia);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);

				// Each row index listed in linhasDecorativas gets row border 4097.
				for (int i = 0; i < linhasDecorativas.size(); i++) {
					int tmp = ((Integer) linhasDecorativas.get(i)).intValue();
					attr.setRowBorder(tmp, 4097);
				}
				Color lightLightGray = new Color(228, 228, 228);
				// Even rows are shaded light gray, stopping before the last row. With 5 rows,
				// indices 0 and 2 are shaded and the total row 4 is not.
				for (int i = 0; i < tblMovtoDia.getRowCount() - 1; i++) {
					if (i % 2 == 0) {
						attr.setRowBackground(i, lightLightGray);
					}
				}
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloColetaValores");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblColValores = report
						.getTable("tblColetaValores");
				attr = new AttributeTableLens(tblColValores);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloSaldoFinal");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblSaldoFinal = report.getTable("tblSaldoFinal");
				attr = new AttributeTableLens(tblSaldoFinal);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloObservacoes");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblObservacoes = report.getTable("tblObservacoes");
				attr = new AttributeTableLens(tblObservacoes);
				// Only the column alignment is set for the observations table.
				attr.setColAlignment(1, 4);

				report.removeElement(4);
				report.addTable(attr);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e),
						"CONS29");
			}
			CSIDebug.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->FIM");
			return report;
		} catch (RuntimeException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS29", "", "", e),
					"CONS29");
		}

	}

}
