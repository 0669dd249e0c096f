/*
 * Records a failure of the day-closing process against the store's day-closing transaction record.
 * tratarErro is the entry point and calls only atualizaTransacao. That method reads the store code
 * and closing date from the process parameters and parses the date with the session user's date
 * pattern. Inside one transaction on the store's transaction bank, it either marks the existing
 * day-closing record as "insucesso" or creates a new one with that status. enviaEmailAdm gathers
 * the e-mail addresses of users with function "2" and sends them an ErroExecucao built from the
 * exception. Both private methods turn data-layer exceptions into ExcecaoNaoLocal or
 * ExcecaoErroCAD for the caller.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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

/**
 * Classe utilizada para tratamento de Exceções ocorridas durante o processo de Fechamento de Dia.
 */
public abstract class TratamentoErroFechamentoDia {

	public static void main(String[] args) {
		
		
	}

	/**
	 * Atualiza a transacao de fechamento de dia com mensagens de excecao 
	 * @throws ExcecaoNaoLocal
	 */
	private static void atualizaTransacao(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) 
	throws ExcecaoNaoLocal {
		CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> INICIO");
		
		// Parameters are looked up with the process's own name as the first key, so both lookups
		// below depend on nomeProcesso.
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		String loja = null;
		Data dataFechamento = null;
		
		ElementoParametrosProcesso elementoLojaFechamento;
		try
		{
			// The stored value is cast to String; a missing "codLoja" element raises
			// ExcecaoObjetoInexistente, which is rethrown as code FEC23.
			elementoLojaFechamento = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"codLoja");
			loja = (String) elementoLojaFechamento.getValor();
		}
		catch (ExcecaoObjetoInexistente eobji)
		{
			throw new ExcecaoNaoLocal(eobji,"FEC23","","N\u00e3o foi encontrada a data de fechamento no " +
					"momento de tratar erro no processo de fechamento de dia");
		}
		
