/*
 * Seeds a fresh SP database through one shared ConcentradorCadastrosP2K. It stores three sample
 * item groups and the include, alter, delete and search events for each registry type. It also
 * builds the SP, PDV and GESCOM menu trees with their function access, and the day-opening and
 * day-closing process chains. instalarBase runs these steps in a fixed order, and each step opens
 * and commits its own transaction on the products or operations bank. The order matters: the menu
 * steps look up events stored by instalarEventosSP, and instalarOpcoesMenuSP fills the funcoes
 * field that incluiOperacoes and instalarOpcoesMenuPDV read later.
 */
package com.fensaro.services.install;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Precos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.info.eventosTelasGraficas.EventoAbertura;
import com.fensaro.info.eventosTelasGraficas.EventoComponenteShutdown;
import com.fensaro.info.eventosTelasGraficas.EventoComponenteWakeup;
import com.fensaro.info.eventosTelasGraficas.EventoConfComponente;
import com.fensaro.info.eventosTelasGraficas.EventoConsultaLog;
import com.fensaro.info.eventosTelasGraficas.EventoFechamento;
import com.fensaro.info.eventosTelasGraficas.EventoGrupoComponente;
import com.fensaro.info.eventosTelasGraficas.EventoLiberacaoArquivo;
import com.fensaro.info.eventosTelasGraficas.EventoLiberacaoLote;
import com.fensaro.info.eventosTelasGraficas.EventoParametros;
import com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuSuporte;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.processos.aberturaDia.FluxoMicroAtualizaDataMovimentoSP;
import com.fensaro.info.processos.aberturaDia.FluxoMicroCheckAberturaDia;
import com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP;
import com.fensaro.info.processos.aberturaDia.MicroProcCheckPreCondicoesAD;
import com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia;
import com.fensaro.info.processos.aberturaDia.ProcessoAberturaDia;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckPreCondicoesFD;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransProcessadas;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFx;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFz;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroConsistenciaNSU;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroConsistenciaVendas;
import com.fensaro.info.processos.fechamentoDia.FluxoMicroFinalizaFechamentoDia;
import com.fensaro.info.processos.fechamentoDia.MicroProcCheckPreCondicoesFD;
import com.fensaro.info.processos.fechamentoDia.MicroProcCheckTransProcessadas;
import com.fensaro.info.processos.fechamentoDia.MicroProcFinalizaFechamentoDia;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFx;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFz;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaNSU;
import com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas;
import com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.StringUtil;
import java.util.Vector;

/**
 * Keeps two fields. The lazily built concentrador is reached through getConcentrador by every
 * step. The function list is cached by instalarOpcoesMenuSP for the steps that run after it, so
 * the install steps of one run should share one instance.
 */
public class InstaladorBaseDadosSP
{

	/**
	 * Null until getConcentrador builds one on first use or setConcentrador supplies one. Every
	 * step reads it through getConcentrador, so all registries and banks in one run come from this
	 * single object.
	 */
	ConcentradorCadastrosP2K concentradorCadastros = null;
	/**
	 * Holds the function collection read by instalarOpcoesMenuSP and stays null until that method
	 * assigns it. incluiOperacoes skips enabling functions while it is null. instalarOpcoesMenuPDV
	 * passes it straight to habilitaFuncoes, whose iterator call needs a non-null collection, so
	 * the SP menu step must run first on the same instance.
	 */
	Collection funcoes = null;

	/**
	 * Stores one ResumoHistoricoDia under key "9999" with a daily vigencia built from new Data(),
	 * inside a transaction on the summaries bank. The summary is marked with the key of a locally
	 * built UsuarioFuncionario. No failure is thrown to the caller: each catch branch attempts a
	 * rollback, swallows any error from that rollback, and at most logs the original exception.
	 */
	private void criaResumoAberturaDia()
	{
		CSIDebug.println("\t#### InstaladorBaseDadosSP.criaResumoAberturaDia() ##INICIO##");
		UsuarioFuncionario usuarioFuncionario = null;
		try
		{
			// If this constructor throws, usuarioFuncionario stays null. The getChave call further
			// down then throws NullPointerException, which the last catch (Exception) handles with
			// a rollback and a log line.
			usuarioFuncionario = new UsuarioFuncionario("Usuario Teste", "123", "123");
		} catch (Exception e)
		{
			System.out.println("Erro na criacao de resumos para abertura de dia do SP");
			e.printStackTrace();
		}

		CSIDebug.println("\t\tSpRotinasOperacionais --> realizaFechamentoDia() Inicializando fechamento do dia.");
		CADBancoResumo bdResumos = null;
		CadastroResumo resumos = null;
		try
		{
			CSIDebug.println("\t\tSpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os cadastros");
			// If either getter throws ExcecaoCADFatal, the trace is printed and resumos or
			// bdResumos stays null. The next block then fails with NullPointerException at the
			// first call on the null reference. The generic handler catches it, and its rollback
			// attempt on a null bank is itself swallowed.
			resumos = getConcentrador().getCadastroResumos();
			CSIDebug.println("\tSpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os bancos");
			bdResumos = getConcentrador().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
		}

		try
		{
			CSIDebug.println("\tSpRotinasOperacionais --> verificaDiaFechado() Vou iniciar as transacoes");
			// The transaction is opened on bdResumos, the bank object fetched next to the summary
			// registry. The commit and every rollback below act on this same object.
			bdResumos.beginTransaction(7);
			CSIDebug.println("\tSpRotinasOperacionais --> verificaDiaFechado() Vou atualizar o resumo");
			// The key is the fixed string "9999". An ExcecaoObjetoJaExistente raised by the
			// inclusion below goes to the first catch, which rolls back without printing anything.
			ResumoHistoricoDia resumo = new ResumoHistoricoDia("9999", new VigenciaDiaria(new Data()));
			// The cast to Usuario only changes the static type. The start user stored in the
			// summary is the string form of that user's key.
			resumo.setUserInicio(((Usuario) usuarioFuncionario).getChave().toString());
			resumos.inclui(resumo);
			// Reached only when the inclusion succeeds. Every failure before it goes to one of the
			// catches, which try rollbackTransaction instead.
			bdResumos.commitTransaction();
		} catch (ExcecaoObjetoJaExistente e)
		{
			// Duplicate summary: only the rollback runs. Nothing is logged, and the method returns
			// normally as on success.
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
		} catch (ExcecaoCADFatal e)
		{
			// A fatal registry error is rolled back, then reported twice: once through CSIDebug
			// and once as a printed stack trace.
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			CSIDebug.println(e);
			e.printStackTrace();
		} catch (ExcecaoErroCAD erroCAD)
		{
			// ExcecaoErroCAD is rolled back and logged through CSIDebug only; unlike the fatal
			// case, no stack trace is printed.
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			CSIDebug.println(erroCAD);
		} catch (ExcecaoCADTransacaoEmAndamento e)
		{
			CSIDebug.println(e);
			// The three transaction-state and option errors get the same rollback-then-log
			// handling. The branches differ only in whether the CSIDebug line comes before or
			// after the rollback attempt.
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			e.printStackTrace();
		} catch (ExcecaoCADOpcaoInvalida e)
		{
			CSIDebug.println(e);
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			CSIDebug.println(e);
			e.printStackTrace();
		} catch (Exception e)
		{
			// The catch-all after the specific handlers. It also receives the NullPointerException
			// paths traced above. Only the CSIDebug line is written; no stack trace is printed.
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			CSIDebug.println(e);
		}
		// Printed on every path that reaches it, since no catch branch rethrows.
		CSIDebug.println("#### InstaladorBaseDadosSP.criaResumoAberturaDia() ##FIM##");
	}

	/**
	 * Builds the concentrador on the first call and returns that same instance afterwards, unless
	 * setConcentrador replaces it. A caller can supply its own instance by calling setConcentrador
	 * before instalarBase.
	 */
	public ConcentradorCadastrosP2K getConcentrador()
	{
		if (concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosP2K();
		}
		return concentradorCadastros;
	}

