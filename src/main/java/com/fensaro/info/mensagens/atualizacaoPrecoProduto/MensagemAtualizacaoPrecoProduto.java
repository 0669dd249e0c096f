/*
 * Carries a price update for one automation code: the new value as a CSIBigDecimal and the price
 * date. Instances can only be built through the three-argument constructor, because the empty
 * constructor and all setters are private. Once built, the fields cannot be changed through this
 * class. main sends sample messages to a fixed service through ControladorDeMensagens.
 */
package com.fensaro.info.mensagens.atualizacaoPrecoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Mensagem de atualização do preço de um código de automação, com o novo valor e a data do preço.
 */
public class MensagemAtualizacaoPrecoProduto implements Mensagem {

	private static final long serialVersionUID = 6977943797633737240L;
	private String codAutomacao;
    private Data dataPreco;
    private CSIBigDecimal novoValorPreco;

	/** Construtor vazio */
	private MensagemAtualizacaoPrecoProduto() {
	}
       
    /**
     * Stores the arguments as given. No null or sign check is made, so any value, including a
     * negative price, reaches the receiver unchanged.
     */
    public MensagemAtualizacaoPrecoProduto(
        String codAutProd, 
		CSIBigDecimal preco, 
		Data dataPreco) {
            
		this.setCodAutomacao(codAutProd);
		this.setNovoValorPreco(preco);
		this.setDataPreco(dataPreco);
	}

	public String getCodAutomacao() {
		return codAutomacao;
	}

    public Data getDataPreco() {
        return dataPreco;
    }
	
    public CSIBigDecimal getNovoValorPreco() {
        return novoValorPreco;
    }


	/**
	 * Builds four messages for the same code with different prices and sends each one right after
	 * logging. The first exception skips the remaining sends and prints its stack trace.
	 */
	public static void main(String args[]) {
		 
		MensagemAtualizacaoPrecoProduto msg;
		try {
			// The controller is taken once from a static accessor and reused for every send.
			ControladorDeMensagens ctrMsg = ControladorDeMensagens.getInstanciaControladorDeMensagens();
			// The destination service is built from a host and a port given as a string.
			Servico serv = new Servico (new Host ("192.168.1.249"), "4010");
			msg = new MensagemAtualizacaoPrecoProduto("105", new CSIBigDecimal("74.12"), new Data(26,06,2003) );
			CSIDebug.println("---------> Vai enviar a mensagem ...");
			ctrMsg.enviaMensagem(msg, serv);
			CSIDebug.println("---------> mensagem enviada");

			msg = new MensagemAtualizacaoPrecoProduto("105", new CSIBigDecimal("15.06"), new Data(26,06,2003) );
			CSIDebug.println("---------> Vai enviar a mensagem ...");
			ctrMsg.enviaMensagem(msg, serv);
			CSIDebug.println("---------> mensagem enviada");

			msg = new MensagemAtualizacaoPrecoProduto("105", new CSIBigDecimal("9.66"), new Data(26,06,2003) );
			CSIDebug.println("---------> Vai enviar a mensagem ...");
			ctrMsg.enviaMensagem(msg, serv);
			CSIDebug.println("---------> mensagem enviada");

			msg = new MensagemAtualizacaoPrecoProduto("105", new CSIBigDecimal("19.44"), new Data(26,06,2003) );
			CSIDebug.println("---------> Vai enviar a mensagem ...");
			ctrMsg.enviaMensagem(msg, serv);
			CSIDebug.println("---------> mensagem enviada");

        } catch (Exception e) {
			e.printStackTrace(); 
		}
	}
    
	/**
	 * @param newCodAutomacao The codAutomacao to set.
	 */
	private void setCodAutomacao(String newCodAutomacao) {
		codAutomacao = newCodAutomacao;
	}

	/**
	 * @param newDataPreco The dataPreco to set.
	 */
	private void setDataPreco(Data newDataPreco) {
		dataPreco = newDataPreco;
	}
	
	/**
	 * @param newNovoValorPreco The novoValorPreco to set.
	 */
	private void setNovoValorPreco(CSIBigDecimal newNovoValorPreco) {
		novoValorPreco = newNovoValorPreco;
	}

}
