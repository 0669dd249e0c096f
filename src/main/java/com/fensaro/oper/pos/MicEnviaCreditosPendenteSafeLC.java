/*
 * Sends a pending wedding-list credit to the CTF through the PDV's TEF box. On a reply with a
 * non-empty bit 62, it records the returned NSU on the wedding-list order held in CMOS and sets
 * the CMOS total and debt to the temporary value. processa gathers the order, coupon number,
 * credit value and operator and authorizer codes from CMOS and the peripherals. It also reads a
 * per-store transaction identifier inside a database transaction, builds a ParamsCreditoPendenteLC
 * and passes it to enviaTransacao, which runs the TEF start of day at most once per CMOS flag
 * before sending. processa assigns the control and pdv fields first, and both private methods read
 * them, so they rely on processa having run.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Micro operação que realiza a comunicação com o SafeWEB e pede a efetivação do 
 * pedido de devoluçào quando a venda é feita atravéz da lista de casamento. 
 *
 */
public class MicEnviaCreditosPendenteSafeLC extends MicInicioTransacaoTEF{

	/**
	 * Erro ocorrido de acesso ao banco de dados
	 */
	public final static String ERRO_BANCO = "PDV371";
	
	/**
	 * Construtor padrão
	 */	
	public MicEnviaCreditosPendenteSafeLC(){
	}

	/**
	 * Returns 0 when CMOS holds no wedding-list order or when the CTF reply has a non-empty bit
	 * 62. Returns 2 when bit 62 is null or empty, or after a caught CAD-fatal, non-local or TEF
	 * exception.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal  {
		// control and pdv are kept in fields because atualizarCmosValorTotal and enviaTransacao
		// read them instead of taking parameters.
		control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		RetornoCTF retorno = null;
		RespostaCTF resposta = null;
		pdv = (PDV) componente;
		PedidoListaCasamento pedidoLc = null;

		try {
			//Verifica se foi uma transação efetuada com Lista de Casamento
			if(cmos.getPedidoListaCasamento() == null){
				// Without a wedding-list order nothing is sent, and the step returns 0, the same
				// value as a successful send.
				return 0;
			}else{
				pedidoLc = cmos.getPedidoListaCasamento();
			}
			
			//Número da transação do CTF fixo em 1
			int numTrans = 1;
			
			String tipoOperacao = "EA";
			
			//Número do documento é atualizado dinamicamente
			int numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			// Example: a printer coupon reading of 100 gives numeroCupom 102 and numDoc "102". The
			// incremented value is passed both as numDoc and as the separate coupon-number
			// argument.
			numeroCupom +=2; 
			String numDoc = Integer.toString(numeroCupom);

			//Código da moeda (986)
			int codMoeda = 986;

			//Valor do crédito
			CSIBigDecimal valorCredito = cmos.getValorTemporario();

			//Estrutura de dados para impressão de Linha CTF, não usada.
			ParametrosInternosCTF paramsCTF = null;

			//Informa a matrícula do operador
			int matOperador = Integer.parseInt(cmos.getOperador().getCodigo());
			
			//Informa a matrícula do fiscal
			int matDoFiscal = cmos.getAutorizacaoUsuario().getAutorizador().getCodigo();

			//Código interno do produto que está sendo vendido, não usado.
			int codigoInternoProduto = 0;

			//Código autorizado pelo SafeWEB, não usado.
			int codAutoProduto = 0;

			//Preço do produto, não usado.
			int precoProduto = 0;

			//Número de unidade do produto, não usado.
			int numeroUnidade = 0;
			
			// Stays 0 if the lookup below fails, because the three CAD exceptions are only logged,
			// so the request is still built and sent with transaction number 0.
			int numeroTransacao = 0;
			
			//BUSCANDO O NÚMERO DA TRANSAÇÃO
	    	String loja = componente.getConfiguracao().getCodigoLoja();
	    	CADBancoTransacoes cadBanco = null;
	    	TLog cadTransacoes = null;
	    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			cadBanco = concentrador.getCadastroBancoTransacoes();
			try {
				// The identifier read and the CMOS update happen between begin and commit. On any
				// of the three caught CAD exceptions the transaction is rolled back, and a failed
				// rollback is only logged.
				cadBanco.beginTransaction(7);
				cadTransacoes = concentrador.getCadastroTransacoes();
				// The identifier comes back as a string and must be numeric for parseInt.
				numeroTransacao = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));
				cmos.setNumeroTransacao(numeroTransacao);
				cadBanco.commitTransaction();
			}catch(ExcecaoCADTransacaoEmAndamento e){
				try {
					cadBanco.rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e1);
					e1.printStackTrace();
				}
				CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e);
			}catch(ExcecaoCADOpcaoInvalida e){
				try {
					cadBanco.rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e1);
					e1.printStackTrace();
				}
				CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e);
			}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
				try {
					cadBanco.rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e1);
					e1.printStackTrace();
				}
				CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e);
			}
			
			//Inicializa a estrutura de dados com os dados da transação TEF
			ParamsCreditoPendenteLC paramsListaCasamento = new ParamsCreditoPendenteLC(
					   			   	numTrans, 
					   			   	tipoOperacao,
					   			   	numDoc,
								   	codMoeda,
					   			   	valorCredito,
					   			   	paramsCTF,
					   			   	numeroCupom,
					   			   	matOperador,
					   			   	matDoFiscal,
					   			   	codigoInternoProduto,
					   			   	codAutoProduto,
					   			   	precoProduto,
					   			   	numeroUnidade,
					   			   	Integer.parseInt(pedidoLc.getIdLista().toString()),
					   		 	   	pedidoLc.getCpfResponsavel().toString(),
					   		 	   	numeroTransacao);

			// The TEF counter is raised before sending. If enviaTransacao throws ExcecaoTEF, the
			// handler at the end lowers it again, while an ExcecaoNaoLocal leaves it raised.
			cmos.incrementaContadorTransTEF();
			retorno = enviaTransacao(paramsListaCasamento);
			
			// The reply is stored in CMOS before the check, so CMOS keeps it even when the check
			// fails and 2 is returned.
			resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
			cmos.setRetornoTEF(resposta);
			if (cmos.getRetornoTEF() != null && cmos.getRetornoTEF().getBit62() != null && !cmos.getRetornoTEF().getBit62().equals("")) {
				//Seta o nsuCTF do item da Lista de Casamento
				PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
				
				// The CTF NSU is copied onto the order object that CMOS returns, wrapped in a
				// DadoString.
				DadoString nsuCTF = new DadoString();
				nsuCTF.setValor(resposta.getNsuCTF());
				pedidoLC.setNsuCTF(nsuCTF);
				
				atualizarCmosValorTotal();
			}
			else {
				CSIDebug.println("MicEnviaCreditosPendenteSafeLC :: processa :: VALOR RETORNADO PELO SAFE INVALIDO");
				return 2;
			}

			return 0;

		} catch(ExcecaoCADFatal e) {
			// CAD-fatal and non-local errors are reported through trataExcecaoMic with codes
			// ERRO13 and ERRO10, and both return 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos. getTransacao( "Erro ocorrido em algum periferico",
					e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos. getTransacao( "Erro ocorrido em algum periferico",
					e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		} catch(ExcecaoTEF e){
			// TEF errors were already reported inside enviaTransacao, so here only the counter is
			// lowered. A failed decrement is logged and 2 is still returned.
			try {
				cmos.decrementaContadorTransTEF();
			} catch(ExcecaoNaoLocal e1){
				CSIDebug.println ("MicEnviaCreditosPendenteSafeLC :: processa :: "+ e1);
			}
			return 2;
		}
	}

	/**
	 * Método que atualiza o CMOS com valor total e totalDivida iguais ao valor temporário
	 */
	private void atualizarCmosValorTotal() throws ExcecaoNaoLocal {
		// Both fields get the value getValorTemporario returns at call time, the same source
		// processa used for the credit amount.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		cmos.setValorTotal(cmos.getValorTemporario());
		cmos.setTotalDivida(cmos.getValorTemporario());
	}