	/**
	 * Builds item group "01" in memory with stock and description flags, a price-control flag and
	 * a four-part Precos. The parts are a PrecoVenda of 0.69 tied to the MT/MATRIZ constant, two
	 * plain Preco values of 0.43 and 0.00, and a PrecoPadrao of 0.69 with a validity Data. Nothing
	 * is stored here; instalarItemGrupo persists the result.
	 */
	private ItemGrupo getItemGrupo1() throws Exception
	{
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto1 do item grupo...");
		// instalarItemGrupo includes this group, "02" and "03" in one transaction. An exception on
		// any of the three skips the commit for all of them.
		ItemGrupo i = new ItemGrupo("01");
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto1 do item grupo...");
		i.setDescricaoCompacta("BISCOITO RECHEADO GUFS PILAR 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO GUFS PILAR 200 G");
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto2 do item grupo...");
		i.setControleEstoque(true);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto3 do item grupo...");
		i.setControleDescricao(false);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto4 do item grupo...");
		// Price-control flag '2', shared with group 02; group 03 uses '3'.
		i.setControlePreco('2');
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto5 do item grupo...");
		Data d = new Data(10, 6, 1998);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto6 do item grupo...");
		// PrecoVenda takes the value and the MT/MATRIZ constant. The PrecoPadrao below takes the
		// same pair plus the Data d.
		PrecoVenda pv = new PrecoVenda(new CSIBigDecimal("0.69"), new Constante("MT", "MATRIZ"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto7 do item grupo...");
		Preco pc = new Preco(new CSIBigDecimal("0.43"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto8 do item grupo...");
		Preco pt = new Preco(new CSIBigDecimal("0.00"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto9 do item grupo...");
		PrecoPadrao pp = new PrecoPadrao(new CSIBigDecimal("0.69"), new Constante("MT", "MATRIZ"), d);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto10 do item grupo...");
		// The Precos argument order is sale price, first plain Preco, second plain Preco, standard
		// price. All three builders use this same order.
		Precos precos = new Precos(pv, pc, pt, pp);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto11 do item grupo...");
		// setPrecos is the last step. The debug lines between the steps only mark how far
		// construction got before an exception.
		i.setPrecos(precos);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto12 do item grupo...");
		return i;
	}

	/**
	 * Same shape as getItemGrupo1 for code "02". Sale and standard prices are both 1.21, the plain
	 * prices are 0.89 and 0.00, the flag is '2', and the validity Data is the same as group 01's.
	 */
	private ItemGrupo getItemGrupo2() throws Exception
	{
		ItemGrupo i = new ItemGrupo("02");
		i.setDescricaoCompacta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO TOSTINES 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('2');
		Data d = new Data(10, 6, 1998);
		PrecoVenda pv = new PrecoVenda(new CSIBigDecimal("1.21"), new Constante("MT", "MATRIZ"));
		Preco pc = new Preco(new CSIBigDecimal("0.89"));
		Preco pt = new Preco(new CSIBigDecimal("0.00"));
		PrecoPadrao pp = new PrecoPadrao(new CSIBigDecimal("1.21"), new Constante("MT", "MATRIZ"), d);
		Precos precos = new Precos(pv, pc, pt, pp);
		i.setPrecos(precos);
		return i;
	}

	/**
	 * Same shape for code "03", with flag '3' and a different validity Data. Its standard price of
	 * 0.79 is below its sale price of 0.84, whereas groups 01 and 02 use equal sale and standard
	 * prices.
	 */
	private ItemGrupo getItemGrupo3() throws Exception
	{
		ItemGrupo i = new ItemGrupo("03");
		i.setDescricaoCompacta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO BAUDUCCO 200 G");
		i.setControleEstoque(true);
		i.setControleDescricao(false);
		i.setControlePreco('3');
		Data d = new Data(31, 8, 1998);
		PrecoVenda pv = new PrecoVenda(new CSIBigDecimal("0.84"), new Constante("MT", "MATRIZ"));
		Preco pc = new Preco(new CSIBigDecimal("0.55"));
		Preco pt = new Preco(new CSIBigDecimal("0.00"));
		PrecoPadrao pp = new PrecoPadrao(new CSIBigDecimal("0.79"), new Constante("MT", "MATRIZ"), d);
		Precos precos = new Precos(pv, pc, pt, pp);
		i.setPrecos(precos);
		return i;
	}

	/**
	 * Returns a new CSIBigDecimal on every call, built from "20000" with the second argument 2.
	 * instalarOpcoesMenuPDV passes it as the limit for each macro operation whose events report
	 * getPrecisaLimite.
	 */
	private static CSIBigDecimal getLimiteAutorizacaoPDV()
	{
		return new CSIBigDecimal("20000", 2);
	}

	/**
	 * Enables each function code of colecao on the given access object, in iteration order. Every
	 * element must be a Funcao, or the cast throws ClassCastException. An empty collection changes
	 * nothing, and a null one throws NullPointerException at iterator(). An
	 * ExcecaoObjetoJaExistente from habilitaFuncao stops the loop, and codes enabled before it
	 * stay enabled.
	 */
	private void habilitaFuncoes(Collection colecao, AcessibilidadeEventos acessibilidadeEv) throws ExcecaoObjetoJaExistente
	{
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - ENTREI");
		Iterator it = colecao.iterator();

		while (it.hasNext())
		{
			Funcao f = (Funcao) it.next();
			// Only the function code is passed on; the Funcao object itself is not kept.
			acessibilidadeEv.habilitaFuncao(f.getCodigo());
		}
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - FIM");
	}

	/**
	 * Builds a new AcessibilidadeEventos with every function code from colecao enabled, then
	 * inserts it at position 0 of the option's access list. No Eventos is set on that object here.
	 * The three menu builders call this right after cadastroOpcoes.inclui for each option, final
	 * or not. The same cast, null and duplicate rules as the other overload apply.
	 */
	private void habilitaFuncoes(Collection colecao, OpcaoMenu opc) throws ExcecaoObjetoJaExistente
	{
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - INICIO NOVO");

		Iterator it = colecao.iterator();

		// One fresh access object per call, so no two options share an access entry built here.
		AcessibilidadeEventos acessibilidadeEv = new AcessibilidadeEventos();

		while (it.hasNext())
		{
			Funcao f = (Funcao) it.next();
			CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - recuperou funcoes");
			acessibilidadeEv.habilitaFuncao(f.getCodigo());

		}// fim-WHILE

		// Index 0 places this entry before any element added earlier, such as the macro-operation
		// accesses that instalarOpcoesMenuPDV attaches with incluiElemento.
		opc.getAcessoOpcaoMenu().incluiElementoEm(acessibilidadeEv, 0);
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - TUDO OK MESMO");
	}

	/**
	 * Same walk as the AcessibilidadeEventos overload, except that each code is enabled through
	 * habilitaFuncaoComLimite. Every code receives the same limite object.
	 */
	private void habilitaFuncoesComLimite(Collection colecao, AcessibilidadeEventos acessibilidadeEv, CSIBigDecimal limite)
			throws ExcecaoObjetoJaExistente
	{
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - ENTREI");
		Iterator it = colecao.iterator();

		while (it.hasNext())
		{
			Funcao f = (Funcao) it.next();
			acessibilidadeEv.habilitaFuncaoComLimite(f.getCodigo(), limite);
		}
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - FIM");
	}

	/**
	 * Attaches the four stored events of one registry type to a final menu option. Each key comes
	 * from montaEvento with component "00" and one operation code. Each Eventos found is wrapped
	 * in its own AcessibilidadeEventos, given every code in funcoes when that field is set, and
	 * appended to the option. The events must already be stored, so instalarEventosSP has to run
	 * before any menu step that calls this.
	 */
	private void incluiOperacoes(OpcaoMenuFinal opcao, int tipoCadastro) throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##INICIO##");

		try
		{
			// A fatal error while fetching the registry is wrapped directly by the outer catch and
			// keeps its cause. Every other failure goes through the inner catch and loses its
			// type.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{
				// tipos de operacao: 1 inclui, 3 altera, 2 exclui, 4 busca
				Eventos eventoIncluir = cadastroEventos.busca(new ChaveString(montaEvento("00", "01", 1,
						tipoCadastro)));
				AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
				acessoEventoIncluir.setEventos(eventoIncluir);
				// funcoes is null until instalarOpcoesMenuSP assigns it. While it is null, the
				// access object carries the event with no function enabled.
				if (funcoes != null)
				{
					habilitaFuncoes(funcoes, acessoEventoIncluir);
				}//if

				// The four locals follow include, alter, delete, search, the same order used when
				// they are appended at the end. The numeric operation codes passed to montaEvento
				// run 1, 3, 2, 4 in that order.
				Eventos eventoAlterar = cadastroEventos.busca(new ChaveString(montaEvento("00", "01", 3,
						tipoCadastro)));
				AcessibilidadeEventos acessoEventoAlterar = new AcessibilidadeEventos();
				acessoEventoAlterar.setEventos(eventoAlterar);
				if (funcoes != null)
				{
					habilitaFuncoes(funcoes, acessoEventoAlterar);
				}//if

				Eventos eventoExcluir = cadastroEventos.busca(new ChaveString(montaEvento("00", "01", 2,
						tipoCadastro)));
				AcessibilidadeEventos acessoEventoExcluir = new AcessibilidadeEventos();
				acessoEventoExcluir.setEventos(eventoExcluir);
				if (funcoes != null)
				{
					habilitaFuncoes(funcoes, acessoEventoExcluir);
				}//if

				Eventos eventoBuscar = cadastroEventos.busca(new ChaveString(montaEvento("00", "01", 4,
						tipoCadastro)));
				AcessibilidadeEventos acessoEventoBuscar = new AcessibilidadeEventos();
				acessoEventoBuscar.setEventos(eventoBuscar);
				if (funcoes != null)
				{
					habilitaFuncoes(funcoes, acessoEventoBuscar);
				}//if

				// The four accesses are appended only after all four lookups and enable calls
				// succeed. A missing event therefore leaves the option with none of them rather
				// than a partial set.
				opcao.incluiOperacao(acessoEventoIncluir);
				opcao.incluiOperacao(acessoEventoAlterar);
				opcao.incluiOperacao(acessoEventoExcluir);
				opcao.incluiOperacao(acessoEventoBuscar);
			} catch (Exception f)
			{
				f.printStackTrace();
				// Wraps every lookup, montaEvento or enable failure in one fixed message. The
				// original exception remains visible only through the stack trace printed just
				// before.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no carregamento das operacoes das opcoes de menu finais."));
			}
		} catch (ExcecaoCADFatal e)
		{
			// Keeps the fatal exception as the cause, unlike the inner handler.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##FIM##");
	}

	/**
	 * Runs the install steps in this order: item groups, events, SP menu, PDV menu, GESCOM menu,
	 * processes. Each step commits its own transaction. An ExcecaoErroCAD from a later step stops
	 * the run there but leaves earlier steps committed. The process step logs every Exception
	 * instead of throwing, and the GESCOM step does the same for anything outside its listed
	 * exception types.
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar Item grupo...");
		// Item groups go first. They use only the products bank, and no later step here reads
		// them.
		instalarItemGrupo();

		CSIDebug.println("\tInstalando EventosSP");
		// Must come before both menu steps that call incluiOperacoes, because it looks up the
		// events stored here. A missing event fails that lookup and becomes ExcecaoErroCAD.
		instalarEventosSP();

		CSIDebug.println("\tInstalando Opcoes de menu SP");

		// Assigns the funcoes field, which instalarOpcoesMenuPDV dereferences, so this call has to
		// stay before instalarOpcoesMenuPDV.
		instalarOpcoesMenuSP();

		CSIDebug.println("\tInstalando Opcoes de menu EP");

		/*************************************************************************
		 * Inicio do bloco de instalacao de menu do PDV
		 */
		CSIDebug.println("\tInstalando Opcoes para PDV");
		// Reads the funcoes field set by the SP step, plus the PDV states and state macro
		// operations from the concentrador.
		instalarOpcoesMenuPDV();
		/*************************************************************************/

		CSIDebug.println("\tInstalando Resumo abertura do dia");

		CSIDebug.println("\tVou instalar Teclados Dispon\u00edveis");

		CSIDebug.println("\tInstalando Opcoes do GESCOM");
		// Reads its own function collection and leaves funcoes untouched. Failures outside its
		// listed exception types are printed and swallowed, so the run continues to the process
		// step.
		instalarOpcoesMenuGESCOM();

		CSIDebug.println("\tInstalando Processos do SP");
		// Declares no checked exceptions and logs every Exception it meets, so a failure in this
		// step does not reach the caller of instalarBase.
		instalarProcessosSP();

		CSIDebug.println("#### InstaladorBaseDadosSP.instalarBase() ##FIM##");
	}


	/**
	 * Instala os eventos do SP
	 *
	 */
	private void instalarEventosSP()throws ExcecaoErroCAD{
		// Stores one OperacaoSP per operation for 33 registry types, 132 records in all, in a
		// single transaction on the operations bank. Keys come from montaEvento, so an unlisted
		// operation or registry type surfaces as ExcecaoLocal. That exception is rethrown as
		// ExcecaoErroCAD before the commit is reached.
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarEventosSP() ##INICIO##");
		try {

			/**
			 * Pega o cadastro de eventos do concentrador.
			 */
			CadastroEventos eventos = getConcentrador().getCadastroEventos();
			{
				// The events are written through the registry fetched above, while the transaction
				// is opened on getCadastroBancoOperacoes. instalarProcessosSP pairs the same
				// registry and bank for its process records.
				try {
					getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

					// montaEvento(componente, grupo, operacao, cadastro): operacao 1 incluir, 2 excluir, 3 alterar, 4 busca
					CSIDebug.println("\t"+"incluindo eventos dos usuarios");
					// Key for type 5, operation 1: component "00" padded to four characters, then
					// "01", the operation padded to four, "000", and the type padded to four, 17
					// characters in all. incluiOperacoes rebuilds exactly this string from the
					// same four arguments to find the event.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,5),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,5), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,5), "Excluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,5), 	"Busca"));

					CSIDebug.println("\t"+"incluindo eventos dos grupos usuarios");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,6),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,6), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,6), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,6), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos produtos");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,9),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,9), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,9), "Excluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,9), 	"Busca"));

					CSIDebug.println("\t"+"incluindo eventos dos numeros de serie dos produtos");
					// Type 148 already has four digits and an operation of 1 fits in four, so both
					// still fit their fields and the key stays 17 characters long.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,148),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,148), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,148), "Excluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,148), 	"Busca"));

					CSIDebug.println("\t"+"incluindo eventos dos mercadologicos");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,7),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,7), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,7), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,7), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos niveis ");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,8),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,8), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,8), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,8), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos unidade da embalagem");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,23),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,23), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,23), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,23), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos das unidades das quantidades");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,22),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,22), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,22), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,22), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do recebimento generico");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,30),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,30), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,30), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,30),"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do recebimento em cheque");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,31),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,31), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,31), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,31), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos do item grupo");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,11),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,11), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,11), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,11), 	"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos dos layouts de impressao");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,19),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,19), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,19), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,19), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos da lista branca de cheque");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,16),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,16), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,16), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,16), "Excluir"));

					CSIDebug.println("\t"+"incluindo eventos da lista restritiva de cheques");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,20),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,20), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,20), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,20), 	"Excluir"));

					CSIDebug.println("\t"+"incluindo eventos das telas de pdv");
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,25),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,25), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,25), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,25),  "Excluir"));

					// Types 26, 29, 27 and 28 have no log line of their own. They match the four
					// payment-plan options of instalarOpcoesMenuSP, which use 26, 27, 29 and 28.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,26),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,26), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,26), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,26),  "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,29),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,29), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,29),	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,29), "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,27),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,27), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,27), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,27), "Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,28),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,28), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,28), 	"Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,28),  "Excluir"));

					// Type 10 pairs with the Tipos de Produtos option. Types 33 and 34 below pair
					// with the component-group and component options of the support menu.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,10),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,10), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,10), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,10),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,33),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,33), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,33), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,33),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,34),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,34), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,34), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,34),"Excluir"));

					// Types 39, 40, 35, 42, 43, 44 and 12 serve the tax options of
					// instalarOpcoesMenuSP: operation natures, fiscal places, tax percentages, the
					// ICMS, IPI and ISS figures, and fiscal categories.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,39),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,39), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,39), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,39),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,40),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,40), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,40), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,40),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,35),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,35), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,35), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,35),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,42),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,42), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,42), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,42),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,43),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,43), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,43), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,43),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,44),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,44), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,44), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,44),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,12),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,12), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,12), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,12),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,32),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,32), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,32), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,32),"Excluir"));

					// Type 21 pairs with the Moedas option; 54 and 53 below pair with Módulos and
					// Lojas.
					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,21),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,21), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,21), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,21),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,54),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,54), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,54), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,54),"Excluir"));

					eventos.inclui(new OperacaoSP(montaEvento("00","01",1,53),	"Incluir"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",3,53), 	"Alterar"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",4,53), "Busca"));
					eventos.inclui(new OperacaoSP(montaEvento("00","01",2,53),"Excluir"));

					// Reached only when all 132 inclusions succeed. An exception from any of them
					// skips the commit.
					getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				} catch (ExcecaoStringInvalido e) {
					// Both rethrows keep the original exception as the cause of the
					// ExcecaoErroCAD.
					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoLocal e) {
					throw new ExcecaoErroCAD(e);
				}
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarEventosSP() ##FIM##");
	}

	/**
	 * Instala os itens de grupo padrao
	 *
	 */
	private void instalarItemGrupo()throws ExcecaoErroCAD{
		// Stores the three item groups in one transaction on the products bank, in code order 01,
		// 02, 03.
		try {
			CadastroItemGrupo cadastroItem = getConcentrador().getCadastroItemGrupo();
			try {
				// The builders run inside the transaction, so an exception while building a group
				// also skips the commit.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				cadastroItem.inclui(getItemGrupo1());
				cadastroItem.inclui(getItemGrupo2());
				cadastroItem.inclui(getItemGrupo3());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			} catch (Exception e) {
				// Any failure is replaced by a fixed-message ExcecaoErroCAD without the original
				// cause. This covers a builder, an inclusion or the commit itself.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Dados do Item grupo Invalidos"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		// Reached only after a successful commit.
		CSIDebug.println("InstaladorBaseDadosSP: instalarItemGrupo() -> Instalei ItemGrupo com sucesso !!!");
	}

	private void instalarOpcoesMenuEP()throws ExcecaoErroCAD{}

    private void instalarOpcoesMenuGESCOM() throws ExcecaoErroCAD {

        // Builds the GESCOM menu tree in a 254-slot array and stores it in one transaction on the
        // operations bank. Slots 0 to 8 stay empty. The root is slot 9 and options fill every slot
        // up to 253, 245 in all. Every final option gets the same servlet program and every option
        // is flagged not P2K. No incluiOperacoes call is made, so the options carry only the
        // function access added by habilitaFuncoes.
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##INICIO##");

        try {
            CSIDebug.println("\tInstalando Opçoes de Menu do GESCOM!!!");
            CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();

            getConcentrador().getCadastroEventos();
            // The function collection is read in its own short transaction on the products bank.
            // That transaction is committed before the operations-bank transaction opens, so the
            // two never overlap.
            getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            // This local collection serves only this method's options; the funcoes field is left
            // as instalarOpcoesMenuSP set it.
            Collection colecao = getConcentrador().getCadastroFuncoes().buscaPorDescricao("", new ParametrosInternacionalizacao());
            getConcentrador().getCadastroBancoProdutos().commitTransaction();


            // Stays open while every option is built and stored, and is committed only after the
            // store loop at the end.
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

            //Criação de tudo
            OpcaoMenu[] opcoes = new OpcaoMenu[254];

            System.out.println("GESCOM 0");
            // Root of the tree, with a null parent. Every other option's parent sits in a lower
            // slot. Because the store loop walks slots in index order, a parent is therefore
            // always stored before its children.
            opcoes[9] = new OpcaoMenu(null, "GESCOM0000");
            opcoes[9].setDescricaoAcesso("GESCOM"); //NAO ALTERAR
            opcoes[9].setModuloP2K(false);


            System.out.println("GESCOM 1");

            // GESCOM0001 group, slots 10 to 49. Its direct leaves are 11, 22 to 25 and 39.
            // Sub-menus 12, 26, 31, 34 and 40 each own the leaves that follow them.
            opcoes[10] = new OpcaoMenu(opcoes[9], "GESCOM0001");
            opcoes[10].setDescricaoAcesso("Manutencao de Arquivos"); //NAO ALTERAR
            opcoes[10].setModuloP2K(false);
            opcoes[10].setModuloP2K(false);

            // The array is typed OpcaoMenu, so final options need this cast to reach setPrograma.
            opcoes[11] = new OpcaoMenuFinal(opcoes[10], "sgc01001");
            opcoes[11].setDescricaoAcesso("Parametros da Loja"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[11]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[11].setModuloP2K(false);
            opcoes[11].setModuloP2K(false);

            // Sub-menu under slot 10; leaves 13 to 21 hang under it.
            opcoes[12] = new OpcaoMenu(opcoes[10], "GESCOM0102");
            opcoes[12].setDescricaoAcesso("Manutencao de Tabelas"); //NAO ALTERAR
            opcoes[12].setModuloP2K(false);

            opcoes[13] = new OpcaoMenuFinal(opcoes[12], "sgc01004");
            opcoes[13].setDescricaoAcesso("Tipos de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[13]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[13].setModuloP2K(false);

            opcoes[14] = new OpcaoMenuFinal(opcoes[12], "sgc01021");
            opcoes[14].setDescricaoAcesso("Motivo de Pedido"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[14]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[14].setModuloP2K(false);

            opcoes[15] = new OpcaoMenuFinal(opcoes[12], "sgc01007");
            opcoes[15].setDescricaoAcesso("Mensagens"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[15]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[15].setModuloP2K(false);

            opcoes[16] = new OpcaoMenuFinal(opcoes[12], "sgcbp144");
            opcoes[16].setDescricaoAcesso("Manutencao de Unidade de Venda"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[16]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[16].setModuloP2K(false);

            opcoes[17] = new OpcaoMenuFinal(opcoes[12], "sgc01012");
            opcoes[17].setDescricaoAcesso("Feriados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[17]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[17].setModuloP2K(false);

            opcoes[18] = new OpcaoMenuFinal(opcoes[12], "sgcbp116");
            opcoes[18].setDescricaoAcesso("Consulta Tab. Loja Especifica"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[18]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[18].setModuloP2K(false);

            opcoes[19] = new OpcaoMenuFinal(opcoes[12], "sgc01019");
            opcoes[19].setDescricaoAcesso("Moedas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[19]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[19].setModuloP2K(false);

            opcoes[20] = new OpcaoMenuFinal(opcoes[12], "sgc01008");
            opcoes[20].setDescricaoAcesso("Transportadoras"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[20]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[20].setModuloP2K(false);

            opcoes[21] = new OpcaoMenuFinal(opcoes[12], "sgc01011");
            opcoes[21].setDescricaoAcesso("Tipos de Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[21]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[21].setModuloP2K(false);

            // Back at the GESCOM0001 level: slots 22 to 25 are leaves of slot 10, not of slot 12.
            opcoes[22] = new OpcaoMenuFinal(opcoes[10], "sgc01016");
            opcoes[22].setDescricaoAcesso("Fornecedor"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[22]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[22].setModuloP2K(false);

            opcoes[23] = new OpcaoMenuFinal(opcoes[10], "sgc01014");
            opcoes[23].setDescricaoAcesso("Mercadologico"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[23]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[23].setModuloP2K(false);

            opcoes[24] = new OpcaoMenuFinal(opcoes[10], "sgc01015");
            opcoes[24].setDescricaoAcesso("Gerenciador"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[24]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[24].setModuloP2K(false);

            opcoes[25] = new OpcaoMenuFinal(opcoes[10], "sgc01017");
            opcoes[25].setDescricaoAcesso("Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[25]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[25].setModuloP2K(false);

            // Sub-menu with leaves 27 to 30.
            opcoes[26] = new OpcaoMenu(opcoes[10], "GESCOM0116");
            opcoes[26].setDescricaoAcesso("Manutencao de Etiquetas"); //NAO ALTERAR
            opcoes[26].setModuloP2K(false);

            opcoes[27] = new OpcaoMenuFinal(opcoes[26], "sgc01018");
            opcoes[27].setDescricaoAcesso("Etiquetas Produto/Gondola"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[27]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[27].setModuloP2K(false);

            opcoes[28] = new OpcaoMenuFinal(opcoes[26], "sgc01036");
            opcoes[28].setDescricaoAcesso("Etiqueta Gondola por Secao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[28]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[28].setModuloP2K(false);

            opcoes[29] = new OpcaoMenuFinal(opcoes[26], "sgc01037");
            opcoes[29].setDescricaoAcesso("Etiquetas Gondola por Sublinha"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[29]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[29].setModuloP2K(false);

            opcoes[30] = new OpcaoMenuFinal(opcoes[26], "sgc01038");
            opcoes[30].setDescricaoAcesso("Etiqueta de Produto por Secao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[30]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[30].setModuloP2K(false);

            // Sub-menu with leaves 32 and 33.
            opcoes[31] = new OpcaoMenu(opcoes[10], "GESCOM0117");
            opcoes[31].setDescricaoAcesso("Descricoes Genericas"); //NAO ALTERAR
            opcoes[31].setModuloP2K(false);

            opcoes[32] = new OpcaoMenuFinal(opcoes[31], "sgc01027");
            opcoes[32].setDescricaoAcesso("Manutencao Descricao Generica"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[32]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[32].setModuloP2K(false);

            opcoes[33] = new OpcaoMenuFinal(opcoes[31], "sgc01122");
            opcoes[33].setDescricaoAcesso("relatorio Produtos Genericos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[33]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[33].setModuloP2K(false);

            // Sub-menu with leaves 35 to 38.
            opcoes[34] = new OpcaoMenu(opcoes[10], "GESCOM0120");
            opcoes[34].setDescricaoAcesso("Multiplos EAN/Prod. Composto"); //NAO ALTERAR
            opcoes[34].setModuloP2K(false);

            opcoes[35] = new OpcaoMenuFinal(opcoes[34], "sgc01025");
            opcoes[35].setDescricaoAcesso("Manutencao Mult. EAN/Embalagem"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[35]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[35].setModuloP2K(false);

            opcoes[36] = new OpcaoMenuFinal(opcoes[34], "sgc01026");
            opcoes[36].setDescricaoAcesso("Manutencao Produtos Compostos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[36]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[36].setModuloP2K(false);

            opcoes[37] = new OpcaoMenuFinal(opcoes[34], "sgc01119");
            opcoes[37].setDescricaoAcesso("Relatorio Mult. EAN/Embalagens"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[37]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[37].setModuloP2K(false);

            opcoes[38] = new OpcaoMenuFinal(opcoes[34], "sgc01120");
            opcoes[38].setDescricaoAcesso("Relatorio Produtos Compostos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[38]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[38].setModuloP2K(false);

            // A leaf of slot 10 placed between two sub-menus.
            opcoes[39] = new OpcaoMenuFinal(opcoes[10], "sgc01029");
            opcoes[39].setDescricaoAcesso("Modulo Teclas Rapidas e Valid."); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[39]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[39].setModuloP2K(false);

            // Last sub-menu of GESCOM0001, with leaves 41 to 49.
            opcoes[40] = new OpcaoMenu(opcoes[10], "GESCOM0126");
            opcoes[40].setDescricaoAcesso("Relatorios"); //NAO ALTERAR
            opcoes[40].setModuloP2K(false);

            opcoes[41] = new OpcaoMenuFinal(opcoes[40], "sgc01102");
            opcoes[41].setDescricaoAcesso("Relacao de Fornecedores"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[41]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[41].setModuloP2K(false);

            opcoes[42] = new OpcaoMenuFinal(opcoes[40], "sgc01103");
            opcoes[42].setDescricaoAcesso("Relacao Alfa de Fornecedores"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[42]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[42].setModuloP2K(false);

            opcoes[43] = new OpcaoMenuFinal(opcoes[40], "sgc03115");
            opcoes[43].setDescricaoAcesso("Relacao Fornecedor Diretissimo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[43]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[43].setModuloP2K(false);

            opcoes[44] = new OpcaoMenuFinal(opcoes[40], "sgc01104");
            opcoes[44].setDescricaoAcesso("Relacao de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[44]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[44].setModuloP2K(false);

            opcoes[45] = new OpcaoMenuFinal(opcoes[40], "sgc01105");
            opcoes[45].setDescricaoAcesso("Relacao Alfa de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[45]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[45].setModuloP2K(false);

            opcoes[46] = new OpcaoMenuFinal(opcoes[40], "sgc01106");
            opcoes[46].setDescricaoAcesso("Relacao de Mercadologicos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[46]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[46].setModuloP2K(false);

            opcoes[47] = new OpcaoMenuFinal(opcoes[40], "sgc01107");
            opcoes[47].setDescricaoAcesso("Relacao Produtos/Fornecedor"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[47]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[47].setModuloP2K(false);

            opcoes[48] = new OpcaoMenuFinal(opcoes[40], "sgc01109");
            opcoes[48].setDescricaoAcesso("Plano de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[48]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[48].setModuloP2K(false);

            opcoes[49] = new OpcaoMenuFinal(opcoes[40], "sgc01110");
            opcoes[49].setDescricaoAcesso("Plano de Produtos c/ Tributacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[49]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[49].setModuloP2K(false);



            System.out.println("GESCOM 2");

            // GESCOM0002 group, slots 50 to 75. Leaves 51 to 57 come first, then sub-menu 58 with
            // 59 to 65, sub-menu 66 with 67 to 72, and sub-menu 73 with 74 and 75.
            opcoes[50] = new OpcaoMenu(opcoes[9], "GESCOM0002");
            opcoes[50].setDescricaoAcesso("Administracao de Precos"); //NAO ALTERAR
            opcoes[50].setModuloP2K(false);

            opcoes[51] = new OpcaoMenuFinal(opcoes[50], "sgc12001");
            opcoes[51].setDescricaoAcesso("Manutencao de Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[51]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[51].setModuloP2K(false);

            opcoes[52] = new OpcaoMenuFinal(opcoes[50], "sgc12003");
            opcoes[52].setDescricaoAcesso("Liberacao de Lotes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[52]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[52].setModuloP2K(false);

            opcoes[53] = new OpcaoMenuFinal(opcoes[50], "sgc12201");
            opcoes[53].setDescricaoAcesso("Consulta de Precos Com Periodo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[53]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[53].setModuloP2K(false);

            opcoes[54] = new OpcaoMenuFinal(opcoes[50], "sgc05301");
            opcoes[54].setDescricaoAcesso("Atualizacao de Precos (Geral)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[54]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[54].setModuloP2K(false);

            opcoes[55] = new OpcaoMenuFinal(opcoes[50], "sgc07009");
            opcoes[55].setDescricaoAcesso("Atual. Precos C/ Periodo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[55]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[55].setModuloP2K(false);

            opcoes[56] = new OpcaoMenuFinal(opcoes[50], "sgc07011");
            opcoes[56].setDescricaoAcesso("Atualizacao de Pontos (Geral)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[56]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[56].setModuloP2K(false);

            opcoes[57] = new OpcaoMenuFinal(opcoes[50], "sgc05302");
            opcoes[57].setDescricaoAcesso("Composicao Preco Prod Composto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[57]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[57].setModuloP2K(false);

            // Sub-menu with leaves 59 to 65.
            opcoes[58] = new OpcaoMenu(opcoes[50], "GESCOM0208");
            opcoes[58].setDescricaoAcesso("Relatorio de Precos"); //NAO ALTERAR
            opcoes[58].setModuloP2K(false);

            opcoes[59] = new OpcaoMenuFinal(opcoes[58], "sgc12101");
            opcoes[59].setDescricaoAcesso("Relacao Precos Com Periodo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[59]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[59].setModuloP2K(false);

            opcoes[60] = new OpcaoMenuFinal(opcoes[58], "sgc05103");
            opcoes[60].setDescricaoAcesso("Relacao dos Movtos de Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[60]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[60].setModuloP2K(false);

            opcoes[61] = new OpcaoMenuFinal(opcoes[58], "sgcbp178");
            opcoes[61].setDescricaoAcesso("Relacao do Arquivo Recebido"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[61]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[61].setModuloP2K(false);

            opcoes[62] = new OpcaoMenuFinal(opcoes[58], "sgc05105");
            opcoes[62].setDescricaoAcesso("Relacao de Precos Divergentes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[62]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[62].setModuloP2K(false);

            opcoes[63] = new OpcaoMenuFinal(opcoes[58], "sgc05106");
            opcoes[63].setDescricaoAcesso("Relacao Precos p/ Conferencia"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[63]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[63].setModuloP2K(false);

            opcoes[64] = new OpcaoMenuFinal(opcoes[58], "sgcbp115");
            opcoes[64].setDescricaoAcesso("Relatorio Itens Selecionados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[64]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[64].setModuloP2K(false);

            opcoes[65] = new OpcaoMenuFinal(opcoes[58], "sgcbp010");
            opcoes[65].setDescricaoAcesso("Emissao Precos Alterados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[65]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[65].setModuloP2K(false);


            // Sub-menu with leaves 67 to 72.
            opcoes[66] = new OpcaoMenu(opcoes[50], "GESCOM0216");
            opcoes[66].setDescricaoAcesso("Relatorios Operacionais"); //NAO ALTERAR
            opcoes[66].setModuloP2K(false);

            opcoes[67] = new OpcaoMenuFinal(opcoes[66], "sgc07101");
            opcoes[67].setDescricaoAcesso("Relacao Produtos nao Marcados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[67]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[67].setModuloP2K(false);

            opcoes[68] = new OpcaoMenuFinal(opcoes[66], "sgc07103");
            opcoes[68].setDescricaoAcesso("Relacao Prod nao Marc. Padaria"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[68]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[68].setModuloP2K(false);

            opcoes[69] = new OpcaoMenuFinal(opcoes[66], "sgc07102");
            opcoes[69].setDescricaoAcesso("Relacao Produtos Peso Variavel"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[69]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[69].setModuloP2K(false);

            opcoes[70] = new OpcaoMenuFinal(opcoes[66], "sgc01111");
            opcoes[70].setDescricaoAcesso("Relacao Produtos por Status"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[70]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[70].setModuloP2K(false);

            opcoes[71] = new OpcaoMenuFinal(opcoes[66], "sgc01112");
            opcoes[71].setDescricaoAcesso("Relacao Produtos por Situacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[71]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[71].setModuloP2K(false);

            opcoes[72] = new OpcaoMenuFinal(opcoes[66], "sgc01113");
            opcoes[72].setDescricaoAcesso("Relatorio de Tributacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[72]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[72].setModuloP2K(false);


            // Sub-menu with leaves 74 and 75.
            opcoes[73] = new OpcaoMenu(opcoes[50], "GESCOM0223");
            opcoes[73].setDescricaoAcesso("LOG de Alteracoes de Precos"); //NAO ALTERAR
            opcoes[73].setModuloP2K(false);

            opcoes[74] = new OpcaoMenuFinal(opcoes[73], "sgc12203");
            opcoes[74].setDescricaoAcesso("Consulta LOG Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[74]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[74].setModuloP2K(false);

            opcoes[75] = new OpcaoMenuFinal(opcoes[73], "sgc12103");
            opcoes[75].setDescricaoAcesso("Relatorio do LOG de Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[75]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[75].setModuloP2K(false);


            System.out.println("GESCOM 3");

            // GESCOM0003 group, slots 76 to 95. Leaves 77 to 82 come first, then sub-menu 83 with
            // 84 to 86 and sub-menu 87 with 88 to 95.
            opcoes[76] = new OpcaoMenu(opcoes[9], "GESCOM0003");
            opcoes[76].setDescricaoAcesso("Informacoes Gerenciais"); //NAO ALTERAR
            opcoes[76].setModuloP2K(false);

            opcoes[77] = new OpcaoMenuFinal(opcoes[76], "sgc09201");
            opcoes[77].setDescricaoAcesso("Consulta Geral de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[77]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[77].setModuloP2K(false);

            opcoes[78] = new OpcaoMenuFinal(opcoes[76], "sgc06201");
            opcoes[78].setDescricaoAcesso("Consulta Extrato de Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[78]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[78].setModuloP2K(false);

            opcoes[79] = new OpcaoMenuFinal(opcoes[76], "sgc06205");
            opcoes[79].setDescricaoAcesso("Ext. de Prod. Meses Anteriores"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[79]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[79].setModuloP2K(false);

            opcoes[80] = new OpcaoMenuFinal(opcoes[76], "sgc05201");
            opcoes[80].setDescricaoAcesso("Consulta Geral de Precos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[80]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[80].setModuloP2K(false);


            opcoes[81] = new OpcaoMenuFinal(opcoes[76], "sgc06202");
            opcoes[81].setDescricaoAcesso("Consulta Estoque por Nivel"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[81]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[81].setModuloP2K(false);

            opcoes[82] = new OpcaoMenuFinal(opcoes[76], "sgc09202");
            opcoes[82].setDescricaoAcesso("Consulta Acumulado Mercadolog"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[82]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[82].setModuloP2K(false);



            // Sub-menu with leaves 84 to 86.
            opcoes[83] = new OpcaoMenu(opcoes[76], "GESCOM0307");
            opcoes[83].setDescricaoAcesso("Relatorios Gerenciais"); //NAO ALTERAR
            opcoes[83].setModuloP2K(false);

            opcoes[84] = new OpcaoMenuFinal(opcoes[83], "sgc09112");
            opcoes[84].setDescricaoAcesso("Analise Mix Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[84]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[84].setModuloP2K(false);

            opcoes[85] = new OpcaoMenuFinal(opcoes[83], "sgc06102");
            opcoes[85].setDescricaoAcesso("Relacao Movimentacao/Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[85]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[85].setModuloP2K(false);

            opcoes[86] = new OpcaoMenuFinal(opcoes[83], "sgc06101");
            opcoes[86].setDescricaoAcesso("Extrato de Produto/Operacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[86]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[86].setModuloP2K(false);


            // Sub-menu with leaves 88 to 95.
            opcoes[87] = new OpcaoMenu(opcoes[76], "GESCOM0312");
            opcoes[87].setDescricaoAcesso("Relatorios de Excecao"); //NAO ALTERAR
            opcoes[87].setModuloP2K(false);

            opcoes[88] = new OpcaoMenuFinal(opcoes[87], "sgc13101");
            opcoes[88].setDescricaoAcesso("Vendas Secao-Preco/Off-line"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[88]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[88].setModuloP2K(false);

            opcoes[89] = new OpcaoMenuFinal(opcoes[87], "sgc13102");
            opcoes[89].setDescricaoAcesso("Gerencial de Margem"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[89]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[89].setModuloP2K(false);

            opcoes[90] = new OpcaoMenuFinal(opcoes[87], "sgc13103");
            opcoes[90].setDescricaoAcesso("Comp. Margem Real X Teorica"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[90]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[90].setModuloP2K(false);

            opcoes[91] = new OpcaoMenuFinal(opcoes[87], "sgc13104");
            opcoes[91].setDescricaoAcesso("Analise de Quebras"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[91]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[91].setModuloP2K(false);

            opcoes[92] = new OpcaoMenuFinal(opcoes[87], "sgc13105");
            opcoes[92].setDescricaoAcesso("Produtos com Estoque Negativo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[92]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[92].setModuloP2K(false);

            opcoes[93] = new OpcaoMenuFinal(opcoes[87], "sgc13106");
            opcoes[93].setDescricaoAcesso("Relatorio de Itens sem Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[93]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[93].setModuloP2K(false);

            opcoes[94] = new OpcaoMenuFinal(opcoes[87], "sgc13107");
            opcoes[94].setDescricaoAcesso("Relatorio de Itens com Giro"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[94]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[94].setModuloP2K(false);

            opcoes[95] = new OpcaoMenuFinal(opcoes[87], "sgc13108");
            opcoes[95].setDescricaoAcesso("Rel. de Produtos sem Vendas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[95]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[95].setModuloP2K(false);





            System.out.println("GESCOM 4");

            // GESCOM0004 group, slots 96 to 109: leaves 97 to 103, then sub-menu 104 with 105 to
            // 109.
            opcoes[96] = new OpcaoMenu(opcoes[9], "GESCOM0004");
            opcoes[96].setDescricaoAcesso("Geracao das Estatisticas"); //NAO ALTERAR
            opcoes[96].setModuloP2K(false);

            opcoes[97] = new OpcaoMenuFinal(opcoes[96], "sgc07312");
            opcoes[97].setDescricaoAcesso("Atualizacao Notas Fiscais CM"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[97]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[97].setModuloP2K(false);

            opcoes[98] = new OpcaoMenuFinal(opcoes[96], "sgc07301");
            opcoes[98].setDescricaoAcesso("Conversao do LOG de Vendas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[98]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[98].setModuloP2K(false);

            opcoes[99] = new OpcaoMenuFinal(opcoes[96], "sgc07302");
            opcoes[99].setDescricaoAcesso("Atualizacao das Vendas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[99]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[99].setModuloP2K(false);

            opcoes[100] = new OpcaoMenuFinal(opcoes[96], "sgc07310");
            opcoes[100].setDescricaoAcesso("Atualizacao Movimento Padaria"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[100]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[100].setModuloP2K(false);

            opcoes[101] = new OpcaoMenuFinal(opcoes[96], "sgc07311");
            opcoes[101].setDescricaoAcesso("Atualizacao das RDM's"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[101]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[101].setModuloP2K(false);

            opcoes[102] = new OpcaoMenuFinal(opcoes[96], "sgc07303");
            opcoes[102].setDescricaoAcesso("Atualizacao Ac. Mercadologico"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[102]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[102].setModuloP2K(false);

            opcoes[103] = new OpcaoMenuFinal(opcoes[96], "sgc07308");
            opcoes[103].setDescricaoAcesso("Atualizacao de Vendas Off-line"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[103]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[103].setModuloP2K(false);


            // Sub-menu with leaves 105 to 109.
            opcoes[104] = new OpcaoMenu(opcoes[96], "GESCOM0407");
            opcoes[104].setDescricaoAcesso("Relatorio de Vendas"); //NAO ALTERAR
            opcoes[104].setModuloP2K(false);

            opcoes[105] = new OpcaoMenuFinal(opcoes[104], "sgc09102");
            opcoes[105].setDescricaoAcesso("Demonstrativo Geral de Vendas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[105]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[105].setModuloP2K(false);

            opcoes[106] = new OpcaoMenuFinal(opcoes[104], "sgc09103");
            opcoes[106].setDescricaoAcesso("Dem. Geral de Vendas p/ Contabilid."); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[106]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[106].setModuloP2K(false);

            opcoes[107] = new OpcaoMenuFinal(opcoes[104], "sgc09104");
            opcoes[107].setDescricaoAcesso("Relacao ABC Produtos (diario)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[107]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[107].setModuloP2K(false);

            opcoes[108] = new OpcaoMenuFinal(opcoes[104], "sgc09107");
            opcoes[108].setDescricaoAcesso("Relacao Prod nao/nunca Vendido"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[108]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[108].setModuloP2K(false);

            opcoes[109] = new OpcaoMenuFinal(opcoes[104], "sgc01116");
            opcoes[109].setDescricaoAcesso("Relatorio Devolucao Clientes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[109]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[109].setModuloP2K(false);


            System.out.println("GESCOM 5");

            // GESCOM0005 group, slots 110 to 142. Sub-menu 111 holds leaves 112 to 125 and a
            // nested sub-menu 126 with 127 to 134. Slots 135 to 142 are leaves of 110 itself.
            opcoes[110] = new OpcaoMenu(opcoes[9], "GESCOM0005");
            opcoes[110].setDescricaoAcesso("Integracoes"); //NAO ALTERAR
            opcoes[110].setModuloP2K(false);

            // Sub-menu under 110 holding leaves 112 to 125 and the nested sub-menu 126.
            opcoes[111] = new OpcaoMenu(opcoes[110], "GESCOM0501");
            opcoes[111].setDescricaoAcesso("Integracao SAD"); //NAO ALTERAR
            opcoes[111].setModuloP2K(false);

            opcoes[112] = new OpcaoMenuFinal(opcoes[111], "sgc08b10");
            opcoes[112].setDescricaoAcesso("Atualizacao Niveis"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[112]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[112].setModuloP2K(false);

            opcoes[113] = new OpcaoMenuFinal(opcoes[111], "sgc08b07");
            opcoes[113].setDescricaoAcesso("Atualizacao de Fornecedores"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[113]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[113].setModuloP2K(false);

            opcoes[114] = new OpcaoMenuFinal(opcoes[111], "sgc08b03");
            opcoes[114].setDescricaoAcesso("Consistencia de Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[114]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[114].setModuloP2K(false);

            opcoes[115] = new OpcaoMenuFinal(opcoes[111], "sgc08b02");
            opcoes[115].setDescricaoAcesso("Carga de Produtos via HOST"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[115]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[115].setModuloP2K(false);

            opcoes[116] = new OpcaoMenuFinal(opcoes[111], "sgc08b01");
            opcoes[116].setDescricaoAcesso("Consistencia do Arq. Promocao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[116]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[116].setModuloP2K(false);

            opcoes[117] = new OpcaoMenuFinal(opcoes[111], "sgc08b12");
            opcoes[117].setDescricaoAcesso("Atualizacao Promocoes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[117]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[117].setModuloP2K(false);

            opcoes[118] = new OpcaoMenuFinal(opcoes[111], "sgc08b11");
            opcoes[118].setDescricaoAcesso("Carga Pedidos e Autorizacoes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[118]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[118].setModuloP2K(false);

            opcoes[119] = new OpcaoMenuFinal(opcoes[111], "sgc08b09");
            opcoes[119].setDescricaoAcesso("Atualizacao de Notas Fiscais"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[119]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[119].setModuloP2K(false);

            opcoes[120] = new OpcaoMenuFinal(opcoes[111], "sgc08b17");
            opcoes[120].setDescricaoAcesso("Consistencia Arquivo Pontuacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[120]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[120].setModuloP2K(false);

            opcoes[121] = new OpcaoMenuFinal(opcoes[111], "sgc08b18");
            opcoes[121].setDescricaoAcesso("Atualizacao Arquivo Pontuacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[121]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[121].setModuloP2K(false);

            opcoes[122] = new OpcaoMenuFinal(opcoes[111], "sgc08b23");
            opcoes[122].setDescricaoAcesso("Cons./Atualiz Prod. Compostos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[122]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[122].setModuloP2K(false);

            opcoes[123] = new OpcaoMenuFinal(opcoes[111], "sgc08b25");
            opcoes[123].setDescricaoAcesso("Atualiz. Previsao Faturamento"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[123]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[123].setModuloP2K(false);

            opcoes[124] = new OpcaoMenuFinal(opcoes[111], "sgc08b31");
            opcoes[124].setDescricaoAcesso("Cons./Atual. Figuras Fiscais"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[124]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[124].setModuloP2K(false);

            opcoes[125] = new OpcaoMenuFinal(opcoes[111], "sgc08b35");
            opcoes[125].setDescricaoAcesso("Cons./Atual. Lista Negra Cheque"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[125]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[125].setModuloP2K(false);

            // Nested under 111, not under 110. Its leaves 127 to 134 sit four levels below the
            // root: 9, 110, 111, 126.
            opcoes[126] = new OpcaoMenu(opcoes[111], "GESCOM0533");
            opcoes[126].setDescricaoAcesso("Continuacao"); //NAO ALTERAR
            opcoes[126].setModuloP2K(false);

            opcoes[127] = new OpcaoMenuFinal(opcoes[126], "sgc07006");
            opcoes[127].setDescricaoAcesso("Carga de Produtos para Suporte"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[127]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[127].setModuloP2K(false);

            opcoes[128] = new OpcaoMenuFinal(opcoes[126], "sgc07003");
            opcoes[128].setDescricaoAcesso("Balanca Filizola Concentrador"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[128]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[128].setModuloP2K(false);

            opcoes[129] = new OpcaoMenuFinal(opcoes[126], "sgc07012");
            opcoes[129].setDescricaoAcesso("Balanca Filizola BCSAR c/ TP30"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[129]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[129].setModuloP2K(false);

            opcoes[130] = new OpcaoMenuFinal(opcoes[126], "sgc07017");
            opcoes[130].setDescricaoAcesso("Balanca Toledo Prix3"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[130]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[130].setModuloP2K(false);

            opcoes[131] = new OpcaoMenuFinal(opcoes[126], "sgc07034");
            opcoes[131].setDescricaoAcesso("Balanca Toledo Prix4"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[131]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[131].setModuloP2K(false);

            opcoes[132] = new OpcaoMenuFinal(opcoes[126], "sgc07018");
            opcoes[132].setDescricaoAcesso("Balanca Hobart"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[132]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[132].setModuloP2K(false);

            opcoes[133] = new OpcaoMenuFinal(opcoes[126], "sgc07015");
            opcoes[133].setDescricaoAcesso("Balanca Filizola BCSAR-R +TP80"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[133]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[133].setModuloP2K(false);

            opcoes[134] = new OpcaoMenuFinal(opcoes[126], "sgcbp113");
            opcoes[134].setDescricaoAcesso("Carga no Concentrador Filizola"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[134]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[134].setModuloP2K(false);

            // Back at the slot-110 level for leaves 135 to 142.
            opcoes[135] = new OpcaoMenuFinal(opcoes[110], "sgc08b19");
            opcoes[135].setDescricaoAcesso("Geracao Codigos EAN para o SAD"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[135]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[135].setModuloP2K(false);

            opcoes[136] = new OpcaoMenuFinal(opcoes[110], "sgc08b20");
            opcoes[136].setDescricaoAcesso("Geracao Pontuacao para o SMF"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[136]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[136].setModuloP2K(false);

            opcoes[137] = new OpcaoMenuFinal(opcoes[110], "sgc08b21");
            opcoes[137].setDescricaoAcesso("Geracao de Vendas p/ o SAD"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[137]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[137].setModuloP2K(false);

            opcoes[138] = new OpcaoMenuFinal(opcoes[110], "sgc08b16");
            opcoes[138].setDescricaoAcesso("Interface p/ o SAD - Entradas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[138]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[138].setModuloP2K(false);

            opcoes[139] = new OpcaoMenuFinal(opcoes[110], "sgc08b28");
            opcoes[139].setDescricaoAcesso("Geracao Arq. Mapa Desempenho"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[139]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[139].setModuloP2K(false);

            opcoes[140] = new OpcaoMenuFinal(opcoes[110], "sgc08b33");
            opcoes[140].setDescricaoAcesso("Arquivo de vendas para SECOF"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[140]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[140].setModuloP2K(false);

            opcoes[141] = new OpcaoMenuFinal(opcoes[110], "sgc08b34");
            opcoes[141].setDescricaoAcesso("Arquivo de entradas para SECOF"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[141]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[141].setModuloP2K(false);

            opcoes[142] = new OpcaoMenuFinal(opcoes[110], "sgc08B39");
            opcoes[142].setDescricaoAcesso("Geracao Arq. Ped. Diretissimo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[142]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[142].setModuloP2K(false);


            System.out.println("GESCOM 6");

            // GESCOM0006 group, slots 143 to 151: sub-menu 144 with 145 to 148, then leaves 149 to
            // 151.
            opcoes[143] = new OpcaoMenu(opcoes[9], "GESCOM0006");
            opcoes[143].setDescricaoAcesso("Fechamento do Sistema"); //NAO ALTERAR
            opcoes[143].setModuloP2K(false);

            // Sub-menu 144 and its first leaf 145 share the same description but have different
            // keys and types.
            opcoes[144] = new OpcaoMenu(opcoes[143], "GESCOM0601");
            opcoes[144].setDescricaoAcesso("Fechamento Diario"); //NAO ALTERAR
            opcoes[144].setModuloP2K(false);

            opcoes[145] = new OpcaoMenuFinal(opcoes[144], "sgc10004");
            opcoes[145].setDescricaoAcesso("Fechamento Diario"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[145]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[145].setModuloP2K(false);

            opcoes[146] = new OpcaoMenuFinal(opcoes[144], "sgc14003");
            opcoes[146].setDescricaoAcesso("C lc. Parametros Ressuprimento"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[146]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[146].setModuloP2K(false);

            opcoes[147] = new OpcaoMenuFinal(opcoes[144], "sgc10005");
            opcoes[147].setDescricaoAcesso("Atualizacao Acum. Financeiro"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[147]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[147].setModuloP2K(false);

            opcoes[148] = new OpcaoMenuFinal(opcoes[144], "sgc10009");
            opcoes[148].setDescricaoAcesso("Geracao Arquivo p/ SIM"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[148]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[148].setModuloP2K(false);

            // Leaves 149 to 151 hang directly under 143, not under 144.
            opcoes[149] = new OpcaoMenuFinal(opcoes[143], "sgc10006");
            opcoes[149].setDescricaoAcesso("Fechamento Mensal"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[149]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[149].setModuloP2K(false);

            opcoes[150] = new OpcaoMenuFinal(opcoes[143], "sgc12013");
            opcoes[150].setDescricaoAcesso("Fechamento Mensal de Pontos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[150]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[150].setModuloP2K(false);

            opcoes[151] = new OpcaoMenuFinal(opcoes[143], "sgc12014");
            opcoes[151].setDescricaoAcesso("Exclusao de Arquivos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[151]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[151].setModuloP2K(false);


            System.out.println("GESCOM 7");

            // GESCOM0007 group, slots 152 to 166. It has leaf 153, sub-menus 154 with 155 to 157,
            // 158 with 159 to 161, and 162 with 163 to 165, then leaf 166.
            opcoes[152] = new OpcaoMenu(opcoes[9], "GESCOM0007");
            opcoes[152].setDescricaoAcesso("Programas de Suporte"); //NAO ALTERAR
            opcoes[152].setModuloP2K(false);

            opcoes[153] = new OpcaoMenuFinal(opcoes[152], "sgc99009");
            opcoes[153].setDescricaoAcesso("BACKUP DIARIO (GESCOM)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[153]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[153].setModuloP2K(false);

            // Sub-menu with leaves 155 to 157.
            opcoes[154] = new OpcaoMenu(opcoes[152], "GESCOM0701");
            opcoes[154].setDescricaoAcesso("Geracao de Indices e Senhas"); //NAO ALTERAR
            opcoes[154].setModuloP2K(false);

            opcoes[155] = new OpcaoMenuFinal(opcoes[154], "sgc99005");
            opcoes[155].setDescricaoAcesso("Geracao Indice Fornec/Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[155]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[155].setModuloP2K(false);

            opcoes[156] = new OpcaoMenuFinal(opcoes[154], "sgc99001");
            opcoes[156].setDescricaoAcesso("Geracao Codigos de Automacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[156]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[156].setModuloP2K(false);

            opcoes[157] = new OpcaoMenuFinal(opcoes[154], "sgc99002");
            opcoes[157].setDescricaoAcesso("Geracao Codigos Fornecedores"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[157]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[157].setModuloP2K(false);


            // Sub-menu with leaves 159 to 161.
            opcoes[158] = new OpcaoMenu(opcoes[152], "GESCOM0705");
            opcoes[158].setDescricaoAcesso("Verifica Interg. de Arquivos"); //NAO ALTERAR
            opcoes[158].setModuloP2K(false);

            opcoes[159] = new OpcaoMenuFinal(opcoes[158], "sgc99010");
            opcoes[159].setDescricaoAcesso("Verifica Prds-Eprd-Fron-Merc"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[159]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[159].setModuloP2K(false);

            opcoes[160] = new OpcaoMenuFinal(opcoes[158], "sgc99012");
            opcoes[160].setDescricaoAcesso("Verifica Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[160]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[160].setModuloP2K(false);

            opcoes[161] = new OpcaoMenuFinal(opcoes[158], "sgc99015");
            opcoes[161].setDescricaoAcesso("Verifica Cpnf-Itnf (notas)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[161]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[161].setModuloP2K(false);


            // Sub-menu with leaves 163 to 165.
            opcoes[162] = new OpcaoMenu(opcoes[152], "GESCOM0709");
            opcoes[162].setDescricaoAcesso("Leitura de arquivos (Raio X)"); //NAO ALTERAR
            opcoes[162].setModuloP2K(false);

            opcoes[163] = new OpcaoMenuFinal(opcoes[162], "sgc99018");
            opcoes[163].setDescricaoAcesso("Leitura do Estatistico (EPRD)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[163]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[163].setModuloP2K(false);

            opcoes[164] = new OpcaoMenuFinal(opcoes[162], "sgc99019");
            opcoes[164].setDescricaoAcesso("Leitura do Estatistico (PRDE)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[164]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[164].setModuloP2K(false);

            opcoes[165] = new OpcaoMenuFinal(opcoes[162], "sgc99020");
            opcoes[165].setDescricaoAcesso("Leitura do Estatistico (PRDS)"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[165]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[165].setModuloP2K(false);

            // A leaf of 152 after the three sub-menus.
            opcoes[166] = new OpcaoMenuFinal(opcoes[152], "sgc09203");
            opcoes[166].setDescricaoAcesso("Consulta LOG Manut.Arquivos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[166]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[166].setModuloP2K(false);


            System.out.println("GESCOM 8");

            // GESCOM0008 group, slots 167 to 175: leaves 168 and 169, sub-menu 170 with 171 to
            // 173, then leaves 174 and 175.
            opcoes[167] = new OpcaoMenu(opcoes[9], "GESCOM0008");
            opcoes[167].setDescricaoAcesso("Modulo de Pontuacao"); //NAO ALTERAR
            opcoes[167].setModuloP2K(false);

            // The key "sgc12001b" differs from slot 51's "sgc12001" only by its suffix. Keys are
            // stored exactly as written, so both exist side by side.
            opcoes[168] = new OpcaoMenuFinal(opcoes[167], "sgc12001b");
            opcoes[168].setDescricaoAcesso("Manutencao de Pontos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[168]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[168].setModuloP2K(false);

            opcoes[169] = new OpcaoMenuFinal(opcoes[167], "sgc12202");
            opcoes[169].setDescricaoAcesso("Consulta de Pontuacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[169]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[169].setModuloP2K(false);


            // Sub-menu with leaves 171 to 173.
            opcoes[170] = new OpcaoMenu(opcoes[167], "GESCOM0803");
            opcoes[170].setDescricaoAcesso("Estatisticas de Pontos"); //NAO ALTERAR
            opcoes[170].setModuloP2K(false);

            opcoes[171] = new OpcaoMenuFinal(opcoes[170], "sgc07305");
            opcoes[171].setDescricaoAcesso("Geracao do Movimento de Pontos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[171]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[171].setModuloP2K(false);

            opcoes[172] = new OpcaoMenuFinal(opcoes[170], "sgc07306");
            opcoes[172].setDescricaoAcesso("Atualizacao Pontos por Item"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[172]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[172].setModuloP2K(false);

            opcoes[173] = new OpcaoMenuFinal(opcoes[170], "sgc07307");
            opcoes[173].setDescricaoAcesso("Atualizacao Pontos por Grupo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[173]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[173].setModuloP2K(false);


            opcoes[174] = new OpcaoMenuFinal(opcoes[167], "sgc12102");
            opcoes[174].setDescricaoAcesso("Relacao Produtos em Pontuacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[174]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[174].setModuloP2K(false);

            opcoes[175] = new OpcaoMenuFinal(opcoes[167], "sgc09117");
            opcoes[175].setDescricaoAcesso("Relacao ABC de Pontos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[175]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[175].setModuloP2K(false);


            System.out.println("GESCOM 9");

            // GESCOM0009 group, slots 176 to 188, all of them leaves.
            opcoes[176] = new OpcaoMenu(opcoes[9], "GESCOM0009");
            opcoes[176].setDescricaoAcesso("Reposicao de Estoque"); //NAO ALTERAR
            opcoes[176].setModuloP2K(false);

            opcoes[177] = new OpcaoMenuFinal(opcoes[176], "sgc03107");
            opcoes[177].setDescricaoAcesso("Emissao de Pre-pedido Estocado"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[177]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[177].setModuloP2K(false);

            opcoes[178] = new OpcaoMenuFinal(opcoes[176], "sgc03116");
            opcoes[178].setDescricaoAcesso("Rel. Pedido Direto/C. Docking"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[178]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[178].setModuloP2K(false);

            opcoes[179] = new OpcaoMenuFinal(opcoes[176], "sgc14004");
            opcoes[179].setDescricaoAcesso("Geracao de Pedidos Automaticos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[179]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[179].setModuloP2K(false);

            opcoes[180] = new OpcaoMenuFinal(opcoes[176], "sgc14101");
            opcoes[180].setDescricaoAcesso("Relatorio Analise de Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[180]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[180].setModuloP2K(false);

            opcoes[181] = new OpcaoMenuFinal(opcoes[176], "sgc14105");
            opcoes[181].setDescricaoAcesso("Rel. Produtos nao Sugeridos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[181]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[181].setModuloP2K(false);

            opcoes[182] = new OpcaoMenuFinal(opcoes[176], "sgc14104");
            opcoes[182].setDescricaoAcesso("Relat. Capacidade de Gondola"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[182]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[182].setModuloP2K(false);

            opcoes[183] = new OpcaoMenuFinal(opcoes[176], "sgc14008");
            opcoes[183].setDescricaoAcesso("Manutencao Capacidade Gondola"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[183]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[183].setModuloP2K(false);

            opcoes[184] = new OpcaoMenuFinal(opcoes[176], "sgc14005");
            opcoes[184].setDescricaoAcesso("Digitacao/Manutencao Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[184]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[184].setModuloP2K(false);

            opcoes[185] = new OpcaoMenuFinal(opcoes[176], "sgc14013");
            opcoes[185].setDescricaoAcesso("Digitacao Pedidos DIRETO/CDOCK"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[185]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[185].setModuloP2K(false);

            opcoes[186] = new OpcaoMenuFinal(opcoes[176], "sgc14102");
            opcoes[186].setDescricaoAcesso("Relatorio Conferencia Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[186]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[186].setModuloP2K(false);

            opcoes[187] = new OpcaoMenuFinal(opcoes[176], "sgc14007");
            opcoes[187].setDescricaoAcesso("Efetivacao Pedidos Estocados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[187]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[187].setModuloP2K(false);

            opcoes[188] = new OpcaoMenuFinal(opcoes[176], "sgc14012");
            opcoes[188].setDescricaoAcesso("Efetiv. Pedidos Direto/Cdock"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[188]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[188].setModuloP2K(false);


            System.out.println("GESCOM 10");

            // GESCOM0010 group, slots 189 to 194, all leaves.
            opcoes[189] = new OpcaoMenu(opcoes[9], "GESCOM0010");
            opcoes[189].setDescricaoAcesso("Modulo de Campanhas"); //NAO ALTERAR
            opcoes[189].setModuloP2K(false);

            opcoes[190] = new OpcaoMenuFinal(opcoes[189], "sgc01034");
            opcoes[190].setDescricaoAcesso("Manutencao de Campanhas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[190]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[190].setModuloP2K(false);

            opcoes[191] = new OpcaoMenuFinal(opcoes[189], "sgc01035");
            opcoes[191].setDescricaoAcesso("Manutencao Campanha X Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[191]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[191].setModuloP2K(false);

            opcoes[192] = new OpcaoMenuFinal(opcoes[189], "sgc08b37");
            opcoes[192].setDescricaoAcesso("Exportacao Movimento Campanhas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[192]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[192].setModuloP2K(false);

            opcoes[193] = new OpcaoMenuFinal(opcoes[189], "sgc08b38");
            opcoes[193].setDescricaoAcesso("Importacao Movimento Campanhas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[193]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[193].setModuloP2K(false);

            opcoes[194] = new OpcaoMenuFinal(opcoes[189], "sgc01131");
            opcoes[194].setDescricaoAcesso("Relacao de Campanhas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[194]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[194].setModuloP2K(false);


            System.out.println("GESCOM 11");

            // GESCOM0011 group, slots 195 to 200, all leaves.
            opcoes[195] = new OpcaoMenu(opcoes[9], "GESCOM0011");
            opcoes[195].setDescricaoAcesso("Modulo de Descontos"); //NAO ALTERAR
            opcoes[195].setModuloP2K(false);

            opcoes[196] = new OpcaoMenuFinal(opcoes[195], "sgc01040");
            opcoes[196].setDescricaoAcesso("Manutencao Plano de Desconto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[196]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[196].setModuloP2K(false);

            opcoes[197] = new OpcaoMenuFinal(opcoes[195], "sgc01041");
            opcoes[197].setDescricaoAcesso("Manutencao de Convenios"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[197]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[197].setModuloP2K(false);

            opcoes[198] = new OpcaoMenuFinal(opcoes[195], "sgc01042");
            opcoes[198].setDescricaoAcesso("Manut. Plano Desconto X Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[198]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[198].setModuloP2K(false);

            opcoes[199] = new OpcaoMenuFinal(opcoes[195], "sgc01132");
            opcoes[199].setDescricaoAcesso("Rel. Plano Desconto X Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[199]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[199].setModuloP2K(false);

            opcoes[200] = new OpcaoMenuFinal(opcoes[195], "sgc01133");
            opcoes[200].setDescricaoAcesso("Relacao de Convenios"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[200]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[200].setModuloP2K(false);


            System.out.println("GESCOM 12");

            // GESCOM0012 group, slots 201 to 212: leaves 202 to 208, sub-menu 209 with 210 and
            // 211, then leaf 212.
            opcoes[201] = new OpcaoMenu(opcoes[9], "GESCOM0012");
            opcoes[201].setDescricaoAcesso("carteira de pedidos"); //NAO ALTERAR
            opcoes[201].setModuloP2K(false);

            opcoes[202] = new OpcaoMenuFinal(opcoes[201], "sgc03101");
            opcoes[202].setDescricaoAcesso("Emissao Pre-pedido Diretissimo"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[202]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[202].setModuloP2K(false);

            opcoes[203] = new OpcaoMenuFinal(opcoes[201], "sgc03001");
            opcoes[203].setDescricaoAcesso("Digitação de pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[203]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[203].setModuloP2K(false);

            opcoes[204] = new OpcaoMenuFinal(opcoes[201], "sgc03102");
            opcoes[204].setDescricaoAcesso("Emissao de pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[204]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[204].setModuloP2K(false);

            opcoes[205] = new OpcaoMenuFinal(opcoes[201], "sgc03201");
            opcoes[205].setDescricaoAcesso("Consulta pedidos/fornecedor"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[205]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[205].setModuloP2K(false);

            opcoes[206] = new OpcaoMenuFinal(opcoes[201], "sgc01203");
            opcoes[206].setDescricaoAcesso("Consulta Fornecedor/Produtos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[206]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[206].setModuloP2K(false);

            opcoes[207] = new OpcaoMenuFinal(opcoes[201], "sgc03203");
            opcoes[207].setDescricaoAcesso("Consulta Produtos/Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[207]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[207].setModuloP2K(false);

            opcoes[208] = new OpcaoMenuFinal(opcoes[201], "sgc03204");
            opcoes[208].setDescricaoAcesso("Consulta Tab Preços Fornecedor"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[208]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[208].setModuloP2K(false);


            // The key keeps this mixed case, "Gescom0121", unlike the upper-case group keys.
            opcoes[209] = new OpcaoMenu(opcoes[201], "Gescom0121");
            opcoes[209].setDescricaoAcesso("Relatorios de compra"); //NAO ALTERAR
            opcoes[209].setModuloP2K(false);

            opcoes[210] = new OpcaoMenuFinal(opcoes[209], "sgc03112");
            opcoes[210].setDescricaoAcesso("Relatorio de pedidos p/Gerente"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[210]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[210].setModuloP2K(false);

            opcoes[211] = new OpcaoMenuFinal(opcoes[209], "sgc03113");
            opcoes[211].setDescricaoAcesso("Relatorio de pedidos p/Produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[211]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[211].setModuloP2K(false);

            // A leaf of 201, not of sub-menu 209.
            opcoes[212] = new OpcaoMenuFinal(opcoes[201], "sgc03205");
            opcoes[212].setDescricaoAcesso("Simulação de preços e margens"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[212]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[212].setModuloP2K(false);


            System.out.println("GESCOM 13");

            // GESCOM0013 group, slots 213 to 222: leaves 214 to 216, then sub-menu 217 with 218 to
            // 222.
            opcoes[213] = new OpcaoMenu(opcoes[9], "GESCOM0013");
            opcoes[213].setDescricaoAcesso("Entrada de Mercadorias"); //NAO ALTERAR
            opcoes[213].setModuloP2K(false);

            opcoes[214] = new OpcaoMenuFinal(opcoes[213], "sgc04201");
            opcoes[214].setDescricaoAcesso("Consulta notas fiscais"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[214]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[214].setModuloP2K(false);

            opcoes[215] = new OpcaoMenuFinal(opcoes[213], "sgc04202");
            opcoes[215].setDescricaoAcesso("Consulta notas por produto"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[215]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[215].setModuloP2K(false);

            opcoes[216] = new OpcaoMenuFinal(opcoes[213], "sgc01020");
            opcoes[216].setDescricaoAcesso("parâmetros entrada"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[216]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[216].setModuloP2K(false);
            System.out.println("GESCOM 13.2");

            // The key "GESCOM0013.2" carries a dot, unlike the other group keys.
            opcoes[217] = new OpcaoMenu(opcoes[213], "GESCOM0013.2");
            opcoes[217].setDescricaoAcesso("Relatorios de notas fiscais"); //NAO ALTERAR
            opcoes[217].setModuloP2K(false);

            opcoes[218] = new OpcaoMenuFinal(opcoes[217], "sgc04106");
            opcoes[218].setDescricaoAcesso("Controle atraso entrega NF"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[218]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[218].setModuloP2K(false);

            opcoes[219] = new OpcaoMenuFinal(opcoes[217], "sgc04105");
            opcoes[219].setDescricaoAcesso("Divergencias NF X Pedidos"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[219]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[219].setModuloP2K(false);

            opcoes[220] = new OpcaoMenuFinal(opcoes[217], "sgc04110");
            opcoes[220].setDescricaoAcesso("Relatorio de notas fiscais"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[220]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[220].setModuloP2K(false);

            opcoes[221] = new OpcaoMenuFinal(opcoes[217], "sgc04111");
            opcoes[221].setDescricaoAcesso("Rel controle de bonificacao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[221]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[221].setModuloP2K(false);

            opcoes[222] = new OpcaoMenuFinal(opcoes[217], "sgc04115");
            opcoes[222].setDescricaoAcesso("Rel controle de transferencia"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[222]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[222].setModuloP2K(false);


            System.out.println("GESCOM 14");

            // GESCOM0014 uses the top slots 250 to 253 although it is built before GESCOM0015. The
            // store loop follows index order, so these options are stored after groups 15 to 21
            // and after slot 249.
            opcoes[250] = new OpcaoMenu(opcoes[9], "GESCOM0014");
            opcoes[250].setDescricaoAcesso("Informacoes cadastrais"); //NAO ALTERAR
            opcoes[250].setModuloP2K(false);

            opcoes[251] = new OpcaoMenuFinal(opcoes[250], "sgc01201");
            opcoes[251].setDescricaoAcesso("Consulta produtos por nivel"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[251]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[251].setModuloP2K(false);

            opcoes[252] = new OpcaoMenuFinal(opcoes[250], "sgc01204");
            opcoes[252].setDescricaoAcesso("Consulta produtos/gerenciador "); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[252]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[252].setModuloP2K(false);

            opcoes[253] = new OpcaoMenuFinal(opcoes[250], "sgc01202");
            opcoes[253].setDescricaoAcesso("Consulta fornecedor"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[253]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[253].setModuloP2K(false);

            System.out.println("GESCOM 15");

            // GESCOM0015 group, slots 223 to 227.
            opcoes[223] = new OpcaoMenu(opcoes[9], "GESCOM0015");
            opcoes[223].setDescricaoAcesso("Inicializacao Inventario RF"); //NAO ALTERAR
            opcoes[223].setModuloP2K(false);

            opcoes[224] = new OpcaoMenuFinal(opcoes[223], "srf01010");
            opcoes[224].setDescricaoAcesso("Manutencao das programacoes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[224]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[224].setModuloP2K(false);

            opcoes[225] = new OpcaoMenuFinal(opcoes[223], "srf03010");
            opcoes[225].setDescricaoAcesso("Inicializacao do inventario"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[225]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[225].setModuloP2K(false);

            opcoes[226] = new OpcaoMenuFinal(opcoes[223], "srf03005");
            opcoes[226].setDescricaoAcesso("Geracao dos roteiros"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[226]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[226].setModuloP2K(false);

            opcoes[227] = new OpcaoMenuFinal(opcoes[223], "srf03330");
            opcoes[227].setDescricaoAcesso("Atualiz itens p/auditoria"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[227]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[227].setModuloP2K(false);


            System.out.println("GESCOM 16");

            // GESCOM0016 group, slots 228 to 231.
            opcoes[228] = new OpcaoMenu(opcoes[9], "GESCOM0016");
            opcoes[228].setDescricaoAcesso("Emissao de listagens Inventario"); //NAO ALTERAR
            opcoes[228].setModuloP2K(false);

            opcoes[229] = new OpcaoMenuFinal(opcoes[228], "srf03105");
            opcoes[229].setDescricaoAcesso("Formulario p/contagem normal"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[229]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[229].setModuloP2K(false);

            opcoes[230] = new OpcaoMenuFinal(opcoes[228], "sgc11102");
            opcoes[230].setDescricaoAcesso("Formulario p/contagem complementar"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[230]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[230].setModuloP2K(false);

            opcoes[231] = new OpcaoMenuFinal(opcoes[228], "srf03115");
            opcoes[231].setDescricaoAcesso("Relatorio da auditoria"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[231]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[231].setModuloP2K(false);


            System.out.println("GESCOM 17");

            // GESCOM0017 group, slots 232 to 236.
            opcoes[232] = new OpcaoMenu(opcoes[9], "GESCOM0017");
            opcoes[232].setDescricaoAcesso("Consultas no inventario"); //NAO ALTERAR
            opcoes[232].setModuloP2K(false);

            opcoes[233] = new OpcaoMenuFinal(opcoes[232], "srf03025");
            opcoes[233].setDescricaoAcesso("Visualiz/manut das tarefas"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[233]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[233].setModuloP2K(false);

            opcoes[234] = new OpcaoMenuFinal(opcoes[232], "srf03201");
            opcoes[234].setDescricaoAcesso("Consulta itens coletados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[234]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[234].setModuloP2K(false);

            opcoes[235] = new OpcaoMenuFinal(opcoes[232], "srf03340");
            opcoes[235].setDescricaoAcesso("Relatorio de itens coletados"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[235]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[235].setModuloP2K(false);

            opcoes[236] = new OpcaoMenuFinal(opcoes[232], "srf03120");
            opcoes[236].setDescricaoAcesso("Mapa de paginas da coleta"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[236]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[236].setModuloP2K(false);


            System.out.println("GESCOM 18");

            // GESCOM0018 group, slots 237 to 239.
            opcoes[237] = new OpcaoMenu(opcoes[9], "GESCOM0018");
            opcoes[237].setDescricaoAcesso("Digitacao do inventario"); //NAO ALTERAR
            opcoes[237].setModuloP2K(false);

            opcoes[238] = new OpcaoMenuFinal(opcoes[237], "srf03015");
            opcoes[238].setDescricaoAcesso("Digitacao contagem normal"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[238]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[238].setModuloP2K(false);

            opcoes[239] = new OpcaoMenuFinal(opcoes[237], "sgc11003");
            opcoes[239].setDescricaoAcesso("Digitacao contagem complement"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[239]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[239].setModuloP2K(false);


            System.out.println("GESCOM 19");

            // GESCOM0019 group, slots 240 to 244.
            opcoes[240] = new OpcaoMenu(opcoes[9], "GESCOM0019");
            opcoes[240].setDescricaoAcesso("Modulo atualizacao inventario"); //NAO ALTERAR
            opcoes[240].setModuloP2K(false);

            opcoes[241] = new OpcaoMenuFinal(opcoes[240], "sgc11006");
            opcoes[241].setDescricaoAcesso("Geracao resultado fin invent"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[241]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[241].setModuloP2K(false);

            opcoes[242] = new OpcaoMenuFinal(opcoes[240], "sgc11007");
            opcoes[242].setDescricaoAcesso("Atualizacao inform gerenciais"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[242]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[242].setModuloP2K(false);

            opcoes[243] = new OpcaoMenuFinal(opcoes[240], "sgc11004");
            opcoes[243].setDescricaoAcesso("Atualizacao de inventario"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[243]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[243].setModuloP2K(false);

            opcoes[244] = new OpcaoMenuFinal(opcoes[240], "srf03315");
            opcoes[244].setDescricaoAcesso("Consolidacao do RF"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[244]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[244].setModuloP2K(false);


            System.out.println("GESCOM 20");

            // GESCOM0020 group, slots 245 to 248.
            opcoes[245] = new OpcaoMenu(opcoes[9], "GESCOM0020");
            opcoes[245].setDescricaoAcesso("Modulo de correcoes"); //NAO ALTERAR
            opcoes[245].setModuloP2K(false);

            opcoes[246] = new OpcaoMenuFinal(opcoes[245], "sgc11008");
            opcoes[246].setDescricaoAcesso("Digitacao das correcoes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[246]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[246].setModuloP2K(false);

            opcoes[247] = new OpcaoMenuFinal(opcoes[245], "sgc11114");
            opcoes[247].setDescricaoAcesso("Consistencias das correcoes"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[247]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[247].setModuloP2K(false);

            opcoes[248] = new OpcaoMenuFinal(opcoes[245], "sgc08b22");
            opcoes[248].setDescricaoAcesso("Geracao do arquivo p/correcao"); //NAO ALTERAR
            ((OpcaoMenuFinal)opcoes[248]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[248].setModuloP2K(false);


            System.out.println("GESCOM 21");

            // A leaf hanging directly under the root, with no intermediate group.
            opcoes[249] = new OpcaoMenuFinal(opcoes[9], "sgc01033"); //NAO ALTERAR
            opcoes[249].setDescricaoAcesso("Manutencao Senhas Usuarios");
            ((OpcaoMenuFinal)opcoes[249]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");
            opcoes[249].setModuloP2K(false);


            // Grava cada opcao criada e habilita as funcoes dela; posicoes vazias sao ignoradas
            for (int i=0;i<opcoes.length;i++) {
                 // Each stored option then receives one access entry enabling every function of
                 // colecao. An exception from either call leaves the loop, so the commit below is
                 // reached only if all 245 options were handled.
                 if (opcoes[i]!=null) {
                   System.out.print(new StringBuffer("incluindo OPCAO GESCOM").append(i).toString());
                   cadastroOpcoes.inclui(opcoes[i]);
                   System.out.println(" -->OK");
                   habilitaFuncoes(colecao, opcoes[i]);
                 }
            }

            // Commits all GESCOM options together.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
        } catch (ExcecaoCADFatal e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoJaExistente e) {
	        e.printStackTrace();
	        throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoP2k f) {
            f.printStackTrace();
            // ExcecaoP2k becomes a fixed "EX15" local error. The original survives only in the
            // printed stack trace.
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
        } catch (Throwable t) {
        	// Anything not caught above, runtime errors included, is printed and swallowed. The
        	// method then returns normally and instalarBase goes on to the process step.
        	t.printStackTrace();
		}

        // Also reached after the catch-all above, so this line alone does not show success.
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##FIM##");
    }

	/**
	 * Builds the PDV menu options from the PDV states and their macro operations
	 * that need authorization, and enables the related functions and limits.
	 */
	private void instalarOpcoesMenuPDV() throws ExcecaoErroCAD {
		// The local colecao, read in a short products-bank transaction, supplies function access
		// for the options themselves. The second pass instead uses the funcoes field, so
		// instalarOpcoesMenuSP must have run on this instance. Options, their access entries and
		// the macro updates all share the one operations-bank transaction committed at the end.
		System.out.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuPDV() ##INICIO##");
		try {
			CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();
			getConcentrador().getCadastroEventos();		
			// This registry reference is used by atualiza in the second pass. The first pass
			// fetches the same registry from the concentrador again for each state.
			CadastroEstadosMacroOperacoes cadastroEstMac = getConcentrador().getCadastroEstadosMacroOperacoes();


			// Same pattern as the other menu steps: the function collection is fetched in a short
			// products-bank transaction, closed before the operations-bank transaction opens.
			getConcentrador().getCadastroBancoProdutos().
				beginTransaction(7);			
				
			Collection colecao = getConcentrador().getCadastroFuncoes().buscaPorDescricao("", new ParametrosInternacionalizacao());		

			getConcentrador().getCadastroBancoProdutos().commitTransaction();

			getConcentrador().getCadastroBancoOperacoes().
				beginTransaction(7);						

			// Fetches all PDV states; their count fixes the array size below.
			Collection estados = getConcentrador().getCadastroEstadosPDV().busca();
			OpcaoMenu[] opcoes;			
			// One slot per state plus one for the root, the most options this method can produce.
			// A state that yields no option leaves a null slot, which the store loop skips. For
			// example, three states where only the first and third qualify give root, state one,
			// null, state three.
			opcoes = new OpcaoMenu[estados.size()+1];
			opcoes[0] = new OpcaoMenu(null,"pdv");
			opcoes[0].setDescricaoAcesso("PDV");
			
			Iterator iter = estados.iterator();
			// cont counts the qualifying macros of the current state, and indice is the next slot
			// to fill. Both are updated at the end of each state whose lookup succeeds.
			int cont = 0;
			int indice=1;
			while(iter.hasNext()){
				// Each element is cast to EstadoPDV and then to Estado for getEstado, so every
				// state object must be both.
				EstadoPDV estado = (EstadoPDV)iter.next();
				try {
					// Macro operations are fetched by initial state. The test below keeps only
					// those whose current state equals this state's code and that need
					// authorization.
					Collection estMacros = getConcentrador().getCadastroEstadosMacroOperacoes().buscaPorEstadoInicial(((Estado)estado).getEstado());
					System.out.println(new StringBuffer("=====Estado:").append(((Estado)estado).getEstado()).toString());
					Iterator iterMacros = estMacros.iterator();					
					while(iterMacros.hasNext()){
						EstadoMacroOperacao estMacro = (EstadoMacroOperacao)iterMacros.next();
						// Both conditions must hold. A macro that needs no authorization neither
						// creates the option nor adds an access entry to it.
						if (estMacro.getEstadoAtual().getEstado().equals(((Estado)estado).getEstado()) && estMacro.isPrecisaAutorizar()){						
							cont++;
							// The option is created on the first qualifying macro only. It is
							// keyed by the state code under the pdv root and described through
							// MensagensClient. Later qualifying macros of the same state add their
							// accesses to it.
							if (cont == 1) {
								opcoes[indice] = new OpcaoMenuFinal(opcoes[0],((Estado)estado).getEstado());
								opcoes[indice].setDescricaoAcesso(MensagensClient.getDescricao(((Estado)estado).getEstado()));
							}
							System.out.println(new StringBuffer("=====EstadoMacro:").append(estMacro.getChaveString()).toString());							
							AcessibilidadeEventos acessoEv = estMacro.getAcessibilidadeEventos();
							// A macro with no access object, or with one that has no events, adds
							// nothing to the option. It still counted toward cont, so the option
							// still exists.
							if (acessoEv != null && acessoEv.getEventos() != null) {
							System.out.println("=====EstadoMacro - vai inlcuir acessoEv da mac...");
								((OpcaoMenuFinal)opcoes[indice]).getAcessoOpcaoMenu().incluiElemento(acessoEv);
							System.out.println("=====EstadoMacro - vai inlcuir acessoEv da mac...OK");								
							}
							else {
							// Prints the access object so that a qualifying macro without events
							// shows up in the log.
							System.out.println(new StringBuffer("=====EstadoMacro - ALGO ERRADO -> acessoEv:").append(acessoEv).toString());								
							}
						}
					}
					// No qualifying macro: the slot stays null and the store loop skips it, but
					// indice still advances past it.
					if (cont==0) {
						opcoes[indice] = null;					
					}
					// Reached only when the lookup did not throw. On ExcecaoObjetoInexistente
					// indice keeps its value, so the next state takes this slot and the unused one
					// moves to the end. For example, with three states and nothing found for the
					// second, the third fills slot 2 and slot 3 stays null.
					indice++;			
					cont = 0;
				} catch (ExcecaoObjetoInexistente inexistente) {
					// state without macro operations: no menu option for it
				}
			}
						
			// Index order stores the pdv root in slot 0 before any state option. Each stored
			// option then gets a full access entry at position 0, ahead of the macro accesses
			// attached above.
			for (int i=0; i<opcoes.length; i++){
				if (opcoes[i] != null) {
					cadastroOpcoes.inclui(opcoes[i]);
					habilitaFuncoes(colecao, opcoes[i]);				
				}
			}			
			
			// Second pass over every state macro operation, not only those tied to a menu option.
			// Each one needing authorization has the funcoes codes enabled on its own access
			// object and is written back with atualiza.
			Collection estadosMacros = getConcentrador().getCadastroEstadosMacroOperacoes().busca();
			Iterator iteratorEstadosMacro = estadosMacros.iterator();
			while (iteratorEstadosMacro.hasNext()){
				EstadoMacroOperacao estMac = (EstadoMacroOperacao)iteratorEstadosMacro.next();
				if (estMac.isPrecisaAutorizar()) {
					// For every authorized macro, the cast to MacroOperacao must hold and
					// getAcessibilidadeEventos must return an object, since both are used here
					// without a check.
					Eventos macro = (MacroOperacao)estMac.getAcessibilidadeEventos().getEventos();
					if (macro.getPrecisaLimite()){
						// Uses the funcoes field, not the local colecao. Every code gets the same
						// limit value from getLimiteAutorizacaoPDV.
						habilitaFuncoesComLimite(funcoes,estMac.getAcessibilidadeEventos(), getLimiteAutorizacaoPDV());						
					}
					else {
						habilitaFuncoes(funcoes,estMac.getAcessibilidadeEventos());
					}

					// Written back inside the same transaction as the menu options.
					cadastroEstMac.atualiza(estMac);
				}
			}			


			// Reached only if every option, access entry and macro update succeeded.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();						
		}
		catch(ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoCADTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);		
		}
		catch(ExcecaoCADOpcaoInvalida e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoObjetoJaExistente e){
			throw new ExcecaoErroCAD(e);		
		}	
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);		
		}
		catch(ExcecaoP2k f){
			CSIDebug.println(f);			
			// ExcecaoP2k is logged and replaced by a fixed "EX15" local error. There is no
			// catch-all here, so runtime exceptions propagate out of instalarBase.
			throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
		}							
		// Printed only on the success path, since every catch above rethrows.
		System.out.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuPDV() ##FIM##");
	}

	private void instalarOpcoesMenuPDV2() throws ExcecaoErroCAD {
	}	

    private void instalarOpcoesMenuSP() throws ExcecaoErroCAD {
        // Builds the SP menu tree in an 83-slot array, fills every slot from 0 to 82, and stores
        // the tree in one operations-bank transaction. It also caches the function collection in
        // funcoes for incluiOperacoes and for the PDV step. Each registry-maintenance option has
        // its stored events attached through incluiOperacoes while the tree is being built.
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##INICIO##");

        try{
            CSIDebug.println("\tInstalando Opçoes de Menu do SP!!!");
            CadastroOpcaoMenu cadastroOpcoes = getConcentrador().getCadastroOpcaoMenu();
            getConcentrador().getCadastroEventos();

            // Same pattern as the other menu steps: the functions are read in a short
            // products-bank transaction, committed before the operations-bank transaction opens.
            getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
            Collection colecao = getConcentrador().getCadastroFuncoes()
                    .buscaPorDescricao("", new ParametrosInternacionalizacao());
            getConcentrador().getCadastroBancoProdutos().commitTransaction();
            // Assigned before the first incluiOperacoes call, which reads this field to enable
            // functions on each event access. If this moved below those calls, those accesses
            // would be built with no function enabled.
            funcoes = colecao;

            getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
            // Every index from 0 to 82 is filled below, so adding an option means enlarging the
            // array. Indices do not follow menu order: a child can have a lower index than its
            // parent.
            OpcaoMenu[] opcoes = new OpcaoMenu[83];
            System.out.println("1");
            
            // Root with a null parent. The top-level groups in slots 1, 21, 35, 46, 54 and 79 hang
            // under it.
            opcoes[0] = new OpcaoMenu(null, "sp");
            opcoes[0].setDescricaoAcesso("SP");

            // Cadastros group: sub-menus 2, 48, 10, 13, 15, 18 and 37, plus the direct leaves 30,
            // 31, 70, 75 and 76 created further down.
            opcoes[1] = new OpcaoMenu(opcoes[0], "SPMn1");
            opcoes[1].setDescricaoAcesso("Cadastros");

            // Comercial sub-menu: leaves 3 to 6, plus 58 added later.
            opcoes[2] = new OpcaoMenu(opcoes[1], "SPMn1.1");
            opcoes[2].setDescricaoAcesso("Comercial");

            opcoes[3] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.1");
            opcoes[3].setDescricaoAcesso("Níveis Mercadológicos");

            opcoes[4] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.2");
            opcoes[4].setDescricaoAcesso("Mercadológicos");

            opcoes[5] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.3");
            opcoes[5].setDescricaoAcesso("Tipos de Produtos");

            opcoes[6] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.4");
            opcoes[6].setDescricaoAcesso("Produtos");
            ((OpcaoMenuFinal)opcoes[6]).setIcone("produtos48.gif");
            ((OpcaoMenuFinal)opcoes[6]).setTeclasAtalho(new AtalhoOpcaoMenu('P', 2));
            ((OpcaoMenuFinal) opcoes[6]).setExplicacaoMenu("PROD_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[4]).setIcone("mercadologico48.gif");
            ((OpcaoMenuFinal)opcoes[4]).setExplicacaoMenu("MERC_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[3]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[3]).setTipoCadastro(String.valueOf(8));

            ((OpcaoMenuFinal)opcoes[4]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[4]).setTipoCadastro(String.valueOf(7));

            ((OpcaoMenuFinal)opcoes[5]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[5]).setTipoCadastro(String.valueOf(10));

            ((OpcaoMenuFinal)opcoes[6]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[6]).setTipoCadastro(String.valueOf(9));


            ((OpcaoMenuFinal)opcoes[3]).setPrograma("com.fensaro.components.sp.servlet.NivelMercadologicoSPServlet");
            ((OpcaoMenuFinal)opcoes[4]).setPrograma("com.fensaro.components.sp.servlet.MercadologicoSPServlet");
            ((OpcaoMenuFinal)opcoes[5]).setPrograma("com.fensaro.components.sp.servlet.TipoProdutoSPServlet");
            ((OpcaoMenuFinal)opcoes[6]).setPrograma("com.fensaro.components.sp.servlet.ProdutoSPServlet");

            // Each registry option's tipoCadastro string and the int passed to incluiOperacoes
            // carry the same number: 8, 7, 10 and 9 here. The int chooses which stored events are
            // attached, so keep the two in step when changing either.
            incluiOperacoes((OpcaoMenuFinal)opcoes[3],8);
            incluiOperacoes((OpcaoMenuFinal)opcoes[4],7);
            incluiOperacoes((OpcaoMenuFinal)opcoes[5],10);
            incluiOperacoes((OpcaoMenuFinal)opcoes[6],9);

            // The products' serial numbers (cadastro 148) in the free slot 58.
            opcoes[58] = new OpcaoMenuFinal(opcoes[2], "SPMn1.1.5");
            // A leaf of Comercial with type 148, whose four events instalarEventosSP stores.
            opcoes[58].setDescricaoAcesso("Números de Série de Produtos");
            ((OpcaoMenuFinal)opcoes[58]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[58]).setTipoCadastro(String.valueOf(148));
            ((OpcaoMenuFinal)opcoes[58]).setPrograma("com.fensaro.components.sp.servlet.ProdutoSerialNumberSPServlet");
            // Nothing is persisted until the loop at the end. Setters called on an option before
            // or after incluiOperacoes therefore all reach cadastroOpcoes.inclui together.
            incluiOperacoes((OpcaoMenuFinal)opcoes[58],148);

            CSIDebug.println("Instalei menu de produtos");

            // Planos de Pagamento sits in slot 48, but its children use slots 49, 7, 8 and 9.
            opcoes[48] = new OpcaoMenu(opcoes[1], "SPMn1.2");
            opcoes[48].setDescricaoAcesso("Planos de Pagamento");

            opcoes[49] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.1");
            opcoes[49].setDescricaoAcesso("Planos à Vista");

            // Slots 7, 8 and 9 have higher keys than 49 yet lower indices, so the store loop
            // handles them before their parent.
            opcoes[7] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.2");
            opcoes[7].setDescricaoAcesso("Planos com Parcelas Fixas");

            opcoes[8] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.3");
            opcoes[8].setDescricaoAcesso("Planos com Parcelas Variáveis");

            opcoes[9] = new OpcaoMenuFinal(opcoes[48], "SPMn1.2.4");
            opcoes[9].setDescricaoAcesso("Planos com Parcelas Fixas por Fai&xa");

            ((OpcaoMenuFinal)opcoes[49]).setIcone("plano_paga48.gif");

            ((OpcaoMenuFinal)opcoes[49]).setPrograma("com.fensaro.components.sp.servlet.PlanoVistaSPServlet");

            ((OpcaoMenuFinal)opcoes[7]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaFixaSPServlet");

            ((OpcaoMenuFinal)opcoes[8]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaVariavelSPServlet");

            ((OpcaoMenuFinal)opcoes[9]).setPrograma("com.fensaro.components.sp.servlet.PlanoParcelaFixaFaixaSPServlet");


            ((OpcaoMenuFinal)opcoes[7]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[7]).setTipoCadastro(String.valueOf(27));

            ((OpcaoMenuFinal)opcoes[8]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[8]).setTipoCadastro(String.valueOf(29));

            ((OpcaoMenuFinal)opcoes[9]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[9]).setTipoCadastro(String.valueOf(28));

            ((OpcaoMenuFinal)opcoes[49]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[49]).setTipoCadastro(String.valueOf(26));


            // Types follow the setTipoCadastro values: 26 for slot 49, 27 for slot 7, 29 for slot
            // 8 and 28 for slot 9. Slot 8 maps to 29 and slot 9 to 28, not in slot order.
            incluiOperacoes((OpcaoMenuFinal)opcoes[49],26);
            incluiOperacoes((OpcaoMenuFinal)opcoes[7],27);
            incluiOperacoes((OpcaoMenuFinal)opcoes[8],29);
            incluiOperacoes((OpcaoMenuFinal)opcoes[9],28);

            CSIDebug.println("Instalei menu de planos");

            // Formas de Recebimento: leaf 11 with type 31 and leaf 12 with type 30.
            opcoes[10] = new OpcaoMenu(opcoes[1], "SPMn1.3");
            opcoes[10].setDescricaoAcesso("Formas de Recebimento");

            opcoes[11] = new OpcaoMenuFinal(opcoes[10], "SPMn1.3.1");
            opcoes[11].setDescricaoAcesso("Cheques");

            opcoes[12] = new OpcaoMenuFinal(opcoes[10], "SPMn1.3.2");
            opcoes[12].setDescricaoAcesso("Genéricas");

            ((OpcaoMenuFinal)opcoes[11]).setPrograma("com.fensaro.components.sp.servlet.FormaRecebimentoChequeSPServlet");

            ((OpcaoMenuFinal)opcoes[12]).setPrograma("com.fensaro.components.sp.servlet.FormaRecebimentoGenericoSPServlet");

            ((OpcaoMenuFinal)opcoes[11]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[11]).setTipoCadastro(String.valueOf(31));

            ((OpcaoMenuFinal)opcoes[12]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[12]).setTipoCadastro(String.valueOf(30));

            // The types passed here are 31 and 30, matching the setTipoCadastro values just above.
            incluiOperacoes((OpcaoMenuFinal)opcoes[11],31);
            incluiOperacoes((OpcaoMenuFinal)opcoes[12],30);

            CSIDebug.println("Instalei menu de formas de recebimento");

            // Only one leaf, keyed SPMn1.4.2, with type 16.
            opcoes[13] = new OpcaoMenu(opcoes[1], "SPMn1.4");
            opcoes[13].setDescricaoAcesso("Informações Crédito para Acatamento");

            opcoes[14] = new OpcaoMenuFinal(opcoes[13], "SPMn1.4.2");
            opcoes[14].setDescricaoAcesso("Lista Branca de Cheques");

            ((OpcaoMenuFinal)opcoes[14]).setPrograma("com.fensaro.components.sp.servlet.ListaBrancaChequeSPServlet");

            ((OpcaoMenuFinal)opcoes[14]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[14]).setTipoCadastro(String.valueOf(16));

            // Attaches the four events of type 16.
            incluiOperacoes((OpcaoMenuFinal)opcoes[14],16);

            CSIDebug.println("Instalei menu de info creditos");

            // Tabelas: leaf 16 with type 23 and leaf 17 with type 22.
            opcoes[15] = new OpcaoMenu(opcoes[1], "SPMn1.5");
            opcoes[15].setDescricaoAcesso("Tabelas");

            opcoes[16] = new OpcaoMenuFinal(opcoes[15], "SPMn1.5.1");
            opcoes[16].setDescricaoAcesso("Unidades de Embalagens");

            opcoes[17] = new OpcaoMenuFinal(opcoes[15], "SPMn1.5.2");
            opcoes[17].setDescricaoAcesso("Unidades de Quantidades");

            ((OpcaoMenuFinal)opcoes[16]).setPrograma("com.fensaro.components.sp.servlet.UnidadeEmbalagemSPServlet");

            ((OpcaoMenuFinal)opcoes[17]).setPrograma("com.fensaro.components.sp.servlet.UnidadeQuantidadeSPServlet");


            ((OpcaoMenuFinal)opcoes[16]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[16]).setTipoCadastro(String.valueOf(23));

            ((OpcaoMenuFinal)opcoes[17]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[17]).setTipoCadastro(String.valueOf(22));

            // The types passed here are 23 and 22, in the same order as the leaves.
            incluiOperacoes((OpcaoMenuFinal)opcoes[16],23);
            incluiOperacoes((OpcaoMenuFinal)opcoes[17],22);

            CSIDebug.println("Instalei menu de constantes");

            // Controle de Acesso: leaf 19 for users with type 5 and leaf 20 for user profiles with
            // type 6.
            opcoes[18] = new OpcaoMenu(opcoes[1], "SPMn1.6");
System.out.println("10");
            opcoes[18].setDescricaoAcesso("Controle de Acesso");

            opcoes[19] = new OpcaoMenuFinal(opcoes[18], "SPMn1.6.1");
            opcoes[19].setDescricaoAcesso("Usuários");

            opcoes[20] = new OpcaoMenuFinal(opcoes[18], "SPMn1.6.2");
            opcoes[20].setDescricaoAcesso("Perfil de Usuários");

            ((OpcaoMenuFinal)opcoes[20]).setIcone("grupog48.jpg");

            ((OpcaoMenuFinal)opcoes[19]).setPrograma("com.fensaro.components.sp.servlet.UsuariosSPServlet");

            ((OpcaoMenuFinal)opcoes[20]).setPrograma("com.fensaro.components.sp.servlet.GrupoUsuariosSPServlet");

            ((OpcaoMenuFinal)opcoes[19]).setIcone("usuario48.gif");
            ((OpcaoMenuFinal)opcoes[19]).setExplicacaoMenu("USUAR_TIT_JANELA");

            ((OpcaoMenuFinal)opcoes[19]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[19]).setTipoCadastro(String.valueOf(5));

            ((OpcaoMenuFinal)opcoes[20]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[20]).setTipoCadastro(String.valueOf(6));

            // These types match the first two event groups that instalarEventosSP stores.
            incluiOperacoes((OpcaoMenuFinal)opcoes[19],5);
            incluiOperacoes((OpcaoMenuFinal)opcoes[20],6);

            CSIDebug.println("Instalei menu de usuarios");

            // Tributos: leaves 38, 39, 40, 42 and 77, plus sub-menu 41 holding 43 to 45.
            opcoes[37] = new OpcaoMenu(opcoes[1], "SPMn1.8");
            opcoes[37].setDescricaoAcesso("Tributos");

            opcoes[38] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.1");
            opcoes[38].setDescricaoAcesso("Naturezas de Operações");

            opcoes[39] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.2");
            opcoes[39].setDescricaoAcesso("Percentuais de Imposto");

            opcoes[40] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.3");
            opcoes[40].setDescricaoAcesso("Locais Fiscal");

            // Regiões Fiscais shares type 40 with Locais Fiscal in slot 40, so both options get
            // the same four stored events.
            opcoes[77] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.4");
            opcoes[77].setDescricaoAcesso("Regiões Fiscais");

            // A plain OpcaoMenu, so it gets no program or registry type. Slots 43 to 45 hang under
            // it.
            opcoes[41] = new OpcaoMenu(opcoes[37], "SPMn1.8.5");
            opcoes[41].setDescricaoAcesso("Figuras Fiscais");

            // Hangs under 37 beside sub-menu 41, with key SPMn1.8.6 coming after 41's SPMn1.8.5.
            opcoes[42] = new OpcaoMenuFinal(opcoes[37], "SPMn1.8.6");
            opcoes[42].setDescricaoAcesso("Categorias Fiscais");

            opcoes[43] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.1");
            opcoes[43].setDescricaoAcesso("Figuras Fiscais ICMS");

            opcoes[44] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.2");
            opcoes[44].setDescricaoAcesso("Figuras Fiscais IPI");

            opcoes[45] = new OpcaoMenuFinal(opcoes[41], "SPMn1.8.5.3");
            opcoes[45].setDescricaoAcesso("Figuras Fiscais ISS");

            ((OpcaoMenuFinal)opcoes[38]).setPrograma("com.fensaro.components.sp.servlet.NaturezaOperacaoSPServlet");

            ((OpcaoMenuFinal)opcoes[39]).setPrograma("com.fensaro.components.sp.servlet.PercentualImpostoSPServlet");

            ((OpcaoMenuFinal)opcoes[40]).setPrograma("com.fensaro.components.sp.servlet.LocalFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[42]).setPrograma("com.fensaro.components.sp.servlet.CategoriaFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[43]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalICMSSPServlet");

            ((OpcaoMenuFinal)opcoes[44]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalIPISPServlet");

            ((OpcaoMenuFinal)opcoes[45]).setPrograma("com.fensaro.components.sp.servlet.FiguraFiscalISSSPServlet");

            ((OpcaoMenuFinal)opcoes[77]).setPrograma("com.fensaro.components.sp.servlet.RegiaoFiscalSPServlet");

            ((OpcaoMenuFinal)opcoes[38]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[38]).setTipoCadastro(String.valueOf(39));

            ((OpcaoMenuFinal)opcoes[39]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[39]).setTipoCadastro(String.valueOf(35));

            ((OpcaoMenuFinal)opcoes[40]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[40]).setTipoCadastro(String.valueOf(40));

            ((OpcaoMenuFinal)opcoes[42]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[42]).setTipoCadastro(String.valueOf(12));

            ((OpcaoMenuFinal)opcoes[43]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[43]).setTipoCadastro(String.valueOf(42));

            ((OpcaoMenuFinal)opcoes[44]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[44]).setTipoCadastro(String.valueOf(43));

            ((OpcaoMenuFinal)opcoes[45]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[45]).setTipoCadastro(String.valueOf(44));

            ((OpcaoMenuFinal)opcoes[77]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[77]).setTipoCadastro(String.valueOf(40));

            // Types per slot: 38 to 39, 39 to 35, 40 to 40, 42 to 12, 43 to 42, 44 to 43, 45 to 44
            // and 77 to 40.
            incluiOperacoes((OpcaoMenuFinal)opcoes[38],39);
            incluiOperacoes((OpcaoMenuFinal)opcoes[39],35);
            incluiOperacoes((OpcaoMenuFinal)opcoes[40],40);
            incluiOperacoes((OpcaoMenuFinal)opcoes[42],12);
            incluiOperacoes((OpcaoMenuFinal)opcoes[43],42);
            incluiOperacoes((OpcaoMenuFinal)opcoes[44],43);
            incluiOperacoes((OpcaoMenuFinal)opcoes[45],44);
            incluiOperacoes((OpcaoMenuFinal)opcoes[77],40);

            CSIDebug.println("Instalei menu de tributos");

            // Suporte a Componentes group: final option 22 and the support options 33 and 34 hang
            // under it.
            opcoes[21] = new OpcaoMenu(opcoes[0], "SPMn2");
            opcoes[21].setDescricaoAcesso("Suporte a Componentes");

            // Slot 22 is a final option and also the parent of ten support options: 23 to 29, 32,
            // 72 and 73.
            opcoes[22] = new OpcaoMenuFinal(opcoes[21], "SPMn2.1");
            opcoes[22].setDescricaoAcesso("Tela de Suporte");
            ((OpcaoMenuFinal)opcoes[22]).setIcone("conf_sp48.gif");
            ((OpcaoMenuFinal)opcoes[22]).setTeclasAtalho(new AtalhoOpcaoMenu('S', 2));

            ((OpcaoMenuFinal)opcoes[22]).setPrograma("com.fensaro.components.sp.servlet.SuporteComponentesSPServlet");


            // Support options take an event object in their constructor. The cast to
            // OpcaoMenuFinal below requires OpcaoMenuSuporte to be a subtype of OpcaoMenuFinal,
            // and incluiOperacoes needs that type as well.
            opcoes[33] = new OpcaoMenuSuporte(opcoes[21], "SPMn2.2", new EventoGrupoComponente());
            opcoes[33].setDescricaoAcesso("Cadastro de Grupos");

            opcoes[34] = new OpcaoMenuSuporte(opcoes[21], "SPMn2.3", new EventoConfComponente());
            opcoes[34].setDescricaoAcesso("Cadastro de Componentes");

            ((OpcaoMenuFinal)opcoes[33]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[33]).setTipoCadastro(String.valueOf(33));

            ((OpcaoMenuFinal)opcoes[34]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[34]).setTipoCadastro(String.valueOf(34));

            // Types 33 and 34 are the component-group and component event types; slots 26 and 27
            // below reuse them.
            incluiOperacoes((OpcaoMenuFinal)opcoes[33],33);
            incluiOperacoes((OpcaoMenuFinal)opcoes[34],34);

            opcoes[23] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.2", new EventoAbertura());
            opcoes[23].setDescricaoAcesso("Abertura");

            opcoes[24] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.3", new EventoFechamento());
            opcoes[24].setDescricaoAcesso("Fechamento");

            opcoes[25] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.4", new EventoParametros());
            opcoes[25].setDescricaoAcesso("Parâmetros");

            opcoes[26] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.5", new EventoGrupoComponente());
            opcoes[26].setDescricaoAcesso("Grupos");

            opcoes[27] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.6", new EventoConfComponente());
            opcoes[27].setDescricaoAcesso("Componentes");

            // Liberar Lote is later marked invisible with setVisivel(false), yet it is still
            // stored and given function access like the other options.
            opcoes[28] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.7", new EventoLiberacaoLote());
            opcoes[28].setDescricaoAcesso("Liberar Lote");

            opcoes[29] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.1", new EventoLiberacaoArquivo());
            opcoes[29].setDescricaoAcesso("Liberar Base");

            opcoes[32] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.8", new EventoConsultaLog());
            opcoes[32].setDescricaoAcesso("Consulta Log Operações");

            // The wakeup and shutdown options get icons but no program or registry type.
            opcoes[72] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.9", new EventoComponenteWakeup());
            opcoes[72].setDescricaoAcesso("Acorda o componente");

            opcoes[73] = new OpcaoMenuSuporte(opcoes[22], "SPMn2.1.1.10", new EventoComponenteShutdown());
            opcoes[73].setDescricaoAcesso("Desliga o componente");

            ((OpcaoMenuFinal)opcoes[26]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[26]).setTipoCadastro(String.valueOf(33));

            ((OpcaoMenuFinal)opcoes[27]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[27]).setTipoCadastro(String.valueOf(34));

            // Slots 26 and 27 reuse the types of 33 and 34, so the same four events are attached
            // to two options each.
            incluiOperacoes((OpcaoMenuFinal)opcoes[26],33);
            incluiOperacoes((OpcaoMenuFinal)opcoes[27],34);

            ((OpcaoMenuSuporte)opcoes[33]).setPrograma("com.fensaro.components.sp.servlet.GrupoComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[34]).setPrograma("com.fensaro.components.sp.servlet.ConfComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[23]).setPrograma("com.fensaro.components.sp.servlet.AberturaSPServlet");

            ((OpcaoMenuSuporte)opcoes[24]).setPrograma("com.fensaro.components.sp.servlet.FechamentoSPServlet");

            ((OpcaoMenuSuporte)opcoes[25]).setPrograma("com.fensaro.components.sp.servlet.ParametrosSPServlet");

            ((OpcaoMenuSuporte)opcoes[26]).setPrograma("com.fensaro.components.sp.servlet.GrupoComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[27]).setPrograma("com.fensaro.components.sp.servlet.ConfComponenteSPServlet");

            ((OpcaoMenuSuporte)opcoes[28]).setPrograma("com.fensaro.components.sp.servlet.LiberacaoLoteSPServlet");

            ((OpcaoMenuSuporte)opcoes[29]).setPrograma("com.fensaro.components.sp.servlet.LiberacaoArquivoSPServlet");

            ((OpcaoMenuSuporte)opcoes[32]).setPrograma("com.fensaro.components.sp.servlet.ConsultaLogSPServlet");

            CSIDebug.println("Instalei menu de suporte");

            ((OpcaoMenuSuporte)opcoes[23]).setMultiplaSelecao(true);
            ((OpcaoMenuSuporte)opcoes[23]).setTeclasAtalho(new AtalhoOpcaoMenu('A', 2));

            ((OpcaoMenuSuporte)opcoes[24]).setMultiplaSelecao(true);
            ((OpcaoMenuSuporte)opcoes[24]).setTeclasAtalho(new AtalhoOpcaoMenu('F', 2));

            ((OpcaoMenuSuporte)opcoes[25]).setOperacaoGrupo(1);
            ((OpcaoMenuSuporte)opcoes[25]).setOperacaoComponente(1);

            ((OpcaoMenuSuporte)opcoes[26]).setAcessoComponente(false);
            ((OpcaoMenuSuporte)opcoes[26]).setOperacaoGrupo(2);
            ((OpcaoMenuSuporte)opcoes[26]).setIcone("grupo48.gif");
            ((OpcaoMenuSuporte)opcoes[26]).setExplicacaoMenu("GRUPO_COMP_TIT_JANELA");

            ((OpcaoMenuSuporte)opcoes[27]).setAcessoComponente(false);
            ((OpcaoMenuSuporte)opcoes[27]).setOperacaoGrupo(2);
            ((OpcaoMenuSuporte)opcoes[27]).setIcone("compon48.gif");
            ((OpcaoMenuSuporte)opcoes[27]).setExplicacaoMenu("COMPONENTE_TIT_JANELA");

            ((OpcaoMenuSuporte)opcoes[28]).setVisivel(false);
            ((OpcaoMenuSuporte)opcoes[28]).setIcone("liberar_lote48.gif");
            ((OpcaoMenuSuporte)opcoes[28]).setExplicacaoMenu("TELAlIBERACAOlOTES_TITULO_JANELA");
            ((OpcaoMenuSuporte)opcoes[28]).setTeclasAtalho(new AtalhoOpcaoMenu('L', 2));

            ((OpcaoMenuSuporte)opcoes[29]).setMultiplaSelecao(true);

            ((OpcaoMenuSuporte)opcoes[32]).setAcessoGrupo(false);
            ((OpcaoMenuSuporte)opcoes[32]).setOperacaoComponente(3);

            ((OpcaoMenuSuporte)opcoes[72]).setIcone("liga48.gif");
            ((OpcaoMenuSuporte)opcoes[73]).setIcone("desliga48.gif");

            // Consultas Gerenciais: leaves 50 to 53, 68 and 74. Each opens a new window with a set
            // width and height, for example 510 by 380 for slot 50. None is a registry option, so
            // none gets incluiOperacoes.
            opcoes[35] = new OpcaoMenu(opcoes[0], "SPMn3");
            opcoes[35].setDescricaoAcesso("Consultas Gerenciais");

            // The sizes below are passed to setLarguraJanela and setAlturaJanela, width first.
            opcoes[50] = new OpcaoMenuFinal(opcoes[35], "SPMn3.1");
            opcoes[50].setDescricaoAcesso("Demonstrativo Geral de Vendas");
            ((OpcaoMenuFinal)opcoes[50]).setIcone("dgv48.gif");
            ((OpcaoMenuFinal)opcoes[50]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameDemonstGeralVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[50]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[50]).setLarguraJanela(510);
            ((OpcaoMenuFinal)opcoes[50]).setAlturaJanela(380);

            // Unlike its neighbours, this leaf gets no icon.
            opcoes[51] = new OpcaoMenuFinal(opcoes[35], "SPMn3.2");
            opcoes[51].setDescricaoAcesso("ABC de Vendas de Produtos");
            ((OpcaoMenuFinal)opcoes[51]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameABCVendasProdutosSPServlet");
            ((OpcaoMenuFinal)opcoes[51]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[51]).setLarguraJanela(550);
            ((OpcaoMenuFinal)opcoes[51]).setAlturaJanela(500);

            opcoes[52] = new OpcaoMenuFinal(opcoes[35], "SPMn3.3");
            opcoes[52].setDescricaoAcesso("Recebimentos");
            ((OpcaoMenuFinal)opcoes[52]).setIcone("recebimento48.gif");
            ((OpcaoMenuFinal)opcoes[52]).setPrograma("com.fensaro.components.sp.servlet.DadosGerencialRecebimentoSPServlet");
            ((OpcaoMenuFinal)opcoes[52]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[52]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[52]).setAlturaJanela(180);

            opcoes[53] = new OpcaoMenuFinal(opcoes[35], "SPMn3.4");
            opcoes[53].setDescricaoAcesso("Vendas por Faixa Horária");
            ((OpcaoMenuFinal)opcoes[53]).setIcone("vendas_faixa48.gif");
            ((OpcaoMenuFinal)opcoes[53]).setPrograma("com.fensaro.components.sp.servlet.DadosVendaPFHorariaSPServlet");
            ((OpcaoMenuFinal)opcoes[53]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[53]).setLarguraJanela(530);
            ((OpcaoMenuFinal)opcoes[53]).setAlturaJanela(220);

            opcoes[68] = new OpcaoMenuFinal(opcoes[35], "SPMn3.5");
            opcoes[68].setDescricaoAcesso("Sintético de Vendas por Produto");
            ((OpcaoMenuFinal)opcoes[68]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameSinteticoVendasProdutoSPServlet");
            ((OpcaoMenuFinal)opcoes[68]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[68]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[68]).setAlturaJanela(225);

            opcoes[74] = new OpcaoMenuFinal(opcoes[35], "SPMn3.6");
            opcoes[74].setDescricaoAcesso("Manutenção Planejamento Vendas");
            ((OpcaoMenuFinal)opcoes[74]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameManutencaoPlanejVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[74]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[74]).setLarguraJanela(630);
            ((OpcaoMenuFinal)opcoes[74]).setAlturaJanela(550);

            // Rotinas Operacionais holds leaves 36, 55, 56, 65, 66, 77, 78 and 82. It also holds
            // sub-menu 57 with 59 to 61 and sub-menu 62 with 63, 64 and 69.
            opcoes[54] = new OpcaoMenu(opcoes[0], "SPMn4");
            opcoes[54].setDescricaoAcesso("Rotinas Operacionais");

            // Slot 36 belongs to this group although its index lies among the tax options.
            opcoes[36] = new OpcaoMenuFinal(opcoes[54], "SPMn4.1");
            opcoes[36].setDescricaoAcesso("Início de Dia");
            ((OpcaoMenuFinal)opcoes[36]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[36]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[36]).setAlturaJanela(160);
            ((OpcaoMenuFinal)opcoes[36]).setPrograma("com.fensaro.components.sp.servlet.FramesInicioDiaSPServlet");

            opcoes[55] = new OpcaoMenuFinal(opcoes[54], "SPMn4.2");
            opcoes[55].setDescricaoAcesso("Fechamento de Dia");
            ((OpcaoMenuFinal)opcoes[55]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[55]).setLarguraJanela(370);
            ((OpcaoMenuFinal)opcoes[55]).setAlturaJanela(170);
            ((OpcaoMenuFinal)opcoes[55]).setPrograma("com.fensaro.components.sp.servlet.FechamentoDiaSPServlet");

            opcoes[56] = new OpcaoMenuFinal(opcoes[54], "SPMn4.3");
            opcoes[56].setDescricaoAcesso("Manutenção de Situações de Componentes");
            ((OpcaoMenuFinal)opcoes[56]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[56]).setLarguraJanela(640);
            ((OpcaoMenuFinal)opcoes[56]).setAlturaJanela(450);
            ((OpcaoMenuFinal)opcoes[56]).setPrograma("com.fensaro.components.sp.servlet.FramesSituacoesComponentesSPServlet");

            // Tratamento de Logs: leaves 59 to 61. None of them sets a new window or size.
            opcoes[57] = new OpcaoMenu(opcoes[54], "SPMn4.4");
            opcoes[57].setDescricaoAcesso("Tratamento de Logs");

            opcoes[59] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.1");
            opcoes[59].setDescricaoAcesso("Transação de Venda");
            ((OpcaoMenuFinal)opcoes[59]).setPrograma("com.fensaro.components.sp.servlet.TransacaoVendasSPServlet");

            opcoes[60] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.2");
            opcoes[60].setDescricaoAcesso("Transação de Fechamento X");
            ((OpcaoMenuFinal)opcoes[60]).setPrograma("com.fensaro.components.sp.servlet.TransacaoFechamentoXSPServlet");

            opcoes[61] = new OpcaoMenuFinal(opcoes[57], "SPMn4.4.3");
            opcoes[61].setDescricaoAcesso("Transação de Fechamento Z");
            ((OpcaoMenuFinal)opcoes[61]).setPrograma("com.fensaro.components.sp.servlet.TransacaoFechamentoZSPServlet");

            // Relatórios: leaves 63, 64 and 69, each in a new window.
            opcoes[62] = new OpcaoMenu(opcoes[54], "SPMn4.5");
            opcoes[62].setDescricaoAcesso("Relatórios");

            opcoes[63] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.1");
            opcoes[63].setDescricaoAcesso("Mapa Resumo");
            ((OpcaoMenuFinal)opcoes[63]).setPrograma("com.fensaro.components.sp.servlet.FramesMapaResumoSPServlet");
            ((OpcaoMenuFinal)opcoes[63]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[63]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[63]).setAlturaJanela(180);

            opcoes[64] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.2");
            opcoes[64].setDescricaoAcesso("Consolidação de Movimento de Loja");
            ((OpcaoMenuFinal)opcoes[64]).setPrograma("com.fensaro.components.sp.servlet.DadosConsolidacaoMovtoLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[64]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[64]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[64]).setAlturaJanela(150);

            opcoes[69] = new OpcaoMenuFinal(opcoes[62], "SPMn4.5.3");
            opcoes[69].setDescricaoAcesso("Consistência das Vendas");
            ((OpcaoMenuFinal)opcoes[69]).setPrograma("com.fensaro.components.sp.servlet.DadosConsistenciaVendasSPServlet");
            ((OpcaoMenuFinal)opcoes[69]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[69]).setLarguraJanela(450);
            ((OpcaoMenuFinal)opcoes[69]).setAlturaJanela(150);

            // Configuração and Backup get only a program, with no window settings.
            opcoes[65] = new OpcaoMenuFinal(opcoes[54], "SPMn4.6");
            opcoes[65].setDescricaoAcesso("Configuração do SP");
            ((OpcaoMenuFinal)opcoes[65]).setPrograma("com.fensaro.components.sp.servlet.ConfiguracaoSPServlet");

            opcoes[66] = new OpcaoMenuFinal(opcoes[54], "SPMn4.7");
            opcoes[66].setDescricaoAcesso("Backup");
            ((OpcaoMenuFinal)opcoes[66]).setPrograma("com.fensaro.components.sp.servlet.BackupSPServlet");

            // A leaf of Rotinas Operacionais opening in a 640 by 450 window.
            opcoes[77] = new OpcaoMenuFinal(opcoes[54], "SPMn4.8");
            opcoes[77].setDescricaoAcesso("Consulta de dias abertos e fechados");
            ((OpcaoMenuFinal)opcoes[77]).setPrograma("com.fensaro.components.sp.servlet.FramesDiasAbertosFechadosSPServlet");
            ((OpcaoMenuFinal)opcoes[77]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[77]).setLarguraJanela(640);
            ((OpcaoMenuFinal)opcoes[77]).setAlturaJanela(450);

            opcoes[78] = new OpcaoMenuFinal(opcoes[54], "SPMn4.9");
            opcoes[78].setDescricaoAcesso("Início de Dia das Lojas");
            ((OpcaoMenuFinal)opcoes[78]).setPrograma("com.fensaro.components.sp.servlet.FrameInicioDiaMultiLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[78]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[78]).setLarguraJanela(600);
            ((OpcaoMenuFinal)opcoes[78]).setAlturaJanela(500);

            opcoes[82] = new OpcaoMenuFinal(opcoes[54], "SPMn4.10");
            opcoes[82].setDescricaoAcesso("Manutenção da Numeração do Mapa Resumo");
            ((OpcaoMenuFinal)opcoes[82]).setPrograma("com.fensaro.components.sp.servlet.FramesNumeracaoMapaResumoSPServlet");
            ((OpcaoMenuFinal)opcoes[82]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[82]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[82]).setAlturaJanela(210);

            // Editor de Cupom is a direct leaf of Cadastros, with registry type 19.
            opcoes[30] = new OpcaoMenuFinal(opcoes[1], "SPEntMn1.3");
            opcoes[30].setDescricaoAcesso("Editor de Cupom");
            ((OpcaoMenuFinal)opcoes[30]).setIcone("layout_impress48.gif");
            ((OpcaoMenuFinal)opcoes[30]).setExplicacaoMenu("LAYIMP_TIT_JANELA");
            ((OpcaoMenuFinal)opcoes[30]).setPrograma("com.fensaro.components.sp.servlet.EditorCupomSPServlet");
            ((OpcaoMenuFinal)opcoes[30]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[30]).setTipoCadastro(String.valueOf(19));
            incluiOperacoes((OpcaoMenuFinal)opcoes[30],19);

            // Telas do PDV is a direct leaf of Cadastros with type 25. Its description ends in a
            // space, which is stored as written.
            opcoes[31] = new OpcaoMenuFinal(opcoes[1], "SPEntMn1.4");
            opcoes[31].setDescricaoAcesso("Telas do PDV ");
            ((OpcaoMenuFinal)opcoes[31]).setIcone("telaspdv_48.gif");
            ((OpcaoMenuFinal)opcoes[31]).setPrograma("com.fensaro.components.sp.servlet.TelaPDVSPServlet");
            ((OpcaoMenuFinal)opcoes[31]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[31]).setTipoCadastro(String.valueOf(25));
            incluiOperacoes((OpcaoMenuFinal)opcoes[31],25);

            // Integração group: leaves 47, 67 and 71. None is a registry option, so none gets
            // incluiOperacoes.
            opcoes[46] = new OpcaoMenu(opcoes[0], "SPMn5");
            opcoes[46].setDescricaoAcesso("Integração");

	CSIDebug.println("\tInstaladorBaseDados -> instalarOpcoesMenuSP -> antes de 47");

            opcoes[47] = new OpcaoMenuFinal(opcoes[46], "SPMn5.1");
            opcoes[47].setDescricaoAcesso("Importação de Dados ");
            ((OpcaoMenuFinal)opcoes[47]).setPrograma("com.fensaro.components.sp.servlet.TelaImportacaoMovHostSPServlet");

            opcoes[67] = new OpcaoMenuFinal(opcoes[46], "SPMn5.2");
            opcoes[67].setDescricaoAcesso("Exportação de Dados");
            ((OpcaoMenuFinal)opcoes[67]).setPrograma("com.fensaro.components.sp.servlet.ExportacaoMovHostSPServlet");

            opcoes[71] = new OpcaoMenuFinal(opcoes[46], "SPMn5.3");
            opcoes[71].setDescricaoAcesso("Consulta Erros de Importação/Exportação");
            ((OpcaoMenuFinal)opcoes[71]).setPrograma("com.fensaro.components.sp.servlet.ResultadoImportacaoExportacaoDadosSPServlet");


            // Moedas is a direct leaf of Cadastros, with type 21.
            opcoes[70] = new OpcaoMenuFinal(opcoes[1], "SPMn1.9");
            opcoes[70].setDescricaoAcesso("Moedas");
            ((OpcaoMenuFinal)opcoes[70]).setPrograma("com.fensaro.components.sp.servlet.MoedaSPServlet");
            ((OpcaoMenuFinal)opcoes[70]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[70]).setTipoCadastro(String.valueOf(21));
            incluiOperacoes((OpcaoMenuFinal)opcoes[70],21);

            opcoes[75] = new OpcaoMenuFinal(opcoes[1], "SPMn1.10");
            opcoes[75].setDescricaoAcesso("Módulos");
            ((OpcaoMenuFinal)opcoes[75]).setPrograma("com.fensaro.components.sp.servlet.ModulosSPServlet");
            ((OpcaoMenuFinal)opcoes[75]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[75]).setTipoCadastro(String.valueOf(54));
            // The icon is set after incluiOperacoes. Storing happens only in the loop at the end,
            // so this order makes no difference; Lojas below does the same.
            incluiOperacoes((OpcaoMenuFinal)opcoes[75],54);
            ((OpcaoMenuFinal)opcoes[75]).setIcone("modulo48.gif");

            opcoes[76] = new OpcaoMenuFinal(opcoes[1], "SPMn1.11");
            opcoes[76].setDescricaoAcesso("Lojas");
            ((OpcaoMenuFinal)opcoes[76]).setPrograma("com.fensaro.components.sp.servlet.ManutencaoLojaSPServlet");
            ((OpcaoMenuFinal)opcoes[76]).setManutencaoCadastro(true);
            ((OpcaoMenuFinal)opcoes[76]).setTipoCadastro(String.valueOf(53));
            incluiOperacoes((OpcaoMenuFinal)opcoes[76],53);
            ((OpcaoMenuFinal)opcoes[76]).setIcone("loja48.gif");

            // Coleta de Valores: leaves 80 and 81, in windows of 700 by 600 and 500 by 165.
            opcoes[79] = new OpcaoMenu(opcoes[0], "SPMn6");
            opcoes[79].setDescricaoAcesso("Coleta de Valores");

            opcoes[80] = new OpcaoMenuFinal(opcoes[79], "SPMn6.1");
            opcoes[80].setDescricaoAcesso("Borderôs");
            ((OpcaoMenuFinal)opcoes[80]).setPrograma("com.fensaro.components.sp.servlet.FramesConsultaBorderoSPServlet");
            ((OpcaoMenuFinal)opcoes[80]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[80]).setLarguraJanela(700);
            ((OpcaoMenuFinal)opcoes[80]).setAlturaJanela(600);

            opcoes[81] = new OpcaoMenuFinal(opcoes[79], "SPMn6.2");
            opcoes[81].setDescricaoAcesso("Movimentação Financeira");
            ((OpcaoMenuFinal)opcoes[81]).setPrograma("com.fensaro.components.sp.servlet.DadosFrameSaldoFinanceiroSPServlet");
            ((OpcaoMenuFinal)opcoes[81]).setAbrirNovaJanela(true);
            ((OpcaoMenuFinal)opcoes[81]).setLarguraJanela(500);
            ((OpcaoMenuFinal)opcoes[81]).setAlturaJanela(165);

            // Options are included in array index order, not tree order, so some children reach
            // inclui before their parent. For example, 7, 8 and 9 hang under 48, and 36 hangs
            // under 54. Every entry is passed the same function collection read at 44. Empty slots
            // fail the null check and are skipped.
            for (int i=0; i<opcoes.length; i++){
                if (opcoes[i]!=null){
                    // An exception from inclui or habilitaFuncoes leaves the loop before the
                    // commit and is mapped by the catches below.
                    cadastroOpcoes.inclui(opcoes[i]);
                    habilitaFuncoes(colecao, opcoes[i]);
                }
            }
            // Commits all 83 slots' options and their attached events together.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();

        } catch (ExcecaoCADFatal e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoJaExistente e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoP2k f){
            CSIDebug.println(f);
            // ExcecaoP2k is logged and replaced by a fixed "EX15" local error. There is no
            // catch-all, so runtime exceptions reach the caller of instalarBase.
            throw new ExcecaoErroCAD(new ExcecaoLocal("EX15"));
        }
        CSIDebug.println("#### InstaladorBaseDadosSP.instalarOpcoesMenuSP() ##FIM##");
    }

	/**
	 * Builds the day-opening and day-closing processes as chains of flows. Each flow wraps one
	 * micro process and points to the next flow. Both processes are then stored as events in one
	 * operations-bank transaction. The chains are built from the last step back, because each flow
	 * constructor takes its successor. Every Exception is only logged.
	 */
	private void instalarProcessosSP()
	{
		CSIDebug.println("###########################################################");
		CSIDebug.println("###########################################################");
		CSIDebug.println("INSTALANDO PROCESSOS DO SP");
		CSIDebug.println("###########################################################");
		CSIDebug.println("###########################################################");

		try
		{
			// One local reference to the shared concentrador, used for both the registry and the
			// bank below.
			ConcentradorCadastrosP2K cadastros = getConcentrador();
			/** Processo de Abertura **/
			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE ABERTURA DE DIA");
			CSIDebug.println("#########################################################");

			CSIDebug.println("insereProcesoBD :: Cria Micro de Finalizacao da Abertura de Dia");
			// Last step of the opening chain; its flow receives null as successor, which ends the
			// chain.
			MicroProcFinalizaAberturaDia microFinalizaAbertura = new MicroProcFinalizaAberturaDia("MicroFinalizaAberturaDia");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Finalizacao da Abertura de Dia");
			// Built first because the update flow below needs it as its successor.
			FluxoMicroFinalizaAberturaDia fluxoFinalizacao = new FluxoMicroFinalizaAberturaDia("FluxoFinalizacao", microFinalizaAbertura, null);

			CSIDebug.println("insereProcesoBD :: Cria Micro de atualizacao de data");
			MicroProcAtualizaDataMovSP microAtualizaData = new MicroProcAtualizaDataMovSP("MicroAtualizaData");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Atualizacao");
			FluxoMicroAtualizaDataMovimentoSP fluxoAtualizacao = new FluxoMicroAtualizaDataMovimentoSP( "FluxoAtualizacao", microAtualizaData, fluxoFinalizacao);

			CSIDebug.println("insereProcesoBD :: Cria Micro de Checagem");
			MicroProcCheckPreCondicoesAD microChecaData = new MicroProcCheckPreCondicoesAD("MicroChecaData");

			CSIDebug.println("insereProcesoBD :: Cria Fluxo de Checagem");
			// Resulting opening order: MicroChecaData, then MicroAtualizaData, then
			// MicroFinalizaAberturaDia.
			FluxoMicroCheckAberturaDia fluxoChecagem = new FluxoMicroCheckAberturaDia("FluxoAbertura",microChecaData, fluxoAtualizacao);

			CSIDebug.println("insereProcesoBD :: Cria Processo de Abertura");
			// The process key is "ABERTURA_DIA"; the duplicate handler below deletes by this key.
			ProcessoAberturaDia processoAbertura = new ProcessoAberturaDia("ABERTURA_DIA", fluxoChecagem);

			// Both processes are given the same setConcorrente(false) value.
			processoAbertura.setConcorrente(false);

			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE ABERTURA DE DIA OK OK OK OK OK OK OK OK OK OK");
			CSIDebug.println("#########################################################");

			/** Processo de Fechamento **/
			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE FECHAMENTO DE DIA");
			CSIDebug.println("#########################################################");
			CSIDebug.println("insereProcesoBD :: Cria Processo de Fechamento");

			// Last step of the closing chain, with a null successor.
			MicroProcFinalizaFechamentoDia microTransFinaliza = new MicroProcFinalizaFechamentoDia("MicroProcFinalizaFechamentoDia");
			FluxoMicroFinalizaFechamentoDia fluxoTransFinaliza =new FluxoMicroFinalizaFechamentoDia("FluxoMicroFinalizaFechamentoDia",microTransFinaliza, null);

			MicroProcessoConsistenciaVendas microTransVendas = new MicroProcessoConsistenciaVendas("MicroProcessoConsistenciaVendas");
			FluxoMicroConsistenciaVendas fluxoTransVendas = new FluxoMicroConsistenciaVendas("FluxoMicroConsistenciaVendas",microTransVendas, fluxoTransFinaliza);

			MicroProcessoCheckTransacoesFz microTransFz = new MicroProcessoCheckTransacoesFz("MicroProcessoCheckTransacoesFz");
			FluxoMicroCheckTransacoesFz fluxoTransFz = new FluxoMicroCheckTransacoesFz("FluxoMicroCheckTransacoesFz",microTransFz, fluxoTransVendas);

			MicroProcessoCheckTransacoesFx microTransFx = new MicroProcessoCheckTransacoesFx("MicroProcessoCheckTransacoesFx");
			FluxoMicroCheckTransacoesFx fluxoTransFx = new FluxoMicroCheckTransacoesFx("FluxoMicroCheckTransacoesFx",microTransFx,fluxoTransFz);

			MicroProcCheckTransProcessadas microTransProcessadas = new MicroProcCheckTransProcessadas("MicroProcCheckTransProcessadas");
			FluxoMicroCheckTransProcessadas fluxoTransProcessadas = new FluxoMicroCheckTransProcessadas("FluxoMicroCheckTransProcessadas",microTransProcessadas,fluxoTransFx);

			MicroProcessoConsistenciaNSU microConsistenciaNSU = new MicroProcessoConsistenciaNSU("MicroProcessoConsistenciaNSU");
			FluxoMicroConsistenciaNSU fluxoConsistenciaNSU = new FluxoMicroConsistenciaNSU("FluxoMicroConsistenciaNSU",microConsistenciaNSU, fluxoTransProcessadas);

			MicroProcCheckPreCondicoesFD microCheckPreCondicoes = new MicroProcCheckPreCondicoesFD("MicroProcCheckPreCondicoesFD");
			// Resulting closing order, first to last: pre-conditions, NSU consistency, processed
			// transactions, Fx transactions, Fz transactions, sales consistency, finalization. The
			// flows are FluxoMicroCheckPreCondicoesFD, FluxoMicroConsistenciaNSU,
			// FluxoMicroCheckTransProcessadas, FluxoMicroCheckTransacoesFx,
			// FluxoMicroCheckTransacoesFz, FluxoMicroConsistenciaVendas and
			// FluxoMicroFinalizaFechamentoDia.
			FluxoMicroCheckPreCondicoesFD fluxoPreCondicoes = new FluxoMicroCheckPreCondicoesFD("FluxoMicroCheckPreCondicoesFD",microCheckPreCondicoes,fluxoConsistenciaNSU);

			// The key comes from the ProcessoFechamentoDia constant rather than a literal like the
			// opening's.
			ProcessoFechamentoDia processoFechamento = new ProcessoFechamentoDia(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,fluxoPreCondicoes);
			processoFechamento.setConcorrente(false);

			CSIDebug.println("#########################################################");
			CSIDebug.println("PROCESSO DE FECHAMENTO DE DIA OK ");
			CSIDebug.println("#########################################################");

			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco");

			// Processes go into the same event registry that instalarEventosSP fills.
			CadastroEventos eventos = cadastros.getCadastroEventos();
            // Opened on the operations bank, the same pairing of registry and bank used by
            // instalarEventosSP.
            cadastros.getCadastroBancoOperacoes().beginTransaction( 7 );
			try
			{
				eventos.inclui(processoAbertura);
				eventos.inclui(processoFechamento);
			}
			catch (ExcecaoObjetoJaExistente e2)
			{
				// Only processoAbertura is deleted by key and inserted again. processoFechamento
				// is not retried, whichever of the two inserts raised the duplicate.
				eventos.exclui((ChaveString)processoAbertura.getChave());
				eventos.inclui(processoAbertura);
			}
            // Reached after the inserts or after the recovery path; an exception from either skips
            // it.
            cadastros.getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println("insereProcesoBD :: Coloca Processo no Banco OK");
		}
		catch (Exception e)
		{
			// Every Exception ends here, logged but not rethrown, so instalarBase cannot tell this
			// step failed.
			CSIDebug.println(e);
		}
	}

	/**
	 * Stores two keyboard constants in one products-bank transaction. Each pairs a Mensagens
	 * description with a device class name. A busca is then run as a check, and its failure is
	 * only printed.
	 */
	private void instalarTecladosDisponiveis() throws ExcecaoErroCAD
	{
		try
		{
			CadastroConstanteBDTecladoDisponivel cadastroConstante = getConcentrador().getCadastroConstanteBDTecladoDisponivel();
			// The registry is fetched before the transaction opens, as in the other steps.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			ConstanteBDTecladoDisponivel co1 = null;
			ConstanteBDTecladoDisponivel co2 = null;
			try
			{
				// If a description lookup raises ExcecaoStringInvalido, it is dropped, and a
				// failure on co1 also skips building co2. Whichever constant was not built stays
				// null when passed to inclui.
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"), "com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"), "com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido e)
			{
			}

			// Both inclusions run before the check, so an exception here skips the busca and the
			// commit.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);

			// The busca result is discarded and only its failure is printed; the commit runs
			// either way.
			try {
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todos Teclados");
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// Reached whether or not the check search succeeded.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}
		catch (ExcecaoCADFatal e)
		{
			// The five mapped exceptions keep their cause inside ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}

		CSIDebug.println("InstaladorBaseDadosSP: instalarTeclados() -> Instalei Teclados com sucesso !!!");
	}

	/**
	 * Builds the event key shared by instalarEventosSP, which stores events under it, and
	 * incluiOperacoes, which looks them up, so both must pass identical arguments. The operation
	 * and registry type must be listed by IntConstantesLote, or ExcecaoLocal is thrown. The key is
	 * the component padded to four characters, "01", the operation and the type each padded to
	 * four, with "000" between them: 4+2+4+3+4 gives 17 characters when no input exceeds four
	 * characters.
	 */
	private String montaEvento(String tipoComponente, String grupoOperacoes, int tipoOperacao, int tipoCadastro) throws ExcecaoLocal
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##INICIO##");

		try
		{
			String evento = null;
			// Both lists are fetched on every call.
			Vector op = IntConstantesLote.getTiposOperacao();
			Vector cad = IntConstantesLote.getTiposCadastro();
			// The grupoOperacoes argument is overwritten, so every key carries "01" whatever the
			// caller passes.
			grupoOperacoes = "01";

			// contains uses equals, so this matches only if the Vector holds Integer values.
			if (!op.contains(new Integer(tipoOperacao)))
				throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());

			if (!cad.contains(new Integer(tipoCadastro)))
				throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());

			// Each field width is four; shorter values are padded by StringUtil.completaString
			// with '0'.
			int maxComp = 4;
			int maxOp = 4;
			int maxCad = 4;

			String componente = tipoComponente;
			// A value already four or more characters long is used unchanged. For example, a type
			// of 12345 would make the key 18 characters long.
			if (componente.length() < maxComp)
				componente = StringUtil.completaString(componente, maxComp, '0', true);

			String operacao = new Integer(tipoOperacao).toString();
			if (operacao.length() < maxOp)
				operacao = StringUtil.completaString(operacao, maxOp, '0', true);

			String cadastro = new Integer(tipoCadastro).toString();
			if (cadastro.length() < maxCad)
				cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);

			// For the callers shown, the component is "00", which pads to "0000" whichever side
			// the padding goes. Every key therefore starts with "000001", followed by the padded
			// operation, "000" and the padded type.
			evento = componente + grupoOperacoes + operacao + "000" + cadastro;

			CSIDebug.println("#### InstaladorBaseDadosSP.montaEvento(String, String, int, int) ##FIM##");
			// Returned only after both list checks pass.
			return evento;

		}
		catch (ExcecaoNaoLocal e)
		{
			// Only ExcecaoNaoLocal from the two list checks becomes this fixed message; any other
			// exception passes through unchanged.
			throw new ExcecaoLocal("Evento Invalido!!!!!!!");
		}
	}

	/**
	 * Replaces the concentrador used by every later step. Calling it between steps makes the later
	 * steps use registries and banks different from the earlier ones.
	 */
	public void setConcentrador(ConcentradorCadastrosP2K novoConcentrador) {
		this.concentradorCadastros = novoConcentrador;
	}
}
