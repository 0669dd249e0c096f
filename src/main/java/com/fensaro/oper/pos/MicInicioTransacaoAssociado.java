package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosAssociado;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransAssociado;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
* 
* <P> MicInicioTransacaoAssociado :
* 
* <P><B>Description:</B> 
* <PRE>    
*      Responsável por inicializar uma transação TEF completa.
*      Usado para efetuar o inicio de uma Transação para o Cartao Associado
* </PRE>
* 
*/



public class MicInicioTransacaoAssociado extends MicInicioTransacaoTEF {
	
	/**
	 * Upper bound for retries on time out or authorizer off-line; read from
	 * NUM_TENTATIVAS_VENDA_ASSOCIADO on the first attempt only. If that value does not parse, the
	 * field keeps its previous value, which is 0 on a new instance, and then no resend is ever
	 * offered.
	 */
	protected int numMaxTentativas;
	
	/**
	 * Returns 0 on success and 2 on any error. A retry driven from solicitaReenvioTransacao
	 * re-enters this method with numTentativas above 1, so the parameters built on the first
	 * attempt are reused and the TEF counter is not incremented again.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		
	    // processa um inicio de transacao do cartao associado

		CSIDebug.println("MicInicioTransacaoAssociado.processa - INICIO");
		
        // control and pdv are instance fields that enviaTransacao and solicitaReenvioTransacao
        // read, so they must be set before either of them is called.
        control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		
		try {
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		} 
		catch(ClassCastException e) {
			// o coponente nao e um PDV!    	
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
		                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		                    getNumeroTransacao(componente),
		                    componente.getConfiguracao().getNumeroComponente(),
		                    componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		
		RetornoOperacaoTEF retornoInicio = null;
		int codMoeda = 0;
		
		// Only the first attempt reads the retry limit and builds paramsTrans. Later attempts
		// resend the same transaction number instead of taking a new one from the CMOS counter.
		if(numTentativas == 1)
		{
			try {
				numMaxTentativas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_TENTATIVAS_VENDA_ASSOCIADO").trim());
			} catch(NumberFormatException e) {
			}
						
			// coleta os dados para montar a transação
			
			try {
				// This increments the CMOS TEF counter. Every failure path after this point must
				// decrement it again, as the ExcecaoP2k handler below does.
				paramsTrans = recuperaParametroCTF(componente);
			} catch(ExcecaoNaoLocal e) {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
	                           componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
	                           getNumeroTransacao(componente),
	                           componente.getConfiguracao().getNumeroComponente(),
	                           componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO10");
				return 2;	
			}
		}
		
		// faz a chamada da transacao e as transacoes auxiliares
		try {
			
			// envia a transação para o CTF
			retornoInicio = enviaTransacao(componente, paramsTrans, paramsTrans.getOperacao());
			
			// sem retorno do CTF a transacao falhou
			if(retornoInicio == null) {
				// A null return covers every TEF error that enviaTransacao handled internally,
				// including a declined resend. Turning it into an exception sends the flow to the
				// handler that rolls back the counter.
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido());	
			}
			
			// recupera o evento que foi consultado
			DadosAssociado dados = carregaAtributosDaResposta(retornoInicio.getBit62());
			
			// Fills in the event code that came back from the authorizer, so later steps that read
			// paramsTrans from the CMOS see the event that was consulted.
			paramsTrans.setCodigoEvento(dados.getEvento());
			
			// atualiza o cartão do associado no Params Transacao
			dados.setCartaoAssociado(paramsTrans.getCartao());
			
			// All of the results are stored in the CMOS only after the response has been parsed
			// successfully. A failure partway through leaves the CMOS without a half-built
			// associate sale.
			cmos.setRetornoTEF(retornoInicio);
			cmos.setParamsTransCTF(paramsTrans);
			cmos.setDadosAssociado(dados);
			cmos.setEmVendaAssociado(true);
			cmos.setTrilha2(paramsTrans.getCartao());
			
		}
		catch (ExcecaoP2k ex) {
			// Undoes the increment made in recuperaParametroCTF, because the transaction number
			// was not consumed. If the decrement itself fails, the error is reported, but the
			// method still returns 2.
			try {
				cmos.decrementaContadorTransTEF();
			}
			catch (ExcecaoNaoLocal e) {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
	                           componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
	                           getNumeroTransacao(componente),
	                           componente.getConfiguracao().getNumeroComponente(),
	                           componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO3");
			}
			return 2;
		}
				
		return  0;
	}

	/**
	 * Starts at 1 and is incremented by solicitaReenvioTransacao. The instance is therefore
	 * stateful across retries, and this value is never reset here.
	 */
	protected int numTentativas = 1;
	protected ParamsTransAssociado paramsTrans;	
    
