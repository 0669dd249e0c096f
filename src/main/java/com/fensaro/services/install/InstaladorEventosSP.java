/*
 * Installs a fixed set of sixteen SP operation events into the event registry as a standalone
 * program. main builds one instance and calls instalarBase, which calls
 * instalarEventosTransacoesSP. That method opens a transaction on the lazily created concentrator,
 * builds each event code with montaEvento, wraps it in an OperacaoSP with a validity start,
 * inserts it, and finally commits. Any validation or registry failure becomes an ExcecaoErroCAD,
 * which main logs before exiting.
 */
package com.fensaro.services.install;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Locale;
import java.util.Vector;

public class InstaladorEventosSP
{
	/**
	 * Created on first use by getConcentrador and reused afterwards, so the transaction begin, the
	 * event registry inserts and the commit all go through the same instance.
	 */
	private ConcentradorCadastrosP2K concentradorCadastros = null;
	public ConcentradorCadastrosP2K getConcentrador()
	{
		if (concentradorCadastros == null)
		{
			concentradorCadastros = new ConcentradorCadastrosP2K();
		}
		return concentradorCadastros;
	}
	private void instalarBase() throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorEventosSP.instalarBase() ##INICIO##");
		instalarEventosTransacoesSP();
		CSIDebug.println("#### InstaladorEventosSP.instalarBase() ##FIM##");
	}

	// Instalar Eventos
	private void instalarEventosTransacoesSP() throws ExcecaoErroCAD
	{
		CSIDebug.println("#### InstaladorEventosSP.instalarEventosTransacoes() ##INICIO##");
		try
		{
			// Fetched once and reused for all sixteen inserts below.
			CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{

				// The transaction is opened before the first insert so that all sixteen events are
				// committed together at the end; if any step throws, control leaves before the
				// commit is reached.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

				// Each block of four creates operation types 1, 3, 2 and 4 for one registry type
				// (117 here, then 120, 89 and 88), all with component "00"; every montaEvento call
				// validates its codes and can throw ExcecaoLocal.
				OperacaoSP op1 = new OperacaoSP(montaEvento("00", "01", 1, 117), "Incluir");
				OperacaoSP op2 = new OperacaoSP(montaEvento("00", "01", 3, 117), "Alterar");
				OperacaoSP op3 = new OperacaoSP(montaEvento("00", "01", 2, 117), "Excluir");
				OperacaoSP op4 = new OperacaoSP(montaEvento("00", "01", 4, 117), "Busca");

				// All sixteen operations get the same validity start, set before each insert.
				op1.setDataInicioValidade(new Data(30, 6, 2001));
				op2.setDataInicioValidade(new Data(30, 6, 2001));
				op3.setDataInicioValidade(new Data(30, 6, 2001));
				op4.setDataInicioValidade(new Data(30, 6, 2001));

				cadastroEventos.inclui(op1);
				cadastroEventos.inclui(op2);
				cadastroEventos.inclui(op3);
				cadastroEventos.inclui(op4);

				OperacaoSP op5 = new OperacaoSP(montaEvento("00", "01", 1, 120), "Incluir");
				OperacaoSP op6 = new OperacaoSP(montaEvento("00", "01", 3, 120), "Alterar");
				OperacaoSP op7 = new OperacaoSP(montaEvento("00", "01", 2, 120), "Excluir");
				OperacaoSP op8 = new OperacaoSP(montaEvento("00", "01", 4, 120), "Busca");

				op5.setDataInicioValidade(new Data(30, 6, 2001));
				op6.setDataInicioValidade(new Data(30, 6, 2001));
				op7.setDataInicioValidade(new Data(30, 6, 2001));
				op8.setDataInicioValidade(new Data(30, 6, 2001));

				cadastroEventos.inclui(op5);
				cadastroEventos.inclui(op6);
				cadastroEventos.inclui(op7);
				cadastroEventos.inclui(op8);

				OperacaoSP op9 = new OperacaoSP(montaEvento("00", "01", 1, 89), "Incluir");
				OperacaoSP op10 = new OperacaoSP(montaEvento("00", "01", 3, 89), "Alterar");
				OperacaoSP op11 = new OperacaoSP(montaEvento("00", "01", 2, 89), "Excluir");
				OperacaoSP op12 = new OperacaoSP(montaEvento("00", "01", 4, 89), "Busca");

				op9.setDataInicioValidade(new Data(30, 6, 2001));
				op10.setDataInicioValidade(new Data(30, 6, 2001));
				op11.setDataInicioValidade(new Data(30, 6, 2001));
				op12.setDataInicioValidade(new Data(30, 6, 2001));

				cadastroEventos.inclui(op9);
				cadastroEventos.inclui(op10);
				cadastroEventos.inclui(op11);
				cadastroEventos.inclui(op12);

				OperacaoSP op13 = new OperacaoSP(montaEvento("00", "01", 1, 88), "Incluir");
				OperacaoSP op14 = new OperacaoSP(montaEvento("00", "01", 3, 88), "Alterar");
				OperacaoSP op15 = new OperacaoSP(montaEvento("00", "01", 2, 88), "Excluir");
				OperacaoSP op16 = new OperacaoSP(montaEvento("00", "01", 4, 88), "Busca");

				op13.setDataInicioValidade(new Data(30, 6, 2001));
				op14.setDataInicioValidade(new Data(30, 6, 2001));
				op15.setDataInicioValidade(new Data(30, 6, 2001));
				op16.setDataInicioValidade(new Data(30, 6, 2001));

				cadastroEventos.inclui(op13);
				cadastroEventos.inclui(op14);
				cadastroEventos.inclui(op15);
				cadastroEventos.inclui(op16);

				// Reached only when all sixteen inserts succeeded.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoStringInvalido f)
			{
				// Both exception kinds are wrapped into ExcecaoErroCAD, so callers handle a single
				// checked type.
				throw new ExcecaoErroCAD(f);
			} catch (ExcecaoLocal f)
			{
				throw new ExcecaoErroCAD(f);
			}
		} catch (ExcecaoCADFatal e)
		{
			// ExcecaoCADFatal raised anywhere in the outer block is wrapped the same way.
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorEventosSP.instalarEventosTransacoesSP() ##FIM##");
	}
	public static void main(String[] args)
	{
		CSIDebug.println("#### InstaladorEventosSP.main(String[]) ##INICIO##");

		// Set before the installer is created, so any locale-dependent formatting done later runs
		// as pt-BR.
		Locale.setDefault(new Locale("pt", "BR"));

		InstaladorEventosSP instaladorEventos = null;

		CSIDebug.println("\tIniciando a instalacao");
		instaladorEventos = new InstaladorEventosSP();

		try
		{

			// Failures are only logged here, not rethrown.
			instaladorEventos.instalarBase();
		} catch (ExcecaoErroCAD e)
		{
			CSIDebug.println("\talgum erro no acesso aos cadastros");
			CSIDebug.println(e);
		}

		// Exits with status 0 whether or not installation failed, so the exit code does not signal
		// errors.
		System.exit(0);

		CSIDebug.println("#### InstaladorEventosSP.main(String[]) ##FIM##");
	}
	/**
	 * Monta uma string para ser usada como evento.<br>
	 * 
	 * @param tipoComponente - Tipo do componente, completado com zeros a esquerda ate 4 posicoes.
	 * @param grupoOperacoes - Ignorado; o grupo usado e sempre "01".
	 * @param tipoOperacao - Tipo da operacao, deve constar em IntConstantesLote.getTiposOperacao().
	 * @param tipoCadastro - Tipo do cadastro, deve constar em IntConstantesLote.getTiposCadastro().
	 * @return A string codificada com o evento.
	 */
	private String montaEvento(String tipoComponente, String grupoOperacoes, int tipoOperacao, int tipoCadastro) throws ExcecaoLocal
	{
		CSIDebug.println("#### InstaladorEventosSP.montaEvento(String, String, int, int) ##INICIO##");
		try
		{
			String evento = null;

			// Membership below is tested with boxed Integer values, and Integer.equals matches
			// only Integer objects of equal value.
			Vector op = IntConstantesLote.getTiposOperacao();
			Vector cad = IntConstantesLote.getTiposCadastro();

			grupoOperacoes = "01";

			if (!op.contains(new Integer(tipoOperacao)))
			{
				throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
			}

			if (!cad.contains(new Integer(tipoCadastro)))
			{
				throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
			}

			int maxComp = 4;
			int maxOp = 4;
			int maxCad = 4;

			// Each segment is left-padded to four characters; a value already four or longer is
			// kept as is, which makes the event string longer than usual.
			String componente = tipoComponente;
			if (componente.length() < maxComp)
			{
				componente = StringUtil.completaString(componente, maxComp, '0', true);
			}

			String operacao = new Integer(tipoOperacao).toString();
			if (operacao.length() < maxOp)
			{
				operacao = StringUtil.completaString(operacao, maxOp, '0', true);
			}

			String cadastro = new Integer(tipoCadastro).toString();
			if (cadastro.length() < maxCad)
			{
				cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
			}

			// Layout is component, group "01", operation, the fixed "000", then registry: for
			// ("00", _, 1, 117) it yields "0000" + "01" + "0001" + "000" + "0117" =
			// "00000100010000117", seventeen characters.
			evento = new StringBuffer(componente).append(grupoOperacoes).append(operacao).append("000").append(cadastro).toString();
			CSIDebug.println("#### InstaladorEventosSP.montaEvento(String, String, int, int) ##FIM##");
			return evento;

		} catch (ExcecaoNaoLocal l)
		{
			// Both validation failures collapse into one ExcecaoLocal with a generic message, so
			// the caller cannot tell whether the operation or the registry code was rejected.
			throw new ExcecaoLocal("Evento Invalido!!!!!!!");
		}

	}
}
