/*
 * Seeds two constant tables, packaging units and product quantity units, with fixed short codes
 * whose descriptions are read from Mensagens by message key. Each of the two private installers
 * gets its register from the concentrator returned by getConcentrador(), opens a transaction on
 * the product database register, builds every constant, inserts them in a fixed order, runs one
 * search over the register and then commits. The five checked database and duplicate exceptions
 * the installers catch are rethrown wrapped in ExcecaoErroCAD, so callers handle a single
 * exception type. The only state is the concentrator field, which setConcentrador assigns.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

/**
 * Holds no data of its own beyond the concentrator reference; the two installers do not share
 * values with each other, only the concentrator they reach through getConcentrador().
 */
public class InstaladorBaseDadosRNOpcional {
	/**
	 * Starts as null and, in the code shown here, is assigned only by setConcentrador; nothing
	 * here checks it for null before use.
	 */
	ConcentradorCadastrosComponente concentradorCadastros = null;
	/**
	 * Cadastra as unidades de embalagem padrão.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void instalarUnidadeEmbalagem() throws ExcecaoErroCAD{

		// One try wraps the whole install so that any of the five caught exception types, whether
		// from beginTransaction, inclui or commitTransaction, leaves by being rethrown and skips
		// both the commit and the success message.
		try {
			// The register is fetched before the transaction starts, so a failure here surfaces
			// before any transaction is opened.
			CadastroConstanteBDUnidadeEmbalagem cadastroConstante = this.getConcentrador().getCadastroConstanteBDUnidadeEmbalagem();

			// The inserts below and the commit at the end both go through the product database
			// register, so every packaging unit is written inside this one transaction; the same
			// argument, 7, is passed by both installers.
			this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			// The 43 variables are declared outside the inner try so they stay in scope for the
			// inclui calls after it; each starts as null until its constructor runs.
			ConstanteBDUnidadeEmbalagem co1 = null;
			ConstanteBDUnidadeEmbalagem co2 = null;
			ConstanteBDUnidadeEmbalagem co3 = null;
			ConstanteBDUnidadeEmbalagem co4 = null;
			ConstanteBDUnidadeEmbalagem co5 = null;
			ConstanteBDUnidadeEmbalagem co6 = null;
			ConstanteBDUnidadeEmbalagem co7 = null;
			ConstanteBDUnidadeEmbalagem co8 = null;
			ConstanteBDUnidadeEmbalagem co9 = null;
			ConstanteBDUnidadeEmbalagem co10 = null;
			ConstanteBDUnidadeEmbalagem co11 = null;
			ConstanteBDUnidadeEmbalagem co12 = null;
			ConstanteBDUnidadeEmbalagem co13 = null;
			ConstanteBDUnidadeEmbalagem co14 = null;
			ConstanteBDUnidadeEmbalagem co15 = null;
			ConstanteBDUnidadeEmbalagem co16 = null;
			ConstanteBDUnidadeEmbalagem co17 = null;
			ConstanteBDUnidadeEmbalagem co18 = null;
			ConstanteBDUnidadeEmbalagem co19 = null;
			ConstanteBDUnidadeEmbalagem co20 = null;
			ConstanteBDUnidadeEmbalagem co21 = null;
			ConstanteBDUnidadeEmbalagem co22 = null;
			ConstanteBDUnidadeEmbalagem co23 = null;
			ConstanteBDUnidadeEmbalagem co24 = null;
			ConstanteBDUnidadeEmbalagem co25 = null;
			ConstanteBDUnidadeEmbalagem co26 = null;
			ConstanteBDUnidadeEmbalagem co27 = null;
			ConstanteBDUnidadeEmbalagem co28 = null;
			ConstanteBDUnidadeEmbalagem co29 = null;
			ConstanteBDUnidadeEmbalagem co30 = null;
			ConstanteBDUnidadeEmbalagem co31 = null;
			ConstanteBDUnidadeEmbalagem co32 = null;
			ConstanteBDUnidadeEmbalagem co33 = null;
			ConstanteBDUnidadeEmbalagem co34 = null;
			ConstanteBDUnidadeEmbalagem co35 = null;
			ConstanteBDUnidadeEmbalagem co36 = null;
			ConstanteBDUnidadeEmbalagem co37 = null;
			ConstanteBDUnidadeEmbalagem co38 = null;
			ConstanteBDUnidadeEmbalagem co39 = null;
			ConstanteBDUnidadeEmbalagem co40 = null;
			ConstanteBDUnidadeEmbalagem co41 = null;
			ConstanteBDUnidadeEmbalagem co42 = null;
			ConstanteBDUnidadeEmbalagem co43 = null;
			
			

			// Construction is kept in its own try because the constructor can throw
			// ExcecaoStringInvalido; that exception is swallowed, so a failing constructor ends
			// this block early and every later variable is still null when it reaches inclui.
			try {
				// Each constant pairs a code with a description looked up by message key, so the
				// stored text depends on the message resources available at install time rather
				// than on this class.
				co1 = new ConstanteBDUnidadeEmbalagem("NH", Mensagens.getDescricao("INST130"));
				co2 = new ConstanteBDUnidadeEmbalagem("UN", Mensagens.getDescricao("INST131"));
				co3 = new ConstanteBDUnidadeEmbalagem("CX", Mensagens.getDescricao("INST132"));
				co4 = new ConstanteBDUnidadeEmbalagem("FD", Mensagens.getDescricao("INST133"));
				co5 = new ConstanteBDUnidadeEmbalagem("PC", Mensagens.getDescricao("INST134"));
				co6 = new ConstanteBDUnidadeEmbalagem("PE", Mensagens.getDescricao("INST135"));
				co7 = new ConstanteBDUnidadeEmbalagem("KG", Mensagens.getDescricao("INST136"));
				co8 = new ConstanteBDUnidadeEmbalagem("UD", Mensagens.getDescricao("INST137"));
				co9 = new ConstanteBDUnidadeEmbalagem("CT", Mensagens.getDescricao("INST138"));
				co10 = new ConstanteBDUnidadeEmbalagem("BJ", Mensagens.getDescricao("INST139"));
				co11 = new ConstanteBDUnidadeEmbalagem("MO", Mensagens.getDescricao("INST140"));
				co12 = new ConstanteBDUnidadeEmbalagem("PT", Mensagens.getDescricao("INST141"));
				// From here to co43 every code reuses the key INST130, the same key as the first
				// entry, so these 32 codes all receive the same description text.
				co13 = new ConstanteBDUnidadeEmbalagem("CJ", Mensagens.getDescricao("INST130"));
				co14 = new ConstanteBDUnidadeEmbalagem("CA", Mensagens.getDescricao("INST130"));
				co15 = new ConstanteBDUnidadeEmbalagem("GF", Mensagens.getDescricao("INST130"));
				co16 = new ConstanteBDUnidadeEmbalagem("RO", Mensagens.getDescricao("INST130"));
				co17 = new ConstanteBDUnidadeEmbalagem("SC", Mensagens.getDescricao("INST130"));
				co18 = new ConstanteBDUnidadeEmbalagem("PA", Mensagens.getDescricao("INST130"));
				co19 = new ConstanteBDUnidadeEmbalagem("FR", Mensagens.getDescricao("INST130"));
				co20 = new ConstanteBDUnidadeEmbalagem("TU", Mensagens.getDescricao("INST130"));
				co21 = new ConstanteBDUnidadeEmbalagem("LA", Mensagens.getDescricao("INST130"));
				co22 = new ConstanteBDUnidadeEmbalagem("LT", Mensagens.getDescricao("INST130"));
				co23 = new ConstanteBDUnidadeEmbalagem("CP", Mensagens.getDescricao("INST130"));
				co24 = new ConstanteBDUnidadeEmbalagem("VD", Mensagens.getDescricao("INST130"));
				co25 = new ConstanteBDUnidadeEmbalagem("CO", Mensagens.getDescricao("INST130"));
				co26 = new ConstanteBDUnidadeEmbalagem("AM", Mensagens.getDescricao("INST130"));
				co27 = new ConstanteBDUnidadeEmbalagem("BD", Mensagens.getDescricao("INST130"));
				co28 = new ConstanteBDUnidadeEmbalagem("BI", Mensagens.getDescricao("INST130"));
				co29 = new ConstanteBDUnidadeEmbalagem("BR", Mensagens.getDescricao("INST130"));
				co30 = new ConstanteBDUnidadeEmbalagem("CM", Mensagens.getDescricao("INST130"));
				co31 = new ConstanteBDUnidadeEmbalagem("CR", Mensagens.getDescricao("INST130"));
				co32 = new ConstanteBDUnidadeEmbalagem("DZ", Mensagens.getDescricao("INST130"));
				co33 = new ConstanteBDUnidadeEmbalagem("FO", Mensagens.getDescricao("INST130"));
				co34 = new ConstanteBDUnidadeEmbalagem("GO", Mensagens.getDescricao("INST130"));
				co35 = new ConstanteBDUnidadeEmbalagem("GR", Mensagens.getDescricao("INST130"));
				co36 = new ConstanteBDUnidadeEmbalagem("JO", Mensagens.getDescricao("INST130"));
				co37 = new ConstanteBDUnidadeEmbalagem("LO", Mensagens.getDescricao("INST130"));
				co38 = new ConstanteBDUnidadeEmbalagem("MC", Mensagens.getDescricao("INST130"));
				co39 = new ConstanteBDUnidadeEmbalagem("SA", Mensagens.getDescricao("INST130"));
				co40 = new ConstanteBDUnidadeEmbalagem("TB", Mensagens.getDescricao("INST130"));
				co41 = new ConstanteBDUnidadeEmbalagem("TQ", Mensagens.getDescricao("INST130"));
				co42 = new ConstanteBDUnidadeEmbalagem("BO", Mensagens.getDescricao("INST130"));
				co43 = new ConstanteBDUnidadeEmbalagem("GD", Mensagens.getDescricao("INST130"));

			} catch (ExcecaoStringInvalido se1) {
			}

			// Insertion order follows co1 to co43; if a code is already present, inclui can throw
			// ExcecaoObjetoJaExistente, which ends the method at that entry, so running the
			// installer a second time stops at the first code and never commits.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			cadastroConstante.inclui(co3);
			cadastroConstante.inclui(co4);
			cadastroConstante.inclui(co5);
			cadastroConstante.inclui(co6);
			cadastroConstante.inclui(co7);
			cadastroConstante.inclui(co8);
			cadastroConstante.inclui(co9);
			cadastroConstante.inclui(co10);
			cadastroConstante.inclui(co11);
			cadastroConstante.inclui(co12);
			cadastroConstante.inclui(co13);
			cadastroConstante.inclui(co14);
			cadastroConstante.inclui(co15);
			cadastroConstante.inclui(co16);
			cadastroConstante.inclui(co17);
			cadastroConstante.inclui(co18);
			cadastroConstante.inclui(co19);
			cadastroConstante.inclui(co20);
			cadastroConstante.inclui(co21);
			cadastroConstante.inclui(co22);
			cadastroConstante.inclui(co23);
			cadastroConstante.inclui(co24);
			cadastroConstante.inclui(co25);
			cadastroConstante.inclui(co26);
			cadastroConstante.inclui(co27);
			cadastroConstante.inclui(co28);
			cadastroConstante.inclui(co29);
			cadastroConstante.inclui(co30);
			cadastroConstante.inclui(co31);
			cadastroConstante.inclui(co32);
			cadastroConstante.inclui(co33);
			cadastroConstante.inclui(co34);
			cadastroConstante.inclui(co35);
			cadastroConstante.inclui(co36);
			cadastroConstante.inclui(co37);
			cadastroConstante.inclui(co38);
			cadastroConstante.inclui(co39);
			cadastroConstante.inclui(co40);
			cadastroConstante.inclui(co41);
			cadastroConstante.inclui(co42);
			// Adding a packaging unit needs a declaration, a constructor call in the block above
			// and an inclui call here; leaving out the inclui keeps the constant out of the table
			// without any error.
			cadastroConstante.inclui(co43);
			
			// Search failures are caught as any Exception and only printed, so they never block
			// the commit that follows.
			try {
				// The search runs inside the open transaction with default internationalization
				// parameters and its result is discarded; its only visible effects are the
				// printout on success or a stack trace on failure.
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todas embalagens");
			}
			catch (Exception e){e.printStackTrace();}

			// Reached only when every insert succeeded; committing here makes all 43 rows visible
			// together.
			this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}

		catch (ExcecaoCADFatal cf) {
			// Each handler wraps the caught exception as the cause of ExcecaoErroCAD, keeping the
			// original type and message for whoever handles the failure.
			throw new ExcecaoErroCAD(cf);
		} catch (ExcecaoCADTransacaoEmAndamento cte) {
			throw new ExcecaoErroCAD(cte);
		} catch (ExcecaoCADOpcaoInvalida coi) {
			throw new ExcecaoErroCAD(coi);
		}
		catch (ExcecaoObjetoJaExistente oje) {
			// A duplicate code lands here and becomes an ExcecaoErroCAD like the database errors,
			// so callers cannot tell it apart from a fatal failure without inspecting the cause.
			throw new ExcecaoErroCAD(oje);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento cnhtea) {
			throw new ExcecaoErroCAD(cnhtea);
		}

		// Printed only on normal completion, since every catch above rethrows.
		System.out.println("Instalei Unidades de embalagem com sucesso !!!");
	}
	/**
	 * Cadastra as unidades de quantidade padrão.
	 * 
	 * @throws ExcecaoErroCAD
	 */
	private void instalarUnidadeQtde() throws ExcecaoErroCAD{

		// Same sequence as the packaging installer: get the register, open a transaction, build,
		// insert, search, commit, with the same five exception types wrapped.
		try {
			// Uses the quantity-unit register, a different register from the packaging one, while
			// the transaction below is still opened on the product database register.
			CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstante = this.getConcentrador().getCadastroConstanteBDUnidadeQuantidadeProduto();

			// Called with the same argument, 7, as the packaging installer; the two installers run
			// separate transactions, so one committing does not depend on the other.
			this.getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

			// Thirty variables, declared outside the inner try so the inclui calls below can see
			// them; any left unbuilt stay null.
			ConstanteBDUnidadeQuantidadeProduto co1 = null;
			ConstanteBDUnidadeQuantidadeProduto co2 = null;
			ConstanteBDUnidadeQuantidadeProduto co3 = null;
			ConstanteBDUnidadeQuantidadeProduto co4 = null;
			ConstanteBDUnidadeQuantidadeProduto co5 = null;
			ConstanteBDUnidadeQuantidadeProduto co6 = null;
			ConstanteBDUnidadeQuantidadeProduto co7 = null;
			ConstanteBDUnidadeQuantidadeProduto co8 = null;
			ConstanteBDUnidadeQuantidadeProduto co9 = null;
			ConstanteBDUnidadeQuantidadeProduto co10 = null;
			ConstanteBDUnidadeQuantidadeProduto co11 = null;
			ConstanteBDUnidadeQuantidadeProduto co12 = null;
			ConstanteBDUnidadeQuantidadeProduto co13 = null;
			ConstanteBDUnidadeQuantidadeProduto co14 = null;
			ConstanteBDUnidadeQuantidadeProduto co15 = null;
			ConstanteBDUnidadeQuantidadeProduto co16 = null;
			ConstanteBDUnidadeQuantidadeProduto co17 = null;
			ConstanteBDUnidadeQuantidadeProduto co18 = null;
			ConstanteBDUnidadeQuantidadeProduto co19 = null;
			ConstanteBDUnidadeQuantidadeProduto co20 = null;
			ConstanteBDUnidadeQuantidadeProduto co21 = null;
			ConstanteBDUnidadeQuantidadeProduto co22 = null;
			ConstanteBDUnidadeQuantidadeProduto co23 = null;
			ConstanteBDUnidadeQuantidadeProduto co24 = null;
			ConstanteBDUnidadeQuantidadeProduto co25 = null;
			ConstanteBDUnidadeQuantidadeProduto co26 = null;
			ConstanteBDUnidadeQuantidadeProduto co27 = null;
			ConstanteBDUnidadeQuantidadeProduto co28 = null;
			ConstanteBDUnidadeQuantidadeProduto co29 = null;
			ConstanteBDUnidadeQuantidadeProduto co30 = null;
			
			// As in the packaging installer, an ExcecaoStringInvalido from any constructor is
			// swallowed and the variables after it reach inclui still null.
			try {
				// Several codes here, such as NH, KG, MO, FD and PC, also appear among the
				// packaging codes, but they go into a different register, so they do not trigger
				// ExcecaoObjetoJaExistente against each other.
				co1 = new ConstanteBDUnidadeQuantidadeProduto("NH", Mensagens.getDescricao("INST130"));
				co2 = new ConstanteBDUnidadeQuantidadeProduto("GR", Mensagens.getDescricao("INST142"));
				co3 = new ConstanteBDUnidadeQuantidadeProduto("KG", Mensagens.getDescricao("INST136"));
				co4 = new ConstanteBDUnidadeQuantidadeProduto("TN", Mensagens.getDescricao("INST143"));
				co5 = new ConstanteBDUnidadeQuantidadeProduto("ML", Mensagens.getDescricao("INST144"));
				co6 = new ConstanteBDUnidadeQuantidadeProduto("MT", Mensagens.getDescricao("INST145"));
				// UD takes key INST131, the key the packaging installer uses for UN, while UN here
				// (co30) falls back to INST130, so the descriptions for the same code differ
				// between the two tables.
				co7 = new ConstanteBDUnidadeQuantidadeProduto("UD", Mensagens.getDescricao("INST131"));
				co8 = new ConstanteBDUnidadeQuantidadeProduto("GF", Mensagens.getDescricao("INST146"));
				co9 = new ConstanteBDUnidadeQuantidadeProduto("MO", Mensagens.getDescricao("INST140"));
				co10 = new ConstanteBDUnidadeQuantidadeProduto("BD", Mensagens.getDescricao("INST130"));
				co11 = new ConstanteBDUnidadeQuantidadeProduto("BJ", Mensagens.getDescricao("INST130"));
				co12 = new ConstanteBDUnidadeQuantidadeProduto("CJ", Mensagens.getDescricao("INST130"));
				co13 = new ConstanteBDUnidadeQuantidadeProduto("CM", Mensagens.getDescricao("INST130"));
				co14 = new ConstanteBDUnidadeQuantidadeProduto("CR", Mensagens.getDescricao("INST130"));
				co15 = new ConstanteBDUnidadeQuantidadeProduto("CT", Mensagens.getDescricao("INST130"));
				co16 = new ConstanteBDUnidadeQuantidadeProduto("DZ", Mensagens.getDescricao("INST130"));
				co17 = new ConstanteBDUnidadeQuantidadeProduto("EN", Mensagens.getDescricao("INST130"));
				co18 = new ConstanteBDUnidadeQuantidadeProduto("FD", Mensagens.getDescricao("INST130"));
				co19 = new ConstanteBDUnidadeQuantidadeProduto("FL", Mensagens.getDescricao("INST130"));
				co20 = new ConstanteBDUnidadeQuantidadeProduto("FR", Mensagens.getDescricao("INST130"));
				co21 = new ConstanteBDUnidadeQuantidadeProduto("LA", Mensagens.getDescricao("INST130"));
				co22 = new ConstanteBDUnidadeQuantidadeProduto("LT", Mensagens.getDescricao("INST130"));
				// The only one-letter code in either list, while the other quantity codes here
				// have two letters.
				co23 = new ConstanteBDUnidadeQuantidadeProduto("M", Mensagens.getDescricao("INST130"));
				co24 = new ConstanteBDUnidadeQuantidadeProduto("MC", Mensagens.getDescricao("INST130"));
				co25 = new ConstanteBDUnidadeQuantidadeProduto("PA", Mensagens.getDescricao("INST130"));
				co26 = new ConstanteBDUnidadeQuantidadeProduto("PC", Mensagens.getDescricao("INST130"));
				co27 = new ConstanteBDUnidadeQuantidadeProduto("PT", Mensagens.getDescricao("INST130"));
				co28 = new ConstanteBDUnidadeQuantidadeProduto("SC", Mensagens.getDescricao("INST130"));
				co29 = new ConstanteBDUnidadeQuantidadeProduto("TB", Mensagens.getDescricao("INST130"));
				co30 = new ConstanteBDUnidadeQuantidadeProduto("UN", Mensagens.getDescricao("INST130"));

	
			} catch (ExcecaoStringInvalido se1) {
			}

			// Inserted from co1 to co30; a duplicate code aborts the run at that entry with
			// ExcecaoErroCAD and skips the commit.
			cadastroConstante.inclui(co1);
			cadastroConstante.inclui(co2);
			cadastroConstante.inclui(co3);
			cadastroConstante.inclui(co4);
			cadastroConstante.inclui(co5);
			cadastroConstante.inclui(co6);
			cadastroConstante.inclui(co7);
			cadastroConstante.inclui(co8);
			cadastroConstante.inclui(co9);
			cadastroConstante.inclui(co10);
			cadastroConstante.inclui(co11);
			cadastroConstante.inclui(co12);
			cadastroConstante.inclui(co13);
			cadastroConstante.inclui(co14);
			cadastroConstante.inclui(co15);
			cadastroConstante.inclui(co16);
			cadastroConstante.inclui(co17);
			cadastroConstante.inclui(co18);
			cadastroConstante.inclui(co19);
			cadastroConstante.inclui(co20);
			cadastroConstante.inclui(co21);
			cadastroConstante.inclui(co22);
			cadastroConstante.inclui(co23);
			cadastroConstante.inclui(co24);
			cadastroConstante.inclui(co25);
			cadastroConstante.inclui(co26);
			cadastroConstante.inclui(co27);
			cadastroConstante.inclui(co28);
			cadastroConstante.inclui(co29);
			cadastroConstante.inclui(co30);

			// As before, any search failure is printed and ignored so it cannot prevent the
			// commit.
			try {
				cadastroConstante.busca(new ParametrosInternacionalizacao());
				System.out.println("Busquei todas unidade quantidade");
			}
			catch (Exception e){e.printStackTrace();}

			
			// Commits all 30 quantity units together; reached only if every inclui succeeded.
			this.getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}

		catch (ExcecaoCADFatal cf) {
			// All five handlers convert the checked exception into ExcecaoErroCAD with the
			// original as its cause, which keeps the method's throws clause to that single type.
			throw new ExcecaoErroCAD(cf);
		} catch (ExcecaoCADTransacaoEmAndamento cte) {
			throw new ExcecaoErroCAD(cte);
		} catch (ExcecaoCADOpcaoInvalida coi) {
			throw new ExcecaoErroCAD(coi);
		}
		catch (ExcecaoObjetoJaExistente oje) {
			// Duplicate inserts are reported the same way as database failures, through the
			// wrapped cause.
			throw new ExcecaoErroCAD(oje);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento cnhtea) {
			throw new ExcecaoErroCAD(cnhtea);
		}

		// Printed only when the try finished without any of the caught exceptions, since each
		// handler rethrows.
		System.out.println("Instalei Unidades de quantidade com sucesso !!!");
	}
	
	
	
	
	/**
	 * Overwrites any earlier concentrator with no null check, so passing null puts the field back
	 * to its starting value.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente conc) {
		concentradorCadastros = conc;
	}
}
