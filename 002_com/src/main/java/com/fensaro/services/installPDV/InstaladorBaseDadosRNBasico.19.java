/*
 * Seeds a database with basic records: four assemblers, two payment plans, two available keyboard
 * drivers and one administrator user, and builds receipt forms 20 to 27 in memory. Each private
 * installer fetches a registry from the hub returned by getConcentrador(), opens a transaction
 * with option 7 on the products-bank registry, inserts its records and commits. Data-layer
 * failures are mostly rethrown wrapped in ExcecaoErroCAD. The public criaForma methods only
 * construct objects: they look up the default currency through the same hub and turn any
 * ExcecaoP2k into an unchecked Error. setConcentrador stores the hub in the class's only field.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.ExcecaoFaixasIncompletas;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoCodigoInvalido;
import com.fensaro.info.usuarios.ExcecaoMatriculaInvalida;
import com.fensaro.info.usuarios.ExcecaoNomeInvalido;
import com.fensaro.info.usuarios.ExcecaoNumeroCartaoInvalido;
import com.fensaro.info.usuarios.ExcecaoSenhaInvalida;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseDadosRNBasico
{
 		/**
 		 * Starts null and is written only by setConcentrador.
 		 */
 		ConcentradorCadastrosComponente concentradorCadastros = null;

	/**
	 * Inserts the assemblers from criaMontadora1 to criaMontadora4 in one transaction, so a fatal
	 * data-layer error or a duplicate rolls back the whole batch.
	 */
	private void instalarMontadoras() throws ExcecaoErroCAD {
		try	{
			CadastroMontadora cadastroMontadora = (CadastroMontadora) (getConcentrador().getCadastroMontadoras());
			// The transaction is opened on the products-bank registry even though the inserts go
			// through the assembler registry; every installer here makes the same call with option
			// 7.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				CSIDebug.println ( "Cria Montadora1" );
				cadastroMontadora.inclui(	criaMontadora1()	);
				CSIDebug.println ( "Cria Montadora2" );
				cadastroMontadora.inclui(	criaMontadora2()	);
				CSIDebug.println ( "Cria Montadora3" );
				cadastroMontadora.inclui(	criaMontadora3()	);				
				CSIDebug.println ( "Cria Montadora4" );								
				cadastroMontadora.inclui(	criaMontadora4()	);				
			// Reached only when all four inserts succeeded.
			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoCADFatal fatal1){
			try{
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoCADFatal rollfatal){
				throw new ExcecaoErroCAD(rollfatal);
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento rollNaoHaTrans){
				throw new ExcecaoErroCAD(rollNaoHaTrans);
			}
		}catch(ExcecaoObjetoJaExistente fatal1){
			try{
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();
			}catch (ExcecaoCADFatal rollfatal){
				throw new ExcecaoErroCAD(rollfatal);
			}catch (ExcecaoCADNaoHaTransacaoEmAndamento rollNaoHaTrans){
				throw new ExcecaoErroCAD(rollNaoHaTrans);
			}
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			CSIDebug.println( "Erro no beginTransaction : Nao Transacao" );
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			CSIDebug.println( "Erro no beginTransaction : Opcao Invalida" );
			CSIDebug.println( fatal);
			throw new ExcecaoErroCAD(fatal);
		}	
		CSIDebug.println ( "Instalei Montadoras com sucesso !!!" );
	}	
	/**
	 * Inserts the plans from criaPlano1 and criaPlano2 in one transaction; unlike
	 * instalarMontadoras, no rollback is tried here, and every failure, a duplicate included, is
	 * wrapped in ExcecaoErroCAD and rethrown.
	 */
	private void instalarPlanoPagamento() throws ExcecaoErroCAD {
		try	{
			System.out.println ( "Cria cadastro" );
			CadastroPlanoPagamento cadastroPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();
			try{	
				System.out.println ( "Da begin transaction" );
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				System.out.println ( "Cria plano1" );
				cadastroPlanoPagamento.inclui(criaPlano1());
				System.out.println ( "Cria plano2" );
				cadastroPlanoPagamento.inclui(criaPlano2());
				getConcentrador().getCadastroBancoProdutos().commitTransaction();	
			}catch (ExcecaoFaixasIncompletas f){
				throw new ExcecaoErroCAD(f);
			}
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch(ExcecaoObjetoJaExistente fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}
		System.out.println( "Instalei PlanoPagamento com sucesso !!!" );

	}			
	/**
	 * Instala os teclados disponiveis (JavaPOS e PC).
	 */
	private void instalarTecladosDisponiveis() throws ExcecaoErroCAD {
		try	{
			// The registry is fetched before the transaction opens, so a failure here leaves
			// nothing begun.
			CadastroConstanteBDTecladoDisponivel cadastroConstante = (CadastroConstanteBDTecladoDisponivel) (getConcentrador().getCadastroConstanteBDTecladoDisponivel());
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
			ConstanteBDTecladoDisponivel co1 = null, co2 = null;
			try {
				// Each constant pairs a localized description from the message catalog with the
				// fully qualified name of a keyboard class.
				co1 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST111"), "com.fensaro.devices.javapos.TecladoJavaPOS");
				co2 = new ConstanteBDTecladoDisponivel(Mensagens.getDescricao("INST112"), "com.fensaro.devices.linux.TecladoPC");
			}
			catch (ExcecaoStringInvalido e) {};

            // Both constants are inserted inside the transaction opened above, before the
            // read-back lookup and the commit.
            cadastroConstante.inclui(co1);
            cadastroConstante.inclui(co2);
            // The read-back lookup only produces console output: any exception from it is printed
            // and swallowed, so it never prevents the commit below.
            try {
            cadastroConstante.busca(new ParametrosInternacionalizacao());
            System.out.println( "Busquei todos Teclados" );
		 }catch(Exception e){ e.printStackTrace();}

			getConcentrador().getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch(ExcecaoObjetoJaExistente fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}
		System.out.println( "Instalei Teclados com sucesso !!!" );
	}		
	/**
	  * Instala na base de dados o usuario administrador.
	  */
	private void instalarUsuarios () throws ExcecaoErroCAD{
		CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarUsuarios() ##INICIO##");
		try {

			CSIDebug.println("\tCheguei ");
			CadastroUsuarios cadastroUsuarios = getConcentrador().getCadastroUsuarios();
			try {
				// All of the user setup, lookups included, happens inside this transaction, so any
				// exception below skips the commit.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);

				// Login validity starts today; login and password validity each end twelve months
				// later, computed from separate fresh Data instances.
				Data validadeInicialLogin = new Data();
				Data validadeFinalLogin = (new Data()).somaMeses(12);
				Data validadeFinalSenha = (new Data()).somaMeses(12);

				getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));
				getConcentrador().getCadastroFuncoes().busca(new ChaveString("1"));
				// The administrator receives the function registered under key "2"; if a lookup
				// fails with ExcecaoObjetoInexistente, installation aborts through the outer
				// handler.
				Funcao funcaoAdm = getConcentrador().getCadastroFuncoes().busca(new ChaveString("2"));

				/* ******************************************************************************
				   Cria o Administrador
       **********************************************************/
				UsuarioFuncionario u9 = new UsuarioFuncionario("Administrador", Integer.toString(1), "123456");
				// Login "001", PDV login 1 and registration number 1 are set before the function
				// and validity dates are attached.
				u9.setLoginUsuario("001");
				u9.setLoginUsuarioPDV(1);
				u9.setMatricula(1);
				((UsuarioFuncionario)u9).setEMail("admin@empresa.example");
				((Usuario)u9).setFuncaoExercida(funcaoAdm);
				((Usuario)u9).setDataCadastramento(new Data());
				((Usuario)u9).setDataInicialValidade(validadeInicialLogin);
				((Usuario)u9).setDataFinalValidade(validadeFinalLogin);
				((Usuario)u9).setDataFinalValidadeSenha(validadeFinalSenha);
				// inclui receives the user only after every field above is set.
				cadastroUsuarios.inclui(u9);
				CSIDebug.println("\tinclui usuario 9");

				getConcentrador().getCadastroBancoProdutos().commitTransaction();
			}catch (ExcecaoNumeroCartaoInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoNomeInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoSenhaInvalida f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoCodigoInvalido f){
				throw new ExcecaoErroCAD(f);
			}catch (ExcecaoMatriculaInvalida f){
				throw new ExcecaoErroCAD(f);
			}
		}catch (ExcecaoCADFatal fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADTransacaoEmAndamento fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoCADOpcaoInvalida fatal){
			throw new ExcecaoErroCAD(fatal);
		}catch (ExcecaoObjetoJaExistente e){
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento fatal1){
			throw new ExcecaoErroCAD(fatal1);
		}catch (ExcecaoObjetoInexistente fatal2){
			throw new ExcecaoErroCAD(fatal2);
		}
		CSIDebug.println("#### InstaladorBaseDadosRNBasico.instalarUsuarios() ##FIM##");
	}
	/**
	 * Overwrites any hub stored earlier; the method is the only writer of concentradorCadastros.
	 */
	public void setConcentrador(ConcentradorCadastrosComponente novoConcentrador) {
		concentradorCadastros = novoConcentrador;
	}
	/**
	 * Builds receipt form 20 with the same catalog text for both labels, generic entries "001" to
	 * "003" and the default currency; it is marked non-installment and set to open the drawer.
	 */
	public FormasRecebimento criaForma20() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			20, Mensagens.getDescricao("INST300"), Mensagens.getDescricao("INST300"), null, null);

			// Entry codes follow insertion order; each entry passes 2 and its mask string to
			// DadoGenerico unchanged.
			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST301"), 2, "ZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("002", Mensagens.getDescricao("INST303"), 2, "ZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("003", Mensagens.getDescricao("INST304"), 2, "ZZZZZZZZZZZZ"));
			// The default currency is read from the currency registry by
			// MoedaSimples.COD_MOEDA_PADRAO, so this lookup must succeed for the form to be
			// returned.
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Form 21 uses two different catalog keys for its two labels and carries five generic entries,
	 * the most of any form here.
	 */
	public FormasRecebimento criaForma21() {
		try	{
			FormaGenerica forma = new FormaGenerica(
				21,Mensagens.getDescricao("INST310"),Mensagens.getDescricao("INST316"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST311"), 2, "ZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("002", Mensagens.getDescricao("INST312"), 2, "ZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("003", Mensagens.getDescricao("INST313"), 2, "ZZZZZZZZZZZZZZZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("004", Mensagens.getDescricao("INST314"), 2, "ZZZZZZZZ"));
			forma.incluiDadoGenerico (new DadoGenerico ("005", Mensagens.getDescricao("INST315"), 2, "ZZZZZZZZ"));
			// Added after all five entries; a lookup failure discards the partly built form
			// through the Error below.
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);

			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Forms 22 to 26 share one shape: a single entry "001", the default currency, no installments
	 * and drawer opening; only the code, catalog keys and mask differ.
	 */
	public FormasRecebimento criaForma22() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			22,Mensagens.getDescricao("INST320"),Mensagens.getDescricao("INST320"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST321"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	
	/**
	 * Same construction as criaForma22, here with code 23.
	 */
	public FormasRecebimento criaForma23() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			23, Mensagens.getDescricao("INST330"), Mensagens.getDescricao("INST330"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST331"), 2, "ZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Same single-entry shape as criaForma22, with code 24.
	 */
	public FormasRecebimento criaForma24() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			24,Mensagens.getDescricao("INST340"),Mensagens.getDescricao("INST340"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST341"), 2, "ZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			// Shares the failure handling of forms 20 to 26: log, then an Error with the same
			// text.
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Same single-entry shape as criaForma22, with code 25.
	 */
	public FormasRecebimento criaForma25() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			25, Mensagens.getDescricao("INST350"), Mensagens.getDescricao("INST350"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST351"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Same single-entry shape as criaForma22, with code 26.
	 */
	public FormasRecebimento criaForma26() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			26, Mensagens.getDescricao("INST360"), Mensagens.getDescricao("INST360"), null, null);

			forma.incluiDadoGenerico (new DadoGenerico ("001", Mensagens.getDescricao("INST361"), 2, "ZZZZZZZZZZ"));
			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca (new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));

			forma.setParcelavel(false);
			forma.setAbreGaveta(true);
			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			throw new Error("Erro na inicialização do plano");
		}
	}
	/**
	 * Form 27 has no generic entries and never calls setAbreGaveta, so its drawer flag keeps
	 * whatever FormaGenerica sets by default; it is still non-installment and uses the default
	 * currency.
	 */
	public FormasRecebimento criaForma27() {
		try	{
			FormaGenerica forma = new FormaGenerica(
			27, Mensagens.getDescricao("INST362"), Mensagens.getDescricao("INST362"), null, null); // REEMBOLSO

			forma.incluiMoeda(getConcentrador ().getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO)));
			forma.setParcelavel(false);

			return forma;
		}catch(ExcecaoP2k fatal){
			CSIDebug.println(fatal);
			// Unlike the shared message of forms 20 to 26, this error text names the form it
			// concerns.
			throw new Error("Erro na inicialização da forma reembolso");
		}
	}
}
