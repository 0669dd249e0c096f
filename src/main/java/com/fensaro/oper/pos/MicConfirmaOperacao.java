/*
 * Asks the operator to confirm a macro-operation before it runs. processa reads the CMOS and
 * returns 0 at once when confirmation is switched off or no operator is logged in. It then loads
 * the EstadoMacroOperacao for the current CMOS state and operation key through
 * retornaEstadoMacroOperacao and checks the operator's access. Only when access is granted and the
 * CMOS option is not 1000 does it show the description and the confirmation message; VOLTA returns
 * 2 and any other key returns 0. Lookup failures show a message, store an error record in
 * transacaoErroGenerico and surface as ExcecaoNaoLocal, which processa turns into 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicConfirmaOperacao extends MicroOperacao
	{
	
	/**
	 * Protected so subclasses can show the same confirmation message.
	 */
	protected static final String CONFIRMACAO = "PDV183"; 
	private static final String ERRO_ACESSO_EVENTOS	= "PDV164";
	private static final String EVENTO_NAO_ENCONTRADO = "PDV165"; 
	/**
	 * Set by retornaEstadoMacroOperacao just before each throw, so after a failure it holds the
	 * latest error record for this instance; processa itself never reads it.
	 */
	protected TransacaoErro transacaoErroGenerico;
	
	
	public MicConfirmaOperacao()
		{
		}
	
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
		{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try
		{
			// A CMOS of another type is logged with ERRO18 and gives 2.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
			componente.trataExcecaoMic(transacaoErro,"ERRO18");	
			return 2;
		}
		
		// Apenas pede confirmacao se estiver configurada e se o login foi feito
		if (!(cmos.getConfirmarOperacao()&&(cmos.getOperador()!=null)) )
			return 0;

		EstadoMacroOperacao est=null;
		try{
			// A failed lookup returns 2 without calling trataExcecaoMic; the error is kept only in
			// transacaoErroGenerico.
			est = retornaEstadoMacroOperacao(componente);
		}catch (ExcecaoNaoLocal e) {
			return 2;
		}
		// The operator's key and function code are checked against the state's event access list;
		// without access the prompt is skipped and 0 is returned.
		boolean confirmaAutorizacao = est.getAcessibilidadeEventos().verificaAcessoUsuario(cmos.getOperador().getChave(), cmos.getOperador().getFuncaoExercida().getCodigo());
		
		String teclaFinalizadora;
		componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		int opcaoSat = cmos.getOpcao();
		if (!confirmaAutorizacao||(opcaoSat==1000))
			return 0;
		
		String descricao = macroOperacao.getDescricao();
		
		// Limita a descrição exibida a 20 caracteres.
		if(descricao.length()>20){
			descricao = descricao.substring(0,20);
		}

		
		try
			{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(descricao,"",0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMACAO),"",1, 0);
			// Reads one key event; VOLTA returns 2 and every other finalizer returns 0.
			teclaFinalizadora = ((EventoTeclado) control.leDados(new long[] {1L})).getTeclaFinalizadora();
			if (!teclaFinalizadora.equals("VOLTA"))
				return 0;
			else
				return 2; 
			}
		catch (ExcecaoNaoLocal e)
			{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
			componente.trataExcecaoMic(transacaoErro,"ERRO3");	
			return 2;
			}
		}
	
	/**
	 * Returns the state found for the CMOS state and current operation key; every failure path
	 * sets transacaoErroGenerico and throws ExcecaoNaoLocal.
	 */
	public EstadoMacroOperacao retornaEstadoMacroOperacao(Componente componente) throws ExcecaoNaoLocal
	{

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS ger = (GerenciadorCMOS) control.getCmos();
		String chaveAtual; 
		EstadoMacroOperacao est=null; 

		CADBancoOperacoes cad;	
		try{	
			// No transaction has begun yet, so this handler shows PDV164 and waits for one key
			// without rolling back; if that display fails, the display error is recorded and its
			// exception is thrown instead of the database one.
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		}catch (ExcecaoLocal e) {				
				try{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
					control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal ex){
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
				
					throw ex;
				}
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",e ,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());	
				throw new ExcecaoNaoLocal(e);
		} 
		try {
			cad.beginTransaction(6); 	
			try{ 
				chaveAtual= ger.getChaveOperacaoCorrente();	
				// The lookup key pairs the CMOS state with the current operation key.
				est =	(EstadoMacroOperacao) componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(new ChaveEstadoMacroOperacao(ger.getEstado(),chaveAtual));
			}catch (ExcecaoCADFatal eCadastro) {					
					try{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
						control.leDados(new long[] {1L});
					} catch (ExcecaoNaoLocal e){
						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
						throw e;
					}
				
					try {
						cad.rollbackTransaction();
					} catch (ExcecaoLocal eCAD) {
					} 
					transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",eCadastro ,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					throw new ExcecaoNaoLocal(eCadastro);
			} 
			catch (ExcecaoObjetoInexistente e)
								{
								try{
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(MensagensPDV.getDescricao(EVENTO_NAO_ENCONTRADO),"",new String[]{"VOLTA"});
									control.leDados(new long[] {1L});
								} catch (ExcecaoNaoLocal ex){
									transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
				
									throw ex;
								}
								try {
									cad.rollbackTransaction();
								} catch (ExcecaoLocal eCAD) {
									// Falha no rollback é ignorada.
								} 
								transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								throw new ExcecaoNaoLocal(e);
								} catch (ExcecaoNaoLocal e){
								transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								throw e;
								}
		// Commit runs only after a successful lookup.
		cad.commitTransaction();
		} catch (ExcecaoLocal eLocal)
							{
							try{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS),"",new String[]{"VOLTA"});
								control.leDados(new long[] {1L});
							} catch (ExcecaoNaoLocal e){
								transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
								throw e;
							}
							try {
							      cad.rollbackTransaction();
							} catch (ExcecaoLocal eCAD) {
					      	  // Falha no rollback é ignorada.
							} 
								transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", eLocal, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								throw new ExcecaoNaoLocal(eLocal);
		}
	return est;  
	}
	 
	}
