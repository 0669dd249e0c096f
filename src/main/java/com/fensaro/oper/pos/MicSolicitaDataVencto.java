/*
 * Asks the operator for a due date and checks it against a configured list of allowed days for
 * card types 1 and 3. An accepted date is stored in the CMOS manager along with a payment
 * information set holding one entry. processa runs a prompt-and-read loop: ENTRA text is parsed,
 * checked by validaDataRotativo for those card types, and turned into an
 * InformacoesPagamentoExtensivel carrying due date, payment date, operation type and, when no
 * credit-customer data is held, the client number. VOLTA and every failure end with 2. An accepted
 * date ends with 0 for card types 1 and 3, and with 1 for any other type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class MicSolicitaDataVencto extends MicroOperacao
{
    /**
     * Message keys looked up through MensagensPDV: the first for the prompt, the second for the
     * invalid-date notice shown after a parse failure.
     */
    private final String PEDE_DATA_VENCTO = "PDV201";
    private final String DATA_INVALIDA = "PDV43";
    /**
     * The evento and macroOperacao arguments are not read. The result depends on the finishing key
     * and on the card type read from the CMOS manager.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao)
    {
        PDV pdv = null;
        GerenciadorCMOS cmos;
        // A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, is reported as
        // ERRO18, and the operation ends with 2 before any prompt.
        try
        {
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.
                                getTransacao("Cast inv\u00e1lido", 
                                              new ExcecaoObjetoInvalido(),
                                              componente.getEstadoMacroOperacao(),
                                              new String[]{this.getClass().getName()},
                                              getNumeroTransacao(componente),
                                              componente.getConfiguracao().getNumeroComponente(),
                                              componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        
        ControladorPerifericos control = pdv.getPerifericos();
        String stringLida = "";
        boolean continua = true;
        Data dataLida = null;
        
        // Blank entries, other keys, refused days and unparsable dates all loop back to a fresh
        // prompt. The loop ends only through an accepted date or a return.
        while (continua)
        {
            EventoTeclado ev = null;
            try
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao
                                               (this.PEDE_DATA_VENCTO),
                                               "99//99//9999");
                // Reads one keyboard event. The result is cast to EventoTeclado, so the controller
                // must deliver a keyboard event here.
                ev = (EventoTeclado)control.leDados(new long[]{1});
            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro;
                transacaoErro = TransacaoErroPerifericos.
                                    getTransacao("Erro ocorrido no Display ou Teclado", 
                                                  e, 
                                                  componente.getEstadoMacroOperacao(),
                                                  new String[]{this.getClass().getName()},
                                                  getNumeroTransacao(componente),
                                                  componente.getConfiguracao().getNumeroComponente(),
                                                  componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            // VOLTA returns 2 directly after clearing the display, which is the same value used
            // for failures.
            if (ev.getTeclaFinalizadora().equals("VOLTA"))
            {
                continua = false;
                try
                {
                    control.limpaDisplay("Operador");
                    return 2;
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro;
                    transacaoErro = TransacaoErroPerifericos.
                                        getTransacao("Erro ocorrido no Display ou Teclado", 
                                                      e, 
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[]{this.getClass().getName()},
                                                      getNumeroTransacao(componente),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            }
            else if (ev.getTeclaFinalizadora().equals("ENTRA"))
            {
                stringLida = ev.getStringLida().trim();
                // A blank entry restarts the loop without parsing or touching the CMOS manager.
                if(stringLida.trim().equals("")){
                	continue;
                }
                try
                {
                    // Parsing happens before any day check. Text that cannot be parsed raises
                    // ExcecaoLocal and shows the invalid-date message rather than the day-of-month
                    // notice.
                    dataLida = inter.stringToData(stringLida);
                    // For card type 1, the day of the month must appear in the TAB_PONTOS_CORTE
                    // table unless getFlagBandeirado is true. For example, with a table holding
                    // days 5 and 15, an entry on the 10th is refused and the prompt returns, while
                    // the 15th passes.
                    if(cmos.getTipoCartao()==1){
                        if(!validaDataRotativo(dataLida.getDia()) && !cmos.getFlagBandeirado()){
				            try{
				                // Display errors from this notice are swallowed, and the operator
				                // is simply prompted again.
				                control.esperaVolta(
				                    MensagensPDV.getDescricao("DATA_VENCIMENTO_INVALIDO_ROT"), "", "99//99//9999");
				            }catch (ExcecaoNaoLocal e2){
				            }
			            	continue;
				        }
                    }
                    // Card type 3 applies the same day rule but shows its own notice key.
                    if(cmos.getTipoCartao()==3){
                        if(!validaDataRotativo(dataLida.getDia()) && !cmos.getFlagBandeirado()){
				            try{
				                control.esperaVolta(
				                    MensagensPDV.getDescricao("DATA_VENCIMENTO_INVALIDO_NVO_ROT"), "", "99//99//9999");
				            }catch (ExcecaoNaoLocal e2){
				            }
			            	continue;
				        }
                    }
                    // The date is stored only after the day checks pass, so a refused day leaves
                    // the CMOS due date unchanged.
                    continua = false;
	                cmos.setDataVencimento(dataLida);

	                CSIDebug.println("MicSolicitaDataVencto :: processa :: INICIO Info Pagamento ::");
                    // The operation type is set before the payment entry is built, so the check
                    // further down reads this value back.
                    cmos.setTipoDeOperacao("PAGAMENTO_CREDIARIO");
                    // Builds a set holding a single payment entry created with the string "0".
                    // Type 3 cards also get document number "1".
                    ConjuntoInformacoesPagamento conj = new ConjuntoInformacoesPagamento();
                    InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel("0");
                    
                    if(cmos.getTipoCartao()==3){
					    infoPagamento.setNumeroDoc("1");
                    }
                    
                    infoPagamento.setDataVencimento(dataLida);
                    CSIDebug.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DataVencimento --> "+dataLida);
					// The payment date is the component's current date, while the due date is the
					// one just typed.
					infoPagamento.setDataPagamento(componente.getDataAtual());
					CSIDebug.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DataPagamento --> "+componente.getDataAtual());
					
					// With the operation type just set, this check holds whenever
					// getTipoDeOperacao returns the stored value, and payment type 7 is then
					// recorded.
					if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
						infoPagamento.setTipoPagamento(7);
					}
					CSIDebug.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: DadosClientes --> "+cmos.getDadosClienteCrediario());
					// The customer number from getIdentificacaoCliente is copied into the entry
					// only when no credit-customer data is held in the CMOS manager.
					if(cmos.getDadosClienteCrediario()==null){
						infoPagamento.setNumeroCliente(cmos.getIdentificacaoCliente());
						CSIDebug.println("MicSolicitaDataVencto :: processa :: Criando Info Pagamento :: NumeroCliente --> "+cmos.getIdentificacaoCliente());
			        }
					conj.inclui(infoPagamento);
                    // The new set replaces the CMOS payment information only after its single
                    // entry has been included.
                    cmos.setInformacoesPagamento(conj);
		            
                    CSIDebug.println("MicSolicitaDataVencto :: processa :: FIM Info Pagamento ::");
                }
                catch(ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro;
                    transacaoErro = TransacaoErroPerifericos.
                                       getTransacao("Erro ocorrido na CMOS", 
                                                     e, 
                                                     componente.getEstadoMacroOperacao(),
                                                     new String[]{this.getClass().getName()},
                                                     getNumeroTransacao(componente),
                                                     componente.getConfiguracao().getNumeroComponente(),
                                                     componente.getConfiguracao().getCodigoLoja());
                    // An ExcecaoNaoLocal from parsing or any CMOS call in this block is reported
                    // as ERRO3 and ends with 2.
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
                catch (ExcecaoLocal e)
                {
                    try
                    {
                        // An ExcecaoLocal shows the invalid-date message with the prompt and waits
                        // for the operator, then the loop asks again.
                        control.esperaVolta(MensagensPDV.getDescricao(this.DATA_INVALIDA),
                                            MensagensPDV.getDescricao(this.PEDE_DATA_VENCTO),
                                            "99//99//9999");
                    }
                    catch (ExcecaoNaoLocal e2){
                    	TransacaoErroPerifericos transacaoErro;
                        transacaoErro = TransacaoErroPerifericos.
                                           getTransacao("Erro ocorrido no Display", 
                                                         e2, 
                                                         componente.getEstadoMacroOperacao(),
                                                         new String[]{this.getClass().getName()},
                                                         getNumeroTransacao(componente),
                                                         componente.getConfiguracao().getNumeroComponente(),
                                                         componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return 2;
                    }
                }
            }
        }
        // An accepted date returns 0 only for card types 1 and 3. Any other card type returns 1,
        // even though the date and payment data were stored.
        if((cmos.getTipoCartao()==1) || cmos.getTipoCartao()==3){
        	return 0;
        }
        return 1;
    }
    
    /**
     * Returns true when diaVencimento equals the first comma-separated field of any
     * semicolon-separated entry in TAB_PONTOS_CORTE, and false when nothing matches or the
     * parameter yields no tokens. Example: for "5,a; 15,b" the second token trims to "15,b", its
     * first field parses to 15, and day 15 returns true.
     */
    private boolean validaDataRotativo(int diaVencimento){
		boolean retorno = false;
		//Devem ser informadas as datas que o cliente podera informar.
		StringTokenizer st = new StringTokenizer(ParametrosGeraisPDV.getDescricao("TAB_PONTOS_CORTE"),";");
		while(st.hasMoreTokens()){
			String line = st.nextToken();
			line = line.trim();
			String[] linha = line.split(",");
			int referenciaPontoCorte = 0;
			try{
				// A first field that is not a number is logged and counted as 0, so such an entry
				// can only match a day of 0.
				referenciaPontoCorte = Integer.parseInt(linha[0]);
	        }catch (NumberFormatException e) {
	        	CSIDebug.println("MicSolicitaDataVencto :: processa :: Erro no parametro :: TAB_PONTOS_CORTE ::"+e);
	        }
			if(referenciaPontoCorte ==diaVencimento){
				retorno  = true;
				// Stops at the first match; later entries are not read.
				break;
			}
		}
		return retorno;
	}
}
