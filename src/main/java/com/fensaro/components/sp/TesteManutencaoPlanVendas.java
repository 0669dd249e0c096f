/*
 * Static helpers that insert sales-planning and mercadological sales-summary records into the
 * database and read them back. Every database method creates its own ConcentradorCadastrosP2K and
 * uses it to reach the needed cadastro. The insert methods build a list, open a transaction on the
 * summary bank, call inclui on each element and commit. The query methods wrap a single query in
 * begin and commit on the products or summary bank, and return null after a failure. main only
 * prints and exits.
 */
package com.fensaro.components.sp;

import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.List;

public class TesteManutencaoPlanVendas {

	/* ********************************************************************** */
	/*																		  */
	/*							Metodos Estaticos								*/
	/* ********************************************************************** */

	/* ********************************************************************** */
	/*									RESUMO								  */
	/* ********************************************************************** */
	public static void adicionaPlanejamentoVendasBD() 
																throws ExcecaoErroCAD {

		// Cria a lista de planejamentos
		CSIDebug.println("Gerando a lista de Planejamento de Vendas");
		ArrayList planejamentos = geraPlanejamentoVendas();
		CSIDebug.println(" ->OK");
		CSIDebug.println("=>Vai inserir os planejamentos no BD");

		// Cria o ConcentradorCadastros
		CSIDebug.println("Criando o ConcentradorCadastros");
		ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
		CSIDebug.println(" ->OK");

		// Pega o cadastroPlanejamento
		CSIDebug.println("Pegando o CadastroResumos");
		CadastroPlanejamentoVendas cadastroPlanejamento;
		try {
			// Obtaining the cadastro can fail with ExcecaoCADFatal, which is rewrapped in
			// ExcecaoErroCAD, the only checked exception this method declares.
			cadastroPlanejamento = concentrador.getCadastroPlanejamentoVendas();
			
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println(" ->OK");

		// Inicia uma transacao
		CSIDebug.println("Da o BEGINTRANSACTION");
		try {
			// The transaction is opened on the summary bank with option 7 before any insert, so
			// every inclui below runs inside it; fatal, already-in-progress and invalid-option
			// failures are all rewrapped.
			concentrador.getCadastroBancoResumo().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println(" ->OK");

		// Insere cada um dos planejamentos na base de dados
		CSIDebug.println("Inserindo os planejamentos");
		// The catch sits outside the loop, so a duplicate ends it: later items are never tried and
		// the commit below still runs. For example, with five items and the third already stored,
		// items one and two are committed and items four and five are skipped.
		try {
			for(int i = 0;i < planejamentos.size();i++){

				// Each element is cast to PlanejamentoVendas, so any other element type raises
				// ClassCastException, which is not caught here.
				cadastroPlanejamento.inclui((PlanejamentoVendas)planejamentos.get(i));		
			}
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
		}
		CSIDebug.println(" ->OK");

		CSIDebug.println("Vai dar o COMMIT");
		// Da um commit
		try {
			// If the commit fails, the error is rethrown as ExcecaoErroCAD and no rollback is
			// attempted in this method.
			concentrador.getCadastroBancoResumo().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
		CSIDebug.println(" -> OK");

	}

	/**
	 * Follows the same steps as adicionaPlanejamentoVendasBD, but inserts
	 * ResumoVendasMercadologico objects through getCadastroResumos, in a transaction on the same
	 * summary bank opened with option 7.
	 */
	public static void adicionaResumosVendasMercadologicoBD() 
																throws ExcecaoErroCAD {

		// Cria a lista de resumos
		CSIDebug.println("Gerando a lista de ResumoVendasMercadologico");
		ArrayList resumos = geraResumosVendasMercadologico();
		CSIDebug.println(" ->OK");
		CSIDebug.println("=>Vai inserir os resumos no BD");

		// Cria o ConcentradorCadastros
		CSIDebug.println("Criando o ConcentradorCadastros");
		ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
		CSIDebug.println(" ->OK");

		// Pega o cadastroResumos
		CSIDebug.println("Pegando o CadastroResumos");
		CadastroResumo cadastroResumos;
		try {
			cadastroResumos = concentrador.getCadastroResumos();
			
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println(" ->OK");

		// Inicia uma transacao
		CSIDebug.println("Da o BEGINTRANSACTION");
		try {
			concentrador.getCadastroBancoResumo().beginTransaction(7);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println(" ->OK");

		// Insere cada um dos resumos na base de dados
		CSIDebug.println("Inserindo os resumos");
		// Here too a duplicate stops the loop, and the commit still keeps the summaries inserted
		// before it.
		try {
			for(int i = 0;i < resumos.size();i++){

				cadastroResumos.inclui((ResumoVendasMercadologico)resumos.get(i));		
			}
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
		}
		CSIDebug.println(" ->OK");

		CSIDebug.println("Vai dar o COMMIT");
		// Da um commit
		try {
			concentrador.getCadastroBancoResumo().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}
		CSIDebug.println(" -> OK");

	}

	/**
	 * Reads one page of mercadologicos for the given level and function code, inside a
	 * products-bank transaction opened with option 6. Any failure in the try block is printed and
	 * rolled back, and the method then returns null, so callers must check for null.
	 */
	public static List buscaMercadologicosParaNivelEFuncao
								(int nivel,String codFuncao,int numPagina,
								int tamanhoPag,int ordenacao)throws Exception{

		CSIDebug.println("buscaMercadologicosParaNivelEFuncao"); 
		
		ConcentradorCadastrosP2K concentrador = null;
		List resultado = null;
	
		try{
			concentrador = new ConcentradorCadastrosP2K();	
			concentrador.getCadastroBancoProdutos().beginTransaction(6);
			resultado = concentrador.getCadastroMercadologico().buscaPaginaPorNivelEFuncao
					(nivel, codFuncao, numPagina, tamanhoPag, ordenacao);
			concentrador.getCadastroBancoProdutos().commitTransaction();
		}
		catch(Exception e){
			e.printStackTrace();
			// If the constructor threw, concentrador is still null and the rollback call raises
			// NullPointerException; the empty catch swallows that and any rollback failure.
			try{concentrador.getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e4){}
		}
	
		return resultado;
	}

	/**
	 * Returns the planned-sales values for the given mercadologicos in the month and year for the
	 * two store ids, read inside a summary-bank transaction opened with option 6. Any failure
	 * yields null instead of an exception.
	 */
	public static CSIBigDecimal[] buscaValoresPlanejamentosVendas(String idLoja1,String idLoja2,ArrayList mercadologicos,
																	int mes, int ano){

		CSIDebug.println("buscaValoresPlanejamentosVendas");
		
		ConcentradorCadastrosP2K concentrador = null;
		CSIBigDecimal[] resultado = null;
	
		try{
			concentrador = new ConcentradorCadastrosP2K();	
			concentrador.getCadastroBancoResumo().beginTransaction(6);
			resultado = concentrador.getCadastroPlanejamentoVendas().buscaParaMercadologicosNoMes
					(idLoja1,idLoja2,mercadologicos,mes,ano);
			concentrador.getCadastroBancoResumo().commitTransaction();
		}
		catch(Exception e){
			e.printStackTrace();
			try{concentrador.getCadastroBancoResumo().rollbackTransaction();}catch(Exception e4){}
		}
	
		return resultado;
	}


	public static ArrayList geraPlanejamentoVendas(){


		return null;
	}

	public static ArrayList geraResumosVendasMercadologico() {


		return null;


	}

	/**
	 * Looks up the SP component configuration through buscaConfSP without opening a transaction.
	 * ExcecaoLocal from building the concentrador or from the lookup is rethrown as
	 * ExcecaoErroCAD.
	 */
	public static ConfComponente getConfComponSp()throws ExcecaoErroCAD{
		
		ConcentradorCadastrosP2K concentrador = null;
		ConfComponente confComponenteSp = null;
		CadastroGrupoComponentes cadastro = null;
		
		try{
			concentrador = new ConcentradorCadastrosP2K();	
			cadastro = concentrador.getCadastroGrupoComponentes();
			confComponenteSp = cadastro.buscaConfSP();
		}catch(ExcecaoLocal e){
			throw new ExcecaoErroCAD(e);
		}
		
		return confComponenteSp;
		
	}

	public static void main(String args[]) {

		CSIDebug.println("FIM!");
		
		// Exits the JVM with status 1 right after printing, without calling any of the helpers
		// above.
		System.exit(1);

	}
}