	/**
	 * Método que controla o envio da transação para o CTF
	 */
	private final RetornoCTF enviaTransacao(ParamsCreditoPendenteLC params) throws ExcecaoNaoLocal, ExcecaoTEF{
		RetornoCTF retorno = null;
		try{
			// The operator display is cleared and shows the ENOP19 message while the CTF call
			// runs, and is cleared again once a reply arrives.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// Start of day runs only while the CMOS flag is false, and the flag is set only after
			// inicioDia returns. If inicioDia throws, the flag stays false and the next send
			// retries it.
			if(cmos.getInicioDiaTEF()==false){
				pdv.getCxTef().inicioDia(
								pdv.getConfiguracao().getCodigoLoja(), 
								pdv.getConfiguracao().getNumeroComponente(),
								pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}			
			retorno = pdv.getCxTef().enviaCreditosPendenteLC(params);
			control.limpaDisplay("Operador");
		}catch(ExcecaoTEF e){
			// A TEF failure is logged as a TEF error transaction, then processaErro handles its
			// message. The original ExcecaoTEF is rethrown unless processaErro throws
			// ExcecaoNaoLocal, which is reported with ERRO10 and rethrown instead.
			TransacaoErroTEF transacaoErro =
				TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(),
								new String[] {getClass().getName()}, pdv.getNumeroTransacao(),
								pdv.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			
			try {
				processaErro(getMensagemExcecao(e), false, e);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos. getTransacao( "Erro ocorrido em algum periferico", ex,
						pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()}, pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());				
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				throw ex;
			}
			
			throw e;
		}	
		
		return retorno;
	}

}
