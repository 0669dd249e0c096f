/*
 * Converts point-of-sale transactions into treasury records: a Movimento per received amount, a
 * SaldoMovimento total per payment form and a DetalhamentoSaldo line per receipt, written through
 * repository objects. processaTransacao turns its cancel flag into a sign of +1 or -1 and passes
 * the transaction to handlers chosen by runtime type. Sale and payment handlers call
 * criaListaMovimentos, which returns the movements and fills a detail list and a per-form table
 * that the caller owns. With +1 records are inserted. With -1 movements are marked CANCELADO and
 * negative amounts are applied to existing totals, and cancellation types rerun a handler with the
 * opposite sign.
 */
package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.components.sp.SpManutencaoSaldo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Reembolso;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.paramTesouraria.ConfiguracaoPrestacaoContas;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Single shared instance reached through getMyInstance; the repository handles, the
 * balance-maintenance service and the server configuration are set once in the private constructor
 * and shared by every call on the instance.
 */
public class SpProcTransTesourariaMigracaoMovimento
{
    private IntBancoEP bancoEP;
    /**
     * Created lazily inside the synchronized getMyInstance and kept from then on.
     */
    private static SpProcTransTesourariaMigracaoMovimento myInstance;
    
    
    
    /**
     * Fetches all collaborators up front; if any of them fails, the cause is printed and a
     * RuntimeException with code ERRO_INICIALIZACAO_SP_PROC_TRANS_TESOURARIA escapes
     * getMyInstance, leaving myInstance null so that a later call tries again.
     */
    private SpProcTransTesourariaMigracaoMovimento()
    {
        super();
        try 
        {
            bancoEP = FabricaDALEP.getBancoEP();
            repMovimentos          = FabricaDALEP.getCadastroMovimento();
            repSaldos              = FabricaDALEP.getCadastroSaldoMovimento();
            repDetalhamentosSaldo  = FabricaDALEP.getCadastroDetalhamentoSaldo();
            // manutSaldo is what incluiSaldoEDetalhes uses to build a new saldo record when an
            // update finds no existing row.
            setManutSaldo(SpManutencaoSaldo.getMyInstance());
			TemplateConfSpServers template = new TemplateConfSpServers();
			// The configuration is read once here and kept in confSpServers; only its private
			// getter reads it back.
			setConfSpServers(template.readConfSpServers());
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("ERRO_INICIALIZACAO_SP_PROC_TRANS_TESOURARIA");
        }
    }
    
    /**
     * These = null initializers run right after the explicit super() call and before the rest of
     * the constructor body, so they do not overwrite the repositories assigned in the constructor.
     */
    private IntRepositorioDetalhamentoSaldo repDetalhamentosSaldo   = null;
    private IntRepositorioMovimentos repMovimentos                  = null;
    private IntRepositorioSaldoMovimento repSaldos                  = null;
    
    /**
     * Runs once at class load, so the TEF-cancellation form code is fixed for as long as the class
     * stays loaded.
     */
    static
    {
        try 
        {
            // The general parameters are the first source; the fixed value below is used only when
            // this lookup reports that the parameter does not exist.
            COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
        } 
        catch (ExcecaoObjetoInexistente e) 
        {
            COD_FORMA_CANC_TEF = "15"; //15 eh o Cod de forma de arrecadacao de um Cancelamento tef
        }
    }

    /**
     * Form code under which processaTransacaoCancelamentoTEF books the value of a TEF
     * cancellation, both in the saldo and in the detail line.
     */
    private static String COD_FORMA_CANC_TEF;
    private ConfSpServers confSpServers;
    private SpManutencaoSaldo manutSaldo;

