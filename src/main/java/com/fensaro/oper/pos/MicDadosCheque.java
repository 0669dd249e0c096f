package com.fensaro.oper.pos;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Esta microoperacao eh utilizada no início da transação onde será
 * inserido o cheque pelo operador ou inicio da tela de estado padrão na venda.
 * Esta classe somente contem variaveis e metodos comuns entre as microoperacoes 
 * que irão adquirir de alguma forma nocoes do cheque, no momento de sua transacao.
 *
 */
public abstract class MicDadosCheque extends MicroOperacao {

	/**
	 * Obtem a parcela do recebimento, onde será impresso no cheque.
	 * @param pdv Componente PDV
	 * @return String com parcela deste recebimento, no formato 1/1.
	 * @throws ExcecaoNaoLocal
	 */
	public final String getParcela(PDV pdv) throws ExcecaoNaoLocal {
		// Looks at the receipt after the last one registered, meaning the one currently being
		// entered.
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento()+1);
		if (rec instanceof RecebimentoAPrazo) {			
			int numParcelas = 0;
			int parcelaAtual = 0;
			
			// Se existem parcelas já recebidas, temos de considerar para numeracao 
			ConjuntoParcela parcs = cmos.getConjuntoParcela();
			// An installment receipt with no installment set is an error. The generic error fields
			// are filled so the caller can report them after catching the exception.
			if (parcs == null || parcs.vazio()) {
				transacaoErroGenerico = TransacaoErroRN.getTransacao("Recebimento Inválido", new ExcecaoObjetoInexistente(), pdv.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja());
	            codigoMensagemGenerico = "ERRO18";
	            throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente());
			}
			parcelaAtual = parcs.tamanho();
			
			numParcelas = ((RecebimentoAPrazo)rec).getRecebimentos().tamanho()+parcelaAtual;
						
			// Example: 2 installments already in the set and 3 still in the receipt gives
			// numParcelas 5 and parcelaAtual 5-2+1 = 4, so "4/5 ".
			parcelaAtual = numParcelas - parcelaAtual + 1; 
			
            if (numParcelas > 0)
                return new StringBuffer(String.valueOf(parcelaAtual)).append("/").append(numParcelas).append(" ").toString();
        }
        	        
    	// Receipts that are not installments, or that have zero installments, are printed as "1/1
    	// ". The trailing space matches the installment format.
    	return "1/1 ";
	}

    /**
     * Erros genéricos que podem ser ativados pelas microoperacoes
     */
    protected TransacaoErro transacaoErroGenerico;
    /**
     * These fields are set by getParcela before it throws, so subclasses can report the error.
     */
    protected String codigoMensagemGenerico; 
    
}
