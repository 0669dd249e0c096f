/*
 * Records a statement-type payment in CMOS and can build correspondent-banking TEF parameters from
 * CMOS values. processa casts the component and peripherals, loads the CMOS payment information
 * set, creates it if absent, appends an InformacoesPagamentoExtrato keyed by the CMOS document
 * number with payment type 21 and both dates set to the movement date, and stores the set back.
 * recuperaParametroCTF reads value, document number, discount, surcharge and due date from cmos,
 * so processa must set cmos before it is called.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicInicioTransacaoCartaoProprio extends MicInicioTransacaoTEF{
	
    /**
     * Set in processa; recuperaParametroCTF relies on it being non-null.
     */
    protected GerenciadorCMOS cmos;
    
    protected static final int CONSULTA = 2;
    protected static final int CONVENIO = 1;
    protected static final int PAGAMENTO = 1;
    protected static final int TITULO = 2;
    
    
    
 	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro){
		ParamsTransCorrespondenteBancario paramsTrans 	= null;
       	RetornoCTF retornoInicio = null;
    	int codMoeda = 0;
		
 		// Assigned outside the try, so only the two casts below lead to the ERRO18 path.
 		this.control = componente.getPerifericos();
   		
        try 
        { 
        	pdv = (PDV)componente;
        	cmos = (GerenciadorCMOS)control.getCmos();
        } 
        catch (ClassCastException erro) 
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
                     .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                     componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } // end try        

 		int retorno = 0;   
        
        try {
		Data dataMov = componente.getDataMovimento();
		
    	/*COLOCA DADOS EM CMOS PARA SEREM USADOS NO FECHA TRANSACAO*/
    	ConjuntoInformacoesPagamento pagamentos=cmos.getInformacoesPagamento();
    	// With no set stored yet, a new empty one is created so the first payment still gets
    	// recorded.
    	if(pagamentos==null){
    		pagamentos=new ConjuntoInformacoesPagamento(); 
    	}
    	
    	/*COLOCA DADOS EM CMOS PARA SEREM USADOS NO FECHA TRANSACAO*/
    	try{
    	// An ExcecaoLocal from building or adding the entry is reported as invalid data with code
    	// ERRO18 and returns 2 before the set is written back.
    	InformacoesPagamentoExtrato pagamento=new InformacoesPagamentoExtrato(cmos.getNumDoctoPagamento());
		pagamento.setTipoPagamento(21);
		pagamento.setDataPagamento(dataMov);
		pagamento.setDataVencimento(dataMov);
		pagamentos.inclui(pagamento);
    	}catch(ExcecaoLocal erro){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", erro, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro, "ERRO18");
           return 2;
		}
		
    	// Writing the set back is needed when it was newly created above.
    	cmos.setInformacoesPagamento(pagamentos);
        CSIDebug.println("MicInicioTransacaoCorrespBancario::processa - atualizou atributos da cmos");
        } catch (ExcecaoNaoLocal erro) {
            TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao("Erro no envio de uma transação", erro, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

		// Stays 0, so every path reaching here reports success.
		return retorno;

 	}

    protected ParamsTransCorrespondenteBancario recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal {
        byte formaEntrada;
    	int tipoCartao = cmos.getTipoCartao();
    	ParamsTransCorrespondenteBancario paramsTransacao = null;
    	// Each call increments the CMOS TEF counter and uses the new value as the transaction
    	// number.
    	int numTrans = cmos.incrementaContadorTransTEF();
        String tipoOperacao = "FB";
        String tipoDocumento="0";
        
        // Coupon number is the printer's current reading plus one, e.g. a reading of 1520 gives
        // "1521".
        int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
        String numCupom = Integer.toString(nCupom+1);
        int codMoeda = 0;
            
        // Entry mode is fixed at 3.
        formaEntrada=3;
        CSIDebug.println("MicInicioTransacaoCartaoProprio::recuperaParametroCTF:: "+formaEntrada);
		paramsTransacao =  new ParamsTransCorrespondenteBancario(
					numTrans,
					tipoOperacao,
					numCupom,
					codMoeda,
					cmos.getValorPagamento(),
					null,
					cmos.getNumDoctoPagamento(),
					cmos.getDescontoPagamento(),
					cmos.getAcrescimoPagamento(),
					"",
					null,
					formaEntrada,
					tipoDocumento,
					cmos.getDataVencimento(),
					""
		);
        // Discount and surcharge are set through these setters as well as through the constructor
        // arguments.
        paramsTransacao.setValorDesconto(cmos.getDescontoPagamento());
        paramsTransacao.setValorEncargo(cmos.getAcrescimoPagamento());	                        
        return paramsTransacao;
    }    
 
 
}