		ElementoParametrosProcesso elementoDataFechamento;
		try
		{
			// Only the element is fetched here; it cannot be parsed until the user's date pattern
			// is read below.
			elementoDataFechamento = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"dataFechamento");
		}
		catch (ExcecaoObjetoInexistente eobji)
		{
			throw new ExcecaoNaoLocal(eobji,"FEC23","","N\u00e3o foi encontrada a data de fechamento no " +
			"momento de tratar erro no processo de fechamento de dia");
		}
		
		SessaoComponente sessao = parametrosExecucao.getSessao();
		Usuario adm = sessao.getUsuario();
		ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
		// The stored date string must follow the session user's internationalization pattern, or
		// the parse below fails.
		String padraoData  = inter.getPadraoData();
		
		
		try
		{
			// A parse failure is rethrown as code FEC23, the same code used for the missing
			// parameters.
			dataFechamento = Data.recuperaData((String)elementoDataFechamento.getValor(),padraoData);
		}
		catch (ExcecaoDataInvalida edi)
		{
			throw new ExcecaoNaoLocal(edi, "FEC23","","Erro na recupera\u00e7\u00e3o da data de fechamento no " +
					"momento de tratar erro no processo de fechamento de dia");
		}
		
		ConcentradorCadastrosP2K concentrador =  parametrosExecucao.getConcentrador();
		
		CADBancoTransacoes bancoTransacoes = null;
		
		try
		{
			// Both the transaction log and its bank are chosen per store, so the store code read
			// above decides where the failure is recorded.
			TLog cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(loja);
			bancoTransacoes = concentrador.getCadastroBancoTransacoesPorLoja(loja);
			// Opens a bank transaction with option 7 before any read; the success paths below
			// commit with option 1 and the caught failures roll back.
			bancoTransacoes.beginTransaction(7);
			
			try
			{
				//Tenta atualizar a transacao existente para o dia
				Collection transacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(loja,dataFechamento,66);
				
				// More than one day-closing record for this store, date and type aborts the
				// handling. It rolls back, ignoring rollback errors, and throws FEC18.
				if (transacoes.size() > 1) //impossível! ou tabela corrompida
				{
					try
					{
						bancoTransacoes.rollbackTransaction();
					}
					catch (Exception e)
					{
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"),"FEC18","","Erro ocorrido durante o tratamento de erro da execu\u00e7\u00e3o do processo de fechamento de dia");
				}
				Iterator itTransacoes = transacoes.iterator();
				// Exactly one record is expected here, so the first element is updated; a lookup
				// that raises ExcecaoObjetoInexistente goes to the catch below, which creates the
				// record instead.
				TransFechamentoDia transFechamento = (TransFechamentoDia) itTransacoes.next();
				((TransRotinasOperacionais)transFechamento).setStatusExecucao("insucesso");
				// The exception details are attached before the commit, so status and details are
				// stored together.
				atualizaConjuntoInfoExcecao(transFechamento, excecao);
				bancoTransacoes.commitTransaction(1);
			}				
			catch (ExcecaoObjetoInexistente inexistente) //não existe transacao de fechamento de dia no intervalo declarado
			{
				try
				{
				// A new record with id 0 for this date and store. This path sets only the status;
				// atualizaConjuntoInfoExcecao is not called.
				TransFechamentoDia transacaoFechamento = new TransFechamentoDia(0,dataFechamento,loja);
				((TransRotinasOperacionais)transacaoFechamento).setStatusExecucao("insucesso");	
				cadastroTransacoes.inclui(transacaoFechamento);
				}
				catch (ExcecaoDataInvalida edi)
				{
					try
					{
						bancoTransacoes.rollbackTransaction();
					}
					catch (Exception e)
					{
					}		
					// Rollback errors are swallowed so that the date error, wrapped as FEC19, is
					// what reaches the caller.
					throw new ExcecaoNaoLocal(edi,"FEC19","","");
				}
				catch (ExcecaoObjetoJaExistente eoji)
				{
					try
					{
						bancoTransacoes.rollbackTransaction();
					}
					catch (Exception e)
					{
					}	
					// A record that already exists at insert time is rolled back and reported as
					// EX21.
					throw new ExcecaoNaoLocal(eoji,"EX21","","Erro no tratamento de erro da execu\u00e7\u00e3o do processo de fechamento de dia.");
				}
			
				// Committed only when the insert succeeded; both insert failures above leave by
				// throwing.
				bancoTransacoes.commitTransaction(1);
			}
			CSIDebug.println("TratamentoErroFechamentoDia :: atualizaTransacao -> FIM");
		}
		catch (ExcecaoErroCAD e) //exceção recebida, realiza o roolback nos bancos e relança.
		{
			// Rolls back and rethrows the same ExcecaoErroCAD. If the failure came before
			// bancoTransacoes was assigned, the null dereference is absorbed by the empty catch,
			// so the original exception still surfaces.
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			// Data-layer exceptions are wrapped in ExcecaoErroCAD, so callers handle one type for
			// storage failures.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoStringInvalido e)
		{
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			// An invalid string is reported with code FEC23 instead of as a storage failure.
			throw new ExcecaoNaoLocal(e,"FEC23");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			e.printStackTrace();
			try
			{
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}		
	}


	/**
	 * Envia por e-mail o erro ocorrido aos administradores do centro 
	 * @throws ExcecaoNaoLocal 
	 */
	private static void enviaEmailAdm(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) 
	throws ExcecaoParametroInvalido, ExcecaoNaoLocal
	{
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> INICIO");
		
		try
		{
			ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
			String nomeProcesso = parametrosProcesso.getNomeProcesso();
			
			// The support-components object is stored among the process parameters under the
			// SpMaquinaProcessos key and cast on read.
			ElementoParametrosProcesso elementoSuporteComponente = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,SpMaquinaProcessos.SP_SUPORTE_COMPONENTES);
			SpSuporteComponentes spSuporteComponentes = (SpSuporteComponentes) elementoSuporteComponente.getValor();
			
			spSuporteComponentes.getConfiguracao();
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei ConfComponente OK");
			
			// Function key "2" selects which registered users receive the message.
			String funcao = "2";
			
			//Busca administradores do centro
			ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
			CadastroUsuarios cadastroUsuarios = concentrador.getCadastroUsuarios();
			CADBancoProdutos bancoProdutos = concentrador.getCadastroBancoProdutos();

			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Inicia Transacao");
			// A products-bank transaction (option 6) wraps only the user lookup and is committed
			// once the addresses are collected.
			bancoProdutos.beginTransaction(6);			
			ParametrosInternacionalizacao parametrosInternacionalizacao = parametrosExecucao.getSessao().getUsuario().getParametrosInternacionalizacao();
			Collection administradores = cadastroUsuarios.buscaPorFuncao(new ChaveString(funcao), parametrosInternacionalizacao);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Busquei Administradores");
			
			// Each user is cast to UsuarioFuncionario, so any other Usuario type in the result
			// throws ClassCastException. The emails array keeps the result's order, and an empty
			// result yields zero-length arrays that are still passed on.
			Object[] admsObject = administradores.toArray();
			UsuarioFuncionario[] adms = new UsuarioFuncionario[admsObject.length];
			String[] emails = new String[admsObject.length];
			
			for (int i=0 ; i<admsObject.length ; i++)
			{
				adms[i] = (UsuarioFuncionario) admsObject[i];
				emails[i] = adms[i].getEMail();
			}
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Array de emails OK");
			bancoProdutos.commitTransaction(1);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Fechei Transacao com o Banco OK");
			
			//gera erro
			String idExecucao = parametrosExecucao.getIdExecucao();
			// The name and code come from the wrapped original exception, while the detail lines
			// come from the wrapper itself; atualizaConjuntoInfoExcecao takes its details from the
			// original instead.
			String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
			String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
			String[] informacoesDetalhe = excecao.getInformacoesDetalhe();
	
			// A Hora built with no arguments is passed as the error's time.
			Hora hora = new Hora(); 
			ErroExecucao erro = new ErroExecucao(idExecucao,nomeExcecao,codigoMensagem,informacoesDetalhe,hora);
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei Erro de Execucao OK");
			
			SpRotinasOperacionais sender = (SpRotinasOperacionais) SpRotinasOperacionais.getMyInstance();
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Gerei SpRotinasOperacionais OK");
			Usuario senderUser = parametrosExecucao.getSessao().getUsuario();
			// The session user must be a UsuarioFuncionario, since that user's address becomes the
			// sender.
			UsuarioFuncionario senderFunc = (UsuarioFuncionario) senderUser;
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Peguei EMail do Usuario");
			
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> Vou enviar email");
			// Asterisks bracket each address in the debug output so that empty or padded values
			// stay visible.
			CSIDebug.println(new StringBuffer("TratamentoErroAberturaDia :: enviaEmail -> DE *").append(senderFunc.getEMail()).append("*").toString());
			CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> PARA");
			for (int i=0 ; i < emails.length ; i++)
			{
				CSIDebug.println(new StringBuffer("*").append(emails[i]).append("*").toString());
			}
			// Sends one message to all collected addresses at once, together with the execution
			// parameters.
			sender.enviaEmailErro(erro,senderFunc.getEMail(),emails,parametrosExecucao);
		}
		catch (ExcecaoCADFatal ecf)
		{
			// Each caught data-layer or configuration failure is rethrown as ExcecaoNaoLocal
			// without a message code. The products transaction opened above is not rolled back on
			// these paths.
			throw new ExcecaoNaoLocal(ecf);
		}
		catch (ExcecaoCADTransacaoEmAndamento comTrans)
		{
			throw new ExcecaoNaoLocal(comTrans);
		}
		catch (ExcecaoCADOpcaoInvalida ecoi)
		{
			throw new ExcecaoNaoLocal(ecoi);
		}
		catch (ExcecaoObjetoInexistente eoi)
		{
			throw new ExcecaoNaoLocal(eoi);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans)
		{
			throw new ExcecaoNaoLocal(semTrans);
		}
		catch (ExcecaoConfiguracaoInvalida eci)
		{
			throw new ExcecaoNaoLocal(eci);
		}
		// Reached only when the whole try block succeeds.
		CSIDebug.println("TratamentoErroAberturaDia :: enviaEmail -> FIM");
	}

	/**
	 * Realiza o tratamento de erro ocorrido no processo de fechamento de dia
	 * Através deste método o erro deverá ser tratado.
	 * 
	 * @param parametrosExecucao	Parâmetros da execução do processo de fechamento de dia
	 * @param excecao		Exceção ocorrida
	 */
	public static void tratarErro(ParametrosExecucao parametrosExecucao, ExcecaoNaoLocal excecao) 
	throws ExcecaoNaoLocal
	{
		// The execution id in the debug line ties this handling to a specific run of the process.
		CSIDebug.println(new StringBuffer("TratamentoErroFechamentoDia :: tratarErro ").append(parametrosExecucao.getIdExecucao()).append(" -> INICIO").toString());

		//Registra o insucesso na transação de fechamento de dia
		atualizaTransacao(parametrosExecucao, excecao);				
	}

	/**
	 * @param transacaoFechamento
	 * @param excecao
	 */
	private static void atualizaConjuntoInfoExcecao(TransFechamentoDia transacaoFechamento, ExcecaoNaoLocal excecao) 
	{
		// Adds to the record an InformeExcecao built from the original exception's class name,
		// code and detail lines. The last constructor argument is left null.
		CSIDebug.println( "TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> INICIO");
		try {
			// All three values come from getExcecaoOriginal, so the wrapper's own detail lines are
			// not stored here.
			String nomeExcecao = excecao.getExcecaoOriginal().getClass().getName();
			String codigoMensagem = excecao.getExcecaoOriginal().getCodigo();
			String [] informacoesDetalhe = excecao.getExcecaoOriginal().getInformacoesDetalhe();
			InformeExcecao infoExcecao = new InformeExcecao(nomeExcecao,codigoMensagem,informacoesDetalhe,null);
			
			((Transacao)transacaoFechamento).incluiInformeExcecoes(infoExcecao);
		} catch (ExcecaoObjetoJaExistente e) {
			
		}
			
		// An ExcecaoObjetoJaExistente from incluiInformeExcecoes is ignored, so the caller still
		// commits the status change.
		CSIDebug.println( "TratamentoErroFechamentoDia :: atualizaConjuntoInfoExcecao -> FIM");
	}

}