    /**
     * Adds one receipt's signed net amount to the per-form table, keyed by the form's string. A
     * cash-now receipt counts its received value; an instalment receipt counts the sum of its
     * instalments only, the down payment being added by a separate call. The amount is multiplied
     * by sinal and the signed change is then subtracted: value 50 with change 10 gives 50 - 10 =
     * 40 when sinal is 1 and -50 + 10 = -40 when sinal is -1.
     */
    private void atualizaTabelaSaldos(Hashtable tabelaSaldos, Recebimento recebimento, CSIBigDecimal valorTroco, int sinal)
    {
        String forma                = String.valueOf(recebimento.getFormaRecebimentoAssociada().toString());
        CSIBigDecimal valor         = CSIBigDecimal.getZero();
        
        // Any other Recebimento type leaves valor at zero, so only the signed change is recorded
        // for it.
        if(recebimento instanceof RecebimentoAVista )
        {
            valor = ((RecebimentoAVista)recebimento).getValorRecebimento();
        }
        else if(recebimento instanceof RecebimentoAPrazo)
        {
            Enumeration enumeration = ((RecebimentoAPrazo)recebimento).getRecebimentos().elementos();
                
            while(enumeration.hasMoreElements())
            {
                valor = valor.add(((DadosRecebimento)enumeration.nextElement()).getValor());
            }
        }
        
        //o valorTroco eh subtraido POIS A SOMA EH FEITA CONTRARIAMENTE
        //AO VALOR DO PAGAMENTO (VALOR RECEBIDO), CASO O TROCO SE REFIRA AO MESMO TIPO DE FORMA, O VALOR
        //RESULTANTE SE REFERIRA AO VALOR FINAL, JA DESCONTANDO O TROCO A SER DEVOLVIDO
        valor = valor.multiply(new CSIBigDecimal(""+sinal));
        valor = valor.subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal)));
        
        
        // The first amount for a form is stored as is and later ones are summed, so 40 and then 30
        // for the same form leaves 70; values stay CSIBigDecimal until criaListaMovimentos swaps
        // them for SaldoMovimento objects.
        if(tabelaSaldos.get(forma) == null)
            tabelaSaldos.put(forma,valor);
        else
        {
            CSIBigDecimal valorAntigo = (CSIBigDecimal) tabelaSaldos.get(forma);
            tabelaSaldos.put(forma,valorAntigo.add(valor));
        }
    }
    
    /**
     * Walks the payment events of a sale or payment and returns their movements, while adding
     * detail lines to tabelaDetalhes and per-form totals to tabelaSaldos. Each cash-now item gives
     * one movement and one detail; an instalment item gives one detail for its instalments, one
     * movement and one detail for a down payment if present, and one movement per instalment.
     * Amounts are multiplied by sinal. Only down payment and instalment movements get a status
     * here; the callers set the status on all of them before storing.
     */
    private ArrayList criaListaMovimentos(Transacao transacao, int sinal, ArrayList tabelaDetalhes, Hashtable tabelaSaldos) throws ExcecaoLocal
    {
        ArrayList listaMovimentos = new ArrayList();
        Troco troco=null;
        
        CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
        
        // Makes sure the change is taken off only one item: the first ItemPagamento whose form
        // equals the change form. With cash items of 30 and 20 and change 5 in that form, the
        // first is recorded as 25 and the second as 20.
        boolean subtraiuTroco = false;
        
        ChaveTransacao chaveTransacao = (ChaveTransacao)transacao.getChave();
        
        // Stays -1 unless the transaction is a sale or payment; it ends up as the cupom text of
        // each InfoRecebimento.
        int numCupom = -1;
        InformacoesPagamento infoPgto = null;
        
        
        Enumeration e = null;
        
        if(transacao instanceof TransVendaComPedido)
        {
            e = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
            troco = ((TransVendaComPedido)transacao).getTroco();
            numCupom = ((TransVendaComPedido)transacao).getNumeroCupom();
        }
        else if(transacao instanceof TransacaoPagamento)
        {
            e       = ((TransacaoPagamento)transacao).getConjuntoEventoTransacoes().elementos();
            troco   = ((TransacaoPagamento)transacao).getTroco();
            numCupom = ((TransacaoPagamento)transacao).getNumeroCupom();
            // Only payments carry payment information, and only its first entry is used, to pick
            // the movement subclass in criarMovimento.
            infoPgto = getInformacoesPagamento((TransacaoPagamento)transacao);
        }
        
	    while(e.hasMoreElements())
		{
		    final EventoTransacao evento = (EventoTransacao) e.nextElement();
			
            // Events that are not ItemPagamento add nothing to any of the three outputs.
            if(evento instanceof ItemPagamento)
            {
                ItemPagamento item  = (ItemPagamento)evento;
                int codForma        = ((ChaveInteira)item.getRecebimento().getFormaRecebimentoAssociada()).getValor();

                // Zero change when there is no change, when it was already subtracted, or when
                // this item's form differs from the change form; otherwise this item takes the
                // whole change value.
                if((troco==null) || subtraiuTroco || (codForma != troco.getFormaTroco()))
                {
                    valorTroco = CSIBigDecimal.getZero();
                }
                else
                {
                    valorTroco = troco.getValor();
                    subtraiuTroco = true;
                }
                
                // Cash-now branch: the one movement built here goes through criarMovimento, so for
                // a payment it may be a Televenda or Reembolso.
                if(item.getRecebimento() instanceof RecebimentoAVista)
                {
                    RecebimentoAVista recAVista = (RecebimentoAVista)item.getRecebimento();

                    DadosRecebimento dadosRec   = recAVista.getRecebimento();
                    
                    // Em transacao de VENDA nao ha INFO PAGAMENTO, entao infoPgto eh null.
                    Movimento movimento         = criarMovimento(infoPgto,transacao);

                    // The form code comes from the item's integer key, the same value compared
                    // with the change form above.
                    movimento.setCodigoForma(String.valueOf(codForma));
                    
                    // Key flags 1;0 mark a cash-now receipt that is not an instalment; the key
                    // ties this movement to the receipt inside the transaction.
                    String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(recAVista.getRecebimento(),chaveTransacao,recAVista.getCodigo(),((EventoTransacao)item).getNsu(),codForma,true,false);
                    
                    movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);
                
                    //o valorTroco eh subtraido POIS A SOMA EH FEITA CONTRARIAMENTE
                    //AO VALOR DO PAGAMENTO (VALOR RECEBIDO), CASO O TROCO SE REFIRA AO MESMO TIPO DE FORMA, O VALOR
                    //RESULTANTE SE REFERIRA AO VALOR FINAL, JA DESCONTANDO O TROCO A SER DEVOLVIDO
                    movimento.setValor(recAVista.getValorRecebimento().multiply(new CSIBigDecimal(""+sinal)).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))));
                    movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec,numCupom,recAVista.getPlanoUtilizado(), String.valueOf(codForma)));
                    

                    listaMovimentos.add(movimento);

                    // The same valorTroco feeds the movement, the detail and the saldo table, so
                    // all three carry the same net amount for this item.
                    DetalhamentoSaldo detalhe = criaDetalheSaldo(recAVista,transacao.getData(),transacao.getCodigoLoja(),valorTroco,sinal);
                    tabelaDetalhes.add(detalhe);                    
                    
                    atualizaTabelaSaldos(tabelaSaldos,recAVista,valorTroco,sinal);
                }
                else if(item.getRecebimento() instanceof RecebimentoAPrazo)
                {
                    // The instalment detail and saldo entry are built from the sum of the
                    // instalments before the down payment and the per-instalment movements are
                    // handled.
                    RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)item.getRecebimento();

                    RecebimentoAVista entrada   = recAPrazo.getEntrada();
                                      
                    DetalhamentoSaldo detalhe   = criaDetalheSaldo(recAPrazo,transacao.getData(),transacao.getCodigoLoja(),valorTroco,sinal);
                    tabelaDetalhes.add(detalhe);
                    atualizaTabelaSaldos(tabelaSaldos,recAPrazo,valorTroco,sinal);
                    
                    // A down payment is recorded only when it exists and carries receipt data.
                    if(entrada != null && entrada.getRecebimento() != null)
                    {
                        DadosRecebimento dadosRec   = entrada.getRecebimento();
                        // Built directly instead of through criarMovimento, so down payment and
                        // instalment movements are plain Movimento objects, never Televenda or
                        // Reembolso.
                        Movimento movimento         = new Movimento();
                        
                        movimento.setLoja(transacao.getCodigoLoja());
                        // Unlike the instalment movements, the down payment takes its form code
                        // from the down payment itself, while its key below still uses the item's
                        // codForma.
                        movimento.setCodigoForma(((Recebimento)entrada).getFormaRecebimentoAssociada().toString());
                        movimento.setDataMovimento(transacao.getData());
                        movimento.setDatAlteracao(new Data());
                        movimento.setStatus("NAO_DEPOSITADO");
                        
                        // Flags 0;0 mark the down payment, telling its key apart from the
                        // instalment keys, which end in 0;1.
                        String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(dadosRec,chaveTransacao,recAPrazo.getCodigo(),((EventoTransacao)item).getNsu(),codForma,false,false);
                        movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

                        movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec,numCupom,entrada.getPlanoUtilizado(), String.valueOf(entrada.getFormaRecebimentoAssociada().toString())));
                        
                        //o valorTroco eh subtraido POIS A SOMA EH FEITA CONTRARIAMENTE
                        //AO VALOR DO PAGAMENTO (VALOR RECEBIDO), CASO O TROCO SE REFIRA AO MESMO TIPO DE FORMA, O VALOR
                        //RESULTANTE SE REFERIRA AO VALOR FINAL, JA DESCONTANDO O TROCO A SER DEVOLVIDO
                        movimento.setValor(entrada.getValorRecebimento().multiply(new CSIBigDecimal(""+sinal)).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))));
                        
                        listaMovimentos.add(movimento);
                        
                        DetalhamentoSaldo detalheEntrada = criaDetalheSaldo(entrada,transacao.getData(),transacao.getCodigoLoja(),valorTroco,sinal);
                        tabelaDetalhes.add(detalheEntrada);
                        atualizaTabelaSaldos(tabelaSaldos,entrada,valorTroco,sinal);
                    }
                    
                    // One movement per instalment, each with its own value and a key told apart by
                    // that instalment's code.
                    Enumeration enumeration = recAPrazo.getRecebimentos().elementos();
                
                    while(enumeration.hasMoreElements())
                    {
                        DadosRecebimento dadosRec = (DadosRecebimento)enumeration.nextElement();
                        Movimento movimento         = new Movimento();
                        
                        movimento.setLoja(transacao.getCodigoLoja());
                        movimento.setCodigoForma(String.valueOf(codForma));
                        movimento.setDataMovimento(transacao.getData());
                        movimento.setDatAlteracao(new Data());
                        movimento.setStatus("NAO_DEPOSITADO");
                        
                        String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(dadosRec,chaveTransacao,recAPrazo.getCodigo(),((EventoTransacao)item).getNsu(),codForma,false,true);
                        movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

                        movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec,numCupom,recAPrazo.getPlanoUtilizado(), String.valueOf(codForma)));
                        
                        //o valorTroco eh subtraido POIS A SOMA EH FEITA CONTRARIAMENTE
                        //AO VALOR DO PAGAMENTO (VALOR RECEBIDO), CASO O TROCO SE REFIRA AO MESMO TIPO DE FORMA, O VALOR
                        //RESULTANTE SE REFERIRA AO VALOR FINAL, JA DESCONTANDO O TROCO A SER DEVOLVIDO
                        movimento.setValor(dadosRec.getValor().multiply(new CSIBigDecimal(""+sinal)).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))));
                        
                        listaMovimentos.add(movimento);
                    }
                }
            }
	    }
	    
        
        //atualiza objetos SaldoMovimento e coloca na tabela
        Enumeration keys = tabelaSaldos.keys();
        // Turns each accumulated amount into a SaldoMovimento for the store, transaction date and
        // form. A put under a key that already exists only replaces the value, so the key
        // enumeration keeps walking the same keys. After this loop the callers read the table's
        // values as SaldoMovimento and set their status before storing them.
        while(keys.hasMoreElements())
        {
            String codForma = (String)keys.nextElement();
            CSIBigDecimal valor = (CSIBigDecimal)tabelaSaldos.get(codForma);
            
            SaldoMovimento saldo = new SaldoMovimento();
            saldo.setLoja(transacao.getCodigoLoja());
            saldo.setData(transacao.getData());
            saldo.setCodigoForma(codForma);
            saldo.setSaldo(valor);

            tabelaSaldos.put(codForma,saldo);
        }  
        return listaMovimentos;
    }

    /**
     * Picks the movement class: for a payment, type 4 gives a Televenda with the document and
     * client numbers, type 3 a Reembolso with the document number, and any other type a plain
     * Movimento; for a sale it is always a plain Movimento. infoPgto must be non-null for
     * payments. Store, movement date and a fresh alteration date are set on every result.
     */
    private Movimento criarMovimento(InformacoesPagamento infoPgto, Transacao transacao)
    {
        Movimento mov = null;
        
        if(transacao instanceof TransacaoPagamento)
        {
            if(infoPgto.getTipoPagamento() == 4)
            {
                Televenda teleVenda = new Televenda();
                teleVenda.setOrdemVenda(infoPgto.getNumeroDoc());
                teleVenda.setNccCliente(infoPgto.getNumeroCliente());
                
                mov = teleVenda;
            }
            else if( infoPgto.getTipoPagamento() == 3
                    )
            {
                Reembolso reembolso = new Reembolso();
                reembolso.setNumeroDocumento(infoPgto.getNumeroDoc());
                
                mov = reembolso;
            }
            else
            {
                mov = new Movimento();
            }
        }
        else if(transacao instanceof TransVendaComPedido)
        {
            mov = new Movimento();
        }

        mov.setLoja(transacao.getCodigoLoja());
        mov.setDataMovimento(transacao.getData());
        mov.setDatAlteracao(new Data());
        
        return mov;
    }
    
    /**
     * Builds the movement key for one receipt: the nine fields of getChaveTransacao followed by
     * the event NSU, the receipt data code, the receipt code, the form code and two 1/0 flags for
     * cash-now and instalment, each ending in ';'. With NSU 7, data code 3, receipt code 5 and
     * form 2 for a cash-now receipt, the tail is 7;3;5;2;1;0;.
     */
    private String getChaveDadosRecebimento(DadosRecebimento dadosRec,ChaveTransacao chaveTransacao,int codigoRecebimento,String nsuEventoTransacao,int codForma,boolean isAVista, boolean isDadoNaParcela)
    {
        String chave = "";
        
        chave = chaveTransacao.getCodigoLoja()+";";
        chave = chave + chaveTransacao.getCodigoPdv()+";";
        chave = chave + chaveTransacao.getData().getAno()+";";
        chave = chave + chaveTransacao.getData().getMes()+";";
        chave = chave + chaveTransacao.getData().getDia()+";";
        chave = chave + chaveTransacao.getData().getHora().getHoras()+";";
        chave = chave + chaveTransacao.getData().getHora().getMinutos()+";";
        chave = chave + chaveTransacao.getData().getHora().getSegundos()+";";
        chave = chave + chaveTransacao.getNumero()+";";
        chave = chave + nsuEventoTransacao + ";";
        chave = chave + dadosRec.getCodigo()+";";
        chave = chave + codigoRecebimento +";";
        chave = chave + codForma +";";
        
        if(isAVista)
        {
            chave = chave + "1;";
        }
        else
        {
            chave = chave + "0;";
        }
        
        if(isDadoNaParcela)
        {
            chave = chave + "1;";
        }
        else
        {
            chave = chave + "0;";
        }

        return chave;
    }
    
    
    /**
     * Returns the first payment information entry, or null when the transaction has none; later
     * entries are ignored.
     */
    private InformacoesPagamento getInformacoesPagamento(TransacaoPagamento transPagamento)
    {
        Enumeration enumeration = transPagamento.elementosInformacoesPagamento();
        if(enumeration.hasMoreElements())
        {
            return (InformacoesPagamento)enumeration.nextElement();
        }
        
        return null;
    }

    /**
     * Stores or reverses a payment. With a positive sign it returns at once when movements already
     * exist for the transaction key, so a repeated inclusion does not duplicate records;
     * repository errors in that check become ExcecaoLocal ERRO. Type 3 goes to the refund path
     * with transacaoAuxiliar as the refunded transaction, and any other type goes to the regular
     * path. The payment needs at least one payment information entry, because its type is read
     * right away.
     */
    private void processaTransacaoPagamento(TransacaoPagamento transacao, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal
    {
        // Verifica se há movimento gerado pela transação (só verifica para inserção)
        if(sinal > 0)
        {
	        try 
	        {
	            String chaveStr = getChaveTransacao((ChaveTransacao)(((Transacao)transacao).getChave()));
	            if(repMovimentos.consultaMovimentosPelaChaveOO(chaveStr))
	            {
	                // Os movimentos já foram armazenados
	                return;
	            }
	        }
	        catch (ExcecaoErroCAD e) 
	        {
	            e.printStackTrace();
	            throw new ExcecaoLocal("ERRO",e);
	        }
	        
        }
        
        InformacoesPagamento infoPagamento = getInformacoesPagamento(transacao);
                
 
        if (infoPagamento.getTipoPagamento() == 3) //transacao de Reembolso
		{
		    processaTransacaoPagamentoReembolso(transacao, transacaoAuxiliar, infoPagamento, sinal);
		}
		else
		{
		    processaTransacaoPagamentoNaoReembolso(transacao, infoPagamento, sinal);
		}
    }
    
    /**
     * Regular payment path. With a positive sign every movement is inserted, as PENDENTE when the
     * payment is type 4 and its form is enabled for pending in the store and as NAO_DEPOSITADO
     * otherwise, and then the saldos and details are written. With a negative sign the movements
     * stored under the transaction key become CANCELADO and the negative amounts go into existing
     * SALDO_FINANCEIRO rows and, for pending forms, PENDENTE rows; missing rows are skipped. Any
     * failure, including TRANS_ORGINAL_NOT_FOUND, reaches the caller wrapped in ExcecaoLocal ERRO.
     */
    private void processaTransacaoPagamentoNaoReembolso(TransacaoPagamento transacao, InformacoesPagamento infoPagamento, int sinal) throws ExcecaoLocal
	{
        ArrayList tabelaDetalhes    = new ArrayList();
        Hashtable tabelaSaldos      = new Hashtable();
        
        ArrayList listaMovimentos = criaListaMovimentos(transacao,sinal,tabelaDetalhes,tabelaSaldos);

        //etapa de verificacao de pendentes
        Collection formasPendentes  = null;
        // formasPendentes stays null unless the payment is type 4, and isMovPendente guards each
        // use of it in this method.
        boolean isMovPendente       = false;
        InformacoesPagamento info = getInformacoesPagamento(transacao);
        if(info.getTipoPagamento() == 4)
        {
            isMovPendente   = true;
            // The enabled forms are matched as codes against the form string of each movement,
            // saldo and detail below.
            formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(((Transacao)transacao).getCodigoLoja());
        }
        // **************************

		try 
        {
            if(sinal > 0)
            {
                for(int i = 0; i < listaMovimentos.size(); i++)
                {
                    Movimento mov = (Movimento)listaMovimentos.get(i);
                    //verifica pendentes
                    if(isMovPendente && formasPendentes.contains(mov.getCodigoForma()))
                    {
                        mov.setStatus("PENDENTE");
                    }
                    else
                    {
                        mov.setStatus("NAO_DEPOSITADO");
                    }
                    //*********************
                    repMovimentos.inclui((Movimento)listaMovimentos.get(i));
	            }
             
	            // Runs after all movements are inserted; a null formasPendentes limits it to
	            // SALDO_FINANCEIRO rows.
	            incluiSaldoEDetalhes(tabelaSaldos, tabelaDetalhes, formasPendentes);
            }
            else
            {
                //localiza o(s) movimento(s) de taz
                String chaveTransacao = getChaveTransacao((ChaveTransacao)(((Transacao)transacao).getChave()));
                
                try
                {
                    // If no movement is found under the key, the reversal stops here before any
                    // saldo or detail is touched.
                    repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao,"CANCELADO");
                }
                catch (ExcecaoObjetoInexistente e) 
                {
                    throw new ExcecaoLocal("TRANS_ORGINAL_NOT_FOUND",e);
                }

                //atualiza a tabela de saldos
                Enumeration enumSaldos = tabelaSaldos.elements();
                
                while(enumSaldos.hasMoreElements())
                {
                    SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
                    try
                    {
                        // Status is set before getChave so that the key read next points at the
                        // SALDO_FINANCEIRO row; the same object is then given PENDENTE below for
                        // pending forms.
                        saldo.setStatus("SALDO_FINANCEIRO");
                        repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        //nao fazer nada, pois quer dizer que nao ha saldo a ser atualizado para esse caso
                    }
                    
                    if(isMovPendente && formasPendentes.contains(saldo.getCodigoForma()))
                    {
	                    try
	                    {
	                        saldo.setStatus("PENDENTE");
	                        repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
	                    }
	                    catch(ExcecaoObjetoInexistente e)
	                    {
	                        //nao fazer nada, pois quer dizer que nao ha saldo a ser atualizado para esse caso
	                    }
	                }
                }
                
                //atualiza detalhes saldos (todos os recebimentos)
                Iterator itDetSaldos = tabelaDetalhes.iterator();
                while(itDetSaldos.hasNext())
                {
                    DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
                    try
                    {
	                	// criaDetalheSaldo leaves the status empty, so it is set here before the
	                	// detail key is read.
	                	detalhe.setStatus("SALDO_FINANCEIRO");
	                    repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
                    }
                    catch (ExcecaoObjetoInexistente e) 
                    {
                        //nao fazer nada, pois quer dizer que nao ha saldo a ser atualizado para esse caso
                    }
                    
                    if(isMovPendente && formasPendentes.contains(detalhe.getCodigoForma()))
                    {
	                    try
	                    {
		                	detalhe.setStatus("PENDENTE");
		                    repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
	                    }
	                    catch (ExcecaoObjetoInexistente e) 
	                    {
	                        //nao fazer nada, pois quer dizer que nao ha saldo a ser atualizado para esse caso
	                    }
                    }
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO",e);
        }
	}

    /**
     * Refund path. The refund movement takes the refund transaction key, the payment value and
     * status NAO_DEPOSITADO, and it is inserted after either branch below completes. When the
     * refunded transaction is given, its movements are rebuilt with the same sign only to inspect
     * them and to get its per-form totals; they are not stored here. When it is null, the refund
     * is booked as money in the payment's collection form.
     */
    private void processaTransacaoPagamentoReembolso(TransacaoPagamento transReembolso, Transacao transacaoOriginal, InformacoesPagamento infoPagamento, int sinal) throws ExcecaoLocal
	{
        //cria o movimento de reembolso
        InformacoesPagamento infoPgto = getInformacoesPagamento(transReembolso);
        // The cast relies on criarMovimento returning a Reembolso, which holds because this path
        // is reached only for payment type 3.
        Reembolso movReembolso = (Reembolso)criarMovimento(infoPgto,transReembolso);

        movReembolso.setChaveTransacaoOO(getChaveTransacao((ChaveTransacao)(((Transacao)transReembolso).getChave())));
        movReembolso.setValor(infoPgto.getValorPagamento());
        movReembolso.setStatus("NAO_DEPOSITADO");
        
        ArrayList tabelaDetalhes    = new ArrayList();
        Hashtable tabelaSaldos      = new Hashtable();

        ArrayList listaMovimentos = null;

        if(transacaoOriginal != null)
        {
            listaMovimentos = criaListaMovimentos(transacaoOriginal,sinal,tabelaDetalhes,tabelaSaldos);
        }
        

		try 
        {
            if(transacaoOriginal!= null && listaMovimentos!=null)//transacao original foi encontrada
            {
                //verifica os tipos de recebimentos da transação original
                boolean isRecebimentosEmCheque = true;
                
                // isRecebimentosEmCheque starts true, so a refunded transaction with no movements
                // at all is handled as the all-cheque case.
                for(int i = 0; i < listaMovimentos.size(); i++)
                {
                    Movimento mov = (Movimento)listaMovimentos.get(i);
                    
                    if(!(mov.getInfoRecebimento() instanceof Cheque))
                    {
                        isRecebimentosEmCheque = false;
                        break;
                    }
                }

                // All-cheque case: the refund is tagged as cheque with plan -1 and the refunded
                // transaction's stored movements are cancelled, a missing one being ignored;
                // saldos are left untouched.
                if(isRecebimentosEmCheque)//significa que nenhum outro recebimento está em uma forma nao cheque
                {
                    Cheque cheque = new Cheque();
                    cheque.setCodigoPlano("-1");
                    
                    movReembolso.setInfoRecebimento(cheque); 
                    
                    //cancela os movimentos da transacao original
                    String chaveTransacao = getChaveTransacao((ChaveTransacao)(((Transacao)transacaoOriginal).getChave()));
                    
                    try
                    {
                        repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao,"CANCELADO");
                    }
                    catch (ExcecaoObjetoInexistente e) 
                    {
                        //nada a fazer
                    }
                }
                else//considera que parte do reembolso foi feito em outras formas (todas menos cheque)
                {
                    //lanca o reembolso como dinheiro
            		Dinheiro dinheiro = new Dinheiro();
            		// Mixed case: the refund is tagged as money with plan -1, and each per-form
            		// total of the refunded transaction is written with status REEMBOLSADO,
            		// inserting a new row with zero remaining balance when none exists; an insert
            		// that finds the row already present is ignored.
            		dinheiro.setCodigoPlano("-1");
            		
            		movReembolso.setInfoRecebimento(dinheiro);
            		
            		
                    //atualiza a tabela de saldos
                    Enumeration enumSaldos = tabelaSaldos.elements();
                    
                    while(enumSaldos.hasMoreElements())
                    {
                        SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
                        saldo.setStatus("REEMBOLSADO");
                        try
                        {
                            repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
                        }
                        catch(ExcecaoObjetoInexistente e)
                        {
                        	saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
                        	
                	    	//nao havia saldo para a forma, entao inclui um novo
                        	try
	                        {
                        		repSaldos.inclui(saldo);
	                        }
	                        catch(ExcecaoObjetoJaExistente ex)
	                        {
	                            //ja existe
	                        } 
	                    }
                    }
                }
            }
            else//ou nao conseguiu achar a transacao original
            {
                // Without the refunded transaction the form comes from the payment's collection
                // form, and a single REEMBOLSADO total carries the refund value, with the
                // movement's date and store.
                movReembolso.setCodigoForma(infoPgto.getFormaArrecadacao());
                movReembolso.setInfoRecebimento(new Dinheiro());
                movReembolso.getInfoRecebimento().setCodigoPlano("-1");

			    SaldoMovimento saldo = new SaldoMovimento();
                
                saldo.setData(movReembolso.getDataMovimento());
                saldo.setCodigoForma(movReembolso.getCodigoForma());
                saldo.setLoja(movReembolso.getLoja());
                saldo.setStatus("REEMBOLSADO");
                saldo.setSaldo(movReembolso.getValor());
                
                try
                {
                    repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
                }
                catch(ExcecaoObjetoInexistente e)
                {
                	saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
                	
	    	    	//nao havia saldo para a forma, entao inclui um novo
                	try
                    {
	                    repSaldos.inclui(saldo);
                    }
                    catch(ExcecaoObjetoJaExistente ex)
                    {
                        //ja existe
                    } 
                }
            }
             
            repMovimentos.inclui(movReembolso);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO",e);
        }
	}

    /**
     * Converts receipt data into the movement's InfoRecebimento. Cheque data is copied into a
     * Cheque, with the document number only when an identification is present; money becomes
     * Dinheiro; TEF becomes a TEF with authorizer name and instalment count when a CTF response
     * exists. Generic data becomes Dinheiro when codForma is 1 and otherwise a Generica holding
     * each content with its type. Cupom and plan are stored as text, so a cupom of -1 becomes
     * "-1".
     */
    private InfoRecebimento criarInfoRecebimento(DadosRecebimento dadosRec, int numeroCupom, int codPlano, String codForma)
    {
        InfoRecebimento info = null;
        
        if(dadosRec instanceof RecebimentoCheque)
        {
            Cheque cheque = new Cheque();
            
            RecebimentoCheque recCheque = (RecebimentoCheque)dadosRec;
            
            cheque.setAgencia(recCheque.getAgencia());
            cheque.setBanco(recCheque.getBanco());
            cheque.setContaCorrente(recCheque.getConta());
            
            if(recCheque.getIdentificacaoPessoa() != null)
                cheque.setCpfCnpj(((Codigo)recCheque.getIdentificacaoPessoa()).getCodigo());
            
            cheque.setNomeCliente(recCheque.getNomeCliente());
            cheque.setNumeroCheque(recCheque.getNumCheque());
            
            info = cheque;            
        }
        else if(dadosRec instanceof RecebimentoDinheiro)
        {
            Dinheiro dinheiro = new Dinheiro();

            info = dinheiro;
        }
        else if(dadosRec instanceof RecebimentoGenerico)
        {
        	// codForma must be a decimal integer string here, or Integer.parseInt throws
        	// NumberFormatException; the callers pass either an int turned into text or a form
        	// key's toString.
        	if (Integer.parseInt(codForma) == 1)
        	{
	            Dinheiro dinheiro = new Dinheiro();
	
	            info = dinheiro;
        	}
        	else
        	{
	            Generica generica = new Generica();
	            
	            RecebimentoGenerico recGenerico = (RecebimentoGenerico)dadosRec;
	            
	            Enumeration enumeration = recGenerico.getDadosGenericos().elementos();
	            
	            while(enumeration.hasMoreElements())
	            {
	                DadoGenerico dado = (DadoGenerico)enumeration.nextElement();
	                
	                generica.addValor(dado.getConteudo(),dado.getTipoConteudo());
	            }
	
	            info = generica;
        	}
        }
        else if(dadosRec instanceof RecebimentoTEF)
        {
            TEF tef = new TEF();
            
            RecebimentoTEF recTEF = (RecebimentoTEF)dadosRec;

            if(recTEF.getRespostaCTF() != null)
            {
                tef.setDetForma(((RetornoOperacaoTEF)recTEF.getRespostaCTF()).getAutorizadora().getNome());
                tef.setDetPlano(String.valueOf(recTEF.getRespostaCTF().getNumeroParcelas()));
            }
            
            info = tef;
        }
        
        info.setCupom(String.valueOf(numeroCupom));
        info.setCodigoPlano(String.valueOf(codPlano));
        
        return info;
    }
    
    /**
     * Transaction key text: store, PDV, year, month, day, hours, minutes, seconds and transaction
     * number, each followed by ';'. It is used to look up and cancel the movements of a
     * transaction, and the keys from getChaveDadosRecebimento for the same ChaveTransacao begin
     * with exactly this text.
     */
    private String getChaveTransacao(ChaveTransacao chaveTransacao)
    {
        String chave = "";
        
        chave = chaveTransacao.getCodigoLoja()+";";
        chave = chave + chaveTransacao.getCodigoPdv()+";";
        chave = chave + chaveTransacao.getData().getAno()+";";
        chave = chave + chaveTransacao.getData().getMes()+";";
        chave = chave + chaveTransacao.getData().getDia()+";";
        chave = chave + chaveTransacao.getData().getHora().getHoras()+";";
        chave = chave + chaveTransacao.getData().getHora().getMinutos()+";";
        chave = chave + chaveTransacao.getData().getHora().getSegundos()+";";
        chave = chave + chaveTransacao.getNumero()+";";
        
        return chave;
    }
    
    /**
     * Handles a TEF cancellation against the transaction in transacaoAuxiliar. It looks for the
     * first movement under that transaction's key that is not CANCELADO, carries TEF info and
     * equals the cancelled value; if none matches, nothing is written. For a sale the matched
     * movement is cancelled by id and its value is taken off the SALDO_FINANCEIRO saldo and detail
     * of its form and plan. The value is then added to the COD_FORMA_CANC_TEF saldo and detail,
     * which are created with zero remaining balance when missing.
     */
    private void processaTransacaoCancelamentoTEF(TransacaoCancelamentoTEF transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal
    {
        //localiza o movimento que está relacionado 
        try
        {
            //pega o valor do estorno
            CSIBigDecimal valorCancelado = ((ParamsTransCTF)(transCancelamento.getParametrosCancelamento())).getValor();

            Movimento movimentoASerCancelado = null;
            
            try
            {
	            // The lookup uses the auxiliary transaction's key; ExcecaoObjetoInexistente from
	            // it leaves movimentoASerCancelado null, so nothing further is done.
	            Collection movimentos   = repMovimentos.buscaMovimentosPelaChaveOO(getChaveTransacao((ChaveTransacao)(((Transacao)transacaoAuxiliar).getChave())));
		        Iterator it             = movimentos.iterator();
		        Movimento mov           = null;
		        
		        while(it.hasNext())
			    {
		        	mov = (Movimento)it.next(); 

		        	if(!mov.getStatus().equals("CANCELADO"))
		        	{
			        	if(mov.getInfoRecebimento() instanceof TEF)
			        	{
			        		if(mov.getValor().equals(valorCancelado))
			        		{
			        			movimentoASerCancelado = mov;
			        			
			        			break;
			        		}
			        	}
		        	}
			    } 
            }
            catch (ExcecaoObjetoInexistente e) 
            {
                //nao fazer nada, pois significa que nao ha movimentos registrados para a transacao original
            }
            
            // Only a sale has its original movement and totals reversed; for other auxiliary types
            // only the cancellation form is credited.
            if(movimentoASerCancelado != null)
            {
	            if(transacaoAuxiliar instanceof TransVendaComPedido)
                {
	            	//desativa movimento 
	            	repMovimentos.atualizaStatusMovimento(String.valueOf(movimentoASerCancelado.getIdMovimento()),"CANCELADO");
	            	
	                //zera saldos
            		ChaveSaldo chaveSaldo = new ChaveSaldo(movimentoASerCancelado.getDataMovimento(),movimentoASerCancelado.getLoja(),movimentoASerCancelado.getCodigoForma(),"SALDO_FINANCEIRO");
            		
					// Subtracts the movement value, so a movement of 80 sends -80; a missing saldo
					// or detail row here is not caught locally and ends as ExcecaoLocal ERRO.
					repSaldos.atualizaSaldo(chaveSaldo,movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));
					
					//zera detalhes saldos
                    ChaveDetalhamentoSaldo chaveDetSaldo = new ChaveDetalhamentoSaldo(movimentoASerCancelado.getDataMovimento(),movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),movimentoASerCancelado.getInfoRecebimento().getDetForma(),movimentoASerCancelado.getInfoRecebimento().getDetPlano(),movimentoASerCancelado.getLoja(),movimentoASerCancelado.getCodigoForma(),"SALDO_FINANCEIRO");
                   
                    repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldo,movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));
	            }

            	//lanca movimento para essa operacao
                ChaveSaldo chaveSaldoCancTEF = new ChaveSaldo(movimentoASerCancelado.getDataMovimento(),movimentoASerCancelado.getLoja(),COD_FORMA_CANC_TEF,"SALDO_FINANCEIRO");
                
                // The cancelled value goes, with its own sign, into the saldo for
                // COD_FORMA_CANC_TEF on the movement's date and store; when that row is missing it
                // is created instead.
                try
                {
                    repSaldos.atualizaSaldo(chaveSaldoCancTEF,movimentoASerCancelado.getValor());
                }
                catch(ExcecaoObjetoInexistente e)
                {
                	SaldoMovimento saldo = new SaldoMovimento();
                	saldo.setCodigoForma(COD_FORMA_CANC_TEF);
                	saldo.setData(movimentoASerCancelado.getDataMovimento());
                	saldo.setLoja(movimentoASerCancelado.getLoja());
                	saldo.setSaldo(movimentoASerCancelado.getValor());
                	saldo.setStatus("SALDO_FINANCEIRO");
                	saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
                	
                	try
                    {
	                    repSaldos.inclui(saldo);
                    }
                    catch(ExcecaoObjetoJaExistente ex)
                    {
                        //ja existe
                    }
                }
                
                ChaveDetalhamentoSaldo chaveDetSaldoCancTEF = new ChaveDetalhamentoSaldo(movimentoASerCancelado.getDataMovimento(),movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),movimentoASerCancelado.getInfoRecebimento().getDetForma(),movimentoASerCancelado.getInfoRecebimento().getDetPlano(),movimentoASerCancelado.getLoja(),COD_FORMA_CANC_TEF,"SALDO_FINANCEIRO");
			    try 
				{
					repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoCancTEF,movimentoASerCancelado.getValor());
				}
				catch (ExcecaoObjetoInexistente e) 
                {
					DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
					detSaldo.setCodigoForma(COD_FORMA_CANC_TEF);
					detSaldo.setData(movimentoASerCancelado.getDataMovimento());
					detSaldo.setLoja(movimentoASerCancelado.getLoja());
					detSaldo.setValor(movimentoASerCancelado.getValor());
					detSaldo.setCodPlano(movimentoASerCancelado.getInfoRecebimento().getCodigoPlano());
					detSaldo.setDetForma(movimentoASerCancelado.getInfoRecebimento().getDetForma());
					detSaldo.setDetPlano(movimentoASerCancelado.getInfoRecebimento().getDetPlano());
					detSaldo.setStatus("SALDO_FINANCEIRO");
					try 
					{
						repDetalhamentosSaldo.inclui(detSaldo);
					}
					catch (ExcecaoObjetoJaExistente ex) 
                    {
						//ja existe
                    }
					
                }
				    
                    
            }
	    } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO",e);
        }
    }
    
    /**
     * Cancels or restores a payment. With a positive sign it returns when the first stored
     * movement under the payment key is already CANCELADO, and it carries on when no movement
     * exists. The payment is then reprocessed with the opposite sign and no auxiliary transaction,
     * so including a cancellation (sign 1) runs the payment's reversal (sign -1), and sign -1 runs
     * it with sign 1. Any other auxiliary type gives TIPO_TRANS_INVALIDO.
     */
    private void processaTransacaoDeCancelamento(TransacaoDeCancelamento transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal
    {
        if(transacaoAuxiliar instanceof TransacaoPagamento)
        {
            // Verifica se há movimento gerado pela transação (só verifica para inserção)
            if(sinal > 0)
            {
    	        try 
    	        {
    	            String chaveStr = getChaveTransacao((ChaveTransacao)(((Transacao)transacaoAuxiliar).getChave()));
    	            if(repMovimentos.consultaMovimentosPelaChaveOO(chaveStr))
    	            {
    	            	// Only the first movement returned is checked; its status decides whether
    	            	// the cancellation was already applied.
    	            	Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
	    	        	
	    	        	Iterator it = c.iterator();
	    	            if(it.hasNext())
	    	            {
	    	            	Movimento mov = (Movimento)it.next();
	    	            	if(mov.getStatus().equals("CANCELADO"))
	    	            	{
	    	                    // O movimento já foi armazenado e cancelado
	    	                    return;
	    	            	}
	    	            }
    	            }
    	        }
    	        catch (ExcecaoObjetoInexistente e) 
    	        {
    	            //nao faz nada, pois nao existe o movimento, logo eh pra continuar o processamento (inclusao/atualizacao)
    	        }
    	        catch (ExcecaoErroCAD e) 
    	        {
    	            e.printStackTrace();
    	            throw new ExcecaoLocal("ERRO",e);
    	        }
            }
            
            processaTransacaoPagamento((TransacaoPagamento)transacaoAuxiliar,null,-sinal);
        }
        else
        {
            throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");
        }
    }
    
    /**
     * Same guard and sign flip as processaTransacaoDeCancelamento, applied to a sale through
     * processaTransacaoVenda; an auxiliary transaction that is not a sale gives
     * TIPO_TRANS_INVALIDO.
     */
    private void processaTransCancComReceb(TransCancComReceb transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal
    {
        if(transacaoAuxiliar instanceof TransVendaComPedido)
        {
            // Verifica se há movimento gerado pela transação (só verifica para inserção)
            if(sinal > 0)
            {
    	        try 
    	        {
    	            String chaveStr = getChaveTransacao((ChaveTransacao)(((Transacao)transacaoAuxiliar).getChave()));
    	            if(repMovimentos.consultaMovimentosPelaChaveOO(chaveStr))
    	            {
    	            	Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
	    	        	
	    	        	Iterator it = c.iterator();
	    	            if(it.hasNext())
	    	            {
	    	            	Movimento mov = (Movimento)it.next();
	    	            	if(mov.getStatus().equals("CANCELADO"))
	    	            	{
	    	                    // O movimento já foi armazenado e cancelado
	    	                    return;
	    	            	}
	    	            }
    	            }
    	        }
    	        catch (ExcecaoObjetoInexistente e) 
    	        {
    	            //nao faz nada, pois nao existe o movimento, logo eh pra continuar o processamento (inclusao/atualizacao)
    	        }
    	        catch (ExcecaoErroCAD e) 
    	        {
    	            e.printStackTrace();
    	            throw new ExcecaoLocal("ERRO",e);
    	        }
            }
            
            processaTransacaoVenda((TransVendaComPedido)transacaoAuxiliar,-sinal);
        }
        else
        {
            throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");
        }
    }
    
    /**
     * Builds one detail line with form, date, store, plan and an empty status that the callers
     * fill in before storing. Cash-now: signed value minus signed change, plus TEF authorizer and
     * instalments when present. Instalments: signed sum of all instalments minus signed change, so
     * instalments of 100 and 50 with sinal -1 and no change give -150; TEF details come from the
     * last instalment enumerated. Other receipt types get no value.
     */
    private DetalhamentoSaldo criaDetalheSaldo(Recebimento recebimento,Data dtMovimento,String codigoLoja,CSIBigDecimal valorTroco, int sinal)
    {
        DetalhamentoSaldo detalhe = new DetalhamentoSaldo();
        
        detalhe.setCodigoForma(recebimento.getFormaRecebimentoAssociada().toString());
        detalhe.setData(dtMovimento);
        detalhe.setLoja(codigoLoja);
        detalhe.setStatus("");
        detalhe.setCodPlano(String.valueOf(recebimento.getPlanoUtilizado()));
        
        
        if(recebimento instanceof RecebimentoAVista)
        {
            detalhe.setValor(recebimento.getValorRecebimento().multiply(new CSIBigDecimal(sinal+"")).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))));

            RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
            
            DadosRecebimento dadosRec = recAVista.getRecebimento();
            
            if(dadosRec instanceof RecebimentoTEF)
            {
                RecebimentoTEF tef = (RecebimentoTEF)dadosRec;
                
                if(tef.getRespostaCTF() != null)
                {
                    detalhe.setDetForma(((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome());
                    detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
                }
            }            
        }
        else if(recebimento instanceof RecebimentoAPrazo)
        {
            RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
                    
            Enumeration conjuntoDadosRecebimento = recAPrazo.getRecebimentos().elementos();
            
            CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
            DadosRecebimento dadosRec     = null;
            
            while(conjuntoDadosRecebimento.hasMoreElements())
            {
                dadosRec = (DadosRecebimento)conjuntoDadosRecebimento.nextElement();
                
                valRecebimentos = valRecebimentos.add(dadosRec.getValor());
            }
            
            valRecebimentos = valRecebimentos.multiply(new CSIBigDecimal(sinal+"")).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal)));
            
            detalhe.setValor(valRecebimentos);
            
            // dadosRec holds the last instalment after the loop, or null when there are none, in
            // which case instanceof is false and no TEF detail is set.
            if(dadosRec instanceof RecebimentoTEF)
            {
                RecebimentoTEF tef = (RecebimentoTEF)dadosRec;
                
                if(tef.getRespostaCTF() != null)
                {
                    detalhe.setDetForma(((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome());
                    detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
                }
            }
        }
        
        return detalhe;
    }

    private String getTipoMovimentoPeloDadosRecebimento_DEPRECATED(DadosRecebimento dadosRec,String codForma)
    {
        return null;
    }

    private ConfSpServers getConfSpServers() {
		return confSpServers;
	}
    
    private SpManutencaoSaldo getManutSaldo()
    {
        return manutSaldo;
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls build only one instance; a
     * constructor failure leaves myInstance null.
     */
    public static synchronized SpProcTransTesourariaMigracaoMovimento getMyInstance()
    {
        if(myInstance == null)
        {
            myInstance = new SpProcTransTesourariaMigracaoMovimento();
        }
        
        return myInstance;
    }

    /**
     * Writes the totals of an inclusion. Each SaldoMovimento first updates its SALDO_FINANCEIRO
     * row, or a new one from manutSaldo.criarNovoSaldoFinanceiro is inserted when none exists; for
     * forms in formasPendentes the same follows for the PENDENTE row with criarNovoSaldoPendente.
     * Details take the same two steps, inserting the detail itself when no row exists. A null
     * formasPendentes limits the work to SALDO_FINANCEIRO, and a duplicate insert raises
     * ExcecaoObjetoJaExistente to the caller.
     */
    private void incluiSaldoEDetalhes(Hashtable tabelaSaldos, ArrayList tabelaDetalhes, Collection formasPendentes) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
    {
        //atualiza a tabela de saldos
        Enumeration enumSaldos = tabelaSaldos.elements();
        
        while(enumSaldos.hasMoreElements())
        {
            SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
	
            try
            {
                saldo.setStatus("SALDO_FINANCEIRO");
                repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
            }
            catch(ExcecaoObjetoInexistente e)
            {
            	// saldo is replaced by the new record, so the pending check below reads the form
            	// code from that record.
            	saldo = manutSaldo.criarNovoSaldoFinanceiro(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
                repSaldos.inclui(saldo);
            }
            
            if(formasPendentes != null && formasPendentes.contains(saldo.getCodigoForma()))
            {
                try
                {
                    saldo.setStatus("PENDENTE");
                    repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
                }
                catch(ExcecaoObjetoInexistente e)
                {
                	saldo = manutSaldo.criarNovoSaldoPendente(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
                    repSaldos.inclui(saldo);
                }
            }
        }
        
        //atualiza detalhes saldos (todos os recebimentos)
        Iterator itDetSaldos = tabelaDetalhes.iterator();
        while(itDetSaldos.hasNext())
        {
            DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
            
     		try
     		{
     			detalhe.setStatus("SALDO_FINANCEIRO");
     			repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
     		}
     		catch (ExcecaoObjetoInexistente e) 
     		{
     			repDetalhamentosSaldo.inclui(detalhe);
     		}
     		
     		if(formasPendentes != null && formasPendentes.contains(detalhe.getCodigoForma()))
     		{
     			try
	         	{
	         		// The same detail object is given the PENDENTE status and, if no row exists
	         		// for it, inserted with that status.
	         		detalhe.setStatus("PENDENTE");
	         		repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
	         	}
	         	catch (ExcecaoObjetoInexistente e) 
	         	{
	         		repDetalhamentosSaldo.inclui(detalhe);
	         	}
     		}
        }
    }

    /**
     * Public entry point: cancela gives sinal -1, otherwise sinal is 1. The type checks are
     * separate ifs, not else-if, so a transaction matching more than one type is handled by each
     * matching handler in the order listed, and one matching none is ignored. transacaoAuxiliar is
     * the related transaction that the refund, cancellation and TEF cancellation handlers act on.
     */
    public void processaTransacao(Transacao trans, Transacao transacaoAuxiliar, boolean cancela, boolean isReprocessamentoBatch) throws Exception
    {
        int sinal = 1;
        
        if (cancela)
            sinal = -1;
        
        CSIDebug.println("\n*******************************************");
        CSIDebug.println("***SpProcTransTesouraria::processaTransacao->trans="+trans.getChaveString());
        if(transacaoAuxiliar != null)
            CSIDebug.println("***SpProcTransTesouraria::processaTransacao->transacaoAuxiliar="+transacaoAuxiliar.getChaveString());
        CSIDebug.println("*******************************************\n");
        
        
        if (trans instanceof TransVendaComPedido) 
        {
            processaTransacaoVenda((TransVendaComPedido)trans,sinal);
        }      
        
        if(trans instanceof TransacaoPagamento)
        {
            processaTransacaoPagamento((TransacaoPagamento)trans,transacaoAuxiliar,sinal);
        }
        
        if(trans instanceof TransCancComReceb)
        {
            processaTransCancComReceb((TransCancComReceb)trans,transacaoAuxiliar,sinal);
        }
        
        if(trans instanceof TransacaoDeCancelamento)
        {
            processaTransacaoDeCancelamento((TransacaoDeCancelamento)trans,transacaoAuxiliar,sinal);
        }
        
        if(trans instanceof TransacaoCancelamentoTEF)
        {
            processaTransacaoCancelamentoTEF((TransacaoCancelamentoTEF)trans,transacaoAuxiliar,sinal);
        }
    }

    /**
     * Stores or reverses a sale. With a positive sign it returns when the sale key already has
     * movements; otherwise it inserts each movement as NAO_DEPOSITADO and writes saldos and
     * details with no pending forms. With a negative sign it cancels the stored movements and
     * applies negative amounts to SALDO_FINANCEIRO saldos and details, raising
     * TRANS_ORIGINAL_NOT_FOUND, SALDO_ORIGINAL_NOT_FOUND or DET_SALDO_ORIGINAL_NOT_FOUND when a
     * row is missing; the outer catch wraps each of these in ExcecaoLocal ERRO.
     */
    private void processaTransacaoVenda(TransVendaComPedido transacao, int sinal) throws ExcecaoLocal
    {
        try 
        {
            // Verifica se há movimento gerado pela transação (só verifica para inserção)
            if(sinal > 0)
            {
	            String chaveStr = getChaveTransacao((ChaveTransacao)(((Transacao)transacao).getChave()));
	            if(repMovimentos.consultaMovimentosPelaChaveOO(chaveStr))
	            {
	                // Os movimentos já foram armazenados
	                return;
	            }	            
            }            
            
            ArrayList tabelaDetalhes    = new ArrayList();
            Hashtable tabelaSaldos      = new Hashtable();
            ArrayList listaMovimentos   = criaListaMovimentos(transacao,sinal,tabelaDetalhes,tabelaSaldos);
            
            if(sinal > 0)
            {   
                for(int i = 0; i < listaMovimentos.size(); i++)
    	        {
                    Movimento mov = (Movimento)listaMovimentos.get(i);
                    mov.setStatus("NAO_DEPOSITADO");
    	            repMovimentos.inclui((Movimento)listaMovimentos.get(i));
    	        }

                this.incluiSaldoEDetalhes(tabelaSaldos, tabelaDetalhes, null);
            }
            else
            {
                //localiza o movimento de taz
                String chaveTransacao = getChaveTransacao((ChaveTransacao)(((Transacao)transacao).getChave()));
                
                try
                {
                    repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao,"CANCELADO");
                }
                catch (ExcecaoObjetoInexistente e) 
                {
                    throw new ExcecaoLocal("TRANS_ORIGINAL_NOT_FOUND",e);
                }
                
                //atualiza a tabela de saldos
                Enumeration enumSaldos = tabelaSaldos.elements();
                
                while(enumSaldos.hasMoreElements())
                {
                    SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
                    // The table's SaldoMovimento objects come from criaListaMovimentos without a
                    // status, so it is set before the key is read.
                    saldo.setStatus("SALDO_FINANCEIRO");
                    try
                    {
                        repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(),saldo.getSaldo());
                    }
                    catch(ExcecaoObjetoInexistente e)
                    {
                        throw new ExcecaoLocal("SALDO_ORIGINAL_NOT_FOUND",e);
                    }
                }
                
                //atualiza detalhes saldos (todos os recebimentos)
                Iterator itDetSaldos = tabelaDetalhes.iterator();
                while(itDetSaldos.hasNext())
                {
                    DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
                    try
                    {
                    	detalhe.setStatus("SALDO_FINANCEIRO");
                        repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
                    }
                    catch (ExcecaoObjetoInexistente e) 
                    {
                        throw new ExcecaoLocal("DET_SALDO_ORIGINAL_NOT_FOUND",e);
                    }
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            throw new ExcecaoLocal("ERRO",e);
        }
    }

    private void setConfSpServers(ConfSpServers newConfSpServers) {
        confSpServers = newConfSpServers;
    }

    private void setManutSaldo(SpManutencaoSaldo newManutSaldo)
    {
        manutSaldo = newManutSaldo;
    }
}
