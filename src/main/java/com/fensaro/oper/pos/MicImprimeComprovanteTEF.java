/*
 * Prints the receipts stored for TEF transactions when the CMOS manager counts at least one.
 * processa checks the ANF03 accumulator against the printer's valid list, then walks the stored
 * CTF responses. For each response it collects the customer and store coupon lines, with the
 * response total, into two lists. If IND_IMPRESSAO_COMP_TEF_CF is true, it first shows a message
 * and prints the store lines of the last response through imprimeCupomTEFCF. It then prints all
 * customer coupons, then all store coupons; failures are reported and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImprimeComprovanteTEF extends MicImprimeCupomTEF
{
    /**
     * Key of the MensagensPDV text the operator must acknowledge when ANF03 is not valid on the
     * printer.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";

    /**
     * Returns 0 when no TEF transaction is counted or when all coupons have printed, and 2 after
     * any failure reported through trataExcecaoMic.
     */
    public int processa(Componente componente,
                         EventoTransicaoEstado eventoTransicao,
                         ParametroMacroOperacao macroOperacao)
    {	
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        
        // With no counted TEF transactions, nothing is read or printed and 0 is returned.
        if (cmos.getContTransTEF()>0){
            Enumeration respostasCTF = cmos.getRespostasCTF();
            
            String acumNaoFiscal= AcumuladoresNaoFiscais.getDescricao("ANF03");
            String[] anfs = cmos.getAcumuladoresValidos();
            // A missing accumulator is reported, the operator must acknowledge message PDV267, and
            // the method returns 2 even if that display step fails with ERRO9.
            if (!this.validaANF(acumNaoFiscal, anfs)) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                        new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                        componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    control.esperaVolta(MensagensPDV.getDescricao(MicImprimeComprovanteTEF.ANF_NAO_INCLUIDO), "", "");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                            e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
                }
                return 2;
            }
            // resposta keeps the last response read by the loop; later steps use it for the store
            // coupon lines and the payment form.
            RespostaCTF resposta = null;
            RespostaCTFCMOS respostaCMOS;
            ArrayList cuponsCliente = new ArrayList();
            ArrayList cuponsLojista = new ArrayList();
            // Each response adds one DadoCupom to each list, so both lists keep the same order and
            // size.
            while (respostasCTF.hasMoreElements()){
                respostaCMOS = (RespostaCTFCMOS) respostasCTF.nextElement();
                resposta = respostaCMOS.getRespostaCTF();
                DadoCupom dadoCupom = new DadoCupom(resposta.getCupomCliente().getLinhasCupom(),resposta.getValorTotal());
                cuponsCliente.add(dadoCupom);
                dadoCupom = new DadoCupom(resposta.getCupomLoja().getLinhasCupom(),resposta.getValorTotal());
                cuponsLojista.add(dadoCupom);
            }

            String indImpressaoTEFCF = ParametrosGeraisPDV.getDescricao("IND_IMPRESSAO_COMP_TEF_CF");
            // The parameter must equal true, ignoring case; any other text skips this pre-print.
            if (indImpressaoTEFCF.equalsIgnoreCase("true")) {
                // A display error is reported with ERRO9 but does not stop the printing.
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "");
                } catch (ExcecaoNaoLocal ex) {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                            ex, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
                }
                this.imprimeCupomTEFCF(resposta.getCupomLoja().getLinhasCupom());
            }

            CSIDebug.println((resposta.getFormaPagamento()), 5);

            // Customer coupons print before store coupons; if the first call throws, the second
            // never runs. Both calls use the COMPROVANTE parameter and the ANF03 description.
            try{
                this.imprimeCupons(cuponsCliente,imp,false,ParametrosGeraisPDV.getDescricao("COMPROVANTE"),acumNaoFiscal,cmos);
                this.imprimeCupons(cuponsLojista,imp,true,ParametrosGeraisPDV.getDescricao("COMPROVANTE"),acumNaoFiscal,cmos);
            } catch (ExcecaoErroFiscal e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),
                        e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE");
                return 2;						
            } catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",
                        e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO18");
                return 2;							
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                        e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE");
                return 2;							
            }

        }
		return 0;
    }
    
    
}
