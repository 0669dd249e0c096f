/*
 * Decides whether a store sale triggers prize tiers in a random-award campaign, and gathers the
 * pincode campaigns that match a transaction. getMyInstance builds the single instance once. Its
 * constructor takes the repositories from FabricaDALEP and keeps any failure in excecaoInic, which
 * both public methods check first. verificaPremiacao reads the day's prize data and store totals,
 * works out a running factor, then awards unreached tiers, updates counters and commits, all
 * inside one database transaction. verificaCampanhaPincode looks up campaign codes for a store,
 * date, component and NSU, then loads each campaign and its pincode item into maps keyed by
 * campaign code.
 */
package com.fensaro.components.sp;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.campanhasEP.FaixaCampanha;
import com.fensaro.info.campanhasEP.PremiosCampanha;
import com.fensaro.info.campanhasEP.RegistroPremiacao;
import com.fensaro.info.campanhasEP.TotaisLojaCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRespostaCampanhaAleatoria;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRespostaCampanhaPincode;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioPremioCampanha;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioTotaisCampanha;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.HashMap;

public class SpProcessamentoCampanhaAleatoria {

    //Declaracao de variaveis de instancia

    /**
     * Unica instancia deste componente
     */
    private static SpProcessamentoCampanhaAleatoria myInstance;
    /**
     * The four repositories below stay null from the first factory call that throws onward, so
     * they are only usable when excecaoInic is null.
     */
    private IntBancoEP bancoEP;
    private IntRepositorioPremioCampanha repPremios;
    private IntRepositorioCampanhas repCampanha;
    private IntRepositorioTotaisCampanha repTotaisDia;
    /**
     * Excecao ocorrida na obtencao dos repositorios.
     */
    private Exception excecaoInic = null;

    /**
     * Constantes estaticas
     */
    private static final String MSG_FAIXA_NAO_ALCANCADA = "Faixa não alcançada para premiação";
    private static final String MSG_FAIXA_ALCANCADA = "Faixa alcançada para premiação";
    private static final String MSG_QTD_PREMIOS_EXCEDIDA = "Quantidade máxima de prêmios excedida no dia";
    private static final String MSG_PARAMETRO_INVALIDO = "Parâmetro inválido da consulta";
    private static final String MSG_ERRO_CONS_TOT_LOJA = "Erro de acesso ao banco na consulta dos totais de clientes e de vendas da loja";
    private static final String MSG_ERRO_CONS_TOT_PREM = "Erro de acesso ao banco na consulta dos totais premiações";
    private static final String MSG_ERRO_CONS_FAIXAS = "Erro de acesso ao banco na consulta das faixas não premiadas";
    private static final String MSG_ERRO_DADOS_PREM = "Erro de acesso ao banco na atualização de dados de premiação";
    private static final String MSG_ERRO_DADOS_PINCODE = "Erro de acesso ao banco na consulta de campanha pincode";
    private static final String MSG_TIPO_ACIONAMENTO_INVALIDO = "Tipo de acionamento especificado inválido ou não contemplado";

    /**
     * Counts how many whole multiples of the last tier value fit in the future value, truncating
     * toward zero through the int cast; for example 250 against a last tier of 100 gives 2.5,
     * which becomes 2.
     */
    private int calculaIncCiclo(CSIBigDecimal valorFuturoPremiacao, CSIBigDecimal valorUltimaFaixa){
        return (int)(valorFuturoPremiacao.doubleValue()/valorUltimaFaixa.doubleValue());
    }


    /**
     * Construtor
     */
    private SpProcessamentoCampanhaAleatoria() {
        // Any exception stops the remaining lookups and is stored rather than thrown, so the
        // instance is still built and each public call reports the failure instead.
        try {
            bancoEP = FabricaDALEP.getBancoEP();
            repPremios = FabricaDALEP.getCadastroPremioCampanha();
            repTotaisDia = FabricaDALEP.getCadastroTotaisCampanha();
            repCampanha = FabricaDALEP.getCadastroCampanhas();
        } catch (Exception e) {
            excecaoInic = e;
        }
    }

