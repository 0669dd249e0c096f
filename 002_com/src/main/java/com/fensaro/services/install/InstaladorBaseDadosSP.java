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

/**
 * Fills the database with starting data: sample item groups, events, menu options and processes.
 */
public class InstaladorBaseDadosSP
{

	ConcentradorCadastrosP2K concentradorCadastros = null;
	/**
	 * May stay null. incluiOperacoes then adds operations with no functions enabled.
	 */
	Collection funcoes = null;

	private void criaResumoAberturaDia()
	{
		CSIDebug.println("\t#### InstaladorBaseDadosSP.criaResumoAberturaDia() ##INICIO##");
		UsuarioFuncionario usuarioFuncionario = null;
		try
		{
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
			// The include and commit below must stay inside this transaction. Each catch rolls it
			// back, whatever the failure.
			bdResumos.beginTransaction(7);
			CSIDebug.println("\tSpRotinasOperacionais --> verificaDiaFechado() Vou atualizar o resumo");
			// The summary is keyed "9999" and gets a daily validity built from a fresh Data.
			ResumoHistoricoDia resumo = new ResumoHistoricoDia("9999", new VigenciaDiaria(new Data()));
			// The opening user is stored as the string form of the employee's key.
			resumo.setUserInicio(((Usuario) usuarioFuncionario).getChave().toString());
			resumos.inclui(resumo);
			bdResumos.commitTransaction();
		} catch (ExcecaoObjetoJaExistente e)
		{
			try
			{
				// A failing rollback is swallowed so that it never replaces the exception being
				// handled. The same pattern repeats in every catch below.
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
		} catch (ExcecaoCADFatal e)
		{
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
			try
			{
				bdResumos.rollbackTransaction();
			} catch (Exception e1)
			{
			}
			CSIDebug.println(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.criaResumoAberturaDia() ##FIM##");
	}

	/**
	 * Created on the first call and reused afterwards, so every registry here comes from one
	 * concentrator.
	 */
	public ConcentradorCadastrosP2K getConcentrador()
	{
		if (concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosP2K();
		}
		return concentradorCadastros;
	}

	private ItemGrupo getItemGrupo1() throws Exception
	{
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto1 do item grupo...");
		ItemGrupo i = new ItemGrupo("01");
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto1 do item grupo...");
		i.setDescricaoCompacta("BISCOITO RECHEADO GUFS PILAR 200 G");
		i.setDescricaoCompleta("BISCOITO RECHEADO GUFS PILAR 200 G");
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto2 do item grupo...");
		i.setControleEstoque(true);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto3 do item grupo...");
		i.setControleDescricao(false);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto4 do item grupo...");
		i.setControlePreco('2');
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto5 do item grupo...");
		Data d = new Data(10, 6, 1998);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto6 do item grupo...");
		PrecoVenda pv = new PrecoVenda(new CSIBigDecimal("0.69"), new Constante("MT", "MATRIZ"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto7 do item grupo...");
		Preco pc = new Preco(new CSIBigDecimal("0.43"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto8 do item grupo...");
		Preco pt = new Preco(new CSIBigDecimal("0.00"));
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto9 do item grupo...");
		PrecoPadrao pp = new PrecoPadrao(new CSIBigDecimal("0.69"), new Constante("MT", "MATRIZ"), d);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto10 do item grupo...");
		// The Precos constructor takes its four prices in the order pv, pc, pt, pp. Items 1 and 2
		// use the same value for pv and pp.
		Precos precos = new Precos(pv, pc, pt, pp);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto11 do item grupo...");
		i.setPrecos(precos);
		CSIDebug.println("InstaladorBaseDadosSP: getItemGrupo1() -> ponto12 do item grupo...");
		return i;
	}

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
		// Unlike items 1 and 2, the standard price here differs from the sale price: 0.84 against
		// 0.79, a gap of 0.05.
		PrecoPadrao pp = new PrecoPadrao(new CSIBigDecimal("0.79"), new Constante("MT", "MATRIZ"), d);
		Precos precos = new Precos(pv, pc, pt, pp);
		i.setPrecos(precos);
		return i;
	}

	private static CSIBigDecimal getLimiteAutorizacaoPDV()
	{
		// A new instance is built on every call, so callers may change it without affecting one
		// another.
		return new CSIBigDecimal("20000", 2);
	}

	/**
	 * Every element must be a Funcao, or the cast throws ClassCastException. An empty collection
	 * enables nothing.
	 */
	private void habilitaFuncoes(Collection colecao, AcessibilidadeEventos acessibilidadeEv) throws ExcecaoObjetoJaExistente
	{
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - ENTREI");
		Iterator it = colecao.iterator();

		while (it.hasNext())
		{
			Funcao f = (Funcao) it.next();
			acessibilidadeEv.habilitaFuncao(f.getCodigo());
		}
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes2 - FIM");
	}

	/**
	 * Builds one new accessibility set per call from the collection's function codes.
	 */
	private void habilitaFuncoes(Collection colecao, OpcaoMenu opc) throws ExcecaoObjetoJaExistente
	{
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - INICIO NOVO");

		Iterator it = colecao.iterator();

		AcessibilidadeEventos acessibilidadeEv = new AcessibilidadeEventos();

		while (it.hasNext())
		{
			Funcao f = (Funcao) it.next();
			CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - recuperou funcoes");
			acessibilidadeEv.habilitaFuncao(f.getCodigo());

		}// fim-WHILE

		// The set is inserted at position 0 of the option's access list. It is inserted even when
		// the collection is empty, and then it enables nothing.
		opc.getAcessoOpcaoMenu().incluiElementoEm(acessibilidadeEv, 0);
		CSIDebug.println("InstaladorBaseDadosSP: habilitaFuncoes - TUDO OK MESMO");
	}

	/**
	 * The same limit is applied to every function in the collection.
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

	private void incluiOperacoes(OpcaoMenuFinal opcao, int tipoCadastro) throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##INICIO##");

		try
		{
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{
				// tipos de operacao: 1 inclui, 3 altera, 2 exclui, 4 busca
				Eventos eventoIncluir = cadastroEventos.busca(new ChaveString(montaEvento("00", "01", 1,
						tipoCadastro)));
				AcessibilidadeEventos acessoEventoIncluir = new AcessibilidadeEventos();
				acessoEventoIncluir.setEventos(eventoIncluir);
				// When funcoes is null, the four operations are still added, but without any
				// function enabled.
				if (funcoes != null)
				{
					habilitaFuncoes(funcoes, acessoEventoIncluir);
				}//if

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

				opcao.incluiOperacao(acessoEventoIncluir);
				opcao.incluiOperacao(acessoEventoAlterar);
				opcao.incluiOperacao(acessoEventoExcluir);
				opcao.incluiOperacao(acessoEventoBuscar);
			} catch (Exception f)
			{
				f.printStackTrace();
				// The original cause is only printed. Callers see just this generic message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no carregamento das operacoes das opcoes de menu finais."));
			}
		} catch (ExcecaoCADFatal e)
		{
			// A fatal error from getCadastroEventos is passed on wrapped, without the generic
			// message.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosSP.incluiOperacoes(OpcaoMenuFinal, int) ##FIM##");
	}

	public void instalarBase() throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorBaseDadosSP.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar Item grupo...");
		// Events are installed before the menu options because incluiOperacoes looks events up in
		// the event registry.
		instalarItemGrupo();

		CSIDebug.println("\tInstalando EventosSP");
		instalarEventosSP();

		CSIDebug.println("\tInstalando Opcoes de menu SP");

		instalarOpcoesMenuSP();

		CSIDebug.println("\tInstalando Opcoes de menu EP");

		/*************************************************************************
		 * Inicio do bloco de instalacao de menu do PDV
		 */
		CSIDebug.println("\tInstalando Opcoes para PDV");
		instalarOpcoesMenuPDV();
		/*************************************************************************/

		CSIDebug.println("\tInstalando Resumo abertura do dia");

		CSIDebug.println("\tVou instalar Teclados Dispon\u00edveis");

		CSIDebug.println("\tInstalando Opcoes do GESCOM");
		instalarOpcoesMenuGESCOM();

		CSIDebug.println("\tInstalando Processos do SP");
		instalarProcessosSP();

		CSIDebug.println("#### InstaladorBaseDadosSP.instalarBase() ##FIM##");
	}

}
