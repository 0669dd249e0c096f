package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaResgateValePresente extends MicroOperacao
{
	/**
	 * Nome do parametro que indica o limite de vales de presente que pode ser usado em um unico cupom.
	 */
    private static final String LIMITE_VALE_PRESENTE_CUPOM = "LIMITE_VALE_PRESENTE_CUPOM";
	
    /**
	 * Valor default a ser considerado para o numero de vales de presente em um cupom. Este valor sera usado
	 * caso ocorra algum problema ao ler o parametro LIMITE_VALE_PRESENTE_CUPOM.
	 */
    private static final int LIMITE_VALE_PRESENTE_CUPOM_DEFAULT = 15;
    
    /**
	 * Nome da variavel que indica a mensagem a ser exibida ao usuario quando o limite de vales de um
	 * cupom for atingido.
	 */
    private static final String LIMITE_VALE_RECEB_EXCEDIDO = "LIMITE_VALE_RECEB_EXCEDIDO";
    
    /**
     * Metodo construtor.
     */
    public MicVerificaResgateValePresente()
    {
    }

    /* (non-Javadoc)
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
    	
        ControladorPerifericos control = (ControladorPerifericos)componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        try
        {
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        
        // Assumes macroOperacao is a ParametroMacroPlanoRec whose form key is a ChaveInteira; any
        // other type throws ClassCastException, which is not caught here.
        String formaStr = "" + ((ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma()).getValor();
        // trim() is called before the null test, so a null parameter throws here and the null
        // check below never guards it.
        String formaAssoc = ParametrosGeraisPDV.getDescricao("ASSOCIADO_FORMA_RECEBIMENTO").trim();
        // During an associate sale, any form other than the configured associate form is refused
        // with 1 and no message.
        if ((cmos.getEmVendaAssociado()) && (formaAssoc != null) && (!formaStr.equals(formaAssoc)))
        {
        	return 1;
        }
        
        /**
		 * Sera verificado o limite maximo de vales de presente que pode ser usado em um cupom, atraves do parametro
		 * LIMITE_VALE_PRESENTE_CUPOM. Se o numero de vales registrados para a venda atingir o limite
		 * definido, devera ser exibida uma mensagem via variavel LIMITE_VALE_RECEB_EXCEDIDO e nao permitir o registro. 
		 */    	
        int numVales = cmos.getNumeroValesCupom();
        int limiteVales = LIMITE_VALE_PRESENTE_CUPOM_DEFAULT;
        
        try{
        	// Only a non-numeric value falls back to the default of 15; a null value would throw
        	// NumberFormatException from parseInt and is also caught.
        	limiteVales = Integer.parseInt(ParametrosGeraisPDV.getDescricao(LIMITE_VALE_PRESENTE_CUPOM));
        }
        catch(NumberFormatException ignore){
        	// parametro invalido: mantem o limite default
        }
        
    	CSIDebug.println("MicVerificaResgateValePresente -> processa() :: numVales = "+numVales);
        CSIDebug.println("MicVerificaResgateValePresente -> processa() :: limiteVales = "+limiteVales);
        
        // The test is >=, so with a limit of 15 the 15th voucher is still accepted, while a 16th
        // is refused because 15 are already registered.
        if(numVales >= limiteVales)
        {
        	/**
        	 * O usuario tera conhecimento que o limite de vales definido foi atingido e devera alterar o cupom para
        	 * continuar a operacao de resgate do vale de presente.
        	 */        	
            return exibeErroAlternativaUm(componente, LIMITE_VALE_RECEB_EXCEDIDO);
        }
		
        CSIDebug.println("MicVerificaResgateValePresente -> limite de vales Ok");
        
        return 0;
    }

	/**
	 * Shows the message on the operator display and waits for the VOLTA key; returns 1 after
	 * confirmation and 2 after a display or keyboard failure.
	 */
	private int exibeErroAlternativaUm(Componente componente, String codMensagem)
	{
		ControladorPerifericos control = (ControladorPerifericos)componente.getPerifericos();
		
        try
        {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem), "", new String[] { "VOLTA" });
            control.leDados(new long[] {1L});
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            //*** trataExcecaoMic(Transacao erroTransacao, String codMensagemErro)
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
        return 1;
	}
}
