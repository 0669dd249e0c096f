/*
 * Reprints the customer and store receipts of a single card-payment response kept in CMOS.
 * processa takes the TEF transaction counter as the key for that response and wraps each receipt's
 * lines with the amount in a DadoCupom. It passes the customer list and then the store list to
 * imprimeCuponsReimpressao, with the accumulator picked by retornaAcumuladorNaoFiscal. When no
 * response exists for the counter, trataErro holds the operator display until VOLTA is pressed.
 * The result is 0 when printed, 1 when there is nothing to reprint and 2 when printing throws.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImprimeCupomReimpressaoClientCTF extends MicImprimeCupomTEF {
    /**
     * Message key that trataErro looks up through MensagensPDV when no response is stored under
     * the current counter.
     */
    private static final String ERRO_REIMPRESSAO = "ERRO_REIMPRESSAO";
    /**
     * Retorna o acumulador não-fiscal a ser usado para emissão de comprovantes não-fiscais
     */
    public String retornaAcumuladorNaoFiscal(Componente componente, GerenciadorCMOS cmos) {
        // Gives the ANF03 description only when the printer does not emit LX in a management
        // report and that constant exists. Otherwise the initial empty string comes back
        // unchanged.
        ControladorPerifericos control = componente.getPerifericos();
        String acumNaoFiscal = "";

        // This if has no braces, so only the ANF03 block depends on it, and the final return runs
        // in every case.
        if (!control.getGerenciadorImpressora().getEmiteLXEmGerencial())
          if (AcumuladoresNaoFiscais.existeConstante("ANF03")) {
      			acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
      			String[] anfs = cmos.getAcumuladoresValidos();
      			// A name that is not in the CMOS list of valid accumulators is logged as a
      			// business-rule error and shown to the operator, and null is returned instead of a
      			// name.
      			if (!validaANF(acumNaoFiscal, anfs)) {
      				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      				componente.trataExcecaoMic(transacaoErro);
      				try {
      					// A display or keyboard failure while waiting for acknowledgement is
      					// logged under ERRO9, and null is still returned.
      					control.esperaVolta(MensagensPDV.getDescricao("PDV267"),"","");
      				} catch (ExcecaoNaoLocal e) {
      					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                          componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
      				}
      				return null;
      			}
          }
        return acumNaoFiscal;
        }

    /**
     * Example: with a counter of 3 the CMOS is asked for the response stored under 3.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        int numTrans = cmos.getContTransTEF();
        CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::numTrans->" + numTrans);
        CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::cmos.getRespostasCTF()->" + cmos.getRespostasCTF());
        // This loop only writes each stored response and its customer receipt to the debug log. It
        // changes nothing that is used later.
        Enumeration enumRespCTF = cmos.getRespostasCTF();
        if(enumRespCTF != null)
        {
            RespostaCTFCMOS respostaCTFCMOS = null;
            CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::cmos.getQuantidadeRespostasCTF()->" + cmos.getQuantidadeRespostasCTF());
            while(enumRespCTF.hasMoreElements())
            {
                respostaCTFCMOS = (RespostaCTFCMOS) enumRespCTF.nextElement();
                CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::respostaCTFCMOS->" + respostaCTFCMOS);
                if(respostaCTFCMOS != null)
                {
                    CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::respostaCTFCMOS.getRespostaCTF()->" + respostaCTFCMOS.getRespostaCTF());
                    if(respostaCTFCMOS.getRespostaCTF() != null)
                    {
                          CSIDebug.println("MicImprimeCupomReimpressaoClientCTF::respostaCTFCMOS.getRespostaCTF().getCupomCliente()->" + respostaCTFCMOS.getRespostaCTF().getCupomCliente());
                    }
                }
            }
        }

        RespostaCTFCMOS respostaCMOS = cmos.getRespostaCTF(numTrans);
        if(respostaCMOS == null)
          return trataErro(control, ERRO_REIMPRESSAO);
        RespostaCTF resposta = respostaCMOS.getRespostaCTF();
    	ArrayList cuponsCliente = new ArrayList();
    	ArrayList cuponsLojista = new ArrayList();
        //se o valor for nulo ou zero, usa 0.01
        CSIBigDecimal valor =  resposta.getValorTotal();
        if (valor == null || valor.equals(CSIBigDecimal.ZERO))
        	valor = new CSIBigDecimal("0.01");
        // The same amount goes with both receipts, and each list holds exactly one DadoCupom.
        DadoCupom dado = new DadoCupom(resposta.getCupomCliente().getLinhasCupom(), valor);
        cuponsCliente.add(dado);
        dado = new DadoCupom(resposta.getCupomLoja().getLinhasCupom(), valor);
        cuponsLojista.add(dado);
    	GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    	String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
    	String acumNaoFiscal = retornaAcumuladorNaoFiscal(componente, cmos);
    	try {
    	   // The customer copy prints first. If it throws, the store copy is skipped and 2 is
    	   // returned.
    	   imprimeCuponsReimpressao( cuponsCliente, imp, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());
    	   imprimeCuponsReimpressao( cuponsLojista, imp, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());
    	}
    	catch (Exception ex) {
    		CSIDebug.println(ex);
    		return 2;
    	}
    	return 0;
    }
    /**
     * Redraws the message and reads input until the finishing key is VOLTA, so any other key just
     * shows the message again. A non-local failure ends the loop with only a stack trace. It
     * always returns 1.
     */
    private int trataErro(ControladorPerifericos control, String mensErro)
	  {
	  try
	    {
          CSIDebug.println("MicImprimeCupomReimpressaoClientCTF :: trataErro:: mensErro->" + mensErro);
		  EventoTeclado ev;
		  do {
		     control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(mensErro),"", new String[]{"VOLTA"} );
       ev = (EventoTeclado)control.leDados(new long[]{1L});
		  } while (!ev.getTeclaFinalizadora().equals("VOLTA"));
	    }
	  catch (ExcecaoNaoLocal e1)
	    {e1.printStackTrace();}
	  return 1;
	  }

}
