package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;

class AcessoTransacoesODI  extends AcessoGenericoODI implements IntAcessoTransacoes
{
    static Class class$com$csi$info$transacoes$Transacao;

    /* GET RECEBIMENTOS POR BORDERO */
    private Collection buscaDadosRecebimentosPorLojaDataFormaBordero_wrapper(String codLoja, Data dataInicial, Data dataFinal, String codForma, long numBordero) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        // Join failures are ignored; the query runs in whatever session state the thread already
        // has.
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        long t0 = System.currentTimeMillis();
        ArrayList resultRecebimentos= new ArrayList(20);

        Transacao transTemp;
        IntTransacaoItensPagamento transacao;
        ConjuntoEventoTransacao eventos;
        Enumeration enumEventos= null;
        EventoTransacao eventoTrans;
        ItemPagamento itemPagamento;
        Recebimento recebTemp;
        RecebimentoAVista recebTempAVista;
        RecebimentoAPrazo recebTempAPrazo;
        DadosRecebimento dadosRecebimento;
        Enumeration enumRecebimentos;

        String dataIniStr;
        String dataFimStr;
        String formaRecebimentoAssociadaStr;
        String lojaDataIni;
        String lojaDataFin;
        String queryString;

        transacao=null;
        transTemp= null;
        eventos= null;
        eventoTrans= null;
        itemPagamento= null;
        recebTemp= null;
        recebTempAVista= null;
        recebTempAPrazo= null;
        dadosRecebimento= null;

        // The "*" wildcard is only used to build lojaDataIni/lojaDataFin, which are only used when
        // both dates are set, so it never reaches a query.
        dataIniStr = (dataInicial == null) ? "*" : dataInicial.dataToString();
        dataFimStr = (dataFinal == null) ? "*" : dataFinal.dataToString();
        // Pattern for codForma "3" is "*-{*-3-*}". It is built even though the filter below
        // compares the form with equalsIgnoreCase and never uses this string.
        formaRecebimentoAssociadaStr = new StringBuffer().append("*-{*-").append(codForma).append("-*}").toString(); ;
        lojaDataIni = new StringBuffer().append(codLoja).append("-").append(dataIniStr).toString();
        lojaDataFin = new StringBuffer().append(codLoja).append("-").append(dataFimStr).toString();
        queryString = null;

        // Exactly one of the two dates being null is rejected as "not found"; both null means any
        // date for the store, both set means the closed interval.
        if ((dataInicial== null)^(dataFinal== null))
            throw new ExcecaoCADObjetoInexistente();
        else if (dataInicial== null && dataFinal== null)
        {
            // The "~~" operator matches with wildcards: for store "01" this selects every
            // getLojaData() starting with "01-".
            queryString= new StringBuffer().append("(getLojaData() ~~ \"").append(codLoja).append("-*\")").toString();
        }
        else
        {
            // String comparison on "store-date" keys, e.g. "01-<ini>" to "01-<fim>"; this only
            // works as a date range if dataToString() sorts lexically in date order.
            queryString= new StringBuffer().append("( (getLojaData() <= \"").append(lojaDataFin) .append("\") && ")
                      .append("  (getLojaData() >= \"").append(lojaDataIni).append("\") )").toString();
        }


        // selecionar as transacoes pela query do objectstore
        Iterator itTrans = getAdapterPrincipal()
                                    .selectQuery( (class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao) ,
                                             																	queryString).iterator();

