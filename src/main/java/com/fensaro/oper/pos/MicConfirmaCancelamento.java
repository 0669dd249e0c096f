/*
 * Asks the operator to confirm cancelling a coupon and returns transition 0 to proceed or 2 to
 * abort. It first gets the CMOS manager. When the current CMOS key is the last sale key, it reads
 * that sale from the sale log inside a database transaction to get the coupon number. It then
 * resolves the macro-operation state. Unless the CMOS is sealing, it checks the operator's access;
 * if access is granted, it shows the truncated description with the coupon number and a
 * confirmation prompt, then waits for a key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao utilizada para confirmar cancelamento de cupom (pedido).  
 * 
 */
public class MicConfirmaCancelamento extends MicConfirmaOperacao
{
	/**
	 * Executa a micro operacao.
	 *
	 * @param componente Componente executando a micro operacao
	 * @param evento Evento que iniciou a micro operacao
	 * @param macroOperacao Conjunto de parametros referentes 
	 * a macro operacao que invocou a micro operacao
	 * @return Indice da transicao de estado retornada por essa 
	 * micro operacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try
		{
			// The cast fails when the controller holds another CMOS type; that is reported as
			// ERRO18 and the method returns 2 before any other step.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, 	componente.getNumeroTransacao(), 
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		/* Recupera a transacao de venda atual, verificando se a operação 
		 * (cancelar cupom anterior ou último cupom) deve ser desabilitada.
		 */
		CADBancoTransacoes cadBanco		= null;
		ChaveTransacao chaveTrans		= cmos.getChave();
		TLogVenda tlogVenda             = null;
		boolean ehVenda = true;
		try
		{
			tlogVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			// When the current key differs from the last sale key, no coupon lookup is done,
			// numCupom stays empty and the display shows only the description followed by a space.
			if( !cmos.getChave().equals(cmos.getChaveUltimaTransacaoVenda()) )
				ehVenda = false;
		}
		catch(ExcecaoCADFatal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] {
				getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
				.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		String numCupom = "";
		if( ehVenda )
		{
			try
			{
				TransacaoVenda transVenda = null;
				// Recupera o numero do cupom fiscal no Banco de Transacoes
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The lookup runs between begin and commit, so a failed cast or read rolls back.
				// Errors from the rollback itself are swallowed so that the method still returns
				// 2.
				cadBanco.beginTransaction(6);
				transVenda = (TransacaoVenda)tlogVenda.busca(chaveTrans);
				
				numCupom = String.valueOf(transVenda.getNumeroCupom());
				cadBanco.commitTransaction();
			}
			catch(ClassCastException e)
			{
				try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
	
				// In both lookup failures the error is only stored in the inherited
				// transacaoErroGenerico; trataExcecaoMic is not called here.
				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				return 2;
			}
			catch(ExcecaoP2k e)
			{
				try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), 
							new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				return 2;
			}
		}

		// Obtendo o estado macro operacao relativo ao estado macro operacao corrente
		EstadoMacroOperacao est = null;
		try
		{
			est = retornaEstadoMacroOperacao(componente);
		}
		catch (ExcecaoNaoLocal e)
		{
			// A failure to resolve the state returns 2 without recording any error.
			return 2;
		}
		
		CSIDebug.println("MicConfirmaCancelamento.processa - ehVenda = " + ehVenda);		
		CSIDebug.println("MicConfirmaCancelamento.processa - numero do cupom = " + numCupom);		
		
		// Only the exact value "S" counts as sealing; null or any other value goes on to the
		// access check. While sealing, the prompt is skipped and the method returns 0.
		if ( !(cmos.getEmLacracao() != null && cmos.getEmLacracao().equals("S")) ) {
			boolean confirmaAutorizacao = est.getAcessibilidadeEventos().verificaAcessoUsuario(cmos.getOperador().getChave()
																						, cmos.getOperador().getFuncaoExercida().getCodigo());
			// An operator without access gets no prompt and falls through to return 0.
			if(confirmaAutorizacao)
			{
				String descricao = macroOperacao.getDescricao();
				// The description is cut to 14 characters before the coupon number is added, so
				// "Cancelamento de cupom" with coupon 1234 becomes "Cancelamento d 1234".
				if(descricao.length() > 14)
					descricao = descricao.substring(0, 14);
				descricao = descricao + " " + numCupom;
		
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(descricao, "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV183"), "", 1, 0);
		
					// Apresenta dados, na segunda linha do display, e aguarda resposta do operador
					String tecla = ((EventoTeclado)control.leDados(new long[] {1L})).getTeclaFinalizadora();
		
					// Any finishing key other than VOLTA confirms and returns 0; VOLTA returns 2.
					if(!tecla.equals("VOLTA"))
						return 0;
		
					return 2;
				}
				catch(ExcecaoNaoLocal e)
				{
					// A non-local failure while writing the display or reading the keyboard is
					// reported as ERRO3 and returns 2.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), 
								new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
								componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
		
					return 2;
				}
			}
		}
		// Reached only while sealing or when the operator has no access, and both cases continue
		// as confirmed.
		return 0;
	}
}
