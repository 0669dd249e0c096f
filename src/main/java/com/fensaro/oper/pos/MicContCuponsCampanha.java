/*
 * Counts how many campaign coupons the current sale earns and stores that count in the CMOS
 * through setQuantidadeCuponsCampanha. When the USA_CAMPANHAS general parameter does not parse as
 * true, it returns 0 at once and leaves the CMOS untouched. For a PDV component it walks the CMOS
 * campaign set, provided the inherited recuperaLayout returns 0, and adds coupons by prize type. A
 * component that is not a PDV is reported as ERRO18 and gives 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicContCuponsCampanha extends MicImpComprovantesCampanhas{
    private Layout layout = null;
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
 
    public MicContCuponsCampanha(){
        super();
    }
 
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
        
        // new Boolean(String) is true only for the text true in any letter case, so any other
        // parameter text turns campaigns off.
        boolean usaCampanhas = (new Boolean(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim())).booleanValue();
        if (!usaCampanhas){
            return 0; 
        }
                
        if(componente instanceof PDV){
            PDV pdv = (PDV)componente;
            
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();            
            ConjuntoCampanha conjuntoCampanhas = cmos.getConjuntoCampanhas();
            // Stays 0, and is still written to the CMOS, when the campaign set is null or
            // recuperaLayout does not return 0.
            int quantidadeCupons = 0;
            
            if (conjuntoCampanhas != null){                
                boolean temDesctoSobreposicao = (new Boolean(ParametrosGeraisPDV.getDescricao("DESCONTO_EM_SOBREPOSICAO").trim())).booleanValue();
                // Left null unless DESCONTO_EM_SOBREPOSICAO parses as true, and in that case null
                // is what calculaNumeroCupons receives.
                Hashtable desctosSobreposicao = null;
                if (temDesctoSobreposicao){
                    desctosSobreposicao = cmos.getDescontosSobreposicao();
                }    
                Enumeration enumCampanhas = conjuntoCampanhas.elementos();
                
                // Coupons are counted only when recuperaLayout returns 0; otherwise the loop is
                // skipped and the count written is 0.
                if (recuperaLayout(componente) == 0){
                        
                    while(enumCampanhas.hasMoreElements()){
                        Campanha campanha = (Campanha) enumCampanhas.nextElement();
                        
                        // apenas os tipos de premio 2, 3, 4 e 6 geram cupons
                        if ((campanha.getTipoPremio() == 4) ||
                            (campanha.getTipoPremio() == 6) ||
                            (campanha.getTipoPremio() == 3) || 
                            (campanha.getTipoPremio() == 2)){                            
                            
                            // Type 3 is the only type whose count depends on the sale, through the
                            // total, the transaction events and the overlap discounts. Types 2 and
                            // 4 add one coupon each, and any type outside 2, 3, 4 and 6 adds
                            // nothing.
                            if(campanha.getTipoPremio() == 3){
                                int numeroCupons = AnalisadorCampanhas.calculaNumeroCupons(campanha, cmos.getValorTotal(), cmos.getConjuntoEventoTransacao(),desctosSobreposicao);
                                quantidadeCupons = quantidadeCupons + numeroCupons;
                            }else if (campanha.getTipoPremio() == 4){
                                quantidadeCupons = quantidadeCupons + 1;
                            }else if ((campanha.getTipoPremio() == 6) &&
                                      ((cmos.getTotalBonificacao().add(cmos.getTotalDesconto())).greater(cmos.getValorTotal()))){
                                // Type 6 adds a coupon only when greater reports bonus plus
                                // discount above the sale total. For example, a bonus of 10 and a
                                // discount of 5 against a total of 12 give 15 over 12, so one
                                // coupon. With a type 3 worth 2, a type 4, that type 6 and a type
                                // 1, the count is 4.
                                quantidadeCupons = quantidadeCupons + 1;
                            }else if (campanha.getTipoPremio() == 2){
                                     quantidadeCupons = quantidadeCupons + 1;
                                 }
                        }
                    }
                }    
            }else{
                CSIDebug.println("MicContCuponsCampanha::processa->Conjunto de campanhas nulo!");
            }
            CSIDebug.println("MicContCuponsCampanha::processa->quantidadeCupons: "+quantidadeCupons);
            // Overwrites any earlier count, so running the step again recomputes the value instead
            // of adding to it.
            cmos.setQuantidadeCuponsCampanha(quantidadeCupons);
        }else{
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                                                             new ExcecaoObjetoInvalido(), 
                                                                                             componente.getEstadoMacroOperacao(), 
                                                                                             new String[]{this.getClass().getName()}, 
                                                                                             componente.getNumeroTransacao(), 
                                                                                             componente.getConfiguracao().getNumeroComponente(), 
                                                                                             componente.getConfiguracao().getCodigoLoja());
            // A non-PDV component stops here with 2, and no coupon count is written to the CMOS.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
        }
        
        return 0;
    }
}
