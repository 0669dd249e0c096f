/*
 * Records a login transaction for the sales assistant inside one transaction on the transactions
 * bank. It opens the transaction, reads the logged-in operator and the user of the current order,
 * and takes the store's next transaction number. It then builds and inserts a TransacaoLogin,
 * stores its key as the assistant's current transaction and commits. Each handled failure rolls
 * back first and leaves as an ExcecaoNaoLocal, so a caller gets either a committed login record
 * with the key set, or an exception.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.av.TransacaoLogin;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.util.CSIDebug;

public class MicCriaTransacaoLogin extends MicroOperacao{
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacroOperacao)
		throws ExcecaoNaoLocal
	{
		// A null or non-AssistenteVendas component is rejected before any transaction is opened,
		// so this path needs no rollback.
		if (comp == null || !(comp instanceof AssistenteVendas))
		{
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Erro Param Mic");
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
		}
		CSIDebug.println(	"MicCriaTransacaoLogin.processa -> Param Mic OK\n evento="+evento+
							"\nMacroOperacao="+paramMacroOperacao+
							"\nAV="+comp);
		AssistenteVendas av = (AssistenteVendas) comp;
		CADBancoTransacoes cadBanco = null;
		TransacaoLogin trans;
		Usuario gerente = null;
		Usuario operador;
		Usuario usuarioPedido;
		try
		{
			int numTrans;
			String numComponente;
			CSIDebug.println("MicCriaTransacaoLogin.processa -> antes do getConcentrador");
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opened before the number is drawn and the record inserted, so the insert and the key
			// update on the assistant form one unit that the catch blocks can undo.
			cadBanco.beginTransaction(7);
			CSIDebug.println("MicCriaTransacaoLogin.processa -> depois do beginTransaction. cadBanco="+cadBanco);
			
			
			//Pegando o usuário que logou no caixa e o usuário do pedido atual
			
			operador = av.getOperadorAtual();	
			usuarioPedido = av.getUsuarioPedidoAtual();		
			
				
			// Asks whether the order user's function code counts as inferior to the operator's
			// function. Both branches record the operator as gerente, so the answer only decides
			// which trace lines are printed.
			if ( operador.getFuncaoExercida().consultaFuncaoInferior(usuarioPedido.getFuncaoExercida().getCodigo()))
			{
				gerente = operador;							
				CSIDebug.println("MicCriaTransacaoLogin.processa ->  Dentro do if usuario");
				CSIDebug.println("usuario1="+operador);
				CSIDebug.println("usuario2="+usuarioPedido);
				CSIDebug.println("gerente ="+gerente);				
			}
			else
			{
				//Quando tem o login do gerente fica do gerente 
				//porque não tem como distinguir!! 
				gerente = operador;				
				CSIDebug.println("MicCriaTransacaoLogin.processa ->  Dentro do else usuario");
				CSIDebug.println("usuario1="+operador);
				CSIDebug.println("usuario2="+usuarioPedido);
				CSIDebug.println("gerente ="+gerente);				
			}
			
			
			//Pegar o número da transacao
			numTrans = Integer.parseInt(av.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(av.getConfiguracao().getCodigoLoja()));
			numComponente = ((ConfComponente)av.getConfAV()).getNomeComponente();
			
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Antes de pegar loja");
			String loja = av.getConfiguracao().getCodigoLoja();
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Loja="+loja);
			
			CSIDebug.println("MicCriaTransacaoLogin.processa -> TransacaoLogin -> numTrans="+numTrans);
			CSIDebug.println("MicCriaTransacaoLogin.processa -> TransacaoLogin -> numComponente="+numComponente);
			CSIDebug.println("MicCriaTransacaoLogin.processa -> TransacaoLogin -> av.getDataMovimento()="+av.getDataMovimento());
			CSIDebug.println("MicCriaTransacaoLogin.processa -> TransacaoLogin -> gerente.getChave()="+gerente.getChave());
			CSIDebug.println("MicCriaTransacaoLogin.processa -> TransacaoLogin -> usuario2.getChave() ="+usuarioPedido.getChave());


			// The manager key and the order user key are passed in that order, followed by the
			// true flag and the store code.
			trans = new TransacaoLogin(
								numTrans, numComponente,av.getDataMovimento(), 
								gerente.getChave(), usuarioPedido.getChave(),
								true, loja);
			
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Antes de incluir transacoes");
			
			av.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
			//Setando no AV a chave 
			CSIDebug.println("MicCriaTransacaoLogin.processa -> trans.getChave(): "+trans.getChave());
			// The key is stored on the assistant before commit, as the last step inside the
			// guarded block.
			av.setChaveTransacaoAtual((ChaveTransacao)((Transacao)trans).getChave());
				
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Antes do Commit");			
			cadBanco.commitTransaction();
			CSIDebug.println("MicCriaTransacaoLogin.processa -> Depois do Commit");
		}
		catch (ExcecaoCADFatal ecf)
		{
			// In every handler a rollback failure is swallowed, so the original cause is the one
			// that reaches the caller. A fatal data-access error is shown with the database access
			// message.
			try
			{
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERR_ACESSO_BD", ecf));
		}
		catch (ExcecaoObjetoJaExistente eoje)
		{
			// An already existing record, an invalid date or an invalid string each map to the
			// generic programming-error message after rollback.
			try
			{
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", eoje));
		}
		catch (ExcecaoDataInvalida edi)
		{
			try
			{
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", edi));
		}
		catch (ExcecaoStringInvalido esi)
		{
			try
			{
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", esi));
		} 
		
		catch (ExcecaoLocal el)
		{
			try
			{
				// Other local exceptions are rolled back and wrapped unchanged in an
				// ExcecaoNaoLocal.
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw new ExcecaoNaoLocal(el);
		}  
		catch (ExcecaoNaoLocal enl)
		{
			try
			{
				// Non-local exceptions are rolled back and rethrown as they are, with no new
				// wrapper.
				cadBanco.rollbackTransaction();
			} catch (Exception e){/*ignora*/}
			throw enl;
		}  
		// Zero is returned only when the commit completed without throwing.
		return 0;
	}

}
