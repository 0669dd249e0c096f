/*
 * Asks the TEF client for an exchange coupon reprint query using the customer CPF/CGC from CMOS
 * and fixed operation values, and stores the reply in CMOS. processa sets the inherited control
 * and pdv fields that enviaTransacao reads, so enviaTransacao relies on processa having run first.
 * A TEF transaction counter in CMOS is zeroed at the start, incremented before sending and
 * decremented when the TEF call fails. TEF start of day runs at most once per CMOS flag, and the
 * method returns 0 on success and 2 on errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsConsultaReimpressaoCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * <p>Title: CSI_PDV</p>
 * <p>Description: Esta classe representa a operação de solicitar uma reimpressão</p>
 * 
 */
public class MicSolicitaReimpressaoSafe extends MicInicioTransacaoTEF {
	
	public static final String ERRO_BANCO = "PDV371";

	/**
	 * 
	 * MicSolicitaReimpressao
	 * @see MicInicioTransacaoTEF#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// control and pdv are inherited fields; enviaTransacao reads both, so they must be set
		// here before it is called.
		control = componente.getPerifericos();
		ParamsConsultaReimpressaoCupomTroca paramsReipressao=null;
		RetornoCTF retorno=null;
		GerenciadorCMOS cmos;
		try {
			// A component that is not a PDV, or a CMOS of another type, is reported as an invalid
			// cast with ERRO18 and returns 2.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
			cmos.zeraContadorTransTEF();
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		try {
			// A failure to show this message is only logged and does not stop the operation.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",0,0);
		}
		catch (Exception e) {
			CSIDebug.println(e);
		}	

		try{
			String tipoOperacao = "9B";  // Valor fixo
			int numTrans=1;
			String numDoc= "0000";
			String oper = tipoOperacao;
			int codMoeda=986; // Valor fixo
			ParametrosInternosCTF paramsCTF=null;
			String cpf = cmos.getCpfCgc().toString();
			// The request uses the fixed value 0.01 with scale 2, along with the fixed operation
			// code, transaction number, document number and currency code above.
			CSIBigDecimal valor = CSIBigDecimal.getInstance("0.01", 2);
			paramsReipressao = new ParamsConsultaReimpressaoCupomTroca(numTrans,oper,numDoc,codMoeda,valor, paramsCTF, cpf);
			// The counter is raised before sending so that a TEF failure can undo it in the
			// ExcecaoTEF branch; the ExcecaoNaoLocal branch does not decrement it.
			cmos.incrementaContadorTransTEF();
			retorno = enviaTransacao(paramsReipressao);
			RespostaCTF resposta= null;
			// The reply is cast to RespostaCTF and kept in CMOS for later steps.
			resposta = (RespostaCTF)retorno.getRetornoOperacaoTEF();
			cmos.setRetornoTEF(resposta);	
			return 0;	
			
		} catch (ExcecaoNaoLocal enl) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", enl, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		
		} catch (ExcecaoTEF e){
			
			// The TEF error was already reported and shown inside enviaTransacao, so only the
			// counter is rolled back here; a failure to decrement is just logged.
			try {
				cmos.decrementaContadorTransTEF();
			} 
			catch (ExcecaoNaoLocal enl2) {
				CSIDebug.println("MicCadastraCupomValeTrocaSafe :: processa :: "+enl2);
			}
		    return 2;
		}
		
	}
	
    /**
     * Executa a transacao de consulta de reimpressão de cupom de troca no TEF
     *
     * @param params parametros necessarios para execucao da transacao
     * @return RetornoCTF retorno da operafao
     * @throws ExcecaoNaoLocal
     */
    private final RetornoCTF enviaTransacao(ParamsConsultaReimpressaoCupomTroca params) throws ExcecaoNaoLocal, ExcecaoTEF {
        // Shows ENOP19, runs TEF start of day if CMOS says it has not run yet, then sends the
        // reprint query and clears the operator display; a TEF error is reported and shown before
        // being rethrown.
        RetornoCTF retorno = null;

        try {
        	
            // enviando transacao para o TEF
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
    		
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();            			
			// The flag is set only after inicioDia returns, so a failed start of day is retried on
			// the next call.
			if(!cmos.getInicioDiaTEF()){
				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(),	pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());

				cmos.setInicioDiaTEF(true);
			}	
            retorno = pdv.getCxTef().consultaTrocaCupomReimpressao(params);
            control.limpaDisplay("Operador");
        }catch (ExcecaoTEF ktf) {
            // The TEF error is recorded with the CTF message text, then processaErro shows it; if
            // showing it fails, a peripheral error with ERRO10 is recorded and the ExcecaoNaoLocal
            // is thrown instead, so processa returns 2 without decrementing the counter.
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(ktf.getMensagemCTF(), ktf, pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()},pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
            pdv.trataExcecaoMic(transacaoErro);

            try {
                processaErro(getMensagemExcecao(ktf),false,ktf);
            }catch (ExcecaoNaoLocal pc) {
				TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", pc, pdv.getEstadoMacroOperacao(), new String[] {getClass().getName()},pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroPerifericos, "ERRO10");
				throw pc;
            }
            // Rethrowing lets processa roll back the TEF transaction counter.
            throw ktf;
        }

        return retorno;
    }
}
