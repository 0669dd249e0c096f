/*
 * Records a failed day-closing run in the store's transaction log. tratarErro hands everything to
 * atualizaTransacao, which opens a bank transaction and looks up the closing transaction of type
 * 66 for the store and date. When one is found, it is marked "insucesso" and the failure details
 * are attached; when none is found, a new one is created with that status. The method then commits
 * and sets the log status to "Problema" through FechamentoDia. Bank failures roll back and are
 * rethrown. A separate helper collects administrator e-mail addresses and mails them an
 * ErroExecucao describing the failure.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

public abstract class TratamentoErroFechamentoDia {
	/**
	 * Looks up users whose function key is "2" and sends them the error, with the session user's
	 * address as sender. The product-bank transaction covers only the user lookup and is committed
	 * before the mail is sent. CAD, lookup and configuration failures are rewrapped as
	 * ExcecaoNaoLocal.
	 */
	private static void enviaEmailAdm(
		ParametrosExecucao parametrosExecucao,
		ExcecaoNaoLocal excecao)
		throws ExcecaoParametroInvalido, ExcecaoNaoLocal {
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> INICIO");
		UsuarioFuncionario[] adms;
		String[] emails;
		try {
			ParametrosProcesso parametrosProcesso =
				parametrosExecucao.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			// Finds the support-component service registered under this process's name; the cast
			// requires the stored value to be a SpSuporteComponentes.
			ElementoParametrosProcesso elementoSuporteComponente =
				parametrosProcesso.buscaElementoParametrosProcesso(
					nomeProcesso,
					SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
			SpSuporteComponentes spSuporteComponentes =
				(SpSuporteComponentes) elementoSuporteComponente.getValor();
			spSuporteComponentes.getConfiguracao();
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei ConfComponente OK");

			String funcao = "2"; // funcao que define um administrador
			ConcentradorCadastrosP2K concentrador =
				parametrosExecucao.getConcentrador();
			CadastroUsuarios cadastroUsuarios = concentrador.getCadastroUsuarios();
			CADBancoProdutos bancoProdutos = concentrador.getCadastroBancoProdutos();

			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Inicia Transacao");
			bancoProdutos.beginTransaction(6);

			ParametrosInternacionalizacao parametrosInternacionalizacao =
				parametrosExecucao
					.getSessao()
					.getUsuario()
					.getParametrosInternacionalizacao();

			// The search is run with the session user's internationalization parameters, so the
			// session must have a user.
			Collection administradores =
				cadastroUsuarios.buscaPorFuncao(
					new ChaveString(funcao),
					parametrosInternacionalizacao);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Busquei Administradores");
			Object[] admsObject = administradores.toArray();
			adms = new UsuarioFuncionario[admsObject.length];
			emails = new String[admsObject.length];
			// emails[i] always belongs to adms[i]; an empty search gives an empty recipient array,
			// and enviaEmailErro is still called with it.
			for (int i = 0; i < admsObject.length; i++) {
				adms[i] = (UsuarioFuncionario) admsObject[i];
				emails[i] = adms[i].getEMail();
			}
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Array de emails OK");
			bancoProdutos.commitTransaction(1);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Fechei Transacao com o Banco OK");
			String idExecucao = parametrosExecucao.getIdExecucao();
			// Class name and code come from the wrapped original exception, while the detail array
			// comes from the ExcecaoNaoLocal wrapper itself.
			String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
			String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
			String[] informacoesDetalhe = excecao.getInformacoesDetalhe();
			Hora hora = new Hora();
			ErroExecucao erro =
				new ErroExecucao(
					idExecucao,
					nomeExcecao,
					codigoMensagem,
					informacoesDetalhe,
					hora);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Erro de Execucao OK");

			SpRotinasOperacionais sender = SpRotinasOperacionais.getMyInstance();
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei SpRotinasOperacionais OK");

			Usuario senderUser = parametrosExecucao.getSessao().getUsuario();
			// The session user must be a UsuarioFuncionario; otherwise a ClassCastException
			// escapes, since no catch here handles it.
			UsuarioFuncionario senderFunc = (UsuarioFuncionario) senderUser;

			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei EMail do Usuario");

			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Vou enviar email");
			CSIDebug.println(
				"TratamentoErroAberturaDia :: enviaEmail -> DE *"
					+ senderFunc.getEMail()
					+ "*");
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> PARA");
			for (int i = 0; i < emails.length; i++) {
				CSIDebug.println("*" + emails[i] + "*");
			}
			sender.enviaEmailErro(
				erro,
				senderFunc.getEMail(),
				emails,
				parametrosExecucao);
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoNaoLocal(ecf);
		} catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			throw new ExcecaoNaoLocal(comTrans);
		} catch (ExcecaoCADOpcaoInvalida ecoi) {
			throw new ExcecaoNaoLocal(ecoi);
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoNaoLocal(eoi);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {
			throw new ExcecaoNaoLocal(semTrans);
		} catch (ExcecaoConfiguracaoInvalida eci) {
			throw new ExcecaoNaoLocal(eci);
		}
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> FIM");
	}
	 //Atualiza o Quadro de Erro da Classe Transacao
	 private static void atualizaConjuntoInfoExcecao(
		 TransFechamentoDia transacaoFechamento,
		 ExcecaoNaoLocal excecao){
		 CSIDebug.println("TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> INICIO");
		  try {
			// Builds an InformeExcecao from the original exception's class name, code and detail
			// array, passing null as the fourth argument, then adds it to the transaction. Because
			// the duplicate exception is swallowed, handling the same error twice leaves a single
			// report.
			String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
			//nomeExcecao, codigo, informacoesDetalhe, informacoesOriginais
			String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
			String[] informacoesDetalhe = excecao.getExcecaoOriginal().getInformacoesDetalhe();
			InformeExcecao infoExcecao;
			infoExcecao =
				 new InformeExcecao(
					 nomeExcecao,
					 codigoMensagem,
					 informacoesDetalhe,
					 null);
			 ((Transacao) transacaoFechamento).incluiInformeExcecoes(infoExcecao);
		 }
		 catch(ExcecaoObjetoJaExistente existente){
			//se a exececao a adicionar ja esta presente
		 }
		 CSIDebug.println("TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> FIM");
	 }

	/**
	 * Updates or creates the closing transaction for codLoja and dataFec, then flags the log as
	 * "Problema". Any path that leaves early with an exception first tries a rollback and ignores
	 * failures of that rollback.
	 */
	private static void atualizaTransacao(
		String codLoja,
		Data dataFec,
		ConcentradorCadastrosP2K conc,
		SessaoComponente sessao,
		ExcecaoNaoLocal excecao)
		throws ExcecaoNaoLocal {
		CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> INICIO");
		Collection transacoes;
		Data dataFechamento = null;
		try {
			// Both dates are rebuilt from day, month and year. A rejected value is ignored, which
			// leaves dataFec as passed in and dataFechamento null; that null is what then reaches
			// atualizaStatusTransLogFechamentoDia.
			dataFec = new Data(dataFec.getDia(), dataFec.getMes(), dataFec.getAno());
			dataFechamento = new Data(dataFec.getDia(), dataFec.getMes(), dataFec.getAno());
		} catch (ExcecaoDiaInvalido e2) {
		} catch (ExcecaoMesInvalido e4) {
		} catch (ExcecaoAnoInvalido e6) {
		}
		String codigoLoja = codLoja;
		CADBancoTransacoes bancoTransacoes = null;
		try {
			TLog cadastroTransacoes = conc.getCadastroTransacoesPorLoja(codLoja);
			bancoTransacoes = conc.getCadastroBancoTransacoesPorLoja(codLoja);
			// The lookup, the status change and any insert all happen inside this bank
			// transaction, committed with commitTransaction(1) once the record is written.
			bancoTransacoes.beginTransaction(7);
			try {
				CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> Busca a transacao de fechamento de dia");
				// If this block raises ExcecaoObjetoInexistente, the catch below creates a new
				// closing transaction instead of updating one.
				transacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codLoja,dataFec,66);
				if(transacoes.size()>1){
					//ha mais de uma transacao de fechamento, nao pode...
					try{
						// A rollback failure is swallowed so that the caller always sees FEC18 in
						// this case.
						bancoTransacoes.rollbackTransaction();
					}catch(Exception ign){}
					throw new ExcecaoNaoLocal(
							   new ExcecaoLocal("FEC18"),
							   "FEC18",
							   "",
							   "Erro ocorrido durante o tratamento de erro da execução do processo de fechamento de dia");
				}
				Iterator itTransacoes = transacoes.iterator();
				CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> itTransacoes :" + itTransacoes.hasNext());
				// The result is taken as the single record; the cast requires it to be a
				// TransFechamentoDia.
				TransFechamentoDia transFechamento = (TransFechamentoDia) itTransacoes.next();
				((TransRotinasOperacionais)transFechamento).setStatusExecucao("insucesso");
				atualizaConjuntoInfoExcecao(transFechamento,excecao);
				CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> ATUALIZOU TRANS FECHAMENTO :" );
				// The commit comes before the log update, so a failure in
				// atualizaStatusTransLogFechamentoDia leaves the transaction already stored as
				// insucesso.
				bancoTransacoes.commitTransaction(1);

				CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FechamentoDia.atualizaStatusTransLogFechamentoDia INICIO - 1");
				FechamentoDia.atualizaStatusTransLogFechamentoDia(conc,codigoLoja,dataFechamento,"Problema");
				CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FechamentoDia.atualizaStatusTransLogFechamentoDia FIN - 1");

			} catch (ExcecaoObjetoInexistente e) {
				//Inclui a transacao de fechamento de dia
				try {
					CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> Vai incluir Transacao fechamento");
					// The new record uses the rebuilt dataFec and gets status insucesso, but
					// unlike the update path no InformeExcecao is attached to it.
					TransFechamentoDia transacaoFechamento = new TransFechamentoDia(0,dataFec,codLoja);
					((TransRotinasOperacionais)transacaoFechamento).setStatusExecucao("insucesso");
					cadastroTransacoes.inclui(transacaoFechamento);
					bancoTransacoes.commitTransaction(1);

					CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FechamentoDia.atualizaStatusTransLogFechamentoDia INICIO - 2");
					FechamentoDia.atualizaStatusTransLogFechamentoDia(conc,codigoLoja,dataFechamento,"Problema");
					CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FechamentoDia.atualizaStatusTransLogFechamentoDia FIN - 2");

				}catch (ExcecaoDataInvalida edi) {
					try {
						// An invalid date becomes FEC19 and a duplicate insert becomes EX21, each
						// after a best-effort rollback.
						bancoTransacoes.rollbackTransaction();
					}catch (Exception ign) {}
					throw new ExcecaoNaoLocal(edi, "FEC19", "", "");
				} catch (ExcecaoObjetoJaExistente eoji) {
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ign) {
					}
					throw new ExcecaoNaoLocal(
						eoji,
						"EX21",
						"",
						"Erro no tratamento de erro da execu"+"\u00e7"+"\u00e3"+"o do processo de fechamento de dia.");
				}
			}
			CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FIM");
			return;
		} catch (ExcecaoErroCAD e) {
			// Each outer catch tries a rollback and ignores any error from it. If the failure
			// happened before bancoTransacoes was assigned, that rollback fails on null and the
			// same catch swallows it. ExcecaoErroCAD is rethrown unchanged, the CAD exceptions are
			// wrapped in ExcecaoErroCAD, and ExcecaoStringInvalido becomes ExcecaoNaoLocal with
			// code FEC23.
			e.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw e;
		} catch (ExcecaoCADFatal e0) {
			e0.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw new ExcecaoErroCAD(e0);
		} catch (ExcecaoCADTransacaoEmAndamento e1) {
			e1.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADOpcaoInvalida e2) {
			e2.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw new ExcecaoErroCAD(e2);
		} catch (ExcecaoStringInvalido e3) {
			e3.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw new ExcecaoNaoLocal(e3, "FEC23");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e4) {
			e4.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ign) {
			}
			throw new ExcecaoErroCAD(e4);
		}
	}
	/**
	 * Trata uma eventual excecao ocorrida durante a execucao
	 * do processo de fechamento de dia.
	 */
	 
	public static void tratarErro(
		String codLoja,
		Data dataFec,
		ConcentradorCadastrosP2K conc,
		SessaoComponente sessao,
		ExcecaoNaoLocal excecao)
		throws ExcecaoNaoLocal {
		// Delegates entirely to atualizaTransacao, so whatever that method throws reaches the
		// caller without further handling here.
		atualizaTransacao(codLoja, dataFec, conc, sessao, excecao);
	}
}