    /**
     * Metodo de obtencao da instancia. Como o componente eh singleton, metodo
     * eh sincronizado.
     *
     * @return A instancia deste componente
     */
    public synchronized static SpProcessamentoCampanhaAleatoria getMyInstance() {
        // Because the method is synchronized, two first callers cannot each build an instance.
        if (myInstance == null) {
            myInstance = new SpProcessamentoCampanhaAleatoria();
        }
        return myInstance;
    }

    /**
     * tipoAcionamento 1 measures progress by sales value and 2 by client count, while qtdClientes
     * and valorTotalVendas are what this sale adds. Every database error becomes a false response
     * carrying the matching message and exception rather than being thrown.
     */
    public MensagemRespostaCampanhaAleatoria verificaPremiacao(
            String codigoLoja,
            Data dataMovto,
            String codigoCampanha,
            int tipoAcionamento,
            int qtdMaximaPremios,
            int qtdClientes,
            CSIBigDecimal valorTotalVendas) {

        MensagemRespostaCampanhaAleatoria resposta = null;
        System.out.println("Realizando consulta a campanha aleatoria");

        if (this.excecaoInic == null) {
            System.out.println("cod Loja          = " + codigoLoja);
            System.out.println("data Movto        = " + dataMovto);
            System.out.println("cod camp          = " + codigoCampanha);
            System.out.println("tipoAcionamento   = " + tipoAcionamento);
            System.out.println("qtd max premios   = " + qtdMaximaPremios);
            System.out.println("valor tot venda   = " + valorTotalVendas);

            // qtdClientes is not checked here, so zero or negative client counts pass into the
            // client-count factor.
            if ((codigoLoja == null)
                    || (dataMovto == null)
                    || (codigoCampanha == null)
                    || ((tipoAcionamento != 1) && (tipoAcionamento != 2))
                    || (qtdMaximaPremios <= 0)
                    || (valorTotalVendas == null)) {
                System.out.println("Parametros passados invalidos");
                resposta = new MensagemRespostaCampanhaAleatoria(false,
                        MSG_PARAMETRO_INVALIDO);
            } else {
                System.out.println("Dados corretos, vou avaliar criterio de premiacao");
                //Busca dados dos premios do dia campanha
                PremiosCampanha pc = null;
                CSIBigDecimal fatorPotencialPremiacao = null;
                
                try {
                    pc = repPremios.buscaDadosPremiosDia(codigoLoja,
                            codigoCampanha, dataMovto);
                } catch (Exception e) {
                    // This failure happens before any transaction is opened, so there is nothing
                    // to roll back.
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_ERRO_CONS_TOT_PREM, e);

                }

                //Verifica se a quantidade de premios do dia excede o limite da
                // PDV
                if (pc.getQtdPremios() >= qtdMaximaPremios) {
                    // The check uses greater-or-equal, so with a limit of 3 the call stops once 3
                    // prizes exist, before any totals are read.
                    System.out.println("Quantidade de premios excedida");
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_QTD_PREMIOS_EXCEDIDA);
                }
                
                //Busca dados totais dia campanha
                TotaisLojaCampanha totLojas = null;
                System.out.println("Buscando totais dia campanha");
                
                try {
                    totLojas = repTotaisDia.buscaTotaisDiaCampanha(codigoLoja,
                            dataMovto);
                } catch (Exception e) {
                    System.out.println("Erro acesso totais dia campanha = " + e);
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_ERRO_CONS_TOT_LOJA, e);
                }