	/**
	 * recupera a variavel de parametros de consultas
	 */
	protected ParamsTransAssociado recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal
	{
	    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ParamsTransAssociado paramsTrans = null;
		
		try {
			// Takes a new TEF transaction number. The callers are responsible for decrementing it
			// if the transaction does not complete.
			int numTrans = cmos.incrementaContadorTransTEF();
			
			String tipoOperacao = "AE";
			
			String numCupom  = Integer.toString(componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom());
			
			int codMoeda = 0;
			
			String associado = cmos.getTrilha2Cartao();
			
			CSIDebug.println("MicInicioTransacaoAssociado.recuperaParametroCTF - cartão = " + (associado == null ? "null" : "****"));
			
			// The amount is 1 moved two places left, which gives 0.01. The password length is
			// taken from getSenhaCliente, so that call must not return null.
			paramsTrans = new ParamsTransAssociado(
				numTrans, tipoOperacao, numCupom, codMoeda, 
				CSIBigDecimal.getUm().movePointLeft(2),
				null,
				associado, 
				"", // data vencimento
				"", // str_arrastar
				"", // CVV2
				false, // solicita 4 dig
				CSIBigDecimal.getZero(), // percentual iva
				ConstantesParamsCTF.TIPO_ORIGEM_PDV,
				cmos.getSenhaCliente(), 
				cmos.getSenhaCliente().length(), 
				"");
				
		} 
		catch(ExcecaoNaoLocal e) {
			// Rethrown unchanged so that processa reports it with ERRO10.
			throw e;
		}	
		return paramsTrans;
	}  	
	
    /**
	 * Envia a transacao ao CTF, oferecendo o reenvio em caso de time out ou autorizadora off-line.
	 * 
	 * @param componente - componente que executa a micro
	 * @param params - parametros da transacao
	 * @param tipoOperacao - tipo da operacao TEF
	 * @return - o retorno da operacao ou null em caso de erro
	 * @exception ExcecaoNaoLocal - erro nos perifericos
	 */  
    protected final RetornoOperacaoTEF enviaTransacao(Componente componente, 
    		ParamsTransAssociado params, String tipoOperacao)
    		throws ExcecaoNaoLocal
    {
    	// Uses the control and pdv fields set by processa, so this method is valid only when
    	// called from within processa.
    	GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    	RetornoOperacaoTEF retorno = null;
    	String display = "Operador";
    	
	    try
		{
	    	control.limpaDisplay(display);
	    	control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
	    	
			// The day start on the CTF is done only once per CMOS state. The flag is set only
			// after inicioDia returns without an exception, so a failed day start is tried again
			// on the next call.
			if(!cmos.getInicioDiaTEF()) {
				// faz o inicio do dia no CTF
				pdv.getCxTef().inicioDia(
					pdv.getConfiguracao()
					.getCodigoLoja(), 
					pdv.getConfiguracao()
					.getNumeroComponente(), 
					pdv.getDataMovimento());
				
				cmos.setInicioDiaTEF(true);
			}
			
            CSIDebug.println("MicInicioTransacaoAssociado.enviaTransacao - numTrans = " + params.getNumTransacao());
            // Only operation "AE" is sent. Any other value leaves retorno null, which the caller
            // treats as a failure.
            if ( tipoOperacao.equals ( "AE" ))
                retorno =  pdv.getCxTef().inicioTransacaoConvenio(params).getRetornoOperacaoTEF();
			
	    	control.limpaDisplay(display);
			
	    } catch(ExcecaoTimeOut e) {
		  // On time out or authorizer off-line, the operator is offered a resend while attempts
		  // remain. The result of that nested processa is not propagated, and retorno stays null
		  // for this call.
		  processaErro( getMensagemExcecao(e), false,e );   
		  	if(numTentativas<numMaxTentativas){
		  		solicitaReenvioTransacao(componente,params);
		  	}
		} catch(ExcecaoAutorizadoraOffLine e) {
		  processaErro( getMensagemExcecao(e), false ,e);
		  	if(numTentativas<numMaxTentativas){
		  		solicitaReenvioTransacao(componente,params);
		  	}
		} catch(ExcecaoOperacaoNaoAutorizada e) {
		  // A transacao foi enviada para o servidor e este não a autorizou. Neste caso usa-se
		  // MENSAGEM RETORNADA PELO SERVIDOR e nao a mensagem com erros do servidor
		  processaErro( e.getMensagemCTF(), true,e);
		} catch(ExcecaoTEF e) {
		  processaErro( getMensagemExcecao(e), false,e);
		}    
		return retorno;	      
    }  

