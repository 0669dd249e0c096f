/*
 * Builds the list of public campaigns for the current sale and sets the CMOS flag that prints
 * product discounts at the end of the sale. processa looks up campaigns only when the event id is
 * "ENTRA" and the CMOS holds no wedding-list order. The lookup uses the store's code and the
 * current date, keeps extensible campaigns whose customer-card flag is "N", and stores their keys
 * in the CMOS, leaving type 7 out. The discount-printing flag is set when any kept campaign has
 * type 2 or 10, and also, on every event, when the fiscal printer model starts with the prefix
 * tested at the end. The result is always 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MicConsultaCampanhasPublicas extends MicroOperacao
{

    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao paramMacro) throws ExcecaoNaoLocal
    {
        CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: INICIO");
        ControladorPerifericos controle = componente.getPerifericos();
        // A CMOS that is not a GerenciadorCMOS makes this cast throw ClassCastException, which
        // processa does not catch.
        GerenciadorCMOS cmos = (GerenciadorCMOS) controle.getCmos();
        
        // verifica se a tecla ENTRA foi teclada e se a lista
        // de casamento ainda nao foi montada no POS
        if (evento.getIdEvento() != null && evento.getIdEvento().equals("ENTRA")
                && cmos.getPedidoListaCasamento() == null)
        {
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: teclou ENTRA, vai consultar as campanhas publicas");
            Vector chavesCampanhasPublicas = new Vector();
            // The "N" argument and the store code narrow the lookup. A null result is handled
            // below and leaves no keys to store.
            Collection campanhas = AnalisadorCampanhas.buscaCampanhaClientePernambucanas(
                    componente, "N", componente.getConfiguracao().getLoja().getCodigo(), componente.getDataAtual());
            // These are per-type counters. Only types 2 and 10 change behaviour; the rest are only
            // logged.
            int qtdCampanhaTipo2 = 0;
            int qtdCampanhaTipo5 = 0;
            int qtdCampanhaTipo7 = 0;
            int qtdCampanhaTipo9 = 0;
            int qtdCampanhaTipo10 = 0;
            int qtdCampanhaTipo12 = 0;
            int qtdCampanhaTipo13 = 0;
            int qtdCampanhaTipo14 = 0;
            int qtdCampanhaTipo15 = 0;
            if (campanhas != null)
            {
                Iterator iterator = campanhas.iterator();
                while (iterator.hasNext())
                {
                    Campanha campanha = (Campanha) iterator.next();
                    if (campanha instanceof CampanhaExtensivel)
                    {
                        CampanhaExtensivel campanhaExt = (CampanhaExtensivel) campanha;
                        // Campaigns whose flag is null or anything other than "N" after trimming
                        // and ignoring case are skipped, as are campaigns that are not
                        // CampanhaExtensivel.
                        if (campanhaExt.getClienteCartaoPernamb() != null
                                && campanhaExt.getClienteCartaoPernamb().trim().equalsIgnoreCase("N"))
                        {
                            // Type 7 campaigns are counted but get no key, so they never reach the
                            // CMOS collection.
                            if (campanhaExt.getTipo() == 7)
                            {
                                qtdCampanhaTipo7++;
                            }
                            else
                            {
                                ChaveCampanha chaveCampanha = new ChaveCampanha(campanhaExt.getCodigo(),
                                        campanhaExt.getTipo());
                                // Every type other than 7 gets a key, including types not matched
                                // by the counters below. For example, campaigns of types 2, 4 and
                                // 7 yield two keys (2 and 4), qtdCampanhaTipo2 = 1 and
                                // qtdCampanhaTipo7 = 1, and type 4 is counted nowhere.
                                chavesCampanhasPublicas.add(chaveCampanha);
                                
                                if (campanhaExt.getTipo() == 2)
                                {
                                    qtdCampanhaTipo2++;
                                }
                                else if (campanhaExt.getTipo() == 5)
                                {
                                    qtdCampanhaTipo5++;
                                }
                                else if (campanhaExt.getTipo() == 9)
                                {
                                    qtdCampanhaTipo9++;
                                }
                                else if (campanhaExt.getTipo() == 10)
                                {
                                    qtdCampanhaTipo10++;
                                }
                                else if (campanhaExt.getTipo() == 12)
                                {
                                    qtdCampanhaTipo12++;
                                }
                                else if (campanhaExt.getTipo() == 13)
                                {
                                    qtdCampanhaTipo13++;
                                }
                                else if (campanhaExt.getTipo() == 14)
                                {
                                    qtdCampanhaTipo14++;
                                }
                                else if (campanhaExt.getTipo() == 15)
                                {
                                    qtdCampanhaTipo15++;
                                }
                            }
                        }
                    }
                }
            }
            
            // exibe os itens analisados quando houver campanhas 2 e 10
            if (qtdCampanhaTipo10 > 0 || qtdCampanhaTipo2 > 0)
            {
                // Once set here, the flag is not cleared anywhere in this method.
                cmos.setImprimirDescontoProdutoFinalVenda(true);
            }
            
            // The logged total counts keys, so it excludes type 7 campaigns.
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas = "
                    + chavesCampanhasPublicas.size());
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 2  = "
                    + qtdCampanhaTipo2);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 5  = "
                    + qtdCampanhaTipo5);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 7  = "
                    + qtdCampanhaTipo7);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 9  = "
                    + qtdCampanhaTipo9);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 10 = "
                    + qtdCampanhaTipo10);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 12 = "
                    + qtdCampanhaTipo12);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 13 = "
                    + qtdCampanhaTipo13);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 14 = "
                    + qtdCampanhaTipo14);
            CSIDebug.println("MicConsultaCampanhasPublicas :: processa :: quantidade de campanhas publicas tipo 15 = "
                    + qtdCampanhaTipo15);
            // An empty key list does not overwrite the CMOS collection, so any collection stored
            // there earlier stays in place.
            if (chavesCampanhasPublicas.size() > 0)
            {           
                cmos.setColecaoCampanhas(chavesCampanhasPublicas);
            }
        }
        
        // Código para imprimir todos os itens em modelos específicos de ECF
        if (componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI"))
        {
            // This check runs for every event, not only ENTRA, so the flag can be set even when no
            // campaigns were looked up.
            cmos.setImprimirDescontoProdutoFinalVenda(true);  
        }
        
        return 0;
    }
}
