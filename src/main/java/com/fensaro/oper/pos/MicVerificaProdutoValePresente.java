/*
 * Decides whether the product currently held in the CMOS is a gift voucher by comparing its
 * mercadologico key with the value of the general PDV parameter named by
 * COD_MERCADOLOGICO_VALE_PRESENTE. The processa method returns 0 on a match, 1 otherwise, and 2
 * after reporting an error when the peripherals' CMOS is not a GerenciadorCMOS. A separate private
 * helper shows a message on the operator display and waits for a key, returning 1 on success or 2
 * after a peripheral error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Descricao: <br />
 * Verifica se o produto eh vale presente
 */
public class MicVerificaProdutoValePresente extends MicroOperacao {

    /**
     * Nome do parametro geral, que deve receber o mercadologico do grupo
     * referente ao produto vale presente
     */
    private static final String COD_MERCADOLOGICO_VALE_PRESENTE = "COD_MERCADOLOGICO_VALE_PRESENTE"; 
 
    
    /**
     * Verifica se o produto eh o vale presente
     * @param componente
     * @param evento
     * @param macroOperacao
     * @return o codigo de saida 0 => vale presente 1 => normal 2 => problema com cast
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente, 
        EventoTransicaoEstado evento, 
        ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        // A CMOS of another type throws ClassCastException here, which is reported as an invalid
        // cast with code ERRO18 before leaving with exit 2.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
        
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                            .getTransacao("Cast inválido",
                                            new ExcecaoObjetoInvalido(),
                                            componente.getEstadoMacroOperacao(),
                                            new String[] { getClass().getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // This default is kept when the CMOS holds no product, so the comparison below never calls
        // getChaveMercadologico on a null product.
        String mercadologico = "";
        // This value is the receiver of equals below, so the lookup must return a non-null string
        // or processa fails with a NullPointerException.
        String mercadologicoVale = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_VALE_PRESENTE);
        //somente valida o caso de o produto existir
        if (cmos.getProduto() != null) {
            mercadologico = cmos.getProduto().getChaveMercadologico();
        }
        CSIDebug.println("MicVerificaProdutoValePresente -> mercProd = " + mercadologico);
        CSIDebug.println("MicVerificaProdutoValePresente -> mercVale = " + mercadologicoVale);
        // The match is exact and case-sensitive: if the parameter and the product key are both
        // "0102" the exit is 0, and a product key of "0103" gives 1.
        if (!mercadologicoVale.equals(mercadologico)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Clears the operator display, prints the text for codMensagem with the single option VOLTA,
     * then blocks in leDados until a key is read; a display or keyboard failure is reported with
     * ERRO9 and gives 2.
     */
    private int exibeErroAlternativaUm(Componente componente, String codMensagem) {
        ControladorPerifericos control = componente.getPerifericos();
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem), "", new String[]{"VOLTA"});
            control.leDados(new long[] { 1L });
        } catch (ExcecaoNaoLocal e) {
            // -------------------------------
            // CRITICA
            // -------------------------------
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
                                                                    e, 
                                                                    componente.getEstadoMacroOperacao(), 
                                                                    new String[]{getClass().getName()}, 
                                                                    getNumeroTransacao(componente),
                                                                    componente.getConfiguracao().getNumeroComponente(), 
                                                                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO9");
            return 2;
        }
        return 1;    
    }
  }