                System.out.println("Totais dia campanha qtd clientes = " + totLojas.getQtdClientes());
                System.out.println("Totais dia campanha tot vendas   = " + totLojas.getValorTotalVendas());
                // Starts at zero, and each accepted tipoAcionamento replaces it with the stored
                // store total for that measure.
                CSIBigDecimal fatorAtualPremiacao = CSIBigDecimal.getZero();
                //Determina fator premiacao de acordo com o tipo da promocao
                if (tipoAcionamento == 2) { //quantidade clientes
                	// Client counts become decimals with scale 0, so both measures can go through
                	// the same subtract, add and compare steps below.
                	fatorAtualPremiacao = new CSIBigDecimal(totLojas.getQtdClientes(), 0);
                    fatorPotencialPremiacao = new CSIBigDecimal(qtdClientes, 0);
                    
                    System.out.println("Fator premiacao qtd clientes");
                } else if (tipoAcionamento == 1) { //valor total vendas
                    fatorAtualPremiacao = totLojas.getValorTotalVendas();
                    fatorPotencialPremiacao = valorTotalVendas;
                    System.out.println("Fator premiacao total vendas");
                } else { //tipo nao contemplado
                    System.out.println("Fator premiacao invalido");
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_TIPO_ACIONAMENTO_INVALIDO);
                }
                //Desconta do fator atual o valor ja consumido pelos ciclos anteriores
                fatorAtualPremiacao = fatorAtualPremiacao.subtract(pc.getValorMaximoFaixa().multiply(new CSIBigDecimal(pc.getCiclo(),0)));

                ArrayList listaFaixas = null;
                // After subtracting the consumed cycles, the factor is what the store has built up
                // in the current cycle. For example, sales of 250 with a top tier of 100 and cycle
                // 2 leave 50.
                System.out.println("Fator atual premiacao = " + fatorAtualPremiacao);
                try {
                    System.out.println("Buscando lista de faixas");
                    listaFaixas = repPremios.buscaFaixasNaoPremiadas(codigoLoja,
                            dataMovto, codigoCampanha);
                } catch (Exception e) {
                    System.out.println("Erro buscando lista de faixas = " + e);
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_ERRO_CONS_FAIXAS, e);
                }


                // Adds this sale to the store's position in the current cycle; continuing the
                // example, 50 plus a sale of 30 gives 80, which is compared against the tiers.
                CSIBigDecimal valorFuturoPremiacao = fatorAtualPremiacao.add(fatorPotencialPremiacao);
                     
                
                System.out.println("Valor futuro premiacao");
                boolean houvePremiacao = false;
                String msgPrem = MSG_FAIXA_NAO_ALCANCADA;
                int seqPremiacao = 0;
                CSIBigDecimal valorPremiacao = CSIBigDecimal.ZERO;
                //Para evitar Lost Updates deve-se iniciar uma transacao com
                // o banco de dados
                try {
                    // Every insert, reset and counter update below shares this transaction, so a
                    // failure in any of them rolls all of them back together.
                    bancoEP.beginTransaction(7);


                    //Varre todas as faixas nao premiadas da menor para a maior
                    //Premia todas as faixas possiveis
                    System.out.println("listaFaixas.size() == " + listaFaixas.size());
                    System.out.println("valorFuturoPremiacao == " + valorFuturoPremiacao);

                    // The loop relies on the repository returning tiers in ascending order: it
                    // stops at the first tier not reached. With tiers 50 and 100 and a future
                    // value of 80, tier 50 is awarded and the loop breaks at 100. seqPremiacao and
                    // valorPremiacao therefore end up holding the highest tier awarded in this
                    // call.
                    for (int i = 0; i < listaFaixas.size(); i++) {
                        FaixaCampanha faixaCamp = (FaixaCampanha)listaFaixas.get(i);

                        System.out.println("faixaCamp.getValorFaixa() " + faixaCamp.getValorFaixa());


                        if (valorFuturoPremiacao.greaterOrEquals(faixaCamp.getValorFaixa())) {
                            System.out.println("houve premiacao");

                            //Registra premiacao
                            RegistroPremiacao rp = new RegistroPremiacao(
                                    codigoLoja,
                                    dataMovto,
                                    codigoCampanha,
                                    faixaCamp.getSeqFaixa(),
                                    'P');
                            // Each reached tier gets its own record with status 'P', so one sale
                            // can award several tiers at once.
                            repPremios.inclui(rp);
                            houvePremiacao = true;                  
                            seqPremiacao = faixaCamp.getSeqFaixa();
                            valorPremiacao = faixaCamp.getValorFaixa();
                        } else {
                            System.out.println("nao houve premiacao");
                            break;
                        }
                    }

                    
                    
                    //atualiza totais dia campanha
                    if (houvePremiacao) {
                        System.out.println("verificando se todas as faixas foram premiadas");
                        //Verifica se todas as faixas foram premiadas
                        if (repPremios.todasFaixasPremiadas(codigoLoja,
                                codigoCampanha,
                                dataMovto)) {
                            System.out.println("todas as faixas foram premiadas");
                            // The last element of the unawarded list fetched before the loop is
                            // the cycle divisor. The list cannot be empty here, because
                            // houvePremiacao is only true after the loop read at least one
                            // element.
                            int incCiclo = calculaIncCiclo(valorFuturoPremiacao,((FaixaCampanha)listaFaixas.get(listaFaixas.size()-1)).getValorFaixa());
                            //Se sim, faz update das faixas zerando todos os status
                            repPremios.alteraStatusParaZerado(codigoLoja,
                                    dataMovto,
                                    codigoCampanha,incCiclo);
                        }
                        //Atualiza total de clientes e total de vendas da loja
                        System.out.println("atualizando total de vendas e qtd clientes");
                        // Store totals are only increased inside this branch, so a sale that
                        // reaches no tier does not add its clients or value to the stored totals.
                        repTotaisDia.atualizaTotaisDiaCampanha(codigoLoja,
                                dataMovto,
                                qtdClientes,
                                valorTotalVendas.doubleValue());

                        // The daily prize count grows by exactly one per awarding call, however
                        // many tiers the loop awarded, and this is the count that the next call
                        // compares with qtdMaximaPremios.
                        System.out.println("incrementa qtd premiacoes por campanha");
                        //Incrementa quantidade de premios dia campanha
                        repPremios.incrementaQdtPremiacao(codigoLoja,
                                dataMovto,
                                codigoCampanha,
                                1);
                        msgPrem = MSG_FAIXA_ALCANCADA;
                    }


                    System.out.println("commit transaction");
                    // The commit is reached both when tiers were awarded and when none were,
                    // closing the transaction in either case.
                    bancoEP.commitTransaction();
                } catch (Exception e) {
                    System.out.println("Erro processando consulta criterio campanha aleatoria = " + e);
                    e.printStackTrace();
                    // Rolling back discards the tier records and counter updates from this call,
                    // so a failed call leaves the stored state unchanged.
                    bancoEP.rollbackTransaction();
                    return new MensagemRespostaCampanhaAleatoria(false,
                            MSG_ERRO_DADOS_PREM, e);
                }
                System.out.println("retornando resposta premiacao");
                // When nothing was awarded, the sequence is 0 and the value is ZERO, sent with the
                // not-reached message.
                resposta = new MensagemRespostaCampanhaAleatoria(houvePremiacao,
                        msgPrem,seqPremiacao,valorPremiacao);
            }

        } else {
            System.out.println("Excecao inicial nao e nula");
            // A repository setup failure is reported with the invalid-parameter message, so
            // callers cannot tell it apart from bad input.
            resposta = new MensagemRespostaCampanhaAleatoria(false,
                    MSG_PARAMETRO_INVALIDO);
        }
        return resposta;
    }
    
    
    /**
     * Returns a message built from the campaign codes found for the transaction. It also carries
     * two maps keyed by code: one holding each extensible campaign and one holding its pincode
     * item.
     */
    public MensagemRespostaCampanhaPincode verificaCampanhaPincode(
            String codigoLoja,
            Data dataMovto,
            int codigoComponente, 
            int nsu) {

        MensagemRespostaCampanhaPincode resposta = null;
        System.out.println("Realizando consulta a campanha com PINCODES");

        if (this.excecaoInic == null) {

            // Keys are campaign codes and the first entry for a code is kept, so duplicate codes
            // in the list do not overwrite earlier entries.
            HashMap mapCampanhasAcionadas = new HashMap();
            HashMap mapListaPincodes = new HashMap();


            System.out.println("codigo loja = " + codigoLoja);
            System.out.println("data Movto  = " + dataMovto);
            System.out.println("componente  = " + codigoComponente);
            System.out.println("nsu         = " + nsu);

            // Component and NSU must be positive, while the date and store code only need to be
            // non-null.
            if ((codigoLoja == null)
                    || (dataMovto == null)
                    || (codigoComponente <= 0)
                    || (nsu <= 0)) {
                System.out.println("Parametros passados invalidos");
                resposta = new MensagemRespostaCampanhaPincode(MSG_PARAMETRO_INVALIDO);
            } else {
                System.out.println("Dados corretos, vou solicitar as campanhas e os PINCODES");



                ArrayList listaCampanhas = null;

                try {
                    //Verifica se a loja faz parte da promocao
                    listaCampanhas = repCampanha.buscaCampanhasPincode(
                            codigoLoja,
                            dataMovto,
                            codigoComponente,
                            nsu);
                } catch (Exception e) {
                    return new MensagemRespostaCampanhaPincode(false,
                            MSG_ERRO_DADOS_PINCODE, e);
                }

                // A store with no matching campaigns gets the no-argument response, not an error.
                if (listaCampanhas == null || listaCampanhas.isEmpty()){
                    System.out.println("CAMPANHAS NAO ENCONTRADAS PARA SO PARAMETROS INDICADOS");
                    return new MensagemRespostaCampanhaPincode();
                } else {
                    try {                        
                        for (int i = 0; i < listaCampanhas.size(); i++ ){
                          String codigoCampanha = (String)listaCampanhas.get(i);
                          if (codigoCampanha != null){
                              
                                                           
                              // The same fixed 13 goes into both the key and the lookup, so the
                              // pincode item query uses the same campaign identity that busca
                              // used.
                              ChaveCampanha chave = new ChaveCampanha(codigoCampanha,13);
                              
                              Campanha campanha = repCampanha.busca(codigoCampanha,13);
                              CampanhaExtensivel campExt = null;
                                                       
                              // Campaigns that are missing or not CampanhaExtensivel are skipped,
                              // so their codes appear in the returned list without any map entry.
                              if (campanha != null && campanha instanceof CampanhaExtensivel){
                                  
                                  campExt = (CampanhaExtensivel)campanha;

                                  if (!mapCampanhasAcionadas.containsKey(codigoCampanha))
                                      mapCampanhasAcionadas.put(codigoCampanha,campExt);

                                  // A null item leaves the campaign in mapCampanhasAcionadas but
                                  // with no entry in mapListaPincodes.
                                  ObjetoCampanha objetoCampanha = repCampanha.buscaItemTransPincode(chave,codigoLoja,dataMovto,codigoComponente,nsu);
                                                                    
                                  if (objetoCampanha != null && !mapListaPincodes.containsKey(codigoCampanha)){
                                      mapListaPincodes.put(codigoCampanha,objetoCampanha);
                                  }                                                                                               
                              }
                          }
                        }
                    } catch (Exception e) {
                        System.out.println("Erro processando consulta criterio campanha com pincodes = " + e);
                        e.printStackTrace();
                        bancoEP.rollbackTransaction();
                        return new MensagemRespostaCampanhaPincode(false, MSG_ERRO_DADOS_PINCODE, e);
                    }
                }

                System.out.println("CONSULTA PINCODES REALIZADA :: RETORNANDO MENSAGEM");
                //montar mensagem resposta
                resposta = new MensagemRespostaCampanhaPincode(listaCampanhas,mapListaPincodes,mapCampanhasAcionadas);
            }

        } else {
            System.out.println("Excecao inicial nao e nula");
            resposta = new MensagemRespostaCampanhaPincode(MSG_PARAMETRO_INVALIDO);
        }
        return resposta;
    }
    

   
}
