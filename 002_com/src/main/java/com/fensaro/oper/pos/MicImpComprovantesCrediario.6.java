/*
 * Collects the receipts of a stored transaction whose payment form matches the configured own-card
 * form, and builds a contract number from the coupon number found along the way.
 * buscaRecebimentosCrediarioTransacao loads the transaction, walks its payment events and stores
 * the coupon number in numCupomTransVenda. geraNumeroContrato then reads that field, so a contract
 * number reflects whichever transaction was searched last on this instance.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class MicImpComprovantesCrediario extends MicImpComprovantes
{
  /**
   * Shared state: written on every successful pass of the search and read by geraNumeroContrato.
   * It stays empty until a search sets it.
   */
  private String numCupomTransVenda = "";

////////////////////////////////////////////////////////////////////////////////
/*
    Efetua a busca dos recebimentos com forma de recebimento CARTAO PROPRIO,
  para enviar as informações necessário para a impressão do comprovante.
*/
    private Vector buscaRecebimentosCrediarioTransacao( Componente componente, ChaveTransacao chaveTransacao )
        throws ExcecaoP2k
    {
        ControladorPerifericos  control                 = componente.getPerifericos();
        GerenciadorCMOS         cmos                    = null;
        CADBancoTransacoes      cadBancoTr              = null;
        TLog                    cadTr                   = null;
        Vector                  retorno                 = new Vector();

        try
        {
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The whole read runs inside a bank transaction. It is committed after the loop and
            // rolled back in the catch block.
            cadBancoTr.beginTransaction( 6 );

            //Busca CAD's
            cadTr      = componente.getConcentradorCadastros().getCadastroTransacoes();
            cmos       = (GerenciadorCMOS)control.getCmos();

            Object          transacao       = null;
            Enumeration     enumeration     = null;

            CSIDebug.println( "MicImpComprovantesCrediario :: chaveTrans - " + chaveTransacao );

            //Pega o objeto Transação
            Object o = cadTr.busca( chaveTransacao );

            // The kind of stored object picks the event source. A payment transaction yields its
            // payment items, a sale with order yields its event set, and anything else, including
            // a failed lookup, falls back to the CMOS event list with no coupon number.
            if(o instanceof TransacaoPagamento)
            {
                CSIDebug.println( "MicImpComprovantesCrediario :: TransacaoPagamento" );
                transacao = (TransacaoPagamento) o;
                enumeration = ((TransacaoPagamento)transacao).elementosItensPagamento();

                //Salva o numero do cupom para a impressão do numero do contrato.
                numCupomTransVenda = "" + ((TransacaoPagamento)transacao).getNumeroCupom() + "";

            }
            else if(o instanceof TransVendaComPedido)
            {
                CSIDebug.println( "MicImpComprovantesCrediario :: TransacaoVendaComPedido" );

                transacao       = (TransVendaComPedido) o;
                enumeration     = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();

                //Salva o numero do cupom para a impressão do numero do contrato.
                numCupomTransVenda = "" + ((TransVendaComPedido)transacao).getNumeroCupom() + "";
            }
            else
            {
                enumeration = cmos.getEventosTransacao();
                numCupomTransVenda = "";
            }

            //O tipo de operação pode substituir o numero do cupom
            if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))
            {
                 numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + "";
            }
            else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE"))
            {
                 numCupomTransVenda = "";
            }
            else if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))
            {
                numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + "";
            }

            //Percorre os eventos
            while( enumeration.hasMoreElements() )
            {
                //Seleciona o evento
                EventoTransacao                 evento      = (EventoTransacao)enumeration.nextElement();
                CSIDebug.println( "MicImpComprovantesCrediario :: EventoTransacao - " + evento );
                ItemPagamento item = null;
                //Verifica o tipo, faz o cast apropriado e busca dados
                if( evento instanceof ItemPagamento)
                {
                    // Both branches store the event in the same ItemPagamento variable, so
                    // extensible items are handled the same way as plain ones.
                    if(evento instanceof ItemPagamentoExtensivel)
                    {
                        item =(ItemPagamentoExtensivel) evento;
                    }
                    else
                    {
                        item =(ItemPagamento) evento;
                    }

                    // Pega o recebimento associado a parcela desta transacao
                    Recebimento                     recebimento                 = item.getRecebimento();

                    //Verifica se é cartão próprio
                    String val;
                    // The parameter is reread and parsed for every payment item. If it does not
                    // parse, the value stays -1.
                    val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
                    int formaParametrizada = -1;
                    try
                    {
                        formaParametrizada = Integer.parseInt(val);
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }

                    // The default of 0 applies when there is no receipt or its payment form key is
                    // not an integer key.
                    int codFormaRecebimento = 0;

                    if (recebimento != null)
                    {
                        Chave chave = recebimento.getFormaRecebimentoAssociada();
                        if((chave != null) && (chave instanceof ChaveInteira))
                        {
                            ChaveInteira aux = (ChaveInteira) chave;
                            codFormaRecebimento = aux.getValor();
                        }
                    }

                    CSIDebug.println( "MicImpComprovantesCrediario :: formaParametrizada - " + formaParametrizada);
                    CSIDebug.println( "MicImpComprovantesCrediario :: codFormaRecebimento - " + codFormaRecebimento);
                    // A receipt is kept only when its integer payment form equals the parsed
                    // parameter. For example, a parameter of "7" keeps only receipts whose key
                    // value is 7.
                    if (formaParametrizada == codFormaRecebimento)
                    {
                        retorno.add(recebimento);
                    }

                }
            }

            cadBancoTr.commitTransaction();
        }
        catch( ExcecaoP2k e )
        {
            // A failed rollback is ignored so that the original error is still reported through
            // trataExcecaoMic.
            try
            {
                cadBancoTr.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }

            TransacaoErroBd                             transacaoErro;

            // The error record carries the macro state, this class name, the transaction number,
            // the component number and the store code for the handler.
            transacaoErro = TransacaoErroBd.getTransacao
            (
                "Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, getNumeroTransacao( componente ),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic( transacaoErro );
        } //catch( ExcecaoP2k e )
        //Coloca a lista em ordem
        Object[] arrayRecebimentos = retorno.toArray();
        Arrays.sort(arrayRecebimentos, new Comparador());
        retorno.clear();
        // The sorted array is copied back into the same Vector, keeping the method's return type.
        for(int i = 0; i < arrayRecebimentos.length; i++)
        {
            retorno.add(arrayRecebimentos[i]);
        }

        CSIDebug.println( "MicImpComprovantesCrediario :: Quantidade de recebimentos de cartão próprio = " + retorno.size());
        //Retorna a lista de recebimentos
        return retorno;

    }

////////////////////////////////////////////////////////////////////////////////
	/**
    *	Gera um número de contrato com um digito verificador.
    * @throws ExcecaoP2k
    */

    private String geraNumeroContrato(PDV componente)
        throws ExcecaoP2k
    {
       AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
       // The base is the store code, the component number and the saved coupon number, each padded
       // with '0' by completaString toward 4, 2 and 4 characters. These are concatenated in that
       // order.
       String valor = StringUtil.completaString(componente.getConfiguracao().getLoja().getCodigo(),4,'0',true) +
                      StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(),2,'0',true) +
                      StringUtil.completaString(numCupomTransVenda,4,'0',true);

       // The modulo 11 algorithm returns -1 when it cannot produce a check digit. Any other value
       // is appended to the base as the last character or characters.
       int digito = alg11.criaDigitoVerificador(valor);

       if(digito != -1)
       {
            return valor + digito;
       }
       else
       {
           // An invalid check digit becomes ExcecaoDigitoInvalido, thrown to the caller instead of
           // returning a number.
           throw new ExcecaoDigitoInvalido();
       }
    }

}
