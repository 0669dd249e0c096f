/*
 * Starts a base upload with the fixed target 103. The upload schedule in CMOS is cleared first. A
 * physically local bank then only has its target written to CMOS, while a remote one gets a
 * TransUploadBase registered and its key saved in CMOS. Failures are not thrown: each is wrapped
 * in an error transaction of the matching kind (peripherals, invalid data or database), handed to
 * trataExcecaoMic and answered with alternative 2. Success returns ALTERNATIVA_DEFAULT for a local
 * bank, and ALTERNATIVA_UM after a status send for a remote one.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Inicializa a partir do AssistenteVendas as transações de UploadBase,
 * mantendo os dados necessários na CMOS.
 *
 */
public class MicInicioUploadBase extends MicroOperacao {

	/**
	 * Trata o pedido do Terminal para que inicie o processo de UploadBase. Mantem todos os dados na CMOS e devolve
	 * TransacaoErro ao Componente Comp, caso ocorra.
	 * @param comp - Componente que faz referência a esta micro-operação
	 * @param evento - evento que gerou
	 * o processamento desta micro-operacao.
	 * @param pmo - Parâmetro desta micro-operacao.
	 * @return ALTERNATIVA_DEFAULT se a base é local, ALTERNATIVA_UM se foi criada a transação, 2 em caso de erro
	 * @see com.fensaro.info.transacoes.erro.TransacaoErroBd
	 * @see com.fensaro.oper.MicroOperacao#processa
	 */
	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao pmo ) {	
		CSIDebug.println("MicInicioUploadBase: processa(): INICIO");
		ConfComunicacao cfg = comp.getConfComunicacao();
   	 	cfg.getBaseArquivosBackup();
		
   	 	String loja = comp.getConfiguracao().getCodigoLoja();

		ControladorPerifericos cp = comp.getPerifericos();
		
		GerenciadorCMOSComponente cmos = cp.getCmos();				

		try{
			// The schedule is cleared before anything else, so it stays empty even if a later step
			// fails.
			cmos.setAgendaUploadBase(null);
		} catch (ExcecaoNaoLocal ex){
			TransacaoErroPerifericos transErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
															ex,
															comp.getEstadoMacroOperacao(),
															new String[] { getClass().getName()},
															getNumeroTransacao(comp),
															comp.getConfiguracao().getNumeroComponente(),
															comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro);
			return 2;
		}
		
		int target = 103; //Sempre usa o banco de código 103
		// This checks the physical bank, whereas the base load checks the logical one.
		if(cfg.verificaBancoFisicoLocal(target)){
			//Banco local: apenas seta o target na CMOS.
			try{	
				cmos.setTarget(target);
				// The local path returns here without the status send done for remote uploads.
				return ALTERNATIVA_DEFAULT;
			}catch(ExcecaoNaoLocal ex){
				TransacaoErroPerifericos transErro =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																ex,
																comp.getEstadoMacroOperacao(),
																new String[] { getClass().getName()},
																getNumeroTransacao(comp),
																comp.getConfiguracao().getNumeroComponente(),
																comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transErro);
				return 2;
			}
		}else{
			
			ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();

			try {
				// The transaction number comes from the store's identifier in the transaction
				// registry; an ExcecaoP2k from the registry is reported as a product-bank error.
				int numTrans = Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja)).intValue();
				Data valido = new Data();
				
				Data dataMov = comp.getDataMovimento();
				// setHora is applied to the object returned by getDataMovimento, taking the hour
				// from a newly constructed Data before it is used for the transaction.
				dataMov.setHora(valido.getHora());
				
				TransUploadBase transUploadBase = null;
							
				try {
					String chave = comp.getConfiguracao().getChaveString();
					transUploadBase = new TransUploadBase(numTrans,chave,dataMov,target,loja);
					// Marks the transaction as aimed at a remote base, matching the branch that
					// reached here.
					transUploadBase.setBaseRemota(true);
				} catch (ExcecaoLocal e) {
					TransacaoErroDadoInvalido transErro =
							TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
																	e,
																	comp.getEstadoMacroOperacao(),
																	new String[] { getClass().getName()},
																	getNumeroTransacao(comp),
																	comp.getConfiguracao().getNumeroComponente(),
																	comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transErro);
					return 2;
				}
						
				// Registration happens before the key is written to CMOS, so if the CMOS write
				// fails the transaction stays registered and alternative 2 is returned.
				concentrador.getCadastroTransacoes().inclui(transUploadBase);
				
				try{
					cmos.setChaveTransacao((ChaveTransacao) ((Transacao) transUploadBase).getChave());
				CSIDebug.println("MicInicioUploadBase::processa(Componente -> cmos.setChaveTransacao("+((ChaveTransacao) ((Transacao) transUploadBase).getChave())+")");					
				} catch ( ExcecaoNaoLocal e ) {
					TransacaoErroPerifericos transErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																	e,
																	comp.getEstadoMacroOperacao(),
																	new String[] { getClass().getName()},
																	getNumeroTransacao(comp),
																	comp.getConfiguracao().getNumeroComponente(),
																	comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transErro);
					return 2;
				}
			} catch (ExcecaoP2k e) {
				TransacaoErroBd transErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
																			e,
																			comp.getEstadoMacroOperacao(),
																			new String[] { getClass().getName()},
																			getNumeroTransacao(comp), 
																			comp.getConfiguracao().getNumeroComponente(),
																			comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transErro);
				return 2;
			}			
		}
		
		// Only the remote path, once registration and key storage succeed, sends status and
		// returns ALTERNATIVA_UM.
		comp.enviaStatusSP();		
		return ALTERNATIVA_UM;		
	}

}