	protected void gravaTransacaoErroPerifericos(Componente componente, ExcecaoNaoLocal ex) {
        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex,
		                componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		                componente.getNumeroTransacao(),
		                componente.getConfiguracao().getNumeroComponente(),
		                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErroUm,"ERRO10");

	}
	
	protected void gravaTransacaoErroTEF(Componente componente, ExcecaoTEF e) {
		TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
                componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro);		
	}  	
	
    /**
     * Message key for the prompt that asks whether the transaction should be resent.
     */
    private final static String PEDE_REENVIO = "PDV523";

	/**
    * carrega os atributos da mensagem 
    * 
    * @param bit62 conteudo do bit 62 retornado pelo CTF
    * @exception ExcecaoNaoLocal se os dados do associado forem invalidos
    */
   private DadosAssociado carregaAtributosDaResposta(String bit62) throws ExcecaoNaoLocal 
   {
       // Returns null when bit62 is null. In that case processa fails with a NullPointerException
       // at dados.getEvento(), which is not caught there.
       DadosAssociado retorno = null;

       if(bit62 != null)
       {
           CSIBigDecimal saldoDisponivel = CSIBigDecimal.getZero();
           CSIBigDecimal percDescSemEvento = CSIBigDecimal.getZero();
           CSIBigDecimal percDescDoEvento = CSIBigDecimal.getZero();
           String codigoEvento = "";
           String indTabelaMerc = "";
           ConjuntoString tabelaMerc = new ConjuntoString();
           
           CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - bit62 = " + bit62);
           
           // pega o saldo disponivel, a posicao deste campo no bit 62 eh 64 porem as posicoes
           // sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           try {
               // Positions are 1-based in the layout, so field 64 to 75 maps to substring(63,75),
               // which is 12 digits with two implied decimals. For example, "000000012345" becomes
               // 123.45. A short or non-numeric field leaves the balance at zero.
               if(bit62.length() > 74) {
                   saldoDisponivel = new CSIBigDecimal(bit62.substring(63,75)).movePointLeft(2);
                   CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - saldoDisponivel = " + saldoDisponivel);
               }
           }
           catch(NumberFormatException e) {
           }
           // pega o perc Desc sem evento, a posicao deste campo no bit 62 eh 101 porem as posicoes
           // sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           try {
               if(bit62.length() > 104) {
                   percDescSemEvento = new CSIBigDecimal(bit62.substring(100,105)).movePointLeft(2);
                   CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - percDescSemEvento = " + percDescSemEvento);
               }
           }
           catch(NumberFormatException e) {
           }
           // pega o codigo do evento, a posicao deste campo no bit 62 eh 106 porem as posicoes
           // sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           if(bit62.length() > 110) {
               // Six characters from 1-based position 106. The value is kept as text, and an empty
               // string is used when bit62 is too short.
               codigoEvento = (bit62.substring(105,111));
               CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - codigoEvento = " + codigoEvento);
           }
           // pega o perc Desc do evento, a posicao deste campo no bit 62 eh 112 porem as posicoes
           // sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           try {
               if(bit62.length() > 115) {
                   // Five digits with two implied decimals. For example, "01050" becomes 10.50.
                   percDescDoEvento = new CSIBigDecimal(bit62.substring(111,116)).movePointLeft(2);
                   CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - percDescDoEvento = " + percDescDoEvento);
               }
           }
           catch(NumberFormatException e) {
           }
           // pega o indicador de tabela de mercadorias, a posicao deste campo no bit 62 eh 117 porem as posicoes
           // sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           if(bit62.length() > 116) {
               indTabelaMerc = (bit62.substring(116,117));
               CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - indTabelaMerc = " + indTabelaMerc);
           }
           // pega a tabela de mercadorias (ate 10 codigos de 3 posicoes), a posicao deste campo no bit 62
           // eh 118 porem as posicoes sao comecadas a partir de 1 no TOP TEF portanto devemos subtrair 1
           int ind = 0;
           // Up to 10 codes of 3 characters start at 0-based offset 117. Code i occupies [117+3i,
           // 120+3i), so all ten need a length of at least 147. A code is included only when it is
           // complete, and each one is trimmed.
           for (int i=0; i<10; i++){
               ind = 117+(i*3);
               if(bit62.length() >= ind+3){
                   tabelaMerc.inclui((bit62.substring(ind,ind+3)).trim());
                   CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - merc[" + i+ "] = " + bit62.substring(ind,ind+3));                   
               }
           }
               
           try {
			   retorno =  new DadosAssociado(
			   	   "", 
    			   "", 
	               saldoDisponivel, 
	               percDescSemEvento, 
	               percDescDoEvento,
	               codigoEvento,
	               indTabelaMerc, 
	               tabelaMerc);
		   }
		   catch(ExcecaoDadoInvalido e) {
			   // Invalid associate data is wrapped so that processa handles it through its common
			   // ExcecaoP2k path.
			   throw new ExcecaoNaoLocal(e);	
		   }
           }
        else {
            CSIDebug.println("MicProcessaVendaAssociado.carregaAtributosDaResposta - bit62 nulo");
        }
        
       return retorno;
   }
   
	/**
	 * 
	 * Pede para o operador se deve ser reenviada a transacao ou não
	 * 
	 */
	protected final int solicitaReenvioTransacao(Componente componente, ParamsTransAssociado params)
	throws ExcecaoNaoLocal {
		
		// Returns 1 when the operator chooses VOLTA. Otherwise it returns the result of running
		// processa again with the incremented attempt count. This recursion is bounded only by
		// numMaxTentativas in enviaTransacao.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		EventoTeclado ev = null;
		int retorno = 0;
		
		try { 	
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_REENVIO), "", new String[]{"ENTRA","VOLTA"});
			// Blocks until the operator presses one of the listed keys. The result is cast to
			// EventoTeclado, and its finalizing key decides the path.
			ev = (EventoTeclado)control.leDados(new long[] { 1L });
			
		} catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
		                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		                    getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO9");
			// Rethrown after the error is reported, so the caller's ExcecaoNaoLocal handling also
			// runs.
			throw e;	
		}
		
		// o operador pediu para voltar?
		if(ev.getTeclaFinalizadora().equals("VOLTA")){
			// nao deve reenviar a transacao e sim recomeçar
			retorno = 1;
		}
		else {
			
			// deve reenviar a transacao ao autorizador 
			// e gravar novamente na CMOS
			numTentativas++;
			
			// The transition event and macro operation are passed as null, which processa does not
			// read.
			retorno = this.processa(componente, null, null);
		}
		
		return retorno;		
	}          
	 
}
