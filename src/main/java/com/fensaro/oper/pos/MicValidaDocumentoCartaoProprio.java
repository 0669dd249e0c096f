/*
 * Sends an own-card document validation to the CTF and picks the exit from the key that raised the
 * event. processa takes the PDV and CMOS from the component, builds the request with the
 * event-aware recuperaParametroCTF, which reserves a TEF transaction number and sets a bit 62 code
 * by key, and sends it through enviaTransacao, which runs the TEF start-of-day once and calls
 * inicioTransCartaoProprio. The counter is decremented after a completed send. Certain key and
 * authorizer pairings show PDV602 and exit 1; failures while building or sending also exit 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIDebug;

/**
 * Valida junto ao CTF o documento de pagamento com cartão próprio, conforme a
 * tecla acionada.
 */
public class MicValidaDocumentoCartaoProprio  extends MicInicioTransacaoTEF
{

    /**
     * CMOS manager set by processa; enviaTransacao and both recuperaParametroCTF variants read it,
     * so they must run after processa assigns it.
     */
    protected GerenciadorCMOS cmos;
    
    /**
     * Only PAGAMENTO is used in this class, as the exit value 1 after a failed send.
     */
    protected static final int CONSULTA = 2;
	protected static final int CONVENIO = 1;
	protected static final int PAGAMENTO = 1;
	protected static final int TITULO = 2;
    
	
    /**
     * Exits: 0 when the key and authorizer combine normally, 1 after PDV602 or any failure while
     * building or sending, 2 when the component cast fails or the display fails.
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) 
    {

		 control = componente.getPerifericos();

		 ParamsTransCorrespondenteBancario paramsTrans;
		 RetornoCTF retornoInicio;
		 
		 try 
		 {
		 	 // The casts fill the inherited pdv and the cmos field used by the other methods; a
		 	 // ClassCastException is reported with ERRO18 before exit 2.
		 	 pdv = (PDV) componente;			
			 cmos = (GerenciadorCMOS)control.getCmos();
			 
			 paramsTrans = null;
			 retornoInicio = null;
			 int codMoeda = 0;
		 }
		 catch (ClassCastException e) {
		 	TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
		                                          new ExcecaoObjetoInvalido(),
		                                          componente.getEstadoMacroOperacao(),
		                                          new String[] {getClass().getName()},
		                                          getNumeroTransacao(componente),
		                                          componente.getConfiguracao().getNumeroComponente(),
		                                          componente.getConfiguracao().getCodigoLoja());
		 
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

		 
		 	/*
			 * Tratando a exceção com alternativa dois        
			 */
		 	return 2;	 	
		 }
         
		try { 
			// Building the parameters increments the CMOS TEF counter; the decrement below is
			// reached only when both calls complete.
			paramsTrans = recuperaParametroCTF(componente, eventoTransicao);	
			retornoInicio = enviaTransacao(paramsTrans);
			cmos.decrementaContadorTransTEF();
		} catch (Exception e) {
            
            CSIDebug.println(e);
			// Any exception ends with exit 1 and no operator message here; TEF errors were already
			// handed to processaErro inside enviaTransacao.
			return PAGAMENTO;
		}
		
          // captura qual foi a tecla acionada  
       String codTecla = eventoTransicao.getIdEvento();
        
        CSIDebug.println("MicIncioPagamentoCorrespBancario::evento (Tecla) :: " + codTecla);
        
        // retornoInicio is non-null here, since enviaTransacao dereferences the response before
        // returning it.
        CSIDebug.println("MicIncioPagamentoCorrespBancario::autorizadora = " + retornoInicio.getRetornoOperacaoTEF().getAutorizadora().getCodigo());
                
        
        // PDV602 is shown when the own-card key comes back with an authorizer code other than
        // "77", or the TELEVENDA key with code "77"; TELEVENDA with any other code, or any other
        // key, falls through to exit 0.
        if( (codTecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO") && 
          (!retornoInicio.getRetornoOperacaoTEF().getAutorizadora().getCodigo().equals("77")))
          ||
          (codTecla.equalsIgnoreCase("TELEVENDA") && 
          (retornoInicio.getRetornoOperacaoTEF().getAutorizadora().getCodigo().equals("77"))) )
        {       
		        
		  try {
		    	control.esperaVolta(MensagensPDV.getDescricao("PDV602"), "", "");
		  } catch (ExcecaoNaoLocal e1) {
		           TransacaoErroPerifericos transacaoErro =
		   	  TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		  		    	
		    	// A display or keyboard failure while waiting for VOLTA is reported with ERRO9 and
		    	// exits 2 instead of 1.
		    	componente.trataExcecaoMic(transacaoErro, "ERRO9");
		    	return 2;
		  }

		  return 1;
        }
        
		return 0;
    }
    
    
	
	/**
	 * Envia a transação para o gerenciador de transações (CTF).
	 * 
	 * @param  	params parametros da
	 *                  transacao a ser realizada.
	 * @return  	Objeto informando operações
	 *                  TEF para ser usado como retorno nas diversas
	 *                  situações de erro e transações.
	 * @exception 	ExcecaoNaoLocal Gerada em decorrência de tratamento de
	 *                  erros quaisquer.
	 */
	protected final RetornoCTF enviaTransacao(ParamsTransCorrespondenteBancario params) throws ExcecaoNaoLocal
	{
		RetornoCTF retorno = null;
		try {  
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
			// The TEF start-of-day is guarded by a CMOS flag set only after it succeeds, so later
			// sends skip it; if it throws, the flag stays false and the next send tries again.
			if ( ! cmos.getInicioDiaTEF() )
			{
				pdv.getCxTef().inicioDia( pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento() );
				cmos.setInicioDiaTEF(true);
			}

			retorno = pdv.getCxTef().inicioTransCartaoProprio(params);

			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getCodigoResposta());
			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getMsgResposta());
			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getRetorno());
			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getRetornoOperacaoTEF().getAutorizadora());
			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getRetornoOperacaoTEF().getBit62());
			CSIDebug.println("MicValidaDocumentoCartaoProprio::respstaCTF - " + retorno.getRetornoOperacaoTEF().getAutorizacao());
		
			control.limpaDisplay("Operador");
		} catch ( ExcecaoOperacaoNaoAutorizada e )
			{
				// A refusal by the authorizer goes to processaErro with the CTF's own message and
				// flag true, other TEF errors with the exception text and false; both are rethrown
				// as ExcecaoNaoLocal.
				processaErro(e.getMensagemCTF(), true, e);
				throw new ExcecaoNaoLocal(e);
			}
		  catch ( ExcecaoTEF e )
			{
				processaErro(getMensagemExcecao(e), false, e);
				throw new ExcecaoNaoLocal(e);
			}
		return retorno;
	}


	/**
	 * Método cria a classe com os parametros necessários referente ao cartão
	 * para realizar as transações no CTF.
	 * 
	 * @param Componente componente Componente para criação
	 * @return objeto de parametros do CTF.
	 */
	protected ParamsTransCorrespondenteBancario recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal 
	{
		// Builds the same parameters as the event-aware variant, except that the entry mode
		// follows the document read mode (1 when it is 1, otherwise 3) and no bit 62 code is set.
		cmos.getTipoCartao();
		ParamsTransCorrespondenteBancario paramsTransacao = null;
		int codMoeda = 0;
		// Each call reserves the next TEF transaction number from the CMOS counter.
		int numTrans = cmos.incrementaContadorTransTEF();
		
		
		
		String tipoOperacao = "1F";
		String tipoDocumento = "0";
		int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		// The coupon number is the printer's current coupon reading plus one; a reading of 41
		// gives "42".
		String numCupom = Integer.toString(nCupom+1);
		// Montagem do obj de parametrizacao de transação TEF
		
		
		// Forma de entrada conforme a forma de leitura do documento
		byte formaEntrada = 0;		
		if (cmos.getFormaLeituraDocto() == 1L){
			formaEntrada = 1;
		}else{
			formaEntrada = 3;
		}
		
		paramsTransacao = new ParamsTransCorrespondenteBancario(	 numTrans, tipoOperacao, numCupom, codMoeda, cmos.getValorPagamento(), null,cmos.getNumDoctoPagamento(), cmos.getDescontoPagamento(), cmos.getAcrescimoPagamento(), "", null , formaEntrada, tipoDocumento, cmos.getDataVencimento(), "01"); 
		paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
		paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());
		return paramsTransacao;
	}
	
	
	
	/**
	 * Builds the CTF parameters for processa with operation type "1F", document type "0", currency
	 * 0 and the payment values kept in CMOS, then tags bit 62 by key: "FB" for the own-card key,
	 * "E6" for TELEVENDA when the card type is 2 and "E7" otherwise, and nothing for other keys.
	 */
	protected ParamsTransCorrespondenteBancario recuperaParametroCTF(Componente componente,
												EventoTransicaoEstado eventoTransicao) throws ExcecaoNaoLocal 
	{
		cmos.getTipoCartao();
		ParamsTransCorrespondenteBancario paramsTransacao = null;
		int codMoeda = 0;
		int numTrans = cmos.incrementaContadorTransTEF();
		
		
		
		String tipoOperacao = "1F";
		String tipoDocumento = "0";
		int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		String numCupom = Integer.toString(nCupom+1);
		// Montagem do obj de parametrizacao de transação TEF
		
		
		byte formaEntrada = 0;		
		// Entry mode is always 3 here, whatever way the document was read.
		formaEntrada = 3;
		CSIDebug.println("MicValidaDocumentoCartaoProprio::recuperaCTF:: "+ formaEntrada);
		
		
		paramsTransacao = new ParamsTransCorrespondenteBancario(	 numTrans, 
																tipoOperacao, 
																numCupom, 
																codMoeda, 
																cmos.getValorPagamento(), 
																null,
																cmos.getNumDoctoPagamento(),
																cmos.getDescontoPagamento(), 
																cmos.getAcrescimoPagamento(), 
																"", 
																null , 
																formaEntrada, 
																tipoDocumento, 
																cmos.getDataVencimento(), 
																"01"); 
		paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
		paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());

       // captura qual foi a tecla acionada  
       String codTecla = eventoTransicao.getIdEvento();
        
        CSIDebug.println("MicValidaDocumentoCartaoProprio::evento (Tecla) :: " + codTecla);
        
        if(codTecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO"))
		{		    		    
		    paramsTransacao.setBit62("FB");
        }
        else if(codTecla.equalsIgnoreCase("TELEVENDA"))
	    {	    
			if(cmos.getTipoCartao() == 2)	
	        {
	            paramsTransacao.setBit62("E6");
	        }
	        
	        else 
	        {
	            paramsTransacao.setBit62("E7");
	        }	        
	    }

		return paramsTransacao;
	}
     
}