        long t1 = System.currentTimeMillis();
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::Tempo de buscar transacoes: ")
                				.append((t1-t0)/1000).append(" segundos").toString());


        while (itTrans.hasNext())
        {
            transTemp = (Transacao)itTrans.next();

            // checa se transacao é instancia de uma transacao de pagamento comum
            if (transTemp instanceof IntTransacaoItensPagamento)
            {
                transacao= (IntTransacaoItensPagamento)transTemp;


                // Cancelled transactions contribute no receipts, even if their items carry the
                // requested bordero number.
                if (!(transacao.getStatus().equals("cancelada")) )
                {
                     eventos= transacao.getConjuntoEventoTransacoes();

                    if (eventos!= null)
                    {
                        enumEventos= eventos.elementos();
                        // checa todos os eventos de transacao
                        while (enumEventos.hasMoreElements())
                        {
                            eventoTrans= ((EventoTransacao)enumEventos.nextElement());

                            // se o evento for um item de pagamento
                            if ( eventoTrans instanceof ItemPagamento)
                            {
                                // transforma o evento em item de pagamento
                                itemPagamento= (ItemPagamento)eventoTrans;
                                recebTemp= itemPagamento.getRecebimento();


                                 // verifica se eh recebimentoAVista
                                if(recebTemp instanceof RecebimentoAVista)
                                {
                                    // Cash receipts are matched on the payment form first, then on
                                    // the bordero number; only one DadosRecebimento per cash item.
                                    if ( ((itemPagamento.getRecebimento().getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        recebTempAVista = (RecebimentoAVista)recebTemp;
                                        dadosRecebimento= recebTempAVista.getRecebimento();
                                        // checa se o Bordero do recebimento
                                        //é o mesmo do passado como parametro
                                        if ((dadosRecebimento != null) && (dadosRecebimento.getNumeroBordero()==numBordero))
                                        {
                                            // seta os dados (dataReal/porTransacao) do recebAVista
                                            dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAVista,false,eventoTrans.getNsu());

                                            // tipo 6: transacao concorrente
                                            if(Transaction.current().getType()==6)
                                                ObjectStore.deepFetch(dadosRecebimento);

                                            // inclui recebAVista no resultado
                                            resultRecebimentos.add(dadosRecebimento);
                                        }
                                    }


                                }
                                // verifica se eh recebimentoAPrazo
                                else if (recebTemp instanceof RecebimentoAPrazo)
                                {
                                    recebTempAPrazo= (RecebimentoAPrazo)recebTemp;

                                    // busca o RecebimentoAPrazo
                                    if ( recebTempAPrazo.getFormaRecebimentoAssociada()!=null
                                            && ((recebTempAPrazo.getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        // An installment receipt can hold several installments;
                                        // each one with the requested bordero number is added
                                        // separately.
                                        enumRecebimentos= recebTempAPrazo.getRecebimentos().elementos();
                                        // checa cada parcela da venda
                                        while (enumRecebimentos.hasMoreElements())
											{
                                            dadosRecebimento= (DadosRecebimento)enumRecebimentos.nextElement();

                                            if (dadosRecebimento.getNumeroBordero()==numBordero)
                                            {
                                                // seta os dados (porDataDaTransacao) da parcela
                                                dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAPrazo,true,eventoTrans.getNsu());

                                                if(Transaction.current().getType()==6)
                                                    ObjectStore.deepFetch(dadosRecebimento);
												// inclui recebAPrazo no resultado
                                                resultRecebimentos.add(dadosRecebimento);
                                            }
                                        }

                                    }

                                    // busca a parcela '0'
									if (recebTempAPrazo.getEntrada()==null)
										continue;
									if (recebTempAPrazo.getEntrada().getFormaRecebimentoAssociada()==null)
										continue;
									if ( ((recebTempAPrazo.getEntrada().getFormaRecebimentoAssociada()).toString()).equalsIgnoreCase(codForma) )
                                    {
                                        dadosRecebimento= recebTempAPrazo.getEntrada().getRecebimento();

                                        // checa se o Bordero do recebimento
                                        //é o mesmo do passado como parametro
                                        if ((dadosRecebimento != null) && (dadosRecebimento.getNumeroBordero()==numBordero))
                                        {
                                            // seta os dados (dataReal/porTransacao) da entrada
                                            dadosRecebimento= ajustaDadoRecebimento(dadosRecebimento,transacao,recebTempAPrazo.getEntrada(),false,eventoTrans.getNsu());

                                            if(Transaction.current().getType()==6)
                                                ObjectStore.deepFetch(dadosRecebimento);

                                            // inclui recebAPrazo no resultado
                                            resultRecebimentos.add(dadosRecebimento);
                                        }
                                    }
                                }
                            } // fim do se eh itemPagamento
                        } // fim do while eventos de transacao
                    }// fim do se existe eventos
				}
            }// fim do se eh transacao com itens de pagamento
        }// fim do while transacoes
        long t2 = System.currentTimeMillis();
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::tempo para buscar os recebimentos")
        				.append(" das transacoes: ").append(t2-t1).append(" ms").toString());
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::buscaRecPorLojaDataForma_wrapper::tempo total: ").append(t2-t0).append(" ms").toString());

        // An empty result is reported as ExcecaoCADObjetoInexistente, never as an empty
        // collection.
        if (resultRecebimentos.size()<1)
            throw new ExcecaoCADObjetoInexistente();
        else
            return resultRecebimentos;
    }







    public void insereEventoPagamento(ConjuntoEventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try{
            // Delegates to the database layer with operation codes 100/127. Known CAD exceptions
            // are rethrown unchanged and any other ExcecaoCAD is wrapped as fatal.
            getBanco().inicioOperacao(100,127,new Object[]{(Object)eventos, (Object)chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e){
            throw e;
        } catch (ExcecaoCADFatal e){
            throw e;
        } catch (ExcecaoCAD e){
            throw new ExcecaoCADFatal(e);
        }
    }

    public void insereEventoPagamento( EventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        try{
            // Same as the collection overload but with operation code 126 for a single event.
            getBanco().inicioOperacao(100,126,new Object[]{(Object)eventos,(Object) chave});
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw e;
        } catch (ExcecaoCADObjetoInexistente e){
            throw e;
        } catch (ExcecaoCADObjetoJaExistente e){
            throw e;
        } catch (ExcecaoCADFatal e){
            throw e;
        } catch (ExcecaoCAD e){
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Adds every event of the set to the payment or cancel/void/return/exchange transaction with
     * the given key.
     */
    private void insereEventoPagamento_wrapper(ConjuntoEventoTransacao eventos, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        Transacao transacao;
        TransacaoPagamento transacaoPagamento= null;
        TransacaoCancAnulaDevTroca transacaoCancAnulaDevTroca= null;

        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        transacao= (Transacao)busca_wrapper(chave);

        // tipo 67: transacao de pagamento
        if ( (transacao.getTipoTransacao())== 67)
            transacaoPagamento= (TransacaoPagamento) transacao;
        else if (transacao instanceof TransacaoCancAnulaDevTroca)
            transacaoCancAnulaDevTroca= (TransacaoCancAnulaDevTroca)transacao;
        else
            throw new ExcecaoCADObjetoInexistente();

        Enumeration enumEvents= eventos.elementos();

        EventoTransacao eventoTemp=null;
        try
        {

        // Events are added one by one; a duplicate stops the loop, and the events added before it
        // remain included.
        while (enumEvents.hasMoreElements())
        {
            eventoTemp=(EventoTransacao)enumEvents.nextElement();
            if (transacaoPagamento != null){
                transacaoPagamento.incluiEvento( eventoTemp);
                }

            if (transacaoCancAnulaDevTroca != null){
                transacaoCancAnulaDevTroca.incluiEvento( eventoTemp );
                }
        }

        }
        catch (ExcecaoObjetoJaExistente e) {
                // The domain duplicate exception is converted to the DAL one, without its cause.
                throw new ExcecaoCADObjetoJaExistente();
              }
    }



    /**
     * Single-event variant of the method above, with the same type rules.
     */
    private void insereEventoPagamento_wrapper(EventoTransacao evento, ChaveTransacao chave)throws
                      ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
                      ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
    {
        Transacao transacao;
        TransacaoPagamento transacaoPagamento= null;
        TransacaoCancAnulaDevTroca transacaoCancAnulaDevTroca= null;

        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

       CSIDebug.println (new StringBuffer().append("AcessotransacoesODI::insereEventoPagamento() - busca trans de chave: ").append(chave).toString());
        transacao= (Transacao)busca_wrapper(chave);
        CSIDebug.println(new StringBuffer().append("AcessotransacoesODI::insereEventoPagamento() - transacao buscada: ").append(transacao).toString());

        // tipo 67: transacao de pagamento
        if ( (transacao.getTipoTransacao())== 67)
            transacaoPagamento= (TransacaoPagamento) transacao;
        else if (transacao instanceof TransacaoCancAnulaDevTroca)
            transacaoCancAnulaDevTroca= (TransacaoCancAnulaDevTroca)transacao;
        else
        {
            CSIDebug.println ("AcessotransacoesODI::insereEventoPagamento() - lebanta excecao pois tipo \u00e9 invalido: ");
            throw new ExcecaoCADObjetoInexistente();
        }

        try
        {
            if (transacaoPagamento != null)
            {
                transacaoPagamento.incluiEvento(evento);
			}

            if (transacaoCancAnulaDevTroca != null)
            {
                transacaoCancAnulaDevTroca.incluiEvento(evento);
			}
        }
            catch (ExcecaoObjetoJaExistente e)
              {
                throw new ExcecaoCADObjetoJaExistente();
              }
    }


    /**
     * Returns the transactions of a store and type, within a date range or for any date. A null
     * store or only one null date gives ExcecaoCADObjetoInexistente.
     */
    private Collection buscaTransacoesPorLojaTipoInterDatas_wrapper(String codLoja, int tipo,
    												Data dataIni, Data dataFim)
            										throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
            }

        if ( codLoja != null && ((dataIni == null)^(dataFim == null)) == false )
        {
            // The store code is upper-cased only here, so the key stored by getLojaTipoData() must
            // use upper case for the query to match.
            String lojaString = codLoja.toUpperCase();
            String tipoTransString = tipo + "";
            String dataIniString = (dataIni == null)? "" : dataIni.dataToString();
            String dataFimString = (dataFim == null)? "" : dataFim.dataToString();
            String queryDataIniString = lojaString+"-"+tipoTransString+"-"+dataIniString;
            String queryDataFimString = lojaString+"-"+tipoTransString+"-"+dataFimString;
            String queryString = "";

            if(dataIni != null && dataFim != null)
            {
                // The "~~" term also accepts keys that start with the end-date prefix, so
                // transactions later on the end day (keys longer than the prefix) are kept as
                // well.
                queryString= " ( (getLojaTipoData() <= \""+queryDataFimString+"\") || "
                				+ "( getLojaTipoData() ~~ \""+queryDataFimString+"\") ) && "
                				+"   (getLojaTipoData() >= \""+queryDataIniString +"\")";

            }
            else if(dataIni == null && dataFim == null)
            {
                String queryDataString = lojaString+"-"+tipoTransString+"-*";
            	queryString = "(getLojaTipoData() ~~ \""+queryDataString+"\")";
            }

            Collection result = getAdapterPrincipal()
                            .selectQuery((class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                            								,queryString);
            CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::queryString: ").append(queryString).toString());
            CSIDebug.println(new StringBuffer().append("AcessoTransacoesODI::buscaTransacoesPorLojaTipoInterData_wrapper()::result.size(): ").append(result.size()).toString());

            if(result.size()<1)
                throw new ExcecaoCADObjetoInexistente();

            Transacao trans = null;
            Iterator itResult = result.iterator();

            while (itResult.hasNext())
            {
                trans = (Transacao)itResult.next();

                // tipo 6: transacao concorrente
                if(Transaction.current().getType()==6)
                    ObjectStore.deepFetch(trans);
                else
                	guardaValoresIndices(trans);
            }

            return result;
        }
        else
        {
            throw new ExcecaoCADObjetoInexistente();
        }
    }






    /**
     * Returns the transactions of a store and type from the last day before "data" on which any
     * exist. The iterator is ordered by getLojaTipoData() and starts at the "store-type-" prefix.
     */
    private Collection buscaTransacoesPorLojaTipoUltimoDiaAnterior_wrapper(String codLoja, int tipo,Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();
        try {
              // .join na thread concorrente a atual
              getSessao().join();
            }
            catch (ObjectStoreException e) {
          }

        if( codLoja != null && data != null)
        {
            String lojaString = (codLoja == null)? "" : codLoja.toUpperCase();
            String tipoTransString = tipo + "";

            String queryString = lojaString+"-"+tipoTransString+"-";


            IntIteratorDAL iterator = getAdapterPrincipal()
                        .getIteratorOrdenadoComecandoCom((class$com$csi$info$transacoes$Transacao==null?
                        		(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                        		,"getLojaTipoData()"
                        			, queryString);

            ArrayList retorno = new ArrayList();

            if (iterator.temProximo() == false)
                throw new ExcecaoCADObjetoInexistente();

            ArrayList listTemp = new ArrayList();

            boolean acabou = false;
            Transacao trans = null;
            Data dataTemp = null;
            Data dataTempPrev = null;

            // The scan stops at the first transaction not strictly before "data". listTemp then
            // holds the earlier ones in ascending key order.
            while (iterator.temProximo() == true && acabou==false)
            {
                // dataTempPrev keeps the date of the last transaction read before the current one,
                // which is the latest day earlier than "data".
                dataTempPrev=dataTemp;

                trans = (Transacao)iterator.proximo();

                dataTemp = trans.getData();

                if (data.antesSemHora(dataTemp))
                    listTemp.add(trans);
                else
                {
                    acabou = true;
                }
            }
            if(listTemp.size() < 1)
                throw new ExcecaoCADObjetoInexistente();

            Transacao transTemp = null;
            acabou = false;
            // Walks backwards from the newest entry and keeps only those on the same day as
            // dataTempPrev, so the result is in descending order.
            for(int i = listTemp.size()-1; i >= 0 && acabou==false; i--)
            {
                transTemp = (Transacao)listTemp.get(i);

                // If every transaction was before "data", dataTempPrev is the date of the
                // second-to-last entry read, not the last one.
                if(transTemp.getData().equalsSemHora(dataTempPrev))
                {
                    // tipo 6: transacao concorrente
                    if(Transaction.current().getType()==6)
                        ObjectStore.deepFetch(transTemp);
                    else
                   		guardaValoresIndices(transTemp);

                    retorno.add(transTemp);
                }
                else
                {
                    acabou = true;
                }

            }

            return retorno;
        }
        else
        {
            throw new ExcecaoCADObjetoInexistente();
        }

    }

    /**
     * Returns payment transactions of a store, operator and exact date that have payment info and
     * none of type 3 (reimbursement), newest first.
     */
    private Collection buscaTransacoesPagamentoPorDataOperadorSemReembolso_wrapper(String codLoja, Data data, String codOperador) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
    {
        verificaRoot();

        try
        {
        	getSessao().join();
        }catch(ObjectStoreException ose)
        {
		}

        if(codLoja != null && data != null && codOperador != null)
        {
        	// Exact-match key such as "01-OP1-<date>", in that order: store, operator, date.
        	String queryString = "getCodLojaCodOperadorData() == \""+codLoja+"-"+codOperador+"-"+data.dataToString()+"\"";

            Collection result  = (getAdapterPrincipal()
                        .selectQuery((class$com$csi$info$transacoes$Transacao==null?(class$com$csi$info$transacoes$Transacao = class$("com.fensaro.info.transacoes.Transacao")):class$com$csi$info$transacoes$Transacao)
                        							,queryString));
            ArrayList retorno = new ArrayList();

            CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::queryString: ".concat(String.valueOf(String.valueOf(queryString))));
            Iterator itTrans = result.iterator();
            if(!itTrans.hasNext())
                throw new ExcecaoCADObjetoInexistente();

            Enumeration enumInformPagts = null;
            InformacoesPagamento informPagTemp = null;
            TransacaoPagamento transPag = null;
            boolean achouTipoReembolso = false;

            while(itTrans.hasNext())
            {
            	// Every result is cast to TransacaoPagamento; any other kind stored under this key
            	// throws ClassCastException.
            	transPag = (TransacaoPagamento)itTrans.next();
                achouTipoReembolso = false;
                CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::transacao: ".concat(String.valueOf(String.valueOf(transPag.getChaveString()))));
                // Transactions with no payment info are left out, not treated as free of
                // reimbursement.
                if(transPag.getInfoPagamentos() != null && transPag.getInfoPagamentos().tamanho() > 0)
                {
                    enumInformPagts = transPag.getInfoPagamentos().elementos();
                    // Stops at the first reimbursement entry, since a single one is enough to
                    // exclude the transaction.
                    for(; enumInformPagts.hasMoreElements() && !achouTipoReembolso;)
                    {
                        informPagTemp = (InformacoesPagamento)enumInformPagts.nextElement();
                        // tipo de pagamento 3: reembolso
                        if(informPagTemp.getTipoPagamento() == 3)
                            achouTipoReembolso = true;
                    }

                    if(!achouTipoReembolso)
                    {
                    	// tipo 6: transacao concorrente
                    	if(Transaction.current().getType()==6)
                            ObjectStore.deepFetch(transPag);
                    	else
                    		guardaValoresIndices(transPag);

                        retorno.add(transPag);
                    }
                }
            }
            CSIDebug.println("AcessoTrasnacoesODI::buscaTrasnacoesPagamento()::retorno.size(): ".concat(String.valueOf(String.valueOf(retorno.size()))));
            if(retorno.size() < 0)
                throw new ExcecaoCADObjetoInexistente();

            // ordena da transacao mais recente para a mais antiga
            Collections.sort(retorno, new Comparator() {

                public boolean equals(Object obj)
                {
                    return equals(obj);
                }

                public int compare(Object obj1, Object obj2)
                {
                    if(obj1 instanceof Transacao && obj2 instanceof Transacao)
                    {
                        Transacao tr1 = (Transacao)obj1;
                        Transacao tr2 = (Transacao)obj2;
                        if(tr1.getData().depois(tr2.getData()))
                            return -1;
                        else
                            return 1;
                    } else
                    {
                        throw new ClassCastException();
                    }
                }

            }
            );
            return retorno;
        } else
        {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

	
}
