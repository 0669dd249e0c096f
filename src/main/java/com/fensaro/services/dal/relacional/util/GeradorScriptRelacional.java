/*
 * Generates a SQL seed script from the menu and event registries. main picks the dialect from a
 * single argument and reads every menu option and event through ConcentradorCadastrosP2K. It
 * passes each one to the preenche methods, which build value lists with the montaTemplate methods
 * and print INSERT statements to the shared PrintWriter. Rows go out in a fixed order: menu
 * options (each parent before its children), their profile links, macro operations, then one
 * master user and one administrator profile. The dialect is kept in a static field that main must
 * set before any template is built, because every date value in the script is chosen from it.
 */
package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.acessibilidade.AcessibilidadeOpcao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenuFinal;
import com.fensaro.info.opcoesMenu.OpcaoMenuSuporte;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class GeradorScriptRelacional {
	
	/**
	 * Set once by main to "O" or "S" as typed; the templates compare it case-insensitively against
	 * ORACLE and SQL_SERVER to choose sysdate or getDate() for date columns.
	 */
	private static String BANCO_SELECIONADO = "";
	private static String ORACLE = "O";
	private static String SQL_SERVER = "S";

	/**
	 * Column list for menu rows; montaTemplateOpcaoMenu must emit exactly these 30 values in this
	 * order, with Codigo_Opcao_Menu last, since the preenche methods only wrap its output in
	 * parentheses.
	 */
	private String insertOpcaoMenu = "INSERT INTO OPCAO_MENU (Tipo_Opcao, Opcao_Menu_Pai, Explicacao_Menu, Descricao_Acesso, Ind_Habilitado, Ind_Modulo_P2K, Separador, Seq_Opcao_Menu, Tecla_Atalho, Tecla_Modificador, Programa, Icone, Ind_Abrir_Janela, Largura_Janela, Altura_Janela, Tooltip, Ind_Acesso_Comp, Ind_Acesso_Grupo, Ind_Mult_Selecao, Ind_Visivel, Operacao_Comp, Operacao_Grupo, Evento_Acao, " + "Numero_versao, Data_inic_validade, Usuario_incl, Data_hora_incl," + "Usuario_altr, Data_hora_altr, Codigo_Opcao_Menu) VALUES ";

	/**
	 * Five columns filled by montaTemplateOpcaoMenuPerfil, in this order.
	 */
	private String insertOpcaoMenuPerfil = "INSERT INTO OPCAO_MENU_PERF (Codigo_Opcao_Menu, Codigo_Evento, Codigo_Perfil, Ind_Acesso_Limite, Sequencial) VALUES  ";

	/**
	 * Nine columns filled by montaTemplateMacro; the last two take the event key string and its
	 * description.
	 */
	private String insertMacro = "INSERT INTO MACRO_OPERACAO (Cod_Elemento_Fluxo, Numero_versao, Data_inic_validade, Usuario_incl, Data_hora_incl, Usuario_altr, Data_hora_altr, Cod_Macro_Operacao, Operacao) VALUES ";

	private String ASPA = "'";

	/**
	 * Destination of every generated statement; opened by the constructor and closed only in
	 * main's finally block, so nothing can be written after that close.
	 */
	private PrintWriter saida;

	/**
	 * Used by montaTemplateOpcaoMenuPerfil to wrap each sequence lookup in its own transaction.
	 */
	private IntBancoEP bancoEP;

	public GeradorScriptRelacional() {
		try {
			CSIDebug.println(" :: Inicio do gerador de script de OpcaoMenu :: Construtor");
			// Truncates any existing script at a fixed local path; because the writer is buffered,
			// lines may not reach the file until it is closed.
			saida = new PrintWriter(new BufferedWriter(new FileWriter("c://p2k//binNovo//script.sql")));

			CSIDebug.println(" :: Inicio do gerador de script de OpcaoMenu :: Construtor :: sai");

			// Liga o banco de dados
			bancoEP = FabricaDALEP.getBancoEP();

		} catch (Exception e) {
			// A failure here is printed and construction still completes, leaving any field not
			// yet assigned as null.
			e.printStackTrace();
		}
	}

	/**
	 * Entry point; expects exactly one argument, O or S in either case, and exits with a usage
	 * message otherwise.
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.out.println("GeradorScripts :: Qtd de parametros invalidos");
			System.out.println("GeradorScripts :: Digite 'O' para gerar script para ORACLE");
			System.out.println("GeradorScripts :: Digite 'S' para gerar script para SQLSERVER");
			System.exit(0);
		} else {
			if (!(args[0].equalsIgnoreCase("O")) && !(args[0].equalsIgnoreCase("S"))) {
				System.out.println("GeradorScripts :: Parametros invalidos");
				System.out.println("GeradorScripts :: Digite 'O' para gerar script para ORACLE");
				System.out.println("GeradorScripts :: Digite 'S' para gerar script para SQLSERVER");
				System.exit(0);
				
			} else {
				// Must be assigned before the generator builds any template, since every date
				// literal depends on it.
				BANCO_SELECIONADO = args[0];
			}
		}

		CSIDebug.println(" :: Inicio do gerador de script de OpcaoMenu");
		GeradorScriptRelacional gerador = new GeradorScriptRelacional();
		try {

			ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
			CadastroOpcaoMenu cadOO = concP2k.getCadastroOpcaoMenu();
			// Each read from a registry is bracketed by a transaction on the operations bank; the
			// returned collection stays usable after the commit and is iterated twice below.
			concP2k.getCadastroBancoOperacoes().beginTransaction(6);
			CSIDebug.println(" :: Buscando elementos do OO");

			Collection buscaOO = cadOO.busca();
			Iterator tiposIterator = buscaOO.iterator();
			concP2k.getCadastroBancoOperacoes().commitTransaction();
			CSIDebug.println(new StringBuffer(" :: Buscou ").append(buscaOO.size()).append(" elementos do OO").toString());
			System.out.println(" :: Incluindo Opcoes Menu ::::::::::");
			while (tiposIterator.hasNext()) {
				OpcaoMenu opcao = null;
				try {
					opcao = (OpcaoMenu)tiposIterator.next();
					// Only roots start a walk: preencheOpcaoMenu recurses into submenus, so
					// starting from children as well would write them twice.
					if (opcao.getOpcaoPai() == null) {
						System.out.println(new StringBuffer("Estou criando script para OPCAO MENU: ").append(opcao.getCodigo()).toString());
						gerador.preencheOpcaoMenu(opcao);
					}
				} catch (Exception e) {
					// An exception for one option is printed and the loop moves on to the next
					// root.
					e.printStackTrace();
				}
			}

			System.out.println("\n :: Incluindo Opcoes Menu Perfil::::::::::");
			// Unlike the first pass, this one covers every option returned, children included,
			// because profile links are not written recursively.
			Iterator opcaoMenuPerf = buscaOO.iterator();
			// Blank lines separate the sections of the script.
			gerador.saida.println("");
			while (opcaoMenuPerf.hasNext()) {
				try {
					OpcaoMenu opcao = (OpcaoMenu)opcaoMenuPerf.next();
					System.out.println(new StringBuffer("Estou criando script para OPCAO MENU PERFIL: ").append(opcao.getCodigo()).toString());
					gerador.preencheOpcaoMenuPerfil(opcao);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			gerador.saida.println("");
			System.out.println("\n :: Incluindo MacroOperacoes ::::::::::");
			// Events come from a separate registry and are read the same way, inside their own
			// begin/commit pair.
			CadastroEventos cadOO2 = concP2k.getCadastroEventos();
			concP2k.getCadastroBancoOperacoes().beginTransaction(6);
			Collection buscaOO2 = cadOO2.busca();
			concP2k.getCadastroBancoOperacoes().commitTransaction();
			// Events of other kinds are skipped; only MacroOperacao instances become
			// MACRO_OPERACAO rows.
			Object[] obj = buscaOO2.toArray();
			Vector macros = new Vector();

			for (int i = 0; i < obj.length; i++) {
				Eventos ev = (Eventos)obj[i];
				if (ev instanceof MacroOperacao) {
					System.out.println(new StringBuffer("Estou criando script para MACRO OPERACAO: ").append(ev.getCodigo()).toString());
					gerador.preencheMacroOperacao((MacroOperacao)ev);

				}

			}

			// The user and profile rows do not depend on the registries; they use only the
			// selected dialect.
			System.out.println("\n :: Incluindo Usuarios ::::::::::");
			gerador.preencheUsuarioMaster();
			System.out.println("\n :: Incluindo Perfis ::::::::::");			
			gerador.preencheUsuarioPerfilAdministrador();
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing flushes the buffered writer; without it the tail of the script could be
			// lost.
			gerador.saida.close();
		}
		System.out.println(":::: CONCLUIDO ::::: ");
	}
	
	/**
	 * Builds the nine comma-separated values for insertMacro: flow code, version, validity start,
	 * including user, inclusion time, altering user, alteration time, key and description. Missing
	 * dates fall back to the database's current-date function, so a macro with neither date gets
	 * sysdate or getDate() in all three date columns.
	 */
	private StringBuffer montaTemplateMacro(MacroOperacao objeto) throws Exception {
		StringBuffer resposta = new StringBuffer();
		long millis = System.currentTimeMillis();
		String dataInclusao = "";		
		if (SQL_SERVER.equalsIgnoreCase(BANCO_SELECIONADO)) 
			dataInclusao = "getDate() "; 
		else if (ORACLE.equalsIgnoreCase(BANCO_SELECIONADO)) 
			dataInclusao = "sysdate ";

		// Throws if the macro has no flow; preencheMacroOperacao catches this, so that macro gets
		// no row.
		resposta.append(new StringBuffer(ASPA).append((((MacroOperacao)objeto).getFluxo().getCodigo())).append(ASPA).append(", ").toString()); // Cod_Fluxo

		resposta.append(new StringBuffer(ASPA).append(((ObjetoCadastro)objeto).getNumeroVersao()).append(ASPA).append(", ").toString()); // Num_versao

		// A stored date is rendered by ConversorTiposBanco.toSqlDate; otherwise the dialect's
		// current-date function fills the column.
		Data inicioValidade = ((ObjetoCadastro)objeto).getDataInicioValidade(); 
		if (inicioValidade != null) {
			resposta.append(new StringBuffer().append((ConversorTiposBanco.toSqlDate(((ObjetoCadastro)objeto).getDataInicioValidade()))).append(", ").toString()); // Data_inic_validade
		} else if (inicioValidade == null) {
			resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString());
		}

		resposta.append(new StringBuffer(ASPA).append("P2K").append(ASPA).append(", ").toString()); // UsuarioIncl

		resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString()); // DataHoraIncl

		resposta.append(new StringBuffer(ASPA).append("P2K").append(ASPA).append(", ").toString()); // UsuarioAltr

		Data ultimaAlteracao = ((ObjetoCadastro)objeto).getDataUltimaAlteracao();
		if (ultimaAlteracao != null) {
			resposta.append(new StringBuffer().append((ConversorTiposBanco.toSqlDate(((ObjetoCadastro)objeto).getDataUltimaAlteracao()))).append(", ").toString()); // DataHoraAltr
		} else {
			resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString());
		}

		resposta.append(new StringBuffer(ASPA).append(((Eventos)objeto).getChaveString()).append(ASPA).append(", ").toString());

		// The description is the last value, so it carries no trailing comma.
		resposta.append(new StringBuffer(ASPA).append(((Eventos)objeto).getDescricao()).append(ASPA).toString());

		return resposta;

	}

	/**
	 * Builds the 30 values for insertOpcaoMenu. Fields that a subtype lacks are filled with fixed
	 * placeholders of the same count, so every row has the same shape: the shortcut and window
	 * block is 8 values and the support block 7 either way. Date columns without a stored date use
	 * the dialect's current-date function.
	 */
	private StringBuffer montaTemplateOpcaoMenu(OpcaoMenu objeto) throws Exception {
		StringBuffer resposta = new StringBuffer();
		long millis = System.currentTimeMillis();
		String dataInclusao = "";		
		if (SQL_SERVER.equalsIgnoreCase(BANCO_SELECIONADO)) 
			dataInclusao = "getDate() "; 
		else if (ORACLE.equalsIgnoreCase(BANCO_SELECIONADO)) 
			dataInclusao = "sysdate ";
		
		// Tipo_Opcao comes from the runtime class: 3 for OpcaoMenuSuporte, which is checked first,
		// 2 for OpcaoMenuFinal, and 1 for anything else.
		if (objeto instanceof OpcaoMenuSuporte) {
			resposta.append(new StringBuffer(ASPA).append(3).append(ASPA).append(", ").toString());
		} else if (objeto instanceof OpcaoMenuFinal) {
			resposta.append(new StringBuffer(ASPA).append(2).append(ASPA).append(", ").toString());
		} else
			resposta.append(new StringBuffer(ASPA).append(1).append(ASPA).append(", ").toString());

		// Roots get an unquoted SQL null; children get their parent's code, which appears in an
		// earlier row because preencheOpcaoMenu emits a parent before descending into it.
		if (objeto.getOpcaoPai() != null)
			resposta.append(new StringBuffer(ASPA).append(objeto.getOpcaoPai().getCodigo()).append(ASPA).append(", ").toString());
		else {
			resposta.append("null, ");
		}
		// Only these two text fields pass through trataCaracteresEspeciais; a null text is
		// appended by StringBuffer as the word null inside the quotes.
		resposta.append(new StringBuffer(ASPA).append(trataCaracteresEspeciais(objeto.getExplicacaoMenu())).append(ASPA).append(", ").toString());
		resposta.append(new StringBuffer(ASPA).append(trataCaracteresEspeciais(objeto.getDescricaoAcesso())).append(ASPA).append(", ").toString());
		resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(objeto.getHabilitado())).append(ASPA).append(", ").toString());
		resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(objeto.getModuloP2K())).append(ASPA).append(", ").toString());
		resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(objeto.isSeparador())).append(ASPA).append(", ").toString());
		// Seq_Opcao_Menu is always '0' here.
		resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString()); // SeqOpcaoMenu

		if (objeto instanceof OpcaoMenuFinal) {
			OpcaoMenuFinal opcaoFinal = (OpcaoMenuFinal)objeto;
			// Without shortcut keys, both key columns get '0'.
			if (opcaoFinal.getTeclasAtalho() != null) {
				resposta.append(new StringBuffer(ASPA).append(opcaoFinal.getTeclasAtalho().getTeclaAtalho()).append(ASPA).append(", ").toString());
				resposta.append(new StringBuffer(ASPA).append(opcaoFinal.getTeclasAtalho().getModificador()).append(ASPA).append(", ").toString());
			} else {

				resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
				resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			}
			resposta.append(new StringBuffer(ASPA).append(opcaoFinal.getPrograma()).append(ASPA).append(", ").toString());

			resposta.append(new StringBuffer(ASPA).append(opcaoFinal.getIcone()).append(ASPA).append(", ").toString());

			resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(opcaoFinal.getAbrirNovaJanela())).append(ASPA).append(", ").toString());

			// Width and height are held as strings and parsed; a non-numeric or null value throws
			// NumberFormatException, so preencheOpcaoMenu drops this row and the option's whole
			// subtree.
			resposta.append(new StringBuffer(ASPA).append((Integer.parseInt(opcaoFinal.getLarguraJanela()))).append(ASPA).append(", ").toString());

			resposta.append(new StringBuffer(ASPA).append((Integer.parseInt(opcaoFinal.getAlturaJanela()))).append(ASPA).append(", ").toString());

			resposta.append(new StringBuffer(ASPA).append(opcaoFinal.getToolTip()).append(ASPA).append(", ").toString());
		} else {
			// Placeholder order mirrors the branch above: keys '0' and '0', then program, icon and
			// new-window flag as null, width and height '0', and tooltip null.
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append("null, ");
			resposta.append("null, ");
			resposta.append("null, ");
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append("null, ");
		}

		if (objeto instanceof OpcaoMenuSuporte) {

			OpcaoMenuSuporte opcaoSuporte = (OpcaoMenuSuporte)objeto;

			resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(opcaoSuporte.isAcessoComponente())).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(opcaoSuporte.isAcessoGrupo())).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(opcaoSuporte.isMultiplaSelecao())).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(ConversorTiposBanco.booleanToString(opcaoSuporte.isVisivel())).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(opcaoSuporte.getOperacaoComponente()).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(opcaoSuporte.getOperacaoGrupo()).append(ASPA).append(", ").toString());
			// Evento_Acao stores the fully qualified class name of the option's menu event; for
			// example, a handler of class a.b.Acao becomes 'a.b.Acao'. A null event throws and
			// drops the row.
			resposta.append(new StringBuffer(ASPA).append(((Object) opcaoSuporte.getEventoMenu()).getClass().getName()).append(ASPA).append(", ").toString());
		} else {
			// Placeholders: four flags null, both operations '0', event null.
			resposta.append("null, ");
			resposta.append("null, ");
			resposta.append("null, ");
			resposta.append("null, ");
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append(new StringBuffer(ASPA).append(0).append(ASPA).append(", ").toString());
			resposta.append("null, ");
		}

		resposta.append(new StringBuffer(ASPA).append(((ObjetoCadastro)objeto).getNumeroVersao()).append(ASPA).append(", ").toString()); // Num_versao

		Data inicioValidade = ((ObjetoCadastro)objeto).getDataInicioValidade(); 
		if (inicioValidade != null) {
			resposta.append(new StringBuffer().append((ConversorTiposBanco.toSqlDate(((ObjetoCadastro)objeto).getDataInicioValidade()))).append(", ").toString()); // Data_inic_validade
		} else {
			resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString());
		}

		resposta.append(new StringBuffer(ASPA).append("P2K").append(ASPA).append(", ").toString()); // UsuarioIncl

		resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString()); // DataHoraIncl

		resposta.append(new StringBuffer(ASPA).append("P2K").append(ASPA).append(", ").toString()); // UsuarioAltr

		Data ultimaAlteracao = ((ObjetoCadastro)objeto).getDataUltimaAlteracao();
		if (ultimaAlteracao != null) {
			resposta.append(new StringBuffer().append((ConversorTiposBanco.toSqlDate(((ObjetoCadastro)objeto).getDataUltimaAlteracao()))).append(", ").toString()); // DataHoraAltr
		} else {
			resposta.append(new StringBuffer().append(dataInclusao).append(", ").toString());
		}

		// The option's key string closes the list with no trailing comma and fills
		// Codigo_Opcao_Menu.
		resposta.append(new StringBuffer(ASPA).append(objeto.getChaveString()).append(ASPA).toString());

		return resposta;

	}

	/**
	 * Builds the five values for one access entry of an option: option code, event code or null,
	 * profile code, limit indicator and a sequence number. Only accessibility entries whose
	 * function is "2" contribute, matching the Codigo_Perfil '2' given to the administrator
	 * profile and master user later in the script. If none qualify, the buffer comes back empty.
	 */
	private StringBuffer montaTemplateOpcaoMenuPerfil(OpcaoMenu objeto, AcessibilidadeEventos acess) throws Exception {

		StringBuffer resposta = new StringBuffer();
		String seq;

		// Tracks whether a transaction is open, so rollback is attempted only between begin and
		// commit.
		boolean emTransacao = false;
		try {
			bancoEP.beginTransaction(7);
			emTransacao = true;

			// A fresh identifier is drawn on each call, so every value built from the same access
			// entry shares one Sequencial. Each access entry costs one lookup even if nothing is
			// written for it.
			seq = FabricaDALGeral.getCadastroOpcaoMenu().getIdentificadorEvento();

			bancoEP.commitTransaction();
			emTransacao = false;
		} catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			if (emTransacao)
				bancoEP.rollbackTransaction();
			throw e;
		} catch (ExcecaoLocal e) {
			if (emTransacao)
				bancoEP.rollbackTransaction();
			// Local errors are rolled back and rethrown wrapped, so callers see only
			// ExcecaoErroCAD from this step.
			throw new ExcecaoErroCAD(e);
		}

		Enumeration acesso = acess.getAcessibilidade().elementos();

		while (acesso.hasMoreElements()) {
			AcessibilidadeOpcao opcao = (AcessibilidadeOpcao)acesso.nextElement();

			if ("2".equals(opcao.getFuncao())) { // Apenas perfil 2 (Administrador)

				resposta.append(new StringBuffer(ASPA).append(objeto.getCodigo()).append(ASPA).append(", ").toString()); // CodigoOpcaoMenu

				if (acess.getEventos() != null) {
					resposta.append(new StringBuffer(ASPA).append((acess.getEventos()).getCodigo()).append(ASPA).append(", ").toString()); // CodigoEvento
				} else {
					resposta.append("null, ");
				}

				resposta.append(new StringBuffer(ASPA).append(opcao.getFuncao()).append(ASPA).append(", ").toString()); // CodigoPerfil

				// 'C/L' marks an entry of type AcessibilidadeComLimite; any other type gets 'S/L'.
				if (opcao instanceof AcessibilidadeComLimite) {
					resposta.append(new StringBuffer(ASPA).append("C/L").append(ASPA).append(", ").toString());
				} else {
					resposta.append(new StringBuffer(ASPA).append("S/L").append(ASPA).append(", ").toString());
				}
				resposta.append(new StringBuffer(ASPA).append(seq).append(ASPA).toString()); // Sequencial
			}
		}
		return resposta;
	}

	/**
	 * Writes one INSERT for a macro; any failure while building it is printed and the macro is
	 * skipped.
	 */
	private void preencheMacroOperacao(MacroOperacao macro) {
		try {

			StringBuffer temp = montaTemplateMacro(macro);
			saida.println(new StringBuffer(insertMacro).append("(").append(temp).append(")").toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first pre-order walk: the option's row is written before its submenu is visited, so a
	 * parent row precedes its children's. A child's failure is caught inside its own call, so its
	 * siblings still get rows, while a failure building this option's row skips all its
	 * descendants.
	 */
	private void preencheOpcaoMenu(OpcaoMenu opcao) {
		try {

			StringBuffer temp = montaTemplateOpcaoMenu(opcao);
			saida.println(new StringBuffer(insertOpcaoMenu).append("(").append(temp).append(")").toString());

			Enumeration filhos = opcao.getSubmenu().elementos();

			// Only the enumeration is null-checked; a null submenu throws before this point and is
			// caught below.
			while (filhos != null && filhos.hasMoreElements()) {
				OpcaoMenu opcaoFilho = (OpcaoMenu)filhos.nextElement();
				preencheOpcaoMenu(opcaoFilho);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one OPCAO_MENU_PERF statement per access entry of the option; the first failing entry
	 * stops the remaining entries of that option.
	 */
	private void preencheOpcaoMenuPerfil(OpcaoMenu opcao) {
		try {
			CSIDebug.println(new StringBuffer(":::: Estou gerando script para OPCAO MENU: ").append(opcao.getCodigo()).append(" :::").toString());

			Enumeration enumeration = (opcao.getAcessoOpcaoMenu()).elementos();
			while (enumeration.hasMoreElements()) {
				AcessibilidadeEventos acess = (AcessibilidadeEventos)enumeration.nextElement();
				StringBuffer temp = montaTemplateOpcaoMenuPerfil(opcao, acess);
				saida.println(new StringBuffer(insertOpcaoMenuPerfil).append("(").append(temp).append(")").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the master user's USUARIO row and its USER_FUNC row. Here data carries its own
	 * trailing comma, so each append supplies one complete value.
	 */
	private void preencheUsuarioMaster() {
		try {
			String data = "";
			if (SQL_SERVER.equalsIgnoreCase(BANCO_SELECIONADO)) 
				data = "getDate() ,"; 
			else if (ORACLE.equalsIgnoreCase(BANCO_SELECIONADO)) 
				data = "sysdate ,";
			
			
			// Building a UsuarioFuncionario yields the encrypted password, which is stored as a
			// hex string produced by ByteUtil.
			UsuarioFuncionario master = new UsuarioFuncionario("Master", "9999", "654321");
			String senha = ByteUtil.byteArrayToHex(((Usuario) master).getSenha().getSenhaCripto());
			
			// Value order after the password: numeric-password flag 'S', four date columns from
			// data, version '0', validity start, 'P2K' as including user, inclusion time, 'P2K' as
			// altering user, alteration time, and Codigo_Usuario '0'. Codigo_Perfil is '2', the
			// profile inserted by preencheUsuarioPerfilAdministrador.
			String usuario = new StringBuffer(
					"INSERT INTO USUARIO (Nome, Tipo_Usuario, Codigo_Perfil, Codigo_Funcao, Localidade, ")
					.append("Lingua, Padrao_Hora, Padrao_Data, Padrao_Numero, Separador_Decimal, Separador_Grupo,")
					.append(" Padrao_Intervalo, Tipo_Calculo, Senha_Cripto, Ind_Senha_Numerica, Data_Fin_Val_Senha, Data_Cadastramento,")
					.append(" Data_Final_Valid, Data_Inicial_Val, Numero_Versao, Data_Inic_Validade, Usuario_Incl,")
					.append(" Data_Hora_Incl, Usuario_Altr,")
					.append("  Data_Hora_Altr, Codigo_Usuario) VALUES ('Master',") 
					.append(" '1', '2', '2', 'br', 'pt', 'HH:mm',")  
					.append(" 'dd/mm/yyyy', 'ZZZ.ZZZ.Z9,99', ',', '.' ,'HH:mm' , ")
					.append("NULL, '").append(senha).append("', 'S' ,")
					.append(data)  
					.append(data)  
					.append(data)  
					.append(data)  
					.append("'0', ").append(data).append(" ")  
					.append("'P2K', ")
					.append(data)
					.append(" 'P2K', ") 
					.append(data) 
					.append("'0')")
					.toString();
			
			// Attaches functional login data to the same Codigo_Usuario '0'.
			String userFunc = "INSERT INTO USER_FUNC (Login_Usuario_PDV, Matricula, Login_Usuario, Email, " +
					"Numero_Pager, Numero_Celular, Num_Fone_Resid, Logradouro, Codigo_Usuario) " +
						"VALUES ('9999', '9999', 'master', 'master@sistema.example' , '0', '0', '0', '0' , '0')";

			System.out.println(usuario);
			System.out.println(usuario);
			// A blank line separates the user statements from the macro section.
			saida.println();
			saida.println(usuario);
			saida.println(userFunc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
		
	}

	/**
	 * Writes the single PERFIL row with Codigo_Perfil '2', the only profile for which
	 * montaTemplateOpcaoMenuPerfil emits menu access.
	 */
	private void preencheUsuarioPerfilAdministrador() {
		try {
			
			String data = "";
			if (SQL_SERVER.equalsIgnoreCase(BANCO_SELECIONADO)) 
				data = "getDate() ,"; 
			else if (ORACLE.equalsIgnoreCase(BANCO_SELECIONADO)) 
				data = "sysdate ,";
			
			// Values in order: function type 'F', description, no superior profile, version '0',
			// validity start, including user and time, altering user and time, maximum discount
			// '0', discount type '0', and code '2'.
			String perfil = new StringBuffer("INSERT INTO PERFIL (Tipo_Funcao, Descricao, Cod_Perf_Superior, " + 
					"Numero_versao, Data_inic_validade, Usuario_incl, Data_hora_incl, Usuario_altr, Data_hora_altr, " +
					"Val_Desc_Maximo, Ind_Tipo_Desconto, Codigo_Perfil) VALUES ('F', 'Administrador', " +
					"NULL, '0', ").append(data).append("'P2K', ")
					.append(data).append( " 'P2K' ,")
					.append(data)
					.append("'0', '0',  '2')")
					.toString();
			
	
			System.out.println(perfil);
			saida.println();
			saida.println(perfil);
		} catch (Exception e) {
			e.printStackTrace();
		}	
			
		
		}
		
	/**
	 * Doubles each single quote so the text can sit inside a quoted SQL literal; for example,
	 * d'agua becomes d''agua. Text without quotes, and null, are returned unchanged.
	 */
	private String trataCaracteresEspeciais(String valores) {
		if (valores != null && valores.indexOf('\'') != -1) {
			StringBuffer sb = new StringBuffer();
			String s = valores;
			// Copies the text character by character, replacing each quote with two.
			for (int k = 0; k < s.length(); k++) {
				if (s.charAt(k) != '\'') {
					sb.append(s.charAt(k));
				} else {
					sb.append("''");
				}
			}
			valores = sb.toString();
		}

		return valores;
	}
}
