/*
 * Handles a point-of-sale step for the last complementary guarantee recorded in the CMOS. For most
 * guarantee types it opens a modal screen seeded with the guarantee's unit value and reads a
 * number of months and a quantity. It multiplies these into a total, appends the guarantee back
 * onto the CMOS list, and stores a CasaMobiliada plus the total in the CMOS. The excluded types
 * skip the screen entirely. On success, and for the excluded types, the
 * SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO parameter decides between result 0 and 1; cancelling or any
 * failure gives 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCasaMobiliada;
import com.fensaro.components.pointOfSale.screens.TelaCasaMobiliada;
import com.fensaro.components.pointOfSale.screens.TelaExibeCampanhas;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.List;

public class MicExibeTelaCasaMobiliada extends MicroOperacao {

    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;
    
    /**
     * Evaluated once per instance: the parameter text is split on commas with no trimming, so
     * "A,B" yields "A" and "B" while "A, B" yields "A" and " B".
     */
    String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
	List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
	
    public MicExibeTelaCasaMobiliada() {
    }
    /**
     * The result is 0 when the salesperson parameter is exactly "true". It is 1 when that
     * parameter is absent or holds any other value, and 2 on cancel or error.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

        RetornoTelaCasaMobiliada retornoTela = null;

        CSIBigDecimal valorCasaMob = CSIBigDecimal.ZERO;
        String codigoCasaMob = "";
        
        DadosGarantiaComplementar garantia = null;
		
        // Only the most recently added guarantee is examined; the rest of the list is left as it
        // is.
        garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().lastElement();
         
        // Types 8000, 10000, 1090 and every code in the portable-insurance list skip the screen
        // and fall through to the salesperson check at the end.
        if(!garantia.getGarantiaComplementar().getTipoGarantia().equals("8000") && 
		   (!garantia.getGarantiaComplementar().getTipoGarantia().equals("10000")) &&
		   (!garantia.getGarantiaComplementar().getTipoGarantia().equals("1090")) &&
		   (!colecaoSeguroPortateis.contains(garantia.getGarantiaComplementar().getTipoGarantia()))){
            CSIDebug.println("MicExibeTelaTelefoneCliente :: processa() :: INICIO");
            try{
                // A failed cast is reported through trataExcecaoMic with code ERRO18 and ends the
                // step with 2.
                cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            }
            catch (ClassCastException e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
            
            // The unit value seeds the screen and later the total, and the product code becomes
            // the CasaMobiliada code.
            valorCasaMob = ((DadosGarantiaComplementar)garantia).getGarantiaComplementar().getValorGarantia();
            codigoCasaMob = ((DadosGarantiaComplementar)garantia).getGarantiaComplementar().getCodigoProduto();
            try {
                // A display failure here is reported with code ERRO9 before the screen opens, and
                // the step ends with 2.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
            }
            catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                return 2;
            }
            try {
                CSIDebug.println("MicExibeTelaTelefoneCliente :: flagPopUpTelefone :: TRUE");
                CSIDebug.println("MicExibeTelaTelefoneCliente::processa:: abre tela que solicita o telefone");
                TelaCasaMobiliada tela = new TelaCasaMobiliada(componente.getGerenciadorFrames().getFrame(), true, componente, valorCasaMob);
                
                //Pega o conteúdo retornado pela tela.
                retornoTela = tela.play();
                
                //Se o botão pressionado foi o CANCEL 
                if ( retornoTela.getTipoRetorno() == TelaExibeCampanhas.RETORNO_BUTTON_CANCEL ) {
                    CSIDebug.println("MicExibeTelaTelefoneCliente::processa::  Cancelou a tela que solicita o telefone -----");
                    return 2;
                } 

                // Any screen result other than OK also ends with 2, so the CMOS is changed only
                // after OK.
                if ( ( retornoTela == null ) || ( retornoTela.getTipoRetorno() != TelaExibeCampanhas.RETORNO_BUTTON_OK ) ) {
                    return 2;
                }

                //Trata o retorno, pegando os dados da tela e atualizando a CMOS.
                int qtdMes = Integer.parseInt(retornoTela.getMeses());
                // Non-numeric months or quantity text throws and lands in the generic catch below,
                // which returns 2.
                int qtdNum = Integer.parseInt(retornoTela.getQtd());

                // For example, a unit value of 50.00 with 3 months and 2 units gives 50.00 × 6 =
                // 300.00. The guarantee keeps 50.00, while the CMOS receives 300.00.
                CSIBigDecimal  valor = valorCasaMob.multiply( new CSIBigDecimal(qtdMes*qtdNum + ""));
                
                ((DadosGarantiaComplementar)garantia).getGarantiaComplementar().setValorGarantia(valorCasaMob);
                
                // The guarantee is taken out of the list and then appended again through
                // incluiLinhaGarantiasComplementares, so the same object ends up as the last
                // entry.
                if(cmos.getGarantiasComplementares()!= null && !cmos.getGarantiasComplementares().isEmpty())
                	cmos.getGarantiasComplementares().remove(cmos.getGarantiasComplementares().lastElement());
                
                cmos.incluiLinhaGarantiasComplementares((DadosGarantiaComplementar)garantia);
                
                // Parsing the product code as an int means a non-numeric code also ends in the
                // generic catch.
                CasaMobiliada casaMobiliada = new CasaMobiliada(Integer.parseInt(codigoCasaMob), qtdNum, qtdMes);
                
                cmos.setValorCasaMobiliada(valor);
                cmos.setCasaMobiliada(casaMobiliada);
                
                //VERIFICA SE DEVE PEDIR DADOS DO VENDEDOR
                if (!ParametrosGeraisPDV.existeConstante("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO") 
    				|| !ParametrosGeraisPDV.getDescricao("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO").equals("true"))
					return 1;
                // Reached only when the salesperson parameter is present and equals "true".
                return 0;
            }
            catch (Exception e) {
                // Any failure in the screen or CMOS update clears both displays and waits for the
                // operator to acknowledge PDV1052. A display error during this recovery is
                // ignored, and the step still returns 2.
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV1052"), "", "");
                }
                catch (ExcecaoNaoLocal ef) {}
                return 2;
            }
        } 	 
		//VERIFICA SE DEVE PEDIR DADOS DO VENDEDOR
        if (ParametrosGeraisPDV.existeConstante("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO") 
				&& ParametrosGeraisPDV.getDescricao("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO").equals("true"))
        	return 0;
        // Excluded guarantee types follow the same salesperson rule: 0 when the parameter exists
        // and equals "true", otherwise 1.
        return 1;
    }
}
